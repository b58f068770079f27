package com.meltenex.yljy.ui.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.thirdparty.map.MapAct1;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressBookAct;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressPlusAct;
import com.meltenex.yljy.wayBills.StandardBillPlusAct0;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The address book: add a place picked on the map, list it, and deleting (not the default). */
public class PersonalAddressTest extends PersonalTestBase {

    private Map<String, Object> address(String man, String dftflag) {
        Map<String, Object> loc = new LinkedHashMap<>();
        loc.put("name", "长春市朝阳区");
        loc.put("point", Arrays.asList(125.3, 43.8));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(backend.state.nextId()));
        row.put("ownerphone", user.phone);
        row.put("addrname", "朝阳站");
        row.put("man", man);
        row.put("phone", "13900000000");
        row.put("dftflag", dftflag);
        row.put("loc", loc);
        backend.state.table("addrbook").add(row);
        return row;
    }

    private static View row(AddressBookAct book, int position) {
        ListView list = book.findViewById(R.id.mListView);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void anAddedAddressIsListed() throws Exception {
        AddressBookAct book = start(AddressBookAct.class, new Intent());
        click(book.findViewById(R.id.addBtn));
        AddressPlusAct plus = next(book, AddressPlusAct.class);
        assertEquals("默认起运地 保存", text(plus, R.id.startCheckBox) + " " + text(plus, R.id.edit_btn));
        type(plus, R.id.manView, "王五");
        type(plus, R.id.phoneView, "13900000001");
        click(plus.findViewById(R.id.addressView));
        Intent picked = new Intent().putExtra("address", "长春市南关区").putExtra("cityName", "长春市")
                .putExtra("dibiao", "南关站").putExtra("longitude", 125.33).putExtra("latitude", 43.88);
        shadowOf(plus).receiveResult(started(plus, MapAct1.class), Activity.RESULT_OK, picked);
        assertEquals("南关站", text(plus, R.id.addressNameView));
        click(plus.findViewById(R.id.edit_btn));
        waitFor(plus::isFinishing);
        assertEquals("王五", backend.state.table("addrbook").get(0).get("man"));

        book = start(AddressBookAct.class, new Intent());
        ListView list = book.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("收货人: 王五", ((TextView) row(book, 0).findViewById(R.id.name_text)).getText().toString());
    }

    @Test
    public void editingWhileChoosingChoosesNothing() throws Exception {
        address("张三", "0");
        AddressBookAct book = start(AddressBookAct.class, new Intent().putExtra("select", 1));
        ListView list = book.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        click(row(book, 0).findViewById(R.id.editView));
        started(book, AddressPlusAct.class);
        assertNull(shadowOf(book).getResultIntent()); // leaving the book now hands the caller no address
    }

    @SuppressWarnings("unchecked")
    @Test
    public void anAddressWithoutAPointIsListed() throws Exception {
        ((Map<String, Object>) address("张三", "0").get("loc")).put("point", new ArrayList<>());
        AddressBookAct book = start(AddressBookAct.class, new Intent());
        ListView list = book.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(row(book, 0), 0, 0);
        assertNull(shadowOf(book).getNextStartedActivity()); // no map without a point
    }

    @Test
    public void anEmptyContactIsCaughtBeforeSending() throws Exception {
        AddressPlusAct plus = start(AddressPlusAct.class, new Intent());
        type(plus, R.id.addressView, "长春市南关区");
        type(plus, R.id.addressNameView, "南关站");
        type(plus, R.id.phoneView, "13900000001");
        click(plus.findViewById(R.id.edit_btn));
        waitForToast("请填写联系人");
        assertEquals(0, backend.state.table("addrbook").size());
    }

    @Test
    public void theDefaultAddressStaysAndAnotherIsDeleted() throws Exception {
        address("默认人", "1");
        address("普通人", "0");
        AddressBookAct book = start(AddressBookAct.class, new Intent());
        ListView list = book.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter().getCount() == 2);

        click(row(book, 0).findViewById(R.id.delView));
        confirm();
        waitForToast("默认地址不能删除");
        assertEquals(2, list.getAdapter().getCount());

        View del = list.getChildAt(1).findViewById(R.id.delView);
        int[] on = new int[2];
        del.getLocationOnScreen(on);
        assertTrue(del.isShown() && del.getWidth() > 0 && del.getHeight() > 0 && on[0] >= 0 && on[0] + del.getWidth() <= del.getRootView().getWidth()); // 删除 has a size, in the list that scrolls
        click(row(book, 1).findViewById(R.id.delView));
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, backend.state.table("addrbook").size());
        assertEquals("默认人", backend.state.table("addrbook").get(0).get("man"));

        StandardBillPlusAct0 bill = start(StandardBillPlusAct0.class, new Intent()); // 起运信息, with its start date field
        click(bill.findViewById(R.id.sdate1View));
        Dialog chooser = ShadowDialog.getLatestDialog();
        View ok = chooser.findViewById(R.id.okBtn_);
        int[] at = new int[2];
        ok.getLocationOnScreen(at);
        assertTrue(chooser.findViewById(R.id.datePicker).isShown() && chooser.findViewById(R.id.timePicker).getVisibility() == View.GONE
                && ok.isShown() && ok.getHeight() > 0 && at[1] + ok.getHeight() <= ok.getRootView().getHeight()); // only the date picker, 确定 in the window
    }

    @Test
    public void anAddressIsPickedIntoABillTheServerNoLongerHas() throws Exception {
        address("张三", "0");
        StandardBillPlusAct0 bill = start(StandardBillPlusAct0.class, new Intent().putExtra("billno", "S404"));
        waitForToast("运单不存在");
        ArrayList<View> history = new ArrayList<>();
        bill.getWindow().getDecorView().findViewsWithText(history, "历史站点", View.FIND_VIEWS_WITH_TEXT);
        click(history.get(0));
        Intent asked = started(bill, AddressBookAct.class);
        AddressBookAct book = start(AddressBookAct.class, asked);
        ListView list = book.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(row(book, 0), 0, 0);
        shadowOf(bill).receiveResult(asked, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("张三", text(bill, R.id.smanView));
    }
}
