/*
 * ButterKnife binder for LongEndAddrActivity. It looks up each bound view by layout id, assigns it
 * to the activity's field, and nulls those fields again in unbind. The binding is one-shot: unbind
 * clears its target, so a second call throws.
 */
package com.meltenex.yljy.startNew.longfreight;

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

public class LongEndAddrActivity_ViewBinding implements Unbinder {
  private LongEndAddrActivity target;

  @UiThread
  public LongEndAddrActivity_ViewBinding(LongEndAddrActivity target) {
    // Without an explicit root, the activity's window decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongEndAddrActivity_ViewBinding(LongEndAddrActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // the quoted field name is used in that error message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.keyWorldsView = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'keyWorldsView'", TextView.class);
    target.right_btn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'right_btn'", TextView.class);
    target.addrDetail = Utils.findRequiredViewAsType(source, R.id.addr_detail, "field 'addrDetail'", ClearEditText.class);
    target.telView = Utils.findRequiredViewAsType(source, R.id.telView, "field 'telView'", EditText.class);
    target.txlView = Utils.findRequiredViewAsType(source, R.id.txlView, "field 'txlView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongEndAddrActivity target = this.target;
    // target is nulled after the first unbind, so this check turns a repeated unbind into an
    // IllegalStateException.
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
