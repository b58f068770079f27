/*
 * Builds the content view for a two-button dialog: init inflates the layout and registers this
 * object as click listener on both buttons, so it must run before any click can be handled. Cancel
 * only calls AbDialogUtil.removeDialog; OK removes the dialog and then finishes the hosting
 * activity.
 */
package com.meltenex.yljy.startNew.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltenex.base.util.AbDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.llPay.BillPayActNew;

public class PayBackDialog implements View.OnClickListener {
    private Context mContext;
    private TextView cancleBtn;
    private TextView okBtn;

    public PayBackDialog(Context context) {
        mContext = context;
    }

    public View init() {
        View view = View.inflate(mContext, R.layout.pay_back_view,null);
        cancleBtn = view.findViewById(R.id.cancleBtn);
        okBtn = view.findViewById(R.id.okBtn);
        cancleBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancleBtn) {
            AbDialogUtil.removeDialog(mContext);
        } else if (v.getId() == R.id.okBtn) {
            // The context must be a BillPayActNew, or the cast below throws ClassCastException
            // after the dialog is already gone.
            AbDialogUtil.removeDialog(mContext);
            ((BillPayActNew) mContext).finish();
        }
    }
}
