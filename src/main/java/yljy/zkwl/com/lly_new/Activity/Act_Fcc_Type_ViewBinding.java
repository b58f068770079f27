/*
 * Connects Act_Fcc_Type's view fields to the views under a given layout root and routes clicks on
 * four of them to the activity's onViewClicked. The constructor looks each view up by id as a
 * required view of the expected type. It also keeps the clickable ones in private fields so unbind
 * can detach their listeners. unbind clears every assigned field and listener and then the target,
 * so a second call throws IllegalStateException.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Act_Fcc_Type_ViewBinding<T extends Act_Fcc_Type> implements Unbinder {
  protected T target;

  /**
   * These private references exist only so unbind can reach the same four views to remove their
   * click listeners.
   */
  private View startoneTvView;

  private View endoneTvView;

  private View startSerchView;

  private View clearBtnView;

  public Act_Fcc_Type_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_starttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tv_starttime'", TextView.class);
    target.tv_stoptime = Utils.findRequiredViewAsType(source, R.id.tv_stoptime, "field 'tv_stoptime'", TextView.class);
    // Clickable views are looked up as plain Views, cast for the activity field, and kept in a
    // local so the same object can receive a DebouncingOnClickListener, which ignores rapid repeat
    // clicks.
    view = Utils.findRequiredView(source, R.id.startone_tv, "field 'startoneTv' and method 'onViewClicked'");
    target.startoneTv = Utils.castView(view, R.id.startone_tv, "field 'startoneTv'", TextView.class);
    startoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endone_tv, "field 'endoneTv' and method 'onViewClicked'");
    target.endoneTv = Utils.castView(view, R.id.endone_tv, "field 'endoneTv'", TextView.class);
    endoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title, car type, spinner and rno fields are only assigned, with no listener attached
    // here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", EditText.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", Spinner.class);
    target.rnoTv = Utils.findRequiredViewAsType(source, R.id.rno_tv, "field 'rnoTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.start_serch, "field 'startSerch' and method 'onViewClicked'");
    target.startSerch = Utils.castView(view, R.id.start_serch, "field 'startSerch'", TextView.class);
    startSerchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn, "field 'clearBtn' and method 'onViewClicked'");
    target.clearBtn = Utils.castView(view, R.id.clear_btn, "field 'clearBtn'", TextView.class);
    clearBtnView = view;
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
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_starttime = null;
    target.tv_stoptime = null;
    target.startoneTv = null;
    target.endoneTv = null;
    target.title = null;
    target.carType = null;
    target.sp = null;
    target.rnoTv = null;
    target.startSerch = null;
    target.clearBtn = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity after unbinding.
    startoneTvView.setOnClickListener(null);
    startoneTvView = null;
    endoneTvView.setOnClickListener(null);
    endoneTvView = null;
    startSerchView.setOnClickListener(null);
    startSerchView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;

    this.target = null;
  }
}
