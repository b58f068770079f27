/*
 * Binds Act_Notice's SRL and ListView fields to the views with ids srl and lv in the source
 * layout. unbind nulls both fields and may run only once; a second call throws
 * IllegalStateException.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.View.SRL;

public class Act_Notice_ViewBinding<T extends Act_Notice> implements Unbinder {
  protected T target;

  public Act_Notice_ViewBinding(T target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SRL.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.lv = null;
  }
}
