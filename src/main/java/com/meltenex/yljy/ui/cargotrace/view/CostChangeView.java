/*
 * Builds and runs a dialog for changing a shipment's charges, in one of two modes chosen by the
 * type string. "changefee1" edits weight or volume, piece count and loading standard; any other
 * type edits unloading standard, floors and overtime. init inflates and prefills the form, and
 * later field changes request a price difference through SheetDoModel with oper "diffprice" and
 * show it. Saving posts the same fields with oper set to the type. In unloading mode, the unload
 * record goes to MDPLocationCollectionManager only after both a location fix and a successful
 * save, and its result is stored with LitePal. Picker and chooser results, started with request
 * codes 1 to 4, 8 and 9, come back through onloadImg and onSelect.
 */
package com.meltenex.yljy.ui.cargotrace.view;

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
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.tool.UIDialogUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.thirdparty.map.MapUtils;
import com.meltenex.yljy.thirdparty.mdp.mdpmodel.MockLocation;
import com.meltenex.yljy.thirdparty.mdp.mdpmodel.Unloaddata;
import com.meltenex.yljy.ui.cargotrace.ChooseStandActivity;
import com.meltenex.yljy.ui.cargotrace.LocaListener;
import com.meltenex.yljy.ui.cargotrace.OrderHomeworkActivity;
import com.meltenex.yljy.ui.cargotrace.SheetDoModel;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.ui.cargotrace.bean.CostChangeBean;
import com.meltenex.yljy.ui.cargotrace.bean.TraceLogBean;
import com.meltenex.yljy.ui.orderpage.OrderListActivity;
import com.meltenex.yljy.utils.AppDicViewUtil;
import com.meltenex.yljy.utils.CommonDialg;
import com.meltenex.yljy.utils.NumUtils;
import com.meltenex.yljy.utils.PickerUtil;
import com.meltenex.yljy.utils.SpUtils;
import com.meltenex.yljy.utils.ToastUtils;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.litepal.crud.DataSupport;

public class CostChangeView implements View.OnClickListener, SelectListener {
    /**
     * Static reference to the most recently constructed instance; the constructor reassigns it, so
     * each new CostChangeView replaces the previous one.
     */
    public static CostChangeView handle;
    BillDetailBean billBean;
    private AppDicViewUtil viewUtil;
    String TAG = "CostChangeView";
    private View top_layout;
    Dialog dialog;
    private TextView yunju_tv;
    private TextView weight_unit;
    private TextView weight_title;
    private TextView saveBtn;
    View view;
    /**
     * Mode selector: "changefee1" means the loading form, and any other value means the unloading
     * form, which also starts a location request.
     */
    private String type;
    /**
     * Shipment number, sent as "no" in every request and used as the key for the upload-done check
     * and for stored unload rows.
     */
    String no;
    private TextView distance, chajia;
    private TextView bill_no;
    private EditText weight;
    private EditText sum;
    private TextView jfStartView, jfEndView;
    //卸货
    private View bottom_layout;
    private EditText tiem_num;
    private EditText chengshu;

    private View call_xiadanren;
    private RadioGroup radioGroup1;
    private RadioButton radio0;
    private RadioButton radio1;
    private TextView title;

    private Context mContext;
    /**
     * isLoc is set by the location callback and isLoad by a successful save; whichever is set
     * second leads to uploadmdp, so the upload waits for both.
     */
    boolean isLoc = false;
    boolean isLoad = false;
    /**
     * Latest location fix, read by uploadmdp; it stays null until onLocResult runs.
     */
    private BDLocation dbloc;
    private SheetDoModel model;
    OrderHomeworkActivity activity;

    /**
     * mContext is cast to MyActivity here and in click handling, so it has to be a MyActivity.
     */
    public CostChangeView(Context mContext,OrderHomeworkActivity activity) {
        handle = this;
        this.mContext = mContext;
        this.activity=activity;
        viewUtil = new AppDicViewUtil(mContext);
        model = new SheetDoModel((MyActivity) mContext);
    }

    /**
     * Optional callback run after a save succeeds; when it is null, nothing is notified.
     */
    RefreshData listener;


    /**
     * Has to run before any other method uses the widgets; it returns the inflated view, already
     * placed in a dialog built by UIDialogUtil. b is dereferenced for overtime and weight before
     * the later null checks, so a bill with obj and cargo is required.
     */
    public View init(String titleName, final String type, final String objId, BillDetailBean b) {
        billBean = b;
        this.type = type;
        this.no = objId;

        view = View.inflate(mContext, R.layout.cost_change_view, null);
        dialog = UIDialogUtil.getInstance().buildDialog(mContext, view, true);
        top_layout = view.findViewById(R.id.top_layout);
        call_xiadanren = view.findViewById(R.id.call_xiadanren);
        bottom_layout = view.findViewById(R.id.bottom_layout);
        title = view.findViewById(R.id.title);
        title.setText(titleName);
        goods_img1 = view.findViewById(R.id.goods_img1);
        goods_img2 = view.findViewById(R.id.goods_img2);
        goods_img3 = view.findViewById(R.id.goods_img3);
        goods_img4 = view.findViewById(R.id.goods_img4);
        goods_img1.setOnClickListener(this);
        goods_img2.setOnClickListener(this);
        goods_img3.setOnClickListener(this);
        goods_img4.setOnClickListener(CostChangeView.this);
        bill_no = view.findViewById(R.id.bill_no);
        bill_no.setText(objId);
        saveBtn = view.findViewById(R.id.saveBtn);
        distance = view.findViewById(R.id.distance);
        chajia = view.findViewById(R.id.chajia);
        weight = view.findViewById(R.id.weight);
        sum = view.findViewById(R.id.sum);
        tiem_num = view.findViewById(R.id.tiem_num);
        if (!TextUtils.isEmpty(billBean.getObj().getCargo().getOvertime())) {
            tiem_num.setText(billBean.getObj().getCargo().getOvertime());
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

        // Prefills the raw stored weight; the changefee1 branch then overwrites it with the unit
        // stripped.
        weight.setText(billBean.getObj().getCargo().getWeight());
        if (type.equals("changefee1")) {
            top_layout.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.GONE);
            if (b != null) {
                String w = b.getObj().getCargo().getWeight();
                // A missing weight, the literal text "null", or a placeholder containing "待司机" is
                // shown as 0.
                if (TextUtils.isEmpty(w) || w.equals("null") || w.contains("待司机")) {
                    w = "0";
                }
                // A value measured in "方" selects the volume radio and unit. Anything else is
                // treated as weight, with "公斤" or "吨" stripped and the stored unit kept. For example,
                // "3吨" becomes 3 shown as 吨.
                if (w.contains("方")) {
                    w = w.replace("方", "");
                    radio1.setChecked(true);
                    weight_title.setText("货物体积");
                    weight_unit.setText("方");
                } else {
                    String unit = w.contains("吨") ? "吨" : "公斤";
                    w = w.replace("公斤", "").replace("吨", "");
                    radio0.setChecked(true);
                    weight_title.setText("货物重量");
                    weight_unit.setText(unit);
                }
                weight.setText(w);
                // Piece counts of zero or below display as "0".
                if (b.getObj().getCargo().getPieces() > 0) {
                    sum.setText(b.getObj().getCargo().getPieces() + "");
                } else {
                    sum.setText("0");
                }

                String startStandard = b.getObj().getCargo().getStartstandard();
                // Appends 装货 to the standard only when the text lacks it, so the label and the
                // quote use the same string.
                if (!startStandard.contains("装货")) {
                    startStandard += "装货";
                }
                jfStartView.setText(startStandard);

                // The first quote uses the stored weight with its unit text as stored, not the
                // stripped value in the field, and the stored piece count even when it is not
                // positive.
                getPrices(b.getObj().getCargo().getWeight(), b.getObj().getCargo().getPieces() + "", startStandard);
            }


        } else {
            top_layout.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.VISIBLE);
            if (b != null) {
                String endStandard = b.getObj().getCargo().getEndstandard();
                // Same rule for unloading: 卸货 is appended only when the standard lacks it.
                if (!endStandard.contains("卸货")) {
                    endStandard += "卸货";
                }
                jfEndView.setText(endStandard);
                // The stored distance string is parsed as a float and divided by 1000 before
                // NumUtils.getTwoF formats it for the 公里 label, so "12500" becomes 12.5; text that
                // is not numeric throws NumberFormatException.
                yunju_tv.setText("运距"+NumUtils.getTwoF(Float.valueOf(Float.valueOf(b.getObj().getCargo().getDistance()) / 1000)) + "公里");

                if (!TextUtils.isEmpty(b.getObj().getCargo().getUpstairs())) {
                    chengshu.setText(b.getObj().getCargo().getUpstairs());
                }
                if (!TextUtils.isEmpty(b.getObj().getCargo().getOvertime())) {
                    tiem_num.setText(b.getObj().getCargo().getOvertime());
                }

                // Argument order is standard, floors, overtime, which is the order getPrices reads
                // in unloading mode.
                getPrices(endStandard, chengshu.getText().toString(), tiem_num.getText().toString());

            }
            // Location is requested only in unloading mode; the fix becomes the unload location
            // sent by uploadmdp.
            new MapUtils(mContext).startLoc(new LocaListener() {
                @Override
                public void onLocResult(@NotNull BDLocation dblocation) {
                    isLoc = true;
                    dbloc = dblocation;
                    // If the save has already succeeded, this fix is the last missing piece, so
                    // the upload runs now; otherwise the save's success handler starts it.
                    if (isLoad) {
                        uploadmdp();
                    }
                }
            }, -1);

        }

        // Listeners are attached only after prefilling, so the setText and setChecked calls above
        // fire no watcher or radio listener; the explicit getPrices call supplies the first quote
        // instead.
        initEvent();

        return view;
    }


    private ImageView goods_img1;
    private ImageView goods_img2;
    private ImageView goods_img3;
    private ImageView goods_img4;
    private ImageView close_btn;

    /**
     * Wires the click targets, one text watcher per input, and the weight/volume radio group.
     */
    private void initEvent() {
        close_btn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        jfStartView.setOnClickListener(this);
        jfEndView.setOnClickListener(this);
        call_xiadanren.setOnClickListener(this);

        // Each field gets its own watcher instance running the same check. The standard TextViews
        // are included because onSelect changes their text, which also triggers a new quote.
        weight.addTextChangedListener(new watcher());
        sum.addTextChangedListener(new watcher());
        tiem_num.addTextChangedListener(new watcher());
        jfEndView.addTextChangedListener(new watcher());

        jfStartView.addTextChangedListener(new watcher());
        chengshu.addTextChangedListener(new watcher());
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Choosing radio0 always sets 公斤, so a 吨 unit set by init is replaced on the first
                // switch. The quote then joins number and unit, so "3" with 方 is sent as "3方".
                if (checkedId == R.id.radio0) {
                    weight_title.setText("货物重量");
                    weight_unit.setText("公斤");
                } else {
                    weight_title.setText("货物体积");
                    weight_unit.setText("方");
                }
                // Unlike the watcher, this call quotes even when some fields are empty.
                getPrices(weight.getText().toString() + weight_unit.getText().toString(), sum.getText().toString(),
                        jfStartView.getText().toString());
            }
        });
    }

    /**
     * Requires only that the three fields of the active mode are non-empty; values are not checked
     * otherwise, so "0" passes.
     */
    private boolean checkForm() {
        if (type.equals("changefee1")) {
            if (TextUtils.isEmpty(weight.getText().toString()) ||
                    TextUtils.isEmpty(sum.getText().toString()) ||
                    TextUtils.isEmpty(jfStartView.getText().toString())) {
                ToastUtils.showCenterToastMessage(mContext, "请输入完整！");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(tiem_num.getText().toString()) ||
                            TextUtils.isEmpty(chengshu.getText().toString()) ||
                            TextUtils.isEmpty(jfEndView.getText().toString())
                    ) {
                ToastUtils.showCenterToastMessage(mContext, "请输入完整！");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_xiadanren://呼叫下单人
                // getPhoneNo gives null when no entry matches, and TextUtils.isEmpty treats null
                // as empty, so that case shows the error toast.
                if (!TextUtils.isEmpty(getPhoneNo())) {
                    CommonDialg.showDialogTowBtn(mContext, getPhoneNo(), "取消", "呼叫", new CommonDialg.ClickOk() {
                        @Override
                        public void okClick() {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse(getPhoneNo());
                            intent.setData(data);
                            // The permission is checked at tap time; when it is missing, only a
                            // toast appears and no permission request is made.
                            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.showCenterToastMessage(mContext, "未授权应用打电话权限");
                            } else {
                                mContext.startActivity(intent);
                            }
                        }

                        @Override
                        public void cancleClick() {
                        }
                    });
                } else {
                    ToastUtils.showCenterToastMessage(mContext, "电话号码有误");
                }
                break;
            case R.id.close_btn:
                // 隐藏输入框
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Hides the keyboard using the dialog window's token before dismissing, while
                    // the window still exists.
                    imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
                }
                dialog.dismiss();
                break;
            case R.id.saveBtn:
                if (checkForm()) {
                    costChange();
                }
                break;

            // Request codes 8 and 9 match the "type" extra and the cases handled in onSelect.
            case R.id.jfStartView://装货计费标准
                ((MyActivity) mContext).startActivityForResult(new Intent(mContext, ChooseStandActivity.class).putExtra("type", 8), 8);
                ((MyActivity) mContext).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                break;
            case R.id.jfEndView://卸货计费标准
                ((MyActivity) mContext).startActivityForResult(new Intent(mContext, ChooseStandActivity.class).putExtra("type", 9), 9);
                ((MyActivity) mContext).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            case R.id.goods_img1:
                // Each image slot uses its own request code from 1 to 4, the same numbers
                // onloadImg switches on.
                PickerUtil.setSinglePickerModel(mContext);
                Intent intent1 = new Intent(mContext, ImageGridActivity.class);
                ((MyActivity) mContext).startActivityForResult(intent1, 1);

                break;
            case R.id.goods_img2:
                PickerUtil.setSinglePickerModel(mContext);
                Intent intent2 = new Intent(mContext, ImageGridActivity.class);
                ((MyActivity) mContext).startActivityForResult(intent2, 2);
                break;
            case R.id.goods_img3:
                PickerUtil.setSinglePickerModel(mContext);
                Intent intent3 = new Intent(mContext, ImageGridActivity.class);
                ((MyActivity) mContext).startActivityForResult(intent3, 3);

                break;
            case R.id.goods_img4:
                PickerUtil.setSinglePickerModel(mContext);
                Intent intent4 = new Intent(mContext, ImageGridActivity.class);
                ((MyActivity) mContext).startActivityForResult(intent4, 4);
                break;

            default:
                break;
        }
    }


    /**
     * Shared re-quote logic for every input: only afterTextChanged acts, and it reads all fields
     * again instead of using the changed text.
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
            // A quote is requested only when all three fields of the active mode are filled, so
            // clearing a field leaves the last shown difference unchanged.
            if (type.equals("changefee1")) {
                if (!TextUtils.isEmpty(weight.getText().toString()) &&
                        !TextUtils.isEmpty(sum.getText().toString()) &&
                        !TextUtils.isEmpty(jfStartView.getText().toString())
                ) {
                    getPrices(weight.getText().toString() + weight_unit.getText().toString(), sum.getText().toString(),
                            jfStartView.getText().toString());
                }
            } else {
                if (
                        !TextUtils.isEmpty(tiem_num.getText().toString()) &&
                                !TextUtils.isEmpty(chengshu.getText().toString()) &&
                                !TextUtils.isEmpty(jfEndView.getText().toString())
                        ) {
                    getPrices(jfEndView.getText().toString(), chengshu.getText().toString(),
                            tiem_num.getText().toString());
                }
            }
        }
    }


    /**
     * Scans the trace log and returns the button oper of the last "cartrans" entry that has one,
     * because later matches overwrite earlier ones. A missing or empty log returns null, and each
     * entry's getOper has to be non-null.
     */
    private String getPhoneNo() {
        String phoneNo = null;
        if (billBean == null || billBean.getObj() == null || billBean.getObj().getTracelog() == null || billBean.getObj().getTracelog().size() == 0) {
            return phoneNo;
        }
        TraceLogBean traceLogBean;

        for (int index = 0; index < billBean.getObj().getTracelog().size(); index++) {
            traceLogBean = billBean.getObj().getTracelog().get(index);

            if (traceLogBean.getOper().equals("cartrans")
                    && traceLogBean.getButton() != null
                    && traceLogBean.getButton().getOper() != null) {
                phoneNo = traceLogBean.getButton().getOper();
            }

        }
        return phoneNo;
    }

    /**
     * Flags the order list for refresh before the request is sent, so the flag is set even when
     * the save fails. diffprice is whatever quote is currently shown in chajia.
     */
    private void costChange() {
        OrderListActivity.isRefresh=true;

        AbRequestParams params = new AbRequestParams();
        params.put("no", no);
        params.put("oper", type);
        params.put("diffprice", chajia.getText().toString());
        if (type.equals("changefee1")) {
            // Weight is sent with the shown unit appended, for example "3吨".
            params.put("weight", weight.getText().toString() + weight_unit.getText().toString());
            params.put("pieces", sum.getText().toString());
            params.put("startstandard", jfStartView.getText().toString());
        } else {
            params.put("endstandard", jfEndView.getText().toString());
            params.put("upstairs", chengshu.getText().toString());
            params.put("overtime", tiem_num.getText().toString());
        }
        model.sheetDo(params, new BaseModel.LoadListtener() {
            @Override
            public void onLoadSuccess(Object o) {
                if (listener != null) {
                    listener.onRefresh();
                }

                // 隐藏输入框
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
                }
                // Marks the save as done so a later location callback can start the upload.
                isLoad = true;
                // Starts the upload now only for "changefee2" when a fix has already arrived;
                // otherwise onLocResult starts it once a fix arrives.
                if ("changefee2".equals(type) && isLoc) {
                    isLoc = true;
                    if (isLoad) {
                        uploadmdp();
                    }
                }
                // The dialog closes right after the upload starts, which is why the upload's
                // success handler checks isShowing before dismissing.
                dialog.dismiss();

            }

            // A failed save also closes the dialog and shows no message from here.
            @Override
            public void onLoadFail(int statusCode, String content) {
                // 隐藏输入框
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
                }
                dialog.dismiss();

            }
        });
    }


    /**
     * Callback notified after a successful save.
     */
    public interface RefreshData {
        void onRefresh();
    }

    public void setListener(RefreshData listener) {
        this.listener = listener;
    }

    /*
     * mdp卸货上传 货源编号 地点
     */
    private void uploadmdp() {
        // The SharedPreferences "uploadsuc" value is checked by substring, so the upload is
        // skipped whenever the stored text contains this shipment number anywhere.
        String uploadsuc = (String) SpUtils.get(mContext, "uploadsuc", "");
        if (uploadsuc.contains(no)) {
            return;
        }
        // The fix is converted once and captured by both callbacks, so the stored row records
        // exactly the location that was sent.
        final Location unloadLocation = MockLocation.init(dbloc);
        MDPLocationCollectionManager.unload(mContext, no, unloadLocation,
                new OnResultListener() {
                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "onSuccess: uploadmdp");
                        // A success is stored with empty failure status and reason.
                        saveLoadResult(unloadLocation, "", "");
                        ToastUtils.showCenterToastMessage(mContext, "运单卸货成功");
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(String s1, String s2) {
                        Log.i(TAG, "onFailure: uploadmdp" + s1);
                        Log.i(TAG, "onFailure: uploadmdp" + s2);
                        ToastUtils.showCenterToastMessage(mContext, s1 + s2);
                        // A failure keeps both returned strings as status and reason in the stored
                        // row.
                        saveLoadResult(unloadLocation, s1, s2);

                    }
                });
    }

    /**
     * 存入卸货上传结果
     */
    private void saveLoadResult(Location unloadLocation, String s1, String s2) {
        // Upsert keyed by shipmentCode: when any stored row matches, updateAll rewrites every row
        // with that code (once per match found), otherwise one new row is inserted.
        List<Unloaddata> loaddataList = DataSupport.findAll(Unloaddata.class);
        boolean saved = false;
        if (loaddataList != null && loaddataList.size() > 0) {
            for (Unloaddata data : loaddataList) {
                if (no.equals(data.getShipmentCode())) {
                    ContentValues values = new ContentValues();
                    values.put("locationStr", new Gson().toJson(unloadLocation));
                    values.put("failstatus", s1);
                    values.put("failresion", s2);
                    DataSupport.updateAll(Unloaddata.class, values, "shipmentCode=?", no);
                    saved = true;
                }
            }

        }
        if (!saved) {
            Unloaddata data = new Unloaddata();
            data.setLocationStr(new Gson().toJson(unloadLocation));
            data.setFailresion(s2);
            data.setShipmentCode(no);
            data.setFailstatus(s1);
            data.save();
        }
    }

    /**
     * The meaning of the three parameters depends on mode: weight with unit, pieces and start
     * standard for changefee1; end standard, floors and overtime otherwise. The request uses oper
     * "diffprice", and the response JSON is parsed into CostChangeBean.
     */
    private void getPrices(String pram, String pram2, String pram3) {
        AbRequestParams params = new AbRequestParams();
        params.put("no", no);
        params.put("oper", "diffprice");
        if (type.equals("changefee1")) {
            params.put("weight", pram);
            params.put("pieces", pram2);
            params.put("startstandard", pram3);
        } else {
            params.put("endstandard", pram);
            params.put("upstairs", pram2);
            params.put("overtime", pram3);
        }
        Log.i(TAG, "getPrices: " + new Gson().toJson(params));
        model.sheetDo(params, new BaseModel.LoadListtener<String>() {
            @Override
            public void onLoadSuccess(String s) {
                Log.i(TAG, "onLoadSuccess: " + s);
                CostChangeBean b = new Gson().fromJson(s, CostChangeBean.class);
                // The text formatted by NumUtils.getTwoD is what costChange later sends as
                // diffprice.
                chajia.setText(NumUtils.getTwoD(b.getPrice()));
                // A distance of zero leaves the existing distance label unchanged.
                if (b.getDistance() != 0) {
                    yunju_tv.setText("运距"+NumUtils.getTwoF(Float.valueOf(b.getDistance() / 1000)) + "公里");
                }
            }

            // Failures are ignored, so chajia keeps its previous quote.
            @Override
            public void onLoadFail(int statusCode, String content) {

            }
        });
    }




    /**
     * Callback pairing an image slot index with its image URL.
     */
    public interface ImageSelect {
        void onSelect(int index, String url);
    }




    /**
     * Slots 1 to 4 match the picker request codes, and other values are ignored. The file path is
     * loaded through Glide as a file URI and shown as a bitmap.
     */
    public void onloadImg(int type, String imgpath) {
        Log.i(TAG, "onSelect: " + type);
        switch (type) {
            case 1:
                Glide.with(mContext).load(Uri.fromFile(new File(imgpath)).toString()).asBitmap().into(goods_img1);
                break;
            case 2:
                Glide.with(mContext).load(Uri.fromFile(new File(imgpath)).toString()).asBitmap().into(goods_img2);
                break;
            case 3:
                Glide.with(mContext).load(Uri.fromFile(new File(imgpath)).toString()).asBitmap().into(goods_img3);
                break;
            case 4:
                Glide.with(mContext).load(Uri.fromFile(new File(imgpath)).toString()).asBitmap().into(goods_img4);
                break;
        }
    }

    /**
     * Codes 8 and 9 come from the standard chooser, and only the first element of selectdata is
     * used. Setting the text fires the watcher, which requests a new quote; other codes are
     * ignored.
     */
    @Override
    public void onSelect(int type, String... selectdata) {
        Log.i(TAG, "onSelect: " + type);
        switch (type) {
            case 8:
                jfStartView.setText(selectdata[0]);
                break;
            case 9:
                jfEndView.setText(selectdata[0]);
                break;

        }
    }
}
