/*
 * Shows the verification status of the current user's company and offers the next step. onCreate
 * loads the current user; without a company name it shows a prompt and disables the next button,
 * otherwise search posts the name to api/checkcomreal/. From the response, msg fills the result
 * text and text becomes the button label; value goes to setNextEvent, and an empty oper disables
 * the button. setNextEvent attaches either applyIn, which posts com_real "4" and saves the updated
 * user locally, or navigation to EnterpriseAct. The edit button opens PersonalEditAct to change
 * the company name.
 */
package com.meltenex.yljy.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltenex.base.common.Constant;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbImageUtil;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.util.SharedPreferencesUtils;

import org.json.JSONObject;

/**
 * 企业认证状态查询
 */
public class CompanySearchAct extends MyActivity {

    private static final String TAG = "CompanySearchAct";
    private TextView reultTV;
    private Button editBtn;
    private Button nextBtn;
    /**
     * Loaded in onCreate right after initView and before any click, so the listeners set in
     * initView can read it when tapped.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.personal_company_search);
        myTitleBar("企业认证状态", true, true);

        initView();
        userInfo = AppUtils.getCurrentUser(CompanySearchAct.this);
        //如果有隶属企业则进行企业查找
        if(AbStrUtil.isEmpty(userInfo.getComname())){
            reultTV.setText("请维护您的隶属企业信息。");
            nextBtn.setAlpha((float) 0.3);
            nextBtn.setEnabled(false);//按钮不可用
        }else{
            search();
        }

    }

    public void initView() {
        TextView tipsTitleView = (TextView) findViewById(R.id.tipsTitleView);
        // Builds HTML of the form "<img src='ID'/>" plus the existing tip text, where ID is the
        // drawable resource id as a number, and renders it with the image getter from AbImageUtil.
        StringBuffer tipTextSb = new StringBuffer();
        tipTextSb.append("<img src='");
        tipTextSb.append(R.drawable.icon_tishi);
        tipTextSb.append("'/>");
        tipTextSb.append(tipsTitleView.getText().toString());
        tipsTitleView.setText(Html.fromHtml(tipTextSb.toString(), AbImageUtil.getImageGetterInstance(CompanySearchAct.this), null));

        reultTV = (TextView) findViewById(R.id.reultTV);
        editBtn = (Button) findViewById(R.id.editBtn);
        nextBtn = (Button) findViewById(R.id.nextBtn);

        //去编辑
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(CompanySearchAct.this,PersonalEditAct.class);
                // Passes PersonalEditAct a title, the current company name, the field key
                // "comname", a maximum length of 30 and the name of this caller.
                intent.putExtra("title","隶属企业");
                intent.putExtra("text",userInfo.getComname());
                intent.putExtra("name","comname");
                intent.putExtra("maxLength",30);
                intent.putExtra("from","CompanySearchAct");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            }
        });

    }

    /**
     * 设置下一步动作
     * @param flag
     */
    public void setNextEvent(String flag){
        // Only "4" (apply to join) and "1" (open EnterpriseAct with the company name) attach a
        // click listener; any other value leaves the button without one.
        if("4".equals(flag)){
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 标识为4时，点击按钮申请入驻
                    applyIn();
                }
            });
        }else if("1".equals(flag)){
            nextBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    intent.setClass(CompanySearchAct.this,EnterpriseAct.class);
                    intent.putExtra("company", userInfo.getComname());//企业名称
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                }
            });

        }
    }

    /**
     * Called once from onCreate, and only when the user has a company name.
     */
    public void search() {
        AbRequestParams params = new AbRequestParams();
        params.put("comname", userInfo.getComname());

        mAbHttpUtil.post2("api/checkcomreal/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // On a failed status only the server message is shown, and the button keeps its
                // layout text and state.
                if (ResultAnalysis.resState(content, CompanySearchAct.this)) {
                    JSONObject info = ResultAnalysis.str2json(content);
                    try {
                        String comreal = AbStrUtil.objGetStr(info, "comreal");
                        String msg = AbStrUtil.objGetStr(info, "msg");
                        String oper = AbStrUtil.objGetStr(info, "oper");
                        String text = AbStrUtil.objGetStr(info, "text");
                        String value = AbStrUtil.objGetStr(info, "value");
                        reultTV.setText(msg);
                        nextBtn.setText(text);
                        setNextEvent(value);
                        // An empty oper dims the button to 0.4 and disables it, whatever listener
                        // setNextEvent attached.
                        if(AbStrUtil.isEmpty(oper)){
                            nextBtn.setAlpha((float) 0.4);
                            nextBtn.setEnabled(false);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else{
                    AbToastUtil.showToast(CompanySearchAct.this,ResultAnalysis.resMsg(content));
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
     * 更新本地用户信息
     */
    private void updateLocalData() {
        // Writes the whole userInfo object under SHARED_DATA_KEY_USER_INFO.
        SharedPreferencesUtils.saveEntity(CompanySearchAct.this, Constant.SHARED_DATA_KEY_USER_INFO, userInfo);
    }

    /**
     * 申请入驻
     */
    public void applyIn() {
        AbRequestParams params = new AbRequestParams();
        // Status "4" is sent together with the company name; on success the same value is copied
        // into the local user.
        params.put("com_real", "4");
        params.put("comname", userInfo.getComname());
        mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, CompanySearchAct.this)) {
                    // The local copy is changed before it is saved, then the screen closes; the
                    // server message is shown as a toast whether or not the request succeeded.
                    userInfo.setCom_real("4");
                    updateLocalData();
                    finish();
                }
                AbToastUtil.showToast(CompanySearchAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("正在保存...");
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


}
