/*
 * Connects Fragment_Login to its inflated layout. The constructor looks up every bound view id in
 * source and casts it into the matching field of target. For the five clickable views it also
 * installs a listener that calls the fragment's handler. Those five views are kept here so unbind
 * can detach their listeners after nulling the fragment's fields; a binding can be unbound only
 * once.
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

public class Fragment_Login_ViewBinding<T extends Fragment_Login> implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View btnLoginView;

  private View tvNewuserView;

  private View tvFogetpwView;

  private View tvLogintypeView;

  private View btnSmsView;

  public Fragment_Login_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, and castView
    // fails in the same way if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'doLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // A debouncing listener ignores further clicks on any debounced view until the main thread
    // runs the re-enable posted by the first click, so a quick double tap calls doLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_newuser, "field 'tvNewuser' and method 'goNewUser'");
    target.tvNewuser = Utils.castView(view, R.id.tv_newuser, "field 'tvNewuser'", TextView.class);
    tvNewuserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNewUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fogetpw, "field 'tvFogetpw' and method 'goChangePW'");
    target.tvFogetpw = Utils.castView(view, R.id.tv_fogetpw, "field 'tvFogetpw'", TextView.class);
    tvFogetpwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goChangePW();
      }
    });
    // Views without a click handler are found and cast in a single step.
    target.llygs = Utils.findRequiredViewAsType(source, R.id.llygs, "field 'llygs'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tv_check_1 = Utils.findRequiredViewAsType(source, R.id.tv_check_1, "field 'tv_check_1'", TextView.class);
    target.tv_check_2 = Utils.findRequiredViewAsType(source, R.id.tv_check_2, "field 'tv_check_2'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_logintype, "field 'tv_logintype' and method 'changeLogintype'");
    target.tv_logintype = Utils.castView(view, R.id.tv_logintype, "field 'tv_logintype'", TextView.class);
    tvLogintypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLogintype();
      }
    });
    target.et_sms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'et_sms'", EditText.class);
    target.ll_sms = Utils.findRequiredViewAsType(source, R.id.ll_sms, "field 'll_sms'", LinearLayout.class);
    target.et_id = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'et_id'", EditText.class);
    target.et_pw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'et_pw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sms, "field 'btn_sms' and method 'sendMsg'");
    target.btn_sms = Utils.castView(view, R.id.btn_sms, "field 'btn_sms'", Button.class);
    btnSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the fragment's view references so the fragment no longer holds the destroyed view
    // hierarchy.
    target.btnLogin = null;
    target.tvNewuser = null;
    target.tvFogetpw = null;
    target.llygs = null;
    target.ll = null;
    target.tv_check_1 = null;
    target.tv_check_2 = null;
    target.cb = null;
    target.tv_logintype = null;
    target.et_sms = null;
    target.ll_sms = null;
    target.et_id = null;
    target.et_pw = null;
    target.btn_sms = null;

    // Detaches each listener so the views stop pointing back at target, then drops the view
    // references.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvNewuserView.setOnClickListener(null);
    tvNewuserView = null;
    tvFogetpwView.setOnClickListener(null);
    tvFogetpwView = null;
    tvLogintypeView.setOnClickListener(null);
    tvLogintypeView = null;
    btnSmsView.setOnClickListener(null);
    btnSmsView = null;

    this.target = null;
  }
}
