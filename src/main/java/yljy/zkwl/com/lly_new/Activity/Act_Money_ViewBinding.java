/*
 * Binds Act_Money's refresh layout, list and month label from the source view in the ButterKnife
 * pattern, and unbind clears them again.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.View.SRL;

public class Act_Money_ViewBinding<T extends Act_Money> implements Unbinder {
  protected T target;

  @UiThread
  public Act_Money_ViewBinding(T target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SRL.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl = null;
    target.lv = null;
    target.tv_time = null;

    this.target = null;
  }
}
