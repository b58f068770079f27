/*
 * Shows a prompt with the given detail text and an open button that launches the system screen for
 * allowing installs from unknown sources. The screen is started through the fragment, so its
 * result returns there under request code 8888. The close button only dismisses, and key events go
 * to the dialog's default key handling.
 */
package yljy.zkwl.com.lly_new.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import yljy.zkwl.com.lly_new.Fragment.Fragment_1;
import yljy.zkwl.com.lly_new.R;

public class DialogSetting extends Dialog implements DialogInterface.OnKeyListener {

    Context context;
    Fragment_1 fragment_1;
    String content;
    int type;
    String detail;

    public DialogSetting(Context context, Fragment_1 fragment, String detail, int type) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        this.context = context;
        this.fragment_1 = fragment;
        this.detail = detail;
        this.type = type;
        setOnKeyListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting);
        TextView tv_detail = findViewById(R.id.tip_detail);
        tv_detail.setText(detail);
        findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 adds a package: URI built from this app's package name, which opens the
                // setting for this app alone; any other type opens the general list of apps.
                if (type == 1) {
                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                    //注意这个是8.0新API
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    fragment_1.startActivityForResult(intent, 8888);
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    fragment_1.startActivityForResult(intent, 8888);
                }
            }
        });

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    public void hide() {
        // Clears the stored context and content before dismissing, so the open button's type 1
        // branch, which reads context, must not run after hide.
        content = null;
        context = null;
        dismiss();
    }


    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Each key event, back included, goes to Dialog.onKeyDown, and its return value decides
        // whether the event counts as handled.
        return super.onKeyDown(i, keyEvent);
    }


}
