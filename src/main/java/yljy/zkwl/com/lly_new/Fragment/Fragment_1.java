/*
 * Shows a paged list of sheets fetched from api/getsheet/, attaches computed price lists to each
 * entry, and walks the logged-in profile through a chain of steps shown as Dialog_FaceVerify type
 * codes. Becoming visible through setUserVisibleHint sends the request, and getData type 0
 * replaces or appends rows depending on isLoading. Scrolling to the footer sets lastId and
 * isLoading to fetch the next page. The profile is read from the SpUtils key "loginfo" and
 * replaced by getData type 1018, which runs checkInfo. checkInfo picks one dialog code, faceVerify
 * opens the matching screen with request code 9999, and CheckTrans either advances to the next
 * step or reloads the list.
 */
package yljy.zkwl.com.lly_new.Fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yljy.zkwl.com.lly_new.Activity.Act_AgentWeb;
import yljy.zkwl.com.lly_new.Activity.Act_BigPhoto_ZY;
import yljy.zkwl.com.lly_new.Activity.Act_OrderDetail;
import yljy.zkwl.com.lly_new.Activity.HomeActivity;
import yljy.zkwl.com.lly_new.Adapter.Adapter_Main_Fr1;
import yljy.zkwl.com.lly_new.BaseFragment;
import yljy.zkwl.com.lly_new.Model.BillListBean;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.APKInstall;
import yljy.zkwl.com.lly_new.Util.CheckUpdata;
import yljy.zkwl.com.lly_new.Util.LoadingUtil;
import yljy.zkwl.com.lly_new.Util.LogUtil;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.View.DialogSetting;
import yljy.zkwl.com.lly_new.View.Dialog_Agreement;
import yljy.zkwl.com.lly_new.View.Dialog_FaceVerify;
import yljy.zkwl.com.lly_new.View.Dialog_Updata;
import yljy.zkwl.com.lly_new.View.MyListVIew;

/**
 * Acts as its own scroll listener so that onScroll can record positions which onScrollStateChanged
 * compares to start the next page.
 */
public class Fragment_1 extends BaseFragment implements AbsListView.OnScrollListener {


    String TAG = "Fragment_1------";
    // bound in Fragment_1_ViewBinding
    MyListVIew lv;
    private ProgressDialog progressDlg;


    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, after which lv is
     * null again.
     */
    Unbinder unbinder;
    Adapter_Main_Fr1 adapter;
    /**
     * Backing list shared with the adapter. It is cleared on a fresh load, appended to on
     * load-more, and indexed directly by the item-click position.
     */
    List<BillListBean.ObjsBean> datas = new ArrayList<>();
    View loadmoreView;

    /**
     * Paging cursor sent as lastid. It is set to the last entry's seqid before a load-more and
     * reset to an empty string before a full reload.
     */
    String lastId;

    /**
     * True while a load-more request is in flight. getData then appends instead of clearing, and
     * the scroll trigger ignores idle events. It is reset on both success and failure of request
     * type 0.
     */
    boolean isLoading;
    Dialog_FaceVerify dialog_faceVerify;
    Dialog_Agreement dialog_agreement;

    LoadingUtil loading;
    /**
     * Login profile, re-read from the stored JSON by updateView and replaced by the type 1018
     * response.
     */
    LoginBean bean;

    /**
     * One past the last visible position, and the total item count including the footer, both from
     * the latest onScroll call.
     */
    int total_index, last_index;
    /**
     * Set by CheckTrans(5) so that checkInfo moves past the type 5 dialog for profiles whose
     * use_offline_contract is 1.
     */
    private boolean use_offline_contract = false;
    private boolean isFirstCheck = true;
    /**
     * Kept so that onActivityResult can reshow or dismiss the same settings prompt instead of
     * stacking new ones.
     */
    DialogSetting dialogSetting;


    @Override
    protected int setView() {
        return R.layout.home_fr_1;

    }

    @Override
    protected void initView() {
        initProgress();
        loading = new LoadingUtil(getActivity());
        adapter = new Adapter_Main_Fr1(getContext(), datas, R.layout.item_main_fr1, this);
        lv.setOnScrollListener(this);
        loadmoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_view, null);
        // The footer is added before setAdapter, which older platform versions require. Passing
        // isSelectable false keeps taps on it from reaching the item click listener.
        lv.addFooterView(loadmoreView, null, false);
        checkUpdate();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                // Position i indexes datas directly, which lines up because no header view is
                // added. isKSD is true when the entry has a non-empty heavyno.
                Intent intent = new Intent(getContext(), Act_OrderDetail.class).putExtra("no", datas.get(i).getNo()).putExtra("mcode", bean.getProfile().getCode()).putExtra("palteno", datas.get(i).getVeh().getVehcile__plateno()).putExtra("isKSD", !TextUtils.isEmpty(datas.get(i).getHeavyno()));
                // Request code 1 falls into the last branch of onActivityResult, so returning from
                // the detail screen reloads the first page.
                startActivityForResult(intent, 1);

            }
        });
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 2);
    }

    @Override
    protected void initData() {

        updateView();

    }

    private void updateView() {
        bean = JSON.parseObject((String) SpUtils.get(getActivity(), "loginfo", ""), LoginBean.class);
        // The flag is true only for a parsed profile with role 0 and a non-null actual_carrier.
        // The bean null check comes first, so when nothing parses the flag is false without
        // touching getProfile.
        adapter.setPriceFlag(bean != null && bean.getProfile().getRole() == 0 && bean.getProfile().getActual_carrier() != null);


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The rootView check skips calls that arrive before the view exists, since this hint can
        // be set before onCreateView. CheckTrans, the scroll trigger and onActivityResult also
        // call this with true to force a request.
        if (getUserVisibleHint() && rootView != null) {
            Map<Object, Object> map = new HashMap<>();
            map.put("lastid", lastId);
            map.put("sheetfilter", "全部");
            map.put("code", SpUtils.get(getActivity(), "SELECT_CAR_CODE", ""));
            sendHttp(0, "api/getsheet/", map, BillListBean.class);
            // The blocking loader appears only on an empty list, so refreshes and load-more over
            // existing rows show none.
            if (datas.size() == 0) {
                loading.show();
            }
        } else {
            // Hiding the fragment resets the cursor, so the next visible call starts from the
            // first page.
            lastId = "";


        }

    }

    @Override
    public void getData(int type, Object data) {
        if (type == 0) {
            // Re-reads the stored profile so the adapter's price flag matches the latest login
            // data before rows are shown.
            updateView();
            BillListBean billListBean = (BillListBean) data;
            // A fresh load replaces the rows, while a load-more (isLoading true) keeps them and
            // appends.
            if (!isLoading) {
                datas.clear();
            }
            isLoading = false;
            loadmoreView.setVisibility(View.GONE);
            for (int i = 0; i < billListBean.getObjs().size(); i++) {
                BillListBean.ObjsBean bean = billListBean.getObjs().get(i);
                // Eight full amounts in fixed order: payprice, realcnpcoilprice, realoilprice,
                // realofflineoilprice, realetcprice, realofflineetcprice, paydriveretcprice,
                // invoiceprice.
                List<Float> pricelist = new ArrayList<>();
                pricelist.add(bean.getCargo().getPayprice());
                pricelist.add(bean.getCargo().getRealcnpcoilprice());
                pricelist.add(bean.getCargo().getRealoilprice());
                pricelist.add(bean.getCargo().getRealofflineoilprice());
                pricelist.add(bean.getCargo().getRealetcprice());
                pricelist.add(bean.getCargo().getRealofflineetcprice());
                pricelist.add(bean.getCargo().getPaydriveretcprice());
                pricelist.add(bean.getCargo().getInvoiceprice());

                // Each of the next six slots takes the havepay amount while its paid-time string
                // is empty, and the full amount once that time is set. For example, with no
                // oilpaidtime and a havepayoilprice of 300 the oil slot is 300; with oilpaidtime
                // set it becomes realoilprice.
                List<Float> havepricelist = new ArrayList<>();
                if (TextUtils.isEmpty(bean.getPaidtotime())) {   //是否付款任务
                    havepricelist.add(bean.getCargo().getHavepayprice());
                } else {
                    havepricelist.add(bean.getCargo().getPayprice());
                }

                if (TextUtils.isEmpty(bean.getCnpcoilpaidtime())) {  //是否充值
                    havepricelist.add(bean.getCargo().getHavepaycnpcoilprice());
                } else {

                    havepricelist.add(bean.getCargo().getRealcnpcoilprice());
                }
                if (TextUtils.isEmpty(bean.getOilpaidtime())) {//是否加油
                    havepricelist.add(bean.getCargo().getHavepayoilprice());
                } else {

                    havepricelist.add(bean.getCargo().getRealoilprice());
                }
                if (TextUtils.isEmpty(bean.getOfflineoilpaidtime())) {//是否脱机加油
                    havepricelist.add(bean.getCargo().getHavepayofflineoilprice());
                } else {

                    havepricelist.add(bean.getCargo().getRealofflineoilprice());
                }

                if (TextUtils.isEmpty(bean.getEtcpaidtime())) {//是否ETC
                    havepricelist.add(bean.getCargo().getHavepayetcprice());
                } else {

                    havepricelist.add(bean.getCargo().getRealetcprice());
                }

                if (TextUtils.isEmpty(bean.getOfflineetcpaidtime())) {//是否脱机ETC
                    havepricelist.add(bean.getCargo().getHavepayofflineetcprice());
                } else {

                    havepricelist.add(bean.getCargo().getRealofflineetcprice());
                }

                // The driver ETC slot has no partial amount: it is 0 until paydriveretcpaidtime is
                // set, then paydriveretcprice.
                if (TextUtils.isEmpty(bean.getPaydriveretcpaidtime())) {//是否司机ETC
                    havepricelist.add((float) 0);
                } else {

                    havepricelist.add(bean.getCargo().getPaydriveretcprice());
                }
                // The eighth slot is the sum of the seven above, e.g. 100 + 0 + 300 + 0 + 50 + 0 +
                // 0 = 450. Index 7 is therefore a total here, while index 7 of pricelist is
                // invoiceprice.
                havepricelist.add((float) havepricelist.get(0) + havepricelist.get(1) + havepricelist.get(2) + havepricelist.get(3) + havepricelist.get(4) + havepricelist.get(5) + havepricelist.get(6));
                bean.getCargo().setPriceMap(pricelist);
                bean.getCargo().setHavePriceMap(havepricelist);

            }

            // Entries are appended only after their price lists are attached, so the adapter never
            // sees a row without them.
            datas.addAll(billListBean.getObjs());
            adapter.RefreshData(datas);
            loading.cancle();
            checkSheetDoing();
        } else if (type == 1018) {
            // The new profile is persisted under "loginfo" so that updateView and later launches
            // read it. Then HomeActivity refreshes and checkInfo picks the next pending step.
            this.bean = (LoginBean) data;
            SpUtils.put(getActivity(), "loginfo", JSON.toJSONString(data));
            ((HomeActivity) getActivity()).updateView();
            updateView();
            checkInfo();
        }
    }

    private void checkUpdate() {
        // The listener is registered before checkUpdata starts, so whichever callback fires finds
        // it in place. isNew runs the update flow and notNew hands off to HomeActivity.checkTrans.
        CheckUpdata.setOnNoUpdataListener(new CheckUpdata.OnNoUpdataListener() {
            @Override
            public void isNew() {
                // From Android O, installing packages needs the per-app install permission.
                // Without it the settings prompt comes first, and onActivityResult with request
                // code 8888 re-checks it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!APKInstall.isGranted(getActivity())) {
                        dialogSetting = new DialogSetting(getActivity(), Fragment_1.this, "系统检测到你未打开安装更新新版本app权限，建议您前往开启，否则将影响本次更新安装", 0);
                        dialogSetting.show();
                    } else {
                        new Dialog_Updata(getActivity(), CheckUpdata.apk.getForceUpdate() == 0, "更新版本 v " + CheckUpdata.apk.getVerdsionName(), CheckUpdata.apk.getUpdateLog(), CheckUpdata.apk.getvUrl()).show();
                    }
                } else {
                    new Dialog_Updata(getActivity(), CheckUpdata.apk.getForceUpdate() == 0, "更新版本 v " + CheckUpdata.apk.getVerdsionName(), CheckUpdata.apk.getUpdateLog(), CheckUpdata.apk.getvUrl()).show();

                }
            }

            @Override
            public void notNew() {
                ((HomeActivity) getActivity()).checkTrans();
            }
        });
        CheckUpdata.checkUpdata(getActivity());
    }

    private void checkInfo() {
        // The earlier dialog is hidden first so that the one chosen below replaces it on screen.
        if (null != dialog_faceVerify) {
            dialog_faceVerify.hide();
        }
        // For this one phone number the sign URL is blanked, so the type 0 step is never chosen.
        if (bean.getProfile().getPhoneno().equals("13800000000")) {
            bean.getProfile().setFadada_sign("");
        }
        // Offline-contract profiles follow a fixed sequence: type 5 until CheckTrans(5) sets the
        // local flag, then type 3 for a non-2 role with no qcpic, then type 4 while collectflag is
        // 0, and finally CheckTrans(0).
        if (bean.getProfile().getUse_offline_contract() == 1) {
            if (!use_offline_contract) {
                dialog_faceVerify = new Dialog_FaceVerify((HomeActivity) getActivity(), this, bean.getProfile().getName(), bean.getProfile().getIdcardno(), 5);
                dialog_faceVerify.show();
            } else {
                if (bean.getProfile().getRole() != 2 && TextUtils.isEmpty(bean.getProfile().getQcpic())) {
                    dialog_faceVerify = new Dialog_FaceVerify((HomeActivity) getActivity(), this, bean.getProfile().getName(), bean.getProfile().getIdcardno(), 3);
                    dialog_faceVerify.show();
                } else {

                    if (bean.getProfile().getCollectflag() == 0) {
                        dialog_faceVerify = new Dialog_FaceVerify((HomeActivity) getActivity(), this, bean.getProfile().getName(), bean.getProfile().getIdcardno(), 4);
                        dialog_faceVerify.show();
                    } else {
                        CheckTrans(0);
                    }
                }
            }


        } else {
            // Otherwise the first non-empty URL wins, in the order sign, driver, lease,
            // contracting, rely, own, new lease, giving types 0, 1, 2, 6, 7, 8 and 9.
            if (!TextUtils.isEmpty(bean.getProfile().getFadada_sign())) {
                dialog_faceVerify = new Dialog_FaceVerify((HomeActivity) getActivity(), this, bean.getProfile().getName(), bean.getProfile().getIdcardno(), 0);
                dialog_faceVerify.show();

            } else if (!TextUtils.isEmpty(bean.getProfile().getDriver_url())) {
                dialog_faceVerify = new Dialog_FaceVerify((HomeActivity) getActivity(), this, bean.getProfile().getName(), bean.getProfile().getIdcardno(), 1);
                dialog_faceVerify.show();

            } else if (!TextUtils.isEmpty(bean.getProfile().getLease_url())) {
                dialog_faceVerify = new Dialog_FaceVerify((HomeActivity) getActivity(), this, bean.getProfile().getName(), bean.getProfile().getIdcardno(), 2);
                dialog_faceVerify.show();

            } else if (!TextUtils.isEmpty(bean.getProfile().getContracting_url())) {//主车
                dialog_faceVerify = new Dialog_FaceVerify((HomeActivity) getActivity(), this, bean.getProfile().getName(), bean.getProfile().getIdcardno(), 6);
                dialog_faceVerify.show();
            } else if (!TextUtils.isEmpty(bean.getProfile().getContract_rely_url())) {//依赖车
                dialog_faceVerify = new Dialog_FaceVerify((HomeActivity) getActivity(), this, bean.getProfile().getName(), bean.getProfile().getIdcardno(), 7);
                dialog_faceVerify.show();
            } else if (!TextUtils.isEmpty(bean.getProfile().getContract_own_url())) {//自有车
                dialog_faceVerify = new Dialog_FaceVerify((HomeActivity) getActivity(), this, bean.getProfile().getName(), bean.getProfile().getIdcardno(), 8);
                dialog_faceVerify.show();
            } else if (!TextUtils.isEmpty(bean.getProfile().getNew_contract_lease_url())) {  //租赁合同
                dialog_faceVerify = new Dialog_FaceVerify((HomeActivity) getActivity(), this, bean.getProfile().getName(), bean.getProfile().getIdcardno(), 9);
                dialog_faceVerify.show();
            } else {
                // With no URL pending, the same qcpic and collectflag checks as the offline branch
                // decide between types 3 and 4; if neither applies, CheckTrans(0) reloads the
                // list.
                if (bean.getProfile().getRole() != 2 && TextUtils.isEmpty(bean.getProfile().getQcpic())) {
                    dialog_faceVerify = new Dialog_FaceVerify((HomeActivity) getActivity(), this, bean.getProfile().getName(), bean.getProfile().getIdcardno(), 3);
                    dialog_faceVerify.show();
                } else if (bean.getProfile().getCollectflag() == 0) {
                    dialog_faceVerify = new Dialog_FaceVerify((HomeActivity) getActivity(), this, bean.getProfile().getName(), bean.getProfile().getIdcardno(), 4);
                    dialog_faceVerify.show();
                } else {
                    CheckTrans(0);
                }
            }
        }
    }


    private void checkSheetDoing() {
        // Only clears the flag after the first successful list load; nothing else runs here.
        if (isFirstCheck) {
            isFirstCheck = false;
        }
    }

    /**
     * Types 3 to 5 mark their step as done in the in-memory profile and re-run checkInfo. For
     * example, CheckTrans(3) sets qcpic to a non-empty string, so checkInfo moves on to type 4 if
     * collectflag is 0. Any other type forces a list request.
     */
    public void CheckTrans(int type) {
        if (type == 3) {
            bean.getProfile().setQcpic("null");
        } else if (type == 4) {
            bean.getProfile().setCollectflag(1);
        } else if (type == 5) {
            use_offline_contract = true;
        }

        if (type < 3 || type > 5) {
            setUserVisibleHint(true);
        } else {
            checkInfo();
        }
    }


    @Override
    public void onFail(int type) {
        // On failure of type 0, isLoading and the footer are reset so that the next scroll to the
        // bottom can retry.
        loading.cancle();
        if (type == 0) {
            isLoading = false;
            loadmoreView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onScroll(AbsListView absListView, int first, int visible, int total) {
        // For example, a first position of 10 with 6 visible items gives 16; with 16 items in
        // total the bottom is reached.
        last_index = first + visible;
        total_index = total;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // A page is requested only when the last item, which may be the footer, is on screen,
        // scrolling has stopped, and no load-more is pending.
        if (last_index == total_index && scrollState == SCROLL_STATE_IDLE && !isLoading) {
            isLoading = true;
            loadmoreView.setVisibility(View.VISIBLE);
            // With an empty list, lastId keeps its current value.
            if (datas.size() > 0) {
                lastId = datas.get(datas.size() - 1).getSeqid();
            }
            setUserVisibleHint(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class inflates the view, so lv is available before
        // initView uses it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 8888 re-checks the install permission. If it is still missing, the existing
        // prompt is reshown or a new one created; once granted, the prompt is closed and the
        // update dialog shown.
        if (requestCode == 8888) {
            LogUtil.logI("isGranted" + (!APKInstall.isGranted(getActivity())));
            if (!APKInstall.isGranted(getActivity())) {
                if (null != dialogSetting) {
                    if (!dialogSetting.isShowing()) {
                        dialogSetting.show();
                    }
                } else {
                    dialogSetting = new DialogSetting(getActivity(), Fragment_1.this, "系统检测到你未打开安装更新新版本app权限，建议您前往开启，否则将影响本次更新安装", 0);
                    dialogSetting.show();
                }


            } else {
                if (null != dialogSetting && dialogSetting.isShowing()) {
                    dialogSetting.dismiss();
                }
                Dialog_Updata updata = new Dialog_Updata(getActivity(), CheckUpdata.apk.getForceUpdate() == 0, "更新版本 v " + CheckUpdata.apk.getVerdsionName(), CheckUpdata.apk.getUpdateLog(), CheckUpdata.apk.getvUrl());
                updata.show();

            }



        }else if (requestCode == 9999) {
            // Request code 9999 comes back from the screens faceVerify opens. The step dialog is
            // hidden and the profile is refreshed after a delay.
            if (null != dialog_faceVerify) {
                dialog_faceVerify.hide();
            }
            updateUser();
        } else {
            // Every other request code, including 1 from the item click, reloads the list from the
            // first page.
            lastId = "";
            setUserVisibleHint(true);
        }
    }

    private void updateUser() {
        // Shows a non-cancelable message for a fixed 3 seconds and then calls updateUserInfo.
        // onTick is empty, so only onFinish has an effect.
        ProgressDialog dialog_progress = new ProgressDialog(getActivity());
        dialog_progress.setCancelable(false);
        dialog_progress.setCanceledOnTouchOutside(true);
        dialog_progress.setMessage("正在同步操作结果，请稍候...");
        dialog_progress.show();
        new CountDownTimer(3 * 1000, 3 * 1000) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                dialog_progress.dismiss();
                updateUserInfo();
            }
        }.start();

    }

    /**
     * Opens the screen for a dialog type code. URL types open Act_AgentWeb with the matching
     * profile URL, and type 3 opens the photo screen, all with request code 9999 so that returning
     * triggers updateUser. Type 5 and unknown codes start nothing.
     */
    public void faceVerify(int type) {
        if (type == 0) {
            String mUrl = bean.getProfile().getFadada_sign();
            startActivityForResult(new Intent(getActivity(), Act_AgentWeb.class).putExtra("url", mUrl), 9999);
        } else if (type == 1) {  //司机协议
            String mUrl = bean.getProfile().getDriver_url();
            startActivityForResult(new Intent(getActivity(), Act_AgentWeb.class).putExtra("url", mUrl), 9999);
        } else if (type == 2) {
            String mUrl = bean.getProfile().getLease_url();
            startActivityForResult(new Intent(getActivity(), Act_AgentWeb.class).putExtra("url", mUrl), 9999);
        } else if (type == 3) {
            Intent intent = new Intent(getActivity(), Act_BigPhoto_ZY.class);
            intent.putExtra("TITLE", "道路运输从业资格证");

            startActivityForResult(intent, 9999);
        } else if (type == 4) {
            // Type 4 uses startActivity rather than startActivityForResult, so no 9999 result or
            // updateUser follows.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("http://download1.bankcomm.com/mobs/download/client/android/jtyh.apk");
            intent.setData(content_url);
            startActivity(intent);
        } else if (type == 6) {//主车
            String mUrl = bean.getProfile().getContracting_url();
            startActivityForResult(new Intent(getActivity(), Act_AgentWeb.class).putExtra("url", mUrl), 9999);
        } else if (type == 7) {//依赖车
            String mUrl = bean.getProfile().getContract_rely_url();
            startActivityForResult(new Intent(getActivity(), Act_AgentWeb.class).putExtra("url", mUrl), 9999);
        } else if (type == 8) {//自有车
            String mUrl = bean.getProfile().getContract_own_url();
            startActivityForResult(new Intent(getActivity(), Act_AgentWeb.class).putExtra("url", mUrl), 9999);
        } else if (type == 9) {  //租赁合同
            String mUrl = bean.getProfile().getNew_contract_lease_url();
            startActivityForResult(new Intent(getActivity(), Act_AgentWeb.class).putExtra("url", mUrl), 9999);
        }
    }

    private void initProgress() {
        // Any previous dialog is dismissed before being replaced, so repeated calls never leave
        // one on screen.
        if (this.progressDlg != null) {
            this.progressDlg.dismiss();
        }

        // Both branches build the same dialog; only versions below ICE_CREAM_SANDWICH also force
        // the inverse background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.progressDlg = new ProgressDialog(getActivity());
        } else {
            this.progressDlg = new ProgressDialog(getActivity());
            this.progressDlg.setInverseBackgroundForced(true);
        }

        this.progressDlg.setMessage("加载中...");
        this.progressDlg.setIndeterminate(true);
        this.progressDlg.setCanceledOnTouchOutside(false);
        this.progressDlg.setCancelable(true);
        this.progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // This later call overrides the earlier setCancelable(true), so the dialog ends up
        // non-cancelable.
        this.progressDlg.setCancelable(false);
    }

}
