package com.meltenex.yljy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.ui.homepage.CarOwnerActivity;
import com.meltenex.yljy.ui.mypage.MyCapacityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.CoreHandlers;
import backend.LogisticsHandlers;
import backend.State;

/** The main tabs: the home page's banners and the my page's profile, the update check. */
@RunWith(RobolectricTestRunner.class)
public class CoreMainTabTest {
    private CoreTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new CoreTestSupport();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        s.backend.stop();
        InitBaseData.cachedUserInfo = null;
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() throws Exception {
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("versionCode", "2");
        version.put("versionName", "2.0");
        version.put("updateLog", "修复问题");
        s.backend.state.table("appversion").add(version);
        synchronized (s.backend.state) { // the stand-in answers the version file only after this block
            Robolectric.buildActivity(MainTabActNew.class).setup(); // the start goes on while the file is on its way
            assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        }
        CoreTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.0", shadowOf(dialog).getTitle().toString());
        assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void theTabsShowTheBannersAndTheProfile() throws Exception {
        State.User user = CoreHandlers.newUser(s.backend.state, "13800000005", "x");
        user.profile.put("name", "李四");
        s.backend.state.login(s.token, user);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("adimg", "ad1.png");
        s.backend.state.table("ads").add(ad);
        MainTabActNew act = Robolectric.buildActivity(MainTabActNew.class).setup().get();
        ViewGroup banner = act.findViewById(R.id.home_banner);
        CoreTestSupport.waitFor(() -> banner.getChildAt(0) instanceof ViewPager
                && ((ViewPager) banner.getChildAt(0)).getAdapter() != null
                && ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() == 1);
        View decor = act.getWindow().getDecorView(); // a phone's screen
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        View home = act.findViewById(R.id.tab_home), my = act.findViewById(R.id.tab_my);
        int[] at = new int[2], myAt = new int[2];
        home.getLocationInWindow(at);
        my.getLocationInWindow(myAt);
        assertTrue(home.getHeight() > 0 && at[1] == myAt[1] && at[1] + home.getHeight() == decor.getHeight()); // one row at the bottom
        my.performClick();
        CoreTestSupport.waitFor(() -> "李四".equals(((TextView) act.findViewById(R.id.nameTextView)).getText().toString()));
        assertTrue(act.findViewById(R.id.nameTextView).isShown() && !banner.isShown());
        home.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banner.isShown() && !act.findViewById(R.id.nameTextView).isShown());
    }

    @Test
    public void theMyPageOpensTheVehicleList() throws Exception {
        State.User user = CoreHandlers.newUser(s.backend.state, "13800000008", "x");
        s.backend.state.login(s.token, user);
        Map<String, String> vehicle = new LinkedHashMap<>();
        vehicle.put("plateno", "沪A12345");
        LogisticsHandlers.addCapacity(s.backend.state, user, "0", vehicle);
        MainTabActNew act = Robolectric.buildActivity(MainTabActNew.class).setup().get();
        act.findViewById(R.id.tab_my).performClick();
        CoreTestSupport.waitFor(() -> act.findViewById(R.id.myYunLiListView) != null);
        GridView capacities = act.findViewById(R.id.myYunLiListView);
        capacities.performItemClick(null, 0, 0);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(MyCapacityActivity.class.getName(), next.getComponent().getClassName());
        MyCapacityActivity list = Robolectric.buildActivity(MyCapacityActivity.class, next).setup().get();
        ListView rows = list.findViewById(R.id.mListViewMyLogistics);
        CoreTestSupport.waitFor(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("沪A·12345", ((TextView) row.findViewById(R.id.platenoView)).getText().toString());
        View item = row.findViewById(R.id.itemLayout); // the tap target that opens the vehicle holds its plate
        assertTrue(item.findViewById(R.id.platenoView) != null && item.performClick());
        assertEquals(com.meltenex.yljy.ui.myLogistics.TransDetailsAct.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFreshInstallIsAskedForEveryMissingPermission() {
        MainTabActNew act = Robolectric.buildActivity(MainTabActNew.class).setup().get();
        YljyStart.grantPermissions(act); // the user allows each request shown
        for (String p : new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}) {
            assertEquals(p, PackageManager.PERMISSION_GRANTED, act.checkSelfPermission(p));
        }
    }

    @Test
    public void anOrderCountShowsTheBillBadge() throws Exception {
        s.backend.state.login(s.token, CoreHandlers.newUser(s.backend.state, "13800000009", "x"));
        MainTabActNew act = Robolectric.buildActivity(MainTabActNew.class).setup().get();
        act.sendBroadcast(new Intent(Constant.BROADCAST_CHENGYUNZHONG).putExtra("count", 2));
        shadowOf(Looper.getMainLooper()).idle();
        GridView bills = act.findViewById(R.id.myBillListView);
        TextView badge = bills.getAdapter().getView(2, null, bills).findViewById(R.id.status_num_tv); // not laid out yet
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        badge.measure(spec, spec);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        assertTrue(badge.getMeasuredHeight() > 0);
    }

    @Test
    public void theFuelPageKeepsTheUsersPageWhenHeComesBack() {
        InitBaseData.cachedUserInfo = new UserInfo();
        InitBaseData.cachedUserInfo.setPhoneNum("13800000005");
        ActivityController<CarOwnerActivity> screen = Robolectric.buildActivity(CarOwnerActivity.class).setup();
        com.tencent.smtt.sdk.WebView web = screen.get().findViewById(R.id.invite_webView);
        assertEquals("13800000005", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl()); // the start page
        String agent = web.getSettings().getUserAgentString();
        web.loadUrl("http://127.0.0.1/station.html"); // the user opens a station
        screen.pause().stop().restart().start().resume(); // the home button, then back
        assertEquals("http://127.0.0.1/station.html", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        assertEquals(agent, web.getSettings().getUserAgentString());
    }
}
