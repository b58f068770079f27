/*
 * Connects TransPlusAct's fields to the views in its layout and later clears them. The
 * one-argument constructor searches the activity's whole window, and the two-argument one searches
 * under any given root view. Each lookup is required and typed, so a missing id or a view of
 * another class stops binding with an error that names the field. unbind nulls every bound field
 * and works only once per binding object.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

public class TransPlusAct_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared, which is how unbind spots a
   * second call.
   */
  private TransPlusAct target;

  @UiThread
  public TransPlusAct_ViewBinding(TransPlusAct target) {
    // Uses the window's decor view as the root, so setContentView must have run before this
    // constructor, or the lookups find no views and the first one throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransPlusAct_ViewBinding(TransPlusAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent or the view is not the given class; binding stops at the first failure, and the
    // fields assigned before it stay set.
    target.plateNoView = Utils.findRequiredViewAsType(source, R.id.plateNoView, "field 'plateNoView'", EditText.class);
    target.transTypeView = Utils.findRequiredViewAsType(source, R.id.transTypeView, "field 'transTypeView'", TextView.class);
    target.bindLayout = Utils.findRequiredViewAsType(source, R.id.bindLayout, "field 'bindLayout'", RelativeLayout.class);
    target.bdzpLayout = Utils.findRequiredViewAsType(source, R.id.bdzpLayout, "field 'bdzpLayout'", RelativeLayout.class);
    target.xszzpLayout = Utils.findRequiredViewAsType(source, R.id.xszzpLayout, "field 'xszzpLayout'", RelativeLayout.class);
    target.clzpLayout = Utils.findRequiredViewAsType(source, R.id.clzpLayout, "field 'clzpLayout'", RelativeLayout.class);
    target.safeNoView = Utils.findRequiredViewAsType(source, R.id.safeNoView, "field 'safeNoView'", EditText.class);
    target.weightView = Utils.findRequiredViewAsType(source, R.id.weightView, "field 'weightView'", TextView.class);
    target.tcphoneView = Utils.findRequiredViewAsType(source, R.id.tcphoneView, "field 'tcphoneView'", TextView.class);
    target.clImgView = Utils.findRequiredViewAsType(source, R.id.clImgView, "field 'clImgView'", ImageView.class);
    target.bdImgView = Utils.findRequiredViewAsType(source, R.id.bdImgView, "field 'bdImgView'", ImageView.class);
    target.xszImgView = Utils.findRequiredViewAsType(source, R.id.xszImgView, "field 'xszImgView'", ImageView.class);
    target.cljdView = Utils.findRequiredViewAsType(source, R.id.cljdView, "field 'cljdView'", TextView.class);
    target.bdjdView = Utils.findRequiredViewAsType(source, R.id.bdjdView, "field 'bdjdView'", TextView.class);
    target.xszjdView = Utils.findRequiredViewAsType(source, R.id.xszjdView, "field 'xszjdView'", TextView.class);
    target.driverNameView = Utils.findRequiredViewAsType(source, R.id.driverNameView, "field 'driverNameView'", TextView.class);
    // saveBtn is bound here, so the activity can attach its listener only after this constructor
    // returns.
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'saveBtn'", Button.class);
    target.editunshowLayout = Utils.findRequiredViewAsType(source, R.id.editunshowLayout, "field 'editunshowLayout'", LinearLayout.class);
    target.trans_checkbox_layout = Utils.findRequiredViewAsType(source, R.id.trans_checkbox_layout, "field 'trans_checkbox_layout'", LinearLayout.class);
    target.checkBox_ganxian_layout2 = Utils.findRequiredViewAsType(source, R.id.checkBox_ganxian_layout2, "field 'checkBox_ganxian_layout2'", LinearLayout.class);
    // Here the field and id names differ: cbCity binds trans_checkbox and cbGanxian binds
    // checkBox_ganxian, so renaming either the field or the layout id needs this line changed with
    // it.
    target.cbCity = Utils.findRequiredViewAsType(source, R.id.trans_checkbox, "field 'cbCity'", CheckBox.class);
    target.snCityView = Utils.findRequiredViewAsType(source, R.id.snCityView, "field 'snCityView'", TextView.class);
    target.checkBox_ganxian_layout = Utils.findRequiredViewAsType(source, R.id.checkBox_ganxian_layout, "field 'checkBox_ganxian_layout'", LinearLayout.class);
    target.cbGanxian = Utils.findRequiredViewAsType(source, R.id.checkBox_ganxian, "field 'cbGanxian'", CheckBox.class);
    target.gxStartCityView = Utils.findRequiredViewAsType(source, R.id.gxStartCityView, "field 'gxStartCityView'", TextView.class);
    target.gxFxCityView = Utils.findRequiredViewAsType(source, R.id.gxFxCityView, "field 'gxFxCityView'", TextView.class);
    target.checkBox_gps = Utils.findRequiredViewAsType(source, R.id.checkBox_gps, "field 'checkBox_gps'", CheckBox.class);
    // Two more fields whose names differ from their ids: checkBoxAgreement binds
    // checkBox_agreement and tvXieyi binds tv_xieyi.
    target.checkBoxAgreement = Utils.findRequiredViewAsType(source, R.id.checkBox_agreement, "field 'checkBoxAgreement'", CheckBox.class);
    target.plateAreaView = Utils.findRequiredViewAsType(source, R.id.plateAreaView, "field 'plateAreaView'", TextView.class);
    // These fields are bound the same way as the rest; each still has to exist with the given
    // class in the layout, or construction fails.
    target.imageView21630 = Utils.findRequiredViewAsType(source, R.id.imageView21630, "field 'imageView21630'", ImageView.class);
    target.titleTextView18 = Utils.findRequiredViewAsType(source, R.id.titleTextView18, "field 'titleTextView18'", TextView.class);
    target.rightImgView20 = Utils.findRequiredViewAsType(source, R.id.rightImgView20, "field 'rightImgView20'", ImageView.class);
    target.textView121 = Utils.findRequiredViewAsType(source, R.id.textView121, "field 'textView121'", TextView.class);
    target.imageView223 = Utils.findRequiredViewAsType(source, R.id.imageView223, "field 'imageView223'", ImageView.class);
    target.titleTextView25 = Utils.findRequiredViewAsType(source, R.id.titleTextView25, "field 'titleTextView25'", TextView.class);
    target.rightImgView28 = Utils.findRequiredViewAsType(source, R.id.rightImgView28, "field 'rightImgView28'", ImageView.class);
    target.imageView229 = Utils.findRequiredViewAsType(source, R.id.imageView229, "field 'imageView229'", ImageView.class);
    target.titleTextView31 = Utils.findRequiredViewAsType(source, R.id.titleTextView31, "field 'titleTextView31'", TextView.class);
    target.rightImgView34 = Utils.findRequiredViewAsType(source, R.id.rightImgView34, "field 'rightImgView34'", ImageView.class);
    target.imageView235 = Utils.findRequiredViewAsType(source, R.id.imageView235, "field 'imageView235'", ImageView.class);
    target.titleTextView37 = Utils.findRequiredViewAsType(source, R.id.titleTextView37, "field 'titleTextView37'", TextView.class);
    target.rightImgView40 = Utils.findRequiredViewAsType(source, R.id.rightImgView40, "field 'rightImgView40'", ImageView.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", ScrollView.class);
  }

  /**
   * Clears the guard field first and then every bound field, so any later unbind call throws
   * instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    TransPlusAct target = this.target;
    // Reached when unbind is called a second time on the same binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds these views, so its code must not touch any of these
    // fields once unbind has run, or it will hit a NullPointerException.
    target.plateNoView = null;
    target.transTypeView = null;
    target.bindLayout = null;
    target.bdzpLayout = null;
    target.xszzpLayout = null;
    target.clzpLayout = null;
    target.safeNoView = null;
    target.weightView = null;
    target.tcphoneView = null;
    target.clImgView = null;
    target.bdImgView = null;
    target.xszImgView = null;
    target.cljdView = null;
    target.bdjdView = null;
    target.xszjdView = null;
    target.driverNameView = null;
    target.saveBtn = null;
    target.editunshowLayout = null;
    target.trans_checkbox_layout = null;
    target.checkBox_ganxian_layout2 = null;
    target.cbCity = null;
    target.snCityView = null;
    target.checkBox_ganxian_layout = null;
    target.cbGanxian = null;
    target.gxStartCityView = null;
    target.gxFxCityView = null;
    target.checkBox_gps = null;
    target.checkBoxAgreement = null;
    target.plateAreaView = null;
    target.imageView21630 = null;
    target.titleTextView18 = null;
    target.rightImgView20 = null;
    target.textView121 = null;
    target.imageView223 = null;
    target.titleTextView25 = null;
    target.rightImgView28 = null;
    target.imageView229 = null;
    target.titleTextView31 = null;
    target.rightImgView34 = null;
    target.imageView235 = null;
    target.titleTextView37 = null;
    target.rightImgView40 = null;
    target.tvXieyi = null;
    target.scrollView1 = null;
  }
}
