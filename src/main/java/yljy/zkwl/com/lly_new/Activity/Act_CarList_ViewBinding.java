/*
 * Binds Act_CarList's drawer, sticky brand list, letter side bar, drawer list and add-new row by
 * id; unlike the virtual-sheet binding it sets no listeners, because the activity wires its own in
 * initView.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dlong.rep.dlsidebar.DLSideBar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import yljy.zkwl.com.lly_new.R;

public class Act_CarList_ViewBinding<T extends Act_CarList> implements Unbinder {
  protected T target;

  public Act_CarList_ViewBinding(T target, View source) {
    this.target = target;

    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.shlv = Utils.findRequiredViewAsType(source, R.id.shlv, "field 'shlv'", StickyListHeadersListView.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", DLSideBar.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ll_addnewcar = Utils.findRequiredViewAsType(source, R.id.ll_addnewcar, "field 'll_addnewcar'", LinearLayout.class);
  }

  /**
   * Nulls the five bound fields and then drops the target; a second call throws because target is
   * already null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.drawer = null;
    target.shlv = null;
    target.sb = null;
    target.lv = null;
    target.ll_addnewcar = null;

    this.target = null;
  }
}
