/*
 * Connects AllocateCarAct to its layout: each annotated field is filled from a view tree, and the
 * bottom button's clicks are routed to onViewClicked. unbind reverses this by clearing the fields
 * and the listener, and it may run only once.
 */
package com.meltenex.yljy.startNew.cityfreight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

public class AllocateCarAct_ViewBinding implements Unbinder {
  private AllocateCarAct target;

  private View bottomBtnView;

  @UiThread
  public AllocateCarAct_ViewBinding(AllocateCarAct target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllocateCarAct_ViewBinding(final AllocateCarAct target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, so a layout
    // change fails here and not later.
    target.leftBackBtn = Utils.findRequiredViewAsType(source, R.id.left_back_btn, "field 'leftBackBtn'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightBackBtn = Utils.findRequiredViewAsType(source, R.id.right_back_btn, "field 'rightBackBtn'", ImageView.class);
    target.allocateSecond = Utils.findRequiredViewAsType(source, R.id.allocate_second, "field 'allocateSecond'", TextView.class);
    target.circleLayout = Utils.findRequiredViewAsType(source, R.id.circle_layout, "field 'circleLayout'", RelativeLayout.class);
    target.tvSubsidy = Utils.findRequiredViewAsType(source, R.id.tv_subsidy, "field 'tvSubsidy'", TextView.class);
    // The bottom button is looked up once and kept in bottomBtnView, so unbind can remove its
    // listener.
    View view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", Button.class);
    bottomBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap sends one agreemarkup request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.newLine0left = Utils.findRequiredViewAsType(source, R.id.newLine0left, "field 'newLine0left'", TextView.class);
    target.newLine0firht = Utils.findRequiredViewAsType(source, R.id.newLine0firht, "field 'newLine0firht'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.addpricelist = Utils.findRequiredViewAsType(source, R.id.addpricelist, "field 'addpricelist'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllocateCarAct target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBackBtn = null;
    target.leftText = null;
    target.titleText = null;
    target.rightText = null;
    target.rightBackBtn = null;
    target.allocateSecond = null;
    target.circleLayout = null;
    target.tvSubsidy = null;
    target.bottomBtn = null;
    target.newLine0left = null;
    target.newLine0firht = null;
    target.topLayout = null;
    target.addpricelist = null;

    // Detaching the listener stops a later click from calling into the unbound activity.
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
  }
}
