/*
 * Assigns Act_FeedBack's radio group, text box, counter and image view from a layout root, each
 * looked up by id as a required view of the expected type. No click listeners are attached here.
 * unbind nulls those four fields and the target, and a second call throws IllegalStateException.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Act_FeedBack_ViewBinding<T extends Act_FeedBack> implements Unbinder {
  protected T target;

  public Act_FeedBack_ViewBinding(T target, View source) {
    this.target = target;

    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.et_context = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'et_context'", EditText.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg = null;
    target.et_context = null;
    target.tv_size = null;
    target.iv_photo = null;

    this.target = null;
  }
}
