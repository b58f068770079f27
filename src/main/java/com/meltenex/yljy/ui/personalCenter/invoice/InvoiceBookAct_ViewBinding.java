/*
 * Connects InvoiceBookAct's annotated fields to the views in its layout, and routes add_btn clicks
 * to onViewClicked through a DebouncingOnClickListener. The constructor must run after the content
 * view is set, since it looks views up by id and requires each one. unbind then clears the fields
 * and the click listener.
 */
package com.meltenex.yljy.ui.personalCenter.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

public class InvoiceBookAct_ViewBinding implements Unbinder {
  private InvoiceBookAct target;

  private View addBtnView;

  @UiThread
  public InvoiceBookAct_ViewBinding(InvoiceBookAct target) {
    // Uses the activity window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceBookAct_ViewBinding(final InvoiceBookAct target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.tipstextView = Utils.findRequiredViewAsType(source, R.id.tipstextView, "field 'tipstextView'", TextView.class);
    // The add button view is kept in addBtnView so unbind can detach its listener later.
    View view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", TextView.class);
    addBtnView = view;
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
    InvoiceBookAct target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.tipstextView = null;
    target.addBtn = null;

    addBtnView.setOnClickListener(null);
    addBtnView = null;
  }
}
