/*
 * Connects FleetDetailActivity's view fields to the views of its inflated layout and routes clicks
 * on the voice button to onViewClicked. The constructor looks up each id under the source view,
 * checks its type and stores it in the matching field. unbind reverses that by clearing every
 * field and the click listener. The object holds the activity until unbind runs, and unbind may be
 * called only once.
 */
package com.meltenex.yljy.ui.cargotrace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

public class FleetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private FleetDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from the voice button.
   */
  private View voiceButtonView;

  @UiThread
  public FleetDetailActivity_ViewBinding(FleetDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FleetDetailActivity_ViewBinding(final FleetDetailActivity target, View source) {
    this.target = target;

    View view;
    target.leftBackBtn = Utils.findRequiredViewAsType(source, R.id.left_back_btn, "field 'leftBackBtn'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightBackBtn = Utils.findRequiredViewAsType(source, R.id.right_back_btn, "field 'rightBackBtn'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", RelativeLayout.class);
    target.leftBillno = Utils.findRequiredViewAsType(source, R.id.left_billno, "field 'leftBillno'", TextView.class);
    target.grabLine1 = Utils.findRequiredViewAsType(source, R.id.grab_line1, "field 'grabLine1'", TextView.class);
    target.billNo = Utils.findRequiredViewAsType(source, R.id.bill_no, "field 'billNo'", TextView.class);
    // Divider views need no cast, so they are stored as plain View.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.userCarTypeTitle = Utils.findRequiredViewAsType(source, R.id.user_car_type_title, "field 'userCarTypeTitle'", TextView.class);
    target.userCarText = Utils.findRequiredViewAsType(source, R.id.user_car_text, "field 'userCarText'", TextView.class);
    target.userCarBottomLine = Utils.findRequiredView(source, R.id.user_car_bottom_line, "field 'userCarBottomLine'");
    target.useTime = Utils.findRequiredViewAsType(source, R.id.use_time, "field 'useTime'", TextView.class);
    target.useTimeContext = Utils.findRequiredViewAsType(source, R.id.use_time_context, "field 'useTimeContext'", TextView.class);
    target.giveStandard = Utils.findRequiredViewAsType(source, R.id.give_standard, "field 'giveStandard'", TextView.class);
    target.giveStandardStart = Utils.findRequiredViewAsType(source, R.id.give_standard_start, "field 'giveStandardStart'", TextView.class);
    target.grabInfoLine2 = Utils.findRequiredView(source, R.id.grab_info_line2, "field 'grabInfoLine2'");
    target.chexingTitle = Utils.findRequiredViewAsType(source, R.id.chexing_title, "field 'chexingTitle'", TextView.class);
    target.chexingContext = Utils.findRequiredViewAsType(source, R.id.chexing_context, "field 'chexingContext'", TextView.class);
    target.carUserInfo = Utils.findRequiredViewAsType(source, R.id.car_user_info, "field 'carUserInfo'", TextView.class);
    target.carUserTextv = Utils.findRequiredViewAsType(source, R.id.car_user_textv, "field 'carUserTextv'", TextView.class);
    target.goodsInfo = Utils.findRequiredViewAsType(source, R.id.goods_info, "field 'goodsInfo'", TextView.class);
    target.goodInfoTv = Utils.findRequiredViewAsType(source, R.id.good_info_tv, "field 'goodInfoTv'", TextView.class);
    target.voiceInfo = Utils.findRequiredViewAsType(source, R.id.voice_info, "field 'voiceInfo'", TextView.class);
    target.msgVoiceIv = Utils.findRequiredViewAsType(source, R.id.msg_voice_iv, "field 'msgVoiceIv'", ImageView.class);
    target.msgSecondsTv = Utils.findRequiredViewAsType(source, R.id.msg_seconds_tv, "field 'msgSecondsTv'", TextView.class);
    // The voice button is looked up once as a plain View, so the same reference can be cast into
    // the field, remembered for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.voice_button, "field 'voiceButton' and method 'onViewClicked'");
    target.voiceButton = Utils.castView(view, R.id.voice_button, "field 'voiceButton'", LinearLayout.class);
    voiceButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled on the main thread, so a fast double tap does not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and nulls the field first, so a repeated call fails with
    // IllegalStateException instead of clearing twice.
    FleetDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; code that reads them after
    // unbind gets null.
    target.leftBackBtn = null;
    target.leftText = null;
    target.leftLayout = null;
    target.titleText = null;
    target.rightBackBtn = null;
    target.rightText = null;
    target.rightLayout = null;
    target.titleview = null;
    target.leftBillno = null;
    target.grabLine1 = null;
    target.billNo = null;
    target.line1 = null;
    target.userCarTypeTitle = null;
    target.userCarText = null;
    target.userCarBottomLine = null;
    target.useTime = null;
    target.useTimeContext = null;
    target.giveStandard = null;
    target.giveStandardStart = null;
    target.grabInfoLine2 = null;
    target.chexingTitle = null;
    target.chexingContext = null;
    target.carUserInfo = null;
    target.carUserTextv = null;
    target.msgVoiceIv = null;
    target.msgSecondsTv = null;
    target.voiceButton = null;
    target.scrollView = null;
    target.goodsInfo = null;
    target.goodInfoTv = null;
    target.voiceInfo = null;

    // The listener captured the activity, so it is detached before the button reference is
    // dropped.
    voiceButtonView.setOnClickListener(null);
    voiceButtonView = null;
  }
}
