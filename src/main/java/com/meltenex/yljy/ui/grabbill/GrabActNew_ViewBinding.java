/*
 * Connects a GrabActNew screen to the views of its layout, using ButterKnife's Unbinder contract.
 * The constructor looks up each required view by id, casts it and stores it in a field of the
 * target. For the close, save, rirhtAdd and leftSetting views it also sets a debouncing click
 * listener that calls the target's onViewClicked. unbind() later clears every one of those fields
 * and removes the four listeners, and it may run only once per binding.
 */
package com.meltenex.yljy.ui.grabbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.MyGridView;

public class GrabActNew_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen until unbind(). Null afterwards, and unbind() uses that null to refuse
   * a second call.
   */
  private GrabActNew target;

  /**
   * Keeps a reference to the clickable view only so that unbind() can remove its listener after
   * the target's field has been cleared. The three fields below serve the same purpose.
   */
  private View closeClickView;

  private View saveClickView;

  private View rirhtAddClickView;

  private View leftSettingClickView;

  /**
   * Searches the window's decor view, so every lookup covers the whole activity content. The
   * layout must already be set, or each required lookup fails.
   */
  @UiThread
  public GrabActNew_ViewBinding(GrabActNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrabActNew_ViewBinding(final GrabActNew target, View source) {
    // Stored before the lookups so that unbind() can later reach the same target.
    this.target = target;

    View view;
    // Throws IllegalStateException if no view has this id or the view is not a TextView. The
    // quoted description names the field in that message. The same applies to every findRequired
    // call below.
    target.timeLableTv = Utils.findRequiredViewAsType(source, R.id.timeLable_tv, "field 'timeLableTv'", TextView.class);
    // Clickable views are first fetched as plain View so the listener can be attached. The cast to
    // the field's declared type is done separately.
    view = Utils.findRequiredView(source, R.id.close_tv, "field 'closeTv' and method 'onViewClicked'");
    target.closeTv = Utils.castView(view, R.id.close_tv, "field 'closeTv'", ImageView.class);
    closeClickView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled. This keeps a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call this same method and pass the tapped view, so one handler serves
        // close, save, rirhtAdd and leftSetting.
        target.onViewClicked(p0);
      }
    });
    target.distitanceTv = Utils.findRequiredViewAsType(source, R.id.distitance_tv, "field 'distitanceTv'", TextView.class);
    target.distitanceDip = Utils.findRequiredViewAsType(source, R.id.distitance_dip, "field 'distitanceDip'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.standStartTv = Utils.findRequiredViewAsType(source, R.id.stand_start_tv, "field 'standStartTv'", TextView.class);
    target.startAddrTv = Utils.findRequiredViewAsType(source, R.id.start_addr_tv, "field 'startAddrTv'", TextView.class);
    target.standEndTv = Utils.findRequiredViewAsType(source, R.id.stand_end_tv, "field 'standEndTv'", TextView.class);
    target.endAddrTv = Utils.findRequiredViewAsType(source, R.id.end_addr_tv, "field 'endAddrTv'", TextView.class);
    target.bottomTitleTv = Utils.findRequiredViewAsType(source, R.id.bottom_title_tv, "field 'bottomTitleTv'", TextView.class);
    // Same pattern as close_tv, except the field is cast to FrameLayout.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", FrameLayout.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    target.prepaerMoney = Utils.findRequiredViewAsType(source, R.id.prepaer_money, "field 'prepaerMoney'", TextView.class);
    target.moneyTips1 = Utils.findRequiredViewAsType(source, R.id.money_tips1, "field 'moneyTips1'", TextView.class);
    target.tipLayout1 = Utils.findRequiredViewAsType(source, R.id.tip_layout1, "field 'tipLayout1'", LinearLayout.class);
    target.moneyTips2 = Utils.findRequiredViewAsType(source, R.id.money_tips2, "field 'moneyTips2'", TextView.class);
    target.moneyDistince = Utils.findRequiredViewAsType(source, R.id.money_distince, "field 'moneyDistince'", TextView.class);
    target.tipLayout2 = Utils.findRequiredViewAsType(source, R.id.tip_layout2, "field 'tipLayout2'", LinearLayout.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    target.weightView = Utils.findRequiredViewAsType(source, R.id.weight_view, "field 'weightView'", LinearLayout.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'lengthTv'", TextView.class);
    target.lengthView = Utils.findRequiredViewAsType(source, R.id.length_view, "field 'lengthView'", LinearLayout.class);
    target.otherTv1 = Utils.findRequiredViewAsType(source, R.id.other_tv1, "field 'otherTv1'", TextView.class);
    target.otherTv2 = Utils.findRequiredViewAsType(source, R.id.other_tv2, "field 'otherTv2'", TextView.class);
    target.otherView1 = Utils.findRequiredViewAsType(source, R.id.other_view1, "field 'otherView1'", LinearLayout.class);
    target.otherTv3 = Utils.findRequiredViewAsType(source, R.id.other_tv3, "field 'otherTv3'", TextView.class);
    target.otherTv4 = Utils.findRequiredViewAsType(source, R.id.other_tv4, "field 'otherTv4'", TextView.class);
    target.otherView2 = Utils.findRequiredViewAsType(source, R.id.other_view2, "field 'otherView2'", LinearLayout.class);
    target.otherView = Utils.findRequiredViewAsType(source, R.id.other_view, "field 'otherView'", LinearLayout.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    target.lenthTitle = Utils.findRequiredViewAsType(source, R.id.lenth_title, "field 'lenthTitle'", TextView.class);
    // Both grid fields are typed as MyGridView. A plain GridView in the layout at this id would
    // fail the type check.
    target.grabInfoGridview = Utils.findRequiredViewAsType(source, R.id.grab_info_gridview, "field 'grabInfoGridview'", MyGridView.class);
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'secondTv'", TextView.class);
    target.grabBtnLayout = Utils.findRequiredViewAsType(source, R.id.grab_btn_layout, "field 'grabBtnLayout'", RelativeLayout.class);
    target.grabGoodsGridview = Utils.findRequiredViewAsType(source, R.id.grab_goods_gridview, "field 'grabGoodsGridview'", MyGridView.class);
    // The id and field names keep the spelling "rirht". Renaming either one without the other
    // breaks this lookup.
    view = Utils.findRequiredView(source, R.id.rirht_add_btn, "field 'rirhtAddBtn' and method 'onViewClicked'");
    target.rirhtAddBtn = Utils.castView(view, R.id.rirht_add_btn, "field 'rirhtAddBtn'", LinearLayout.class);
    rirhtAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last view bound. If any earlier lookup threw, none of the later fields or
    // listeners are set.
    view = Utils.findRequiredView(source, R.id.left_setting_btn, "field 'leftSettingBtn' and method 'onViewClicked'");
    target.leftSettingBtn = Utils.castView(view, R.id.left_setting_btn, "field 'leftSettingBtn'", LinearLayout.class);
    leftSettingClickView = view;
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
    GrabActNew target = this.target;
    // A second unbind() on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later call is rejected even if one of the steps
    // below throws.
    this.target = null;

    // Clears each field set by the constructor, so the screen no longer holds these views after
    // unbinding.
    target.timeLableTv = null;
    target.closeTv = null;
    target.distitanceTv = null;
    target.distitanceDip = null;
    target.moneyTv = null;
    target.standStartTv = null;
    target.startAddrTv = null;
    target.standEndTv = null;
    target.endAddrTv = null;
    target.bottomTitleTv = null;
    target.saveBtn = null;
    target.moneyText = null;
    target.prepaerMoney = null;
    target.moneyTips1 = null;
    target.tipLayout1 = null;
    target.moneyTips2 = null;
    target.moneyDistince = null;
    target.tipLayout2 = null;
    target.weightTv = null;
    target.weightView = null;
    target.lengthTv = null;
    target.lengthView = null;
    target.otherTv1 = null;
    target.otherTv2 = null;
    target.otherView1 = null;
    target.otherTv3 = null;
    target.otherTv4 = null;
    target.otherView2 = null;
    target.otherView = null;
    target.remarkTv = null;
    target.lenthTitle = null;
    target.grabInfoGridview = null;
    target.secondTv = null;
    target.grabBtnLayout = null;
    target.grabGoodsGridview = null;
    target.rirhtAddBtn = null;
    target.leftSettingBtn = null;

    // Each anonymous listener captured the final target. Leaving the listeners on the views would
    // keep the screen reachable through its own view tree. The saved click views are then dropped
    // too.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    rirhtAddClickView.setOnClickListener(null);
    rirhtAddClickView = null;
    leftSettingClickView.setOnClickListener(null);
    leftSettingClickView = null;
  }
}
