/*
 * Looks up R.id.lv in the given view and stores it in the fragment's lv field. unbind clears that
 * field and the target reference, and throws if called a second time.
 */
package yljy.zkwl.com.lly_new.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.View.MyListVIew;

/**
 * 用于绑定的ViewBinding类
 */
public class Fragment_1_ViewBinding<T extends Fragment_1> implements Unbinder {
  protected T target;

  public Fragment_1_ViewBinding(T target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListVIew.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;

    this.target = null;
  }
}
