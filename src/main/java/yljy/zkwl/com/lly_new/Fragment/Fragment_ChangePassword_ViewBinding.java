/*
 * Connects Fragment_ChangePassword to its inflated layout. The constructor looks up each required
 * view by id, casts it into the fragment's fields, and attaches debounced click listeners that
 * forward taps on btn_sms, iv_back and btn_login to sendMsg, goback and onViewClicked. The clicked
 * views are kept in private fields so that unbind can remove their listeners. After that, every
 * field and the target are nulled, and a second unbind throws IllegalStateException.
 */
package yljy.zkwl.com.lly_new.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Fragment_ChangePassword_ViewBinding<T extends Fragment_ChangePassword> implements Unbinder {
  protected T target;

  private View btnSmsClickView;

  private View ivBackClickView;

  private View btnLoginClickView;

  public Fragment_ChangePassword_ViewBinding(final T target, View source) {
    this.target = target;

    // The findRequired calls fail with an exception if an id is missing from the layout or the
    // view has the wrong type. The quoted strings only name the field or method in that error.
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'etPw'", EditText.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.et_id = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'et_id'", EditText.class);
    View view;
    // btn_sms is both a bound field and a click source, so it is looked up once and then cast, and
    // the same View receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_sms, "field 'btn_sms' and method 'sendMsg'");
    target.btn_sms = Utils.castView(view, R.id.btn_sms, "field 'btn_sms'", Button.class);
    btnSmsClickView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'goback'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginClickView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSms = null;
    target.etPw = null;
    target.ll = null;
    target.et_id = null;
    target.btn_sms = null;

    // Removing the listeners means the views no longer hold these anonymous classes, which capture
    // target.
    btnSmsClickView.setOnClickListener(null);
    btnSmsClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;

    // Nulling target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
