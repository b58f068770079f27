package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.LlyScreensHandlers;
import yljy.zkwl.com.lly_new.Activity.Act_PleaseOil;
import yljy.zkwl.com.lly_new.Activity.Act_plRecord;

/** Oil requests (请油): chosen from the driver's running waybills, sent, then listed in the records. */
public class LlyOilTest extends LlyScreensTestBase {

    @Test
    public void requestsOilForARunningWaybill() throws Exception {
        LlyScreensHandlers.addSheet(backend.state, driver.phone, "YD3001", "京D22222", "天津港", "石家庄");
        Act_PleaseOil screen = start(Act_PleaseOil.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView orders = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) ((android.view.View) orders.getParent()).getBackground()).getColor());
        orders.performItemClick(null, 0, 0);
        assertEquals("京D22222", text(screen, R.id.et_carcph));
        screen.findViewById(R.id.tv_time).performClick();
        ((android.widget.TextView) screen.findViewById(R.id.tv_time)).setText("2026-12-15 08:00:00");
        click(screen, R.id.tv_submit);
        waitFor(() -> !backend.state.table("RequestOil").isEmpty());
        Map<String, Object> row = backend.state.table("RequestOil").get(0);
        assertEquals("YD3001", row.get("id"));
        assertEquals("天津港", row.get("startPlace"));
        waitFor(() -> Act_plRecord.class.getName().equals(shadowOf(screen).getNextStartedActivity().getComponent().getClassName()));

        Act_plRecord records = start(Act_plRecord.class, new Intent());
        ListView lv = records.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
    }

    @Test
    public void anEmptyPlateIsAskedForBeforeAnythingIsSent() throws Exception {
        Act_PleaseOil screen = start(Act_PleaseOil.class, new Intent());
        ((TextView) screen.findViewById(R.id.tv_cartype)).setText("重驶");
        ((TextView) screen.findViewById(R.id.tv_time)).setText("2026-12-15 08:00:00");
        click(screen, R.id.tv_submit);
        waitForToast("请输入车牌号");
        assertTrue(backend.state.table("RequestOil").isEmpty());
    }
}
