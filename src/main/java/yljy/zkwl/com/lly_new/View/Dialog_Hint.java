/*
 * Shows a short message in a bottom-sheet-styled dialog and dismisses it by itself after 1.5
 * seconds.
 */
package yljy.zkwl.com.lly_new.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import yljy.zkwl.com.lly_new.R;

public class Dialog_Hint extends Dialog {
    TextView tv_msg;

    public Dialog_Hint(Context context) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
    }

    public void ShowInfo(String s) {
        // show() must come first because tv_msg is only assigned in onCreate, which runs on the
        // first show.
        show();
        tv_msg.setText(s);
        if (timer != null) {
            // Cancelling the earlier timer makes a repeat call restart the full 1.5-second window
            // for the new text.
            timer.cancel();
        }
        timer = new CountDownTimer(1500, 1500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Skips the dismiss if the dialog was already closed in some other way.
                if (isShowing()) {
                    dismiss();
                }
                timer.cancel();
                timer = null;
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);

        tv_msg = (TextView) findViewById(R.id.tv_msg);
    }

    CountDownTimer timer = null;
}
