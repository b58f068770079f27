/*
 * Shows an untitled dialog that lists invoice entries fetched from api/getinvoice/. When the user
 * taps an entry, its title and formatted tax rate go to a listener and the dialog closes.
 * onCreateView creates dataList and wires it to a DataAdapter in initCommentView. It then calls
 * initData, whose reply handler fills that same list, refreshes the adapter and shows or hides an
 * empty-list hint. The listener comes from newInstance and is kept in a field, and the HTTP helper
 * is borrowed from the host, which must be a MyActivity.
 */
package com.meltenex.yljy.wayBills.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.personalCenter.item.AddressBookItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceBookChooseFrm extends DialogFragment {
    private static final String TAG = "InvoiceBookChooseFrm";

    private ListView listView;
    private DataAdapter adapter;
    /**
     * This is the same list instance handed to DataAdapter. It is only cleared and appended to,
     * never replaced, so notifyDataSetChanged picks up the new rows.
     */
    private List<HashMap<String, Object>> dataList;

    private OnFragmentInteractionListener mListener;
    public AbHttpUtil mAbHttpUtil = null;

    private LayoutInflater mInflater;
    private TextView tipstextView;

    public InvoiceBookChooseFrm() {
    }

    /**
     * The listener is set straight on the new instance and no arguments bundle is created.
     */
    public static InvoiceBookChooseFrm newInstance(
            OnFragmentInteractionListener mListener) {
        InvoiceBookChooseFrm fragment = new InvoiceBookChooseFrm();

        fragment.setmListener(mListener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
        // The cast requires a MyActivity host; the borrowed helper sends the request in initData.
        mAbHttpUtil = ((MyActivity) getActivity()).mAbHttpUtil;
        // setStyle has to be called before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.myDialogBg);

    }

    @SuppressWarnings({"deprecation" })
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.invoice_book_choose, container, false);
        mInflater=inflater;

        // dataList must exist before initCommentView passes it to the adapter. initCommentView
        // must run before initData, because the reply handler uses adapter and tipstextView.
        dataList = new ArrayList<HashMap<String, Object>>();
        initCommentView(view);
        initData();

        return view;
    }

    public void initData(){
        dataList.clear();
        mAbHttpUtil.post2("api/getinvoice/", new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                Log.d(TAG, "onSuccess-load");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish-load");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");

                if (ResultAnalysis.resState(content,getActivity())) {
                    // The entries are read from the "objs" array. With org.json a missing key
                    // throws JSONException instead of returning null, and the catch below then
                    // leaves the hint as it was.
                    JSONObject str = ResultAnalysis.str2json(content);
                    try {
                        JSONArray array = str.getJSONArray("objs");

                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                // Each field is stored as a string through obj2Str, so the adapter
                                // and the click handler read text only.
                                map.put("id", AbStrUtil.obj2Str(item.get("id")));
                                map.put("dftflag", AbStrUtil.obj2Str(item.get("dftflag")));
                                map.put("title", AbStrUtil.obj2Str(item.get("title")));

                                // A rate that is not a number parses to NaN and falls through to
                                // the raw-text branch below.
                                String s= AbStrUtil.obj2Str(item.get("taxrate"));

                                double s_value;
                                try {
                                    s_value= Double.parseDouble(s);
                                } catch (NumberFormatException e) {
                                    s_value= Double.NaN;
                                }
                                // Whole rates lose their decimals: "6.00" gives 6.0 % 6 = 0 and is
                                // stored as "6%". "6.5" gives 6.5 % 6 = 0.5 and is stored as
                                // "6.5%". For "0" or "0.5" the divisor is 0, so the remainder is
                                // NaN and the comparison is false, and the raw text is used, as in
                                // "0%".
                                if(s_value%((int)s_value)==0){//是整数倍
                                    map.put("taxrate", (int)s_value+"%");
                                }else{
                                    map.put("taxrate", s+"%");
                                }

                                    dataList.add(map);
                            }
                            // The adapter is refreshed once, after all rows are added.
                            adapter.notifyDataSetChanged();
                        }

                        // The hint is only updated after a successful parse and is visible only
                        // when no entries came back.
                        if (dataList.size() == 0) {
                            tipstextView.setVisibility(View.VISIBLE);
                        } else {
                            tipstextView.setVisibility(View.GONE);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
            }


        });

    }

    /**
     * 初始化组件
     *
     * @param view
     */
    private void initCommentView(View view) {
        tipstextView = (TextView) view.findViewById(R.id.tipstextView);
        // The hint stays hidden until the first load finds an empty list.
        tipstextView.setVisibility(View.GONE);

        listView = (ListView) view.findViewById(R.id.mListView);

        adapter = new DataAdapter(listView, dataList,
                getActivity(), R.layout.seting_invoice_book_list_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are shown in dataList order, so the tapped position indexes the list
                // directly.
                Map<String, Object> map = dataList.get(position);

                if(mListener!=null){
                    String title = AbStrUtil.obj2Str(map.get("title"));
                    String rate = AbStrUtil.obj2Str(map.get("taxrate"));
                    // The rate is the already formatted text, such as "6%".
                    mListener.onInvoiceSelect(title,rate);
                }
                // The dialog closes on every tap, whether or not a listener is set.
                dismiss();
            }
        });

    }


    /**
     * setComp builds a holder from a row view in which rate_text is registered as both the
     * link-name view and the status view. setCompValue then writes the rate into rate_text, writes
     * the title into nameView and keeps rate_text visible.
     */
    class DataAdapter extends CommAdapter<AddressBookItem> {
        public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context, int layoutResId) {
            super(listView, dataList, context, layoutResId);
        }

        @Override
        public void setComp(View convertView) {
            TextView nameView = (TextView) convertView.findViewById(R.id.nameView);
            TextView rate_text = (TextView) convertView.findViewById(R.id.rate_text);

            holder = new AddressBookItem();
            holder.setLinkNameView(rate_text);
            holder.setNameView(nameView);
            holder.setStatusView(rate_text);
        }

        @Override
        public void setCompValue(int position) {
            Map<String, Object> map = dataList.get(position);
                holder.getLinkNameView().setText(AbStrUtil.obj2Str(map.get("taxrate")));

                holder.getNameView().setText(AbStrUtil.obj2Str(map.get("title")));
                holder.getStatusView().setVisibility(View.VISIBLE);
        }
    }


    public void setmListener(OnFragmentInteractionListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives the chosen entry's title and its tax rate with the percent sign attached.
     */
    public interface OnFragmentInteractionListener {
        public void onInvoiceSelect(String title,String rate);
    }

}
