/*
 * Activity for writing a "defined" category contact sheet: text content, chosen recipients and
 * attached images, either new or loaded for editing. onCreate restores image paths, builds the
 * views, then either fetches an existing sheet by bill number or fills the form from a
 * StandardBill passed in the intent. The save button fills standardBill and hands it to
 * CommOperBill.saveStandBill; saveBill posts the form fields and then uploads the remaining images
 * one request per path. A single imgPaths list is shared by the image grid, the picker result,
 * saved instance state and the upload callbacks, which shrink it until it is empty and the screen
 * closes.
 */
package com.meltenex.yljy.wayBills;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.entity.BillToObject;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.utils.PickerUtil;
import com.meltenex.yljy.utils.ImageGridUtils;
import com.meltenex.yljy.utils.UserTool;
import com.meltenex.yljy.wayBills.item.StandardBill;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefinedBillPlusAct extends MyActivity{

    private static final String TAG="DefinedBillPlusAct";

    /**
     * Static reference set to the newest instance in onCreate, so code outside this activity can
     * reach it; it is never cleared here.
     */
    public static DefinedBillPlusAct handle = null;

    private EditText contentView;
    private TextView sendObjView;
    private RelativeLayout imgLayout;

    private MyImageGrid myImageGrid;
    private Button saveBtn;

    /**
     * The same list object is handed to MyImageGrid, so every add, remove or clear here changes
     * what the grid shows once updateImageGrid runs.
     */
    private ArrayList<String> imgPaths;

    private String billno;

    /**
     * sendCodes and toflag stay null until sendObjViewText receives recipient text, and saveBill
     * posts them as they are.
     */
    private String sendCodes;
    private String toflag;

    private String from;

    private StandardBill standardBill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.way_bill_plus_defined);
        AbTitleBar myTitleBar = myTitleBar("联络单", true, true);
        myTitleBar.getLogoView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bitmaps held by the grid adapter are recycled before closing, as turnto also
                // does.
                myImageGrid.getImageShowAdapter().recyleBitmaps();
                finish();
            }
        });
        handle = this;
        imgPaths = new ArrayList<>();
        // Saved paths must be restored before initView, because the grid is built from imgPaths at
        // that point.
        if(savedInstanceState!=null){
            Bundle bundle = savedInstanceState.getBundle("data");
            if(bundle!=null){
                ArrayList<String> savedImgPaths = bundle.getStringArrayList("imgPaths");
                if(savedImgPaths!=null&&savedImgPaths.size()>0){
                    imgPaths.addAll(savedImgPaths);
                }
            }
        }
        from = getIntent().getStringExtra("from");
        initView();

        // 修改某运单

        billno = getIntent().getStringExtra("billno");

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle!=null){
            standardBill = (StandardBill) bundle.getSerializable("standardBill");
        }

        // A non-empty bill number means editing: the sheet is fetched from the server and backData
        // runs when the reply arrives; otherwise the form is filled at once from the intent's
        // StandardBill.
        if(!AbStrUtil.isEmpty(billno)){
            getBillData();
        }else {
            backData();
        }

    }

    /**
     * Ensures standardBill is never null afterwards when there was no source bill, since the save
     * path writes into it; with an existing bill, its content and image list replace what the form
     * holds.
     */
    private void backData(){
        if(standardBill==null){
            standardBill = new StandardBill();
        }else {
            contentView.setText(standardBill.getContent());
            if(standardBill.getImgPaths()!=null&&standardBill.getImgPaths().size()>0){
                imgPaths.clear();
                imgPaths.addAll(standardBill.getImgPaths());
                myImageGrid.updateImageGrid();
            }
        }
    }


    public void initView(){
        contentView = (EditText)findViewById(R.id.contentView);
        sendObjView = (TextView)findViewById(R.id.sendObjView);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        sendObjView = (TextView) findViewById(R.id.sendObjView);
        imgLayout = (RelativeLayout)findViewById(R.id.imgLayout);
        myImageGrid = new MyImageGrid(this, imgLayout, imgPaths, abApplication);
        // The grid is drawn once with whatever imgPaths holds, including paths restored from saved
        // state.
        myImageGrid.showImageSelectGrid("");
        myImageGrid.updateImageGrid();

        sendObjView.setOnClickListener(new ClickListener());

        saveBtn.setOnClickListener(new ClickListener());
        saveBtn.setText("确定派出");
        // When opened with from "zixun" only the button label changes here; the recipient handling
        // differs on save.
        if("zixun".equals(from))saveBtn.setText("确   定");
    }

    class MyImageGrid extends ImageGridUtils {

        public MyImageGrid(FragmentActivity activity, RelativeLayout showInLayout, ArrayList<String> imgPaths, MyApplication abApplication) {
            super(activity, showInLayout, imgPaths, abApplication);
        }

        @Override
        public void addImage() {
            // Passes the count of images already chosen before the picker opens with request code
            // 1, which onActivityResult handles.
            PickerUtil.setMultiplePickerModel(imgPaths.size());
            DefinedBillPlusAct.this.startActivityForResult(new Intent(activity, ImageGridActivity.class), 1);
        }
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()){
                case R.id.saveBtn:
                    // Nothing is saved unless checkForm passes, that is, the content field is not
                    // empty.
                    if(checkForm()){

                        standardBill.setCategory(Constant.SHEET_CATEGORY_DEFINED);

                        standardBill.setContent(contentView.getText().toString());

                        standardBill.setImgPaths(imgPaths);

                        // From "zixun" the recipient list is replaced by a single entry built from
                        // the intent's userCode; otherwise the recipients already in standardBill
                        // are kept.
                        if("zixun".equals(from)){

                            List<BillToObject> tolist = new ArrayList<>();
                            BillToObject object = new BillToObject();
                            object.setSendKeyValue(BillToObject.TO_COOL_FRIENDS, getIntent().getStringExtra("userCode"));
                            tolist.add(object);
                            standardBill.setSendList(tolist);

                            CommOperBill.saveStandBill(DefinedBillPlusAct.this,mAbHttpUtil,standardBill,TAG);

                        }else {

                            CommOperBill.saveStandBill(DefinedBillPlusAct.this,mAbHttpUtil,standardBill,TAG);
                        }
                    }
                    break;
                case R.id.sendObjView:
                    intent.setClass(DefinedBillPlusAct.this, SendToTypeSelectAct.class);
                    // Recipient selection opens SendToTypeSelectAct with from "0"; this activity
                    // does not wait for a result from it.
                    intent.putExtra("from", "0");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // Any result except a cancel is handled, and each picked ImageItem path is appended after
        // the images already listed.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
                    for (ImageItem imageItem : images) {
                        imgPaths.add(imageItem.path);
                    }
                    myImageGrid.updateImageGrid();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 处理之前添加的图片
     * 从图片集合中剔除已经上传过的图片
     */
    private void dealOldImages(){
        // photos maps a local path to the id of an already uploaded photo. Example: imgPaths [a,
        // b] with photos {a: "12"} gives photoIds "12," and leaves imgPaths [b], so only b is
        // uploaded again. When the map is null or empty, photoIds is left unchanged.
        Map<String,String> photos = standardBill.getPhotos();
        List<String> removeItems = new ArrayList<>();
        String ids = "";
        if(photos!=null&&photos.size()>0){
            for(String path : imgPaths){
                if(!AbStrUtil.isEmpty(photos.get(path))){
                    ids += photos.get(path)+",";
                    removeItems.add(path);
                }
            }
            imgPaths.removeAll(removeItems);
            standardBill.setPhotoIds(ids);
        }
    }

    public void saveBill(){

        // Must run first so that only new images stay in imgPaths and photo_ids holds the ids of
        // the old ones.
        dealOldImages();

        AbRequestParams params = new AbRequestParams();

        params.put("category", Constant.SHEET_CATEGORY_DEFINED);
        params.put("content", contentView.getText().toString());
        params.put("sendto", sendCodes);
        params.put("photo_ids", standardBill.getPhotoIds());
        params.put("toflag", toflag);

        mAbHttpUtil.post2("api/sheetplus/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG,"onSuccess");
                // The toast after this block shows the server message whether or not the state
                // check passes.
                if(ResultAnalysis.resState(content,DefinedBillPlusAct.this)){
                    JSONObject object = ResultAnalysis.str2json(content);
                    String transId;
                    try {
                        // objid from the reply is the sheet number each image upload is tied to.
                        transId = object.getString("objid");
                        // Removes the grid's add-image placeholder, stored as the resource id in
                        // string form, so it is not uploaded as a file.
                        imgPaths.remove(String.valueOf(R.drawable.img_upload));
                        if (imgPaths.size() > 0) {
                            showProgressDialog("正在上传图片");
                            for (int i = 0; i < imgPaths.size(); i++) {
                                String path = imgPaths.get(i);
                                // The loop index picks the matching status TextView in the grid,
                                // so indexes have to line up with the grid's order at this point.
                                doUpload(path, transId, i);
                            }
                        }else {
                            // With no new images the screen closes at once.
                            turnto();
                        }
                        // Blocks a second submit once the sheet has been created on the server.
                        saveBtn.setClickable(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AbToastUtil.showToast(DefinedBillPlusAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG,"onStart");
                showProgressDialog("正在保存...");
            }
            @Override
            public void onFinish() {
                Log.d(TAG,"onFinish");
                removeDialog();
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG,"onFailure");
                failureDeal(statusCode,content,error);
            }
        });
    }


    public void turnto() {
        // Calls refreshData on the WayBilsFrm instance held in its static handle before this
        // screen closes.
        WayBilsFrm.handle.refreshData();
        myImageGrid.getImageShowAdapter().recyleBitmaps();
        finish();
    }

    public void doUpload(String path, String code, int index) {
        final String oldPath = path;
        final TextView jdView = myImageGrid.getItemStatusView(index);

        // The current time in milliseconds names the temporary file, so the same name can be
        // passed to deleteMyBitmap in onFinish.
        final String bitName = Long.toString(System.currentTimeMillis());
        final File imgFile = AbImageUtil.saveMyBitmap(bitName, path);

        AbRequestParams params = new AbRequestParams();
        params.put("no", code);
        params.put("photo", imgFile);
        params.put("phototype", "0");

        mAbHttpUtil.post2("api/sheetphoto/", params, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG,"onSuccess");
                if(ResultAnalysis.resState(content,DefinedBillPlusAct.this)) {
                    JSONObject obj = ResultAnalysis.str2json(content);
                    imgPaths.remove(oldPath);
                    try {
                        // Reading "newphoto" throws when the key is absent, which skips the status
                        // update and the completion check below.
                        obj.getString("newphoto");
                        jdView.setText("上传成功");
                        jdView.setTextColor(getResources().getColor(R.color.text_not_click));
                        // Every finished upload removes its path, so an empty list means the last
                        // upload has returned and the screen can close.
                        if (imgPaths.size() == 0) {
                            removeDialog();
                            turnto();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // 开始执行前
            @Override
            public void onStart() {
                Log.d(TAG,"onStart");
                jdView.setText("开始上传...");
            }

            // 完成后调用，失败，成功，都要调用
            @Override
            public void onFinish() {
                Log.d(TAG,"onFinish");
                // Removing again is harmless when the path is already gone; the temporary file is
                // deleted after both success and failure.
                imgPaths.remove(oldPath);
                AbImageUtil.deleteMyBitmap(bitName);
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG,"onFailure");
                failureDeal(statusCode,content,error);
                jdView.setText("上传失败");
                jdView.setTextColor(getResources().getColor(R.color.text_not_click));
                imgPaths.remove(oldPath);
                // A failed upload also counts as done, so the screen still closes after the last
                // reply even if some images were not sent.
                if (imgPaths.size() == 0) {
                    removeDialog();
                    turnto();
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                jdView.setText("正在上传...");
                jdView.setTextColor(Color.RED);
            }
        });
    }

    public boolean checkForm(){
        // The result of UserTool.checkFormEmpty for the content field, with "请填写内容" as its
        // message, decides whether saving goes ahead.
        boolean res = UserTool.checkFormEmpty(this, contentView, "请填写内容");
        return res;
    }

    public void sendObjViewText(String text) {
        if (!AbStrUtil.isEmpty(text)) {
            // Expects three parts separated by "#": codes, flag, label. Example: "101,102#2#Team"
            // sets sendCodes "101,102", toflag "2" and the text "派给谁？Team"; fewer than three parts
            // throws ArrayIndexOutOfBoundsException.
            String[] texts = text.split("#");
            sendCodes = texts[0];
            toflag = texts[1];
            sendObjView.setText("派给谁？" + texts[2]);
        }
    }

    public void getBillData(){

        AbRequestParams params = new AbRequestParams();
        params.put("no", billno);
        mAbHttpUtil.post2("api/getonesheet/", params, new AbStringHttpResponseListener() {
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, DefinedBillPlusAct.this)) {
                    JSONObject standardObj = ResultAnalysis.str2json(content);
                    // The server's sheet replaces any StandardBill passed in the intent, and
                    // backData then copies its content and images into the form.
                    standardBill = CommOperBill.standardBillFromJsonObj(standardObj);
                    backData();
                }else {
                    AbToastUtil.showToast(DefinedBillPlusAct.this,ResultAnalysis.resMsg(content));
                }
            }
            public void onStart() {
                Log.d(TAG,"onStart");
                showProgressDialog("载入中...");
            }
            public void onFinish() {
                Log.d(TAG,"onFinish");
                removeDialog();
            }
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG,"onFailure");
                failureDeal(statusCode,content,error);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = new Bundle();
        // The image list is stored only when it is non-empty, but the "data" bundle is always
        // added, so onCreate has to check both the bundle and the list.
        if(imgPaths!=null&&imgPaths.size()>0){
            bundle.putStringArrayList("imgPaths",imgPaths);
        }
        outState.putBundle("data",bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG,"onDestory");
    }
}
