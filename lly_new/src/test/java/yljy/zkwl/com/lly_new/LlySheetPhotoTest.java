package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.content.Intent;
import android.widget.GridView;


import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.LlyScreensHandlers;
import yljy.zkwl.com.lly_new.Activity.Act_BigPhoto_ZY;
import yljy.zkwl.com.lly_new.Activity.Act_HDPhoto;
import yljy.zkwl.com.lly_new.Activity.CamerraActivity;

/** Receipt photos (回单拍照): picked from the gallery, uploaded to the sheet, deleted again. */
public class LlySheetPhotoTest extends LlyScreensTestBase {

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> photos(Map<String, Object> sheet) {
        return (List<Map<String, Object>>) sheet.get("photoes1");
    }

    @Test
    public void uploadsAReceiptPhotoToTheSheetAndDeletesIt() throws Exception {
        Map<String, Object> sheet = LlyScreensHandlers.addSheet(backend.state, driver.phone, "YD2001", "京A12345", "北京", "上海");
        Act_HDPhoto.imgList = new ArrayList<>();
        Act_HDPhoto screen = start(Act_HDPhoto.class, new Intent().putExtra("no", "YD2001"));
        GridView grid = screen.findViewById(R.id.gv);
        // the add cell has a size on the screen and shows an image before any photo is picked
        ImageView add = grid.getChildAt(0).findViewById(R.id.iv_img);
        assertTrue(add.getHeight() > 0 && add.getGlobalVisibleRect(new Rect()) && add.getDrawable() != null);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_tips).getVisibility());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_img).performClick();
        pickFromGallery(screen, "receipt.png");
        assertEquals(2, grid.getAdapter().getCount());

        click(screen, R.id.upload_view);
        waitFor(() -> !photos(sheet).isEmpty());
        assertEquals("1", photos(sheet).get(0).get("id"));
        waitFor(screen::isFinishing);

        // the photo now on the sheet is deleted from the receipt screen
        Act_HDPhoto.imgList = new ArrayList<>();
        yljy.zkwl.com.lly_new.Model.BillDetailBean.ObjBean.PodImgBean stored = new yljy.zkwl.com.lly_new.Model.BillDetailBean.ObjBean.PodImgBean();
        stored.setId("1");
        stored.setPhoto((String) photos(sheet).get(0).get("photo"));
        Act_HDPhoto.imgList.add(stored);
        Act_HDPhoto again = start(Act_HDPhoto.class, new Intent().putExtra("no", "YD2001"));
        GridView grid2 = again.findViewById(R.id.gv);
        // the picked photo shows its delete button (and no blur tip)
        View delect = grid2.getChildAt(0).findViewById(R.id.iv_delect);
        assertTrue(delect.getHeight() > 0 && delect.getGlobalVisibleRect(new Rect()));
        assertEquals(View.GONE, grid2.getChildAt(0).findViewById(R.id.iv_tips).getVisibility());
        grid2.getAdapter().getView(0, null, grid2).findViewById(R.id.iv_delect).performClick();
        waitFor(() -> photos(sheet).isEmpty());
        assertTrue(stored.getPhoto().startsWith("/media/"));
    }

    @Test
    public void takesTheReceiptWithTheCameraScreen() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Map<String, Object> sheet = LlyScreensHandlers.addSheet(backend.state, driver.phone, "YD2002", "京A12345", "北京", "上海");
        Act_HDPhoto.imgList = new ArrayList<>();
        Act_HDPhoto screen = start(Act_HDPhoto.class, new Intent().putExtra("no", "YD2002"));
        GridView grid = screen.findViewById(R.id.gv);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent toCamera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CamerraActivity.class.getName(), toCamera.getComponent().getClassName());

        CamerraActivity camera = Robolectric.buildActivity(CamerraActivity.class, toCamera).setup().get();
        click(camera, R.id.ll_camer);
        waitFor(() -> camera.findViewById(R.id.tv_save).getVisibility() == View.VISIBLE);
        click(camera, R.id.tv_save);
        shadowOf(screen).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(2, grid.getAdapter().getCount());

        click(screen, R.id.upload_view);
        waitFor(() -> !photos(sheet).isEmpty());
    }

    @Test
    public void replacesTheUnloadPhotoWithItsPlaceAndTime() throws Exception {
        Map<String, Object> sheet = LlyScreensHandlers.addSheet(backend.state, driver.phone, "YD2003", "京A12345", "北京", "上海");
        Act_BigPhoto_ZY screen = start(Act_BigPhoto_ZY.class, new Intent().putExtra("TITLE", "卸货照片").putExtra("no", "YD2003"));
        click(screen, R.id.tv_reselect);
        pickFromGallery(screen, "unload.png");
        waitFor(() -> !"".equals(sheet.get("unloadimage")));
        assertTrue(String.valueOf(sheet.get("unloadimage")).startsWith("/media/sheet/YD2003_-5_"));
        waitFor(screen::isFinishing);
    }
}
