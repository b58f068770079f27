/*
 * Binds Act_NoticeInfo's four TextView fields to the views in the source layout, and unbinds them.
 * The constructor looks up each view by id and assigns it to the target field. unbind may run only
 * once; it nulls those fields.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Act_NoticeInfo_ViewBinding<T extends Act_NoticeInfo> implements Unbinder {
  protected T target;

  public Act_NoticeInfo_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not a
    // TextView, so the layout must contain all four ids.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_sender = Utils.findRequiredViewAsType(source, R.id.tv_sender, "field 'tv_sender'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_sender = null;
    target.tv_time = null;
    target.tv_des = null;
  }
}
