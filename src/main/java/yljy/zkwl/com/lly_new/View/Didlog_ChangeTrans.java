package yljy.zkwl.com.lly_new.View;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

import yljy.zkwl.com.lly_new.R;

/** 更换运载车: tells where the carrier vehicle of the stowage plan is changed (the plate chosen on the home screen). */
public class Didlog_ChangeTrans extends AppCompatDialog {
    public Didlog_ChangeTrans(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_changetrans);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
