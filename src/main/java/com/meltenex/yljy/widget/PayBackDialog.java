/*
 * Builds the view for a two-button dialog managed through AbDialogUtil; init inflates the layout
 * and registers this object as the click listener of both buttons. Cancel only removes the dialog.
 * OK removes it and also finishes the context, which must be a BillPayActNew or the cast fails.
 */
package com.meltenex.yljy.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.thirdparty.llPay.BillPayActNew;

public class PayBackDialog implements View.OnClickListener {

    private Context mContext;
    private TextView cancleBtn;
    private TextView okBtn;

    public PayBackDialog(Context context) {
        this.mContext = context;
    }

    public View init() {
        View view = View.inflate(mContext, R.layout.pay_back_view, null);
        cancleBtn = view.findViewById(R.id.cancleBtn);
        okBtn = view.findViewById(R.id.okBtn);
        cancleBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.cancleBtn) {
            AbDialogUtil.removeDialog(mContext);
        } else if (view.getId() == R.id.okBtn) {
            AbDialogUtil.removeDialog(mContext);
            ((BillPayActNew) mContext).finish();
        }
    }
}
