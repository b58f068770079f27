/*
 * Shows list entries as year and month in a bottom-sheet-styled dialog, marks the entry at
 * selectPosition, and reports the tapped row's index to an OnSelectListener before closing. The
 * data, context and marked index come in through the constructor, and the adapter is built from
 * them in onCreate.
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

public class Dialog_PickerMonth extends AppCompatDialog {
    List<String> datas = new ArrayList<>();
    ListView lv;
    Context c;
    /**
     * Index of the row whose marker view is shown; a value outside the list, such as -1, marks no
     * row.
     */
    int selectPosition;

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    OnSelectListener listener;

    public Dialog_PickerMonth(Context context, List<String> list, int selectPosition) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        this.c = context;
        this.datas = list;
        this.selectPosition = selectPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectmonth);

        lv = findViewById(R.id.lv);
        adapter = new Adapter_select(c, datas, R.layout.item_centerselect);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The marker is not moved here, because the dialog closes right after reporting
                // the zero-based position.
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
            // Both branches set the visibility because a reused row view may still show the marker
            // from another position.
            if (selectPosition == position) {
                holder.getView(R.id.v).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.v).setVisibility(View.GONE);
            }
            // Each entry needs at least six characters: the first four are the year and the next
            // two the month, so "123456" becomes "1234年56月". A shorter string throws
            // StringIndexOutOfBoundsException.
            holder.setText(R.id.tv, title.substring(0, 4) + "年" + title.substring(4, 6) + "月");
        }
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
