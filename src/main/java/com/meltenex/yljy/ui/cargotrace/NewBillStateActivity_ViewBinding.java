package com.meltenex.yljy.ui.cargotrace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import com.baidu.mapapi.map.MapView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

/**
 * Binds the views of NewBillStateActivity (hand-written, as ButterKnife's processor would write it).
 */
public class NewBillStateActivity_ViewBinding implements Unbinder {
    private NewBillStateActivity target;
    private View view0;
    private View view1;
    private View view2;

    @UiThread
    public NewBillStateActivity_ViewBinding(NewBillStateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewBillStateActivity_ViewBinding(final NewBillStateActivity target, View source) {
        this.target = target;
        View view;
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.billDetail = Utils.findRequiredViewAsType(source, 2131296372, "field 'billDetail'", TextView.class);
        target.billList = Utils.findRequiredViewAsType(source, 2131296374, "field 'billList'", ListView.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, 2131296595, "field 'confirmBtn'", TextView.class);
        target.billNo = Utils.findRequiredViewAsType(source, 2131296375, "field 'billNo'", TextView.class);
        view = Utils.findRequiredView(source, 2131296372, "method 'onViewClicked'");
        view0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131296595, "method 'onViewClicked'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.crm_cal, "method 'onViewClicked'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewBillStateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.billDetail = null;
        target.billList = null;
        target.confirmBtn = null;
        target.billNo = null;

        view0.setOnClickListener(null);
        view0 = null;

        view1.setOnClickListener(null);
        view1 = null;

        view2.setOnClickListener(null);
        view2 = null;
    }
}
