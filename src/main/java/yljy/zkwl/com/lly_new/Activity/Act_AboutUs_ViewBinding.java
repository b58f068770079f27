package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

/** Binds Act_AboutUs's version text and routes clicks on ll_calltel to goCustomerService. */
public class Act_AboutUs_ViewBinding<T extends Act_AboutUs> implements Unbinder {
  protected T target;

  private View callTelClickView;

  public Act_AboutUs_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    callTelClickView = Utils.findRequiredView(source, R.id.ll_calltel, "method 'goCustomerService'");
    callTelClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCustomerService(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_version = null;
    callTelClickView.setOnClickListener(null);
    callTelClickView = null;

    this.target = null;
  }
}
