/*
 * Binds the six annotated view fields of GrabAddResultActivity to the views with the same ids, and
 * clears them again on unbind.
 */
package com.meltenex.yljy.ui.grabbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;


 public class GrabAddResultActivity_ViewBinding implements Unbinder {
  private GrabAddResultActivity target;

  @UiThread
  public GrabAddResultActivity_ViewBinding(GrabAddResultActivity target) {
    // Looks views up in the window's decor view, so it works only after the content view is set,
    // as in onCreate after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrabAddResultActivity_ViewBinding(GrabAddResultActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when a required view is missing or has the
    // wrong type.
    target.leftBackBtn = Utils.findRequiredViewAsType(source, R.id.left_back_btn, "field 'leftBackBtn'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.allocateSecond = Utils.findRequiredViewAsType(source, R.id.allocate_second, "field 'allocateSecond'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    target.addMoney = Utils.findRequiredViewAsType(source, R.id.add_money, "field 'addMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrabAddResultActivity target = this.target;
    // A second unbind throws, because the first call nulls target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released after unbinding.
    target.leftBackBtn = null;
    target.leftText = null;
    target.titleText = null;
    target.allocateSecond = null;
    target.totalMoney = null;
    target.addMoney = null;
  }
}
