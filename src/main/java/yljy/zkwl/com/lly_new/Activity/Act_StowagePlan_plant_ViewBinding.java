/*
 * Connects an Act_StowagePlan_plant instance to its list, its add, submit and change-vehicle
 * controls and one more text view. The constructor looks each one up by id under a root view, and
 * unbind clears them; unbind may run only once.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.View.wrapContentSwipListView;

public class Act_StowagePlan_plant_ViewBinding<T extends Act_StowagePlan_plant> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of another class makes ButterKnife throw,
   * leaving the following fields unassigned.
   */
  public Act_StowagePlan_plant_ViewBinding(T target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", wrapContentSwipListView.class);
    target.tv_plus = Utils.findRequiredViewAsType(source, R.id.tv_plus, "field 'tv_plus'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.ll_changeCar = Utils.findRequiredViewAsType(source, R.id.ll_changeCar, "field 'll_changeCar'", LinearLayout.class);
    target.tv_changecar = Utils.findRequiredViewAsType(source, R.id.tv_changecar, "field 'tv_changecar'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of a successful unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;
    target.tv_plus = null;
    target.tv_submit = null;
    target.ll_changeCar = null;
    target.tv_changecar = null;

    this.target = null;
  }
}
