/*
 * Looks up the views of OtherActivity by resource id and stores them in the activity's fields. It
 * also attaches click listeners to five of those views, and all five forward to the activity's
 * onViewClicked. The constructor does all the binding in one pass. unbind reverses it by nulling
 * every field and detaching each listener through the view references kept here. One instance
 * serves a single bind/unbind cycle: after unbind the target is null and a second call fails.
 */
package com.meltenex.yljy.startNew.cityfreight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

public class OtherActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private OtherActivity target;

  /**
   * Kept apart from the activity fields so that unbind can still reach each clicked view and
   * remove its listener after it has nulled those fields.
   */
  private View maxVolSelRef;
  private View memoRef;
  private View invoiceSelRef;
  private View yusuandetailRef;
  private View button1Ref;

  @UiThread
  public OtherActivity_ViewBinding(OtherActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherActivity_ViewBinding(final OtherActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.imgLayout, "field 'imgLayout'", RelativeLayout.class);
    target.leftBackBtn = Utils.findRequiredViewAsType(source, R.id.left_back_btn, "field 'leftBackBtn'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightBackBtn = Utils.findRequiredViewAsType(source, R.id.right_back_btn, "field 'rightBackBtn'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.maxVolView = Utils.findRequiredViewAsType(source, R.id.maxVolView, "field 'maxVolView'", TextView.class);
    // Found and cast in two steps because the same view is both stored in a field and given a
    // listener; the description names both uses for the error text.
    View view = Utils.findRequiredView(source, R.id.maxVolSelView, "field 'maxVolSelView' and method 'onViewClicked'");
    target.maxVolSelView = Utils.castView(view, R.id.maxVolSelView, "field 'maxVolSelView'", LinearLayout.class);
    maxVolSelRef = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick, which hands
    // the clicked view p0 to the activity's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSliderBtn1 = Utils.findRequiredViewAsType(source, R.id.mSliderBtn1, "field 'mSliderBtn1'", CheckBox.class);
    target.mSliderBtn4 = Utils.findRequiredViewAsType(source, R.id.mSliderBtn4, "field 'mSliderBtn4'", CheckBox.class);
    target.mSliderBtn2 = Utils.findRequiredViewAsType(source, R.id.mSliderBtn2, "field 'mSliderBtn2'", CheckBox.class);
    target.memotextview = Utils.findRequiredViewAsType(source, R.id.memotextview, "field 'memotextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.memoView, "field 'memoView' and method 'onViewClicked'");
    target.memoView = Utils.castView(view, R.id.memoView, "field 'memoView'", LinearLayout.class);
    memoRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.invoiceView = Utils.findRequiredViewAsType(source, R.id.invoiceView, "field 'invoiceView'", TextView.class);
    target.textView12 = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'textView12'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invoiceSelView, "field 'invoiceSelView' and method 'onViewClicked'");
    target.invoiceSelView = Utils.castView(view, R.id.invoiceSelView, "field 'invoiceSelView'", LinearLayout.class);
    invoiceSelRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here the field names differ from their ids (deposit_tv is bound to R.id.deposit), so a
    // change to either the field or the id must be matched on this line.
    target.deposit_tv = Utils.findRequiredViewAsType(source, R.id.deposit, "field 'deposit_tv'", EditText.class);
    target.insuredrate_tv = Utils.findRequiredViewAsType(source, R.id.insuredrate, "field 'insuredrate_tv'", TextView.class);
    target.preText = Utils.findRequiredViewAsType(source, R.id.pre_text, "field 'preText'", TextView.class);
    target.insure_tv = Utils.findRequiredViewAsType(source, R.id.insure, "field 'insure_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yusuandetail, "field 'yusuandetail' and method 'onViewClicked'");
    target.yusuandetail = Utils.castView(view, R.id.yusuandetail, "field 'yusuandetail'", TextView.class);
    yusuandetailRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button1, "field 'button1' and method 'onViewClicked'");
    target.button1 = Utils.castView(view, R.id.button1, "field 'button1'", TextView.class);
    button1Ref = view;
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
    OtherActivity target = this.target;
    // Guards against a second unbind; the local copy lets the rest of the method keep working
    // after the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLayout = null;
    target.leftBackBtn = null;
    target.leftText = null;
    target.titleText = null;
    target.rightBackBtn = null;
    target.rightText = null;
    target.maxVolView = null;
    target.maxVolSelView = null;
    target.mSliderBtn1 = null;
    target.mSliderBtn4 = null;
    target.mSliderBtn2 = null;
    target.memotextview = null;
    target.memoView = null;
    target.invoiceView = null;
    target.textView12 = null;
    target.invoiceSelView = null;
    target.deposit_tv = null;
    target.insuredrate_tv = null;
    target.preText = null;
    target.insure_tv = null;
    target.yusuandetail = null;
    target.button1 = null;

    // Each listener is an anonymous class that captures the final target, so detaching it stops
    // these views from keeping the activity reachable.
    maxVolSelRef.setOnClickListener(null);
    maxVolSelRef = null;
    memoRef.setOnClickListener(null);
    memoRef = null;
    invoiceSelRef.setOnClickListener(null);
    invoiceSelRef = null;
    yusuandetailRef.setOnClickListener(null);
    yusuandetailRef = null;
    button1Ref.setOnClickListener(null);
    button1Ref = null;
  }
}
