/*
 * Lets the user edit one profile field, chosen by the "name" extra, and save it to the server
 * through the "api/editprofile/" endpoint. onCreate reads the extras and initView sets up the
 * input box, its length limit, hint and save button. doSave posts the text and, once the server
 * accepts it, writes the same value into the cached UserInfo and stores it in shared preferences.
 * It then either rebuilds the personal detail screen in place or restarts it, depending on the
 * "from" extra.
 */
package com.meltenex.yljy.ui.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改个人资料
 */
public class PersonalEditAct extends MyActivity {

    private static final String TAG = "PersonalEditAct";
    /**
     * Profile field key from the "name" extra; it is used as the request parameter name and also
     * picks the hint and the UserInfo setter, so both lists must use the same keys.
     */
    private String editName;
    private EditText textView;
    private String valueText;
    private Button saveBtn;
    private UserInfo userInfo;
    /**
     * Overwritten in onCreate; 50 only applies when the caller passes no "maxLength" extra.
     */
    private int maxLength = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.personal_edit);
        String title = getIntent().getStringExtra("title");
        myTitleBar(title, true, true);
        editName = getIntent().getStringExtra("name");
        valueText = getIntent().getStringExtra("text");
        // A missing extra gives the same default of 50 as the field, so the length filter is never
        // left unset.
        maxLength = getIntent().getIntExtra("maxLength", 50);

        // Loaded once here; onSuccess edits this copy and saves it back, so its other fields come
        // from the cache at screen start.
        userInfo = AppUtils.getCurrentUser(this);
        initView();
    }

    public void initView() {
        textView = (EditText) findViewById(R.id.textView);
        textView.setText(valueText);
        // The length filter cuts off typing or pasting past maxLength characters; setText above is
        // not filtered, so a longer preset value stays as passed.
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Short limits get a taller box, e.g. maxLength 15 gives at least 2 lines, while the
        // default 50 leaves the layout's own line count.
        if (maxLength < 20) {
            textView.setMinLines(2);
        }

        saveBtn = (Button) findViewById(R.id.save);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed check turns away text that is only spaces, e.g. "   " fails the
                // second test and shows the toast instead of saving.
                if (!AbStrUtil.isEmpty(textView.getText().toString())
                        && !AbStrUtil.isEmpty(textView.getText().toString().trim())) {
                    doSave();
                } else {
                    AbToastUtil.showToast(PersonalEditAct.this, "请填写内容");
                }

            }
        });

        if ("comname".equals(editName)) {
            textView.setHint("请填写公司名称或个体车主、某某配货站");
        } else if ("desc".equals(editName)) {
            textView.setHint("例如：长春一山东整车专线、长春市内生鲜配送等。");
        } else if ("businessphone".equals(editName)) {
            textView.setHint("其他用于业务联系的热线电话");
            textView.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    public void doSave() {
        AbRequestParams params = new AbRequestParams();
        // Sends the untrimmed text under the field key, e.g. editName "desc" posts desc=<text>;
        // onSuccess stores the same untrimmed value locally.
        params.put(editName, textView.getText().toString());
        mAbHttpUtil.post2("api/editprofile/", params,
                new AbStringHttpResponseListener() {

                    // 开始执行前
                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        showProgressDialog("正在保存...");
                    }

                    // 返回字符串成功
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        // The cache and navigation change only when resState accepts the reply;
                        // otherwise the screen stays open and only the message toast below is
                        // shown.
                        if (ResultAnalysis.resState(content, PersonalEditAct.this)) {
                            if ("name".equals(editName)) {
                                userInfo.setName(textView.getText().toString());
                            } else if ("desc".equals(editName)) {
                                userInfo.setDesc(textView.getText().toString());
                            } else if ("comname".equals(editName)) {
                                userInfo.setComname(textView.getText().toString());
                            } else if ("businessphone".equals(editName)) {
                                userInfo.setBusinessphone(textView.getText().toString());
                            }
                            // Persisting here keeps later AppUtils.getCurrentUser reads in step
                            // with the server without a fresh fetch.
                            SharedPreferencesUtils.saveEntity(PersonalEditAct.this, Constant.SHARED_DATA_KEY_USER_INFO, userInfo);
                            String from = getIntent().getStringExtra("from");
                            // When opened from the company search flow, both that screen and the
                            // detail screen are closed, then a new detail screen is started so it
                            // shows the saved value.
                            if ("CompanySearchAct".equals(from)) {
                                List<Class<?>> finishClass = new ArrayList<>();
                                finishClass.add(CompanySearchAct.class);
                                finishClass.add(PersonalDetailAct.class);
                                getActManager().finishAllActClass(finishClass);

                                Intent intent = new Intent();
                                intent.setClass(PersonalEditAct.this, PersonalDetailAct.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            } else {
                                // Otherwise the open detail screen is rebuilt through its static
                                // handle so it picks up the new cached value.
                                PersonalDetailAct.handle.recreate();
                            }
                            finish();
                        }
                        // Runs whether or not the save was accepted, so the server's message shows
                        // in both cases.
                        AbToastUtil.showToast(PersonalEditAct.this, ResultAnalysis.resMsg(content));


                    }

                    // 开始执行后
                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        // Closes the progress dialog opened in onStart; onFinish runs for both
                        // success and failure.
                        removeDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        Log.d(TAG, "onFailure");
                        // Error reporting is handed to the shared base-class handler.
                        failureDeal(statusCode, content, error);
                    }
                });
    }
}
