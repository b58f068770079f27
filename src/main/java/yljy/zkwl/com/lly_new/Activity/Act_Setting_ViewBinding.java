/*
 * ButterKnife-style binder for Act_Setting. The constructor finds each required view in source,
 * casts it into the matching field of target and, for the three clickable views, installs a
 * debouncing click listener that forwards to target.onViewClicked. The clickable views are kept in
 * private fields so that unbind can detach their listeners. unbind nulls every bound field and the
 * target reference and throws IllegalStateException on a second call.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Act_Setting_ViewBinding<T extends Act_Setting> implements Unbinder {
  /**
   * Held until unbind; it is set to null there, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these fields keeps one clickable view only so that unbind can remove its listener.
   */
  private View view2131296356;

  private View view2131296995;

  private View view2131296618;

  public Act_Setting_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has the wrong type.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changePwd_layout, "field 'changePwdLayout' and method 'onViewClicked'");
    target.changePwdLayout = Utils.castView(view, R.id.changePwd_layout, "field 'changePwdLayout'", LinearLayout.class);
    view2131296356 = view;
    // The debouncing listener drops clicks that follow each other too quickly and passes the rest
    // to onViewClicked, which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updateVersion_layout, "field 'updateVersionLayout' and method 'onViewClicked'");
    target.updateVersionLayout = Utils.castView(view, R.id.updateVersion_layout, "field 'updateVersionLayout'", LinearLayout.class);
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'onViewClicked'");
    target.logoutBtn = Utils.castView(view, R.id.logout_btn, "field 'logoutBtn'", Button.class);
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call: after the first unbind, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_version = null;
    target.changePwdLayout = null;
    target.updateVersionLayout = null;
    target.logoutBtn = null;

    // Listeners are cleared before the view references are dropped so that the views stop calling
    // into the activity.
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;

    this.target = null;
  }
}
