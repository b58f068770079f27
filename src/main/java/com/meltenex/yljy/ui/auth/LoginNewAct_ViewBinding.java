/*
 * Connects LoginNewAct's view fields to their layout ids and installs the click listeners for its
 * annotated handlers. registBtn calls the no-argument onViewClicked, while the SMS and WxLogin
 * buttons call onViewClicked(View) with the clicked view, so the activity can switch on its id.
 * Every lookup is required, so a missing id or wrong view type fails at bind time.
 */
package com.meltenex.yljy.ui.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.ClearEditText;

public class LoginNewAct_ViewBinding implements Unbinder {
  private LoginNewAct target;

  /**
   * The three clickable views are held here, separately from the target's fields, because unbind
   * nulls those fields before it detaches the listeners.
   */
  private View registBtnView;
  private View loginSmsBtnView;
  private View loginWxBtnView;

  @UiThread
  public LoginNewAct_ViewBinding(LoginNewAct target) {
    // Looks the views up in the activity's decor view, so this only succeeds after
    // setAbContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewAct_ViewBinding(final LoginNewAct target, View source) {
    this.target = target;

    target.userNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'userNameView'", ClearEditText.class);
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.pwdView, "field 'pwdView'", ClearEditText.class);
    target.forgetPwdView = Utils.findRequiredViewAsType(source, R.id.forgetPwdView, "field 'forgetPwdView'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", Button.class);
    target.iconNameView = Utils.findRequiredViewAsType(source, R.id.iconNameView, "field 'iconNameView'", ImageView.class);
    target.iconPwdView = Utils.findRequiredViewAsType(source, R.id.iconPwdView, "field 'iconPwdView'", ImageView.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bgLayout, "field 'bgLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.registBtn, "field 'registBtn' and method 'onViewClicked'");
    target.registBtn = Utils.castView(view, R.id.registBtn, "field 'registBtn'", TextView.class);
    registBtnView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not open RegisterAct twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sms_btn, "field 'loginSmsBtn' and method 'onViewClicked'");
    target.loginSmsBtn = Utils.castView(view, R.id.login_sms_btn, "field 'loginSmsBtn'", TextView.class);
    loginSmsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; both buttons share one handler that tells them apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx_btn, "field 'loginWxBtn' and method 'onViewClicked'");
    target.loginWxBtn = Utils.castView(view, R.id.login_wx_btn, "field 'loginWxBtn'", TextView.class);
    loginWxBtnView = view;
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
    LoginNewAct target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameView = null;
    target.pwdView = null;
    target.forgetPwdView = null;
    target.loginBtn = null;
    target.iconNameView = null;
    target.iconPwdView = null;
    target.bgLayout = null;
    target.registBtn = null;
    target.loginSmsBtn = null;
    target.loginWxBtn = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    registBtnView.setOnClickListener(null);
    registBtnView = null;
    loginSmsBtnView.setOnClickListener(null);
    loginSmsBtnView = null;
    loginWxBtnView.setOnClickListener(null);
    loginWxBtnView = null;
  }
}
