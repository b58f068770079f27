/*
 * Wires InvoicePlusAct's views to its fields with ButterKnife. The constructor looks up each id
 * under the source view, casts it to the field's type and assigns it to the activity; for the two
 * option layouts and the save button it also attaches a debouncing click listener that forwards to
 * onViewClicked, keeping those three views so they can be detached later. unbind nulls every bound
 * field, removes the three listeners and clears target, so a second call throws.
 */
package com.meltenex.yljy.ui.personalCenter.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

public class InvoicePlusAct_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private InvoicePlusAct target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View checkLayout1View;

  private View checkLayout2View;

  private View saveBtnView;

  @UiThread
  public InvoicePlusAct_ViewBinding(InvoicePlusAct target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoicePlusAct_ViewBinding(final InvoicePlusAct target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception naming the field when the id is not found, instead of
    // leaving the field null.
    target.checke1 = Utils.findRequiredViewAsType(source, R.id.checke1, "field 'checke1'", ImageView.class);
    // Found as a plain View first, then cast, because the same instance also needs a click
    // listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.check_layout1, "field 'checkLayout1' and method 'onViewClicked'");
    target.checkLayout1 = Utils.castView(view, R.id.check_layout1, "field 'checkLayout1'", LinearLayout.class);
    checkLayout1View = view;
    // ButterKnife's debouncing listener ignores a further click until its re-enable task has run
    // on the main thread, so quick repeated taps in that window reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checke2 = Utils.findRequiredViewAsType(source, R.id.checke2, "field 'checke2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.check_layout2, "field 'checkLayout2' and method 'onViewClicked'");
    target.checkLayout2 = Utils.castView(view, R.id.check_layout2, "field 'checkLayout2'", LinearLayout.class);
    checkLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", EditText.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.rateView = Utils.findRequiredViewAsType(source, R.id.rateView, "field 'rateView'", EditText.class);
    target.startCheckBox = Utils.findRequiredViewAsType(source, R.id.startCheckBox, "field 'startCheckBox'", CheckBox.class);
    target.textViewTel = Utils.findRequiredViewAsType(source, R.id.textView_tel, "field 'textViewTel'", TextView.class);
    target.telView = Utils.findRequiredViewAsType(source, R.id.telView, "field 'telView'", EditText.class);
    target.textViewAddr = Utils.findRequiredViewAsType(source, R.id.textView_addr, "field 'textViewAddr'", TextView.class);
    target.addrView = Utils.findRequiredViewAsType(source, R.id.addrView, "field 'addrView'", EditText.class);
    target.kaihuyinhang = Utils.findRequiredViewAsType(source, R.id.kaihuyinhang, "field 'kaihuyinhang'", EditText.class);
    target.bankAccount = Utils.findRequiredViewAsType(source, R.id.bank_account, "field 'bankAccount'", EditText.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.bottonLayout = Utils.findRequiredViewAsType(source, R.id.botton_layout, "field 'bottonLayout'", LinearLayout.class);
    // Save button is bound the same way as the option layouts, since onViewClicked also dispatches
    // its clicks.
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", Button.class);
    saveBtnView = view;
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
    // Copied to a local before clearing the field, so the rest of the method can still reach the
    // activity.
    InvoicePlusAct target = this.target;
    // A second unbind, or one after the fields were already cleared, throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checke1 = null;
    target.checkLayout1 = null;
    target.checke2 = null;
    target.checkLayout2 = null;
    target.titleView = null;
    target.textView2 = null;
    target.rateView = null;
    target.startCheckBox = null;
    target.textViewTel = null;
    target.telView = null;
    target.textViewAddr = null;
    target.addrView = null;
    target.kaihuyinhang = null;
    target.bankAccount = null;
    target.imageView1 = null;
    target.bottonLayout = null;
    target.saveBtn = null;

    // Listeners are removed before the stored views are dropped, so the views no longer hold
    // listeners that reference the activity.
    checkLayout1View.setOnClickListener(null);
    checkLayout1View = null;
    checkLayout2View.setOnClickListener(null);
    checkLayout2View = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
