/*
 * Binds CarOwnerActivity's web view and seek bar fields to their views by id, and clears both
 * fields again in unbind.
 */
package com.meltenex.yljy.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.meltenex.yljy.R;

public class CarOwnerActivity_ViewBinding implements Unbinder {
  private CarOwnerActivity target;

  @UiThread
  public CarOwnerActivity_ViewBinding(CarOwnerActivity target) {
    // With no root given, views are looked up from the activity window's decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarOwnerActivity_ViewBinding(CarOwnerActivity target, View source) {
    this.target = target;

    target.wView = Utils.findRequiredViewAsType(source, R.id.invite_webView, "field 'wView'", WebView.class);
    target.webSbr = Utils.findRequiredViewAsType(source, R.id.web_sbr, "field 'webSbr'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarOwnerActivity target = this.target;
    // unbind may run only once: the first call nulls target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wView = null;
    target.webSbr = null;
  }
}
