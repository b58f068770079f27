/*
 * ButterKnife binder for Act_SelectCar. It binds lv and ll_addnewcar, throwing if either id is
 * missing or has another type, and nulls both on unbind. Calling unbind twice throws.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Act_SelectCar_ViewBinding<T extends Act_SelectCar> implements Unbinder {
  protected T target;

  public Act_SelectCar_ViewBinding(T target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ll_addnewcar = Utils.findRequiredViewAsType(source, R.id.ll_addnewcar, "field 'll_addnewcar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;
    target.ll_addnewcar = null;

    this.target = null;
  }
}
