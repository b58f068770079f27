package yljy.zkwl.com.lly_new.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import yljy.zkwl.com.lly_new.R;

/**
 * The new-version dialog: title, update log and the download button, which opens the apk's url. When
 * cancelable is false (a forced update) it has no "later" button and can't be dismissed.
 */
public class Dialog_Updata extends AppCompatDialog {
    private final boolean cancelable;
    private final String title;
    private final String log;
    private final String url;

    public Dialog_Updata(Context context, boolean cancelable, String title, String log, String url) {
        super(context);
        this.cancelable = cancelable;
        this.title = title;
        this.log = log;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_updata);
        setCancelable(cancelable);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_log)).setText(log);
        View later = findViewById(R.id.tv_cancle);
        later.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                if (cancelable) {
                    dismiss();
                }
            }
        });
    }
}
