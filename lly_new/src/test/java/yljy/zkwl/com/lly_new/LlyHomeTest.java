package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.LlyScreensHandlers;
import yljy.zkwl.com.lly_new.Activity.Act_Start;
import yljy.zkwl.com.lly_new.Activity.HomeActivity;
import yljy.zkwl.com.lly_new.Adapter.FragmentAdapter;
import yljy.zkwl.com.lly_new.Fragment.Fragment_1;
import yljy.zkwl.com.lly_new.Model.BillListBean;
import yljy.zkwl.com.lly_new.Model.Trans;
import yljy.zkwl.com.lly_new.Model.upGPSBean;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.View.Dialog_Phone;
import yljy.zkwl.com.lly_new.keepAlive.Service1;

/** The home screen: the bill tabs, the update check, the GPS track upload, and a 401 logging out. */
public class LlyHomeTest extends LlyStartTestBase {
    private String token;

    /** Act_Start with a stored session, on its way home. */
    private void startLoggedIn() throws Exception {
        Map<String, Object> vehicle = new HashMap<>();
        vehicle.put("code", "TC1001");
        vehicle.put("addtime", String.valueOf(System.currentTimeMillis()));
        vehicle.put("category", "0");
        vehicle.put("tc_real", "2");
        vehicle.put("ownerphone", PHONE);
        vehicle.put("vehcile", map("plateno", "京A12345"));
        vehicle.put("owner", map("name", "张师傅"));
        backend.state.table("transcapa").add(vehicle);
        token = backend.state.newToken();
        backend.state.login(token, driver);
        SpUtils.put(RuntimeEnvironment.getApplication(), "authorize", "Bearer " + token);
        SpUtils.put(RuntimeEnvironment.getApplication(), "expires_in", 7L * 24 * 3600 * 1000);
        SpUtils.put(RuntimeEnvironment.getApplication(), "authorizetime", System.currentTimeMillis());
        SpUtils.put(RuntimeEnvironment.getApplication(), "islogin", true);
        Act_Start start = launch();
        waitFor(start::isFinishing);
    }

    /** Goes home from a stored session; the driver's vehicle is then chosen in its dialog. */
    private HomeActivity home(boolean chooseVehicle) throws Exception {
        startLoggedIn();
        HomeActivity home = follow(HomeActivity.class);
        if (chooseVehicle) {
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.lv) != null);
            ListView cars = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
            cars.performItemClick(cars.getAdapter().getView(0, null, cars), 0, 0);
        }
        return home;
    }

    private static Map<String, Object> map(String k, Object v) {
        Map<String, Object> m = new HashMap<>();
        m.put(k, v);
        return m;
    }

    /** The waybill numbers a tab's list shows. */
    private static List<String> bills(HomeActivity home, int tab) {
        ViewPager vp = home.findViewById(R.id.vp);
        ListView list = ((FragmentAdapter) vp.getAdapter()).getItem(tab).getView().findViewById(tab == 0 ? R.id.lv : R.id.list);
        List<String> nos = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BillListBean.ObjsBean) {
                nos.add(((BillListBean.ObjsBean) item).getNo());
            }
        }
        return nos;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void billTabsListTheStoredSheets() throws Exception {
        LlyScreensHandlers.addSheet(backend.state, PHONE, "YD1", "京A12345", "北京朝阳", "上海浦东");
        LlyScreensHandlers.addSheet(backend.state, PHONE, "YD2", "京A12345", "上海浦东", "北京朝阳").put("heavyno", "YD1");
        LlyScreensHandlers.addSheet(backend.state, PHONE, "YD3", "京A12345", "天津滨海", "广州天河").put("abnormal", true);
        HomeActivity home = home(true);
        waitFor(() -> bills(home, 0).size() == 3);
        assertEquals("[YD3, YD2, YD1]", bills(home, 0).toString());
        View page = ((FragmentAdapter) ((ViewPager) home.findViewById(R.id.vp)).getAdapter()).getItem(0).getView();
        assertEquals(0, page.findViewById(R.id.list).getHeight());
        // a drag up the bill list scrolls the first tool row away, so the page ends at the screen's bottom
        ListView lv = page.findViewById(R.id.lv);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 12; i++) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, lv.getWidth() / 2f, lv.getHeight() - 1 - i * 40, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.findViewById(R.id.cl).getHeight(), home.findViewById(R.id.vp).getBottom());
        assertTrue(home.findViewById(R.id.btn_kf).isShown());
        assertEquals("TC1001", SpUtils.get(home, "SELECT_CAR_CODE", ""));
        ((ViewPager) home.findViewById(R.id.vp)).setCurrentItem(2);
        waitFor(() -> bills(home, 2).size() == 1);
        assertEquals("[YD2]", bills(home, 2).toString());
        ((ViewPager) home.findViewById(R.id.vp)).setCurrentItem(3);
        waitFor(() -> bills(home, 3).size() == 1);
        assertEquals("[YD3]", bills(home, 3).toString());
        // the open drawer hides the title; the customer-service icon stays at the title bar's right edge
        ((DrawerLayout) home.findViewById(R.id.drawer)).openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        View right = home.findViewById(R.id.iv_right);
        assertEquals(((View) right.getParent()).getWidth(), right.getRight());
        // the white icon stands on the title bar's own app-bar colour
        assertEquals(home.getResources().getColor(R.color.colorPrimary), ((android.graphics.drawable.ColorDrawable) home.findViewById(R.id.toolbar).getBackground()).getColor());
        // a tap at its centre through the window reaches it, not the drawer's dimming: the phone sheet opens
        int[] at = new int[2];
        right.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            home.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, at[0] + right.getWidth() / 2f, at[1] + right.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof Dialog_Phone && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMissingQualificationPhotoIsAskedFor() throws Exception {
        driver.profile.put("qcpic", "");
        home(true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.wv_agreement) != null);
        Dialog step = ShadowDialog.getLatestDialog();
        assertEquals("上传从业资格证", ((android.widget.TextView) step.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void cancellingAStepAsksForTheNextOne() throws Exception {
        driver.profile.put("qcpic", "");
        driver.profile.put("collectflag", 0);
        home(true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.wv_agreement) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("交行签约提示", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aFailedPageDoesNotDoubleTheNextLoad() throws Exception {
        LlyScreensHandlers.addSheet(backend.state, PHONE, "YD1", "京A12345", "北京朝阳", "上海浦东");
        HomeActivity home = home(true);
        waitFor(() -> bills(home, 0).size() == 1);
        ViewPager vp = home.findViewById(R.id.vp);
        Fragment_1 tab = (Fragment_1) ((FragmentAdapter) vp.getAdapter()).getItem(0);
        // the network drops while the next page is asked for
        URL.HOST = "http://127.0.0.1:1/";
        tab.onScrollStateChanged(tab.getView().findViewById(R.id.lv), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络异常"));
        URL.HOST = backend.url();
        LlyScreensHandlers.addSheet(backend.state, PHONE, "YD2", "京A12345", "天津滨海", "广州天河");
        vp.setCurrentItem(1);
        vp.setCurrentItem(0);
        waitFor(() -> bills(home, 0).contains("YD2"));
        assertEquals("[YD2, YD1]", bills(home, 0).toString());
    }

    @Test
    public void aNewerVersionOffersTheUpdate() throws Exception {
        Map<String, Object> version = new HashMap<>();
        version.put("versionCode", "999");
        version.put("versionName", "9.9");
        version.put("updateLog", "修复问题");
        backend.state.table("llyversion").add(version);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        home(false);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_log) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("更新版本 v 9.9", ((android.widget.TextView) update.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("修复问题", ((android.widget.TextView) update.findViewById(R.id.tv_log)).getText().toString());
    }

    @Test
    public void theGpsTrackIsStoredAndSent() throws Exception {
        Trans trans = new Trans();
        trans.setId(1);
        trans.setPlateno("京A12345");
        trans.saveOrUpdate("id = ?", "1");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        fix.setTime(System.currentTimeMillis());
        fix.setAccuracy(5);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Robolectric.buildService(Service1.class, new Intent()).create().startCommand(0, 1);
        waitFor(() -> LitePal.findAll(upGPSBean.class).size() == 1);
        home(false);
        waitFor(() -> backend.state.table("gps").size() == 1);
        Map<String, Object> point = backend.state.table("gps").get(0);
        assertEquals("京A12345", point.get("plateno"));
        assertTrue(String.valueOf(point.get("lat")).startsWith("39.9"));
        waitFor(() -> LitePal.findAll(upGPSBean.class).isEmpty());
    }

    @Test
    public void aPointStoredWhileTheTrackUploadsIsKept() throws Exception {
        upGPSBean sent = new upGPSBean();
        sent.setLat("39.9");
        sent.setLng("116.4");
        sent.save();
        startLoggedIn();
        synchronized (backend.state) {
            // the server takes the batch only once the home screen is up
            follow(HomeActivity.class);
        }
        // the batch has reached the server; its answer waits on the main looper
        for (long end = System.currentTimeMillis() + 10000; backend.state.table("gps").isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        upGPSBean later = new upGPSBean();
        later.setLat("39.95");
        later.setLng("116.45");
        later.save();
        waitFor(() -> LitePal.findAll(upGPSBean.class).size() == 1);
        assertEquals("39.95", LitePal.findAll(upGPSBean.class).get(0).getLat());
    }

    @Test
    public void http401LogsOut() throws Exception {
        upGPSBean point = new upGPSBean();
        point.setLat("39.9");
        point.setLng("116.4");
        point.save();
        startLoggedIn();
        backend.state.sessions.remove(token);
        follow(HomeActivity.class);
        waitForToast("账号在其他设备登陆，请重试");
        boolean restarted = false;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            restarted |= i.getComponent() != null && Act_Start.class.getName().equals(i.getComponent().getClassName())
                    && (i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        }
        assertTrue(restarted);
        assertEquals(false, SpUtils.get(RuntimeEnvironment.getApplication(), "islogin", false));
    }
}
