/*
 * Builds the content view for a dialog that collects cargo length, width and height. maxVolView
 * inflates the layout, remembers the TextView that shows the result, and wires the confirm and
 * cancel buttons. Confirm checks the three inputs, writes the combined size to that TextView,
 * reports it to the SelectListener and closes the dialog through AbDialogUtil.
 */
package com.meltenex.yljy.startNew.cityfreight.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;

public class CFViewUtil {
    private Context mContext;
    SelectListener listener;
    private EditText c_numView, g_numView, k_numView;
    private TextView valueTV;

    /**
     * Factory for the private constructor. The context is used both to inflate the layout and to
     * remove the dialog later.
     */
    public static CFViewUtil newInstance(Context mContext, SelectListener listener) {
        return new CFViewUtil(mContext, listener);
    }

    private CFViewUtil(Context mContext, SelectListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * The passed TextView is stored in a field, so each call points this instance's confirm
     * handler at the newest target. The returned View is inflated without a parent and has to be
     * placed into a dialog by the caller.
     */
    public View maxVolView(TextView valueTV_) {
        valueTV = valueTV_;
        View view = LayoutInflater.from(mContext).inflate(R.layout.cf_max_vol, null);
        Button okBtn = view.findViewById(R.id.okBtn);
        TextView cancleBtn = view.findViewById(R.id.cancleBtn);
        c_numView = view.findViewById(R.id.c_numView);
        k_numView = view.findViewById(R.id.k_numView);
        g_numView = view.findViewById(R.id.g_numView);
        okBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String c_num = c_numView.getText().toString();
                String k_num = k_numView.getText().toString();
                String g_num = g_numView.getText().toString();
                // All three fields must be non-empty; if any is blank, a toast asks for the values
                // and the dialog stays open. The text is not checked for being numeric.
                boolean res = AbStrUtil.isEmpty(c_num) || AbStrUtil.isEmpty(k_num) || AbStrUtil.isEmpty(g_num);
                if (!res) {
                    StringBuilder sbt = new StringBuilder();
                    sbt.append(c_num);
                    sbt.append("*");
                    sbt.append(k_num);
                    sbt.append("*");
                    sbt.append(g_num);
                    // E.g. inputs 120, 60 and 50 give "120*60*50". The TextView shows "120*60*50
                    // cm", while the listener receives the string without the unit, tagged with
                    // code 5.
                    valueTV.setText(sbt.toString() + " cm");
                    listener.onSelect(5, sbt.toString());
                    AbDialogUtil.removeDialog(mContext);
                } else {
                    AbToastUtil.showToast(mContext, "请填写长*宽*高");
                }
            }
        });
        cancleBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without notifying the listener and leaves valueTV
                // unchanged.
                AbDialogUtil.removeDialog(mContext);

            }
        });
        return view;
    }

}
