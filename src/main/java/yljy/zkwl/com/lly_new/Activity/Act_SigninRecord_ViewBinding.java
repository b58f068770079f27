/*
 * Looks up the record list and month label by id in the source view and assigns them to the
 * activity's fields. unbind nulls both fields and the target, and a second unbind throws. Both
 * lookups are required, so a missing id or wrong type fails at construction.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Act_SigninRecord_ViewBinding<T extends Act_SigninRecord> implements Unbinder {
  protected T target;

  public Act_SigninRecord_ViewBinding(T target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;
    target.tv_time = null;

    this.target = null;
  }
}
