/*
 * Binds PayTicketAct's query-form views and gives four of them debouncing click listeners that all
 * call onViewClicked: the share button, the plate field, the region field and the query button.
 * textView22 and chufaView are bound as fields only, with no click handler. unbind nulls all six
 * fields and detaches the four listeners, and it throws if the bindings were already cleared.
 */
package com.meltenex.yljy.ui.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.ClearEditText;

public class PayTicketAct_ViewBinding implements Unbinder {
  private PayTicketAct target;

  /**
   * These four references exist only so that unbind can remove the click listeners.
   */
  private View shareBtnView;
  private View chepaiViewView;
  private View areaViewView;
  private View savebtnView;

  @UiThread
  public PayTicketAct_ViewBinding(PayTicketAct target) {
    // Uses the decor view as the lookup root, so the activity's layout must be set before this
    // binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTicketAct_ViewBinding(final PayTicketAct target, View source) {
    this.target = target;

    // Each clickable view is found once and then used both for its typed field and for its
    // listener; a missing id or a wrong view type throws IllegalStateException.
    View view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, with no click handler.
    target.textView22 = Utils.findRequiredViewAsType(source, R.id.textView22, "field 'textView22'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chepai_view, "field 'chepaiView' and method 'onViewClicked'");
    target.chepaiView = Utils.castView(view, R.id.chepai_view, "field 'chepaiView'", TextView.class);
    chepaiViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_view, "field 'areaView' and method 'onViewClicked'");
    target.areaView = Utils.castView(view, R.id.area_view, "field 'areaView'", TextView.class);
    areaViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The decision-number input is read in checkForm and ticketSearch but has no click handler.
    target.chufaView = Utils.findRequiredViewAsType(source, R.id.chufa_view, "field 'chufaView'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.savebtn, "field 'savebtn' and method 'onViewClicked'");
    target.savebtn = Utils.castView(view, R.id.savebtn, "field 'savebtn'", TextView.class);
    savebtnView = view;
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
    PayTicketAct target = this.target;
    // A second unbind call throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareBtn = null;
    target.textView22 = null;
    target.chepaiView = null;
    target.areaView = null;
    target.chufaView = null;
    target.savebtn = null;

    // Each listener holds the activity, so it is detached before its view reference is dropped.
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    chepaiViewView.setOnClickListener(null);
    chepaiViewView = null;
    areaViewView.setOnClickListener(null);
    areaViewView = null;
    savebtnView.setOnClickListener(null);
    savebtnView = null;
  }
}
