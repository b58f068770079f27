/*
 * Binds each view field of OrderListActivity by resource id from a root view, and sends clicks on
 * refressh_btn, setting_btn and fail_btn to onViewClicked. The three clickable views are kept in
 * fields so unbind can detach their listeners after nulling every bound field on the activity.
 * unbind can succeed only once, because it clears target and refuses to run a second time.
 */
package com.meltenex.yljy.ui.orderpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.meltenex.yljy.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  private View refresshBtnView;

  private View settingBtnView;

  private View failBtnView;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // The decor view is used as the root, so this constructor works only after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is of another
    // type, naming the field in the message.
    target.radio5 = Utils.findRequiredViewAsType(source, R.id.radio5, "field 'radio5'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.refressh_btn, "field 'refresshBtn' and method 'onViewClicked'");
    target.refresshBtn = Utils.castView(view, R.id.refressh_btn, "field 'refresshBtn'", TextView.class);
    refresshBtnView = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // handled, so rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadFailView = Utils.findRequiredViewAsType(source, R.id.load_fail_view, "field 'loadFailView'", RelativeLayout.class);
    target.leftBackBtn = Utils.findRequiredViewAsType(source, R.id.left_back_btn, "field 'leftBackBtn'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightBackBtn = Utils.findRequiredViewAsType(source, R.id.right_back_btn, "field 'rightBackBtn'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.statusCheck = Utils.findRequiredViewAsType(source, R.id.status_check, "field 'statusCheck'", CheckBox.class);
    target.noDataIm = Utils.findRequiredViewAsType(source, R.id.no_data_im, "field 'noDataIm'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_btn, "field 'settingBtn' and method 'onViewClicked'");
    target.settingBtn = Utils.castView(view, R.id.setting_btn, "field 'settingBtn'", ImageView.class);
    settingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.changjianwenti = Utils.findRequiredViewAsType(source, R.id.changjianwenti, "field 'changjianwenti'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fail_btn, "field 'failBtn' and method 'onViewClicked'");
    target.failBtn = Utils.castView(view, R.id.fail_btn, "field 'failBtn'", ImageView.class);
    failBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radio0 = Utils.findRequiredViewAsType(source, R.id.radio0, "field 'radio0'", RadioButton.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.radio4 = Utils.findRequiredViewAsType(source, R.id.radio4, "field 'radio4'", RadioButton.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", IRecyclerView.class);
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup1'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio5 = null;
    target.refresshBtn = null;
    target.loadFailView = null;
    target.leftBackBtn = null;
    target.leftText = null;
    target.titleText = null;
    target.rightBackBtn = null;
    target.rightText = null;
    target.statusTv = null;
    target.statusCheck = null;
    target.noDataIm = null;
    target.noDataTv = null;
    target.settingBtn = null;
    target.question = null;
    target.changjianwenti = null;
    target.failBtn = null;
    target.radio0 = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio4 = null;
    target.mListView = null;
    target.radioGroup1 = null;

    // Clearing the listeners stops the retained views from keeping a reference to the activity
    // through the click callbacks.
    refresshBtnView.setOnClickListener(null);
    refresshBtnView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
    failBtnView.setOnClickListener(null);
    failBtnView = null;
  }
}
