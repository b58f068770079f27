package com.meltenex.yljy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.meltenex.yljy.R;

public class MainTabActNew_ViewBinding implements Unbinder {
  private MainTabActNew target;

  private View viewtab_home;
  private View viewtab_long;
  private View viewtab_my;
  private View viewtab_city;

  @UiThread
  public MainTabActNew_ViewBinding(MainTabActNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainTabActNew_ViewBinding(final MainTabActNew target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tab_home, "field 'tabHome' and method 'onViewClicked'");
    target.tabHome = Utils.castView(view, R.id.tab_home, "field 'tabHome'", TextView.class);
    viewtab_home = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_my, "field 'tabMy' and method 'onViewClicked'");
    target.tabMy = Utils.castView(view, R.id.tab_my, "field 'tabMy'", TextView.class);
    viewtab_my = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_long, "field 'tabLong' and method 'onViewClicked'");
    target.tabLong = Utils.castView(view, R.id.tab_long, "field 'tabLong'", TextView.class);
    viewtab_long = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabMyTips = Utils.findRequiredViewAsType(source, R.id.tab_my_tips, "field 'tabMyTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_city, "field 'tabCity' and method 'onViewClicked'");
    target.tabCity = Utils.castView(view, R.id.tab_city, "field 'tabCity'", TextView.class);
    viewtab_city = view;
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
    MainTabActNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHome = null;
    target.tabMy = null;
    target.tabLong = null;
    target.tabMyTips = null;
    target.tabCity = null;
    viewtab_home.setOnClickListener(null);
    viewtab_home = null;
    viewtab_long.setOnClickListener(null);
    viewtab_long = null;
    viewtab_my.setOnClickListener(null);
    viewtab_my = null;
    viewtab_city.setOnClickListener(null);
    viewtab_city = null;
  }
}
