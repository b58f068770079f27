/*
 * Builds and drives a dialog in which a fee change for one bill is entered, priced and submitted.
 * For type "changefee1" it shows cargo weight or volume, piece count and loading standard; for any
 * other type it shows unloading standard, floors and overtime, and also starts a location fix.
 * When all three fields of the current mode are filled, each edit posts a "diffprice" request
 * through SheetDoModel and shows the returned price difference and distance. The save button posts
 * the same fields with oper set to the type. For type "changefee2", once a save has succeeded and
 * a location fix has arrived, in either order, an unload record is sent to
 * MDPLocationCollectionManager and the outcome is stored in the local Unloaddata table. init must
 * run before any other method, because it creates the views they use.
 */
package com.meltenex.yljy.cargotrace.view;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beltara.mdp.MDPLocationCollectionManager;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.model.Location;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.common.tool.UIDialogUtil;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.yljy.R;
import com.meltenex.yljy.cargotrace.LocaListener;
import com.meltenex.yljy.cargotrace.OrderHomeworkActivity;
import com.meltenex.yljy.cargotrace.SheetDoModel;
import com.meltenex.yljy.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.cargotrace.bean.CostChangeBean;
import com.meltenex.yljy.cargotrace.bean.TraceLogBean;
import com.meltenex.yljy.map.MapUtils;
import com.meltenex.yljy.mdp.mdpmodel.MockLocation;
import com.meltenex.yljy.mdp.mdpmodel.Unloaddata;
import com.meltenex.yljy.startNew.cityfreight.ChooseStandActivity;
import com.meltenex.yljy.startNew.cityfreight.view.SelectListener;
import com.meltenex.yljy.startNew.homepage.model.BaseModel;
import com.meltenex.yljy.startNew.myutils.NumUtils;
import com.meltenex.yljy.startNew.myutils.PickerUtil;
import com.meltenex.yljy.startNew.myutils.SpUtils;
import com.meltenex.yljy.startNew.myutils.TelDialogTIps;
import com.meltenex.yljy.util.AppDicViewUtil;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;
import com.meltenex.yljy.wayBills.MyBillsAct;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.litepal.crud.DataSupport;

/**
 * Handles clicks for the dialog's controls, and through SelectListener receives the chosen loading
 * or unloading standard.
 */
public class CostChangeView implements View.OnClickListener, SelectListener {
    String TAG = "CostChangeView";
    private Context mContext;
    View view;
    Dialog dialog;
    private TextView weight_title;
    private ImageView goods_img1, goods_img2, goods_img3, goods_img4, close_btn;
    private TextView yunju_tv;
    private TextView bill_no, chajia, jfEndView, jfStartView, title, saveBtn, weight_unit;
    private TextView distance;
    private EditText weight, sum, tiem_num, chengshu;
    private RadioGroup radioGroup1;
    private RadioButton radio0, radio1;
    private AppDicViewUtil viewUtil;
    private String type;
    RefreshData listener;
    private View top_layout, bottom_layout, call_xiadanren;
    private SheetDoModel model;
    String no;
    /**
     * Set by the constructor, so it always refers to the most recently constructed instance.
     */
    public static CostChangeView handle;
    /**
     * isLoc turns true when a location fix arrives and isLoad when a save succeeds. Both callbacks
     * check the other flag, so the upload waits for both events whichever comes first.
     */
    boolean isLoc = false;
    boolean isLoad = false;
    /**
     * Listeners are attached only after init has filled the fields. The setText and setChecked
     * calls in init therefore fire neither the watchers nor the radio listener, which is why init
     * requests the first quote itself.
     */
    private void initEvent() {
        close_btn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        jfStartView.setOnClickListener(this);
        jfEndView.setOnClickListener(this);
        call_xiadanren.setOnClickListener(this);
        weight.addTextChangedListener(new watcher());
        sum.addTextChangedListener(new watcher());
        tiem_num.addTextChangedListener(new watcher());
        jfEndView.addTextChangedListener(new watcher());
        jfStartView.addTextChangedListener(new watcher());
        chengshu.addTextChangedListener(new watcher());
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Switching back to weight always sets the unit to 公斤. A bill loaded as 2吨 that is
                // toggled to volume and back is then quoted as "2公斤".
                if (checkedId == R.id.radio0) {
                    weight_title.setText("货物重量");
                    weight_unit.setText("公斤");
                } else {
                    weight_title.setText("货物体积");
                    weight_unit.setText("方");
                }
                // Re-quotes at once with the number plus the new unit, so "3" and "方" give "3方".
                // Unlike the watcher, it does not check for empty fields first.
                getPrices(weight.getText().toString() + weight_unit.getText().toString(), sum.getText().toString(), jfStartView.getText().toString());
            }
        });
    }

    /**
     * mContext must be a MyActivity, because it is cast here for SheetDoModel and again in onClick
     * for startActivityForResult.
     */
    public CostChangeView(Context mContext, OrderHomeworkActivity activity) {
        handle = this;
        this.mContext = mContext;
        this.activity = activity;
        viewUtil = new AppDicViewUtil(mContext);
        model = new SheetDoModel((MyActivity) mContext);
    }

    /**
     * Each watched field gets its own instance. Every instance routes by type, so an edit to a
     * field in the hidden layout re-quotes using the visible layout's values.
     */
    class watcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i(TAG, "afterTextChanged: " + s.toString());
            if (type.equals("changefee1")) {
                // Quotes only when all three fields of this mode are non-empty; otherwise chajia
                // keeps the last price.
                if (!TextUtils.isEmpty(weight.getText().toString()) && !TextUtils.isEmpty(sum.getText().toString()) && !TextUtils.isEmpty(jfStartView.getText().toString())) {
                    getPrices(weight.getText().toString() + weight_unit.getText().toString(), sum.getText().toString(), jfStartView.getText().toString());
                }
            } else {
                if (!TextUtils.isEmpty(tiem_num.getText().toString()) && !TextUtils.isEmpty(chengshu.getText().toString()) && !TextUtils.isEmpty(jfEndView.getText().toString())) {
                    getPrices(jfEndView.getText().toString(), chengshu.getText().toString(), tiem_num.getText().toString());
                }
            }
        }
    }

    /**
     * Uses the same three-field sets as the watcher. If any field is empty it shows one toast and
     * returns false, so no save request goes out with a blank field.
     */
    private boolean checkForm() {
        boolean ret = true;
        if (type.equals("changefee1")) {

            if (TextUtils.isEmpty(weight.getText().toString()) || TextUtils.isEmpty(sum.getText().toString())
                    || TextUtils.isEmpty(jfStartView.getText().toString())) {
                ret = false;
                ToastUtils.showCenterToastMessage(mContext, "请输入完整！");
            }
        } else {

            if (TextUtils.isEmpty(tiem_num.getText().toString()) || TextUtils.isEmpty(chengshu.getText().toString())
                    || TextUtils.isEmpty(jfEndView.getText().toString())) {
                ret = false;
                ToastUtils.showCenterToastMessage(mContext, "请输入完整！");
            }
        }
        return ret;
    }

    /**
     * Inflates the layout, wraps it in a dialog kept in dialog, fills the fields from bean and
     * requests a first quote. bean must be non-null, because its cargo is read before the null
     * checks in the branches. Returns the inflated view.
     */
    public View init(String title1, String type1, String no1, BillDetailBean bean) {
        this.billBean = bean;
        type = type1;
        no = no1;
        view = View.inflate(mContext, R.layout.cost_change_view, null);
        dialog = UIDialogUtil.getInstance().buildDialog(mContext, view, true);
        top_layout = view.findViewById(R.id.top_layout);
        call_xiadanren = view.findViewById(R.id.call_xiadanren);
        bottom_layout = view.findViewById(R.id.bottom_layout);
        title = this.view.findViewById(R.id.title);
        title.setText(title1);
        goods_img1 = view.findViewById(R.id.goods_img1);
        goods_img2 = view.findViewById(R.id.goods_img2);
        goods_img3 = view.findViewById(R.id.goods_img3);
        goods_img4 = view.findViewById(R.id.goods_img4);
        goods_img1.setOnClickListener(this);
        goods_img2.setOnClickListener(this);
        goods_img3.setOnClickListener(this);
        goods_img4.setOnClickListener(this);
        bill_no = view.findViewById(R.id.bill_no);
        bill_no.setText(no1);
        saveBtn = view.findViewById(R.id.btn_sure);
        distance = view.findViewById(R.id.distance);
        chajia = view.findViewById(R.id.chajia);
        weight = view.findViewById(R.id.weight);
        sum = view.findViewById(R.id.sum);
        tiem_num = view.findViewById(R.id.tiem_num);
        if (!TextUtils.isEmpty(bean.getObj().getCargo().getOvertime())) {
            tiem_num.setText(bean.getObj().getCargo().getOvertime());
        }
        jfEndView = view.findViewById(R.id.jfEndView);
        jfStartView = view.findViewById(R.id.jfStartView);
        chengshu = view.findViewById(R.id.chengshu);
        radioGroup1 = view.findViewById(R.id.radioGroup1);
        radio0 = view.findViewById(R.id.radio0);
        radio1 = view.findViewById(R.id.radio1);
        close_btn = view.findViewById(R.id.close_btn);
        weight_unit = view.findViewById(R.id.weight_unit);
        weight_title = view.findViewById(R.id.weight_title);
        yunju_tv = view.findViewById(R.id.yunju_tv);
        // This is the raw stored weight with its unit. The changefee1 branch replaces it with the
        // bare number; the other mode leaves it as is.
        weight.setText(bean.getObj().getCargo().getWeight());
        if (type.equals("changefee1")) {
            top_layout.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.GONE);
            if (bean != null) {
                String  the_weight = bean.getObj().getCargo().getWeight();
                // Empty, the literal text "null" or any text containing 待司机 is shown as 0.
                if (TextUtils.isEmpty(the_weight) || the_weight.equals("null") || the_weight.contains("待司机")) {
                    the_weight = "0";
                }
                // The stored weight carries its unit as a suffix. "方" selects volume. Otherwise
                // "公斤" and "吨" are stripped and the field keeps the stored unit, so "2吨" displays
                // as 2 吨.
                if (the_weight.contains("方")) {
                    the_weight = the_weight.replace("方", "");
                    radio1.setChecked(true);
                    weight_title.setText("货物体积");
                    weight_unit.setText("方");
                } else {
                    String the_unit = the_weight.contains("吨") ? "吨" : "公斤";
                    the_weight = the_weight.replace("公斤", "").replace("吨", "");
                    radio0.setChecked(true);
                    weight_title.setText("货物重量");
                    weight_unit.setText(the_unit);
                }
                weight.setText(the_weight);
                // A piece count of zero or less is shown as 0.
                if (bean.getObj().getCargo().getPieces() > 0) {
                    sum.setText(bean.getObj().getCargo().getPieces() + "");
                } else {
                    sum.setText("0");
                }

                String jfstart = bean.getObj().getCargo().getStartstandard();
                // Appends 装货 unless the text already contains it anywhere, so "X" becomes "X装货".
                if (!jfstart.contains("装货")) {
                    jfstart = jfstart + "装货";
                }
                jfStartView.setText(jfstart);
                // This first quote sends the stored weight string unchanged, unit and all, rather
                // than the stripped number placed in the field.
                getPrices(bean.getObj().getCargo().getWeight(), bean.getObj().getCargo().getPieces() + "", jfstart);
            }
        } else {
            top_layout.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.VISIBLE);
            if (bean != null) {
                String jfend = bean.getObj().getCargo().getEndstandard();
                // Appends 卸货 unless the text already contains it, in the same way as the loading
                // standard.
                if (!jfend.contains("卸货")) {
                    jfend = jfend + "卸货";
                }
                jfEndView.setText(jfend);
                // Distance is stored in metres: 12345 becomes 12.345 before NumUtils.getTwoF
                // formats it for display in kilometres.
                yunju_tv.setText("运距" + NumUtils.getTwoF(Float.valueOf(Float.valueOf(bean.getObj().getCargo().getDistance()) / 1000.0f)) + "公里");
                if (!TextUtils.isEmpty(bean.getObj().getCargo().getUpstairs())) {
                    chengshu.setText(bean.getObj().getCargo().getUpstairs());
                }
                if (!TextUtils.isEmpty(bean.getObj().getCargo().getOvertime())) {
                    tiem_num.setText(bean.getObj().getCargo().getOvertime());
                }
                // Quotes with the current field values, which stay empty when the bill has no
                // floors or overtime.
                getPrices(jfend, chengshu.getText().toString(), tiem_num.getText().toString());
            }
            // Location is requested only in this mode. The fix is kept in dbloc for uploadmdp.
            new MapUtils(mContext).startLoc(new LocaListener() {
                @Override
                public void onLocResult(@NotNull BDLocation location) {
                    isLoc = true;
                    dbloc = location;
                    // If a save already succeeded, the upload starts here; otherwise the success
                    // handler in costChange starts it.
                    if(isLoad){
                        uploadmdp();
                    }

                }
            }, -1);
        }
        initEvent();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Hides the keyboard using the dialog window's token before dismissing, so it
                    // does not stay open over the activity.
                    imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
                }
                dialog.dismiss();
                break;
            case R.id.btn_sure:
                if (checkForm()) {
                    costChange();
                }
                break;
            case R.id.call_xiadanren:
                if (!TextUtils.isEmpty(getPhoneNo())) {

                    TelDialogTIps.showDialogTowBtn(mContext, getPhoneNo(), "取消", "呼叫", new TelDialogTIps.ClickOk() {
                        @Override
                        public void okClick() {
                            String mTarget = "android.intent.action.CALL";
                            Intent intent = new Intent(mTarget);
                            // The number taken from the trace log is parsed as the URI exactly as
                            // it stands. The CALL_PHONE check must come before startActivity,
                            // because an ACTION_CALL intent without that permission throws a
                            // SecurityException.
                            Uri data = Uri.parse(getPhoneNo());
                            intent.setData(data);
                            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.showCenterToastMessage(mContext, "未授权应用打电话权限");
                                return;
                            }
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    ToastUtils.showCenterToastMessage(mContext, "电话号码有误");
                }
                break;
            case R.id.jfStartView:
                ((MyActivity) mContext).startActivityForResult(new Intent(mContext, ChooseStandActivity.class).putExtra("type", 8), 8);
                ((MyActivity) mContext).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            case R.id.jfEndView:
                ((MyActivity) mContext).startActivityForResult(new Intent(mContext, ChooseStandActivity.class).putExtra("type", 9), 9);
                ((MyActivity) mContext).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            case R.id.goods_img1:
                // Request codes 1 to 4 name the image slot; onloadImg uses the same number to pick
                // the ImageView.
                PickerUtil.setSinglePickerModel(mContext);
                ((MyActivity) mContext).startActivityForResult(new Intent(mContext, ImageGridActivity.class), 1);
                break;
            case R.id.goods_img2:
                PickerUtil.setSinglePickerModel(mContext);
                ((MyActivity) mContext).startActivityForResult(new Intent(mContext, ImageGridActivity.class), 2);
                break;
            case R.id.goods_img3:
                PickerUtil.setSinglePickerModel(mContext);
                ((MyActivity) mContext).startActivityForResult(new Intent(mContext, ImageGridActivity.class), 3);
                break;
            case R.id.goods_img4:
                PickerUtil.setSinglePickerModel(mContext);
                ((MyActivity) mContext).startActivityForResult(new Intent(mContext, ImageGridActivity.class), 4);
                break;
        }
    }

    BillDetailBean billBean;
    OrderHomeworkActivity activity;

    /**
     * Scans the whole trace log, so the last entry with oper "cartrans" and a non-null button oper
     * wins. Returns null when the bean, its log or such an entry is missing, and the caller then
     * shows an error toast.
     */
    private String getPhoneNo() {
        String phoneno = null;
        if (billBean != null && billBean.getObj() != null && billBean.getObj().getTracelog() != null && billBean.getObj().getTracelog().size() != 0) {
            for (int i = 0; i < billBean.getObj().getTracelog().size(); i++) {
                TraceLogBean bean = billBean.getObj().getTracelog().get(i);
                if (bean.getOper().equals("cartrans")) {
                    if (bean.getButton() != null && bean.getButton().getOper() != null) {
                        phoneno = bean.getButton().getOper();
                    }
                }
            }
        }
        return phoneno;
    }

    private void costChange() {
        // Set before the request is sent, so the bills list is flagged for refresh even when the
        // save fails.
        MyBillsAct.isRefresh = true;
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("no", no);
        abRequestParams.put("oper", type);
        // The difference sent is whatever the last successful quote put into chajia.
        abRequestParams.put("diffprice", chajia.getText().toString());
        if (type.equals("changefee1")) {
            // Weight is sent with its unit suffix, so "2" and "吨" give "2吨", the same form that
            // init parses.
            abRequestParams.put("weight", weight.getText().toString() + weight_unit.getText().toString());
            abRequestParams.put("pieces", sum.getText().toString());
            abRequestParams.put("startstandard", jfStartView.getText().toString());
        } else {
            abRequestParams.put("endstandard", jfEndView.getText().toString());
            abRequestParams.put("upstairs", chengshu.getText().toString());
            abRequestParams.put("overtime", tiem_num.getText().toString());
        }
        Log.i(TAG, "costChange: " + abRequestParams.toString());
        model.sheetDo(abRequestParams, new BaseModel.LoadListtener() {
            @Override
            public void onLoadSuccess(Object context) {
                if (listener != null) {
                    listener.onRefresh();
                }
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
                }
                // isLoad is set on any successful save, but only changefee2 starts the upload
                // here, and only if a location fix has already arrived.
                isLoad = true;
                if ("changefee2".equals(type) ){
                    if(isLoc){
                        isLoc = true;
                        if(isLoad){
                            uploadmdp();
                        }
                    }
                }
                // The dialog closes right away; the upload result arrives later, and its success
                // handler dismisses only if the dialog is still showing.
                dialog.dismiss();
            }

            @Override
            public void onLoadFail(int errorno, String context) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
                }
                dialog.dismiss();

            }
        });
    }

    /**
     * Loads the file at path img into the slot numbered i; any number outside 1 to 4 is ignored.
     */
    public void onloadImg(int i, String img) {
        Log.i(TAG, "onSelect: " + i);
        switch (i) {
            case 1:
                Glide.with(mContext).load(Uri.fromFile(new File(img)).toString()).asBitmap().into(goods_img1);
                break;
            case 2:
                Glide.with(mContext).load(Uri.fromFile(new File(img)).toString()).asBitmap().into(goods_img2);

                break;
            case 3:
                Glide.with(mContext).load(Uri.fromFile(new File(img)).toString()).asBitmap().into(goods_img3);

                break;
            case 4:
                Glide.with(mContext).load(Uri.fromFile(new File(img)).toString()).asBitmap().into(goods_img4);

                break;
            default:
                break;
        }
    }

    @Override
    public void onSelect(int i, String... img) {
        Log.i(TAG, "onSelect: " + i);

        if (8 == i) {

            jfStartView.setText(img[0]);
        }  else if (9 == i) {
            jfEndView.setText(img[0]);

        }
    }

    //刷新加载
    public interface RefreshData {
        /**
         * Called after a save succeeds, before the dialog is dismissed.
         */
        void onRefresh();

    }

    public void setListener(RefreshData listener) {
        this.listener = listener;
    }

    /**
     * Same shape as onloadImg: a slot number and a file path.
     */
    public interface ImageSelect {
        void onSelect(int i, String img);
    }

    /**
     * p1 to p3 are mapped by type, in the same order costChange uses: weight, pieces and loading
     * standard for changefee1; unloading standard, floors and overtime otherwise.
     */
    private void getPrices(String p1, String p2, String p3) {
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("no", no);
        abRequestParams.put("oper", "diffprice");
        if (type.equals("changefee1")) {
            abRequestParams.put("weight", p1);
            abRequestParams.put("pieces", p2);
            abRequestParams.put("startstandard", p3);
        } else {
            abRequestParams.put("endstandard", p1);
            abRequestParams.put("upstairs", p2);
            abRequestParams.put("overtime", p3);
        }
        Log.i(TAG, "getPrices: " + new Gson().toJson(abRequestParams));
        model.sheetDo(abRequestParams, new BaseModel.LoadListtener<String>() {
            @Override
            public void onLoadSuccess(String context) {
                Log.i(TAG, "onLoadSuccess: " + context);
                CostChangeBean costBean = new Gson().fromJson(context, CostChangeBean.class);
                // The price is formatted by NumUtils.getTwoD. The response distance, in metres,
                // replaces the distance text only when it is non-zero, so a zero keeps the value
                // from init.
                chajia.setText(NumUtils.getTwoD(costBean.getPrice()));
                if (costBean.getDistance() != 0) {
                    yunju_tv.setText("运距" + NumUtils.getTwoF(Float.valueOf(costBean.getDistance() / 1000.0f)) + "公里");
                }


            }

            @Override
            public void onLoadFail(int errorno, String context) {

            }
        });
    }
    /**
     * Holds the last location fix from the request made in init; it is null until one arrives.
     */
    private BDLocation dbloc;
    private void uploadmdp() {
        // The upload is skipped when the stored "uploadsuc" string already contains the bill
        // number; the check is a substring test on that string.
        String succ = (String) SpUtils.get(mContext, "uploadsuc", "");
        if(!succ.contains(no)) {
            final Location unloadLocation = MockLocation.init(dbloc);
            MDPLocationCollectionManager.unload(mContext, no  , unloadLocation, new OnResultListener() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "onSuccess: uploadmdp");
                    // A success is recorded with an empty error code and detail; a failure records
                    // the code and detail returned by the callback.
                    saveLoadResult(unloadLocation,"","");
                    ToastUtils.showCenterToastMessage(mContext, "运单卸货成功");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorDetail) {
                    Log.i(TAG, "onFailure: uploadmdp" + errorCode);
                    Log.i(TAG, "onFailure: uploadmdp" + errorDetail);
                    ToastUtils.showCenterToastMessage(mContext, errorCode + errorDetail);
                    saveLoadResult(unloadLocation,errorCode,errorDetail);
                }
            });
        }
    }

    /**
     * Keeps the bill's unload outcome in Unloaddata: rows whose shipmentCode equals no are
     * updated, and a new row is inserted when none match.
     */
    private void saveLoadResult(Location unloadLocation, String errorCode, String errorDetail) {
        List<Unloaddata> unloaddatas  = DataSupport.findAll(Unloaddata.class);
        boolean found = false;
        // A new row is inserted when the table holds no row for this bill yet.
        if(unloaddatas !=null&& unloaddatas.size()>0){
            for (Unloaddata bean : unloaddatas) {
                if(no.equals(bean.getShipmentCode())){
                    found = true;
                    ContentValues values = new ContentValues();
                    values.put("locationStr", new Gson().toJson(unloadLocation));
                    values.put("failstatus", errorCode);
                    values.put("failresion", errorDetail);
                    // updateAll rewrites every row with this shipmentCode, so with duplicate rows
                    // it runs once per match, writing the same values each time.
                    DataSupport.updateAll(Unloaddata.class,values,"shipmentCode=?",no);
                }
            }
        }
        if (!found) {
            Unloaddata my = new Unloaddata();
            my.setLocationStr(new Gson().toJson(unloadLocation));
            my.setFailresion(errorDetail);
            my.setShipmentCode(no);
            my.setFailstatus(errorCode);
            my.save();
        }
    }
}
