/*
 * Lists the phone's contacts sorted by the first pinyin letter of each name, with a letter side
 * bar for jumping and a text box for filtering. onCreate builds the views and the adapter first,
 * then reads the contacts, gives them sort letters and sends their numbers to the server. The
 * server returns the contacts already registered, and flagInData marks those with their code and
 * an in flag, then sorts again. Tapping an item returns it to the caller, opens a profile for a
 * registered contact, or offers an SMS invite to an unregistered one. sourceDataList is the full
 * list that filtering works from.
 */
package com.meltenex.yljy.ui.friendCenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.ContactSortAdapter;
import com.meltenex.yljy.bean.Friend;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.personalCenter.StaffInfoAct;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.CharacterParser;
import com.meltenex.yljy.utils.PinyinComparatorContact;
import com.meltenex.yljy.utils.SocialShare;
import com.meltenex.yljy.widget.ClearEditText;
import com.meltenex.yljy.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机联系人
 */
public class ContactsAct extends MyActivity {

    private static final String TAG = "ContactsAct";

    private ListView sortListView;

    private SideBar sideBar;

    private TextView dialog;

    private ContactSortAdapter adapter;

    private ClearEditText mClearEditText;

    private CharacterParser characterParser;

    private List<Friend> sourceDataList;

    private List<Friend> friendData;//手机联系人通讯录数据

    private List<Friend> friendInData;//已入驻的联系人数据

    private PinyinComparatorContact pinyinComparator;

    /**
     * Read from the intent; it chooses StaffInfoAct over PersonalInfoAct when a registered contact
     * is tapped.
     */
    private boolean isFromStaff = false;

    /**
     * When it equals "BindTcPhoneAct", a tap hands the contact back to the caller instead of
     * opening a screen.
     */
    private String isFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.friend_center_contacts);
        myTitleBar("手机联系人", true, true);

        isFrom = getIntent().getStringExtra("isFrom");
        isFromStaff = getIntent().getBooleanExtra("isFromStaff", false);

        // initViews passes friendData to filledData, so it must already be a list here; the real
        // contacts replace it just below.
        friendData = new ArrayList<Friend>();

        // Must run before the contacts are loaded, because it creates the adapter, characterParser
        // and pinyinComparator that the lines below use.
        initViews();

        friendData = AppUtils.getContacts(this);
        // An empty phone string skips the server check, so the list stays the empty one built in
        // initViews.
        String phones = AppUtils.getPhoneStr(friendData);
        friendInData = new ArrayList<Friend>();
        if (!AbStrUtil.isEmpty(phones)) {
            // filledData sets sort letters in place and returns the same list, so sourceDataList
            // and friendData are one list.
            sourceDataList = filledData(friendData);
            // The request is asynchronous. The sort and update below show the contacts straight
            // away, and flagInData sorts and updates again when the answer arrives.
            initData(phones);

            // 根据a-z进行排序源数据
            Collections.sort(sourceDataList, pinyinComparator);
            adapter.updateListView(sourceDataList);
        }

    }


    /**
     * 验证手机通讯录是否已经入驻
     *
     * @param phones 通讯话号码集合
     */
    public void initData(String phones) {

        // The joined numbers are posted with autoFriend set to Constant.CIRCLE_AUTO_FRIEND_NO.
        AbRequestParams params = new AbRequestParams();
        params.put("autoFriend", Constant.CIRCLE_AUTO_FRIEND_NO);
        params.put("contacts", phones);

        mAbHttpUtil.post2("api/scancontacts/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");

                try {

                    if (ResultAnalysis.resState(content, ContactsAct.this)) {

                        JSONObject send = ResultAnalysis.str2json(content);
                        JSONArray jArray = send.getJSONArray("objs");

                        // Each objs element holds a friend object whose code, name and phoneno
                        // become a Friend in friendInData. An empty array skips marking. A missing
                        // array throws a JSONException, which is caught and printed.
                        if (jArray != null && jArray.length() != 0) {

                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject item1 = jArray.getJSONObject(i);

                                JSONObject json = item1.getJSONObject("friend");
                                Friend friend = new Friend();
                                friend.setCode(AbStrUtil.obj2Str(json.get("code")));
                                friend.setName(AbStrUtil.obj2Str(json.get("name")));
                                friend.setPhone(AbStrUtil.obj2Str(json.get("phoneno")));

                                friendInData.add(friend);
                            }

                            flagInData();

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("载入中...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * 标记已经存在的通讯录
     */
    public void flagInData() {

        // Compares every registered entry with every contact. Each contact whose phone equals a
        // registered phone gets the server code and isIn 1, so two contacts with the same number
        // are both marked. The remove and add put the same object back at i, so the list keeps its
        // order and size.
        for (Friend inf : friendInData) {
            String phone = inf.getPhone();
            for (int i = 0; i < sourceDataList.size(); i++) {
                Friend fri = sourceDataList.get(i);
                if (phone.equals(fri.getPhone())) {
                    fri.setCode(inf.getCode());
                    fri.setIsIn(1);
                    sourceDataList.remove(i);
                    sourceDataList.add(i, fri);
                }
            }
        }

        // 根据a-z进行排序源数据
        Collections.sort(sourceDataList, pinyinComparator);
        adapter.updateListView(sourceDataList);

    }

    /**
     * Asks in a dialog whether to invite the contact. On confirm, the message is built from the
     * current user through SocialShare and sent to phone_ with AppUtils.sendSMS. Cancel does
     * nothing.
     */
    public void showSMS(final String phone_) {

        View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);

        TextView textV = (TextView) view.findViewById(R.id.msgTextView);
        textV.setText(Html.fromHtml("小伙伴儿还不知道这个神奇的应用！<br/><br/>马上邀请加入?"));

        AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {

                UserInfo userInfo = AppUtils.getCurrentUser(ContactsAct.this);
                SocialShare share = SocialShare.newInstance(ContactsAct.this);

                String message = share.smsContent(userInfo);

                AppUtils.sendSMS(ContactsAct.this, phone_, message);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    private void initViews() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparatorContact();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no shown contact starts with that letter, so the list stays where it
                // is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Friend friend = (Friend) adapter.getItem(position);


                if ("BindTcPhoneAct".equals(isFrom)) {

                    // The result code is the intent's "resultCode" extra, with 0 when it is
                    // absent. The activity then closes, returning the contact's code and phone.
                    int resCode = getIntent().getIntExtra("resultCode", 0);

                    Intent intent = new Intent();
                    intent.putExtra("mCode", friend.getCode());
                    intent.putExtra("phone", friend.getPhone());
                    setResult(resCode, intent);
                    finish();
                } else {
                    // A code is only present once flagInData has marked the contact as registered;
                    // without one, the tap offers the SMS invite. The position is passed under the
                    // key "postion".
                    if (!AbStrUtil.isEmpty(friend.getCode())) {
                        Intent intent = new Intent();
                        intent.putExtra("mCode", friend.getCode());
                        intent.putExtra("postion", position);

                        if (isFromStaff) {
                            intent.setClass(ContactsAct.this, StaffInfoAct.class);
                        } else {
                            intent.setClass(ContactsAct.this, PersonalInfoAct.class);
                        }
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else {
                        showSMS(friend.getPhone());
                    }
                }
            }
        });

        // At this point friendData is still the empty list made in onCreate, so the adapter starts
        // empty.
        sourceDataList = filledData(friendData);

        // 根据a-z进行排序源数据
        Collections.sort(sourceDataList, pinyinComparator);
        adapter = new ContactSortAdapter(this, sourceDataList);
        sortListView.setAdapter(adapter);

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 根据输入框输入值的改变来过滤搜索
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
     * 为ListView填充数据
     */
    private List<Friend> filledData(List<Friend> data) {
        // Each contact's sort letter is the first letter of its pinyin spelling, upper-cased. A-Z
        // letters are kept and anything else becomes "#". For example, a spelling starting with
        // "z" gives "Z", and one starting with a digit gives "#". Null entries and null names are
        // skipped and get no letter. An exception on one entry is printed and the loop moves on.
        // The list is changed in place and returned.
        for (int i = 0; i < data.size(); i++) {
            try {


                Friend sortModel = data.get(i);
                if (sortModel == null || sortModel.getName() == null) {
                    continue;
                }
                // 汉字转换成拼音
                String sortString = characterParser.getSelling(sortModel.getName()).substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
                data.remove(i);
                data.add(i, sortModel);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return data;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<Friend> filterDataList = new ArrayList<Friend>();

        // An empty filter shows the whole list; the sort below then works on sourceDataList
        // itself, not a copy.
        if (AbStrUtil.isEmpty(filterStr)) {
            filterDataList = sourceDataList;
        } else {
            filterDataList.clear();
            // A contact matches if its name contains the text, its name's spelling starts with it,
            // its phone contains it, or its phone's spelling starts with it. The checks are
            // case-sensitive. An empty name is replaced by "*" before checking.
            for (Friend sortModel : sourceDataList) {
                String name = sortModel.getName();

                String phone = sortModel.getPhone();

                if (AbStrUtil.isEmpty(name)) {
                    name = "*";
                }

                if (name.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(name).startsWith(filterStr.toString()) ||
                        phone.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(phone).startsWith(filterStr.toString())) {
                    filterDataList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDataList, pinyinComparator);
        // The adapter gets the sorted matches; clearing the box shows the full list again.
        adapter.updateListView(filterDataList);
    }


}
