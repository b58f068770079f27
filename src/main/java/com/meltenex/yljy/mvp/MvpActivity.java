package com.meltenex.yljy.mvp;

import android.os.Bundle;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;

/**
 * Base of the screens that keep their logic in a presenter: createPresenter makes it before the
 * screen is built, and it is detached (its pending requests cancelled) when the screen goes.
 */
public abstract class MvpActivity<P extends MvpBasePresenter> extends MyActivity {

    protected P mvpPresenter;

    /** The distance line of the grab screens, bound by their view bindings. */
    public TextView moneyDistince;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    /** MvpBaseView's loading state: the progress dialog. */
    public void showLoading() {
        showProgressDialog("正在加载...");
    }

    public void hideLoading() {
        removeDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
