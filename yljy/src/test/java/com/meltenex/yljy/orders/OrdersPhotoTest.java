package com.meltenex.yljy.orders;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.lzy.imagepicker.bean.ImageItem;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.cargotrace.UploadReceiptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Receipt photos: picked with the image picker, sent to api/sheetphoto/; an upload the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class OrdersPhotoTest extends OrdersTestBase {

    @Test
    public void uploadsAReceiptPhoto() throws Exception {
        Map<String, Object> row = sheet("P1", 1, 3, 4);
        UploadReceiptActivity screen = open("P1");
        pick(screen, picture(screen));

        screen.findViewById(R.id.confirm_btn).performClick();
        await(() -> !photos(row).isEmpty());
        assertEquals(1, ((Map<?, ?>) photos(row).get(0)).get("phototype"));
        await(screen::isFinishing);
    }

    @Test
    public void aRefusedUploadIsShown() throws Exception {
        Map<String, Object> row = sheet("P2", 2, 3, 4);
        UploadReceiptActivity screen = open("P2");
        pick(screen, picture(screen));
        row.put("status", -1);

        screen.findViewById(R.id.confirm_btn).performClick();
        await(() -> toasted("运单已取消"));
        assertTrue(photos(row).isEmpty());
        assertTrue(!screen.isFinishing());
    }

    private UploadReceiptActivity open(String no) {
        return Robolectric.buildActivity(UploadReceiptActivity.class,
                new Intent().putExtra("no", no).putExtra("type", 1)).setup().get();
    }

    /** A JPEG file. */
    private static String picture(UploadReceiptActivity screen) throws Exception {
        File file = new File(screen.getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Taps the add tile and answers the picker with the file, as ImageGridActivity does. */
    private static void pick(UploadReceiptActivity screen, String path) {
        GridView grid = (GridView) screen.findViewById(R.id.receipt_gv);
        grid.performItemClick(null, grid.getCount() - 1, 0);
        Intent request = shadowOf(screen).getNextStartedActivity();
        ImageItem item = new ImageItem();
        item.path = path;
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(screen).receiveResult(request, 1004, new Intent().putExtra("extra_result_items", items));
    }

    private static List<?> photos(Map<String, Object> row) {
        Object list = row.get("photoes");
        return list == null ? new ArrayList<>() : (List<?>) list;
    }
}
