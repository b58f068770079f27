/*
 * Looks up seven required views under a root view by resource id and stores each in a field of a
 * HomePageFrm, then clears those fields again in unbind. The constructor must run before unbind,
 * and unbind may run only once. Utils.findRequiredViewAsType fails at bind time if an id is absent
 * or the view has a different class; the quoted field name is used in that error.
 */
package com.meltenex.yljy.ui.homepage;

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
    /**
     * Non-null only between construction and the first unbind; null marks the bindings as already
     * cleared.
     */
    private HomePageFrm target;

    @UiThread
    public HomePageFrm_ViewBinding(HomePageFrm target, View source) {
        this.target = target;

        target.bannerView = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'bannerView'", Banner.class);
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
        // Reading the target into a local and nulling the field before clearing means a second
        // unbind reaches the null check and throws instead of clearing twice.
        HomePageFrm target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the target no longer references any view from the bound
        // hierarchy.
        target.bannerView = null;
        target.gridViewRenzheng = null;
        target.bill_num_tv = null;
        target.billing_layout = null;
        target.gridView_tool = null;
        target.proviceView = null;
        target.myParkListView = null;
    }
}
