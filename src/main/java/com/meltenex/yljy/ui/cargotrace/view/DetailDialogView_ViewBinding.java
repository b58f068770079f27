/*
 * Binds DetailDialogView's fields to views inside the inflated source view, looking each one up by
 * id. Each lookup is required, so a missing id or wrong view type throws. The message passed to
 * each lookup names the field that failed. The left and close buttons get listeners that forward
 * to target.onViewClicked. unbind nulls every field and detaches both listeners, and may be called
 * only once.
 */
package com.meltenex.yljy.ui.cargotrace.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

public class DetailDialogView_ViewBinding implements Unbinder {
  private DetailDialogView target;

  /**
   * Kept so that unbind can remove the listener from the left button.
   */
  private View view2131297073;

  /**
   * Kept so that unbind can remove the listener from the close button.
   */
  private View view2131296574;

  @UiThread
  public DetailDialogView_ViewBinding(DetailDialogView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'left_btn' and method 'onViewClicked'");
    target.left_btn = Utils.castView(view, R.id.left_btn, "field 'left_btn'", TextView.class);
    view2131297073 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been released, so one tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'close_btn' and method 'onViewClicked'");
    target.close_btn = Utils.castView(view, R.id.close_btn, "field 'close_btn'", RelativeLayout.class);
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.total_money = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'total_money'", TextView.class);
    target.bottomList = Utils.findRequiredViewAsType(source, R.id.bottom_list, "field 'bottomList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailDialogView target = this.target;
    // Clearing the target first makes a second unbind call throw instead of touching views it has
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_btn = null;
    target.title_tv = null;
    target.close_btn = null;
    target.total_money = null;
    target.bottomList = null;

    view2131297073.setOnClickListener(null);
    view2131297073 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;
  }
}
