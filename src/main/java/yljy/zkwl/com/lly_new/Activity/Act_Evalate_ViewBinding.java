/*
 * ButterKnife binder for Act_Evalate. The constructor finds each view in source by id, checks its
 * type and writes it into the activity's field, and unbind clears those fields so the activity
 * stops holding its views.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Act_Evalate_ViewBinding<T extends Act_Evalate> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which marks the binding as used up.
   */
  protected T target;

  /**
   * findRequiredViewAsType throws, naming the field, when an id is missing from source or the view
   * has a different type. A layout that drops or retypes any of these seventeen ids therefore
   * fails as soon as it is bound.
   */
  public Act_Evalate_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'rb4'", RadioButton.class);
    target.rg1 = Utils.findRequiredViewAsType(source, R.id.rg1, "field 'rg1'", RadioGroup.class);
    target.rb5 = Utils.findRequiredViewAsType(source, R.id.rb5, "field 'rb5'", RadioButton.class);
    target.rb6 = Utils.findRequiredViewAsType(source, R.id.rb6, "field 'rb6'", RadioButton.class);
    target.rg2 = Utils.findRequiredViewAsType(source, R.id.rg2, "field 'rg2'", RadioGroup.class);
    target.rb7 = Utils.findRequiredViewAsType(source, R.id.rb7, "field 'rb7'", RadioButton.class);
    target.rb8 = Utils.findRequiredViewAsType(source, R.id.rb8, "field 'rb8'", RadioButton.class);
    target.rb9 = Utils.findRequiredViewAsType(source, R.id.rb9, "field 'rb9'", RadioButton.class);
    target.rg3 = Utils.findRequiredViewAsType(source, R.id.rg3, "field 'rg3'", RadioGroup.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.rightBtn = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rg = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rg1 = null;
    target.rb5 = null;
    target.rb6 = null;
    target.rg2 = null;
    target.rb7 = null;
    target.rb8 = null;
    target.rb9 = null;
    target.rg3 = null;
    target.btnSubmit = null;
    target.tips = null;

    this.target = null;
  }
}
