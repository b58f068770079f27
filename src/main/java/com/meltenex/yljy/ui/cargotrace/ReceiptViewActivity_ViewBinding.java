/*
 * ButterKnife binding for ReceiptViewActivity that finds the receipt_list ListView and assigns it
 * to receiptList. unbind clears the field and the stored target.
 */
package com.meltenex.yljy.ui.cargotrace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

public class ReceiptViewActivity_ViewBinding implements Unbinder {
    private ReceiptViewActivity target;

    @UiThread
    public ReceiptViewActivity_ViewBinding(ReceiptViewActivity target) {
        // Binds from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceiptViewActivity_ViewBinding(ReceiptViewActivity target, View source) {
        this.target = target;

        // Throws at bind time if receipt_list is missing or is not a ListView.
        target.receiptList = Utils.findRequiredViewAsType(source, R.id.receipt_list, "field 'receiptList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptViewActivity target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.receiptList = null;
    }
}
