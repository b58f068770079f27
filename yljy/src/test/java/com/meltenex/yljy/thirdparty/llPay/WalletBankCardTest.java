package com.meltenex.yljy.thirdparty.llPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Bank cards: adding one with the bank's SMS check (BankCardPlusAct, BankCardPlusAuthAct), listing and unbinding (BankCardAct). */
public class WalletBankCardTest extends WalletTestBase {

    private List<Map<String, Object>> cards() {
        return backend.state.table("bankcards");
    }

    @Test
    public void addsACardAfterTheSmsCheck() throws Exception {
        BankCardPlusAct plus = start(BankCardPlusAct.class, new Intent());
        assertEquals("李四", text(plus, R.id.nameView));
        ((EditText) plus.findViewById(R.id.cardNumView9)).setText("6228480012345678901");
        click(plus.findViewById(R.id.nextBtn));
        waitFor(plus::isFinishing);

        BankCardPlusAuthAct auth = next(plus, BankCardPlusAuthAct.class);
        ((EditText) auth.findViewById(R.id.phoneNumView)).setText("13800000009");
        click(auth.findViewById(R.id.getCodeBtn));
        waitForToast("验证码已发送");
        ((EditText) auth.findViewById(R.id.authCodeView)).setText(backend.state.smsCodes.get("13800000009"));
        click(auth.findViewById(R.id.nextBtn));
        waitFor(auth::isFinishing);
        assertEquals(1, cards().size());
        assertEquals("中国农业银行", cards().get(0).get("bankname"));
        assertEquals("8901", cards().get(0).get("cardlast4"));
    }

    @Test
    public void listsAndUnbindsACard() throws Exception {
        Map<String, Object> card = new HashMap<>();
        card.put("id", "77");
        card.put("phone", user.phone);
        card.put("bankname", "中国建设银行");
        card.put("cardtype", "2");
        card.put("cardlast4", "4321");
        card.put("cardno", "6217000000000004321");
        cards().add(card);

        BankCardAct screen = start(BankCardAct.class, new Intent());
        assertEquals("添加", ((TextView) screen.findViewById(R.id.appBtn)).getText().toString()); // it opens BankCardPlusAct
        ListView list = screen.findViewById(R.id.listView1);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("中国建设银行", ((TextView) row.findViewById(R.id.cardNameView)).getText().toString());
        assertEquals("尾号  4321 借记卡", ((TextView) row.findViewById(R.id.cardTypeView)).getText().toString());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        click(screen.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.choose_del));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("解绑成功");
        assertTrue(cards().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }
}
