/*
 * Binds the virtual-sheet screen's views to the fields of an Act_CVirtualSheet and wires seven of
 * them (car-number row, province, city and town pickers, start and end address pickers, create
 * button) to the activity's single onViewClicked handler. The constructor looks up every view by
 * id from the given root and stores it on the target. Views that also get a click listener are
 * kept in private fields here, so that unbind can later clear the listeners. unbind must run at
 * most once per binding, after which both the target's fields and this object's references are
 * null.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Act_CVirtualSheet_ViewBinding<T extends Act_CVirtualSheet> implements Unbinder {
  protected T target;

  /**
   * Kept alongside target.provSelectBtn because unbind nulls the target's fields before it removes
   * listeners; the same holds for the other private View fields.
   */
  private View provSelectBtnView;

  private View citySelectBtnView;

  private View townSelectBtnView;

  private View startAddrSelectView;

  private View endAddrSelectView;

  private View creatBtnView;

  private View llCarnumberView;

  /**
   * Each lookup is required: if the id is absent from source, the library's lookup throws an
   * exception that names the field instead of leaving it null.
   */
  public Act_CVirtualSheet_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    // The view is fetched untyped first because it serves two roles: it is cast for the typed
    // field and it also receives the click listener.
    view = Utils.findRequiredView(source, R.id.ll_carnumber, "field 'llCarnumber' and method 'onViewClicked'");
    target.llCarnumber = Utils.castView(view, R.id.ll_carnumber, "field 'llCarnumber'", LinearLayout.class);
    llCarnumberView = view;
    // Every listener forwards to the same target.onViewClicked, so the activity must tell the
    // views apart by the clicked view (for example its id); the debouncing base class suppresses
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.prov_select_btn, "field 'provSelectBtn' and method 'onViewClicked'");
    target.provSelectBtn = Utils.castView(view, R.id.prov_select_btn, "field 'provSelectBtn'", TextView.class);
    provSelectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_select_btn, "field 'citySelectBtn' and method 'onViewClicked'");
    target.citySelectBtn = Utils.castView(view, R.id.city_select_btn, "field 'citySelectBtn'", TextView.class);
    citySelectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.town_select_btn, "field 'townSelectBtn' and method 'onViewClicked'");
    target.townSelectBtn = Utils.castView(view, R.id.town_select_btn, "field 'townSelectBtn'", TextView.class);
    townSelectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_addr_select, "field 'startAddrSelect' and method 'onViewClicked'");
    target.startAddrSelect = Utils.castView(view, R.id.start_addr_select, "field 'startAddrSelect'", TextView.class);
    startAddrSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_addr_select, "field 'endAddrSelect' and method 'onViewClicked'");
    target.endAddrSelect = Utils.castView(view, R.id.end_addr_select, "field 'endAddrSelect'", TextView.class);
    endAddrSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These address text views, and the clock-in views below, are display-only: they get a field
    // but no listener and no retained reference.
    target.startAddrTv = Utils.findRequiredViewAsType(source, R.id.start_addr_tv, "field 'startAddrTv'", TextView.class);
    target.endAddrTv = Utils.findRequiredViewAsType(source, R.id.end_addr_tv, "field 'endAddrTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.creat_btn, "field 'creatBtn' and method 'onViewClicked'");
    target.creatBtn = Utils.castView(view, R.id.creat_btn, "field 'creatBtn'", TextView.class);
    creatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.startDakaTv = Utils.findRequiredViewAsType(source, R.id.start_daka_tv, "field 'startDakaTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.endDakaTv = Utils.findRequiredViewAsType(source, R.id.end_daka_tv, "field 'endDakaTv'", TextView.class);
    target.endDakaBtn = Utils.findRequiredViewAsType(source, R.id.end_daka_btn, "field 'endDakaBtn'", TextView.class);
    target.startView = Utils.findRequiredViewAsType(source, R.id.start_view, "field 'startView'", LinearLayout.class);
    target.endView = Utils.findRequiredViewAsType(source, R.id.end_view, "field 'endView'", LinearLayout.class);
    target.xialaIv = Utils.findRequiredViewAsType(source, R.id.xiala_iv, "field 'xialaIv'", ImageView.class);
  }

  /**
   * Releases the activity's view references and detaches the seven click listeners so the views no
   * longer hold the anonymous listeners that point back to the target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails fast rather than touching the cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.title = null;
    target.rightBtn = null;
    target.tvCarNo = null;
    target.llCarnumber = null;
    target.provSelectBtn = null;
    target.citySelectBtn = null;
    target.townSelectBtn = null;
    target.startAddrSelect = null;
    target.endAddrSelect = null;
    target.startAddrTv = null;
    target.endAddrTv = null;
    target.creatBtn = null;
    target.startDakaTv = null;
    target.startTimeTv = null;
    target.endDakaTv = null;
    target.endDakaBtn = null;
    target.startView = null;
    target.endView = null;
    target.xialaIv = null;

    // The listeners are cleared through the retained View fields, because the target's fields were
    // nulled in the steps above.
    llCarnumberView.setOnClickListener(null);
    llCarnumberView = null;
    provSelectBtnView.setOnClickListener(null);
    provSelectBtnView = null;
    citySelectBtnView.setOnClickListener(null);
    citySelectBtnView = null;
    townSelectBtnView.setOnClickListener(null);
    townSelectBtnView = null;
    startAddrSelectView.setOnClickListener(null);
    startAddrSelectView = null;
    endAddrSelectView.setOnClickListener(null);
    endAddrSelectView = null;
    creatBtnView.setOnClickListener(null);
    creatBtnView = null;

    // Cleared last, so an exception in the steps above leaves target set and unbind still
    // callable.
    this.target = null;
  }
}
