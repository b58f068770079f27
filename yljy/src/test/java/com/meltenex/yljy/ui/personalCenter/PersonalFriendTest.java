package com.meltenex.yljy.ui.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.friendCenter.NewFousMeAct;
import com.meltenex.yljy.ui.friendCenter.PersonalBillListAct;
import com.meltenex.yljy.ui.friendCenter.PersonalInfoAct;
import com.meltenex.yljy.ui.friendCenter.PersonalSetAct;
import com.meltenex.yljy.ui.friendCenter.PersonalVehListAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import backend.CoreHandlers;
import backend.LlyScreensHandlers;
import backend.LogisticsHandlers;
import backend.State;

/** Following: asking to receive someone's bills waits until that person agrees on the new-followers screen. */
public class PersonalFriendTest extends PersonalTestBase {

    @Test
    public void aFollowWaitsForTheOtherSidesConsent() throws Exception {
        State.User lisi = CoreHandlers.newUser(backend.state, "13800000002", "x");
        lisi.profile.put("desc", "长春一山东整车专线");
        PersonalInfoAct card = start(PersonalInfoAct.class, new Intent().putExtra("mCode", (String) lisi.profile.get("code")));
        waitFor(() -> "长春一山东整车专线".equals(text(card, R.id.desView)));
        assertEquals("接收报货", text(card, R.id.fousYDBtn));
        click(card.findViewById(R.id.fousYDBtn));
        waitFor(() -> "等待确认".equals(text(card, R.id.fousYDBtn)));
        Map<String, Object> care = backend.state.find("care", "whom", lisi.phone);
        assertEquals(1, care.get("danflag"));
        LogisticsHandlers.addCapacity(backend.state, lisi, "0", java.util.Collections.singletonMap("plateno", "吉A12345"));
        ListView vehicles = start(PersonalVehListAct.class, new Intent().putExtra("mcode", (String) lisi.profile.get("code"))
                .putExtra("title", "李四的自有运力")).findViewById(R.id.mListView); // his vehicles, not mine (I have none)
        waitFor(() -> vehicles.getAdapter().getCount() == 1);

        // 李四 agrees on the new-followers screen
        backend.state.login(token, lisi);
        ActivityController<NewFousMeAct> screen = Robolectric.buildActivity(NewFousMeAct.class, new Intent(context, NewFousMeAct.class)).setup();
        NewFousMeAct requests = screen.get();
        ListView list = requests.findViewById(R.id.listView1);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        click(row.findViewById(R.id.agreeView));
        waitFor(() -> Integer.valueOf(2).equals(care.get("danflag")));
        screen.pause().stop().destroy(); // closing it after 同意 (the contacts tab is not open)

        // now 历史报货 opens; its api/getsheet/ (yljy's User-Agent, "LLY 1 1.0") gets yljy's sheets, not lly_new's
        backend.state.login(token, user);
        backend.state.table("sheets").add(new java.util.HashMap<>(Map.of("no", "S1", "seqid", 7, "driver", user.phone)));
        LlyScreensHandlers.addSheet(backend.state, user.phone, "L1", "吉A12345", "长春", "济南");
        PersonalInfoAct agreed = start(PersonalInfoAct.class, new Intent().putExtra("mCode", (String) lisi.profile.get("code")));
        waitFor(() -> agreed.findViewById(R.id.historyBillLayout).hasOnClickListeners());
        click(agreed.findViewById(R.id.historyBillLayout));
        PersonalBillListAct bills = next(agreed, PersonalBillListAct.class);
        java.lang.reflect.Field lastid = PersonalBillListAct.class.getDeclaredField("lastid");
        lastid.setAccessible(true);
        waitFor(() -> !"".equals(lastid.get(bills)));
        assertEquals("7", lastid.get(bills)); // the screen keeps only the last row's seqid (its paging cursor)

        // 设置 → 删除联系人 → 确认: the answer shows and 设置 closes
        click(agreed.findViewById(R.id.appBtn));
        PersonalSetAct set = next(agreed, PersonalSetAct.class);
        set.delFriend(null);
        confirm();
        waitForToast("已删除");
        assertTrue(set.isFinishing());
    }

    @Test
    public void aBlockedContactCannotAskAgain() throws Exception {
        State.User lisi = CoreHandlers.newUser(backend.state, "13800000002", "x");
        for (State.User[] pair : new State.User[][]{{user, lisi}, {lisi, user}}) { // contacts both ways
            backend.state.table("care").add(new java.util.HashMap<>(Map.of("who", pair[0].phone, "whom", pair[1].phone, "danflag", 0, "vehflag", 0, "friend", 1)));
        }
        PersonalInfoAct card = start(PersonalInfoAct.class, new Intent().putExtra("mCode", (String) lisi.profile.get("code")));
        click(card.findViewById(R.id.appBtn));
        next(card, PersonalSetAct.class).addBlackFriend(null);
        confirm();
        waitForToast("已删除");

        // 李四 asks to add the user back from the user's card: refused, no request is made
        backend.state.login(token, lisi);
        start(PersonalInfoAct.class, new Intent().putExtra("mCode", (String) user.profile.get("code"))).onAddFriend();
        waitForToast("对方已将您加入黑名单");
        assertNull(backend.state.find("carereq", "from", lisi.phone));
    }

    @Test
    public void theMileageRowShowsItsWord() {
        PersonalInfoAct card = start(PersonalInfoAct.class, new Intent().putExtra("mCode", (String) user.profile.get("code")));
        ViewGroup lc = card.findViewById(R.id.lcLayout);
        TextView word = (TextView) lc.getChildAt(0);
        assertTrue(word.isShown());
        assertEquals("货运里程", word.getText().toString());
        Rect seen = new Rect();
        assertTrue(lc.getGlobalVisibleRect(seen) && seen.height() == lc.getHeight()); // wholly on screen
    }
}
