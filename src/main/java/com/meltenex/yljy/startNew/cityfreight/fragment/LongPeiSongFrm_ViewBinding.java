package com.meltenex.yljy.startNew.cityfreight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

/**
 * Hand-written binding in the form ButterKnife 8 generates: the bound views and click handlers of LongPeiSongFrm.
 */
public class LongPeiSongFrm_ViewBinding implements Unbinder {
  private LongPeiSongFrm target;

  private View view_choice_layout;
  private View view_commit_btn;
  private View view_tel_xiadan;

  @UiThread
  public LongPeiSongFrm_ViewBinding(final LongPeiSongFrm target, View source) {
    this.target = target;

    View view;
    target.serviceModeTv = Utils.findRequiredViewAsType(source, R.id.service_mode_tv, "field 'serviceModeTv'", android.widget.TextView.class);
    target.choiceLayout = Utils.findRequiredViewAsType(source, R.id.choice_layout, "field 'choiceLayout'", android.widget.LinearLayout.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", android.widget.EditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", android.widget.LinearLayout.class);
    target.telXiadan = Utils.findRequiredViewAsType(source, R.id.tel_xiadan, "field 'telXiadan'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.choice_layout, "method 'onViewClicked'");
    view_choice_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_btn, "method 'onViewClicked'");
    view_commit_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tel_xiadan, "method 'onViewClicked'");
    view_tel_xiadan = view;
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
    LongPeiSongFrm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceModeTv = null;
    target.choiceLayout = null;
    target.remarkTv = null;
    target.commitBtn = null;
    target.telXiadan = null;
    view_choice_layout.setOnClickListener(null);
    view_choice_layout = null;
    view_commit_btn.setOnClickListener(null);
    view_commit_btn = null;
    view_tel_xiadan.setOnClickListener(null);
    view_tel_xiadan = null;
  }
}
