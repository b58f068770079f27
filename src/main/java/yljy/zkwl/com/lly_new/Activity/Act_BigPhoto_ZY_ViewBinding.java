/*
 * Binds Act_BigPhoto_ZY's title, photo, right-button and back-button fields to views under the
 * given root. Clicks on the photo and on the back button are routed to onViewClicked. The two
 * clickable views are also kept in this binding, so unbind can remove their listeners as well as
 * null the activity fields.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;

import yljy.zkwl.com.lly_new.R;

public class Act_BigPhoto_ZY_ViewBinding<T extends Act_BigPhoto_ZY> implements Unbinder {
  protected T target;

  private View pvClickView;

  private View backClickView;

  @UiThread
  public Act_BigPhoto_ZY_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener; castView then checks that the view
    // is a PhotoView.
    view = Utils.findRequiredView(source, R.id.pv, "field 'pv' and method 'onViewClicked'");
    target.pv = Utils.castView(view, R.id.pv, "field 'pv'", PhotoView.class);
    pvClickView = view;
    // The debouncing listener filters out rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rightBtn is bound here without a click listener.
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backClickView = view;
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
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.pv = null;
    target.rightBtn = null;
    target.backBtn = null;

    // Listeners are removed from the held views so they no longer point at the activity once the
    // fields are nulled.
    pvClickView.setOnClickListener(null);
    pvClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;

    this.target = null;
  }
}
