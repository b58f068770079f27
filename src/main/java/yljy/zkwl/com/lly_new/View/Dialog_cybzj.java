package yljy.zkwl.com.lly_new.View;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

import yljy.zkwl.com.lly_new.R;

/** Tells the driver that a car resource can be taken only after paying the good-faith deposit (诚意保证金). */
public class Dialog_cybzj extends AppCompatDialog {
    public Dialog_cybzj(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cybzj);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
