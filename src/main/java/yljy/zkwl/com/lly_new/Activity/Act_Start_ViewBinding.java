package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

// hand-written, in the shape butterknife-compiler 8.8.1 generates: Act_Start's @BindView
public class Act_Start_ViewBinding implements Unbinder {
  private Act_Start target;

  public Act_Start_ViewBinding(Act_Start target) {
    this(target, target.getWindow().getDecorView());
  }

  public Act_Start_ViewBinding(Act_Start target, View source) {
    this.target = target;
    target.lyLoading = Utils.findRequiredViewAsType(source, R.id.ly_loading, "field 'lyLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Act_Start target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.lyLoading = null;
  }
}
