/*
 * Builds a plate-number picker view with a saved history of recent plates. The constructor loads
 * the history from the shared preference "hischepai", a comma-joined string, and init inflates the
 * view. Its check box reports the area prefix plus the typed number to the SelectListener, and
 * adds that plate to the front of the history, with a "·" after the first character, when no
 * matching entry exists. Tapping a history row reports that entry. The edit toggle switches rows
 * into delete mode, where removing an entry rewrites the preference.
 */
package com.meltenex.yljy.ui.ticket;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;
import com.meltenex.yljy.widget.UniversalAdapter;
import com.meltenex.yljy.utils.SpUtils;
import com.meltenex.yljy.utils.AppDicViewUtil;
import com.meltenex.yljy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectChePaiView {
    Context mContext;
    SelectListener listener;
    private TextView bianji_view, area_view;
    private CheckBox chepai_check;
    private EditText edit_chepai;
    private View footView;
    private ListView listchepai;
    /**
     * In-memory history, newest first; the constructor fills it, and both adding and deleting
     * rewrite the preference from it.
     */
    List<String> hisList = new ArrayList<String>();
    /**
     * Delete mode; when true, rows show a delete button in place of the check box.
     */
    boolean isDel = false;

    public SelectChePaiView(Context mContext, SelectListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        // A missing preference falls back to the default, for which getHisList returns an empty
        // list.
        String chepaihis = (String) SpUtils.get(mContext, "hischepai", "");
        hisList.clear();
        hisList.addAll(getHisList(chepaihis));
    }

    MyAdapter adapter;

    /**
     * Must be called before anything uses adapter or the view fields, since they are created here;
     * returns the inflated view for the caller to place.
     */
    public View init() {
        footView = View.inflate(mContext, R.layout.select_chepai_view, null);
        bianji_view = (TextView) footView.findViewById(R.id.bianji_view);
        area_view = (TextView) footView.findViewById(R.id.area_view);
        edit_chepai = (EditText) footView.findViewById(R.id.edit_chepai);
        edit_chepai.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The area prefix is coloured green while the number field is empty and dark gray
                // once it has text.
                if (editable.toString().equals("")) {
                    area_view.setTextColor(mContext.getResources().getColor(R.color.trans_text_green));
                } else area_view.setTextColor(mContext.getResources().getColor(R.color.gray_dark));

            }
        });
        chepai_check = (CheckBox) footView.findViewById(R.id.chepai_check);
        listchepai = (ListView) footView.findViewById(R.id.listchepai);

        adapter = new MyAdapter(mContext, R.layout.item_chepai, hisList);
        listchepai.setAdapter(adapter);
        chepai_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty number field only shows a prompt toast; nothing is reported or saved.
                if (!edit_chepai.getText().toString().equals("")) {
                    // The selection is reported before the history check, so a plate already in
                    // the history is still passed to the listener.
                    listener.onSelect(0, area_view.getText().toString() + edit_chepai.getText().toString());
                    // lContains also matches entries after removing their "·", so typing a plate
                    // that is already stored does not add it again.
                    if (!lContains(hisList, area_view.getText().toString() + edit_chepai.getText().toString())) {

                        String name = area_view.getText().toString() + edit_chepai.getText().toString();
                        StringBuffer stringBuffer = new StringBuffer();
                        // For example an area "X" and number "12345" give "X12345", stored as
                        // "X·12345"; the number field is non-empty here, so substring(0, 1) has a
                        // character to take.
                        stringBuffer.append(name.substring(0, 1)).append("·").append(name.substring(1, name.length()));
                        // New plates go to index 0, which keeps the list newest first.
                        hisList.add(0, stringBuffer.toString());
                        SpUtils.remove(mContext, "hischepai");
                        // listToString may remove entries from hisList itself before joining, so
                        // the in-memory list and the saved string change together.
                        SpUtils.put(mContext, "hischepai", listToString(hisList));
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showCenterToastMessage(mContext, "请输入车牌号");
                }
            }
        });


        area_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dictionary chooser for vehicle places, with area_view handed over as
                // its target view.
                AppDicViewUtil appdicUtil = new AppDicViewUtil(mContext);
                appdicUtil.setnNmberCom(4);
                AbDialogUtil.showDialog(appdicUtil.dicChooseView(Constant.DICT_TYPE_VEH_PLACE,
                        Constant.DICT_TYPE_VEH_PLACE_ABC, "", area_view, "选择车籍",
                        false));
            }
        });
        bianji_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips delete mode, relabels the toggle and rebinds the rows so they
                // show the matching controls.
                isDel = !isDel;
                bianji_view.setText(isDel ? "删除" : "编辑");
                adapter.notifyDataSetChanged();
            }
        });
        return footView;
    }

    class MyAdapter extends UniversalAdapter<String> {

        public MyAdapter(Context mContext, int mLayoutId, List<String> mList) {
            super(mContext, mLayoutId, mList);
        }

        /**
         * Binds one history entry: a row tap checks its box and reports the entry, and in delete
         * mode the delete button removes it.
         */
        @Override
        protected void getExView(int position, ViewHolder holder, String s) {
            holder.setText(R.id.title, s);
            // Setting a listener makes the checkbox clickable, so taps on it go to this empty
            // listener instead of the row's listener below.
            holder.getView(R.id.chepai_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox chepai_check = (CheckBox) holder.getView(R.id.chepai_check);
                    chepai_check.setChecked(true);
                    // Reports the stored text, which includes the "·" separator.
                    listener.onSelect(0, s);
                }
            });
            if (isDel) {
                holder.getView(R.id.chepai_check).setVisibility(View.GONE);
                holder.getView(R.id.del_btn).setVisibility(View.VISIBLE);
                holder.getView(R.id.del_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes by the position captured when this row was bound, then saves the
                        // list and rebinds the rows.
                        hisList.remove(position);
                        SpUtils.remove(mContext, "hischepai");
                        SpUtils.put(mContext, "hischepai", listToString(hisList));
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.getView(R.id.chepai_check).setVisibility(View.VISIBLE);
                holder.getView(R.id.del_btn).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Splits the saved string on commas; an empty or missing string gives an empty list, and
     * "A·1,B·2" gives two entries.
     */
    private List<String> getHisList(String historyStr) {
        List<String> blackList = new ArrayList<>();
        if (!TextUtils.isEmpty(historyStr)) {
            String[] blacks = historyStr.split(",");
            for (String s : blacks) {
                blackList.add(s);
            }
        }
        return blackList;
    }

    /**
     * Joins the history with commas for storage. When there are more than five entries, it first
     * removes items from index 5 onward in a forward loop, changing the passed list in place.
     */
    private String listToString(List<String> blackHis) {
        StringBuffer hisStr = new StringBuffer();
        if (blackHis.size() > 5) {
            for (int i = 5; i < blackHis.size(); i++) {
                blackHis.remove(i);
            }
        }
        for (String hiss : blackHis) {
            hisStr.append(hiss);
            // The comma is skipped for an entry that is the same object as the last element, so
            // the joined string ends without a comma.
            if (hiss != blackHis.get(blackHis.size() - 1)) {
                hisStr.append(",");
            }
        }
        return hisStr.toString();
    }

    // History entries are stored with a "·" after the first character
    private boolean lContains(List<String> list, String name) {
        for (String temp : list) {
            // Matches either the stored form or the form with every "·" removed, so "X12345"
            // matches a stored "X·12345".
            if (temp.equals(name) || temp.replace("·", "").equals(name)) {
                return true;
            }
        }
        return false;
    }

}
