/*
 * Bottom sheet with an "all" row, two option rows and OK and cancel buttons; tapping a row toggles
 * its check box. listener_type keeps cb_all in step with cb_1 and cb_2. On OK, onClick turns the
 * boxes into one of three codes for the listener, and either button closes the sheet.
 */
package yljy.zkwl.com.lly_new.View;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import yljy.zkwl.com.lly_new.R;

public class Dialog_SelectCarTypeFromBottom extends BottomSheetDialog
        implements View.OnClickListener {
    View view;
    LinearLayout ll_all, ll_1, ll_2;
    CheckBox cb_all, cb_1, cb_2;
    OnSelectListener listener;
    /**
     * Codes passed to OnSelectListener.select; they are only distinct within this class.
     */
    public static final int selectAll = 800, select1 = 801, select2= 802;

    public interface OnSelectListener {
        void select(int index);
    }

    @Override
    public void onClick(View v) {
        // Cancel skips the listener and only dismisses.
        if (v.getId() == R.id.tv_ok) {
            // The checks go in the order all, first, second, so the first checked box wins. When
            // both option boxes are checked, cb_all is also checked and selectAll is sent. If no
            // box is checked, select2 is sent.
            if (cb_all.isChecked())
                listener.select(selectAll);
            else if (cb_1.isChecked())
                listener.select(select1);
            else
                listener.select(select2);
        }
        dismiss();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public Dialog_SelectCarTypeFromBottom(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_selectcartype, null);
        setContentView(view);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
        ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) view.findViewById(R.id.ll_2);
        cb_all = (CheckBox) view.findViewById(R.id.cb_all);
        cb_1 = (CheckBox) view.findViewById(R.id.cb_1);
        cb_2 = (CheckBox) view.findViewById(R.id.cb_2);

        // listener_type is set by a field initializer, which runs before this constructor body, so
        // it is already non-null here.
        ll_all.setOnClickListener(listener_type);
        ll_1.setOnClickListener(listener_type);
        ll_2.setOnClickListener(listener_type);
    }

    View.OnClickListener listener_type = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_all:
                    // Tapping "all" clears every box only when both options are already checked;
                    // otherwise it checks all three, even if just one was checked.
                    if (cb_1.isChecked() && cb_2.isChecked()) {
                        cb_all.setChecked(false);
                        cb_1.setChecked(false);
                        cb_2.setChecked(false);
                    } else {
                        cb_all.setChecked(true);
                        cb_1.setChecked(true);
                        cb_2.setChecked(true);
                    }
                    break;
                case R.id.ll_1:
                    // Unchecking an option always drops cb_all, since "all" no longer holds.
                    if (cb_1.isChecked()) {
                        cb_1.setChecked(false);
                        if (cb_all.isChecked())
                            cb_all.setChecked(false);
                    } else {
                        cb_1.setChecked(true);
                        // Checking an option also checks cb_all when the other option is on. For
                        // example, with cb_2 on, tapping ll_1 checks cb_1 and cb_all.
                        if (cb_1.isChecked() && cb_2.isChecked())
                            cb_all.setChecked(true);
                    }
                    break;
                case R.id.ll_2:
                    if (cb_2.isChecked()) {
                        cb_2.setChecked(false);
                        if (cb_all.isChecked())
                            cb_all.setChecked(false);
                    } else {
                        // Mirrors the ll_1 case with the two options swapped.
                        cb_2.setChecked(true);
                        if (cb_1.isChecked() && cb_2.isChecked())
                            cb_all.setChecked(true);
                    }
                    break;
            }
        }
    };
}
