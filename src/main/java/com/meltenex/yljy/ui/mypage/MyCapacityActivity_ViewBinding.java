package com.meltenex.yljy.ui.mypage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.meltenex.yljy.R;

public class MyCapacityActivity_ViewBinding implements Unbinder {
  private MyCapacityActivity target;


  @UiThread
  public MyCapacityActivity_ViewBinding(MyCapacityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCapacityActivity_ViewBinding(final MyCapacityActivity target, View source) {
    this.target = target;

    View view;
    target.radio0 = Utils.findRequiredViewAsType(source, R.id.radio0, "field 'radio0'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
    target.radio4 = Utils.findRequiredViewAsType(source, R.id.radio4, "field 'radio4'", RadioButton.class);
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup1'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCapacityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio0 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radio4 = null;
    target.radioGroup1 = null;
  }
}
