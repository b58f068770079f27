package yljy.zkwl.com.lly_new.Fragment;

import android.os.Handler;
import android.os.Looper;

import yljy.zkwl.com.lly_new.Activity.Act_Start;
import yljy.zkwl.com.lly_new.BaseFragment;
import yljy.zkwl.com.lly_new.R;

/**
 * Act_Start's page 0: the start picture. After a moment it hands on to Act_Start.loadingFinish,
 * which authorises and checks the login.
 */
public class Fragment_Start extends BaseFragment {
    /** How long the start picture shows, in milliseconds. */
    public static long SHOW_TIME = 1500;

    @Override
    protected int setView() {
        return R.layout.fragment_start;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Act_Start.act != null && !Act_Start.act.isFinishing()) {
                    Act_Start.act.loadingFinish();
                }
            }
        }, SHOW_TIME);
    }
}
