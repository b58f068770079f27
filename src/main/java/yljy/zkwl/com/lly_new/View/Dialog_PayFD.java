/*
 * Reads a whole-number amount from a text field in a bottom-sheet-styled dialog and passes it to
 * an OnPayListener when OK is tapped; the other button just dismisses.
 */
package yljy.zkwl.com.lly_new.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import yljy.zkwl.com.lly_new.R;

public class Dialog_PayFD extends Dialog {
    EditText et_price;
    int totalPrice;

    public void setOnPayListener(OnPayListener listener) {
        this.listener = listener;
    }

    OnPayListener listener;

    public Dialog_PayFD(Context context, int totalPrice) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        this.totalPrice = totalPrice;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_payfd);
        // api is static, so every onCreate of any instance replaces the one shared WeChat API
        // object.
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");

        et_price = findViewById(R.id.et_price);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or non-numeric input is ignored, and listener must be set before the user
                // taps OK.
                int fd;
                try {
                    // parseInt also rejects decimals such as 12.5 and values beyond the int range,
                    // and these end in the catch.
                    fd = Integer.parseInt(et_price.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // OK leaves the dialog open, so dismissing after a good amount is up to the
                // listener.
                listener.onPay(fd);
            }
        });
        findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    public static IWXAPI api;

    /**
     * The amount reaches onPay without any range check, so 0 or a negative number such as -5 is
     * passed on unchanged.
     */
    public interface OnPayListener {
        void onPay(int fd);
    }
}
