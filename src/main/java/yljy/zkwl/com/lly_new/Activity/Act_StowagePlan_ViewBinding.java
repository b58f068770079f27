/*
 * Connects an Act_StowagePlan instance to the views of a layout it is given. The constructor looks
 * up every view by its resource id under a root view and stores it in the matching field of the
 * target, and unbind clears those same fields again. Single views go into plain fields. Four
 * groups of image views and four groups of text views go into lists of four, one list per group.
 * The constructor must run before the target touches any of those fields, and unbind may run only
 * once per instance.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.View.wrapContentListView;

/**
 * The type parameter lets the same binding serve Act_StowagePlan or any subclass of it, since
 * every assignment only needs the fields declared on Act_StowagePlan.
 */
public class Act_StowagePlan_ViewBinding<T extends Act_StowagePlan> implements Unbinder {
  /**
   * Holds the bound object from construction until unbind, which sets it to null; that null is how
   * a repeated unbind is detected.
   */
  protected T target;

  /**
   * target receives the views and source is the root searched for each id. Every lookup is
   * required, so an id absent from source or a view of another class makes ButterKnife throw, and
   * no later field in this constructor is assigned.
   */
  public Act_StowagePlan_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text only names the field in ButterKnife's error message when the lookup fails;
    // it has no effect on which view is found.
    target.iv_car_3 = Utils.findRequiredViewAsType(source, R.id.iv_car_3, "field 'iv_car_3'", ImageView.class);
    target.iv_car_4 = Utils.findRequiredViewAsType(source, R.id.iv_car_4, "field 'iv_car_4'", ImageView.class);
    target.iv_car_5 = Utils.findRequiredViewAsType(source, R.id.iv_car_5, "field 'iv_car_5'", ImageView.class);
    target.iv_car_6 = Utils.findRequiredViewAsType(source, R.id.iv_car_6, "field 'iv_car_6'", ImageView.class);
    target.iv_car_7 = Utils.findRequiredViewAsType(source, R.id.iv_car_7, "field 'iv_car_7'", ImageView.class);
    target.iv_car_8 = Utils.findRequiredViewAsType(source, R.id.iv_car_8, "field 'iv_car_8'", ImageView.class);
    target.tv_zy = Utils.findRequiredViewAsType(source, R.id.tv_zy, "field 'tv_zy'", TextView.class);
    target.tv_bj = Utils.findRequiredViewAsType(source, R.id.tv_bj, "field 'tv_bj'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    // lv is bound as the project's wrapContentListView type, so the view with id lv in the layout
    // must be that class or a subclass, or the type check fails.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", wrapContentListView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
    target.tv_7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv_7'", TextView.class);
    target.tv_8 = Utils.findRequiredViewAsType(source, R.id.tv_8, "field 'tv_8'", TextView.class);
    target.ll_ysc_bottom_zy = Utils.findRequiredViewAsType(source, R.id.ll_ysc_bottom_zy, "field 'll_ysc_bottom_zy'", LinearLayout.class);
    target.ll_ysc_bottom_bj = Utils.findRequiredViewAsType(source, R.id.ll_ysc_bottom_bj, "field 'll_ysc_bottom_bj'", LinearLayout.class);
    target.iv_tb_1 = Utils.findRequiredViewAsType(source, R.id.iv_tb_1, "field 'iv_tb_1'", ImageView.class);
    target.iv_tb_2 = Utils.findRequiredViewAsType(source, R.id.iv_tb_2, "field 'iv_tb_2'", ImageView.class);
    target.tv_heigthdes = Utils.findRequiredViewAsType(source, R.id.tv_heigthdes, "field 'tv_heigthdes'", TextView.class);
    // Each group list keeps the order of its ids, so index 0 holds the _1 view and index 3 the _4
    // view; for example iv_cars_1.get(2) is the view with id iv_car_1_3. All four ids share one
    // field description, so an error message names the list rather than the single id.
    target.iv_cars_1 = Utils.listOf(
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_car_1_1, "field 'iv_cars_1'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_car_1_2, "field 'iv_cars_1'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_car_1_3, "field 'iv_cars_1'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_car_1_4, "field 'iv_cars_1'", ImageView.class));
    target.iv_cars_2 = Utils.listOf(
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_car_2_1, "field 'iv_cars_2'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_car_2_2, "field 'iv_cars_2'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_car_2_3, "field 'iv_cars_2'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_car_2_4, "field 'iv_cars_2'", ImageView.class));
    target.iv_cars_3 = Utils.listOf(
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_car_3_1, "field 'iv_cars_3'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_car_3_2, "field 'iv_cars_3'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_car_3_3, "field 'iv_cars_3'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_car_3_4, "field 'iv_cars_3'", ImageView.class));
    target.iv_cars_4 = Utils.listOf(
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_car_4_1, "field 'iv_cars_4'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_car_4_2, "field 'iv_cars_4'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_car_4_3, "field 'iv_cars_4'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_car_4_4, "field 'iv_cars_4'", ImageView.class));
    // The text view groups follow the same order, so tvs_2.get(0) is tv_2_1 and tvs_2.get(3) is
    // tv_2_4.
    target.tvs_1 = Utils.listOf(
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_1_1, "field 'tvs_1'", TextView.class),
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_1_2, "field 'tvs_1'", TextView.class),
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_1_3, "field 'tvs_1'", TextView.class),
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_1_4, "field 'tvs_1'", TextView.class));
    target.tvs_2 = Utils.listOf(
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_2_1, "field 'tvs_2'", TextView.class),
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_2_2, "field 'tvs_2'", TextView.class),
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_2_3, "field 'tvs_2'", TextView.class),
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_2_4, "field 'tvs_2'", TextView.class));
    target.tvs_3 = Utils.listOf(
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_3_1, "field 'tvs_3'", TextView.class),
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_3_2, "field 'tvs_3'", TextView.class),
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_3_3, "field 'tvs_3'", TextView.class),
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_3_4, "field 'tvs_3'", TextView.class));
    target.tvs_4 = Utils.listOf(
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_4_1, "field 'tvs_4'", TextView.class),
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_4_2, "field 'tvs_4'", TextView.class),
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_4_3, "field 'tvs_4'", TextView.class),
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_4_4, "field 'tvs_4'", TextView.class));
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the null check and all the clearing below work on one
    // reference.
    T target = this.target;
    // A second call finds target already null and throws instead of doing nothing, so the owner
    // must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the target's references to the views so the view tree can be freed;
    // code in the target that reads these fields after unbind gets null.
    target.iv_car_3 = null;
    target.iv_car_4 = null;
    target.iv_car_5 = null;
    target.iv_car_6 = null;
    target.iv_car_7 = null;
    target.iv_car_8 = null;
    target.tv_zy = null;
    target.tv_bj = null;
    target.sv = null;
    target.lv = null;
    target.tv_height = null;
    target.tv_weight = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.tv_7 = null;
    target.tv_8 = null;
    target.ll_ysc_bottom_zy = null;
    target.ll_ysc_bottom_bj = null;
    target.iv_tb_1 = null;
    target.iv_tb_2 = null;
    target.tv_heigthdes = null;
    // The group lists are dropped whole; the views inside them are not cleared one by one.
    target.iv_cars_1 = null;
    target.iv_cars_2 = null;
    target.iv_cars_3 = null;
    target.iv_cars_4 = null;
    target.tvs_1 = null;
    target.tvs_2 = null;
    target.tvs_3 = null;
    target.tvs_4 = null;

    // Cleared last, after the fields, so the guard above only trips on a call that follows a
    // completed unbind.
    this.target = null;
  }
}
