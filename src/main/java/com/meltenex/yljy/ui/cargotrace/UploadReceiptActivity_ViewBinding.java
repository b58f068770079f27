/*
 * Connects UploadReceiptActivity to its layout: receipt_gv is bound as a GridView and confirm_btn
 * as a TextView whose debounced clicks call the activity's no-argument onViewClicked, and unbind
 * clears both fields and detaches the listener. A missing or mistyped view throws during
 * construction, so it must run after setContentView, as ButterKnife.bind(this) in onCreate does.
 */
package com.meltenex.yljy.ui.cargotrace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

public class UploadReceiptActivity_ViewBinding implements Unbinder {
    private UploadReceiptActivity target;

    /**
     * Kept so unbind can remove the click listener, which holds a reference to the activity.
     */
    private View viewConfirmBtn;

    @UiThread
    public UploadReceiptActivity_ViewBinding(UploadReceiptActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadReceiptActivity_ViewBinding(final UploadReceiptActivity target, View source) {
        this.target = target;

        target.receiptGv = Utils.findRequiredViewAsType(source, R.id.receipt_gv, "field 'receiptGv'", GridView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
        viewConfirmBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadReceiptActivity target = this.target;
        // A second unbind throws, since the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.receiptGv = null;
        target.confirmBtn = null;

        viewConfirmBtn.setOnClickListener(null);
        viewConfirmBtn = null;
    }
}
