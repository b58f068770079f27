package com.meltenex.yljy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import backend.Backend;
import backend.CoreHandlers;

import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.ui.auth.LoginNewAct;
import com.meltenex.yljy.ui.orderpage.OrderListActivity;
import com.meltenex.yljy.ui.personalCenter.HelpAct;
import com.meltenex.yljy.ui.startpage.IndexAct;
import com.meltenex.yljy.ui.startpage.WelcomeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The walk from the launcher on a phone of 360x740 dp, by touch only: the guide pages (dragged),
 * the start button, IndexAct, the main tabs, the log in that the program asks for, each bottom
 * tab, one list screen (the my page's first bill kind), the my page's help guide and one dialog
 * (the home page's customer service call). On each screen every visible control that shows
 * something must have a size, lie on the screen (or in a scroller that does) and be the view that
 * a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest {

    private static final int SCREEN_W = 1080;
    private static final int SCREEN_H = 2220;
    private int shots;

    @Test
    public void walkFromTheStartByTouch() throws Exception {
        Backend backend = Backend.start(0);
        try {
            CoreHandlers.newUser(backend.state, YljyStart.PHONE, YljyStart.PASSWORD);
            YljyStart.pointAt(backend);
            Activity welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
            YljyStart.idle(500);
            YljyStart.grantPermissions(welcome);
            YljyStart.idle(500);
            ViewPager pager = (ViewPager) welcome.findViewById(R.id.whatsnew_viewpager);
            int pages = pager.getAdapter().getCount();
            for (int page = 0; page < pages; page++) {
                check(root(welcome), "WelcomeAct-page" + (page + 1));
                if (page + 1 < pages) {
                    drag(root(welcome), pager);
                    assertEquals("a drag on the guide pager turns the page", page + 1, pager.getCurrentItem());
                }
            }
            tap(root(welcome), YljyStart.currentPage(pager).findViewById(R.id.startBtn));
            Activity index = next(welcome, IndexAct.class);
            check(root(index), "IndexAct");
            Activity main = next(index, MainTabActNew.class);
            check(root(main), "MainTabActNew");
            Activity login = next(main, LoginNewAct.class);
            check(root(login), "LoginNewAct");
            tap(root(login), login.findViewById(R.id.userNameView));
            ((EditText) login.findViewById(R.id.userNameView)).setText(YljyStart.PHONE);
            tap(root(login), login.findViewById(R.id.pwdView));
            ((EditText) login.findViewById(R.id.pwdView)).setText(YljyStart.PASSWORD);
            tap(root(login), login.findViewById(R.id.loginBtn));
            for (int t = 0; t < 150 && !login.isFinishing(); t++) {
                YljyStart.idle(100);
            }
            assertTrue("the login button logs the user in and closes the login screen", login.isFinishing());
            YljyStart.idle(1000);

            String[] tabNames = {"home", "city", "long", "my"};
            int[] tabs = {R.id.tab_home, R.id.tab_city, R.id.tab_long, R.id.tab_my};
            for (int i = 0; i < tabs.length; i++) {
                tap(root(main), main.findViewById(tabs[i]));
                check(root(main), "MainTabActNew-tab_" + tabNames[i]);
            }
            assertTrue("tab_my shows the my page", main.findViewById(R.id.myBillListView).isShown());

            // a list screen: the my page's first bill kind
            tap(root(main), ((GridView) main.findViewById(R.id.myBillListView)).getChildAt(0));
            check(root(next(main, OrderListActivity.class)), "OrderListActivity");
            // the my page's help guide
            tap(root(main), ((GridView) main.findViewById(R.id.myToolListView)).getChildAt(3));
            check(root(next(main, HelpAct.class)), "HelpAct");

            // a dialog: the home page's customer service call
            tap(root(main), main.findViewById(R.id.tab_home));
            tap(root(main), ((GridView) main.findViewById(R.id.gridView_tool)).getChildAt(0));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue("the customer service item opens the call dialog", dialog != null && dialog.isShowing());
            View dialogRoot = dialog.getWindow().getDecorView();
            check(dialogRoot, "CallDialog");
            tap(dialogRoot, dialogRoot.findViewById(R.id.exitBtn));
            assertTrue("the dialog's cancel button closes it", !dialog.isShowing());
        } finally {
            backend.stop();
        }
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The activity of the given class that the screen opens next (others on the way are passed over). */
    private static Activity next(Activity from, Class<? extends Activity> cls) throws Exception {
        for (int i = 0; i < 5; i++) {
            Intent intent = YljyStart.waitForNext(from, 15000);
            assertNotNull(from.getClass().getSimpleName() + " opens " + cls.getSimpleName(), intent);
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                Activity next = YljyStart.open(intent);
                YljyStart.idle(2000);
                return next;
            }
        }
        throw new AssertionError(from.getClass().getSimpleName() + " never opens " + cls.getSimpleName());
    }

    /** Checks every visible control of the window, prints it, and writes the window's picture. */
    private void check(View root, String screen) throws Exception {
        YljyStart.idle(300);
        picture(root, screen);
        System.out.println("== " + screen);
        checkTree(root, root, screen);
    }

    private static void checkTree(View root, View v, String screen) {
        if (!v.isShown()) {
            return;
        }
        boolean control = v.hasOnClickListeners() || v instanceof EditText || v instanceof CompoundButton
                || v.getParent() instanceof AdapterView && ((AdapterView<?>) v.getParent()).getOnItemClickListener() != null;
        if (control && showsSomething(v)) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            String what = screen + ": " + describe(v) + " " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1];
            System.out.println("  " + what);
            assertTrue(what + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
            View scroller = scroller(v);
            View holder = scroller == null ? v : scroller;
            for (View s = scroller; s != null && scroller(s) != null; s = scroller(s)) {
                holder = scroller(s);
            }
            holder.getLocationOnScreen(at);
            assertTrue(what + " lies off the screen (or in a scroller that does): " + describe(holder),
                    holder.getWidth() > 0 && holder.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                            && at[0] + holder.getWidth() <= SCREEN_W && at[1] + holder.getHeight() <= SCREEN_H);
            v.getLocationOnScreen(at);
            int x = at[0] + v.getWidth() / 2;
            int y = at[1] + v.getHeight() / 2;
            if (scroller == null || contains(scroller, x, y)) {
                View hit = hit(root, x, y);
                assertTrue(what + " is covered: a touch at its centre reaches " + describe(hit), reached(v, hit));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                checkTree(root, group.getChildAt(i), screen);
            }
        }
    }

    /** Whether the view, or a shown view inside it, has a text, hint, picture or background. */
    private static boolean showsSomething(View v) {
        if (!v.isShown()) {
            return false;
        }
        if (v.getBackground() != null) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            return t.getText().length() > 0 || (t.getHint() != null && t.getHint().length() > 0);
        }
        return v instanceof ImageView && ((ImageView) v).getDrawable() != null;
    }

    /** The nearest ancestor that scrolls (a ScrollView, a list or a pager), or null. */
    private static View scroller(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof AdapterView || p instanceof ViewPager || p.getClass().getSimpleName().contains("Recycler")
                    || p.getClass().getSimpleName().contains("ScrollView")) {
                return (View) p;
            }
        }
        return null;
    }

    private static boolean contains(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return x >= at[0] && y >= at[1] && x < at[0] + v.getWidth() && y < at[1] + v.getHeight();
    }

    /** The topmost clickable view at the screen point, walking children last to first. */
    private static View hit(View v, int x, int y) {
        if (!v.isShown() || !contains(v, x, y)) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View h = hit(group.getChildAt(i), x, y);
                if (h != null) {
                    return h;
                }
            }
        }
        return v.isClickable() || v.hasOnClickListeners() ? v : null;
    }

    /** Whether a touch that reaches hit reaches the target: the target, inside it, or its list's item. */
    private static boolean reached(View target, View hit) {
        for (View h = hit; h != null; h = h.getParent() instanceof View ? (View) h.getParent() : null) {
            if (h == target) {
                return true;
            }
        }
        return hit != null && hit == target.getParent() && hit instanceof AdapterView;
    }

    /** A tap at the centre of the target: ACTION_DOWN and ACTION_UP dispatched to the window's decor view. */
    private static void tap(View root, View target) throws Exception {
        assertNotNull("the control to tap is there", target);
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        int x = at[0] + target.getWidth() / 2;
        int y = at[1] + target.getHeight() / 2;
        View hit = hit(root, x, y);
        assertTrue("a touch at the centre of " + describe(target) + " reaches " + describe(hit), reached(target, hit));
        int[] r = new int[2];
        root.getLocationOnScreen(r);
        long t = SystemClock.uptimeMillis();
        touch(root, t, t, MotionEvent.ACTION_DOWN, x - r[0], y - r[1]);
        touch(root, t, t + 60, MotionEvent.ACTION_UP, x - r[0], y - r[1]);
        YljyStart.idle(500);
    }

    /** A drag from right to left across the pager, as a finger turns a page. */
    private static void drag(View root, View pager) throws Exception {
        int[] at = new int[2];
        pager.getLocationOnScreen(at);
        float y = at[1] + pager.getHeight() / 2f;
        float from = at[0] + pager.getWidth() * 0.8f;
        float to = at[0] + pager.getWidth() * 0.2f;
        long t = SystemClock.uptimeMillis();
        touch(root, t, t, MotionEvent.ACTION_DOWN, from, y);
        for (int i = 1; i <= 10; i++) {
            touch(root, t, t + i * 16, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y);
        }
        touch(root, t, t + 176, MotionEvent.ACTION_UP, to, y);
        for (int i = 0; i < 10; i++) {
            YljyStart.idle(100);
            draw(root); // the pager scrolls on as it is drawn
        }
    }

    private static void touch(View root, long down, long time, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    private static Bitmap draw(View root) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void picture(View root, String screen) throws Exception {
        File dir = new File("target/phone-walk");
        dir.mkdirs();
        File[] old = shots == 0 ? dir.listFiles() : new File[0];
        for (File f : old) {
            f.delete();
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, screen)))) {
            draw(root).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String describe(View v) {
        if (v == null) {
            return "nothing";
        }
        String id = "(no id)";
        if (v.getId() != View.NO_ID) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "#" + Integer.toHexString(v.getId());
            }
        }
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        return v.getClass().getSimpleName() + " " + id + text;
    }
}
