/*
 * Binds the srl and lv views of an Act_plRecord to its fields by id and clears them again in
 * unbind, which may be called only once.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.View.SRL;

public class Act_plRecord_ViewBinding<T extends Act_plRecord> implements Unbinder {
  protected T target;

  public Act_plRecord_ViewBinding(T target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SRL.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.lv = null;
  }
}
