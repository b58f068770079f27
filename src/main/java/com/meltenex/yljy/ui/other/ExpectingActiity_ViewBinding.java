package com.meltenex.yljy.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.meltenex.yljy.R;

public class ExpectingActiity_ViewBinding implements Unbinder {
  private ExpectingActiity target;

  private View viewtest;

  @UiThread
  public ExpectingActiity_ViewBinding(ExpectingActiity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpectingActiity_ViewBinding(final ExpectingActiity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.test, "field 'test' and method 'onViewClicked'");
    target.test = Utils.castView(view, R.id.test, "field 'test'", TextView.class);
    viewtest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpectingActiity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.test = null;
    viewtest.setOnClickListener(null);
    viewtest = null;
  }
}
