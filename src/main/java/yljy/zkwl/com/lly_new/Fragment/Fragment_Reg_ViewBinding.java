/*
 * Connects Fragment_Reg to its layout. Eight views are looked up and cast into the fragment's
 * fields, and three clickable views get listeners that call sendMsg, goback and onViewClicked.
 * unbind nulls those fields, detaches the listeners and clears target, so the binding can be
 * released only once.
 */
package yljy.zkwl.com.lly_new.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Fragment_Reg_ViewBinding<T extends Fragment_Reg> implements Unbinder {
  protected T target;

  /**
   * Clickable views, kept only so unbind can remove their listeners.
   */
  private View btnSmsView;

  private View ivBackView;

  private View btnLoginView;

  public Fragment_Reg_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'etPw'", EditText.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.et_id = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'et_id'", EditText.class);
    target.tv_check_1 = Utils.findRequiredViewAsType(source, R.id.tv_check_1, "field 'tv_check_1'", TextView.class);
    target.tv_check_2 = Utils.findRequiredViewAsType(source, R.id.tv_check_2, "field 'tv_check_2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sms, "field 'btn_sms' and method 'sendMsg'");
    target.btn_sms = Utils.castView(view, R.id.btn_sms, "field 'btn_sms'", Button.class);
    btnSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
    // iv_back and btn_login have no fragment field; they are looked up only to attach their click
    // handlers.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'goback'");
    ivBackView = view;
    // Debounced like the other listeners: further clicks are ignored until the main thread runs
    // the re-enable posted by the first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSms = null;
    target.etPw = null;
    target.cb = null;
    target.ll = null;
    target.et_id = null;
    target.tv_check_1 = null;
    target.tv_check_2 = null;
    target.btn_sms = null;

    // Removing the listeners stops the views from pointing back at the fragment.
    btnSmsView.setOnClickListener(null);
    btnSmsView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    this.target = null;
  }
}
