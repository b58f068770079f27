package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

/** Binds Act_ServiceCheck's title and WebView. */
public class Act_ServiceCheck_ViewBinding<T extends Act_ServiceCheck> implements Unbinder {
  protected T target;

  public Act_ServiceCheck_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.wv = null;

    this.target = null;
  }
}
