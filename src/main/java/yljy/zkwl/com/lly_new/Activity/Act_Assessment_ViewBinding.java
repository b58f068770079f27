/*
 * Binds Act_Assessment's list, its two price labels and its pay button to views under the given
 * root. unbind nulls these fields and drops the target so the activity is no longer referenced.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Act_Assessment_ViewBinding<T extends Act_Assessment> implements Unbinder {
  protected T target;

  @UiThread
  public Act_Assessment_ViewBinding(T target, View source) {
    this.target = target;

    // Every field is required, so the layout must contain all four ids with these view types.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.tv_price_1 = Utils.findRequiredViewAsType(source, R.id.tv_price_1, "field 'tv_price_1'", TextView.class);
    target.tv_price_2 = Utils.findRequiredViewAsType(source, R.id.tv_price_2, "field 'tv_price_2'", TextView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;
    target.tv_price_1 = null;
    target.tv_price_2 = null;
    target.btn_pay = null;

    this.target = null;
  }
}
