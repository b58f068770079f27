/*
 * Binds the payment-detail screen's views into a PayDetailAct and releases them again. The
 * two-argument constructor looks up every required view under a root view, stores each one in the
 * activity's fields, and hooks both title-bar buttons to the activity's onViewClicked. unbind
 * reverses this: it nulls the activity's view fields and detaches the two click listeners. Call
 * unbind once, after construction and when the views are no longer needed.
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

public class PayDetailAct_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and that null marks the bindings as already cleared.
   */
  private PayDetailAct target;

  /**
   * Kept only so unbind can detach the click listeners; the activity's own button fields are
   * nulled on their own.
   */
  private View leftBackBtnView;
  private View rightBackBtnView;

  @UiThread
  public PayDetailAct_ViewBinding(PayDetailAct target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs, or the required-view lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDetailAct_ViewBinding(final PayDetailAct target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws IllegalStateException naming the field when the id is
    // missing or the view has a different type, so the layout must hold every id used here.
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.titileFangshi = Utils.findRequiredViewAsType(source, R.id.titile_fangshi, "field 'titileFangshi'", TextView.class);
    target.payWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'payWay'", TextView.class);
    target.payPro = Utils.findRequiredViewAsType(source, R.id.pay_pro, "field 'payPro'", TextView.class);
    target.proText1 = Utils.findRequiredViewAsType(source, R.id.pro_text1, "field 'proText1'", TextView.class);
    target.proText2 = Utils.findRequiredViewAsType(source, R.id.pro_text2, "field 'proText2'", TextView.class);
    target.proTime1 = Utils.findRequiredViewAsType(source, R.id.pro_time1, "field 'proTime1'", TextView.class);
    target.proTime2 = Utils.findRequiredViewAsType(source, R.id.pro_time2, "field 'proTime2'", TextView.class);
    target.titileZhanghu = Utils.findRequiredViewAsType(source, R.id.titile_zhanghu, "field 'titileZhanghu'", TextView.class);
    target.payZhanghu = Utils.findRequiredViewAsType(source, R.id.pay_zhanghu, "field 'payZhanghu'", TextView.class);
    target.titileShijian = Utils.findRequiredViewAsType(source, R.id.titile_shijian, "field 'titileShijian'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", TextView.class);
    target.titileNo = Utils.findRequiredViewAsType(source, R.id.titile_no, "field 'titileNo'", TextView.class);
    target.payNo = Utils.findRequiredViewAsType(source, R.id.pay_no, "field 'payNo'", TextView.class);
    target.chepaihao = Utils.findRequiredViewAsType(source, R.id.chepaihao, "field 'chepaihao'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.imgLine1 = Utils.findRequiredViewAsType(source, R.id.img_line1, "field 'imgLine1'", TextView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.imgLine2 = Utils.findRequiredViewAsType(source, R.id.img_line2, "field 'imgLine2'", TextView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.proText3 = Utils.findRequiredViewAsType(source, R.id.pro_text3, "field 'proText3'", TextView.class);
    target.proTime3 = Utils.findRequiredViewAsType(source, R.id.pro_time3, "field 'proTime3'", TextView.class);
    // The left button needs both a field and a click handler, so the view is found once, cast
    // separately for the field, and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.left_back_btn, "field 'leftBackBtn' and method 'onViewClicked'");
    target.leftBackBtn = Utils.castView(view, R.id.left_back_btn, "field 'leftBackBtn'", ImageView.class);
    leftBackBtnView = view;
    // DebouncingOnClickListener drops further clicks until the main thread's queue runs again, so
    // a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_back_btn, "field 'rightBackBtn' and method 'onViewClicked'");
    target.rightBackBtn = Utils.castView(view, R.id.right_back_btn, "field 'rightBackBtn'", ImageView.class);
    rightBackBtnView = view;
    // Uses the same handler method as the left button, so onViewClicked has to tell the two apart
    // by view id.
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
    PayDetailAct target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references into the view tree.
    target.payMoney = null;
    target.titileFangshi = null;
    target.payWay = null;
    target.payPro = null;
    target.proText1 = null;
    target.proText2 = null;
    target.proTime1 = null;
    target.proTime2 = null;
    target.titileZhanghu = null;
    target.payZhanghu = null;
    target.titileShijian = null;
    target.payTime = null;
    target.titileNo = null;
    target.payNo = null;
    target.chepaihao = null;
    target.img1 = null;
    target.imgLine1 = null;
    target.img2 = null;
    target.imgLine2 = null;
    target.img3 = null;
    target.line1 = null;
    target.line2 = null;
    target.proText3 = null;
    target.proTime3 = null;
    target.leftBackBtn = null;
    target.titleText = null;
    target.rightBackBtn = null;

    // The listeners hold the activity, so they are removed before the saved views are dropped.
    leftBackBtnView.setOnClickListener(null);
    leftBackBtnView = null;
    rightBackBtnView.setOnClickListener(null);
    rightBackBtnView = null;
  }
}
