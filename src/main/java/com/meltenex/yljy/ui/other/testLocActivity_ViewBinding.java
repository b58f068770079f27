package com.meltenex.yljy.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.meltenex.yljy.R;

public class testLocActivity_ViewBinding implements Unbinder {
  private testLocActivity target;

  private View viewall;
  private View viewfail;
  private View viewsuccess;
  private View viewclear;

  @UiThread
  public testLocActivity_ViewBinding(testLocActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public testLocActivity_ViewBinding(final testLocActivity target, View source) {
    this.target = target;

    View view;
    target.testlist = Utils.findRequiredViewAsType(source, R.id.testlist, "field 'testlist'", ListView.class);
    view = Utils.findRequiredView(source, R.id.success, "field 'success' and method 'onViewClicked'");
    target.success = Utils.castView(view, R.id.success, "field 'success'", TextView.class);
    viewsuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fail, "field 'fail' and method 'onViewClicked'");
    target.fail = Utils.castView(view, R.id.fail, "field 'fail'", TextView.class);
    viewfail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'onViewClicked'");
    target.all = Utils.castView(view, R.id.all, "field 'all'", TextView.class);
    viewall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", TextView.class);
    viewclear = view;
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
    testLocActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testlist = null;
    target.success = null;
    target.fail = null;
    target.all = null;
    target.clear = null;
    viewall.setOnClickListener(null);
    viewall = null;
    viewfail.setOnClickListener(null);
    viewfail = null;
    viewsuccess.setOnClickListener(null);
    viewsuccess = null;
    viewclear.setOnClickListener(null);
    viewclear = null;
  }
}
