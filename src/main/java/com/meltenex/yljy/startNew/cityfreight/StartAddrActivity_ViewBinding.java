/*
 * Looks up the six views that StartAddrActivity uses by resource id and stores them in its fields.
 * No listeners are set here; the activity attaches its own. unbind nulls the same fields and can
 * run only once per binding.
 */
package com.meltenex.yljy.startNew.cityfreight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.ClearEditText;

public class StartAddrActivity_ViewBinding implements Unbinder {
  private StartAddrActivity target;

  @UiThread
  public StartAddrActivity_ViewBinding(StartAddrActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartAddrActivity_ViewBinding(StartAddrActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.keyWorldsView = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'keyWorldsView'", ClearEditText.class);
    target.right_btn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'right_btn'", TextView.class);
    target.addrDetail = Utils.findRequiredViewAsType(source, R.id.addr_detail, "field 'addrDetail'", ClearEditText.class);
    target.telView = Utils.findRequiredViewAsType(source, R.id.telView, "field 'telView'", EditText.class);
    target.txlView = Utils.findRequiredViewAsType(source, R.id.txlView, "field 'txlView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartAddrActivity target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.keyWorldsView = null;
    target.right_btn = null;
    target.addrDetail = null;
    target.telView = null;
    target.txlView = null;
  }
}
