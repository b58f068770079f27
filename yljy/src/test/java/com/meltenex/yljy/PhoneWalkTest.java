package com.meltenex.yljy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.meltenex.yljy.YljyStart.idle;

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
import com.meltenex.yljy.utils.WSUtils;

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

    private int shots;

    @Test
    public void walkFromTheStartByTouch() throws Exception {
        Backend backend = Backend.start(0);
        try {
            CoreHandlers.newUser(backend.state, YljyStart.PHONE, YljyStart.PASSWORD);
            YljyStart.pointAt(backend);
            Activity welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
            idle(500);
            YljyStart.grantPermissions(welcome);
            idle(500);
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
            Activity index = next(welcome, IndexAct.class, "IndexAct");
            Activity main = next(index, MainTabActNew.class, "MainTabActNew");
            Activity login = next(main, LoginNewAct.class, "LoginNewAct");
            tap(root(login), login.findViewById(R.id.userNameView));
            ((EditText) login.findViewById(R.id.userNameView)).setText(YljyStart.PHONE);
            tap(root(login), login.findViewById(R.id.pwdView));
            ((EditText) login.findViewById(R.id.pwdView)).setText(YljyStart.PASSWORD);
            tap(root(login), login.findViewById(R.id.loginBtn));
            for (int t = 0; t < 150 && !login.isFinishing(); t++) {
                idle(100);
            }
            assertTrue("the login button logs the user in and closes the login screen", login.isFinishing());
            idle(1000);
            String[] tabs = {"tab_home", "tab_city", "tab_long", "tab_my"};
            for (String tab : tabs) {
                tap(root(main), main.findViewById(main.getResources().getIdentifier(tab, "id", main.getPackageName())));
                check(root(main), "MainTabActNew-" + tab);
            }
            assertTrue("tab_my shows the my page", main.findViewById(R.id.myBillListView).isShown());
            // a list screen (the my page's first bill kind), then the my page's help guide
            tap(root(main), ((GridView) main.findViewById(R.id.myBillListView)).getChildAt(0));
            next(main, OrderListActivity.class, "OrderListActivity");
            tap(root(main), ((GridView) main.findViewById(R.id.myToolListView)).getChildAt(3));
            next(main, HelpAct.class, "HelpAct");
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
            // logs out as LoginNewAct does, so WSUtils doesn't keep reconnecting to the stopped stand-in
            WSUtils.code = null;
            WSUtils.stopTime();
            backend.stop();
        }
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Opens the activity of the given class that the screen starts next (others are passed over), and checks it. */
    private Activity next(Activity from, Class<? extends Activity> cls, String screen) throws Exception {
        for (int i = 0; i < 5; i++) {
            Intent intent = YljyStart.waitForNext(from, 15000);
            assertNotNull(from.getClass().getSimpleName() + " opens " + cls.getSimpleName(), intent);
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                Activity next = YljyStart.open(intent);
                idle(2000);
                check(root(next), screen);
                return next;
            }
        }
        throw new AssertionError(from.getClass().getSimpleName() + " never opens " + cls.getSimpleName());
    }

    /** Writes the window's picture, then checks and prints every visible control that shows something. */
    private void check(View root, String screen) throws Exception {
        idle(300);
        File dir = new File("target/phone-walk");
        dir.mkdirs();
        for (File f : shots == 0 ? dir.listFiles() : new File[0]) {
            f.delete();
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, screen)))) {
            draw(root).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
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
            // on the screen, or in a scroller (the outermost) that is on the screen and not 0 px
            View scroller = scroller(v);
            View holder = v;
            for (View s = scroller; s != null; s = scroller(s)) {
                holder = s;
            }
            holder.getLocationOnScreen(at);
            assertTrue(what + " lies off the screen (or in a scroller that does): " + describe(holder),
                    holder.getWidth() > 0 && holder.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                            && at[0] + holder.getWidth() <= 1080 && at[1] + holder.getHeight() <= 2220);
            v.getLocationOnScreen(at);
            int x = at[0] + v.getWidth() / 2;
            int y = at[1] + v.getHeight() / 2;
            if (scroller == null || contains(scroller, x, y)) {
                View hit = hit(root, x, y);
                assertTrue(what + " is covered: a touch at its centre reaches " + describe(hit), reached(v, hit));
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            checkTree(root, ((ViewGroup) v).getChildAt(i), screen);
        }
    }

    /** Whether the view, or a shown view inside it, has a text, hint, picture or background. */
    private static boolean showsSomething(View v) {
        if (!v.isShown()) {
            return false;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (showsSomething(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return v.getBackground() != null
                || v instanceof TextView && (((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null && ((TextView) v).getHint().length() > 0)
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null;
    }

    /** The nearest ancestor that scrolls (a ScrollView, a list or a pager), or null. */
    private static View scroller(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            String name = p.getClass().getSimpleName();
            if (p instanceof ScrollView || p instanceof AdapterView || p instanceof ViewPager || name.contains("Recycler") || name.contains("ScrollView")) {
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
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View h = hit(((ViewGroup) v).getChildAt(i), x, y);
            if (h != null) {
                return h;
            }
        }
        return v.isClickable() || v.hasOnClickListeners() ? v : null;
    }

    /** Whether a touch that reaches hit reaches the target: the target, inside it, or the list that holds the target item. */
    private static boolean reached(View target, View hit) {
        for (View h = hit; h != null; h = h.getParent() instanceof View ? (View) h.getParent() : null) {
            if (h == target) {
                return true;
            }
        }
        return hit instanceof AdapterView && hit == target.getParent();
    }

    /** A tap at the centre of the target: ACTION_DOWN and ACTION_UP dispatched to the window's decor view. */
    private static void tap(View root, View target) throws Exception {
        assertNotNull("the control to tap is there", target);
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        int x = at[0] + target.getWidth() / 2;
        int y = at[1] + target.getHeight() / 2;
        assertTrue("a touch at the centre of " + describe(target) + " reaches " + describe(hit(root, x, y)), reached(target, hit(root, x, y)));
        touch(root, new float[][] {{x, y}, {x, y}});
        idle(500);
    }

    /** A drag from right to left across the pager, as a finger turns a page. */
    private static void drag(View root, View pager) throws Exception {
        int[] at = new int[2];
        pager.getLocationOnScreen(at);
        float[][] points = new float[11][];
        for (int i = 0; i <= 10; i++) {
            points[i] = new float[] {at[0] + pager.getWidth() * (0.8f - 0.06f * i), at[1] + pager.getHeight() / 2f};
        }
        touch(root, points);
        for (int i = 0; i < 10; i++) {
            idle(100);
            draw(root); // the pager scrolls on as it is drawn
        }
    }

    /** A finger on the screen points: down at the first, moving through the middle ones, up at the last, 16 ms apart. */
    private static void touch(View root, float[][] points) {
        int[] r = new int[2];
        root.getLocationOnScreen(r);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + 16 * i, action, points[i][0] - r[0], points[i][1] - r[1], 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static Bitmap draw(View root) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static String describe(View v) {
        String id = v == null || v.getId() == View.NO_ID ? "(no id)" : "#" + Integer.toHexString(v.getId());
        try {
            id = v == null || v.getId() == View.NO_ID ? id : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) { // an id made in code
        }
        return v == null ? "nothing" : v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "");
    }
}
