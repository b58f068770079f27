/*
 * ButterKnife binding for ReceiptViewActivity. The constructor finds the required ListView by id
 * under the given root, which defaults to the window's decor view, and assigns it to receiptList.
 * unbind clears that field.
 */
package com.meltenex.yljy.cargotrace;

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
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceiptViewActivity_ViewBinding(ReceiptViewActivity target, View source) {
        this.target = target;

        target.receiptList = Utils.findRequiredViewAsType(source, R.id.receipt_list, "field 'receiptList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptViewActivity target = this.target;
        // Unbinding twice throws, because the first call has already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.receiptList = null;
    }
}
