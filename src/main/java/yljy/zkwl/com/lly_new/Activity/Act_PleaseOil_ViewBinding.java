/*
 * Connects the six view fields of Act_PleaseOil to views in a layout. The constructor looks each
 * one up by id in source, which fails if an id is missing or has the wrong type. unbind nulls the
 * fields and the target so the activity stops holding the views.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Act_PleaseOil_ViewBinding<T extends Act_PleaseOil> implements Unbinder {
  protected T target;

  public Act_PleaseOil_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_cartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tv_cartype'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.et_carcph = Utils.findRequiredViewAsType(source, R.id.et_carcph, "field 'et_carcph'", EditText.class);
    target.et_start = Utils.findRequiredViewAsType(source, R.id.et_start, "field 'et_start'", EditText.class);
    target.et_stop = Utils.findRequiredViewAsType(source, R.id.et_stop, "field 'et_stop'", EditText.class);
    target.et_des = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'et_des'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding may be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_cartype = null;
    target.tv_time = null;
    target.et_carcph = null;
    target.et_start = null;
    target.et_stop = null;
    target.et_des = null;

    // Clearing target last is what marks this binding as released for the check above.
    this.target = null;
  }
}
