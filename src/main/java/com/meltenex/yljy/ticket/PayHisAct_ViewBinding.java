/*
 * Binds PayHisAct's list and two title buttons in the same way as the detail screen. The
 * constructor finds and type-checks each view by id and wires both buttons to onViewClicked
 * through debouncing listeners. unbind clears the fields and listeners, and it can run only once.
 */
package com.meltenex.yljy.ticket;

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

  private View leftBackView;
  private View rightBackView;

  @UiThread
  public PayHisAct_ViewBinding(PayHisAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayHisAct_ViewBinding(final PayHisAct target, View source) {
    this.target = target;

    View view;
    // mListView must be an IRecyclerView in the layout, or the lookup throws.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", IRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_back_btn, "field 'leftBackBtn' and method 'onViewClicked'");
    target.leftBackBtn = Utils.castView(view, R.id.left_back_btn, "field 'leftBackBtn'", ImageView.class);
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both buttons share onViewClicked, which must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.right_back_btn, "field 'rightBackBtn' and method 'onViewClicked'");
    target.rightBackBtn = Utils.castView(view, R.id.right_back_btn, "field 'rightBackBtn'", ImageView.class);
    rightBackView = view;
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
    // Throws on a second unbind, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.leftBackBtn = null;
    target.rightBackBtn = null;

    // Removing the listeners drops their captured reference to the activity.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    rightBackView.setOnClickListener(null);
    rightBackView = null;
  }
}
