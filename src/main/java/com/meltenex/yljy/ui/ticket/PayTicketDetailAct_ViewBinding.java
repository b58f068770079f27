/*
 * Binds PayTicketDetailAct's views in the Butter Knife style. The constructor finds each annotated
 * view under a root view and stores it in the activity's field. The three clickable views (share
 * icon, history link, pay button) get a DebouncingOnClickListener that forwards to onViewClicked,
 * and they are also kept here for later cleanup. unbind reverses all of this once: it nulls the
 * activity's fields, then detaches and drops the stored views.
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

public class PayTicketDetailAct_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the marker that bindings have already been released.
   */
  private PayTicketDetailAct target;

  /**
   * The three clickable views are stored separately because the activity's fields are nulled
   * before their listeners are removed.
   */
  private View view2131297597;

  private View view2131297559;

  private View view2131297525;

  @UiThread
  public PayTicketDetailAct_ViewBinding(PayTicketDetailAct target) {
    // Binds against the window's decor view, which contains the layout only after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTicketDetailAct_ViewBinding(final PayTicketDetailAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the ID, naming the field and method from this
    // description in the error.
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    view2131297597 = view;
    // The debouncing listener lets a rapid second tap be dropped before it reaches onViewClicked,
    // so one tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    // The history link is clickable, so it gets the same lookup, cast, store and listener sequence
    // as the share icon.
    view = Utils.findRequiredView(source, R.id.search_his, "field 'searchHis' and method 'onViewClicked'");
    target.searchHis = Utils.castView(view, R.id.search_his, "field 'searchHis'", TextView.class);
    view2131297559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and detail labels are only written by setData, so they are looked up and cast in
    // one step and get no listeners.
    target.chepaiTitle = Utils.findRequiredViewAsType(source, R.id.chepai_title, "field 'chepaiTitle'", TextView.class);
    target.chepaiDetail = Utils.findRequiredViewAsType(source, R.id.chepai_detail, "field 'chepaiDetail'", TextView.class);
    target.chefaTitle = Utils.findRequiredViewAsType(source, R.id.chefa_title, "field 'chefaTitle'", TextView.class);
    target.chufaDetail = Utils.findRequiredViewAsType(source, R.id.chufa_detail, "field 'chufaDetail'", TextView.class);
    target.kehuTitle = Utils.findRequiredViewAsType(source, R.id.kehu_title, "field 'kehuTitle'", TextView.class);
    target.kehuDetail = Utils.findRequiredViewAsType(source, R.id.kehu_detail, "field 'kehuDetail'", TextView.class);
    target.totlaTitle = Utils.findRequiredViewAsType(source, R.id.totla_title, "field 'totlaTitle'", TextView.class);
    target.totlaDetail = Utils.findRequiredViewAsType(source, R.id.totla_detail, "field 'totlaDetail'", TextView.class);
    target.zhinaTitle = Utils.findRequiredViewAsType(source, R.id.zhina_title, "field 'zhinaTitle'", TextView.class);
    target.zhinaDetail = Utils.findRequiredViewAsType(source, R.id.zhina_detail, "field 'zhinaDetail'", TextView.class);
    target.butieTitle = Utils.findRequiredViewAsType(source, R.id.butie_title, "field 'butieTitle'", TextView.class);
    target.butieDetail = Utils.findRequiredViewAsType(source, R.id.butie_detail, "field 'butieDetail'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    // The pay button is bound last; its listener leads to the PayBill construction in
    // onViewClicked.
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
    PayTicketDetailAct target = this.target;
    // A second unbind throws IllegalStateException, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, so the activity holds no views after
    // unbinding.
    target.shareBtn = null;
    target.searchHis = null;
    target.chepaiTitle = null;
    target.chepaiDetail = null;
    target.chefaTitle = null;
    target.chufaDetail = null;
    target.kehuTitle = null;
    target.kehuDetail = null;
    target.totlaTitle = null;
    target.totlaDetail = null;
    target.zhinaTitle = null;
    target.zhinaDetail = null;
    target.butieTitle = null;
    target.butieDetail = null;
    target.totalMoney = null;
    target.savebtn = null;

    // The listeners are cleared on the stored views, which are still reachable here even though
    // the activity's fields are already null.
    view2131297597.setOnClickListener(null);
    view2131297597 = null;
    view2131297559.setOnClickListener(null);
    view2131297559 = null;
    view2131297525.setOnClickListener(null);
    view2131297525 = null;
  }
}
