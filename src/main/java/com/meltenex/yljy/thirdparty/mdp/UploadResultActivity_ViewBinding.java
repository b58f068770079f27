/*
 * Copies the four views of UploadResultActivity from its layout into the activity's fields and
 * clears them again on unbind. A binding can be unbound only once.
 */
package com.meltenex.yljy.thirdparty.mdp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

public class UploadResultActivity_ViewBinding implements Unbinder {
  private UploadResultActivity target;

  @UiThread
  public UploadResultActivity_ViewBinding(UploadResultActivity target) {
    // Binds against the window's decor view, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadResultActivity_ViewBinding(UploadResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so a changed layout fails here at bind time.
    target.resultListview = Utils.findRequiredViewAsType(source, R.id.result_listview, "field 'resultListview'", ListView.class);
    target.radio5 = Utils.findRequiredViewAsType(source, R.id.radio5, "field 'radio5'", RadioButton.class);
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup1'", RadioGroup.class);
    target.radio0 = Utils.findRequiredViewAsType(source, R.id.radio0, "field 'radio0'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadResultActivity target = this.target;
    // A second unbind finds target already null and throws, which makes each binding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultListview = null;
    target.radio5 = null;
    target.radioGroup1 = null;
    target.radio0 = null;
  }
}
