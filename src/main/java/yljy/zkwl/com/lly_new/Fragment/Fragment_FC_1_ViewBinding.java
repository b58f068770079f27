/*
 * Binds the srl and lv views of Fragment_FC_1 by id, failing if either is missing or of the wrong
 * type. unbind nulls them and the target, and a second unbind throws IllegalStateException.
 */
package yljy.zkwl.com.lly_new.Fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.View.SRL;

public class Fragment_FC_1_ViewBinding<T extends Fragment_FC_1> implements Unbinder {
  protected T target;

  public Fragment_FC_1_ViewBinding(T target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SRL.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl = null;
    target.lv = null;

    this.target = null;
  }
}
