/*
 * Binds UploadReceiptActivity's grid and confirm button from its layout and sends debounced
 * confirm clicks to onViewClicked(), which takes no view argument. unbind clears both fields and
 * detaches the listener, and it may run only once, since a second call finds target null and
 * throws.
 */
package com.meltenex.yljy.cargotrace;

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

  private View confirmBtnView;

  @UiThread
  public UploadReceiptActivity_ViewBinding(UploadReceiptActivity target) {
    // Searches the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadReceiptActivity_ViewBinding(final UploadReceiptActivity target, View source) {
    this.target = target;

    target.receiptGv = Utils.findRequiredViewAsType(source, R.id.receipt_gv, "field 'receiptGv'", GridView.class);
    // The confirm view is also kept in confirmBtnView so unbind can remove its listener after the
    // field is nulled.
    View view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    confirmBtnView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.receiptGv = null;
    target.confirmBtn = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
