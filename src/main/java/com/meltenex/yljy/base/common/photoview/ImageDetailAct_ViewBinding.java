/*
 * Binds ImageDetailAct's gallery field to the R.id.act_image_gallery view and clears it on unbind.
 */
package com.meltenex.yljy.base.common.photoview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

public class ImageDetailAct_ViewBinding implements Unbinder {
  private ImageDetailAct target;

  @UiThread
  public ImageDetailAct_ViewBinding(ImageDetailAct target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDetailAct_ViewBinding(ImageDetailAct target, View source) {
    this.target = target;

    // Throws when the view is missing or is not a HackyViewPager, and the field name goes into the
    // error message.
    target.mActImageGallery = Utils.findRequiredViewAsType(source, R.id.act_image_gallery, "field 'mActImageGallery'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailAct target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference keeps the activity from holding a view after unbinding.
    target.mActImageGallery = null;
  }
}
