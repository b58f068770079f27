/*
 * Wires the eight view fields of Act_AddnewCar to views looked up by id under the given source
 * view, and releases them on unbind.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Act_AddnewCar_ViewBinding<T extends Act_AddnewCar> implements Unbinder {
  protected T target;

  public Act_AddnewCar_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is missing or the view has
    // another type, so the layout must contain all eight.
    target.et_carname = Utils.findRequiredViewAsType(source, R.id.et_carname, "field 'et_carname'", EditText.class);
    target.et_carchangdu = Utils.findRequiredViewAsType(source, R.id.et_carchangdu, "field 'et_carchangdu'", EditText.class);
    target.et_carkuandu = Utils.findRequiredViewAsType(source, R.id.et_carkuandu, "field 'et_carkuandu'", EditText.class);
    target.et_cargaodu = Utils.findRequiredViewAsType(source, R.id.et_cargaodu, "field 'et_cargaodu'", EditText.class);
    target.et_carzhouju = Utils.findRequiredViewAsType(source, R.id.et_carzhouju, "field 'et_carzhouju'", EditText.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.tv_chexing = Utils.findRequiredViewAsType(source, R.id.tv_chexing, "field 'tv_chexing'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the end of the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_carname = null;
    target.et_carchangdu = null;
    target.et_carkuandu = null;
    target.et_cargaodu = null;
    target.et_carzhouju = null;
    target.et_num = null;
    target.tv_chexing = null;
    target.tv_submit = null;

    // Clearing target lets the activity be collected and marks this binding as used.
    this.target = null;
  }
}
