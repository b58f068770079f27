package com.meltenex.yljy.mvp;

import android.os.Bundle;

import com.meltenex.yljy.base.common.MyFragment;

/**
 * Base of the fragments that keep their logic in a presenter: createPresenter makes it when the
 * fragment is created (its activity is there then), and it is detached when the fragment goes.
 */
public abstract class MvpFragment<P extends MvpBasePresenter> extends MyFragment {

    protected P mvpPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
