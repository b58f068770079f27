/*
 * Connects a HomeActivity to the views of its layout. The constructor looks up each view by a
 * fixed resource id inside the given source view and stores it, cast to the expected widget class,
 * in the matching field of the activity. It also wires the iv_right image to the activity's
 * onClickRightButton handler. unbind later sets every one of those fields back to null and drops
 * the activity reference. The constructor must run before the activity touches any of these
 * fields, and unbind may run only once per binding.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

/**
 * The type parameter lets any subclass of HomeActivity be bound and handed back to unbind without
 * casts.
 */
public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind clears it; a null value afterwards marks this binding as
   * spent.
   */
  protected T target;

  /**
   * source is the root searched for every id. Each lookup is required: if an id is absent from the
   * layout, or its view is not of the requested class, ButterKnife's Utils throws and binding
   * stops partway, leaving the later fields unset. The quoted text in each call names the field in
   * that error message.
   */
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabs'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    // The anonymous listener captures the constructor's target parameter, so every tap on iv_right
    // is forwarded to onClickRightButton along with the tapped view.
    target.iv_right.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClickRightButton(v);
      }
    });
    // The remaining lookups follow the same pattern, and none of the views below receives a
    // listener in this constructor.
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.btn_kf = Utils.findRequiredViewAsType(source, R.id.btn_kf, "field 'btn_kf'", ImageView.class);
    target.tv_toptab_1 = Utils.findRequiredViewAsType(source, R.id.tv_toptab_1, "field 'tv_toptab_1'", TextView.class);
    target.tv_toptab_2 = Utils.findRequiredViewAsType(source, R.id.tv_toptab_2, "field 'tv_toptab_2'", TextView.class);
    target.tv_toptab_3 = Utils.findRequiredViewAsType(source, R.id.tv_toptab_3, "field 'tv_toptab_3'", TextView.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.ll_carnumber = Utils.findRequiredViewAsType(source, R.id.ll_carnumber, "field 'll_carnumber'", LinearLayout.class);
    target.virView = Utils.findRequiredViewAsType(source, R.id.vir_view, "field 'virView'", TextView.class);
    target.llTop2 = Utils.findRequiredViewAsType(source, R.id.ll_top_2, "field 'llTop2'", LinearLayout.class);
    target.llTop3 = Utils.findRequiredViewAsType(source, R.id.ll_top_3, "field 'llTop3'", LinearLayout.class);
    target.llTop4 = Utils.findRequiredViewAsType(source, R.id.ll_top_4, "field 'llTop4'", LinearLayout.class);
    target.tvToptab5 = Utils.findRequiredViewAsType(source, R.id.tv_toptab_5, "field 'tvToptab5'", TextView.class);
    target.llTop5 = Utils.findRequiredViewAsType(source, R.id.ll_top_5, "field 'llTop5'", LinearLayout.class);
    target.tvToptab6 = Utils.findRequiredViewAsType(source, R.id.tv_toptab_6, "field 'tvToptab6'", TextView.class);
    target.llTop6 = Utils.findRequiredViewAsType(source, R.id.ll_top_6, "field 'llTop6'", LinearLayout.class);
    target.tvToptab7 = Utils.findRequiredViewAsType(source, R.id.tv_toptab_7, "field 'tvToptab7'", TextView.class);
    target.llTop7 = Utils.findRequiredViewAsType(source, R.id.ll_top_7, "field 'llTop7'", LinearLayout.class);
    target.llTop8 = Utils.findRequiredViewAsType(source, R.id.ll_top_8, "field 'llTop8'", LinearLayout.class);
    target.crateOrder = Utils.findRequiredViewAsType(source, R.id.crate_order, "field 'crateOrder'", LinearLayout.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", CoordinatorLayout.class);
    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    target.llSmrz = Utils.findRequiredViewAsType(source, R.id.ll_smrz, "field 'llSmrz'", LinearLayout.class);
    target.llDkjl = Utils.findRequiredViewAsType(source, R.id.ll_dkjl, "field 'llDkjl'", LinearLayout.class);
    target.llSybz = Utils.findRequiredViewAsType(source, R.id.ll_sybz, "field 'llSybz'", LinearLayout.class);
    target.llYjfk = Utils.findRequiredViewAsType(source, R.id.ll_yjfk, "field 'llYjfk'", LinearLayout.class);
    target.llGdsz = Utils.findRequiredViewAsType(source, R.id.ll_gdsz, "field 'llGdsz'", LinearLayout.class);
    target.llTjyj = Utils.findRequiredViewAsType(source, R.id.ll_tjyj, "field 'llTjyj'", LinearLayout.class);
    target.llCzzm = Utils.findRequiredViewAsType(source, R.id.ll_czzm, "field 'llCzzm'", LinearLayout.class);
    target.llGywm = Utils.findRequiredViewAsType(source, R.id.ll_gywm, "field 'llGywm'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  /**
   * Every field assigned in the constructor is cleared here. A view field added above therefore
   * needs a matching null assignment below, or the activity keeps holding that view after
   * unbinding.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so the null check and all of the clears act on the same
    // instance.
    T target = this.target;
    // A repeated call, made after this.target was nulled at the end of the first call, fails here
    // with IllegalStateException rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.drawer = null;
    target.tabs = null;
    target.vp = null;
    target.iv_right = null;
    target.tv_notice = null;
    target.tv_pay = null;
    target.tv_title = null;
    target.app_bar = null;
    target.btn_kf = null;
    target.tv_toptab_1 = null;
    target.tv_toptab_2 = null;
    target.tv_toptab_3 = null;
    target.ivHeadImg = null;
    target.tvNickName = null;
    target.tvCarNo = null;
    target.ll_carnumber = null;
    target.virView = null;
    target.llTop2 = null;
    target.llTop3 = null;
    target.llTop4 = null;
    target.tvToptab5 = null;
    target.llTop5 = null;
    target.tvToptab6 = null;
    target.llTop6 = null;
    target.tvToptab7 = null;
    target.llTop7 = null;
    target.llTop8 = null;
    target.crateOrder = null;
    target.cl = null;
    target.llCar = null;
    target.llSmrz = null;
    target.llDkjl = null;
    target.llSybz = null;
    target.llYjfk = null;
    target.llGdsz = null;
    target.llTjyj = null;
    target.llCzzm = null;
    target.llGywm = null;
    target.tvVersion = null;

    // Clearing the reference last is what makes the check above reject a second unbind.
    this.target = null;
  }
}
