package com.meltenex.yljy.ui.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.friendCenter.SearchSomeOneAct;
import com.meltenex.yljy.ui.friendCenter.FriendPlusWayAct;
import com.meltenex.yljy.ui.friendCenter.NewFousMeAct;
import com.meltenex.yljy.ui.friendCenter.PersonalBillListAct;
import com.meltenex.yljy.ui.friendCenter.PersonalInfoAct;
import com.meltenex.yljy.ui.friendCenter.PersonalSetAct;
import com.meltenex.yljy.ui.friendCenter.PersonalVehListAct;
import com.meltenex.yljy.wayBills.QuickBillPlusAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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
        Intent toLisi = new Intent(context, PersonalInfoAct.class).putExtra("mCode", (String) lisi.profile.get("code"));
        ActivityController<PersonalInfoAct> stranger = Robolectric.buildActivity(PersonalInfoAct.class, toLisi).setup();
        waitFor(() -> "长春一山东整车专线".equals(text(stranger.get(), R.id.desView)));
        assertEquals("添加联系人", text(stranger.get(), R.id.operBtn)); // the bottom bar's one button, no 更多
        assertFalse(stranger.get().findViewById(R.id.appBtn).isShown());
        click(stranger.get().findViewById(R.id.operBtn));
        waitFor(() -> "长春一山东整车专线".equals(text(stranger.get(), R.id.desView)) // the card reloads after the request
                && "等待确认".equals(text(stranger.get(), R.id.operBtn)));
        agree(lisi, 1);

        PersonalInfoAct card = start(PersonalInfoAct.class, toLisi);
        waitFor(() -> "接收报货".equals(text(card, R.id.fousYDBtn)));
        assertTrue(card.findViewById(R.id.appBtn).isShown()); // a contact's card: 更多
        click(card.findViewById(R.id.fousYDBtn));
        waitFor(() -> "等待确认".equals(text(card, R.id.fousYDBtn)));
        Map<String, Object> care = backend.state.find("care", "whom", lisi.phone);
        assertEquals(1, care.get("danflag"));
        LogisticsHandlers.addCapacity(backend.state, lisi, "0", java.util.Collections.singletonMap("plateno", "吉A12345"));
        ListView vehicles = start(PersonalVehListAct.class, new Intent().putExtra("mcode", (String) lisi.profile.get("code"))
                .putExtra("title", "李四的自有运力")).findViewById(R.id.mListView); // his vehicles, not mine (I have none)
        waitFor(() -> vehicles.getAdapter().getCount() == 1);
        agree(lisi, 2);
        assertEquals(2, care.get("danflag"));

        // now 历史报货 opens; its api/getsheet/ (yljy's User-Agent, "LLY 1 1.0") gets yljy's sheets, not lly_new's
        backend.state.table("sheets").add(new HashMap<>(Map.of("no", "S1", "seqid", 7, "driver", user.phone)));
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
        List<Object> before = Arrays.asList(new HashMap<>(care), backend.state.table("carereq").size());
        click(agreed.findViewById(R.id.appBtn));
        PersonalSetAct set = next(agreed, PersonalSetAct.class);
        long t = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > t); // the list lays out (reusing rows while measuring), any answer arrives
        assertEquals("opening 设置 sent nothing", before, Arrays.asList(care, backend.state.table("carereq").size()));
        click(((ListView) set.findViewById(R.id.listView1)).getChildAt(0).findViewById(R.id.mSliderBtn)); // 不显示他(她)的自有运力: off
        waitFor(() -> set.getSupportFragmentManager().getFragments().isEmpty()); // its answer is in (the progress dialog closed)
        assertEquals(List.of("vehflag"), backend.state.table("carereq").stream().skip((Integer) before.get(1)).map(r -> r.get("type")).collect(Collectors.toList()));
        set.delFriend(null);
        confirm();
        waitForToast("已删除");
        assertTrue(set.isFinishing());
        PersonalInfoAct deleted = start(PersonalInfoAct.class, toLisi);
        waitFor(() -> "长春一山东整车专线".equals(text(deleted, R.id.desView)));
        assertEquals("添加联系人", text(deleted, R.id.operBtn));
        assertFalse(deleted.findViewById(R.id.appBtn).isShown());
    }

    /** 李四 agrees to the waiting one of the rows on his new-followers screen, then closes it (the contacts tab is not open). */
    private void agree(State.User lisi, int rows) throws Exception {
        backend.state.login(token, lisi);
        ActivityController<NewFousMeAct> screen = Robolectric.buildActivity(NewFousMeAct.class, new Intent(context, NewFousMeAct.class)).setup();
        ListView list = screen.get().findViewById(R.id.listView1);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        assertEquals(screen.get().getTitleBar().getBottom(), ((View) list.getParent().getParent()).getTop() + list.getTop()); // the list starts right under the title bar
        int waiting = "0".equals(((Map<?, ?>) list.getAdapter().getItem(0)).get("deleted")) ? 0 : rows - 1; // newest first
        click(list.getAdapter().getView(waiting, null, list).findViewById(R.id.agreeView));
        waitFor(() -> "1".equals(backend.state.table("carereq").get(rows - 1).get("deleted")));
        screen.pause().stop().destroy();
        backend.state.login(token, user);
    }

    /** 李四, in the user's contacts and the user in his. */
    private State.User aMutualContact() {
        State.User lisi = CoreHandlers.newUser(backend.state, "13800000002", "x");
        for (State.User[] pair : new State.User[][]{{user, lisi}, {lisi, user}}) { // contacts both ways
            backend.state.table("care").add(new HashMap<>(Map.of("who", pair[0].phone, "whom", pair[1].phone, "danflag", 0, "vehflag", 0, "friend", 1)));
        }
        return lisi;
    }

    @Test
    public void aBlockedContactCannotAskAgain() throws Exception {
        State.User lisi = aMutualContact();
        PersonalInfoAct card = start(PersonalInfoAct.class, new Intent().putExtra("mCode", (String) lisi.profile.get("code")));
        waitFor(() -> card.findViewById(R.id.appBtn).isShown()); // a contact's card: 更多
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
    public void aContactsCardSendsThemABill() throws Exception {
        State.User lisi = aMutualContact();
        PersonalInfoAct card = start(PersonalInfoAct.class, new Intent().putExtra("mCode", (String) lisi.profile.get("code")));
        waitFor(() -> "发零担/整车".equals(text(card, R.id.operBtn)));
        click(card.findViewById(R.id.operBtn));
        assertEquals(lisi.profile.get("code"), started(card, QuickBillPlusAct.class).getStringExtra("mcode"));
    }

    @Test
    public void addContactsSearchOpensThePersonSearch() {
        FriendPlusWayAct way = start(FriendPlusWayAct.class, new Intent());
        click(way.findViewById(R.id.textAreaView)); // 搜  索
        next(way, SearchSomeOneAct.class);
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
