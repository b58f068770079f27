/*
 * Inflates a small form with one text field and cancel and OK buttons, and reports the result
 * through a SelectListener under type 4. init stores the listener and builds the view, and it must
 * run before any click is handled. Cancel reports an empty string. OK reports the typed text,
 * unless the text is empty.
 */
package com.meltenex.yljy.startNew.cityfreight.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;

public class GoodsPriceView implements View.OnClickListener{
    private SelectListener listener;
    private int defaultSelection = 1;
    private View view;
    private TextView btn_cancle, btn_ok;
    private EditText et_prices;
    private Context context;

    public GoodsPriceView(Context context) {
        this.context = context;
    }

    public View init(SelectListener listener) {
        this.listener = listener;
        initView();

        return view;

    }

    void initView() {
        view = View.inflate(context, R.layout.goods_prices_view, null);
        btn_cancle = (TextView) view.findViewById(R.id.btn_cancle);
        btn_ok = (TextView) view.findViewById(R.id.btn_ok);
        et_prices = (EditText) view.findViewById(R.id.et_prices);
        btn_cancle.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                listener.onSelect(4, "");
                break;
            case R.id.btn_ok:
                // Only an empty string is rejected here, with a centred toast and no callback;
                // input of spaces alone still passes through.
                if (et_prices.getText().toString().equals("")){
                    ToastUtils.showCenterToastMessage(context, "请输入件数");
                }else {
                    listener.onSelect(4, et_prices.getText().toString());
                }

                break;
            default:
                break;
        }
    }
}
