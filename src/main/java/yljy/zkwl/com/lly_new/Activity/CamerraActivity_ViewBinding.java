/*
 * Binds the camera screen's four views to the fields of a CamerraActivity and clears them in
 * unbind. Field names do not all match the ids: cameraView comes from cv and ll_camera from
 * ll_camer. The lookups throw when a view is missing or of another class, and unbind throws if
 * called a second time.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;

import yljy.zkwl.com.lly_new.R;

public class CamerraActivity_ViewBinding<T extends CamerraActivity> implements Unbinder {
  protected T target;

  public CamerraActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cameraView'", CameraView.class);
    target.ll_camera = Utils.findRequiredViewAsType(source, R.id.ll_camer, "field 'll_camera'", LinearLayout.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.ll_camera = null;
    target.iv_photo = null;
    target.tv_save = null;
  }
}
