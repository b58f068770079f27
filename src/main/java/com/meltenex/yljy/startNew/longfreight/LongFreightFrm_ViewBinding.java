/*
 * ButterKnife binder for LongFreightFrm. It assigns the tab markers, container and title halves
 * from the inflated view, and wires both title halves to onViewClicked. It keeps the two clickable
 * views so that unbind can detach their listeners and clear every bound field.
 */
package com.meltenex.yljy.startNew.longfreight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

public class LongFreightFrm_ViewBinding implements Unbinder {
  private LongFreightFrm target;

  /**
   * Kept only so unbind can remove the click listener from the left title half.
   */
  private View view2131297932;

  /**
   * Kept only so unbind can remove the click listener from the right title half.
   */
  private View view2131297933;

  @UiThread
  public LongFreightFrm_ViewBinding(final LongFreightFrm target, View source) {
    this.target = target;

    View view;
    target.leftBlod = Utils.findRequiredViewAsType(source, R.id.left_blod, "field 'leftBlod'", TextView.class);
    target.rightBlod = Utils.findRequiredViewAsType(source, R.id.right_blod, "field 'rightBlod'", TextView.class);
    target.longContainer = Utils.findRequiredViewAsType(source, R.id.long_container, "field 'longContainer'", FrameLayout.class);
    // findRequiredView throws if the id is absent; the message names both the field and the click
    // method bound to this view.
    view = Utils.findRequiredView(source, R.id.title_layout_left, "field 'titleLayoutLeft' and method 'onViewClicked'");
    target.titleLayoutLeft = Utils.castView(view, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    view2131297932 = view;
    // DebouncingOnClickListener shares one enabled flag across instances and clears it on a click
    // until a main-thread post re-enables it, so rapid repeat taps on either half are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_layout_right, "field 'titleLayoutRight' and method 'onViewClicked'");
    target.titleLayoutRight = Utils.castView(view, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    view2131297933 = view;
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
    LongFreightFrm target = this.target;
    // A second unbind finds target null and throws, because bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBlod = null;
    target.rightBlod = null;
    target.longContainer = null;
    target.titleLayoutLeft = null;
    target.titleLayoutRight = null;

    // Listeners are removed so the retained views no longer call into the unbound fragment.
    view2131297932.setOnClickListener(null);
    view2131297932 = null;
    view2131297933.setOnClickListener(null);
    view2131297933 = null;
  }
}
