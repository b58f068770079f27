package com.meltenex.yljy.thirdparty.llPay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.SpUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import backend.State;
import backend.WalletHandlers;

/**
 * What the wallet tests share: the backend stand-in on a free port with URLContent.URL_PRE pointed at it,
 * a user logged in as the program keeps it (the AUTHORIZATION of "app_share", the profile the program
 * read at login), and waiting for the screens' HTTP answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WalletTestBase {
    static final String PAYWORD = "135790";

    protected Backend backend;
    protected State.User user;
    protected Context context;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        URLContent.URL_PRE = backend.url();
        context = RuntimeEnvironment.getApplication();
        user = backend.state.addUser("13800000001", "123456");
        user.profile.put("name", "李四");
        user.profile.put("idcardno", "110101199003071233");
        user.profile.put("idcard_real", "2");
        String token = backend.state.newToken();
        backend.state.login(token, user);
        context.getSharedPreferences("app_share", Context.MODE_PRIVATE).edit()
                .putString("authorize", "Bearer " + token).commit();
        UserInfo info = new UserInfo();
        info.setName("李四");
        info.setIdcard_real("2");
        info.setPayword_real("2");
        InitBaseData.cachedUserInfo = info;
        // AbHttpUtil keeps the context it was first made with: a new one for each test's Application
        java.lang.reflect.Field http = AbHttpUtil.class.getDeclaredField("instance");
        http.setAccessible(true);
        http.set(null, null);
        // ButterKnife drops clicks until a runnable it posted ran; one left over by an earlier test would drop ours
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    @After
    public void stopBackend() {
        WXAPIFactory.setPaid(false);
        InitBaseData.cachedUserInfo = null;
        backend.stop();
    }

    /** The user's account on the server: its balance and pay password. */
    protected Map<String, Object> account(String balance, String payword) {
        Map<String, Object> wallet = WalletHandlers.wallet(backend.state, user.phone);
        wallet.put("balance", balance);
        wallet.put("payword", payword == null ? "" : payword);
        return wallet;
    }

    protected String balance() {
        return String.valueOf(WalletHandlers.wallet(backend.state, user.phone).get("balance"));
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(context, screen)).setup().get();
    }

    /** The screen the given one started last, started as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper (where the answers arrive) until the condition holds, for up to 10 s. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    protected void waitForToast(final String text) throws Exception {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view has a size and stands wholly inside its window. */
    protected static boolean inWindow(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= view.getRootView().getWidth() && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Intent setpwd() {
        return new Intent().putExtra("title", "设置支付密码").putExtra("todo", "setpwd");
    }

    /** Sets the pay password on the set-password screen (PayAuthAct), typed twice. */
    protected void setPassword(PayAuthAct first, String key) throws Exception {
        ((TextView) first.findViewById(com.meltenex.yljy.R.id.pwdEditText)).setText(key);
        PayAuthAct confirm = next(first, PayAuthAct.class);
        ((TextView) confirm.findViewById(com.meltenex.yljy.R.id.pwdEditText)).setText(key);
        if (confirm.findViewById(com.meltenex.yljy.R.id.okBtn).getVisibility() != View.VISIBLE) {
            throw new AssertionError("the two entries differ");
        }
        click(confirm.findViewById(com.meltenex.yljy.R.id.okBtn));
        waitFor(confirm::isFinishing);
    }

    /** Asks to withdraw the money to the bound WeChat account (InOutAccountAct), which shows the pay-key dialog. */
    protected InOutAccountAct withdraw(String money) {
        SpUtils.put(context, "openid", "o-13800000001");
        SpUtils.put(context, "unionid", "u-13800000001");
        InOutAccountAct screen = start(InOutAccountAct.class, new Intent().putExtra("title", "提现")
                .putExtra("oprea", "out").putExtra("balance", 100.0));
        ((TextView) screen.findViewById(com.meltenex.yljy.R.id.moneyView)).setText(money);
        click(screen.findViewById(com.meltenex.yljy.R.id.nextBtn));
        return screen;
    }

    protected static View way(BillPayActNew screen, int position) {
        ListView ways = screen.findViewById(com.meltenex.yljy.R.id.mListView);
        return ways.getAdapter().getView(position, null, ways);
    }

    protected static void choose(BillPayActNew screen, int position) {
        ListView ways = screen.findViewById(com.meltenex.yljy.R.id.mListView);
        ways.performItemClick(way(screen, position), position, position);
    }

    /** Pays on the cashier (BillPayActNew) from the balance (way 0) with the pay password. */
    public static void payWithBalance(BillPayActNew screen, String key) {
        choose(screen, 0);
        click(screen.findViewById(com.meltenex.yljy.R.id.payBtn));
        enterPayKey(screen, key);
    }

    /** Types the pay password into the pay-key dialog (PayAuthFrm) a pay screen shows. */
    protected static void enterPayKey(FragmentActivity screen, String key) {
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("PayAuthFrm").getView();
        ((TextView) dialog.findViewById(com.meltenex.yljy.R.id.pwdEditText)).setText(key);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
