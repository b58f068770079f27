/*
 * ButterKnife binder for Act_CarSearch. The constructor resolves eight views by id from source and
 * stores them in the activity's fields, and unbind sets them back to null.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.View.SRL;

public class Act_CarSearch_ViewBinding<T extends Act_CarSearch> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws, naming the field, if the id is absent from source or the view has another
   * class, for example if R.id.srl were not an SRL.
   */
  public Act_CarSearch_ViewBinding(T target, View source) {
    this.target = target;

    target.tfl = Utils.findRequiredViewAsType(source, R.id.tfl, "field 'tfl'", TagFlowLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.ll_his = Utils.findRequiredViewAsType(source, R.id.ll_his, "field 'll_his'", LinearLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.lv_search = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lv_search'", ListView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SRL.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tfl = null;
    target.et_search = null;
    target.iv_clear = null;
    target.tv_search = null;
    target.ll_his = null;
    target.ll_search = null;
    target.lv_search = null;
    target.srl = null;

    this.target = null;
  }
}
