package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import yljy.zkwl.com.lly_new.Activity.Act_CarList;
import yljy.zkwl.com.lly_new.Activity.Act_CarSearch;
import yljy.zkwl.com.lly_new.Activity.Act_StowagePlan;
import yljy.zkwl.com.lly_new.Activity.Act_StowagePlan_plant;
import yljy.zkwl.com.lly_new.Util.SpUtils;

/** The stowage plan (配载方案): car brands, a car model found by search, and the plan made of the chosen cars. */
public class LlyStowagePlanTest extends LlyScreensTestBase {

    @Test
    public void findsACarModelAndMakesThePlan() throws Exception {
        Map<String, Object> factory = new HashMap<>();
        factory.put("brand2", "一汽大众");
        factory.put("factoryItems", Collections.singletonList("{\"brand3\":\"速腾\"}"));
        Map<String, Object> brand = new HashMap<>();
        brand.put("id", "B1");
        brand.put("brand1", "大众");
        brand.put("brand1Py", "D");
        brand.put("logo", "dz.png");
        brand.put("factories", Collections.singletonList(factory));
        backend.state.table("RequestBrand").add(brand);
        Map<String, Object> car = new HashMap<>();
        car.put("id", "M200");
        car.put("brand2", "一汽大众");
        car.put("name", "速腾 2021款");
        car.put("longth", "4753");
        car.put("width", "1800");
        car.put("height", "1462");
        car.put("wheelBase", "2731");
        backend.state.table("RequestCarInfo").add(car);

        Act_StowagePlan_plant plan = start(Act_StowagePlan_plant.class, new Intent());
        waitFor(() -> Act_StowagePlan_plant.nextData != null);
        click(plan, R.id.tv_plus);
        Act_CarList brands = Robolectric.buildActivity(Act_CarList.class, shadowOf(plan).getNextStartedActivity()).setup().get();
        StickyListHeadersListView shlv = brands.findViewById(R.id.shlv);
        assertEquals(1, shlv.getAdapter().getCount());

        Act_CarSearch search = start(Act_CarSearch.class, new Intent());
        ((EditText) search.findViewById(R.id.et_search)).setText("速腾");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView found = search.findViewById(R.id.lv_search);
        waitFor(() -> found.getAdapter().getCount() == 1);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertEquals(1, Act_StowagePlan_plant.datas.size());
        assertEquals("速腾 2021款", Act_StowagePlan_plant.datas.get(0).getName());
        // the plan's row lays out its count, its + and its 自动计算 switch row
        ListView planRows = plan.findViewById(R.id.lv);
        View row = planRows.getAdapter().getView(0, null, planRows);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        assertTrue(row.findViewById(R.id.num).getWidth() > 0 && row.findViewById(R.id.jia).getWidth() > 0
                && row.findViewById(R.id.ll_change).getHeight() > 0);
        assertTrue(String.valueOf(SpUtils.get(context, "CARBRAND_HIS", "")).contains("速腾"));

        click(plan, R.id.tv_submit);
        Intent toPlan = shadowOf(plan).getNextStartedActivity();
        Act_StowagePlan result = Robolectric.buildActivity(Act_StowagePlan.class, toPlan).setup().get();
        ListView rows = result.findViewById(R.id.lv);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(String.valueOf(rows.getAdapter().getItem(0)).contains("速腾 2021款"));
    }
}
