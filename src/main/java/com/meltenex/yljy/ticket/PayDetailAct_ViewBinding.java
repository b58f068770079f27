/*
 * Binds PayDetailAct's views for ButterKnife. The constructor finds each view by id in the source
 * view, checks its type, assigns it to the activity's field, and sets debouncing click listeners
 * on both title buttons that call onViewClicked. unbind reverses this exactly once: it clears the
 * target, nulls every field and detaches both listeners. The activity's view fields are null
 * before the constructor runs and again after unbind.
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

public class PayDetailAct_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PayDetailAct target;

  /**
   * Kept so unbind can detach the click listeners after the activity's fields have been nulled.
   */
  private View leftBackView;
  private View rightBackView;

  @UiThread
  public PayDetailAct_ViewBinding(PayDetailAct target) {
    // Uses the window's decor view, so the activity's content view must already be set or the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDetailAct_ViewBinding(final PayDetailAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // field name only feeds that error message.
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
    // Found and cast in two steps because the same view is kept both as the field and as the
    // holder of the click listener.
    view = Utils.findRequiredView(source, R.id.left_back_btn, "field 'leftBackBtn' and method 'onViewClicked'");
    target.leftBackBtn = Utils.castView(view, R.id.left_back_btn, "field 'leftBackBtn'", ImageView.class);
    leftBackView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked does not run once per tap
    // in a quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // titleText is bound as a field only and gets no listener.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_back_btn, "field 'rightBackBtn' and method 'onViewClicked'");
    target.rightBackBtn = Utils.castView(view, R.id.right_back_btn, "field 'rightBackBtn'", ImageView.class);
    rightBackView = view;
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    rightBackView.setOnClickListener(null);
    rightBackView = null;
  }
}
