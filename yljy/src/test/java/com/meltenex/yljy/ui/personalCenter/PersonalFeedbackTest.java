package com.meltenex.yljy.ui.personalCenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Spinner;

import com.meltenex.yljy.R;

import org.junit.Test;

import java.util.Map;

/** Feedback: the text and its kind reach the server; empty text is caught first. */
public class PersonalFeedbackTest extends PersonalTestBase {

    @Test
    public void feedbackReachesTheServer() throws Exception {
        FreeFeedBackAct act = start(FreeFeedBackAct.class, new Intent());
        ((Spinner) act.findViewById(R.id.spinner1)).setSelection(1);
        type(act, R.id.feedTextView, "希望增加夜间模式");
        click(act.findViewById(R.id.saveBtn));
        waitFor(act::isFinishing);
        Map<String, Object> row = backend.state.table("feedback").get(0);
        assertEquals("希望增加夜间模式", row.get("content"));
        assertEquals("suggestion", row.get("name"));
        assertEquals(user.phone, row.get("ownerphone"));
    }

    @Test
    public void emptyFeedbackIsCaughtBeforeSending() throws Exception {
        FreeFeedBackAct act = start(FreeFeedBackAct.class, new Intent());
        click(act.findViewById(R.id.saveBtn));
        waitForToast("请填写内容");
        assertEquals(0, backend.state.table("feedback").size());
    }
}
