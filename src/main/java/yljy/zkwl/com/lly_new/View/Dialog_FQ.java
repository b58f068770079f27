/*
 * Dialog for entering a number: ShowInfo shows it and records num, the cancel text dismisses it,
 * and the confirm text parses the entered value and hands it to the registered OnSelecrListener.
 */
package yljy.zkwl.com.lly_new.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import yljy.zkwl.com.lly_new.R;

public class Dialog_FQ extends Dialog{

    int num;
    TextView tv_no,tv_ok;
    EditText et_num;
    OnSelecrListener listener;

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnSelecrListener{
        void onSelect(int num);
    }

    public void setOnSeleceListener(OnSelecrListener listener){
        this.listener = listener;
    }

    public Dialog_FQ(Context context) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
    }

    public void ShowInfo(int num){
        // The views are found in onCreate, which runs on the first show, so they exist only after
        // this call.
        show();
        this.num = num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fq);
        tv_ok = findViewById(R.id.tv_ok);
        tv_no = findViewById(R.id.tv_no);
        et_num = findViewById(R.id.et_num);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores empty or non-numeric input, and throws if no listener was set; the
                // dialog stays open after a selection.
                int value;
                try {
                    // Surrounding spaces are trimmed first, so " 12 " parses to 12; a value beyond
                    // the int range throws NumberFormatException and is ignored like other bad
                    // input.
                    value = Integer.parseInt(et_num.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                listener.onSelect(value);
            }
        });
    }




}
