package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import backend.LlyScreensHandlers;
import yljy.zkwl.com.lly_new.Activity.Act_OrderDetail;

/** The waybill detail (司机作业): the sheet as the server keeps it, and the clock-ins that change it. */
public class LlyOrderDetailTest extends LlyScreensTestBase {

    @SuppressWarnings("unchecked")
    private static int doneflag(Map<String, Object> sheet, String oper) {
        for (Map<String, Object> t : (List<Map<String, Object>>) sheet.get("tracelog")) {
            if (oper.equals(t.get("oper"))) {
                return (Integer) t.get("doneflag");
            }
        }
        return -1;
    }

    private Act_OrderDetail open(String no) throws Exception {
        final Act_OrderDetail screen = start(Act_OrderDetail.class, new Intent().putExtra("no", no).putExtra("palteno", "京A12345"));
        waitFor(() -> text(screen, R.id.tv_title).equals(no));
        return screen;
    }

    @Test
    public void showsTheSheetAndClocksInTheLoad() throws Exception {
        Map<String, Object> sheet = LlyScreensHandlers.addSheet(backend.state, driver.phone, "YD1001", "京A12345", "北京朝阳", "上海浦东");
        Act_OrderDetail screen = open("YD1001");
        assertEquals("北京朝阳", text(screen, R.id.tv_start));
        assertEquals("上海浦东", text(screen, R.id.tv_end));
        assertEquals("京A12345", text(screen, R.id.tv_carinfo));
        assertTrue(screen.findViewById(R.id.iv_pzfa).getHeight() > 0);
        assertTrue(screen.findViewById(R.id.detail_price).getWidth() > 0);
        initPlatform(screen);
        waitFor(() -> "ok".equals(sdk[0]));

        click(screen, R.id.btn_start);
        waitFor(() -> doneflag(sheet, "checkgoodsnew") == 1);
        assertTrue(String.valueOf(sheet.get("loadplace")).contains("39.9"));
        // the load starts the waybill's reporting to the national platform
        waitFor(() -> backend.state.find("mot_locations", "shippingNoteNumber", "YD1001") != null);
    }

    @Test
    public void aSheetWithoutATraceLogStillOpens() throws Exception {
        LlyScreensHandlers.addSheet(backend.state, driver.phone, "YD1004", "京A12345", "北京朝阳", "上海浦东").remove("tracelog");
        Act_OrderDetail screen = open("YD1004");
        assertEquals("北京朝阳", text(screen, R.id.tv_start));
    }

    @Test
    public void unloadBeforeLoadIsRejected() throws Exception {
        Map<String, Object> sheet = LlyScreensHandlers.addSheet(backend.state, driver.phone, "YD1002", "京A12345", "北京朝阳", "上海浦东");
        Act_OrderDetail screen = open("YD1002");
        click(screen, R.id.btn_stopfinish);
        waitForToast("请先装货打卡");
        assertEquals(0, doneflag(sheet, "carunloadoknew"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void clocksInTheUnloadAndSendsFeedback() throws Exception {
        Map<String, Object> sheet = LlyScreensHandlers.addSheet(backend.state, driver.phone, "YD1003", "京A12345", "北京朝阳", "上海浦东");
        for (Map<String, Object> step : (List<Map<String, Object>>) sheet.get("tracelog")) {
            if ("checkgoodsnew".equals(step.get("oper"))) {
                step.put("doneflag", 1);
            }
        }
        Act_OrderDetail screen = open("YD1003");
        click(screen, R.id.btn_midstart);
        waitFor(() -> sheet.get("middle") != null);
        click(screen, R.id.btn_stopfinish);
        waitFor(() -> doneflag(sheet, "carunloadoknew") == 1);

        click(screen, R.id.right_btn);
        android.app.Dialog opinion = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) opinion.findViewById(R.id.et_suggest)).setText("卸货点排队太久");
        opinion.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> !backend.state.table("sheetmsg").isEmpty());
        assertEquals("卸货点排队太久", backend.state.table("sheetmsg").get(0).get("msg"));
    }
}
