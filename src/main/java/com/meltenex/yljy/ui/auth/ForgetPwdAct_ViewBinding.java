/*
 * Binds the seven view fields of ForgetPwdAct to their layout ids and clears them again on unbind.
 * Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
 * type, fails at bind time with the quoted field name in the message. No listeners are set here;
 * ForgetPwdAct attaches its own in initView.
 */
package com.meltenex.yljy.ui.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

public class ForgetPwdAct_ViewBinding implements Unbinder {
  private ForgetPwdAct target;

  @UiThread
  public ForgetPwdAct_ViewBinding(ForgetPwdAct target) {
    // The one-argument form searches the activity's whole window, so it only finds the views once
    // the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdAct_ViewBinding(ForgetPwdAct target, View source) {
    this.target = target;

    target.phoneNumView = Utils.findRequiredViewAsType(source, R.id.phoneNumView, "field 'phoneNumView'", EditText.class);
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.pwdView, "field 'pwdView'", EditText.class);
    target.vieworyinchang = Utils.findRequiredViewAsType(source, R.id.vieworyinchang, "field 'vieworyinchang'", ImageView.class);
    target.authCodeView = Utils.findRequiredViewAsType(source, R.id.authCodeView, "field 'authCodeView'", EditText.class);
    target.getCodeBtn = Utils.findRequiredViewAsType(source, R.id.getCodeBtn, "field 'getCodeBtn'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextBtn, "field 'nextBtn'", Button.class);
    target.left_back_btn = Utils.findRequiredViewAsType(source, R.id.left_back_btn, "field 'left_back_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdAct target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumView = null;
    target.pwdView = null;
    target.vieworyinchang = null;
    target.authCodeView = null;
    target.getCodeBtn = null;
    target.nextBtn = null;
    target.left_back_btn = null;
  }
}
