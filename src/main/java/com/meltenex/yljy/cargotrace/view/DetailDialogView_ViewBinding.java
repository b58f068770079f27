/*
 * Connects DetailDialogView's annotated fields and click method to the views in its inflated
 * layout. The constructor looks up each required view by id, casts it to the field's type, and
 * attaches debounced click listeners that route to onViewClicked. unbind clears every field and
 * listener and can run only once.
 */
package com.meltenex.yljy.cargotrace.view;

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
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131297072;

  private View view2131296574;

  @UiThread
  public DetailDialogView_ViewBinding(DetailDialogView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'left_btn' and method 'onViewClicked'");
    target.left_btn = Utils.castView(view, R.id.left_btn, "field 'left_btn'", TextView.class);
    view2131297072 = view;
    // A debounced listener ignores repeat taps arriving before the next frame, so one tap calls
    // onViewClicked once.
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
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_btn = null;
    target.title_tv = null;
    target.close_btn = null;
    target.total_money = null;
    target.bottomList = null;

    view2131297072.setOnClickListener(null);
    view2131297072 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;
  }
}
