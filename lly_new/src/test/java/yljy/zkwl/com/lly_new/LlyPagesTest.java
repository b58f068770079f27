package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import backend.LlyScreensHandlers;
import yljy.zkwl.com.lly_new.Activity.Act_AboutUs;
import yljy.zkwl.com.lly_new.Activity.Act_AgentWeb;
import yljy.zkwl.com.lly_new.Activity.Act_TranDetail;
import yljy.zkwl.com.lly_new.Activity.Act_Evalate;
import yljy.zkwl.com.lly_new.Activity.Act_FeedBack;
import yljy.zkwl.com.lly_new.Activity.Act_SelectCar;
import yljy.zkwl.com.lly_new.Activity.Act_ServiceCheck;
import yljy.zkwl.com.lly_new.Activity.Act_StowagePlan_plant;
import yljy.zkwl.com.lly_new.Activity.Act_Transport;

/** The smaller screens: agreements, contract pages, evaluation, feedback, vehicles and the stowage plan's car models. */
public class LlyPagesTest extends LlyScreensTestBase {

    @Test
    public void showsTheServiceAgreementOfTheServer() throws Exception {
        Map<String, Object> service = new HashMap<>();
        service.put("service", "regrule");
        service.put("content", "<p>软件许可及服务协议正文</p>");
        backend.state.table("services").add(service);
        Act_ServiceCheck screen = start(Act_ServiceCheck.class, new Intent().putExtra("TYPE", "regrule"));
        assertEquals("软件许可及服务协议", text(screen, R.id.tv_title));
        WebView wv = screen.findViewById(R.id.wv);
        waitFor(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null && shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("服务协议正文"));
    }

    @Test
    public void theContractPageLoadsTheProfilesUrl() {
        String url = backend.url() + "webapi/signature?shtno=YD1";
        Act_AgentWeb screen = start(Act_AgentWeb.class, new Intent().putExtra("url", url));
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void evaluatesTheShipperOnce() throws Exception {
        LlyScreensHandlers.addSheet(backend.state, driver.phone, "YD6001", "京A1", "北京", "上海");
        Act_Evalate screen = start(Act_Evalate.class, new Intent().putExtra("no", "YD6001"));
        ((RadioButton) screen.findViewById(R.id.rb2)).setChecked(true);
        RadioButton satisfied = screen.findViewById(R.id.rb9);
        assertTrue(satisfied.getGlobalVisibleRect(new android.graphics.Rect()));
        satisfied.performClick();
        click(screen, R.id.btn_submit);
        waitForToast("评价成功");
        Map<String, Object> evaluation = backend.state.table("evaluations").get(0);
        assertEquals("1", evaluation.get("evaluate_cprepay"));
        assertEquals("2", evaluation.get("evaluate_satisfact"));

        Act_Evalate again = start(Act_Evalate.class, new Intent().putExtra("no", "YD6001"));
        click(again, R.id.btn_submit);
        waitForToast("已评价");
        assertEquals(1, backend.state.table("evaluations").size());
    }

    @Test
    public void sendsFeedback() throws Exception {
        Act_FeedBack screen = start(Act_FeedBack.class, new Intent());
        RadioButton other = screen.findViewById(R.id.rb_4);
        assertTrue(other.getGlobalVisibleRect(new android.graphics.Rect()));
        other.performClick();
        ((EditText) screen.findViewById(R.id.et_context)).setText("地图打不开");
        click(screen, R.id.tv_submit);
        waitFor(() -> !backend.state.table("feedback").isEmpty());
        assertEquals("地图打不开", backend.state.table("feedback").get(0).get("content"));
        assertEquals("其他问题", backend.state.table("feedback").get(0).get("name"));
    }

    @Test
    public void listsTheDriversVehicles() throws Exception {
        addVehicle("TC8001", "京F44444", 2);
        Act_Transport screen = start(Act_Transport.class, new Intent());
        ListView lv = screen.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("京F44444"));
        // a vehicle's detail: its licences, and no transport contract section when it has none
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        android.app.Activity detail = org.robolectric.Robolectric.buildActivity(Act_TranDetail.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("运力详情", text(detail, R.id.title));
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.yunshu).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReusedVehicleRowShowsOnlyItsOwnDriver() throws Exception {
        addVehicle("TC8001", "京F44444", 2);
        ((Map<String, Object>) addVehicle("TC8002", "京F55555", 2).get("owner")).remove("name");
        Act_Transport screen = start(Act_Transport.class, new Intent());
        ListView lv = screen.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        int named = texts(lv.getAdapter().getView(0, null, lv)).contains("京F44444") ? 0 : 1;
        String reused = texts(lv.getAdapter().getView(1 - named, lv.getAdapter().getView(named, null, lv), lv));
        assertTrue(reused.contains("京F55555"));
        assertFalse(reused.contains("张师傅"));
    }

    @Test
    public void aboutUsShowsTheVersionAndDialsTheService() {
        Act_AboutUs screen = start(Act_AboutUs.class, new Intent());
        assertEquals("连连运 v2.7", text(screen, R.id.tv_version));
        assertEquals("拨打客服电话\n", texts(screen.findViewById(R.id.ll_calltel)));
        click(screen, R.id.ll_calltel);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000000", dial.getDataString());
    }

    @Test
    public void addsACarModelToTheStowagePlan() throws Exception {
        Map<String, Object> car = new HashMap<>();
        car.put("id", "M100");
        car.put("brand2", "一汽大众");
        car.put("brand3", "速腾");
        car.put("name", "速腾 2020款");
        car.put("longth", "4753");
        car.put("width", "1800");
        car.put("height", "1462");
        car.put("wheelBase", "2731");
        car.put("level", "A");
        backend.state.table("RequestCarInfo").add(car);
        Act_StowagePlan_plant.datas = new java.util.ArrayList<>();
        yljy.zkwl.com.lly_new.Activity.Act_CarList.instance = start(yljy.zkwl.com.lly_new.Activity.Act_CarList.class, new Intent());
        Act_SelectCar screen = start(Act_SelectCar.class, new Intent().putExtra("BRAND", "速腾").putExtra("ICON", "logo.png"));
        ListView lv = screen.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertEquals(1, Act_StowagePlan_plant.datas.size());
        assertEquals("一汽大众", Act_StowagePlan_plant.datas.get(0).getBrand());
    }
}
