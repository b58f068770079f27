/*
 * Shows a dialog offering two service modes read from the app dictionary, and reports the picked
 * mode's name through a SelectListener under type 1. init inflates the layout, wraps it in a
 * dialog, looks up and wires the widgets, then fills them via setData. Entry 0 of each dictionary
 * list supplies a mode name and entry 1 a title and description block. Every handled click reports
 * a name and dismisses the dialog.
 */
package com.meltenex.yljy.startNew.cityfreight.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.meltenex.yljy.base.common.tool.UIDialogUtil;
import com.meltenex.yljy.base.global.AbConstant;
import com.meltenex.yljy.R;
import com.meltenex.yljy.utils.AppDicViewUtil;

import java.util.LinkedHashMap;
import java.util.List;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;

public class ServiceModeView implements View.OnClickListener {
    private SelectListener listener;
    private Context mContext;
    /**
     * These annotated fields get their values from the findViewById calls in init.
     */
    @BindView(R.id.checkBox1)
    CheckBox checkBox1;
    @BindView(R.id.checkBox2)
    CheckBox checkBox2;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    private AppDicViewUtil viewUtil;
    Dialog dialog;

    public ServiceModeView(Context mContext) {
        this.mContext = mContext;
        viewUtil = new AppDicViewUtil(mContext);
    }

    public View init(SelectListener listener) {
        this.listener = listener;
        View view = View.inflate(mContext, R.layout.choice_service_mode, null);
        // The dialog is kept so that onClick can dismiss it after reporting a choice.
        dialog= UIDialogUtil.getInstance().buildDialog(mContext, view, true);


        text1 = (TextView) view.findViewById(R.id.text1);
        text2 = (TextView) view.findViewById(R.id.text2);
        text3 = (TextView) view.findViewById(R.id.text3);
        text4 = (TextView) view.findViewById(R.id.text4);
        LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.layout2);
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout1);
        checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);
        checkBox2 = (CheckBox) view.findViewById(R.id.checkBox2);
        checkBox1.setOnClickListener(this);
        checkBox2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        setData();
        return view;
    }

    private void setData() {
        // If the dictionary or its SERVICE_MODE list is null, all texts keep their layout
        // defaults.
        if (AbConstant.getDict(mContext) != null && AbConstant.getDict(mContext).getSERVICE_MODE() != null) {

            List<List<Object>> objList = AbConstant.getDict(mContext).getSERVICE_MODE();
            Log.i("setData", "setData: " + new Gson().toJson(objList));
            for (int i = 0; i < objList.size(); i++) {
                // Only the first two mode lists are used, and within each only entries 0 and 1;
                // anything further is skipped.
                if (i == 0) {
                    List<Object> ol = objList.get(i);
                    for (int c = 0; c < ol.size(); c++) {
                        String modeText = "";
                        if (c == 0) {
                            text1.setText((String) ol.get(c));
                        } else if (c == 1) {
                            LinkedHashMap mode = (LinkedHashMap) ol.get(c);
                            // The title is followed by a blank line, then one line per
                            // description. For title "A" and desc ["x","y"] the text is "A\n" then
                            // "A\n\nx" then "A\n\nx\ny". The desc list must be present, since the
                            // loop dereferences it.
                            modeText = (modeText + mode.get("title") + "\n");
                            List<String> ll = (List<String>) mode.get("desc");
                            for (String s : ll) {
                                modeText = (modeText + "\n" + s);
                            }
                            text3.setText(modeText);
                        }
                    }
                } else if (i == 1) {
                    List<Object> ol = objList.get(i);
                    for (int c = 0; c < ol.size(); c++) {
                        String modeText = "";
                        if (c == 0) {
                            text2.setText((String) ol.get(c));
                        } else if (c == 1) {
                            LinkedHashMap mode = (LinkedHashMap) ol.get(c);
                            modeText = (modeText + mode.get("title") + "\n");
                            List<String> ll = (List<String>) mode.get("desc");
                            for (String s : ll) {
                                modeText = (modeText + "\n" + s);
                            }
                            text4.setText(modeText);
                        }

                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Reports text1's name for checkBox1, text3 and layout2, and text2's name for checkBox2,
        // text4 and layout1, then closes the dialog.
        switch (v.getId()) {
            case R.id.checkBox1:
                listener.onSelect(1, text1.getText().toString());
                dialog.dismiss();
                break;
            case R.id.checkBox2:
                listener.onSelect(1, text2.getText().toString());
                dialog.dismiss();
                break;
            case R.id.text3:
                listener.onSelect(1, text1.getText().toString());
                dialog.dismiss();
                break;
            case R.id.text4:
                listener.onSelect(1, text2.getText().toString());
                dialog.dismiss();
                break;
            case R.id.layout1:
                listener.onSelect(1, text2.getText().toString());
                dialog.dismiss();
                break;
            case R.id.layout2:
                listener.onSelect(1, text1.getText().toString());
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
