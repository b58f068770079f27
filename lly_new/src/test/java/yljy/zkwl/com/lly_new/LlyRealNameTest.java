package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;

import yljy.zkwl.com.lly_new.Activity.Act_RealName;

/** Real-name authentication (实名认证): a rejected driver sends the ID photos, the certificate and the form again. */
public class LlyRealNameTest extends LlyScreensTestBase {

    @Test
    public void aRejectedDriverResubmitsWithThePhotos() throws Exception {
        driver.profile.put("idcard_real", "3");
        saveLogin();
        Act_RealName screen = start(Act_RealName.class, new Intent());
        assertEquals(R.id.ll_check, ((android.view.View) screen.findViewById(R.id.cb_sure).getParent()).getId());
        int[] panels = {R.id.ll_sfz_1, R.id.ll_sfz_2, R.id.ll_sfz_3};
        for (int i = 0; i < panels.length; i++) {
            click(screen, panels[i]);
            pickFromGallery(screen, "id" + i + ".png");
        }
        // each panel shows its picture once the server has it
        waitFor(() -> {
            for (int panel : panels) {
                if (((android.view.ViewGroup) screen.findViewById(panel)).getChildAt(0).getVisibility() != android.view.View.VISIBLE) {
                    return false;
                }
            }
            return true;
        });
        assertTrue(driver.profile.containsKey("idcardpic_z") && driver.profile.containsKey("idcardpic_b"));
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_sfz)).setText("110101199003071234");
        ((EditText) screen.findViewById(R.id.et_yhk)).setText("6222600123456789012");
        ((CheckBox) screen.findViewById(R.id.cb_sure)).setChecked(true);
        click(screen, R.id.tv_submit);
        waitForToast("操作成功，请等待审核");
        assertEquals("1", driver.profile.get("idcard_real"));
        assertEquals("110101199003071234", driver.profile.get("idcardno"));
        assertTrue(screen.isFinishing());
    }
}
