/*
 * Binds Act_HDPhoto's views in the ButterKnife pattern: the constructor finds the grid, back
 * button and upload text view in the source view, assigns them to the activity's fields, and sends
 * both clicks to onViewClicked. unbind clears those fields and click listeners and may be called
 * only once.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Act_HDPhoto_ViewBinding<T extends Act_HDPhoto> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener; the upload view's reference below serves the
   * same purpose.
   */
  private View backBtnView;

  private View uploadBtnView;

  @UiThread
  public Act_HDPhoto_ViewBinding(final T target, View source) {
    this.target = target;

    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener drops fast repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_view, "field 'uploadView' and method 'onViewClicked'");
    target.uploadView = Utils.castView(view, R.id.upload_view, "field 'uploadView'", TextView.class);
    uploadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gv = null;
    target.backBtn = null;
    target.uploadView = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    uploadBtnView.setOnClickListener(null);
    uploadBtnView = null;

    this.target = null;
  }
}
