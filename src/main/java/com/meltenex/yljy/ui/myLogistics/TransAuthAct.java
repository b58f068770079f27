/*
 * Shows a vehicle certification screen in one of two modes, chosen by the "tc_real" extra. With
 * "0" or no extra, the user picks a park, fills in name and company, picks up to eight photos and
 * submits them. With any other value, the record from the "vehcileStr" JSON extra is shown
 * read-only with six per-document review statuses. In edit mode, ClickListener starts the park
 * list or the image picker with a request code, onActivityResult stores the returned park code or
 * file path and previews it, and the submit button runs check and then saveAuth, which posts the
 * form. The park code, the park name and the eight path fields are the shared state:
 * onSaveInstanceState writes them out and onCreate reads them back after initView, so restored
 * values replace those taken from the extras.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.bitmap.AbImageCache;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.ui.personalCenter.AboutAppAct;
import com.meltenex.yljy.ui.personalCenter.logisticschoice.LogisticsListAct;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.PickerUtil;
import com.meltenex.yljy.widget.ImageFullScanAct;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on MyActivity for setAbContentView, myTitleBar, showProgressDialog, removeDialog,
 * failureDeal and the mAbHttpUtil client used by saveAuth.
 */
public class TransAuthAct extends MyActivity {
    private static final String TAG = "TransAuthAct";
    /**
     * Each code from 801 to 808 binds one photo slot. ClickListener starts the picker with the
     * slot's code, and onActivityResult uses the same code to choose the path field and ImageView
     * that receive the pick. The codes must stay distinct from each other and from the park-list
     * code 577.
     */
    private static final int PHOTO_REQUEST_CODE_FRONT = 801;
    private static final int PHOTO_REQUEST_CODE_SIDE = 802;
    private static final int PHOTO_REQUEST_CODE_END = 803;
    private static final int PHOTO_REQUEST_CODE_GO = 804;
    private static final int PHOTO_REQUEST_CODE_DAOLU = 805;
    private static final int PHOTO_REQUEST_CODE_JIAOQ = 806;
    private static final int PHOTO_REQUEST_CODE_SHANGYE = 807;
    private static final int PHOTO_REQUEST_CODE_HUOWUX = 808;
    /**
     * cheliang_text is looked up only when tc_real is "0", so it stays null in the read-only
     * layout.
     */
    private TextView gpsTextView,cheliang_text;
    /**
     * cb is looked up only in edit mode. check reads it, and check is reached only from the submit
     * button, which is hidden in read-only mode.
     */
    private CheckBox cb;
    /**
     * phoneView is filled from the comname extra and sent as "comname"; nameView is sent as
     * "vehname".
     */
    private EditText nameView, phoneView;
    /**
     * Front, side and end exist in both layouts. The other five slots are looked up only in edit
     * mode and stay null otherwise.
     */
    private ImageView imageFront, imageSide, imageEnd, imageGo, imageDaolu, imageJiaoqiang, imageShangye, imageHuowuxian;
    private TextView wlyView, xieyiView;
    private Button bindBtn;
    private LinearLayout iAgree;
    /**
     * The eight path fields hold a local file path from the picker in edit mode, or, for the first
     * three, the value from the JSON record in read-only mode; null or empty means no photo.
     * wlyCode is the chosen park's code and check requires it. tc_real selects the mode: "0"
     * edits, any other value is read-only, and "3" also swaps the banner for the failure notice.
     */
    private String frontPath, sidePath, endPath, goPath, daoluPath, jiaoqPath, shangyePath, huowuxPath, parkname, wlyCode, tc_real, vehcileStr, tccode, comname, vehAuthFlag, phoneno, name;
    /**
     * These row views exist only in the read-only layout and are looked up in initView's read
     * branch. Rows 1 to 6 match positions 0 to 5 of vehAuthFlag.
     */
    private ImageView image001,image002,image003,image004,image005,image006;
    private TextView textStatus1,textStatus2,textStatus3,textStatus4,textStatus5,textStatus6;
    /**
     * Only rows 2, 4, 5 and 6 carry an extra date line, which is filled when that document has
     * passed review.
     */
    private TextView addText2,addText4,addText5,addText6;
    private TextView textOper1,textOper2,textOper3,textOper4,textOper5,textOper6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // tc_real is read before any layout is set because it decides which layout inflates.
        // initView then looks up ids that exist in only one of the two layouts. A missing extra
        // defaults to "0", the editable form.
        super.onCreate(savedInstanceState);
        tc_real = getIntent().getStringExtra("tc_real");
        if (tc_real == null) tc_real = "0";
        if (tc_real.equals("0")) {
            setAbContentView(R.layout.logistics_trans_auth);
        } else {
            setAbContentView(R.layout.logistics_trans_auth_info);
        }
        myTitleBar("车辆认证", true, true);
        // These extras must be read before initView, which uses comname, name, vehcileStr,
        // parkname and vehAuthFlag to fill the views.
        tccode = getIntent().getStringExtra("tccode");
        comname = getIntent().getStringExtra("comname");
        vehAuthFlag = getIntent().getStringExtra("vehAuthFlag");
        phoneno = getIntent().getStringExtra("phoneno");
        name = getIntent().getStringExtra("name");
        vehcileStr = getIntent().getStringExtra("vehcileStr");
        parkname = getIntent().getStringExtra("parkname");
        initView();
        // Restoring runs after initView, so the restored park name and paths replace whatever
        // initView set from the extras. The values are the ones written by onSaveInstanceState.
        if (savedInstanceState != null) {
            parkname = savedInstanceState.getString("parkname");
            wlyCode = savedInstanceState.getString("wlyCode");
            frontPath = savedInstanceState.getString("frontPath");
            sidePath = savedInstanceState.getString("sidePath");
            endPath = savedInstanceState.getString("endPath");
            goPath = savedInstanceState.getString("goPath");
            daoluPath = savedInstanceState.getString("daoluPath");
            jiaoqPath = savedInstanceState.getString("jiaoqPath");
            shangyePath = savedInstanceState.getString("shangyePath");
            huowuxPath = savedInstanceState.getString("huowuxPath");
            // The restored parkname is the text wlyView held when state was saved, so a park
            // picked from the list survives, not only the one from the extra.
            wlyView.setText(parkname);
            Bitmap bitmap;
            // A non-empty path is shown from AbImageCache when a bitmap is cached under it.
            // Otherwise it goes to AppUtils.imageSmallDownloader with image_no as the placeholder.
            // The same lookup repeats for all eight slots, and an empty or null path leaves the
            // slot's layout image.
            if (!AbStrUtil.isEmpty(frontPath)) {
                bitmap = AbImageCache.getBitmapFromCache(frontPath);
                if (bitmap == null) {
                    AppUtils.imageSmallDownloader(this, imageFront, R.drawable.image_no, frontPath);
                } else {
                    imageFront.setImageBitmap(bitmap);
                }
            }

            if (!AbStrUtil.isEmpty(sidePath)) {
                bitmap = AbImageCache.getBitmapFromCache(sidePath);
                if (bitmap == null) {
                    AppUtils.imageSmallDownloader(this, imageSide, R.drawable.image_no, sidePath);
                } else {
                    imageSide.setImageBitmap(bitmap);
                }
            }

            if (!AbStrUtil.isEmpty(endPath)) {
                bitmap = AbImageCache.getBitmapFromCache(endPath);
                if (bitmap == null) {
                    AppUtils.imageSmallDownloader(this, imageEnd, R.drawable.image_no, endPath);
                } else {
                    imageEnd.setImageBitmap(bitmap);
                }
            }

            if (!AbStrUtil.isEmpty(goPath)) {
                bitmap = AbImageCache.getBitmapFromCache(goPath);
                if (bitmap == null) {
                    AppUtils.imageSmallDownloader(this, imageGo, R.drawable.image_no, goPath);
                } else {
                    imageGo.setImageBitmap(bitmap);
                }
            }

            if (!AbStrUtil.isEmpty(daoluPath)) {
                bitmap = AbImageCache.getBitmapFromCache(daoluPath);
                if (bitmap == null) {
                    AppUtils.imageSmallDownloader(this, imageDaolu, R.drawable.image_no, daoluPath);
                } else {
                    imageDaolu.setImageBitmap(bitmap);
                }
            }

            if (!AbStrUtil.isEmpty(jiaoqPath)) {
                bitmap = AbImageCache.getBitmapFromCache(jiaoqPath);
                if (bitmap == null) {
                    AppUtils.imageSmallDownloader(this, imageJiaoqiang, R.drawable.image_no, jiaoqPath);
                } else {
                    imageJiaoqiang.setImageBitmap(bitmap);
                }
            }

            if (!AbStrUtil.isEmpty(shangyePath)) {
                bitmap = AbImageCache.getBitmapFromCache(shangyePath);
                if (bitmap == null) {
                    AppUtils.imageSmallDownloader(this, imageShangye, R.drawable.image_no, shangyePath);
                } else {
                    imageShangye.setImageBitmap(bitmap);
                }
            }

            if (!AbStrUtil.isEmpty(huowuxPath)) {
                bitmap = AbImageCache.getBitmapFromCache(huowuxPath);
                if (bitmap == null) {
                    AppUtils.imageSmallDownloader(this, imageHuowuxian, R.drawable.image_no, huowuxPath);
                } else {
                    imageHuowuxian.setImageBitmap(bitmap);
                }
            }

        }
    }

    /**
     * Looks up views and fills them for the current mode. It depends on tc_real and the extras
     * having been read first in onCreate. The edit branch wires the pickers and the park list. The
     * read branch fills everything from the JSON record and disables input.
     */
    public void initView() {
        phoneView=(EditText) findViewById(R.id.phoneName);
        gpsTextView = findViewById(R.id.gpsTextView);
        // Runs in both modes, so the company field starts with the comname extra even in the
        // editable form; check then accepts it without typing.
        phoneView.setText(comname);

        if (tc_real.equals("0")) {
            cheliang_text = findViewById(R.id.cheliang_text);
            // Html.fromHtml renders the font tags, so the two document names in the hint show in
            // red.
            cheliang_text.setText(Html.fromHtml("(必须与<font color='#ff0000'>行驶证</font>和<font color='#ff0000'>车辆大绿本</font>一致)"));
        }


        bindBtn = (Button) findViewById(R.id.bindBtn);

        // The img src holds the drawable's resource id as decimal text. The image getter passed to
        // Html.fromHtml below receives that text as the source to resolve into a picture.
        StringBuffer gpsTextSb = new StringBuffer();
        // Only status "3" gets the failure notice asking for resubmission. Every other value,
        // including "0", gets the general notice.
        if (!tc_real.equals("3")) {
            gpsTextSb.append("<img src='");
            gpsTextSb.append(R.drawable.icon_ts_clrz);
            gpsTextSb.append("'/>");
            gpsTextSb.append("通过车辆认证的车辆，将展示到各物流园区运力池，供各物流园区入驻企业查询、关注和报货。");
        } else {
            gpsTextSb.append("<table><tr><td><img src='");
            gpsTextSb.append(R.drawable.icon_sh_status_shsb_l);
            gpsTextSb.append("'/></td><td><span color='#e5410d' size='14pt'>很抱歉，您的车辆未通过认证审核！</span>");
            gpsTextSb.append("请进入未通过认证的资料详情页，重新提交相关资料。");
            gpsTextSb.append("</td></tr></table>");
        }
        gpsTextView.setText(Html.fromHtml(gpsTextSb.toString(), AbImageUtil.getImageGetterInstance(this), null));
        // bindBtn exists in both layouts and gets its listener here; the read branch below hides
        // it instead of leaving it unwired.
        bindBtn.setOnClickListener(new ClickListener());

        wlyView = (TextView) findViewById(R.id.wlyView);
        xieyiView = (TextView) findViewById(R.id.xieyiView);
        xieyiView.setOnClickListener(new ClickListener());

        nameView = (EditText) findViewById(R.id.textName);

        imageFront = (ImageView) findViewById(R.id.imageFront);
        imageSide = (ImageView) findViewById(R.id.imageSide);
        imageEnd = (ImageView) findViewById(R.id.imageEnd);
        iAgree = (LinearLayout) findViewById(R.id.iAgree);
        // Edit mode makes the park row, the agreement box and all eight photo slots interactive.
        // Each view gets its own ClickListener instance, but dispatch is by view id, so behaviour
        // is the same as sharing one.
        if (tc_real.equals("0")) {
            wlyView.setOnClickListener(new ClickListener());
            Log.i(TAG, "initView: " + name);
            // name is null when the extra is absent, so an empty field is shown instead.
            nameView.setText(name == null ? "" : name);
            cb = (CheckBox) findViewById(R.id.agreeBox);

            imageGo = (ImageView) findViewById(R.id.imageGo);
            imageDaolu = (ImageView) findViewById(R.id.imageDaolu);
            imageJiaoqiang = (ImageView) findViewById(R.id.imageJiaoqiang);
            imageShangye = (ImageView) findViewById(R.id.imageShangye);
            imageHuowuxian = (ImageView) findViewById(R.id.imageHuowuxian);

            imageFront.setOnClickListener(new ClickListener());
            imageSide.setOnClickListener(new ClickListener());
            imageEnd.setOnClickListener(new ClickListener());
            imageGo.setOnClickListener(new ClickListener());
            imageDaolu.setOnClickListener(new ClickListener());
            imageJiaoqiang.setOnClickListener(new ClickListener());
            imageShangye.setOnClickListener(new ClickListener());
            imageHuowuxian.setOnClickListener(new ClickListener());

        } else {
            JSONObject vehcileObj;
            // Hiding the submit button and the agreement row leaves no path to check or saveAuth
            // in this mode.
            bindBtn.setVisibility(View.GONE);
            iAgree.setVisibility(View.GONE);
            try {
                // Any JSONException from here on, such as a missing key, jumps to the catch below
                // and skips every later step of this block. For example, a record without
                // "vehpic_end" leaves the name field, the row links and all six status rows unset.
                vehcileObj = ResultAnalysis.str2json(vehcileStr);
                // Each of the three vehicle photos loads only when its key holds non-empty text.
                // The path is also kept in its field, so onSaveInstanceState can carry it, and
                // scanImage makes the slot open full screen on tap.
                if (!AbStrUtil.isEmpty(vehcileObj.getString("vehpic_front"))) {
                    frontPath = vehcileObj.getString("vehpic_front");
                    AppUtils.imageSmallDownloader(this, imageFront, R.drawable.image_no, frontPath);
                    scanImage(imageFront, frontPath);
                }

                if (!AbStrUtil.isEmpty(vehcileObj.getString("vehpic_side"))) {
                    sidePath = vehcileObj.getString("vehpic_side");
                    AppUtils.imageSmallDownloader(this, imageSide, R.drawable.image_no, sidePath);
                    scanImage(imageSide, sidePath);
                }

                if (!AbStrUtil.isEmpty(vehcileObj.getString("vehpic_end"))) {
                    endPath = vehcileObj.getString("vehpic_end");
                    AppUtils.imageSmallDownloader(this, imageEnd, R.drawable.image_no, endPath);
                    scanImage(imageEnd, endPath);
                }

                wlyView.setText(parkname);
                Log.i(TAG, "initView1: " + (vehcileObj.getString("vehname") == null));
                // getString on a JSON null returns the text "null", so that text is treated as
                // empty, just like a Java null.
                nameView.setText(vehcileObj.getString("vehname") == null || vehcileObj.getString("vehname").equals("null") ? "" : vehcileObj.getString("vehname"));

                phoneView.setText(comname);

                // Name and company are shown here but cannot be changed.
                nameView.setEnabled(false);
                phoneView.setEnabled(false);
                // Each row link opens TransAuthSubAct through ClickListener, tagged with the row
                // that was tapped.
                textOper1 = (TextView) findViewById(R.id.textOper1);
                textOper2 = (TextView) findViewById(R.id.textOper2);
                textOper3 = (TextView) findViewById(R.id.textOper3);
                textOper4 = (TextView) findViewById(R.id.textOper4);
                textOper5 = (TextView) findViewById(R.id.textOper5);
                textOper6 = (TextView) findViewById(R.id.textOper6);
                textOper1.setOnClickListener(new ClickListener());
                textOper2.setOnClickListener(new ClickListener());
                textOper3.setOnClickListener(new ClickListener());
                textOper4.setOnClickListener(new ClickListener());
                textOper5.setOnClickListener(new ClickListener());
                textOper6.setOnClickListener(new ClickListener());
                image001 = (ImageView) findViewById(R.id.image001);
                image002 = (ImageView) findViewById(R.id.image002);
                image003 = (ImageView) findViewById(R.id.image003);
                image004 = (ImageView) findViewById(R.id.image004);
                image005 = (ImageView) findViewById(R.id.image005);
                image006 = (ImageView) findViewById(R.id.image006);
                textStatus1 = (TextView) findViewById(R.id.textStatus1);
                textStatus2 = (TextView) findViewById(R.id.textStatus2);
                textStatus3 = (TextView) findViewById(R.id.textStatus3);
                textStatus4 = (TextView) findViewById(R.id.textStatus4);
                textStatus5 = (TextView) findViewById(R.id.textStatus5);
                textStatus6 = (TextView) findViewById(R.id.textStatus6);
                addText2 = (TextView) findViewById(R.id.addText2);
                addText4 = (TextView) findViewById(R.id.addText4);
                addText5 = (TextView) findViewById(R.id.addText5);
                addText6 = (TextView) findViewById(R.id.addText6);
                // Date lines start empty and are filled only for rows whose document has passed
                // review.
                addText2.setText("");
                addText4.setText("");
                addText5.setText("");
                addText6.setText("");
                // each character of vehAuthFlag holds the review status of one document
                if (vehAuthFlag.length() >= 6) {
                    if (vehAuthFlag.substring(0, 1).equals("0")) {
                        image001.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_wtjzl));
                        textStatus1.setText("未提交资料");
                        textStatus1.setTextColor(getResources().getColor(R.color.bc_bg_red));
                    }
                    if (vehAuthFlag.substring(0, 1).equals("1")) {
                        image001.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_shz));
                        textStatus1.setText("审核中");
                        textStatus1.setTextColor(getResources().getColor(R.color.shihuang));
                    }
                    if (vehAuthFlag.substring(0, 1).equals("2")) {
                        image001.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_ljsh));
                        textStatus1.setText("审核通过");
                        textStatus1.setTextColor(getResources().getColor(R.color.black));
                    }
                    if (vehAuthFlag.substring(0, 1).equals("3")) {
                        // Failed and not submitted share the same icon and red colour and differ
                        // only in the text.
                        image001.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_wtjzl));
                        textStatus1.setText("审核失败");
                        textStatus1.setTextColor(getResources().getColor(R.color.bc_bg_red));
                    }

                    if (vehAuthFlag.substring(1, 2).equals("0")) {
                        image002.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_wtjzl));
                        textStatus2.setText("未提交资料");
                        textStatus2.setTextColor(getResources().getColor(R.color.bc_bg_red));
                    }
                    if (vehAuthFlag.substring(1, 2).equals("1")) {
                        image002.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_shz));
                        textStatus2.setText("审核中");
                        textStatus2.setTextColor(getResources().getColor(R.color.shihuang));
                    }
                    if (vehAuthFlag.substring(1, 2).equals("2")) {
                        image002.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_ljsh));
                        textStatus2.setText("审核通过");
                        textStatus2.setTextColor(getResources().getColor(R.color.black));
                        // Both dates come straight from the record, so a missing key throws here
                        // and the catch ends the remaining rows.
                        addText2.setText("注册日期 " + vehcileObj.getString("goingregdate") + "\n有效期 " + vehcileObj.getString("goingoverdate"));
                    }
                    if (vehAuthFlag.substring(1, 2).equals("3")) {
                        image002.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_wtjzl));
                        textStatus2.setText("审核失败");
                        textStatus2.setTextColor(getResources().getColor(R.color.bc_bg_red));
                    }
                    if (vehAuthFlag.substring(2, 3).equals("0")) {
                        image003.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_wtjzl));
                        textStatus3.setText("未提交资料");
                        textStatus3.setTextColor(getResources().getColor(R.color.bc_bg_red));
                    }
                    if (vehAuthFlag.substring(2, 3).equals("1")) {
                        image003.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_shz));
                        textStatus3.setText("审核中");
                        textStatus3.setTextColor(getResources().getColor(R.color.shihuang));
                    }
                    if (vehAuthFlag.substring(2, 3).equals("2")) {
                        image003.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_ljsh));
                        textStatus3.setText("审核通过");
                        textStatus3.setTextColor(getResources().getColor(R.color.black));
                    }
                    if (vehAuthFlag.substring(2, 3).equals("3")) {
                        image003.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_wtjzl));
                        textStatus3.setText("审核失败");
                        textStatus3.setTextColor(getResources().getColor(R.color.bc_bg_red));
                    }
                    if (vehAuthFlag.substring(3, 4).equals("0")) {
                        image004.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_wtjzl));
                        textStatus4.setText("未提交资料");
                        textStatus4.setTextColor(getResources().getColor(R.color.bc_bg_red));
                    }
                    if (vehAuthFlag.substring(3, 4).equals("1")) {
                        image004.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_shz));
                        textStatus4.setText("审核中");
                        textStatus4.setTextColor(getResources().getColor(R.color.shihuang));
                    }
                    if (vehAuthFlag.substring(3, 4).equals("2")) {
                        image004.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_ljsh));
                        textStatus4.setText("审核通过");
                        textStatus4.setTextColor(getResources().getColor(R.color.black));
                        // Row 4's date line uses "compulsorydate"; rows 5 and 6 use
                        // "commercialdate" and "goodsdate" in the same way.
                        addText4.setText("有效期 " + vehcileObj.getString("compulsorydate"));
                    }
                    if (vehAuthFlag.substring(3, 4).equals("3")) {

                        image004.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_wtjzl));
                        textStatus4.setText("审核失败");
                        textStatus4.setTextColor(getResources().getColor(R.color.bc_bg_red));
                    }
                    if (vehAuthFlag.substring(4, 5).equals("0")) {
                        image005.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_wtjzl));
                        textStatus5.setText("未提交资料");
                        textStatus5.setTextColor(getResources().getColor(R.color.bc_bg_red));
                    }
                    if (vehAuthFlag.substring(4, 5).equals("1")) {
                        image005.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_shz));
                        textStatus5.setText("审核中");
                        textStatus5.setTextColor(getResources().getColor(R.color.shihuang));
                    }
                    if (vehAuthFlag.substring(4, 5).equals("2")) {
                        image005.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_ljsh));
                        textStatus5.setText("审核通过");
                        textStatus5.setTextColor(getResources().getColor(R.color.black));
                        addText5.setText("有效期 " + vehcileObj.getString("commercialdate"));
                    }
                    if (vehAuthFlag.substring(4, 5).equals("3")) {
                        image005.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_wtjzl));
                        textStatus5.setText("审核失败");
                        textStatus5.setTextColor(getResources().getColor(R.color.bc_bg_red));
                    }
                    if (vehAuthFlag.substring(5, 6).equals("0")) {
                        image006.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_wtjzl));
                        textStatus6.setText("未提交资料");
                        textStatus6.setTextColor(getResources().getColor(R.color.bc_bg_red));
                    }
                    if (vehAuthFlag.substring(5, 6).equals("1")) {
                        image006.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_shz));
                        textStatus6.setText("审核中");
                        textStatus6.setTextColor(getResources().getColor(R.color.shihuang));
                    }
                    if (vehAuthFlag.substring(5, 6).equals("2")) {
                        image006.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_ljsh));
                        textStatus6.setText("审核通过");
                        textStatus6.setTextColor(getResources().getColor(R.color.black));
                        addText6.setText("有效期 " + vehcileObj.getString("goodsdate"));
                    }
                    if (vehAuthFlag.substring(5, 6).equals("3")) {
                        image006.setImageDrawable(getResources().getDrawable(R.drawable.icon_sh_status_wtjzl));
                        textStatus6.setText("审核失败");
                        textStatus6.setTextColor(getResources().getColor(R.color.bc_bg_red));
                    }
                }
            } catch (JSONException e) {
                // The exception is only printed. Whatever was set before the failing key stays on
                // screen, and the rest stays at the layout's defaults.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // Handles both the park list (577) and the eight photo slots. A cancelled result or a
        // missing intent is ignored, so the slot keeps its previous path and preview.
        if (resultCode != RESULT_CANCELED && mIntent != null) {
            // The picker returns its picks under "extra_result_items", and only the first item's
            // path is used. With no items, path stays null.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
            String path = null;
            if (images != null && images.size() > 0) {
                path = images.get(0).path;
            }
            String wlyname;
            switch (requestCode) {
                // 577 is the code ClickListener uses to open LogisticsListAct. The result carries
                // the park's display name and code; the code is what check requires and saveAuth
                // sends as "wly".
                case 577:
                    wlyname = mIntent.getStringExtra("parkname");
                    wlyCode = mIntent.getStringExtra("code");
                    wlyView.setText(wlyname);
                    break;
                case PHOTO_REQUEST_CODE_FRONT:
                    // The path is stored before the preview loads, so check, saveAuth and
                    // onSaveInstanceState see the new pick. Glide loads the file URI into the
                    // slot's ImageView.
                    frontPath = path;
                    Glide.with(this).load(Uri.fromFile(new File(frontPath)).toString()).asBitmap().into(imageFront);
                    break;

                case PHOTO_REQUEST_CODE_SIDE:
                    sidePath = path;
                    Glide.with(this).load(Uri.fromFile(new File(sidePath)).toString()).asBitmap().into(imageSide);
                    break;

                case PHOTO_REQUEST_CODE_END:
                    endPath = path;
                    Glide.with(this).load(Uri.fromFile(new File(path)).toString()).asBitmap().into(imageEnd);
                    break;

                case PHOTO_REQUEST_CODE_GO:
                    goPath = path;
                    Glide.with(this).load(Uri.fromFile(new File(path)).toString()).asBitmap().into(imageGo);
                    break;

                case PHOTO_REQUEST_CODE_DAOLU:
                    daoluPath = path;
                    Glide.with(this).load(Uri.fromFile(new File(path)).toString()).asBitmap().into(imageDaolu);
                    break;

                case PHOTO_REQUEST_CODE_JIAOQ:
                    jiaoqPath = path;
                    Glide.with(this).load(Uri.fromFile(new File(path)).toString()).asBitmap().into(imageJiaoqiang);
                    break;

                case PHOTO_REQUEST_CODE_SHANGYE:
                    shangyePath = path;
                    Glide.with(this).load(Uri.fromFile(new File(path)).toString()).asBitmap().into(imageShangye);
                    break;

                case PHOTO_REQUEST_CODE_HUOWUX:
                    huowuxPath = path;
                    Glide.with(this).load(Uri.fromFile(new File(path)).toString()).asBitmap().into(imageHuowuxian);
                    break;
            }
        }

    }

    /**
     * Validates the form in the order the toasts appear, and stops at the first problem. The park,
     * the agreement box, the name, the company and the front, side, rear, driving-licence and
     * road-transport photos are required. The three remaining photo slots are optional. saveAuth
     * relies on this method having passed, because it calls indexOf on the five required paths
     * without a null check.
     */
    public boolean check() {
        if (AbStrUtil.isEmpty(wlyCode)) {
            AbToastUtil.showToast(this, "请选择资料审核人");
            return false;
        }

        if (!cb.isChecked()) {
            AbToastUtil.showToast(this, "请同意《认证服务协议》");
            return false;
        }

        // Both text fields are checked by their current text, so a company already filled from the
        // comname extra passes.
        if (AbStrUtil.isEmpty(nameView.getText().toString())) {
            AbToastUtil.showToast(this, "请填写姓名");
            return false;
        }

        if (AbStrUtil.isEmpty(phoneView.getText().toString())) {
            AbToastUtil.showToast(this, "请填写隶属企业");
            return false;
        }

        if (AbStrUtil.isEmpty(frontPath)) {
            AbToastUtil.showToast(this, "请上传车辆正面照片");
            return false;
        }
        if (AbStrUtil.isEmpty(sidePath)) {
            AbToastUtil.showToast(this, "请上传车辆侧面照片");
            return false;
        }
        if (AbStrUtil.isEmpty(endPath)) {
            AbToastUtil.showToast(this, "请上传车辆后面照片");
            return false;
        }
        if (AbStrUtil.isEmpty(goPath)) {
            AbToastUtil.showToast(this, "请上传车辆行驶证照片");
            return false;
        }
        if (AbStrUtil.isEmpty(daoluPath)) {
            AbToastUtil.showToast(this, "请上传道路运输证照片");
            return false;
        }
        return true;
    }

    public void saveAuth() {
        // Expects check to have passed. The button is made unclickable first, so a second tap
        // cannot send a duplicate request. It becomes clickable again only on failure; success
        // finishes the activity instead.
        showProgressDialog("正在保存...");
        AbToastUtil.showToast(this, "正在提交");
        bindBtn.setClickable(false);
        File vehpic_front, vehpic_side, vehpic_end, goinglic, operlic, compulsorypic, commercialpic, goodspic;
        vehpic_front = vehpic_side = vehpic_end = goinglic = operlic = compulsorypic = commercialpic = goodspic = null;

        // A path containing "media" is not converted, and its file part stays null. Any other path
        // goes to AbImageUtil.saveMyBitmap under a name made from the current time in
        // milliseconds, and the returned File becomes the part. For example, a picked path such as
        // /storage/emulated/0/DCIM/a.jpg has no "media" and is converted.
        if (frontPath.indexOf("media") == -1) {
            vehpic_front = AbImageUtil.saveMyBitmap(Long.toString(System.currentTimeMillis()), frontPath);
        }

        if (sidePath.indexOf("media") == -1) {
            vehpic_side = AbImageUtil.saveMyBitmap(Long.toString(System.currentTimeMillis()), sidePath);
        }

        if (endPath.indexOf("media") == -1) {
            vehpic_end = AbImageUtil.saveMyBitmap(Long.toString(System.currentTimeMillis()), endPath);
        }

        if (goPath.indexOf("media") == -1) {
            // The driving-licence photo (goPath) is sent as "goinglic" and the road-transport
            // photo (daoluPath) as "operlic".
            goinglic = AbImageUtil.saveMyBitmap(Long.toString(System.currentTimeMillis()), goPath);
        }
        if (daoluPath.indexOf("media") == -1) {
            operlic = AbImageUtil.saveMyBitmap(Long.toString(System.currentTimeMillis()), daoluPath);
        }

        // The three optional photos are saved only when a path exists. Otherwise their parts stay
        // null like the skipped "media" ones.
        if (!AbStrUtil.isEmpty(jiaoqPath)) {
            if (jiaoqPath.indexOf("media") == -1) {
                compulsorypic = AbImageUtil.saveMyBitmap(Long.toString(System.currentTimeMillis()), jiaoqPath);
            }
        }
        if (!AbStrUtil.isEmpty(shangyePath)) {
            if (shangyePath.indexOf("media") == -1) {
                commercialpic = AbImageUtil.saveMyBitmap(Long.toString(System.currentTimeMillis()), shangyePath);
            }
        }
        if (!AbStrUtil.isEmpty(huowuxPath)) {
            if (huowuxPath.indexOf("media") == -1) {
                goodspic = AbImageUtil.saveMyBitmap(Long.toString(System.currentTimeMillis()), huowuxPath);
            }
        }
        AbRequestParams params = new AbRequestParams();
        // tc_real is sent as "1" regardless of the value this screen opened with. tccode comes
        // from the extras and wly is the park code chosen in the list.
        params.put("tc_real", "1");
        params.put("tccode", tccode);
        params.put("wly", wlyCode);
        params.put("vehname", nameView.getText().toString());
        params.put("comname", phoneView.getText().toString());

        // All eight file parameters are put, including null ones. jiaoqPath, shangyePath and
        // huowuxPath map to "compulsorypic", "commercialpic" and "goodspic".
        params.put("vehpic_front", vehpic_front);
        params.put("vehpic_side", vehpic_side);
        params.put("vehpic_end", vehpic_end);
        params.put("goinglic", goinglic);
        params.put("operlic", operlic);
        params.put("compulsorypic", compulsorypic);
        params.put("commercialpic", commercialpic);
        params.put("goodspic", goodspic);
        Log.i(TAG, "saveAuth: " + new Gson().toJson(params));

        // The callbacks below run when the request to "api/transcapamodify/" completes.
        mAbHttpUtil.post2("api/transcapamodify/", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // On success, a broadcast with action BROADCAST_VEHCILE_UPDATE and actionFlag
                // "transUpdate" goes out to any registered receivers. The server message from
                // ResultAnalysis.resMsg is then shown, and the screen closes without re-enabling
                // the button.
                Log.d(TAG, "onSuccess" + content);
                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
                intent.putExtra("actionFlag", "transUpdate");
                TransAuthAct.this.sendBroadcast(intent);

                AbToastUtil.showToast(TransAuthAct.this, ResultAnalysis.resMsg(content));
                TransAuthAct.this.finish();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure" + content);
                // Re-enabling the button lets the user retry; MyActivity.failureDeal then handles
                // the error display.
                bindBtn.setClickable(true);
                TransAuthAct.this.failureDeal(statusCode, content, error);
            }

            @Override
            public void onFinish() {

                // Closes the progress dialog that saveAuth opened.
                TransAuthAct.this.removeDialog();
            }
        });
    }


    /**
     * 查看已经上传照片
     */
    private void scanImage(ImageView imView, final String imgPath) {

        // An empty path attaches nothing, so the slot stays untappable. In read-only mode these
        // views get no ClickListener, so this listener is their only one. The path is kept in the
        // view's tag and read back at click time, then passed to ImageFullScanAct as a one-item
        // list with firstIndex 0.
        if (!AbStrUtil.isEmpty(imgPath)) {
            imView.setTag(imgPath);
            imView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView vv = (ImageView) v;
                    String path = vv.getTag().toString();
                    ArrayList<String> imgPaths = new ArrayList<String>();
                    imgPaths.add(path);
                    Intent intent = new Intent();
                    intent.setClass(TransAuthAct.this, ImageFullScanAct.class);
                    intent.putStringArrayListExtra("imgPaths", imgPaths);
                    intent.putExtra("firstIndex", 0);
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Routes every tap on this screen by view id. One class serves the park row, the agreement
     * link, the eight photo slots, the submit button and the six read-only row links; any other id
     * does nothing.
     */
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.wlyView:
                    // The park list is started for result with code 577, which it also receives as
                    // an extra. Its answer arrives in onActivityResult.
                    intent.setClass(TransAuthAct.this, LogisticsListAct.class);
                    intent.putExtra("requestCode", 577);
                    startActivityForResult(intent, 577);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;

                case R.id.xieyiView:
                    // The agreement opens AboutAppAct with its title and
                    // Constant.SERVICE_TYPE_THIRD_AUTH as the type.
                    intent.setClass(TransAuthAct.this, AboutAppAct.class);
                    intent.putExtra("title", "认证服务协议");
                    intent.putExtra("type", Constant.SERVICE_TYPE_THIRD_AUTH);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;

                case R.id.imageFront:
                    // The picker mode is set before each launch. ImageGridActivity is then started
                    // with this slot's own request code, so onActivityResult routes the pick back
                    // to this slot; the seven other slots repeat this with their codes.
                    PickerUtil.setSinglePickerModel(TransAuthAct.this);
                    intent = new Intent(TransAuthAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_FRONT);
                    break;

                case R.id.imageSide:
                    PickerUtil.setSinglePickerModel(TransAuthAct.this);
                    intent = new Intent(TransAuthAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_SIDE);
                    break;

                case R.id.imageEnd:
                    PickerUtil.setSinglePickerModel(TransAuthAct.this);
                    intent = new Intent(TransAuthAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_END);
                    break;
                case R.id.imageGo:
                    PickerUtil.setSinglePickerModel(TransAuthAct.this);
                    intent = new Intent(TransAuthAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_GO);
                    break;
                case R.id.imageDaolu:
                    PickerUtil.setSinglePickerModel(TransAuthAct.this);
                    intent = new Intent(TransAuthAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_DAOLU);
                    break;

                case R.id.imageJiaoqiang:
                    PickerUtil.setSinglePickerModel(TransAuthAct.this);
                    intent = new Intent(TransAuthAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_JIAOQ);
                    break;

                case R.id.imageShangye:

                    PickerUtil.setSinglePickerModel(TransAuthAct.this);
                    intent = new Intent(TransAuthAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_SHANGYE);
                    break;

                case R.id.imageHuowuxian:
                    PickerUtil.setSinglePickerModel(TransAuthAct.this);
                    intent = new Intent(TransAuthAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_HUOWUX);
                    break;

                case R.id.bindBtn:
                    // saveAuth runs only when check passes. Otherwise check has already shown a
                    // toast naming the first missing item.
                    if (check()) {
                        saveAuth();
                    }
                    break;
                case R.id.textOper1:
                    // Each row link opens TransAuthSubAct with "from" naming the tapped row,
                    // "textOper1" to "textOper6". It also passes the same tccode, vehAuthFlag,
                    // name, phoneno and vehcileStr this screen received.
                    intent.setClass(TransAuthAct.this, TransAuthSubAct.class);
                    intent.putExtra("from", "textOper1");
                    intent.putExtra("tccode", tccode);
                    intent.putExtra("vehAuthFlag", vehAuthFlag);
                    intent.putExtra("name", name);
                    intent.putExtra("phoneno", phoneno);
                    intent.putExtra("vehcileStr", vehcileStr);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.textOper2:
                    intent.setClass(TransAuthAct.this, TransAuthSubAct.class);
                    intent.putExtra("from", "textOper2");
                    intent.putExtra("tccode", tccode);
                    intent.putExtra("vehAuthFlag", vehAuthFlag);
                    intent.putExtra("name", name);
                    intent.putExtra("phoneno", phoneno);
                    intent.putExtra("vehcileStr", vehcileStr);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.textOper3:
                    intent.setClass(TransAuthAct.this, TransAuthSubAct.class);
                    intent.putExtra("from", "textOper3");
                    intent.putExtra("tccode", tccode);
                    intent.putExtra("vehAuthFlag", vehAuthFlag);
                    intent.putExtra("name", name);
                    intent.putExtra("phoneno", phoneno);
                    intent.putExtra("vehcileStr", vehcileStr);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.textOper4:
                    intent.setClass(TransAuthAct.this, TransAuthSubAct.class);
                    intent.putExtra("from", "textOper4");
                    intent.putExtra("tccode", tccode);
                    intent.putExtra("vehAuthFlag", vehAuthFlag);
                    intent.putExtra("name", name);
                    intent.putExtra("phoneno", phoneno);
                    intent.putExtra("vehcileStr", vehcileStr);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.textOper5:
                    intent.setClass(TransAuthAct.this, TransAuthSubAct.class);
                    intent.putExtra("from", "textOper5");
                    intent.putExtra("tccode", tccode);
                    intent.putExtra("vehAuthFlag", vehAuthFlag);
                    intent.putExtra("name", name);
                    intent.putExtra("phoneno", phoneno);
                    intent.putExtra("vehcileStr", vehcileStr);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.textOper6:
                    intent.setClass(TransAuthAct.this, TransAuthSubAct.class);
                    intent.putExtra("from", "textOper6");
                    intent.putExtra("tccode", tccode);
                    intent.putExtra("vehAuthFlag", vehAuthFlag);
                    intent.putExtra("name", name);
                    intent.putExtra("phoneno", phoneno);
                    intent.putExtra("vehcileStr", vehcileStr);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the state that exists only in fields, plus the park text, so onCreate can restore
        // it when the activity is recreated. Without it, a recreated screen would lose every
        // picked photo and the chosen park. The park name is taken from wlyView's text, so a name
        // chosen in the park list is kept, not only the extra.
        super.onSaveInstanceState(outState);
        outState.putString("parkname", wlyView.getText().toString());
        outState.putString("wlyCode", wlyCode);
        outState.putString("frontPath", frontPath);
        outState.putString("sidePath", sidePath);
        outState.putString("endPath", endPath);
        outState.putString("goPath", goPath);
        outState.putString("daoluPath", daoluPath);
        outState.putString("jiaoqPath", jiaoqPath);
        outState.putString("shangyePath", shangyePath);
        outState.putString("huowuxPath", huowuxPath);
    }


}
