package com.meltenex.yljy.ui.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltenex.yljy.R;

import org.junit.Test;

/** The profile: the name shown on the detail screen is edited there and saved to the server. */
public class PersonalProfileTest extends PersonalTestBase {

    @Test
    public void theEditedNameIsSavedAndShown() throws Exception {
        PersonalDetailAct detail = start(PersonalDetailAct.class, new Intent());
        assertEquals("张三", text(detail, R.id.nameTextView));
        ViewGroup nameRow = detail.findViewById(R.id.nameItemView);
        assertEquals("姓名", ((TextView) nameRow.getChildAt(0)).getText().toString()); // the row shows its word
        assertSame(nameRow, detail.findViewById(R.id.nameTextView).getParent()); // and holds its value
        click(detail.findViewById(R.id.nameItemView));
        PersonalEditAct edit = next(detail, PersonalEditAct.class);
        assertEquals("张三", text(edit, R.id.textView));
        type(edit, R.id.textView, "张三丰");
        click(edit.findViewById(R.id.save));
        waitFor(edit::isFinishing);
        assertEquals("张三丰", user.profile.get("name"));
        assertEquals("张三丰", info.getName());
    }

    @Test
    public void anEmptyNameIsCaughtBeforeSending() throws Exception {
        PersonalEditAct edit = start(PersonalEditAct.class, new Intent().putExtra("name", "name").putExtra("text", "张三"));
        type(edit, R.id.textView, "  ");
        click(edit.findViewById(R.id.save));
        waitForToast("请填写内容");
        assertEquals("张三", user.profile.get("name"));
    }
}
