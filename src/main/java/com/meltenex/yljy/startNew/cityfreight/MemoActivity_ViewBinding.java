package com.meltenex.yljy.startNew.cityfreight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

/**
 * Hand-written binding in the form ButterKnife 8 generates: the bound views and click handlers of MemoActivity.
 */
public class MemoActivity_ViewBinding implements Unbinder {
  private MemoActivity target;

  private View view_button1;

  @UiThread
  public MemoActivity_ViewBinding(final MemoActivity target, View source) {
    this.target = target;

    View view;
    target.memoEt = Utils.findRequiredViewAsType(source, R.id.memo_et, "field 'memoEt'", android.widget.EditText.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", android.widget.Button.class);
    view = Utils.findRequiredView(source, R.id.button1, "method 'onViewClicked'");
    view_button1 = view;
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
    MemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memoEt = null;
    target.button1 = null;
    view_button1.setOnClickListener(null);
    view_button1 = null;
  }
}
