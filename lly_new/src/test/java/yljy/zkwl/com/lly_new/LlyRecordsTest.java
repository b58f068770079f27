package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.graphics.ColorUtils;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import yljy.zkwl.com.lly_new.Activity.Act_Money;
import yljy.zkwl.com.lly_new.Activity.Act_Notice;
import yljy.zkwl.com.lly_new.Activity.Act_NoticeInfo;

/** Payment records (打款记录) of this month, and notices (消息) that are read when opened. */
public class LlyRecordsTest extends LlyScreensTestBase {

    @Test
    public void listsThisMonthsPayments() throws Exception {
        Map<String, Object> pay = new HashMap<>();
        pay.put("ownerphone", driver.phone);
        pay.put("no", "YD4001");
        pay.put("money", "800.00");
        pay.put("desc", "运费");
        pay.put("targetdesc", "工商银行");
        pay.put("ordertime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        backend.state.table("AccountRecord").add(pay);
        Act_Money screen = start(Act_Money.class, new Intent());
        ListView lv = screen.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        String row = texts(lv.getAdapter().getView(0, null, lv));
        assertTrue(row, row.contains("￥800.00") && row.contains("YD4001"));
    }

    @Test
    public void opensANoticeAndMarksItRead() throws Exception {
        Map<String, Object> notice = new HashMap<>();
        notice.put("ownerphone", driver.phone);
        notice.put("id", "M1");
        notice.put("msgtype", "系统通知");
        notice.put("msginfo", "明天起新运价执行");
        notice.put("msgstate", 0);
        notice.put("owner", "调度中心");
        notice.put("addtime", "2026-12-14T08:00:00.000");
        backend.state.table("MsgInfo").add(notice);
        Act_Notice screen = start(Act_Notice.class, new Intent());
        ListView lv = screen.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("未读"));
        // 未读 reads on its placeholder (body text: contrast at least 4.5:1)
        TextView unread = lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_isread);
        int placeholder = ((BitmapDrawable) unread.getBackground()).getBitmap().getPixel(0, 0);
        assertTrue(ColorUtils.calculateContrast(unread.getCurrentTextColor(), placeholder) >= 4.5);

        Act_NoticeInfo info = start(Act_NoticeInfo.class, new Intent().putExtra("ID", "M1"));
        waitFor(() -> text(info, R.id.tv_des).equals("明天起新运价执行"));
        assertEquals("调度中心", text(info, R.id.tv_sender));
        assertEquals(1, notice.get("msgstate"));
    }
}
