/*
 * ButterKnife binding for OrderLineActivity that looks up the line_mv MapView and stores it in the
 * activity's lineMv field. unbind releases that reference.
 */
package com.meltenex.yljy.ui.cargotrace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.meltenex.yljy.R;

public class OrderLineActivity_ViewBinding implements Unbinder {
    private OrderLineActivity target;

    @UiThread
    public OrderLineActivity_ViewBinding(OrderLineActivity target) {
        // Uses the window's decor view as the root, so the lookup covers the whole content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderLineActivity_ViewBinding(OrderLineActivity target, View source) {
        this.target = target;

        // Throws if no line_mv view exists or it is not a MapView.
        target.lineMv = Utils.findRequiredViewAsType(source, R.id.line_mv, "field 'lineMv'", MapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderLineActivity target = this.target;
        // A second unbind call fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lineMv = null;
    }
}
