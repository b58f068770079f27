/*
 * Binds a MyBillsAct's view fields to views looked up by resource id with ButterKnife, and sends
 * clicks on the refresh, setting and fail buttons to the activity's onViewClicked. The
 * one-argument constructor searches the activity window's decor view, so the content view must
 * already be set. The two-argument constructor accepts any root view. The three clickable views
 * are also kept here so that unbind can remove their listeners. unbind nulls every bound field,
 * detaches those listeners, and throws if it is called a second time.
 */
package com.meltenex.yljy.wayBills;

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

public class MyBillsAct_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null; that null is what makes a second
   * unbind fail.
   */
  private MyBillsAct target;

  /**
   * Kept only so unbind can take the click listener off the refresh button.
   */
  private View view2131297446;

  private View view2131297589;

  private View view2131296728;

  @UiThread
  public MyBillsAct_ViewBinding(MyBillsAct target) {
    // Uses the decor view as the search root, so every required id must be somewhere in the
    // activity's current window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBillsAct_ViewBinding(final MyBillsAct target, View source) {
    this.target = target;

    View view;
    target.radio5 = Utils.findRequiredViewAsType(source, R.id.radio5, "field 'radio5'", RadioButton.class);
    // Looked up and cast in two steps because the same view is needed three times: for the field,
    // for the stored reference and for the click listener.
    view = Utils.findRequiredView(source, R.id.refressh_btn, "field 'refresshBtn' and method 'onViewClicked'");
    target.refresshBtn = Utils.castView(view, R.id.refressh_btn, "field 'refresshBtn'", TextView.class);
    view2131297446 = view;
    // The debouncing listener drops a rapid repeat click instead of handing it to the activity
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons share one handler, which gets the clicked view so it can tell them
        // apart.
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
    view2131297589 = view;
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
    view2131296728 = view;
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
    MyBillsAct target = this.target;
    // Guards against a second unbind, after which target and the stored views would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field is nulled, so a repeated call always takes the guard
    // above.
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

    // Removing the listeners drops the anonymous objects that capture the activity, so the views
    // no longer hold a reference to it.
    view2131297446.setOnClickListener(null);
    view2131297446 = null;
    view2131297589.setOnClickListener(null);
    view2131297589 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
  }
}
