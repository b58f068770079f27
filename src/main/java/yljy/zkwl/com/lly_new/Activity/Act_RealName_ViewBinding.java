/*
 * ButterKnife binder that looks up the nine views Act_RealName uses, assigns them to its
 * package-private fields, and clears them on unbind.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Act_RealName_ViewBinding<T extends Act_RealName> implements Unbinder {
  protected T target;

  public Act_RealName_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.ll_sfz_3 = Utils.findRequiredViewAsType(source, R.id.ll_sfz_3, "field 'll_sfz_3'", LinearLayout.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_sfz = Utils.findRequiredViewAsType(source, R.id.et_sfz, "field 'et_sfz'", EditText.class);
    target.et_yhk = Utils.findRequiredViewAsType(source, R.id.et_yhk, "field 'et_yhk'", EditText.class);
    target.cb_sure = Utils.findRequiredViewAsType(source, R.id.cb_sure, "field 'cb_sure'", CheckBox.class);
    target.ll_sfz_1 = Utils.findRequiredViewAsType(source, R.id.ll_sfz_1, "field 'll_sfz_1'", LinearLayout.class);
    target.ll_sfz_2 = Utils.findRequiredViewAsType(source, R.id.ll_sfz_2, "field 'll_sfz_2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_sfz_3 = null;
    target.ll_check = null;
    target.tv_submit = null;
    target.et_name = null;
    target.et_sfz = null;
    target.et_yhk = null;
    target.cb_sure = null;
    target.ll_sfz_1 = null;
    target.ll_sfz_2 = null;

    // Dropping the reference lets the activity be collected after unbind.
    this.target = null;
  }
}
