/*
 * Wires Act_Addrchoise's map view and its two labels to views found by id in the source view,
 * failing if any is missing, and nulls them on unbind.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;

import yljy.zkwl.com.lly_new.R;

public class Act_Addrchoise_ViewBinding<T extends Act_Addrchoise> implements Unbinder {
  protected T target;

  public Act_Addrchoise_ViewBinding(T target, View source) {
    this.target = target;

    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", MapView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_relocation = Utils.findRequiredViewAsType(source, R.id.tv_relocation, "field 'tv_relocation'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mv = null;
    target.tv_location = null;
    target.tv_relocation = null;

    // Dropping target releases the activity.
    this.target = null;
  }
}
