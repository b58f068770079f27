/*
 * Binds ten views of the sign-in screen, among them a Baidu MapView, from a source view onto the
 * matching fields of an Act_Signin target. unbind clears the same fields again. Each lookup is
 * required, so a missing id or a view of the wrong type fails during construction rather than
 * later.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;

import yljy.zkwl.com.lly_new.R;

public class Act_Signin_ViewBinding<T extends Act_Signin> implements Unbinder {
  protected T target;

  public Act_Signin_ViewBinding(T target, View source) {
    this.target = target;

    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", MapView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.btn_check = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btn_check'", Button.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_catnum = Utils.findRequiredViewAsType(source, R.id.ll_catnum, "field 'll_catnum'", LinearLayout.class);
    target.tv_carnum = Utils.findRequiredViewAsType(source, R.id.tv_carnum, "field 'tv_carnum'", TextView.class);
    // v_carnum is bound as a plain View with no type check.
    target.v_carnum = Utils.findRequiredView(source, R.id.v_carnum, "field 'v_carnum'");
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_relocation = Utils.findRequiredViewAsType(source, R.id.tv_relocation, "field 'tv_relocation'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mv = null;
    target.iv_photo = null;
    target.btn_check = null;
    target.ll_bottom = null;
    target.ll_catnum = null;
    target.tv_carnum = null;
    target.v_carnum = null;
    target.et_msg = null;
    target.tv_location = null;
    target.tv_relocation = null;

    // Dropping the target reference after nulling the fields means this binding no longer holds
    // the activity.
    this.target = null;
  }
}
