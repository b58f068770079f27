/*
 * Connects the activity to its layout. Each field is looked up by id, checked for presence and
 * type, and assigned. Six clickable views get debounced listeners that all forward to
 * onViewClicked, which then switches on the view id. Those views are also kept in fields, so
 * unbind can detach their listeners after clearing every bound field; a second unbind throws.
 */
package com.meltenex.yljy.startNew.grabbill;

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
import com.meltenex.yljy.startNew.grabbill.view.MyGridView;

public class GrabActNewCarTeam_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private GrabActNewCarTeam target;

  /**
   * Held only so unbind can remove this view's click listener; there is one such field for each
   * clickable view.
   */
  private View view2131296575;

  private View view2131297524;

  private View view2131296790;

  private View view2131297507;

  private View view2131297076;

  private View view2131298162;

  /**
   * Binds against the window's decor view, so the content view must already be set, as onCreate
   * does before calling ButterKnife.bind.
   */
  @UiThread
  public GrabActNewCarTeam_ViewBinding(GrabActNewCarTeam target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrabActNewCarTeam_ViewBinding(final GrabActNewCarTeam target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same reference is cast into the target field and also
    // stored for unbind.
    View view;
    target.timeLableTv = Utils.findRequiredViewAsType(source, R.id.timeLable_tv, "field 'timeLableTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_tv, "field 'closeTv' and method 'onViewClicked'");
    target.closeTv = Utils.castView(view, R.id.close_tv, "field 'closeTv'", ImageView.class);
    view2131296575 = view;
    // The debouncing listener drops further clicks until the reset it posts has run, so a rapid
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast, with no listener attached.
    target.distitanceTv = Utils.findRequiredViewAsType(source, R.id.distitance_tv, "field 'distitanceTv'", TextView.class);
    target.distitanceDip = Utils.findRequiredViewAsType(source, R.id.distitance_dip, "field 'distitanceDip'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", FrameLayout.class);
    view2131297524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    target.grabInfoGridview = Utils.findRequiredViewAsType(source, R.id.grab_info_gridview, "field 'grabInfoGridview'", MyGridView.class);
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'secondTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.grab_btn_layout, "field 'grabBtnLayout' and method 'onViewClicked'");
    target.grabBtnLayout = Utils.castView(view, R.id.grab_btn_layout, "field 'grabBtnLayout'", RelativeLayout.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rirht_add_btn, "field 'rirhtAddBtn' and method 'onViewClicked'");
    target.rirhtAddBtn = Utils.castView(view, R.id.rirht_add_btn, "field 'rirhtAddBtn'", LinearLayout.class);
    view2131297507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_setting_btn, "field 'leftSettingBtn' and method 'onViewClicked'");
    target.leftSettingBtn = Utils.castView(view, R.id.left_setting_btn, "field 'leftSettingBtn'", LinearLayout.class);
    view2131297076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xiadanDip = Utils.findRequiredViewAsType(source, R.id.xiadan_dip, "field 'xiadanDip'", TextView.class);
    target.msgVoiceIv = Utils.findRequiredViewAsType(source, R.id.msg_voice_iv, "field 'msgVoiceIv'", ImageView.class);
    target.msgSecondsTv = Utils.findRequiredViewAsType(source, R.id.msg_seconds_tv, "field 'msgSecondsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voice_button, "field 'voiceButton' and method 'onViewClicked'");
    target.voiceButton = Utils.castView(view, R.id.voice_button, "field 'voiceButton'", LinearLayout.class);
    view2131298162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    target.textView20 = Utils.findRequiredViewAsType(source, R.id.textView20, "field 'textView20'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrabActNewCarTeam target = this.target;
    // Bindings can be cleared only once; a second call throws instead of failing on fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.timeLableTv = null;
    target.closeTv = null;
    target.distitanceTv = null;
    target.distitanceDip = null;
    target.moneyTv = null;
    target.saveBtn = null;
    target.moneyText = null;
    target.grabInfoGridview = null;
    target.secondTv = null;
    target.grabBtnLayout = null;
    target.rirhtAddBtn = null;
    target.leftSettingBtn = null;
    target.xiadanDip = null;
    target.msgVoiceIv = null;
    target.msgSecondsTv = null;
    target.voiceButton = null;
    target.msgTv = null;
    target.textView20 = null;

    // Listeners are removed, so the views no longer call back into the activity.
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131297524.setOnClickListener(null);
    view2131297524 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131297507.setOnClickListener(null);
    view2131297507 = null;
    view2131297076.setOnClickListener(null);
    view2131297076 = null;
    view2131298162.setOnClickListener(null);
    view2131298162 = null;
  }
}
