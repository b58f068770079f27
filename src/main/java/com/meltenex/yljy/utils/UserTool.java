/*
 * Static helpers that fill shared person and waybill layouts from server JSON or a local UserInfo,
 * attach click handlers that open detail screens, and check form fields or compute a volume.
 * modulePersonInfo fills the person header: portrait, name, company, verification badges and call
 * button. userInfoViewAll runs modulePersonInfo and then adds mileage and rating text plus a tap
 * that opens the evaluation list. moduleBillInfo fills a waybill row and sends taps on the sender
 * to topersonInfo. Each JSON method looks up fixed view ids, so the given view must contain them.
 */
package com.meltenex.yljy.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.friendCenter.PersonalInfoAct;
import com.meltenex.yljy.wayBills.BillEvaluateListAct;
import com.meltenex.yljy.widget.ImageFullScanAct;
import com.meltenex.yljy.widget.RoundAngleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class UserTool {

    /**
     * 计算体积
     */
    public static String countVol(String doubleLenStr, String doubleWidStr, String doubleHeiStr){
        // parseDouble throws NumberFormatException on text that is not a number. The product is
        // formatted to two decimals, e.g. "1.5", "2", "0.5" give 1.5 and return "1.50".
        double len = Double.parseDouble(doubleLenStr);
        double wid = Double.parseDouble(doubleWidStr);
        double hei = Double.parseDouble(doubleHeiStr);

        double vol = len*wid*hei;
        DecimalFormat df=new DecimalFormat("0.00");
        return df.format(vol);
    }

    /**
     * 判断编辑框是否为空
     */
    public static boolean checkFormEmpty(Context context,EditText editText,String errorText){
        // Trimming makes whitespace-only input count as empty; the toast is shown and false
        // returned, so callers stop on false.
        String nameStr = editText.getText().toString().trim();
        if (AbStrUtil.isEmpty(nameStr)) {
            AbToastUtil.showToast(context, errorText);
            return false;
        }
        return true;
    }

    /**
     * 个人信息抽取(服务端)
     */
    public static void modulePersonInfo(final Context context,View moduleView,JSONObject infoObj){
        // Any exception, including a JSONException when a key is missing, is caught and printed,
        // which can leave the view partly filled and without listeners.
        try{
            final String phoneNum = AbStrUtil.obj2Str(infoObj.get("phoneno"));
            RoundAngleImageView picView =(RoundAngleImageView) moduleView.findViewById(R.id.personPicImgView);
            TextView nameView = (TextView)moduleView.findViewById(R.id.nameTextView);
            TextView companyView = (TextView)moduleView.findViewById(R.id.companyView);
            ImageView callImgView = (ImageView)moduleView.findViewById(R.id.callImgView);

            String realName = AbStrUtil.objGetStr(infoObj, "idcard_real");
            String realCom = AbStrUtil.objGetStr(infoObj, "com_real");
            // The badge appears only when the status equals Constant.AUTH_REAL_PASS; the else
            // branch sets null drawables, which removes any badge set by an earlier fill of the
            // same view.
            if(Constant.AUTH_REAL_PASS.equals(realName)){
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_rz_sm);
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }else{
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            if(Constant.AUTH_REAL_PASS.equals(realCom)){
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_qiye);
                companyView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }else{
                companyView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            nameView.setText(AbStrUtil.obj2Str(infoObj.get("name")));
            String comname = AbStrUtil.obj2Str(infoObj.get("comname"));
            // An empty company name shows the fixed personal label instead of a blank.
            if(AbStrUtil.isEmpty(comname)){
                companyView.setText("个人");
            }else{
                companyView.setText(comname);
            }

            String imgPath = AbStrUtil.obj2Str(infoObj.get("portrait"));
            AppUtils.imageSmallDownloader(context, picView, R.drawable.person_pic,imgPath);
            // The full-screen viewer is wired only for a non-empty portrait path, which is stored
            // in the view's tag and read back on click.
            if (!AbStrUtil.isEmpty(imgPath)) {
                picView.setTag(imgPath);
                picView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ImageView vv = (ImageView) v;
                        String path = vv.getTag().toString();

                        ArrayList<String> imgPaths = new ArrayList<String>();
                        imgPaths.add(path);

                        Intent intent = new Intent();
                        intent.setClass(context, ImageFullScanAct.class);
                        //必须加这句
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // The viewer gets a one-element path list and starts at index 0.
                        intent.putStringArrayListExtra("imgPaths", imgPaths);
                        intent.putExtra("firstIndex", 0);
                        context.startActivity(intent);
                    }
                });
            }

            // phoneNum was captured as final before the try body went on, and the call handler is
            // attached whether or not it is empty.
            callImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.callTelPhone(context, phoneNum);
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 个人信息抽取
     */
    public static void userInfoViewAll(final Context context,View moduleView,JSONObject infoObj){
        // Unlike modulePersonInfo, nothing here is in a try/catch, so a value that parseDouble or
        // parseInt cannot parse throws out of this method before the mileage views are set.
        modulePersonInfo(context,moduleView,infoObj);

        // The UserInfo is built only to compute display text and to pass to the evaluation screen;
        // it is final so the click listener can capture it.
        final UserInfo userInfo = new UserInfo();
        userInfo.setMcode(AbStrUtil.objGetStr(infoObj,"code"));
        userInfo.setMilepai(Double.parseDouble(AbStrUtil.objGetStr(infoObj,"milepai")));
        userInfo.setMileyun(Double.parseDouble(AbStrUtil.objGetStr(infoObj,"mileyun")));
        userInfo.setYxx1(Double.parseDouble(AbStrUtil.objGetStr(infoObj,"yxx1")));
        userInfo.setYxx2(Double.parseDouble(AbStrUtil.objGetStr(infoObj,"yxx2")));
        userInfo.setYxx3(Double.parseDouble(AbStrUtil.objGetStr(infoObj,"yxx3")));
        userInfo.setYxx4(Double.parseDouble(AbStrUtil.objGetStr(infoObj,"yxx4")));
        userInfo.setPxx1(Double.parseDouble(AbStrUtil.objGetStr(infoObj,"pxx1")));
        userInfo.setPxx2(Double.parseDouble(AbStrUtil.objGetStr(infoObj,"pxx2")));
        userInfo.setPxx3(Double.parseDouble(AbStrUtil.objGetStr(infoObj,"pxx3")));
        userInfo.setPxx4(Double.parseDouble(AbStrUtil.objGetStr(infoObj,"pxx4")));
        userInfo.setSheetpai(Integer.parseInt(AbStrUtil.objGetStr(infoObj,"sheetpai")));
        userInfo.setSheetyun(Integer.parseInt(AbStrUtil.objGetStr(infoObj,"sheetyun")));


        LinearLayout lcLayout = (LinearLayout)moduleView.findViewById(R.id.lcLayout);
        TextView mileView = (TextView)moduleView.findViewById(R.id.mileZHView);
        TextView evaluateView = (TextView)moduleView.findViewById(R.id.evaluateZHView);


        // AppUtils derives both texts from the mileage, rating and sheet-count fields set just
        // above.
        mileView.setText(AppUtils.getFreightMile(userInfo));
        evaluateView.setText(AppUtils.getOverallEvaluation(userInfo));

        lcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(context, BillEvaluateListAct.class);
                Bundle bundle=new Bundle();
                // The user is nested as a Serializable under key "user" in a Bundle, which is put
                // under key "extras".
                bundle.putSerializable("user",userInfo);
                intent.putExtra("extras",bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 个人信息抽取（本地）
     */
    public static void setUserInfoView(Context context,  ImageView personPicView, TextView nameView, TextView companyView, UserInfo userinfo) {
        // Reads from a local UserInfo, so userinfo must not be null; the company text is set as
        // is, with no personal fallback as in modulePersonInfo.
        AppUtils.imageSmallDownloader(context, personPicView, R.drawable.person_pic,userinfo.getPortrait());
        nameView.setText(userinfo.getName());
        companyView.setText(userinfo.getComname());

        // Same badge rule as the server version: shown only when the status equals
        // Constant.AUTH_REAL_PASS, otherwise cleared.
        if(Constant.AUTH_REAL_PASS.equals(userinfo.getIdcard_real())){
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_rz_sm);
            nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }else{
            nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        if(Constant.AUTH_REAL_PASS.equals(userinfo.getCom_real())){
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_qiye);
            companyView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }else{
            companyView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * 运单信息抽取
     */
    public static void moduleBillInfo(final Context context,View moduleView,JSONObject infoObj){
        // Exceptions from missing keys or lookups are caught and printed, leaving later views
        // unfilled.
        try{
            TextView billNoView = (TextView) moduleView.findViewById(R.id.billNoView);
            TextView statusView = (TextView) moduleView.findViewById(R.id.statusView);
            TextView personNameView = (TextView)moduleView.findViewById(R.id.personNameView);
            TextView contentView = (TextView) moduleView.findViewById(R.id.contentView);
            ImageView personPicView = (ImageView)moduleView.findViewById(R.id.personPicView);

            billNoView.setText("运单编号："+ AbStrUtil.obj2Str(infoObj.get("no")));

            // Expects a nested cargo object holding startp and endp objects, each with a name.
            JSONObject cargoJSON = infoObj.getJSONObject("cargo");
            JSONObject endpJSON = cargoJSON.getJSONObject("endp");
            String enameStr = AbStrUtil.obj2Str(endpJSON.get("name"));

            JSONObject startpJSON = cargoJSON.getJSONObject("startp");
            String snameStr = AbStrUtil.obj2Str(startpJSON.get("name"));


            // Builds "start--end:desc,amount;vehicle。", e.g. start A, end B, desc goods, weight
            // 10, vehicle X give "A--B:goods,10;X。".
            StringBuffer cargoBf = new StringBuffer();
            cargoBf.append(AppUtils.getCityName(snameStr));
            cargoBf.append("--");
            cargoBf.append(AppUtils.getCityName(enameStr));
            cargoBf.append(":");
            cargoBf.append(AbStrUtil.obj2Str(cargoJSON.get("desc")));
            cargoBf.append(",");

            String weight = AbStrUtil.obj2Str(cargoJSON.get("weight"));
            String vol = AbStrUtil.obj2Str(cargoJSON.get("volume"));
            // Weight is preferred; the volume is shown only when weight is empty.
            if(AbStrUtil.isEmpty(weight)){
                cargoBf.append(vol);
            }else{
                cargoBf.append(weight);
            }

            cargoBf.append(";");
            cargoBf.append(AbStrUtil.obj2Str(cargoJSON.get("vehtypereq")));
            cargoBf.append("。");
            contentView.setText(cargoBf.toString());

            // The status key is "mystatusname__" plus the current user's code, e.g. code 42 reads
            // "mystatusname__42"; a null current user throws here and the catch leaves the sender
            // views and their listeners unset.
            String myCode = AppUtils.getCurrentUser(context).getMcode();
            statusView.setText(AbStrUtil.obj2Str(infoObj.get("mystatusname__"+myCode)));

            JSONObject senderJSON = infoObj.getJSONObject("sender");
            // The sender's code is captured once and shared by both click listeners, so the
            // portrait and the name open the same profile.
            final String code = AbStrUtil.obj2Str(senderJSON.get("code"));
            personNameView.setText(AbStrUtil.obj2Str(senderJSON.get("name")));
            AppUtils.imageSmallDownloader(context, personPicView, R.drawable.person_pic,AbStrUtil.obj2Str(senderJSON.get("portrait")));

            personPicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topersonInfo(context, code);
                }
            });

            personNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topersonInfo(context, code);
                }
            });

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 跳转个人信息页面
     */
    private static void topersonInfo(Context context, String mcode) {
        // Passes the code under key "mCode"; FLAG_ACTIVITY_NEW_TASK lets this start from a context
        // that is not an Activity.
        Intent it = new Intent();
        it.setClass(context, PersonalInfoAct.class);
        it.putExtra("mCode", mcode);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }


}
