/*
 * Assigns HomePageFrm's eight view fields from the layout passed in as source, and sets them back
 * to null in unbind. No decor-view constructor is offered, so the caller must pass the root it
 * inflated. Each lookup throws when its id is missing or bound to a view of another type, so the
 * layout has to contain all eight ids before this constructor runs. After unbind, target is null,
 * and a second call throws IllegalStateException.
 */
package com.meltenex.yljy.startNew.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.meltenex.yljy.R;

public class HomePageFrm_ViewBinding implements Unbinder {
  private HomePageFrm target;

  @UiThread
  public HomePageFrm_ViewBinding(HomePageFrm target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'bannerView'", Banner.class);
    target.gridView_menu = Utils.findRequiredViewAsType(source, R.id.gridView_menu, "field 'gridView_menu'", GridView.class);
    target.gridViewRenzheng = Utils.findRequiredViewAsType(source, R.id.gridView_renzheng, "field 'gridViewRenzheng'", GridView.class);
    target.bill_num_tv = Utils.findRequiredViewAsType(source, R.id.bill_num_tv, "field 'bill_num_tv'", TextView.class);
    target.billing_layout = Utils.findRequiredViewAsType(source, R.id.billing_layout, "field 'billing_layout'", LinearLayout.class);
    target.gridView_tool = Utils.findRequiredViewAsType(source, R.id.gridView_tool, "field 'gridView_tool'", GridView.class);
    target.proviceView = Utils.findRequiredViewAsType(source, R.id.proviceView, "field 'proviceView'", TextView.class);
    target.myParkListView = Utils.findRequiredViewAsType(source, R.id.myParkListView, "field 'myParkListView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFrm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so they can be freed even
    // while the fragment lives on.
    target.bannerView = null;
    target.gridView_menu = null;
    target.gridViewRenzheng = null;
    target.bill_num_tv = null;
    target.billing_layout = null;
    target.gridView_tool = null;
    target.proviceView = null;
    target.myParkListView = null;
  }
}
