/*
 * Binds the GrabLongActNew screen's views into its fields with ButterKnife and sends taps on three
 * of them to its onViewClicked handler. A constructor looks up each required view by id under a
 * source view, casts it to the field's type and stores it on the target. The three clickable views
 * are also kept in private fields so their listeners can be removed later. unbind must be called
 * once, after binding, to null every field and detach the listeners; a second call throws.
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

public class GrabLongActNew_ViewBinding implements Unbinder {
  private GrabLongActNew target;

  /**
   * These views are kept only so unbind can remove their click listeners after the target's own
   * fields have been nulled.
   */
  private View closeTvView;
  private View saveBtnView;
  private View shareBtnView;

  @UiThread
  public GrabLongActNew_ViewBinding(GrabLongActNew target) {
    // The lookup root is the activity's window decor view, so the content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrabLongActNew_ViewBinding(final GrabLongActNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field and method when the id
    // is absent, so a layout missing any of these ids fails at bind time instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.close_tv, "field 'closeTv' and method 'onViewClicked'");
    target.closeTv = Utils.castView(view, R.id.close_tv, "field 'closeTv'", ImageView.class);
    closeTvView = view;
    // Taps pass through the debouncing listener to doClick. All three clickable views share
    // onViewClicked, which gets the tapped view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each remaining field is found and cast in one call, and each is required. Lookup order only
    // decides which missing id is reported first.
    target.distitanceDip = Utils.findRequiredViewAsType(source, R.id.distitance_dip, "field 'distitanceDip'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.standStartTv = Utils.findRequiredViewAsType(source, R.id.stand_start_tv, "field 'standStartTv'", TextView.class);
    target.startAddrTv = Utils.findRequiredViewAsType(source, R.id.start_addr_tv, "field 'startAddrTv'", TextView.class);
    target.standEndTv = Utils.findRequiredViewAsType(source, R.id.stand_end_tv, "field 'standEndTv'", TextView.class);
    target.endAddrTv = Utils.findRequiredViewAsType(source, R.id.end_addr_tv, "field 'endAddrTv'", TextView.class);
    target.bottomTitleTv = Utils.findRequiredViewAsType(source, R.id.bottom_title_tv, "field 'bottomTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", FrameLayout.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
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
    // Both grid fields require the found view to be a MyGridView, or the cast fails.
    target.grabInfoGridview = Utils.findRequiredViewAsType(source, R.id.grab_info_gridview, "field 'grabInfoGridview'", MyGridView.class);
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'secondTv'", TextView.class);
    target.grabBtnLayout = Utils.findRequiredViewAsType(source, R.id.grab_btn_layout, "field 'grabBtnLayout'", RelativeLayout.class);
    target.grabGoodsGridview = Utils.findRequiredViewAsType(source, R.id.grab_goods_gridview, "field 'grabGoodsGridview'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", TextView.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.longYuan = Utils.findRequiredViewAsType(source, R.id.long_yuan, "field 'longYuan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrabLongActNew target = this.target;
    // Clearing target before nulling the views makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These 34 assignments mirror the constructor's bindings, so the activity no longer holds the
    // view hierarchy.
    target.closeTv = null;
    target.distitanceDip = null;
    target.moneyTv = null;
    target.standStartTv = null;
    target.startAddrTv = null;
    target.standEndTv = null;
    target.endAddrTv = null;
    target.bottomTitleTv = null;
    target.saveBtn = null;
    target.moneyText = null;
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
    target.shareBtn = null;
    target.longYuan = null;

    // The anonymous listeners capture the target, so removing them stops the views from keeping it
    // reachable.
    closeTvView.setOnClickListener(null);
    closeTvView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
  }
}
