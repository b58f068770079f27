package com.meltenex.yljy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;
import backend.CoreHandlers;

import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.ui.auth.LoginNewAct;
import com.meltenex.yljy.ui.startpage.WelcomeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The yljy program's start, run on Robolectric against the backend stand-in: the launcher's guide
 * pages, the start button, IndexAct (authorize, dictionary), the main tabs, and the log in as the
 * stand-in's user where the program asks for it. Prints
 * each screen's class and the texts of its visible views. Asserts nothing: it is the README's
 * start command, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class YljyStart {

    static final String PHONE = "13800000000";
    static final String PASSWORD = "123456";

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0);
        try {
            CoreHandlers.newUser(backend.state, PHONE, PASSWORD);
            pointAt(backend);
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());

            Activity welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
            idle(500);
            grantPermissions(welcome);
            idle(500);
            print(welcome);
            ViewPager pager = (ViewPager) welcome.findViewById(R.id.whatsnew_viewpager);
            for (int i = 1; pager != null && i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i);
                idle(100);
                System.out.println("-- guide page " + (i + 1));
            }
            if (pager != null) {
                currentPage(pager).findViewById(R.id.startBtn).performClick();
            }
            Activity screen = welcome;
            Activity previous = null;
            for (int step = 0; step < 3; step++) {
                Intent next = waitForNext(screen, 15000);
                if (next == null) {
                    System.out.println("(" + screen.getClass().getSimpleName() + " starts no other screen)");
                    break;
                }
                previous = screen;
                screen = open(next);
                idle(3000);
                print(screen);
            }
            if (screen instanceof LoginNewAct) {
                // the flow asks for a log in: the stand-in's user logs in, and the login screen
                // closes over the main tabs
                System.out.println("-- log in as " + PHONE);
                ((EditText) screen.findViewById(R.id.userNameView)).setText(PHONE);
                ((EditText) screen.findViewById(R.id.pwdView)).setText(PASSWORD);
                screen.findViewById(R.id.loginBtn).performClick();
                for (int t = 0; t < 150 && !screen.isFinishing(); t++) {
                    idle(100);
                }
                idle(2000);
                print(previous);
            }
        } finally {
            backend.stop();
        }
    }

    /** Points the program at the stand-in (its settings: URLContent.URL_PRE and WS_URL). */
    static void pointAt(Backend backend) {
        URLContent.URL_PRE = backend.url();
        URLContent.WS_URL = backend.push.wsUrl();
    }

    /** Runs the main looper for the given time (clock and real time), letting replies come in. */
    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next screen of the program the activity (or the application) starts, waiting up to the
     * given time. Permission requests on the way are answered as a user who grants them; other
     * system screens are passed over.
     */
    static Intent waitForNext(Activity screen, long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                return next;
            }
            if (next != null && REQUEST_PERMISSIONS.equals(next.getAction())) {
                grantPermissions(screen);
            }
            idle(100);
        }
        return null;
    }

    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** Answers the activity's pending permission requests the way the system's dialog does when the user allows. */
    static void grantPermissions(Activity screen) {
        ShadowActivity.IntentForResult request;
        while ((request = shadowOf(screen).getNextStartedActivityForResult()) != null) {
            if (!REQUEST_PERMISSIONS.equals(request.intent.getAction())) {
                continue;
            }
            String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            int[] results = new int[names.length];
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            Intent data = new Intent(REQUEST_PERMISSIONS)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
            shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, data);
        }
    }

    /** The page the pager shows now. */
    static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return pager.getChildAt(0);
    }

    /** Creates the intent's activity as Android does. */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void print(Activity activity) {
        System.out.println("== screen " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView(), "  ");
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent + " ");
            }
        }
    }
}
