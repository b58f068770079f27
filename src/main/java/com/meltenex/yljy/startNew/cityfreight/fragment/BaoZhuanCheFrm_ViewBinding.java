/*
 * Wires the views of a BaoZhuanCheFrm layout into that fragment's fields and clears them again.
 * The constructor looks up each view by id under the given root and casts it to the field's type.
 * unbind drops the link to the fragment and sets each of those fields back to null. The two steps
 * must run in that order, once each: construct when the view exists, unbind when it goes away.
 */
package com.meltenex.yljy.startNew.cityfreight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

public class BaoZhuanCheFrm_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private BaoZhuanCheFrm target;

  /**
   * Must run on the UI thread, with source being the inflated root that contains every id listed
   * below; a missing id or a view of another class makes findRequiredViewAsType throw, with the
   * quoted field description in its message, and fields assigned before the failure stay set.
   */
  @UiThread
  public BaoZhuanCheFrm_ViewBinding(BaoZhuanCheFrm target, View source) {
    this.target = target;

    // Each lookup is independent, so the order here only decides which missing view is reported
    // first.
    target.start_addr = Utils.findRequiredViewAsType(source, R.id.start_addr, "field 'start_addr'", TextView.class);
    target.startPosSelView = Utils.findRequiredViewAsType(source, R.id.startPosSelView, "field 'startPosSelView'", LinearLayout.class);
    target.end_addr = Utils.findRequiredViewAsType(source, R.id.end_addr, "field 'end_addr'", TextView.class);
    target.endPosSelView = Utils.findRequiredViewAsType(source, R.id.endPosSelView, "field 'endPosSelView'", LinearLayout.class);
    target.cargoTypeSelView = Utils.findRequiredViewAsType(source, R.id.cargoTypeSelView, "field 'cargoTypeSelView'", LinearLayout.class);
    target.yusuandetail = Utils.findRequiredViewAsType(source, R.id.yusuandetail, "field 'yusuandetail'", TextView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    target.textView10 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'textView10'", TextView.class);
    target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", ScrollView.class);
    target.endName = Utils.findRequiredViewAsType(source, R.id.endName, "field 'endName'", TextView.class);
    target.cargoTypeselect = Utils.findRequiredViewAsType(source, R.id.cargoTypeselect, "field 'cargoTypeselect'", TextView.class);
    // Field and id names differ in places: preText comes from pre_text, topBtn1 to topBtn4 from
    // top_btn1 to top_btn4, and carName from car_name.
    target.preText = Utils.findRequiredViewAsType(source, R.id.pre_text, "field 'preText'", TextView.class);
    target.topBtn1 = Utils.findRequiredViewAsType(source, R.id.top_btn1, "field 'topBtn1'", ImageView.class);
    target.topBtn2 = Utils.findRequiredViewAsType(source, R.id.top_btn2, "field 'topBtn2'", ImageView.class);
    target.topBtn3 = Utils.findRequiredViewAsType(source, R.id.top_btn3, "field 'topBtn3'", ImageView.class);
    target.topBtn4 = Utils.findRequiredViewAsType(source, R.id.top_btn4, "field 'topBtn4'", ImageView.class);
    target.radio0 = Utils.findRequiredViewAsType(source, R.id.radio0, "field 'radio0'", RadioButton.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
    target.carName = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'carName'", TextView.class);
    target.qibuMoney = Utils.findRequiredViewAsType(source, R.id.qibu_money, "field 'qibuMoney'", TextView.class);
    target.carWeight = Utils.findRequiredViewAsType(source, R.id.car_weight, "field 'carWeight'", TextView.class);
    target.carLength = Utils.findRequiredViewAsType(source, R.id.car_length, "field 'carLength'", TextView.class);
    target.textView21 = Utils.findRequiredViewAsType(source, R.id.textView21, "field 'textView21'", TextView.class);
    target.textView22 = Utils.findRequiredViewAsType(source, R.id.textView22, "field 'textView22'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.cargoTypeView = Utils.findRequiredViewAsType(source, R.id.cargoTypeView, "field 'cargoTypeView'", TextView.class);
    target.jfStartView = Utils.findRequiredViewAsType(source, R.id.jfStartView, "field 'jfStartView'", TextView.class);
    // button0 is bound as a TextView, not a Button, so code using it may only rely on TextView
    // methods.
    target.button0 = Utils.findRequiredViewAsType(source, R.id.button0, "field 'button0'", TextView.class);
    target.topIcon1 = Utils.findRequiredViewAsType(source, R.id.top_icon1, "field 'topIcon1'", ImageView.class);
    target.topIcon2 = Utils.findRequiredViewAsType(source, R.id.top_icon2, "field 'topIcon2'", ImageView.class);
    target.topIcon3 = Utils.findRequiredViewAsType(source, R.id.top_icon3, "field 'topIcon3'", ImageView.class);
    target.topIcon4 = Utils.findRequiredViewAsType(source, R.id.top_icon4, "field 'topIcon4'", ImageView.class);
    target.jfEndView = Utils.findRequiredViewAsType(source, R.id.jfEndView, "field 'jfEndView'", TextView.class);
    // insure_tv is read from the id insure, not from an id matching the field name.
    target.insure_tv = Utils.findRequiredViewAsType(source, R.id.insure, "field 'insure_tv'", TextView.class);
    // checkBox1 is bound as a LinearLayout, so it has no checked state of its own to query.
    target.checkBox1 = Utils.findRequiredViewAsType(source, R.id.checkBox1, "field 'checkBox1'", LinearLayout.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the fields below can still be
    // reset after this binding forgets the fragment.
    BaoZhuanCheFrm target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the views be collected after the fragment's view is destroyed,
    // and any later use of them in the fragment fails with a NullPointerException instead of
    // touching a stale view.
    target.start_addr = null;
    target.startPosSelView = null;
    target.end_addr = null;
    target.endPosSelView = null;
    target.cargoTypeSelView = null;
    target.yusuandetail = null;
    target.button1 = null;
    target.textView10 = null;
    target.scrollView1 = null;
    target.endName = null;
    target.cargoTypeselect = null;
    target.preText = null;
    target.topBtn1 = null;
    target.topBtn2 = null;
    target.topBtn3 = null;
    target.topBtn4 = null;
    target.radio0 = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.carName = null;
    target.qibuMoney = null;
    target.carWeight = null;
    target.carLength = null;
    target.textView21 = null;
    target.textView22 = null;
    target.itemLayout = null;
    target.cargoTypeView = null;
    target.jfStartView = null;
    target.button0 = null;
    target.topIcon1 = null;
    target.topIcon2 = null;
    target.topIcon3 = null;
    target.topIcon4 = null;
    target.jfEndView = null;
    target.insure_tv = null;
    target.checkBox1 = null;
    target.tvXieyi = null;
  }
}
