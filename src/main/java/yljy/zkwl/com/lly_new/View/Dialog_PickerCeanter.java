/*
 * Shows a list of strings in a bottom-sheet-styled dialog, reports the tapped row's index to an
 * OnSelectListener, then closes. The constructor stores the list and context, and onCreate builds
 * the adapter from them, so the list has to be filled before the dialog is first shown.
 */
package yljy.zkwl.com.lly_new.View;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.R;

public class Dialog_PickerCeanter extends AppCompatDialog {
    List<String> datas = new ArrayList<>();
    ListView lv;
    Context c;

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    OnSelectListener listener;

    public Dialog_PickerCeanter(Context context, List<String> list) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        this.c = context;
        // The caller's own list object is stored, not a copy, so the indexes reported later refer
        // to the list the caller passed in.
        this.datas = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectcenter);

        lv = findViewById(R.id.lv);
        adapter = new Adapter_select(c, datas, R.layout.item_centerselect);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // listener must be set before a row is tapped. It gets the zero-based position,
                // and the dialog then dismisses itself.
                listener.onSelect(position);
                dismiss();
            }
        });
    }

    Adapter_select adapter;

    class Adapter_select extends CommonAdapter<String> {

        /**
         * @param context  上下文
         * @param datas    集合
         * @param layoutId 布局
         */
        public Adapter_select(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, String title, int position) {
            holder.setText(R.id.tv, title);
        }
    }

    /**
     * Only the index is passed, so the caller looks up the chosen string in its own list.
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }
}
