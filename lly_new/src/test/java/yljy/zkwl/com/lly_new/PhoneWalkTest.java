package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.LlyScreensHandlers;
import yljy.zkwl.com.lly_new.Activity.Act_OrderDetail;
import yljy.zkwl.com.lly_new.Activity.Act_Start;
import yljy.zkwl.com.lly_new.Activity.HomeActivity;
import yljy.zkwl.com.lly_new.Adapter.FragmentAdapter;

/**
 * The walk from the start on a 360x740 dp phone, by touch only: the login page and the two pages it leads to, home
 * with its car dialog, the bill tabs, a bill's detail and its feedback sheet, the drawer and the shop's hint. On each
 * screen every control that shows something must have a size, lie on the screen (or in a scroller) and take a touch
 * at its centre. Pictures of the screens go to target/phone-walk/.
 */
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest extends LlyStartTestBase {
    private final List<String> faults = new ArrayList<>();

    @Test
    public void walkFromTheStart() throws Exception {
        Map<String, Object> vehicle = new HashMap<>();
        vehicle.put("code", "TC1001");
        vehicle.put("addtime", String.valueOf(System.currentTimeMillis()));
        vehicle.put("tc_real", "2");
        vehicle.put("ownerphone", PHONE);
        vehicle.put("vehcile", new HashMap<>(Collections.singletonMap("plateno", "京A12345")));
        vehicle.put("owner", new HashMap<>(Collections.singletonMap("name", "张师傅")));
        backend.state.table("transcapa").add(vehicle);
        LlyScreensHandlers.addSheet(backend.state, PHONE, "YD1002", "京A12345", "天津滨海", "广州天河").put("heavyno", "YD1001");
        LlyScreensHandlers.addSheet(backend.state, PHONE, "YD1003", "京A12345", "上海浦东", "北京朝阳").put("abnormal", true);
        LlyScreensHandlers.addSheet(backend.state, PHONE, "YD1001", "京A12345", "北京朝阳", "上海浦东");

        Act_Start start = launch();
        View login = start.getWindow().getDecorView();
        check("start", login);
        waitFor(() -> shown(start, R.id.btn_login) != null);
        check("login", login);
        for (int way : new int[]{R.id.tv_newuser, R.id.tv_fogetpw}) {
            tap(login, shown(start, way));
            check(way == R.id.tv_newuser ? "register" : "change password", login);
            tap(login, shown(start, R.id.iv_back));
        }
        tap(login, shown(start, R.id.et_id));
        type(start, R.id.et_id, PHONE);
        tap(login, shown(start, R.id.et_pw));
        type(start, R.id.et_pw, PASSWORD);
        tap(login, shown(start, R.id.cb));
        tap(login, shown(start, R.id.btn_login));
        waitFor(start::isFinishing);

        HomeActivity home = follow(HomeActivity.class);
        View decor = home.getWindow().getDecorView();
        waitFor(() -> dialog(R.id.lv) != null);
        Dialog cars = dialog(R.id.lv);
        check("home car dialog", cars.getWindow().getDecorView());
        tap(cars.getWindow().getDecorView(), ((ListView) cars.findViewById(R.id.lv)).getChildAt(0));
        assertTrue("the car row took the tap", !cars.isShowing());
        ViewPager vp = home.findViewById(R.id.vp);
        ViewGroup tabs = (ViewGroup) ((TabLayout) home.findViewById(R.id.tabLayout)).getChildAt(0);
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            tap(decor, tabs.getChildAt(i));
            assertTrue("tab " + i + " took the tap", vp.getCurrentItem() == i);
            ListView list = ((FragmentAdapter) vp.getAdapter()).getItem(i).getView().findViewById(i == 0 ? R.id.lv : R.id.list);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
            check("home tab " + i, decor);
        }

        tap(decor, ((ListView) ((FragmentAdapter) vp.getAdapter()).getItem(0).getView().findViewById(R.id.lv)).getChildAt(0));
        Act_OrderDetail detail = follow(Act_OrderDetail.class);
        View page = detail.getWindow().getDecorView();
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_title)).getText().length() > 0);
        for (int i = 0; i < 6 && detail.findViewById(R.id.gudie_iv).isShown(); i++) {
            tap(page, detail.findViewById(R.id.gudie_iv)); // the guide's pages, each over the whole screen
        }
        check("order detail", page);
        tap(page, detail.findViewById(R.id.right_btn));
        Dialog opinion = dialog(R.id.et_suggest);
        assertTrue("the feedback sheet opened", opinion != null);
        check("order detail feedback", opinion.getWindow().getDecorView());
        tap(opinion.getWindow().getDecorView(), opinion.findViewById(R.id.iv_back));
        assertTrue("the feedback sheet closed", !opinion.isShowing());
        detail.onBackPressed();

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        View toggle = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            toggle = toolbar.getChildAt(i) instanceof ImageButton ? toolbar.getChildAt(i) : toggle;
        }
        DrawerLayout drawer = home.findViewById(R.id.drawer);
        tap(decor, toggle);
        assertTrue("the drawer opened", drawer.isDrawerOpen(GravityCompat.START));
        check("home drawer", decor);
        tap(decor, toggle);
        assertTrue("the drawer closed", !drawer.isDrawerVisible(GravityCompat.START));

        tap(decor, home.findViewById(R.id.ll_top_5));
        Dialog hint = dialog(R.id.tv_msg);
        assertTrue("the shop hint opened", hint != null && ((TextView) hint.findViewById(R.id.tv_msg)).length() > 0);
        check("home shop hint", hint.getWindow().getDecorView());
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** The showing dialog that holds the view. */
    private static Dialog dialog(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** A finger down and up at the view's centre, through the window; then the looper's turns, a frame drawn at each. */
    private static void tap(View root, View target) {
        assertTrue("nothing to tap", target != null);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        View hit = hit(root, x, y);
        assertTrue("a touch at the centre of " + name(target) + " reaches " + name(hit), within(hit, target) || within(target, hit));
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) { // animations such as the drawer's slide move as frames are drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(frame);
        }
    }

    /** Checks every shown control under the root, prints it and keeps a picture of the screen. */
    private void check(String screen, View root) throws Exception {
        System.out.println("\n=== " + screen + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        assertTrue(screen + " fits the screen", root.getWidth() <= 1080 && root.getHeight() <= 2220);
        walk(screen, root, root, false);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff808080); // what lies behind a window that has no background of its own
        root.draw(new Canvas(bitmap));
        new File("target/phone-walk").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/phone-walk/" + screen.replace(' ', '_') + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void walk(String screen, View root, View v, boolean scrolled) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean control = v.hasOnClickListeners() || v instanceof EditText || v instanceof CompoundButton
                || (v.isClickable() && !(v instanceof AdapterView) && !(v instanceof ScrollView) && v != root);
        if (control && shows(v)) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            int cx = at[0] + v.getWidth() / 2, cy = at[1] + v.getHeight() / 2;
            Rect seen = new Rect();
            boolean centreSeen = v.getGlobalVisibleRect(seen) && seen.contains(cx, cy);
            String fault = v.getWidth() == 0 || v.getHeight() == 0 ? "0 PX"
                    : !scrolled && (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > 1080 || at[1] + v.getHeight() > 2220) ? "OFF THE SCREEN"
                    : (centreSeen || !scrolled) && !within(hit(root, cx, cy), v) ? "TOUCH REACHES " + name(hit(root, cx, cy)) : null;
            System.out.println("  " + name(v) + " " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1]
                    + (scrolled ? " (in a scroller)" : "") + (fault == null ? "" : "  <-- " + fault));
            if (fault != null) {
                faults.add(screen + ": " + name(v) + " " + fault);
            }
        }
        if (v instanceof ViewGroup) {
            boolean scroller = v instanceof ScrollView || v instanceof NestedScrollView || v instanceof AbsListView;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                boolean underOpenDrawer = v instanceof DrawerLayout && ((DrawerLayout) v).isDrawerOpen(GravityCompat.START)
                        && ((DrawerLayout.LayoutParams) c.getLayoutParams()).gravity == Gravity.NO_GRAVITY;
                boolean besidePage = v instanceof ViewPager && (c.getRight() <= v.getScrollX() || c.getLeft() >= v.getScrollX() + v.getWidth());
                if (!underOpenDrawer && !besidePage) {
                    walk(screen, root, c, scrolled || scroller);
                }
            }
        }
    }

    /** Whether the view shows a word, a hint, a picture or a background, itself or by a shown child. */
    private static boolean shows(View v) {
        boolean own = v.getBackground() != null || (v instanceof ImageView && ((ImageView) v).getDrawable() != null)
                || (v instanceof TextView && (((TextView) v).length() > 0 || ((TextView) v).getHint() != null));
        for (int i = 0; !own && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            own = shows(((ViewGroup) v).getChildAt(i));
        }
        return own && v.getVisibility() == View.VISIBLE;
    }

    /** The topmost clickable view at the window point, children last to first, as a touch finds it. */
    private static View hit(View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = hit(((ViewGroup) v).getChildAt(i), x, y);
            if (found != null) {
                return found;
            }
        }
        return v.isClickable() || v.hasOnClickListeners() ? v : null;
    }

    private static boolean within(View inner, View outer) {
        for (View p = inner; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == outer) {
                return true;
            }
        }
        return false;
    }

    private static String name(View v) {
        if (v == null) {
            return "nothing";
        }
        try {
            return v.getClass().getSimpleName() + ":" + (v.getId() == View.NO_ID ? "(no id)" : v.getResources().getResourceEntryName(v.getId()));
        } catch (RuntimeException e) {
            return v.getClass().getSimpleName() + ":" + v.getId();
        }
    }
}
