/*
 * Plain dialog in the bottom sheet theme that only shows the dialog_crop layout; it attaches no
 * listeners and reads no data.
 */
package yljy.zkwl.com.lly_new.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import yljy.zkwl.com.lly_new.R;

public class Dialog_Crop extends Dialog {

    public Dialog_Crop(Context context) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_crop);
    }
}
