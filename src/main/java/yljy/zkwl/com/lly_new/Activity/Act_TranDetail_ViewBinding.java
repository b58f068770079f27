/*
 * Binds the views of an Act_TranDetail screen to its fields and later clears them. The constructor
 * looks up each resource id in the source view hierarchy and stores the typed view in the matching
 * field of the target. unbind releases the target and nulls those same fields. The constructor
 * must run before the fields are read, and unbind may run only once per binding.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

/**
 * T lets the same binding serve Act_TranDetail or a subclass of it, because the fields are written
 * through the target's declared type.
 */
public class Act_TranDetail_ViewBinding<T extends Act_TranDetail> implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind call is detected.
   */
  protected T target;

  public Act_TranDetail_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception carrying the quoted field description when the id is absent
    // from source or the view is not of the given class, so a layout lacking any of these ids
    // stops construction.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.jiashiview = Utils.findRequiredViewAsType(source, R.id.jiashiview, "field 'jiashiview'", ImageView.class);
    target.xingshiview = Utils.findRequiredViewAsType(source, R.id.xingshiview, "field 'xingshiview'", ImageView.class);
    target.yunyingview = Utils.findRequiredViewAsType(source, R.id.yunyingview, "field 'yunyingview'", ImageView.class);
    target.chongyeview = Utils.findRequiredViewAsType(source, R.id.chongyeview, "field 'chongyeview'", ImageView.class);
    target.baocheview = Utils.findRequiredViewAsType(source, R.id.baocheview, "field 'baocheview'", ImageView.class);
    target.contract1 = Utils.findRequiredViewAsType(source, R.id.contract1, "field 'contract1'", LinearLayout.class);
    target.guakaoview = Utils.findRequiredViewAsType(source, R.id.guakaoview, "field 'guakaoview'", ImageView.class);
    target.rely = Utils.findRequiredViewAsType(source, R.id.rely, "field 'rely'", LinearLayout.class);
    target.ownview = Utils.findRequiredViewAsType(source, R.id.ownview, "field 'ownview'", ImageView.class);
    target.own = Utils.findRequiredViewAsType(source, R.id.own, "field 'own'", LinearLayout.class);
    target.leaseview = Utils.findRequiredViewAsType(source, R.id.leaseview, "field 'leaseview'", ImageView.class);
    target.lease = Utils.findRequiredViewAsType(source, R.id.lease, "field 'lease'", LinearLayout.class);
    target.yunshuview = Utils.findRequiredViewAsType(source, R.id.yunshuview, "field 'yunshuview'", ImageView.class);
    target.yunshu = Utils.findRequiredViewAsType(source, R.id.yunshu, "field 'yunshu'", LinearLayout.class);
    target.lease1view = Utils.findRequiredViewAsType(source, R.id.lease1view, "field 'lease1view'", ImageView.class);
    target.lease2view = Utils.findRequiredViewAsType(source, R.id.lease2view, "field 'lease2view'", ImageView.class);
    target.lease3view = Utils.findRequiredViewAsType(source, R.id.lease3view, "field 'lease3view'", ImageView.class);
    target.lease4view = Utils.findRequiredViewAsType(source, R.id.lease4view, "field 'lease4view'", ImageView.class);
    target.lease9view = Utils.findRequiredViewAsType(source, R.id.lease9view, "field 'lease9view'", ImageView.class);
    target.lease1 = Utils.findRequiredViewAsType(source, R.id.lease1, "field 'lease1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise find no target to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released while the activity object may still be
    // referenced; each field set in the constructor is cleared here.
    target.title = null;
    target.rightBtn = null;
    target.jiashiview = null;
    target.xingshiview = null;
    target.yunyingview = null;
    target.chongyeview = null;
    target.baocheview = null;
    target.contract1 = null;
    target.guakaoview = null;
    target.rely = null;
    target.ownview = null;
    target.own = null;
    target.leaseview = null;
    target.lease = null;
    target.yunshuview = null;
    target.yunshu = null;
    target.lease1view = null;
    target.lease2view = null;
    target.lease3view = null;
    target.lease4view = null;
    target.lease9view = null;
    target.lease1 = null;
  }
}
