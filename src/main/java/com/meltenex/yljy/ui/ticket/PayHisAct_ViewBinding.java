/*
 * Binds PayHisAct's list and its two title-bar buttons, and routes clicks on both buttons to
 * onViewClicked through debouncing listeners. unbind nulls the three fields, detaches the
 * listeners, and throws if it is called a second time.
 */
package com.meltenex.yljy.ui.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.meltenex.yljy.R;

public class PayHisAct_ViewBinding implements Unbinder {
  private PayHisAct target;

  private View leftBackBtnView;
  private View rightBackBtnView;

  @UiThread
  public PayHisAct_ViewBinding(PayHisAct target) {
    // Looks up views under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayHisAct_ViewBinding(final PayHisAct target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout has no mListView id or if that view is not an
    // IRecyclerView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", IRecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.left_back_btn, "field 'leftBackBtn' and method 'onViewClicked'");
    target.leftBackBtn = Utils.castView(view, R.id.left_back_btn, "field 'leftBackBtn'", ImageView.class);
    leftBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_back_btn, "field 'rightBackBtn' and method 'onViewClicked'");
    target.rightBackBtn = Utils.castView(view, R.id.right_back_btn, "field 'rightBackBtn'", ImageView.class);
    rightBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayHisAct target = this.target;
    // A target already set to null means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.leftBackBtn = null;
    target.rightBackBtn = null;

    // The listeners reference the activity, so they are removed before the saved views are
    // released.
    leftBackBtnView.setOnClickListener(null);
    leftBackBtnView = null;
    rightBackBtnView.setOnClickListener(null);
    rightBackBtnView = null;
  }
}
