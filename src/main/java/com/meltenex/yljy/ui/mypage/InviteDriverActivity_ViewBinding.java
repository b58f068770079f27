package com.meltenex.yljy.ui.mypage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.meltenex.yljy.R;

public class InviteDriverActivity_ViewBinding implements Unbinder {
  private InviteDriverActivity target;

  private View viewshare_btn1;
  private View viewshare_btn2;
  private View viewshare_btn3;

  @UiThread
  public InviteDriverActivity_ViewBinding(InviteDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteDriverActivity_ViewBinding(final InviteDriverActivity target, View source) {
    this.target = target;

    View view;
    target.wView = Utils.findRequiredViewAsType(source, R.id.invite_webView, "field 'wView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.share_btn1, "field 'shareBtn1' and method 'onViewClicked'");
    target.shareBtn1 = Utils.castView(view, R.id.share_btn1, "field 'shareBtn1'", LinearLayout.class);
    viewshare_btn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn2, "field 'shareBtn2' and method 'onViewClicked'");
    target.shareBtn2 = Utils.castView(view, R.id.share_btn2, "field 'shareBtn2'", LinearLayout.class);
    viewshare_btn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn3, "field 'shareBtn3' and method 'onViewClicked'");
    target.shareBtn3 = Utils.castView(view, R.id.share_btn3, "field 'shareBtn3'", LinearLayout.class);
    viewshare_btn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDriverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wView = null;
    target.shareBtn1 = null;
    target.shareBtn2 = null;
    target.shareBtn3 = null;
    viewshare_btn1.setOnClickListener(null);
    viewshare_btn1 = null;
    viewshare_btn2.setOnClickListener(null);
    viewshare_btn2 = null;
    viewshare_btn3.setOnClickListener(null);
    viewshare_btn3 = null;
  }
}
