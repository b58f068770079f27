/*
 * Bottom sheet that lists the given strings, reports the tapped index to an OnSelectListener and
 * closes; cancel closes without a callback. show(String) sets or hides a hint line before showing
 * the sheet.
 */
package yljy.zkwl.com.lly_new.View;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import yljy.zkwl.com.lly_new.R;

public class Dialog_SelectNumber_Bottom extends BottomSheetDialog {
    View view;
    TextView tv_hint;
    wrapContentListView lv;
    TextView tv_cancle;
    OnSelectListener listener;

    public interface OnSelectListener {
        void select(int index);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public Dialog_SelectNumber_Bottom(Context context, List<String> list) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_plantno, null);
        setContentView(view);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        lv = (wrapContentListView) view.findViewById(R.id.lv);
        tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The strings go to ArrayAdapter in their given order, so the index passed to select is
        // the position in list.
        lv.setAdapter(new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, list));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Called without a null check, so setOnSelectListener must come before any row is
                // tapped.
                listener.select(position);
                dismiss();
            }
        });
    }

    public void show(String txt) {
        // An empty or null txt hides the hint; any other text replaces it.
        if (TextUtils.isEmpty(txt))
            tv_hint.setVisibility(View.GONE);
        else
            tv_hint.setText(txt);
        super.show();
    }
}
