/*
 * ButterKnife binder for Act_FCC that looks up a TabLayout, a ViewPager and two TextViews by id,
 * assigns them to the activity's fields and clears them in unbind.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Act_FCC_ViewBinding<T extends Act_FCC> implements Unbinder {
  protected T target;

  public Act_FCC_ViewBinding(T target, View source) {
    this.target = target;

    // Field names differ from ids here, for example tabs comes from R.id.tabLayout and oCountTv
    // from R.id.oCount_tv. The quoted field name is what lookup errors report.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabs'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.oCountTv = Utils.findRequiredViewAsType(source, R.id.oCount_tv, "field 'oCountTv'", TextView.class);
    target.selectNum = Utils.findRequiredViewAsType(source, R.id.select_num, "field 'selectNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.vp = null;
    target.oCountTv = null;
    target.selectNum = null;

    this.target = null;
  }
}
