package com.meltenex.yljy.ui.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.personalCenter.invoice.InvoiceBookAct;
import com.meltenex.yljy.ui.personalCenter.invoice.InvoicePlusAct;

import org.junit.Test;

/** Invoice titles: add one, see it listed, make it the default, delete it; the tax number is required. */
public class PersonalInvoiceTest extends PersonalTestBase {

    @Test
    public void anInvoiceTitleIsAddedSetDefaultAndDeleted() throws Exception {
        InvoiceBookAct book = start(InvoiceBookAct.class, new Intent());
        click(book.findViewById(R.id.add_btn));
        InvoicePlusAct plus = next(book, InvoicePlusAct.class);
        assertEquals("专用发票", ((TextView) ((ViewGroup) plus.findViewById(R.id.check_layout2)).getChildAt(1)).getText().toString()); // the type row shows its word
        type(plus, R.id.titleView, "长春物流有限公司");
        type(plus, R.id.rateView, "91220100MA0000000X");
        click(plus.findViewById(R.id.saveBtn));
        waitFor(plus::isFinishing);

        book = start(InvoiceBookAct.class, new Intent());
        ListView list = book.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("长春物流有限公司", ((TextView) row.findViewById(R.id.name_text)).getText().toString());

        android.view.View def = list.getChildAt(0).findViewById(R.id.set_default), del = list.getChildAt(0).findViewById(R.id.delView);
        assertTrue(def.isShown() && def.getWidth() > 0 && def.getHeight() > 0 && def.getRight() <= list.getWidth()
                && del.isShown() && del.getWidth() > 0 && del.getHeight() > 0 && del.getRight() <= list.getWidth()); // 设为默认 and 删除 have a size, in the list that scrolls
        click(row.findViewById(R.id.set_default));
        waitFor(() -> Integer.valueOf(1).equals(backend.state.table("invoices").get(0).get("dftflag")));
        PersonalDetailAct detail = start(PersonalDetailAct.class, new Intent()); // 个人资料's 默认发票
        waitFor(() -> "长春物流有限公司".equals(text(detail, R.id.fpView)));

        click(row.findViewById(R.id.delView));
        confirm();
        waitFor(() -> backend.state.table("invoices").isEmpty());
    }

    @Test
    public void aMissingTaxNumberIsCaughtBeforeSending() throws Exception {
        InvoiceBookAct book = start(InvoiceBookAct.class, new Intent());
        click(book.findViewById(R.id.add_btn));
        InvoicePlusAct plus = next(book, InvoicePlusAct.class);
        type(plus, R.id.titleView, "长春物流有限公司");
        click(plus.findViewById(R.id.saveBtn));
        waitForToast("请输入税号");
        assertEquals(0, backend.state.table("invoices").size());
    }
}
