/*
 * Fills IndexAct's three view fields by looking up their ids, either in the activity's decor view
 * or in a given source view, and unbind sets those fields back to null. Each lookup uses
 * findRequiredViewAsType, so a view that is missing or has the wrong type fails when binding
 * happens, not on first use.
 */
package com.meltenex.yljy.ui.startpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

public class IndexAct_ViewBinding implements Unbinder {
  private IndexAct target;

  @UiThread
  public IndexAct_ViewBinding(IndexAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexAct_ViewBinding(IndexAct target, View source) {
    this.target = target;

    target.mShowPicture = Utils.findRequiredViewAsType(source, R.id.guide_picture, "field 'mShowPicture'", ImageView.class);
    target.mShowText = Utils.findRequiredViewAsType(source, R.id.guide_content, "field 'mShowText'", TextView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'errorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAct target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowPicture = null;
    target.mShowText = null;
    target.errorTextView = null;
  }
}
