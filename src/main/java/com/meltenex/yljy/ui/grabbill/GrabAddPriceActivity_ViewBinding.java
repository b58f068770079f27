/*
 * Binds the views of GrabAddPriceActivity. The constructor looks up each required view under the
 * given root, stores it in the activity's fields, and attaches click listeners to btn_ok and
 * addpriceGrab that both call onViewClicked. unbind clears those fields and listeners and can
 * succeed only once, because it nulls the stored target.
 */
package com.meltenex.yljy.ui.grabbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.NumberPickerView;

public class GrabAddPriceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private GrabAddPriceActivity target;

  /**
   * These two views are kept so unbind can detach their click listeners.
   */
  private View btnOkView;
  private View addpriceGrabView;

  @UiThread
  public GrabAddPriceActivity_ViewBinding(GrabAddPriceActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrabAddPriceActivity_ViewBinding(final GrabAddPriceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has the wrong type.
    target.leftBackBtn = Utils.findRequiredViewAsType(source, R.id.left_back_btn, "field 'leftBackBtn'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightBackBtn = Utils.findRequiredViewAsType(source, R.id.right_back_btn, "field 'rightBackBtn'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    // btn_ok is found once and then cast, because it supplies both the btnOk field and the view
    // that gets a listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so one tap cannot
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chooseItem = Utils.findRequiredViewAsType(source, R.id.choose_item, "field 'chooseItem'", NumberPickerView.class);
    view = Utils.findRequiredView(source, R.id.addpriceGrab, "field 'addpriceGrab' and method 'onViewClicked'");
    target.addpriceGrab = Utils.castView(view, R.id.addpriceGrab, "field 'addpriceGrab'", TextView.class);
    addpriceGrabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addpricelist = Utils.findRequiredViewAsType(source, R.id.addpricelist, "field 'addpricelist'", ListView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'secondTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrabAddPriceActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBackBtn = null;
    target.leftText = null;
    target.titleText = null;
    target.rightBackBtn = null;
    target.rightText = null;
    target.title = null;
    target.title1 = null;
    target.btnOk = null;
    target.chooseItem = null;
    target.addpriceGrab = null;
    target.addpricelist = null;
    target.moneyText = null;
    target.secondTv = null;

    // Listeners are removed so the views no longer refer back to the activity through target.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    addpriceGrabView.setOnClickListener(null);
    addpriceGrabView = null;
  }
}
