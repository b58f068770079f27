/*
 * Shows the evaluations of one route: a header with the score, a rating bar and a count, and a
 * list filled from the api/getping/ request. newInstance puts ycode and the type into the
 * arguments, and onCreate reads them and borrows the host MyActivity's mAbHttpUtil. onCreateView
 * creates the lists before the adapter is bound to dataList. Callers then pass the header values
 * to setEvaluate, which stores them and starts initEvaData. Each successful response appends rows
 * and advances lastid, so a later call continues after the last row received.
 */
package com.meltenex.yljy.ui.myLogistics.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.ui.myLogistics.adapter.LogisticsEvaluateAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsEvaluateFrm extends Fragment{
    private static final String TAG = "TransEvaluateAct";
    public AbHttpUtil mAbHttpUtil = null;
    private LinearLayout pingjiaLayout;
    private RatingBar ratingBar1;
    private TextView evaluateZHView,pjNumView,titleView;
    private ListView mListView;
    private LogisticsEvaluateAdapter adapter;
    private List<HashMap<String,Object>> dataList;
    /**
     * Holds one response's rows before they are appended to dataList, which the adapter reads.
     */
    private List<HashMap<String,Object>> dataTempList;
    private LayoutInflater mInflater;
    /**
     * lastid is null until the first successful response, then holds the addtime of the last row
     * received.
     */
    private String ycode,ownerCode,ownerPhone,businessphone,lastid;
    private int deleted;
    /**
     * Values for evaluateType; only the person value changes the title.
     */
    public static int EVALUATE_TYPE_PERSON=1;
    public static int EVALUATE_TYPE_VEH=2;
    private int evaluateType;

    public static LogisticsEvaluateFrm newInstance(String ycode, int type) {
        LogisticsEvaluateFrm fragment = new LogisticsEvaluateFrm();
        Bundle args = new Bundle();
        args.putString("ycode", ycode);
        args.putInt("evaluateType",type);
        fragment.setArguments(args);
        return fragment;
    }
    public LogisticsEvaluateFrm() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ycode = getArguments().getString("ycode");
            evaluateType = getArguments().getInt("evaluateType");
        }
        // Casts the host, so the fragment must be attached to a MyActivity; requests go through
        // that activity's HTTP helper.
        mAbHttpUtil=((MyActivity)getActivity()).mAbHttpUtil;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.logistics_evaluate_fragment, container, false);
        mInflater=inflater;
        // Must run before initCommentView, which hands dataList to the adapter.
        initData();
        initCommentView(view);
        initEvent();
        return view;
    }

    private void initCommentView(View view) {
        pingjiaLayout=(LinearLayout) view.findViewById(R.id.pingjiaLayout);
        evaluateZHView=(TextView) view.findViewById(R.id.evaluateZHView);
        pjNumView=(TextView) view.findViewById(R.id.pjNumView);
        titleView=(TextView) view.findViewById(R.id.titleView);
        mListView=(ListView) view.findViewById(R.id.mListView);
        ratingBar1=(RatingBar) view.findViewById(R.id.ratingBar1);
        adapter=new LogisticsEvaluateAdapter(mListView,dataList,getActivity(),R.layout.logistics_evaluate_fragment_item);
        mListView.setAdapter(adapter);
    }

    private void initEvent() {
    }


    /**
     * 获取评价信息
     * @param evaluateArr
     * @param ycode
     * @param ownerCode
     * @param ownerPhone
     * @param evaluateType
     * @param businessphone
     */
    public void setEvaluate(JSONArray evaluateArr , String ycode, String ownerCode, String ownerPhone, int evaluateType, String businessphone, String evaScore, String pjNum, int deleted){
        this.ycode=ycode;
        this.ownerCode=ownerCode;
        this.ownerPhone=ownerPhone;
        this.evaluateType=evaluateType;
        this.businessphone=businessphone;
        this.deleted=deleted;

        // An empty count is shown as "-" in front of the suffix.
        if(AbStrUtil.isEmpty(pjNum)){
            pjNum = "-";
        }
        // The raw score text is displayed; only the copy used for the rating bar is cleaned below.
        evaluateZHView.setText(evaScore);
        pjNumView.setText(pjNum + "人评价");
        if(EVALUATE_TYPE_PERSON==evaluateType){
            titleView.setText("综合评价");
        }
        try {
            // Strips the unit character and dashes before parsing, so "4.5分" gives 4.5, while "-"
            // or an empty score becomes "0" and an empty rating bar. A value that still fails to
            // parse is logged, and the bar keeps its previous rating.
            if(!AbStrUtil.isEmpty(evaScore)) {
                evaScore = evaScore.replace("分", "");
                evaScore=evaScore.replace("-", "");
            }
            if(AbStrUtil.isEmpty(evaScore)) {
                evaScore = "0";
            }
            ratingBar1.setRating(Float.parseFloat(evaScore));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Needs onCreateView to have run, because the header views and dataTempList are used.
        initEvaData();
    }


    public void initEvaData() {
        // Only the temporary list is cleared. dataList keeps its earlier rows, so each call adds
        // to the list instead of replacing it.
        dataTempList.clear();
        AbRequestParams params = new AbRequestParams();
        // Paging cursor: null on the first call, then the last addtime seen. Up to 200 rows are
        // requested per call, filtered by route and owner code.
        params.put("lastid", lastid);
        params.put("tccode", ycode);
        params.put("countnum", "200");
        params.put("code", ownerCode);
        mAbHttpUtil.post2("api/getping/", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // resState judges success from the response and is given the activity; on a failed
                // state nothing is appended.
                boolean isSuc= ResultAnalysis.resState(content, getActivity());
                if(isSuc){
                    JSONObject object = ResultAnalysis.str2json(content);
                    try {
                        JSONArray evaluateArr = object.getJSONArray("objs");
                        if (evaluateArr != null && evaluateArr.length() > 0) {
                            try {
                                for (int i = 0; i < evaluateArr.length(); i++) {
                                    JSONObject obj = evaluateArr.getJSONObject(i);
                                    // owner fields go into name and portrait and pinger fields
                                    // into pingName and pingPortrait; the adapter displays only
                                    // the pinger ones.
                                    JSONObject userObj = AbJsonUtil.getJSONObject(obj, "owner");
                                    JSONObject pingerObj = AbJsonUtil.getJSONObject(obj, "pinger");
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    map.put("name", AbStrUtil.objGetStr(userObj, "name"));
                                    map.put("evaluate", AbStrUtil.objGetStr(obj, "content"));
                                    map.put("paioryun",AbStrUtil.objGetStr(obj, "paioryun"));
                                    map.put("portrait", AbStrUtil.objGetStr(userObj, "portrait"));
                                    map.put("pingName", AbStrUtil.objGetStr(pingerObj, "name"));
                                    map.put("pingPortrait", AbStrUtil.objGetStr(pingerObj, "portrait"));
                                    dataTempList.add(map);
                                    // Overwritten for every row, so after the loop it holds the
                                    // last row's addtime, which the next request sends as lastid.
                                    lastid = AbStrUtil.objGetStr(obj, "addtime");
                                }

                            } catch (JSONException e) {
                                // A malformed row stops the loop; rows parsed before it are still
                                // appended below.
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Appended even when parsing stopped partway; the list is then redrawn and its
                    // height recomputed by AbViewUtil.
                    dataList.addAll(dataTempList);
                    adapter.notifyDataSetChanged();
                    AbViewUtil.setAbsListViewHeight(mListView, 1, 1);
                }

            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Failures are only logged, and the list stays as it was.
                Log.d(TAG, "onFailure");
            }


            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
            }

        });
    }



    private void initData() {
        dataList=new ArrayList<HashMap<String,Object>>();
        dataTempList=new ArrayList<HashMap<String,Object>>();
    }



    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
