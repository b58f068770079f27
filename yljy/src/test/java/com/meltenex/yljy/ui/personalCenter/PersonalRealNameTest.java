package com.meltenex.yljy.ui.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/** Real-name authentication: name, ID number and the three ID photos (through the image picker) go to the server. */
public class PersonalRealNameTest extends PersonalTestBase {

    private RealNameAuthAct form(String idno) {
        RealNameAuthAct act = start(RealNameAuthAct.class, new Intent());
        type(act, R.id.nameView, "张三");
        type(act, R.id.idnoView, idno);
        type(act, R.id.card_tv, "6222600000000000000");
        return act;
    }

    private void pick(RealNameAuthAct act, int view) throws Exception {
        File photo = new File(context.getCacheDir(), "id" + view + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        View slot = act.findViewById(view);
        int[] at = new int[2];
        slot.getLocationOnScreen(at);
        assertTrue(slot.getWidth() > 0 && slot.getHeight() > 0 && at[1] + slot.getHeight() <= slot.getRootView().getHeight()); // the empty slot shows, inside the screen, before a photo is picked
        click(slot);
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(act).receiveResult(started(act, ImageGridActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("extra_result_items", items));
    }

    @Test
    public void theFormAndPhotosGoToTheServerForChecking() throws Exception {
        RealNameAuthAct act = form("110101199003071233");
        pick(act, R.id.zImgView);
        waitFor(() -> user.profile.containsKey("idcardpic_z") && info.getIdcardpic_z() != null); // stored, and the answer back on the screen (its flag set)
        waitForToast("上传成功"); // yljy's own answer, not lly_new's (whose msg is empty)
        // the server's copy is read back at the path it answered, for the slot to show it
        assertEquals(200, ((HttpURLConnection) new URL(URLContent.getMediaUrl(info.getIdcardpic_z())).openConnection()).getResponseCode());
        pick(act, R.id.bImgView);
        waitFor(() -> user.profile.containsKey("idcardpic_b") && info.getIdcardpic_b() != null);
        pick(act, R.id.shouchi);
        waitFor(() -> user.profile.containsKey("idcardpic_h") && info.getIdcardpic_h() != null);
        ((CheckBox) act.findViewById(R.id.agreeBox)).setChecked(true);
        click(act.findViewById(R.id.saveBtn));
        waitFor(act::isFinishing);
        assertEquals("1", user.profile.get("idcard_real"));
        assertEquals("110101199003071233", user.profile.get("idcardno"));
        assertEquals("张三", user.profile.get("name"));
        assertNotNull(info.getIdcardpic_h());

        // while it is being checked, the screen opens read-only
        act = start(RealNameAuthAct.class, new Intent());
        assertFalse(act.findViewById(R.id.saveBtn).isEnabled());
        assertEquals("审核中...", text(act, R.id.saveBtn));
    }

    @Test
    public void anIdNumberWithAWrongCheckDigitIsRefused() throws Exception {
        RealNameAuthAct act = form("110101199003071234");
        click(act.findViewById(R.id.saveBtn));
        waitForToast("身份证号码错误");
        assertEquals("0", user.profile.get("idcard_real"));
    }
}
