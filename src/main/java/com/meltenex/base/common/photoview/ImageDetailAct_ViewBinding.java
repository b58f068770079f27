/*
 * Butterknife binding for the gallery activity. The constructor finds the act_image_gallery view
 * inside the given source (the window's decor view by default) and stores it in the activity's
 * pager field. unbind clears that field and can run only once.
 */
package com.meltenex.base.common.photoview;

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
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDetailAct_ViewBinding(ImageDetailAct target, View source) {
    this.target = target;

    // Throws if the view is missing or not a HackyViewPager; the string names the field in that
    // error.
    target.mActImageGallery = Utils.findRequiredViewAsType(source, R.id.act_image_gallery, "field 'mActImageGallery'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailAct target = this.target;
    // Nulling the target first makes a second unbind fail here instead of touching a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActImageGallery = null;
  }
}
