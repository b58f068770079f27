package com.meltenex.yljy.startNew.cityfreight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

/**
 * Hand-written binding in the form ButterKnife 8 generates: the bound views and click handlers of ZhongddAct.
 */
public class ZhongddAct_ViewBinding implements Unbinder {
  private ZhongddAct target;


  @UiThread
  public ZhongddAct_ViewBinding(final ZhongddAct target, View source) {
    this.target = target;

    View view;
    target.zhogndaoMap = Utils.findRequiredViewAsType(source, R.id.zhogndao_map, "field 'zhogndaoMap'", com.baidu.mapapi.map.MapView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", android.widget.TextView.class);
    target.editText2 = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'editText2'", android.widget.EditText.class);
    target.txlView = Utils.findRequiredViewAsType(source, R.id.txlView, "field 'txlView'", android.widget.TextView.class);
    target.editText3 = Utils.findRequiredViewAsType(source, R.id.editText3, "field 'editText3'", android.widget.EditText.class);
    target.addItemView = Utils.findRequiredViewAsType(source, R.id.addItemView, "field 'addItemView'", android.widget.TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", android.widget.Button.class);
    target.radio0 = Utils.findRequiredViewAsType(source, R.id.radio0, "field 'radio0'", android.widget.RadioButton.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", android.widget.RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", android.widget.RadioButton.class);
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup1'", android.widget.RadioGroup.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", android.widget.TextView.class);
    target.editText1 = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'editText1'", android.widget.EditText.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", android.widget.LinearLayout.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", android.widget.TextView.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", android.widget.LinearLayout.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", android.widget.TextView.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.imgLayout, "field 'imgLayout'", android.widget.RelativeLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'view3'", android.widget.LinearLayout.class);
    target.addrDetail = Utils.findRequiredViewAsType(source, R.id.addr_detail, "field 'addrDetail'", com.meltenex.yljy.widget.ClearEditText.class);
    target.uplayout = Utils.findRequiredViewAsType(source, R.id.uplayout, "field 'uplayout'", android.widget.LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhongddAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhogndaoMap = null;
    target.rightBtn = null;
    target.editText2 = null;
    target.txlView = null;
    target.editText3 = null;
    target.addItemView = null;
    target.saveBtn = null;
    target.radio0 = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radioGroup1 = null;
    target.textView1 = null;
    target.editText1 = null;
    target.view1 = null;
    target.textView2 = null;
    target.view2 = null;
    target.textView3 = null;
    target.imgLayout = null;
    target.view3 = null;
    target.addrDetail = null;
    target.uplayout = null;
  }
}
