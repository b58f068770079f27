package com.meltenex.yljy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.ui.auth.LoginNewAct;
import com.meltenex.yljy.ui.startpage.IndexAct;
import com.meltenex.yljy.ui.startpage.WelcomeAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The yljy start against the backend stand-in: the launcher's guide
 * pages leading through IndexAct's authorization and dictionary to the main tabs, need_login from
 * getprofile sending the user to the login screen, and the stand-in out of reach.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        YljyStart.pointAt(backend);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void guidePagesThenAuthorizedStartReachesTheMainTabs() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        YljyStart.grantPermissions(welcome);
        YljyStart.idle(500);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.whatsnew_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        YljyStart.currentPage(pager).findViewById(R.id.startBtn).performClick();
        Intent index = YljyStart.waitForNext(welcome, 5000);
        assertEquals(IndexAct.class.getName(), index.getComponent().getClassName());

        Activity indexAct = YljyStart.open(index);
        Intent main = YljyStart.waitForNext(indexAct, 15000);
        assertEquals(MainTabActNew.class.getName(), main.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        String authorize = app.getSharedPreferences("app_share", Context.MODE_PRIVATE).getString("authorize", "");
        assertTrue(authorize, authorize.startsWith("Bearer ") && backend.state.sessions.containsKey(authorize.substring(7)));
        assertEquals("4000000000", app.getSharedPreferences("app_share", Context.MODE_PRIVATE).getString("KEFU_400", ""));
    }

    @Test
    public void needLoginFromGetprofileOpensTheLoginScreen() throws Exception {
        // as after the start: no session yet, the location permissions granted at the guide pages
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity main = YljyStart.open(new Intent(RuntimeEnvironment.getApplication(), MainTabActNew.class));
        Intent next;
        do {
            next = YljyStart.waitForNext(main, 10000);
        } while (next != null && !LoginNewAct.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(LoginNewAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unreachableStandInShowsTheNetworkError() throws Exception {
        backend.stop();
        Activity indexAct = Robolectric.buildActivity(IndexAct.class).setup().get();
        assertNull(YljyStart.waitForNext(indexAct, 6000));
        TextView error = (TextView) indexAct.findViewById(R.id.errorTextView);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(indexAct.getString(R.string.base_network_error), error.getText().toString());
    }

    @Test
    public void anErrorRedirectFromAuthorizeStillReachesTheMainTabs() throws Exception {
        backend.state.table("authorizeerror").add(new java.util.HashMap<>());
        Activity indexAct = Robolectric.buildActivity(IndexAct.class).setup().get();
        Intent main = YljyStart.waitForNext(indexAct, 15000);
        assertEquals(MainTabActNew.class.getName(), main.getComponent().getClassName());
    }
}
