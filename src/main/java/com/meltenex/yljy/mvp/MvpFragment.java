package com.meltenex.yljy.mvp;

import android.content.Intent;
import android.os.Bundle;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyFragment;
import com.meltenex.yljy.ui.auth.LoginNewAct;

/**
 * Base of the fragments that keep their logic in a presenter: createPresenter makes it when the
 * fragment is created (its activity is there then), and it is detached when the fragment goes.
 * isPrepared: the fragment's view is built, so loadData can fill it.
 */
public abstract class MvpFragment<P extends MvpBasePresenter> extends MyFragment {

    protected P mvpPresenter;
    protected boolean isPrepared;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = createPresenter();
    }

    /** MvpBaseView's loading state: the activity's progress dialog. */
    public void showLoading() {
        ((MyActivity) getActivity()).showProgressDialog("正在加载...");
    }

    public void hideLoading() {
        ((MyActivity) getActivity()).removeDialog();
    }

    public void toLogin() {
        startActivity(new Intent(getActivity(), LoginNewAct.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
