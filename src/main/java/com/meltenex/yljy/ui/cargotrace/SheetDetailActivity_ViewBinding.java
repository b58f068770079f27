/*
 * Looks up every view of SheetDetailActivity's layout by id and stores it in the activity's
 * fields, and unbind later sets those fields back to null. Each lookup goes through
 * Utils.findRequiredView or findRequiredViewAsType, which throw if the id is absent or the view
 * has a different class, so the layout's ids and view classes must stay in step with these calls.
 * Only grab_total_info and save_btn get click handling, and both forward to
 * target.onViewClicked(View). The constructor must run after the content view is set, and unbind
 * at most once after that.
 */
package com.meltenex.yljy.ui.cargotrace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.MyGridView;

/**
 * Holds the target only between construction and unbind; a null value here marks the bindings as
 * already cleared.
 */
public class SheetDetailActivity_ViewBinding implements Unbinder {
    private SheetDetailActivity target;

    /**
     * The two clickable views are kept here, apart from the target's fields, so unbind can still
     * detach their listeners after it has nulled the target's references.
     */
    private View viewGrabTotalInfo;
    private View viewSaveBtn;

    /**
     * Uses the window's decor view as the root, so the activity must already have called
     * setContentView, or the first required lookup throws.
     */
    @UiThread
    public SheetDetailActivity_ViewBinding(SheetDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view, not only the window, so fields can be filled from a view the
     * caller inflated. Views are fetched in the order below, and the first missing or mistyped one
     * throws, leaving all later fields unassigned.
     */
    @UiThread
    public SheetDetailActivity_ViewBinding(final SheetDetailActivity target, View source) {
        this.target = target;

        target.leftBillno = Utils.findRequiredViewAsType(source, R.id.left_billno, "field 'leftBillno'", TextView.class);
        target.grabLine1 = Utils.findRequiredViewAsType(source, R.id.grab_line1, "field 'grabLine1'", TextView.class);
        target.billNo = Utils.findRequiredViewAsType(source, R.id.bill_no, "field 'billNo'", TextView.class);
        // Separator views such as line1 are fetched as plain View with no class check, so any view
        // class is accepted for these ids.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.userCarTypeTitle = Utils.findRequiredViewAsType(source, R.id.user_car_type_title, "field 'userCarTypeTitle'", TextView.class);
        target.userCarText = Utils.findRequiredViewAsType(source, R.id.user_car_text, "field 'userCarText'", TextView.class);
        target.userCarBottomLine = Utils.findRequiredView(source, R.id.user_car_bottom_line, "field 'userCarBottomLine'");
        target.giveStandard = Utils.findRequiredViewAsType(source, R.id.give_standard, "field 'giveStandard'", TextView.class);
        target.giveStandardStart = Utils.findRequiredViewAsType(source, R.id.give_standard_start, "field 'giveStandardStart'", TextView.class);
        target.giveStandardIcon = Utils.findRequiredViewAsType(source, R.id.give_standard_icon, "field 'giveStandardIcon'", ImageView.class);
        target.giveStandardEnd = Utils.findRequiredViewAsType(source, R.id.give_standard_end, "field 'giveStandardEnd'", TextView.class);
        target.grabInfoLine2 = Utils.findRequiredView(source, R.id.grab_info_line2, "field 'grabInfoLine2'");
        target.chexingTitle = Utils.findRequiredViewAsType(source, R.id.chexing_title, "field 'chexingTitle'", TextView.class);
        target.chexingContext = Utils.findRequiredViewAsType(source, R.id.chexing_context, "field 'chexingContext'", TextView.class);
        target.useTime = Utils.findRequiredViewAsType(source, R.id.use_time, "field 'useTime'", TextView.class);
        target.useTimeContext = Utils.findRequiredViewAsType(source, R.id.use_time_context, "field 'useTimeContext'", TextView.class);
        target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
        target.telContext = Utils.findRequiredViewAsType(source, R.id.tel_context, "field 'telContext'", TextView.class);
        target.addr = Utils.findRequiredViewAsType(source, R.id.addr, "field 'addr'", TextView.class);
        target.addrContext = Utils.findRequiredViewAsType(source, R.id.addr_context, "field 'addrContext'", TextView.class);
        target.shouhuoAddr = Utils.findRequiredViewAsType(source, R.id.shouhuo_addr, "field 'shouhuoAddr'", TextView.class);
        target.shouhuoAddrContext = Utils.findRequiredViewAsType(source, R.id.shouhuo_addr_context, "field 'shouhuoAddrContext'", TextView.class);
        target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", TextView.class);
        target.lengthContext = Utils.findRequiredViewAsType(source, R.id.length_context, "field 'lengthContext'", TextView.class);
        target.grabLeftGoods = Utils.findRequiredViewAsType(source, R.id.grab_left_goods, "field 'grabLeftGoods'", TextView.class);
        target.grabGoogs = Utils.findRequiredViewAsType(source, R.id.grab_googs, "field 'grabGoogs'", TextView.class);
        target.grabGoogsLine1 = Utils.findRequiredView(source, R.id.grab_googs_line1, "field 'grabGoogsLine1'");
        target.grabLeftVolume = Utils.findRequiredViewAsType(source, R.id.grab_left_volume, "field 'grabLeftVolume'", TextView.class);
        target.grabVolume = Utils.findRequiredViewAsType(source, R.id.grab_volume, "field 'grabVolume'", TextView.class);
        // grab_goods_gridview and paisongGrid must be MyGridView instances in the layout; a plain
        // GridView there fails the class check and throws.
        target.grabGoodsGridview = Utils.findRequiredViewAsType(source, R.id.grab_goods_gridview, "field 'grabGoodsGridview'", MyGridView.class);
        target.grabLeftOther = Utils.findRequiredViewAsType(source, R.id.grab_left_other, "field 'grabLeftOther'", TextView.class);
        target.grabOther = Utils.findRequiredViewAsType(source, R.id.grab_other, "field 'grabOther'", TextView.class);
        target.grabLeftGoodsTotal = Utils.findRequiredViewAsType(source, R.id.grab_left_goods_total, "field 'grabLeftGoodsTotal'", TextView.class);
        target.grabGoogsTotal = Utils.findRequiredViewAsType(source, R.id.grab_googs_total, "field 'grabGoogsTotal'", TextView.class);
        target.grabGoogsTotalLine1 = Utils.findRequiredView(source, R.id.grab_googs_total_line1, "field 'grabGoogsTotalLine1'");
        target.grabLeftTotal = Utils.findRequiredViewAsType(source, R.id.grab_left_total, "field 'grabLeftTotal'", TextView.class);
        target.grabTotal = Utils.findRequiredViewAsType(source, R.id.grab_total, "field 'grabTotal'", TextView.class);
        // Fetched as a plain View first, so one object can be cast for the field, remembered for
        // unbind and given a listener; the description names both the field and the method so a
        // failure message points at each.
        View view = Utils.findRequiredView(source, R.id.grab_total_info, "field 'grabTotalInfo' and method 'onViewClicked'");
        target.grabTotalInfo = Utils.castView(view, R.id.grab_total_info, "field 'grabTotalInfo'", TextView.class);
        viewGrabTotalInfo = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // re-enabled it, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view through, so the single handler receives which of the two
                // bound views was clicked.
                target.onViewClicked(p0);
            }
        });
        // The local variable view is reused here, which is why the grab_total_info reference was
        // already copied into its own field.
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
        viewSaveBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.leftBackBtn = Utils.findRequiredViewAsType(source, R.id.left_back_btn, "field 'leftBackBtn'", ImageView.class);
        target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.rightBackBtn = Utils.findRequiredViewAsType(source, R.id.right_back_btn, "field 'rightBackBtn'", ImageView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.paisongGrid = Utils.findRequiredViewAsType(source, R.id.paisongGrid, "field 'paisongGrid'", MyGridView.class);
        target.bottomBtn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'bottomBtn'", LinearLayout.class);
        target.shouhuoLayout = Utils.findRequiredViewAsType(source, R.id.shouhuo_layout, "field 'shouhuoLayout'", LinearLayout.class);
        target.bottomTitle = Utils.findRequiredViewAsType(source, R.id.bottom_title, "field 'bottomTitle'", TextView.class);
        target.textYuan = Utils.findRequiredViewAsType(source, R.id.text_yuan, "field 'textYuan'", TextView.class);
        // ewai_layout is checked as TextView and ewai_layout1 as RelativeLayout; the layout's
        // views must have exactly these classes.
        target.ewaiLayout = Utils.findRequiredViewAsType(source, R.id.ewai_layout, "field 'ewaiLayout'", TextView.class);
        target.ewaiLayout1 = Utils.findRequiredViewAsType(source, R.id.ewai_layout1, "field 'ewaiLayout1'", RelativeLayout.class);
    }

    /**
     * Calling this a second time throws IllegalStateException, because the first call left target
     * null.
     */
    @Override
    @CallSuper
    public void unbind() {
        SheetDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below, so any repeated call hits the guard instead of nulling
        // fields again.
        this.target = null;

        // Dropping each view reference lets the hierarchy be collected while the activity object
        // lives on; activity code reading these fields after unbind gets null.
        target.leftBillno = null;
        target.grabLine1 = null;
        target.billNo = null;
        target.line1 = null;
        target.userCarTypeTitle = null;
        target.userCarText = null;
        target.userCarBottomLine = null;
        target.giveStandard = null;
        target.giveStandardStart = null;
        target.giveStandardIcon = null;
        target.giveStandardEnd = null;
        target.grabInfoLine2 = null;
        target.chexingTitle = null;
        target.chexingContext = null;
        target.useTime = null;
        target.useTimeContext = null;
        target.tel = null;
        target.telContext = null;
        target.addr = null;
        target.addrContext = null;
        target.shouhuoAddr = null;
        target.shouhuoAddrContext = null;
        target.length = null;
        target.lengthContext = null;
        target.grabLeftGoods = null;
        target.grabGoogs = null;
        target.grabGoogsLine1 = null;
        target.grabLeftVolume = null;
        target.grabVolume = null;
        target.grabGoodsGridview = null;
        target.grabLeftOther = null;
        target.grabOther = null;
        target.grabLeftGoodsTotal = null;
        target.grabGoogsTotal = null;
        target.grabGoogsTotalLine1 = null;
        target.grabLeftTotal = null;
        target.grabTotal = null;
        target.grabTotalInfo = null;
        target.saveBtn = null;
        target.leftBackBtn = null;
        target.leftText = null;
        target.titleText = null;
        target.rightBackBtn = null;
        target.rightText = null;
        target.scrollView = null;
        target.paisongGrid = null;
        target.bottomBtn = null;
        target.shouhuoLayout = null;
        target.bottomTitle = null;
        target.textYuan = null;
        target.ewaiLayout = null;
        target.ewaiLayout1 = null;

        // The listeners must be removed because each anonymous listener captures target, so the
        // views would otherwise keep the activity reachable.
        viewGrabTotalInfo.setOnClickListener(null);
        viewGrabTotalInfo = null;
        viewSaveBtn.setOnClickListener(null);
        viewSaveBtn = null;
    }
}
