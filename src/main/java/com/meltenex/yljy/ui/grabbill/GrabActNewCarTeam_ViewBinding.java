/*
 * Binds the views of GrabActNewCarTeam for ButterKnife. The constructor looks up each view the
 * activity marks with @BindView by its ID and stores it in the matching field. It also wires the
 * six views listed in @OnClick so each click calls onViewClicked. unbind undoes this by clearing
 * the fields and listeners, and each binding can be unbound only once. References to the clickable
 * views are kept only so unbind can detach their listeners.
 */
package com.meltenex.yljy.ui.grabbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.MyGridView;

public class GrabActNewCarTeam_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private GrabActNewCarTeam target;

    /**
     * Held only so unbind can remove the click listener.
     */
    private View closeTvView;
    private View saveBtnView;
    private View grabBtnLayoutView;
    private View rirhtAddBtnView;
    private View leftSettingBtnView;
    private View voiceButtonView;

    @UiThread
    public GrabActNewCarTeam_ViewBinding(GrabActNewCarTeam target) {
        // The window's decor view serves as root, so any view in the activity layout can be found
        // once setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GrabActNewCarTeam_ViewBinding(final GrabActNewCarTeam target, View source) {
        this.target = target;

        View view;
        target.timeLableTv = Utils.findRequiredViewAsType(source, R.id.timeLable_tv, "field 'timeLableTv'", TextView.class);
        // The untyped view is kept for the listener and the cast one is stored in the field.
        view = Utils.findRequiredView(source, R.id.close_tv, "field 'closeTv' and method 'onViewClicked'");
        target.closeTv = Utils.castView(view, R.id.close_tv, "field 'closeTv'", ImageView.class);
        closeTvView = view;
        // ButterKnife's debouncing listener ignores further clicks on bound views until it
        // re-enables them on the main thread, so a quick double tap on the grab button runs
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.distitanceTv = Utils.findRequiredViewAsType(source, R.id.distitance_tv, "field 'distitanceTv'", TextView.class);
        target.distitanceDip = Utils.findRequiredViewAsType(source, R.id.distitance_dip, "field 'distitanceDip'", TextView.class);
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
        // The same lookup, cast and listener pattern applies to each of the six clickable views.
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", FrameLayout.class);
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
        target.grabInfoGridview = Utils.findRequiredViewAsType(source, R.id.grab_info_gridview, "field 'grabInfoGridview'", MyGridView.class);
        target.secondTv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'secondTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.grab_btn_layout, "field 'grabBtnLayout' and method 'onViewClicked'");
        target.grabBtnLayout = Utils.castView(view, R.id.grab_btn_layout, "field 'grabBtnLayout'", RelativeLayout.class);
        grabBtnLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rirht_add_btn, "field 'rirhtAddBtn' and method 'onViewClicked'");
        target.rirhtAddBtn = Utils.castView(view, R.id.rirht_add_btn, "field 'rirhtAddBtn'", LinearLayout.class);
        rirhtAddBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_setting_btn, "field 'leftSettingBtn' and method 'onViewClicked'");
        target.leftSettingBtn = Utils.castView(view, R.id.left_setting_btn, "field 'leftSettingBtn'", LinearLayout.class);
        leftSettingBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.xiadanDip = Utils.findRequiredViewAsType(source, R.id.xiadan_dip, "field 'xiadanDip'", TextView.class);
        target.msgVoiceIv = Utils.findRequiredViewAsType(source, R.id.msg_voice_iv, "field 'msgVoiceIv'", ImageView.class);
        target.msgSecondsTv = Utils.findRequiredViewAsType(source, R.id.msg_seconds_tv, "field 'msgSecondsTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.voice_button, "field 'voiceButton' and method 'onViewClicked'");
        target.voiceButton = Utils.castView(view, R.id.voice_button, "field 'voiceButton'", LinearLayout.class);
        voiceButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
        target.textView20 = Utils.findRequiredViewAsType(source, R.id.textView20, "field 'textView20'", TextView.class);
    }

    /**
     * Subclasses that override this must call it so fields and listeners are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        GrabActNewCarTeam target = this.target;
        // A second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any later call trips the check above.
        this.target = null;

        // Nulling the fields lets the views be collected while the activity object still lives.
        target.timeLableTv = null;
        target.closeTv = null;
        target.distitanceTv = null;
        target.distitanceDip = null;
        target.moneyTv = null;
        target.saveBtn = null;
        target.moneyText = null;
        target.grabInfoGridview = null;
        target.secondTv = null;
        target.grabBtnLayout = null;
        target.rirhtAddBtn = null;
        target.leftSettingBtn = null;
        target.xiadanDip = null;
        target.msgVoiceIv = null;
        target.msgSecondsTv = null;
        target.voiceButton = null;
        target.msgTv = null;
        target.textView20 = null;

        // Each anonymous listener captures target, so detaching them stops the views from keeping
        // the activity reachable.
        closeTvView.setOnClickListener(null);
        closeTvView = null;
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
        grabBtnLayoutView.setOnClickListener(null);
        grabBtnLayoutView = null;
        rirhtAddBtnView.setOnClickListener(null);
        rirhtAddBtnView = null;
        leftSettingBtnView.setOnClickListener(null);
        leftSettingBtnView = null;
        voiceButtonView.setOnClickListener(null);
        voiceButtonView = null;
    }
}
