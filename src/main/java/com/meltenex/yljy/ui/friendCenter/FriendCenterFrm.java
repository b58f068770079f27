/*
 * Shows the user's contacts as a letter-indexed, searchable ListView, with a badge that counts new
 * followers. In onStart, refreshData reads the cached Friend entities from shared preferences and
 * turns each into a map. Those maps become FriendCenterSortModel rows that are sorted by pinyin
 * and handed to the adapter. Typing in the header's search box filters that sorted list, and the
 * side bar jumps to a letter's first row. A tap opens the person's details, a long press asks
 * before deleting through FriendCareDo, and getNewCareData fetches the follower list and checks it
 * against the "newCareNum" preference to decide whether the badge shows.
 */
package com.meltenex.yljy.ui.friendCenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment.AbDialogOnClickListener;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.bean.Friend;
import com.meltenex.yljy.ui.adapter.FriendCenterSortAdapter;
import com.meltenex.yljy.ui.personalCenter.model.FriendCenterSortModel;
import com.meltenex.yljy.utils.CharacterParser;
import com.meltenex.yljy.utils.PinyinComparatorFriendCenter;
import com.meltenex.yljy.utils.SharedPreferencesUtils;
import com.meltenex.yljy.widget.ClearEditText;
import com.meltenex.yljy.widget.SideBar;
import com.meltenex.yljy.widget.SideBar.OnTouchingLetterChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendCenterFrm extends Fragment {
    /**
     * Assigned to the instance in onCreateView so other code can reach the live fragment, for
     * example to call reLoadData; it keeps pointing at the last instance whose view was created.
     */
    public static FriendCenterFrm handle = null;
    private static final String TAG = "FriendCenterFrm";
    private FriendCenterSortAdapter adapter;
    private ClearEditText mClearEditText;
    private View view;
    private FragmentActivity actitvity;

    public SharedPreferences abSharedPreferences = null;
    private Context mContext;
    private CharacterParser characterParser;
    /**
     * Intermediate rows built by initData, one map per cached Friend, keyed by "id", "code",
     * "name" and the other fields that filledData reads back.
     */
    private List<HashMap<String, String>> dataList;
    /**
     * The full sorted list that filtering works from; initData replaces this object whenever
     * cached friends exist, so the adapter has to be given the field again afterwards.
     */
    private List<FriendCenterSortModel> sourceDataList;

    private PinyinComparatorFriendCenter pinyinComparator;
    private ListView sortListView;
    private RelativeLayout newFousLayout;
    private TextView newFousNumView;
    public LayoutInflater mInflater;

    /**
     * Created in onCreateView and shared with the adapter; the long-press handler also uses it to
     * delete a contact.
     */
    private FriendCareDo friendCareDo;
    private SideBar sideBar;
    private TextView dialog;
    private AbHttpUtil mAbHttpUtil = null;


    public FriendCenterFrm() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // The host activity must be a MyActivity or this cast throws; its HTTP helper is reused
        // for every request this fragment makes.
        mAbHttpUtil = ((MyActivity) getActivity()).mAbHttpUtil;

        // Holds "newCareNum", the follower count last acknowledged, which getNewCareData and
        // PopItemClickListener read and write.
        abSharedPreferences = this.getActivity().getSharedPreferences(
                "app_share", Context.MODE_MULTI_PROCESS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Pans the window instead of resizing it when the keyboard opens for the search box.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // These fields must be set before FriendCareDo is built and before initView and
        // currentTitleBar run, since those read actitvity, mContext, view and mInflater.
        actitvity = this.getActivity();
        mContext = actitvity.getApplicationContext();
        view = inflater.inflate(R.layout.friend_center_frm, null);
        mInflater = inflater;
        sourceDataList = new ArrayList<>();

        friendCareDo = new FriendCareDo(actitvity, mContext, mAbHttpUtil);
        friendCareDo.setCancleTagClick(false);
        // initView creates the adapter that refreshData in onStart needs, so it has to run here,
        // before the fragment starts.
        initView();
        currentTitleBar();
        handle = this;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rereads the cached friends each time the fragment starts, so entries written to the
        // cache while another screen was showing appear on return.
        refreshData();
    }

    /**
     * 获取加关注者数量
     */
    public void getNewCareData(final String type) {

        // Posts to "api/getnewcare/" and counts the entries in the "objs" array of a successful
        // response. A non-empty type records that count as "newCareNum" and shows the badge when
        // it is above zero. An empty or null type, as reLoadData passes, only compares: with 3
        // stored and 5 returned the badge shows "5", while 3 or fewer hides it.
        mAbHttpUtil.post2("api/getnewcare/",
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        int i = 0;
                        try {
                            // resState decides whether the call succeeded; on failure the server's
                            // message from resMsg is shown as a toast instead.
                            if (ResultAnalysis.resState(content, actitvity)) {
                                JSONObject jobj = ResultAnalysis.str2json(
                                        content);
                                JSONArray jArray = jobj.getJSONArray("objs");
                                if (!AbStrUtil.isEmpty(type)) {
                                    if (jArray != null) {
                                        i = jArray.length();
                                    }
                                    Editor editor = abSharedPreferences.edit();
                                    editor.putInt("newCareNum", i);
                                    editor.apply();
                                    // When the count is zero the badge keeps whatever visibility
                                    // it already had, since this branch only ever makes it
                                    // visible.
                                    if (i > 0) {
                                        newFousNumView.setVisibility(View.VISIBLE);
                                        newFousNumView.setText("" + jArray.length());
                                    }
                                } else {
                                    int remCareNum = abSharedPreferences.getInt("newCareNum", 0);
                                    // 服务端数量大于本地记录的数量时，显示新关注的人数
                                    if (jArray != null && jArray.length() > remCareNum) {
                                        newFousNumView.setVisibility(View.VISIBLE);
                                        newFousNumView.setText("" + jArray.length());
                                    } else {
                                        newFousNumView.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                AbToastUtil.showToast(mContext,
                                        ResultAnalysis.resMsg(content));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        // Transport errors go to the shared handler on MyActivity.handle, so that
                        // static must be set when the response arrives.
                        MyActivity.handle.failureDeal(statusCode, content, error);
                    }
                });
    }


    /**
     * 为ListView填充数据
     */
    public void initData() {
        // Rebuilt from scratch on every call, so repeated refreshes do not duplicate rows.
        dataList = new ArrayList<>();
        List<Friend> friends = new ArrayList<>();

        // Reads the cached Friend entities stored under SHARED_DATA_KEY_FRIEND; a null or empty
        // result leaves friends empty and skips the rest.
        List<Object> list = SharedPreferencesUtils.getEntitys(mContext, Constant.SHARED_DATA_KEY_FRIEND, Friend.class);
        if (null != list && list.size() != 0) {
            for (int k = 0; k < list.size(); k++) {
                Friend fr = (Friend) list.get(k);
                friends.add(fr);
            }

        }

        if (null != friends && friends.size() != 0) {
            for (Friend friend : friends) {
                HashMap<String, String> map = new HashMap<>();
                // The keys written here must match the ones filledData reads; "comname" carries
                // the value of getCompany.
                map.put("id", friend.getId() + ""); // 人员id
                map.put("danflag", friend.getDanflag()); // 标记
                map.put("vehflag", friend.getVehflag()); // 标记
                map.put("code", friend.getCode());
                map.put("name", friend.getName()); // 名字
                map.put("portrait", friend.getPortrait()); // 图像
                map.put("desc", friend.getDesc());
                map.put("lctext", friend.getLctext());
                map.put("pjtext", friend.getPjtext());

                map.put("com_real", friend.getCom_real());
                map.put("idcard_real", friend.getIdcard_real());
                map.put("comname", friend.getCompany()); // 人员所在公司
                dataList.add(map);
            }
            // Only reached when at least one friend exists; with none, sourceDataList stays the
            // list that refreshData just cleared.
            preSourceData();
        }
    }


    public void refreshData() {
        // Clearing first matters in the no-friends case, where initData does not replace the list
        // and the adapter is handed this emptied list.
        sourceDataList.clear();
        initData();
        // Passes the current field value because preSourceData may have swapped in a new list
        // object.
        adapter.updateListView(sourceDataList);
    }

    public void reLoadData() {
        // Passing null selects the compare-only branch of getNewCareData, which never overwrites
        // the stored count.
        getNewCareData(null);
    }


    /**
     * 初始化视图
     */
    public void initView() {

        // The top view holds the new-follower row, its badge and the search box, and is added as a
        // list header so it scrolls with the contacts.
        View topview = mInflater.inflate(R.layout.friend_center_frm_top,
                null);
        newFousLayout = (RelativeLayout) topview
                .findViewById(R.id.newFousLayout);
        newFousNumView = (TextView) topview.findViewById(R.id.newFousNumView);
        newFousLayout.setOnClickListener(new PopItemClickListener());

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparatorFriendCenter();

        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        dialog = (TextView) view.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Maps the touched letter to the first row with that sort letter; -1 means no
                // contact is filed under it, so the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView = (ListView) view.findViewById(R.id.country_lvcountry);
        sortListView.addHeaderView(topview);

        adapter = new FriendCenterSortAdapter(mContext, sourceDataList,
                friendCareDo);
        sortListView.setAdapter(adapter);
        sortListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {

                // With a header view attached, the ListView wraps the adapter and the header's
                // position yields a null item, so tapping the header does nothing here.
                FriendCenterSortModel sortModel = (FriendCenterSortModel) parent.getAdapter()
                        .getItem(position);
                if (sortModel == null) {
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("mCode", sortModel.getMcode());
                // The model keeps the id as text, so it is parsed back to an int extra for
                // PersonalInfoAct, with the code passed as "mCode".
                intent.putExtra("id", Integer.parseInt(sortModel.getId()));
                intent.setClass(mContext, PersonalInfoAct.class);
                startActivity(intent);
            }

        });

        sortListView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
                //取消关注
                final View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
                TextView textV = (TextView) view.findViewById(R.id.msgTextView);
                textV.setText(Html.fromHtml("您确定要删除吗?"));
                // Same header check as for taps: long-pressing the header shows no dialog but
                // still consumes the event.
                final FriendCenterSortModel sortModel = (FriendCenterSortModel) parent.getAdapter().getItem(arg2);
                if (sortModel == null) {
                    return true;
                }
                AbDialogUtil.showAlertDialog("温馨提示", view, new AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Deletion runs only after the user confirms, and it is keyed by the
                        // contact's code rather than its id.
                        friendCareDo.careDelete(sortModel.getMcode());
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });

        sortListView.setFocusable(false);
        mClearEditText = (ClearEditText) topview
                .findViewById(R.id.filter_edit);

        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filters on every keystroke, and clearing the box restores the full list.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 获得填充完的数据
     *
     * @return
     */
    public List<FriendCenterSortModel> preSourceData() {

        // Reassigns sourceDataList, so anything holding the previous list object no longer sees
        // updates.
        sourceDataList = filledData(dataList);

        Collections.sort(sourceDataList, pinyinComparator);

        return sourceDataList;
    }

    /**
     * 填充数据方法
     *
     * @param data
     * @return
     */
    private List<FriendCenterSortModel> filledData(
            List<HashMap<String, String>> data) {

        // Builds one model per map in input order; sorting happens afterwards in preSourceData.
        List<FriendCenterSortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            Map<String, String> paramMap = data.get(i);
            FriendCenterSortModel sortModel = new FriendCenterSortModel();

            sortModel.setId(paramMap.get("id"));
            sortModel.setMcode(paramMap.get("code"));
            sortModel.setName(paramMap.get("name"));
            sortModel.setDanflag(paramMap.get("danflag"));
            sortModel.setDes(paramMap.get("desc"));
            sortModel.setPortrait(paramMap.get("portrait"));
            sortModel.setVehflag(paramMap.get("vehflag"));
            sortModel.setLctext(paramMap.get("lctext"));
            sortModel.setPjtext(paramMap.get("pjtext"));

            sortModel.setIdcard_real(paramMap.get("idcard_real"));
            sortModel.setCom_real(paramMap.get("com_real"));
            sortModel.setComname(paramMap.get("comname"));

            // The first letter of the name's pinyin becomes the section letter, so a pinyin of
            // "zhang" gives "Z". An empty result is replaced by a space, and any first character
            // outside A to Z, such as a digit or that space, is filed under "#".
            String pinyin = characterParser.getSelling(paramMap.get("name"));
            if (AbStrUtil.isEmpty(pinyin)) {
                pinyin = " ";
            }

            // substring(0, 1) cannot fail here because the check above guarantees the pinyin has
            // at least one character.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }

        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<FriendCenterSortModel> filterDataList = new ArrayList<>();

        // An empty filter shows the whole list again. In that case the sort below reorders
        // sourceDataList itself, since both names refer to the same list.
        if (AbStrUtil.isEmpty(filterStr)) {
            filterDataList = sourceDataList;
        } else {
            filterDataList.clear();
            for (FriendCenterSortModel sortModel : sourceDataList) {
                String name = sortModel.getName();
                // A row matches when its name contains the typed text or its pinyin starts with
                // it, so "zh" finds a name whose pinyin is "zhang" even though the written name
                // has no Latin letters.
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr.toString())) {
                    filterDataList.add(sortModel);
                }
            }
        }

        // Results are sorted and pushed to the adapter; in the filtering branch sourceDataList
        // itself is left unchanged, so later searches still start from the full list.
        Collections.sort(filterDataList, pinyinComparator);
        adapter.updateListView(filterDataList);
    }

    /**
     * 当前页面标题设置
     */
    public void currentTitleBar() {

        // The title bar fills the width of its container and wraps its own height.
        LayoutParams layoutParamsFW = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        RelativeLayout titleLayout = (RelativeLayout) view
                .findViewById(R.id.titleView);

        AbTitleBar myTitleBar = new AbTitleBar(getActivity());

        myTitleBar.setTitleText("通讯录");
        myTitleBar.setTitleBarBackground(R.drawable.top_bg);
        myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

        titleLayout.addView(myTitleBar, layoutParamsFW);

        // The right-side button, labelled "添加", opens FriendPlusWayAct.
        View rightViewApp = mInflater.inflate(R.layout.personal_fous_plus_btn,
                null);
        myTitleBar.addRightView(rightViewApp);

        Button appBtn = (Button) rightViewApp.findViewById(R.id.appBtn);
        appBtn.setText("添加");
        appBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, FriendPlusWayAct.class);
                startActivity(intent);
            }
        });

        myTitleBar.setLogo(R.drawable.scan);

        myTitleBar.setLogoOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 新关注我的点击监听
     */
    class PopItemClickListener implements OnClickListener {
        /**
         * Writes 99999 as "newCareNum" before opening NewFousMeAct, so later compare-only calls of
         * getNewCareData hide the badge unless the server lists more than 99999 entries.
         */
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.newFousLayout:
                    Editor editor = abSharedPreferences.edit();
                    editor.putInt("newCareNum", 99999);
                    editor.apply();
                    intent.setClass(mContext, NewFousMeAct.class);
                    startActivity(intent);
                    break;

                // Only reached by views other than newFousLayout that use this listener; in this
                // code only newFousLayout is given it.
                default:
                    AbToastUtil.showToast(mContext, "功能正在建设中.....");
                    break;
            }
        }
    }

}
