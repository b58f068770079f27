/*
 * Shows a message in a dialog that closes itself two seconds later.
 */
package yljy.zkwl.com.lly_new.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import yljy.zkwl.com.lly_new.R;

public class Dialog_CheckSuccess extends Dialog{

    CountDownTimer timer = null;
    TextView tv_msg;
    public Dialog_CheckSuccess(Context context) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
    }

    public void ShowInfo(String msg){
        // show must come first because tv_msg is only found in onCreate, which runs on the first
        // show.
        show();
        tv_msg.setText(msg);
        // Cancelling any running timer means a second call restarts the full two seconds, e.g. a
        // call one second after another keeps the dialog up until two seconds after the later one.
        if (timer != null){
            timer.cancel();
        }
        timer = new CountDownTimer(2000,2000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (isShowing()){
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
        setContentView(R.layout.checksuccess);
        tv_msg = findViewById(R.id.tv_msg);
    }
}
