/*
 * Wires the order-detail screen's views into the fields of an Act_OrderDetail instance and routes
 * two clicks to it. The constructor looks up each view by id in the source view, fails if a view
 * is absent or of another type, and assigns it to the matching target field. right_btn and
 * gudie_iv also get a debounced click listener that calls target.onViewClicked. unbind may run
 * only once: it drops the target, nulls every bound field, then detaches the two click listeners
 * through the views kept for that purpose.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Act_OrderDetail_ViewBinding<T extends Act_OrderDetail> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after target.rightBtn has been nulled.
   */
  private View rightBtnClickView;

  /**
   * Same role as rightBtnClickView, for the gudie_iv view.
   */
  private View gudieIvClickView;

  public Act_OrderDetail_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs both a typed field and a click listener.
    View view;
    // Each lookup throws if the id is missing from source or the view cannot be cast to the
    // requested class, so the layout must provide every id listed here.
    target.ll_gz = Utils.findRequiredViewAsType(source, R.id.ll_gz, "field 'll_gz'", LinearLayout.class);
    // The field tvTitle is bound to R.id.tv_title, while the separate field title below is bound
    // to R.id.title.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.tvGoodType = Utils.findRequiredViewAsType(source, R.id.tv_good_type, "field 'tvGoodType'", TextView.class);
    target.ivDownNavi = Utils.findRequiredViewAsType(source, R.id.iv_down_navi, "field 'ivDownNavi'", ImageView.class);
    target.ivXhzp = Utils.findRequiredViewAsType(source, R.id.iv_xhzp, "field 'ivXhzp'", ImageView.class);
    target.tvXhzp = Utils.findRequiredViewAsType(source, R.id.tv_xhzp, "field 'tvXhzp'", TextView.class);
    target.ivHdzp = Utils.findRequiredViewAsType(source, R.id.iv_hdzp, "field 'ivHdzp'", ImageView.class);
    target.tvHdzp = Utils.findRequiredViewAsType(source, R.id.tv_hdzp, "field 'tvHdzp'", TextView.class);
    target.tvHdzpNum = Utils.findRequiredViewAsType(source, R.id.tv_hdzp_num, "field 'tvHdzpNum'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // Looked up untyped first because the same view gets both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    // castView checks that the view found above really is a TextView before it is stored in
    // rightBtn.
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnClickView = view;
    // DebouncingOnClickListener passes a click to doClick only when no other debounced click is
    // being handled, so quick repeated taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onViewClicked with the clicked view, so the target must
        // tell right_btn and gudie_iv apart by that view.
        target.onViewClicked(p0);
      }
    });
    target.ivUpPhone = Utils.findRequiredViewAsType(source, R.id.iv_up_phone, "field 'ivUpPhone'", ImageView.class);
    target.ivDownPhone = Utils.findRequiredViewAsType(source, R.id.iv_down_phone, "field 'ivDownPhone'", ImageView.class);
    target.tv_carinfo = Utils.findRequiredViewAsType(source, R.id.tv_carinfo, "field 'tv_carinfo'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    // Same two-step lookup and listener setup as right_btn, for gudie_iv.
    view = Utils.findRequiredView(source, R.id.gudie_iv, "field 'gudieIv' and method 'onViewClicked'");
    target.gudieIv = Utils.castView(view, R.id.gudie_iv, "field 'gudieIv'", ImageView.class);
    gudieIvClickView = view;
    // Uses its own listener instance, which also forwards to target.onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHdzp = Utils.findRequiredViewAsType(source, R.id.ll_hdzp, "field 'llHdzp'", RelativeLayout.class);
    target.ivUpNavi = Utils.findRequiredViewAsType(source, R.id.iv_up_navi, "field 'ivUpNavi'", ImageView.class);
    target.tvTrance1 = Utils.findRequiredViewAsType(source, R.id.tv_trance1, "field 'tvTrance1'", TextView.class);
    target.btnOrderfinish = Utils.findRequiredViewAsType(source, R.id.btn_orderfinish, "field 'btnOrderfinish'", Button.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    target.btnStopfinish = Utils.findRequiredViewAsType(source, R.id.btn_stopfinish, "field 'btnStopfinish'", Button.class);
    target.btnXhzp = Utils.findRequiredViewAsType(source, R.id.btn_xhzp, "field 'btnXhzp'", Button.class);
    target.btnHdzp = Utils.findRequiredViewAsType(source, R.id.btn_hdzp, "field 'btnHdzp'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.llXhzp = Utils.findRequiredViewAsType(source, R.id.ll_xhzp, "field 'llXhzp'", RelativeLayout.class);
    target.ll_pzfa = Utils.findRequiredViewAsType(source, R.id.ll_pzfa, "field 'll_pzfa'", LinearLayout.class);
    target.iv_pzfa = Utils.findRequiredViewAsType(source, R.id.iv_pzfa, "field 'iv_pzfa'", ImageView.class);
    target.ivZhzp = Utils.findRequiredViewAsType(source, R.id.iv_zhzp, "field 'ivZhzp'", ImageView.class);
    target.tvZhzp = Utils.findRequiredViewAsType(source, R.id.tv_zhzp, "field 'tvZhzp'", TextView.class);
    target.llZhzp = Utils.findRequiredViewAsType(source, R.id.ll_zhzp, "field 'llZhzp'", RelativeLayout.class);
    target.btnZhzp = Utils.findRequiredViewAsType(source, R.id.btn_zhzp, "field 'btnZhzp'", Button.class);
    // Bound as a RelativeLayout, so the layout's zh_pro_view element must be one.
    target.zhProView = Utils.findRequiredViewAsType(source, R.id.zh_pro_view, "field 'zhProView'", RelativeLayout.class);
    target.zhLayout = Utils.findRequiredViewAsType(source, R.id.zh_layout, "field 'zhLayout'", LinearLayout.class);
    target.llXiehuoL = Utils.findRequiredViewAsType(source, R.id.ll_xiehuoL, "field 'llXiehuoL'", RelativeLayout.class);
    target.btnMidstart = Utils.findRequiredViewAsType(source, R.id.btn_midstart, "field 'btnMidstart'", Button.class);
    target.btnMidend = Utils.findRequiredViewAsType(source, R.id.btn_midend, "field 'btnMidend'", Button.class);
    target.llXiehuo = Utils.findRequiredViewAsType(source, R.id.ll_xiehuo, "field 'llXiehuo'", LinearLayout.class);
    target.layoutPrice = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'layoutPrice'", LinearLayout.class);
    target.llHuidanL = Utils.findRequiredViewAsType(source, R.id.ll_huidanL, "field 'llHuidanL'", RelativeLayout.class);
    target.llHuidan = Utils.findRequiredViewAsType(source, R.id.ll_huidan, "field 'llHuidan'", LinearLayout.class);
    // ll_progress and ll_progress_ are separate ids bound to separate fields.
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    target.ll_progress_ = Utils.findRequiredViewAsType(source, R.id.ll_progress_, "field 'll_progress_'", LinearLayout.class);
    target.ll_finish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'll_finish'", LinearLayout.class);
    // The last lookup; an exception on any earlier line leaves the fields before it already
    // assigned.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    // Every field set in the constructor is nulled here; a new binding needs a matching line in
    // both places.
    target.ll_gz = null;
    target.tvTitle = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvTime = null;
    target.tvMemo = null;
    target.tvGoodType = null;
    target.ivDownNavi = null;
    target.ivXhzp = null;
    target.tvXhzp = null;
    target.ivHdzp = null;
    target.tvHdzp = null;
    target.tvHdzpNum = null;
    target.tvTips = null;
    target.rightBtn = null;
    target.ivUpPhone = null;
    target.ivDownPhone = null;
    target.tv_carinfo = null;
    target.llPrice = null;
    target.gudieIv = null;
    target.llHdzp = null;
    target.ivUpNavi = null;
    target.tvTrance1 = null;
    target.btnOrderfinish = null;
    target.btnStart = null;
    target.btnStopfinish = null;
    target.btnXhzp = null;
    target.btnHdzp = null;
    target.title = null;
    target.llXhzp = null;
    target.ll_pzfa = null;
    target.iv_pzfa = null;
    target.ivZhzp = null;
    target.tvZhzp = null;
    target.llZhzp = null;
    target.btnZhzp = null;
    target.zhProView = null;
    target.zhLayout = null;
    target.llXiehuoL = null;
    target.btnMidstart = null;
    target.btnMidend = null;
    target.llXiehuo = null;
    target.layoutPrice = null;
    target.llHuidanL = null;
    target.llHuidan = null;
    target.ll_progress = null;
    target.ll_progress_ = null;
    target.ll_finish = null;
    target.sv = null;

    // Listeners are removed through the saved views, because the target fields pointing at them
    // are already null.
    rightBtnClickView.setOnClickListener(null);
    // Dropped after the listener is removed, so the binding no longer refers to the view.
    rightBtnClickView = null;
    gudieIvClickView.setOnClickListener(null);
    gudieIvClickView = null;
  }
}
