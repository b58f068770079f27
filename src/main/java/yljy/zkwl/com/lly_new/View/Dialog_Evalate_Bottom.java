/*
 * A bottom sheet whose content is the dialog_evalate layout, inflated once in the constructor so
 * it exists before the first show; it holds an OnSelectListener for index selections.
 */
package yljy.zkwl.com.lly_new.View;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import yljy.zkwl.com.lly_new.R;

public class Dialog_Evalate_Bottom extends BottomSheetDialog implements View.OnClickListener {

    View view;
    OnSelectListener listener;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public Dialog_Evalate_Bottom(Context context) {
        super(context);
        // Inflated with a null parent, so layout params on the layout's root are not applied.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_evalate, null);
        setContentView(view);
    }

    public void show(String update) {
        super.show();


    }

    public interface OnSelectListener {
        void select(int i);
    }
}
