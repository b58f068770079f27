package com.meltenex.yljy.ui.personalCenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.meltenex.yljy.R;

import org.junit.Test;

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
}
