package com.meltenex.yljy.ui.personalCenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.wayBills.BillEvaluateListAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.CoreHandlers;
import backend.State;

/** Company staff: a person's card invites them as staff (api/commanplus/); the staff list shows them. */
public class PersonalStaffTest extends PersonalTestBase {

    @Test
    public void anInvitedPersonIsListedAsStaff() throws Exception {
        State.User lisi = CoreHandlers.newUser(backend.state, "13800000002", "x");
        lisi.profile.put("name", "李四");
        StaffInfoAct card = start(StaffInfoAct.class, new Intent().putExtra("mCode", (String) lisi.profile.get("code")));
        waitFor(() -> "李四".equals(text(card, R.id.nameTextView)));
        click(card.findViewById(R.id.yqjrBtn));
        waitFor(card::isFinishing);
        assertEquals(lisi.phone, backend.state.find("comman", "ownerphone", user.phone).get("phone"));

        StaffManageAct staff = start(StaffManageAct.class, new Intent());
        ListView list = staff.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void theMileageRowOpensThePersonsCreditSummary() throws Exception {
        State.User lisi = CoreHandlers.newUser(backend.state, "13800000002", "x");
        lisi.profile.put("milepai", 12000.0);
        StaffInfoAct card = start(StaffInfoAct.class, new Intent().putExtra("mCode", (String) lisi.profile.get("code")));
        waitFor(() -> "12 公里".equals(text(card, R.id.mileZHView)));
        click(card.findViewById(R.id.lcLayout));
        assertEquals("12 公里", text(next(card, BillEvaluateListAct.class), R.id.mileZHView)); // his, not the logged-in user's
    }

    @Test
    public void comingBackWhileTheListLoadsShowsEachPersonOnce() throws Exception {
        State.User lisi = CoreHandlers.newUser(backend.state, "13800000002", "x");
        backend.state.table("comman").add(new java.util.HashMap<>(java.util.Map.of("ownerphone", user.phone, "phone", lisi.phone)));
        ActivityController<StaffManageAct> staff;
        synchronized (backend.state) { // a slow server: the screen is left and back before its first answer
            staff = Robolectric.buildActivity(StaffManageAct.class, new Intent(context, StaffManageAct.class)).setup();
            staff.pause().resume();
        }
        ListView list = staff.get().findViewById(R.id.mListView);
        long t = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > t); // both answers are in
        assertEquals(1, list.getAdapter().getCount());
    }
}
