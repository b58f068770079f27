/*
 * Binds PayTicketAct's views by resource ID in the Butter Knife style. The constructor looks up
 * each annotated view under a root view, casts it into the activity's field, and gives the four
 * clickable views a DebouncingOnClickListener that forwards to onViewClicked. Those four views are
 * also kept in this class so that unbind can detach their listeners. unbind nulls every field it
 * set and can run only once.
 */
package com.meltenex.yljy.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;
import com.meltenex.yljy.view.ClearEditText;

public class PayTicketAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PayTicketAct target;

  /**
   * Each of these holds one clickable view so unbind can clear its listener after the activity's
   * fields are nulled.
   */
  private View view2131297597;

  private View view2131296532;

  private View view2131296328;

  private View view2131297525;

  @UiThread
  public PayTicketAct_ViewBinding(PayTicketAct target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTicketAct_ViewBinding(final PayTicketAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent; the description string only appears in that
    // error message.
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    view2131297597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    // textView22 and chufaView are bound without click listeners because onViewClicked does not
    // handle them.
    target.textView22 = Utils.findRequiredViewAsType(source, R.id.textView22, "field 'textView22'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chepai_view, "field 'chepaiView' and method 'onViewClicked'");
    target.chepaiView = Utils.castView(view, R.id.chepai_view, "field 'chepaiView'", TextView.class);
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_view, "field 'areaView' and method 'onViewClicked'");
    target.areaView = Utils.castView(view, R.id.area_view, "field 'areaView'", TextView.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chufaView = Utils.findRequiredViewAsType(source, R.id.chufa_view, "field 'chufaView'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.savebtn, "field 'savebtn' and method 'onViewClicked'");
    target.savebtn = Utils.castView(view, R.id.savebtn, "field 'savebtn'", TextView.class);
    view2131297525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTicketAct target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareBtn = null;
    target.textView22 = null;
    target.chepaiView = null;
    target.areaView = null;
    target.chufaView = null;
    target.savebtn = null;

    // Listeners are removed so the views no longer call back into the released activity.
    view2131297597.setOnClickListener(null);
    view2131297597 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131297525.setOnClickListener(null);
    view2131297525 = null;
  }
}
