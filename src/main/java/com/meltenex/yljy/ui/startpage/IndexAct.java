/*
 * Runs the welcome screen: it plays an image animation, then asks IndexPresenter to check
 * authorization and load the dictionary before leaving the screen. onCreate sets the layout, init
 * loads three animations and starts the fade-in, and setListener chains the follow-up steps. The
 * presenter reports back through getDataSuccess, which calls toMain, or through getDataFail, which
 * shows the error text and records a failure. networkStatus is the shared flag that makes onResume
 * retry the check after a failure.
 */
package com.meltenex.yljy.ui.startpage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.mvp.MvpActivity;
import com.meltenex.yljy.mvp.MvpBaseView;

/**
 * 欢迎界面
 */
public class IndexAct extends MvpActivity<IndexPresenter> implements MvpBaseView {

    @BindView(R.id.guide_picture)
    ImageView mShowPicture;
    @BindView(R.id.guide_content)
    TextView mShowText;
    @BindView(R.id.errorTextView)
    TextView errorTextView;

    /**
     * Null until a load fails, then "error". Nothing in this class resets it, so every later
     * resume re-runs checkAuthorize.
     */
    private String networkStatus;

    private Animation mFadeIn;
    private Animation mFadeInScale;
    private Animation mFadeOut;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.start_index);
        init();
        // setListener runs after init has already started mFadeIn, but the animation only plays on
        // later frames, so its listener is still in place when the animation ends.
        setListener();

    }

    @Override
    protected IndexPresenter createPresenter() {
        return new IndexPresenter(this, this);
    }


    private void setListener() {
        mFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The network check starts only once the 2000 ms fade-in has finished, so the
                // picture is always shown for that long first.
                mvpPresenter.checkAuthorize();
            }
        });
        mFadeInScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mShowPicture.startAnimation(mFadeOut);
            }
        });
        mFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    private void init() {
        mFadeIn = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
        // Each setDuration overrides whatever duration the animation resource defines: 2000 ms for
        // both fade-ins and 500 ms for the fade-out.
        mFadeIn.setDuration(2000);
        mFadeInScale = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in_scale);
        mFadeInScale.setDuration(2000);
        mFadeOut = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_out);
        mFadeOut.setDuration(500);
        mShowPicture.setImageDrawable(getResources().getDrawable(R.mipmap.index));
        mShowPicture.startAnimation(mFadeIn);
    }

    @Override
    public void getDataSuccess(BaseBean model) {
        // Any successful load leads to toMain, whatever the bean contains.
        toMain(this);
    }

    @Override
    public void getDataFail(String msg) {
        // Guarded because the bound view may already be cleared when a late callback arrives.
        if (errorTextView != null) {
            errorTextView.setVisibility(View.VISIBLE);
        }
        networkStatus = "error";
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        // Retries only after a recorded failure. It hides the error text and starts the check
        // again, so returning to the app after a network error tries once more without replaying
        // the animation.
        if (!AbStrUtil.isEmpty(networkStatus)) {
            if (errorTextView != null) {
                errorTextView.setVisibility(View.GONE);
            }
            mvpPresenter.checkAuthorize();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
