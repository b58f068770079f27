/*
 * Asks the user to confirm cancelling a vehicle's network listing and, once confirmed, posts the
 * cancellation to api/transcapamodify/. Each instance works in one of two modes fixed by its
 * factory: a single vehicle given by plateno and tccode, or a list of row maps picked by index.
 * cancleNet(int, listener) stores the index and listener and shows the dialog; the positive button
 * resolves the tccode and calls the private overload. On an accepted response a refresh broadcast
 * is sent and the listener receives the same index.
 */
package com.meltenex.yljy.ui.myLogistics.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 取消车辆的报网
 */
public class VehNetCancle {
    private static String TAG = "VehNetCancle";

    private AbHttpUtil mAbHttpUtil = null;
    private FragmentActivity mActivity;

    /**
     * Set on each public cancleNet call and read later in the success callback; a null listener is
     * allowed and skipped.
     */
    private OnCancleNetListener netCancleNetListtener;
    private String tccode;//取消网的标志，只有一辆车
    private LayoutInflater mInflater;

    private String plateno;//取消网的车辆

    /**
     * Index into transDataList in list mode; in single mode it is only echoed back to the
     * listener.
     */
    private int opreaIndex;
    private List<HashMap<String, Object>> transDataList;//多个车辆取消网时使用

    /**
     * Single-vehicle mode: transDataList stays null, and that null is how later code picks this
     * mode.
     */
    private VehNetCancle(FragmentActivity mActivity, AbHttpUtil mAbHttpUtil, String plateno, String tccode) {
        this.mActivity = mActivity;
        this.mInflater = LayoutInflater.from(mActivity);
        this.mAbHttpUtil = mAbHttpUtil;
        this.plateno = plateno;
        this.tccode = tccode;
    }

    /**
     * List mode: plateno and tccode stay null, and each row map needs "plateno" and "code"
     * entries.
     */
    private VehNetCancle(FragmentActivity mActivity, AbHttpUtil mAbHttpUtil, List<HashMap<String, Object>> transDataList) {
        this.mActivity = mActivity;
        this.mInflater = LayoutInflater.from(mActivity);
        this.mAbHttpUtil = mAbHttpUtil;
        this.transDataList = transDataList;
    }

    public static VehNetCancle newInstance(FragmentActivity mActivity, AbHttpUtil mAbHttpUtil, List<HashMap<String, Object>> transDataList) {
        return new VehNetCancle(mActivity, mAbHttpUtil, transDataList);
    }

    public static VehNetCancle newInstance(FragmentActivity mActivity, AbHttpUtil mAbHttpUtil, String plateno, String tccode) {
        return new VehNetCancle(mActivity, mAbHttpUtil, plateno, tccode);
    }

    /**
     * 弹出确认框，确认后取消车辆报网
     */
    public void cancleNet(int opreaIndex_, OnCancleNetListener netCancleNetListtener) {
        // Kept in fields because the dialog callback and the HTTP callback run later and read them
        // from there.
        this.opreaIndex = opreaIndex_;
        this.netCancleNetListtener = netCancleNetListtener;
        StringBuilder sb = new StringBuilder();
        sb.append("您确定要取消  ");
        // A non-null list selects list mode, and opreaIndex must lie within its bounds or get
        // throws. For example, index 1 reads the second map's "plateno".
        if (transDataList != null) {
            sb.append(AbStrUtil.obj2Str(transDataList.get(opreaIndex).get("plateno")));
        } else {
            sb.append(this.plateno);
        }
        sb.append(" 的车辆报网吗?");

        View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
        TextView textV = (TextView) view.findViewById(R.id.msgTextView);
        textV.setText(sb.toString());
        AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                // This local shadows the field, which is why single mode reads
                // VehNetCancle.this.tccode.
                String tccode = "";
                if (transDataList != null) {
                    HashMap<String, Object> map = transDataList.get(opreaIndex);
                    tccode = AbStrUtil.obj2Str(map.get("code"));
                } else {
                    tccode = VehNetCancle.this.tccode;
                }
                cancleNet(tccode);
            }

            // Declining sends no request and leaves the listener uncalled.
            @Override
            public void onNegativeClick() {
            }
        });

    }

    private void cancleNet(String tccode) {
        AbRequestParams prarms = new AbRequestParams();
        // Both check flags are sent as "0" together with the chosen tccode.
        prarms.put("cityincheck", "0");
        prarms.put("trunkincheck", "0");
        prarms.put("tccode", tccode);
        mAbHttpUtil.post2("api/transcapamodify/", prarms, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // 判断返回状态
                if (ResultAnalysis.resState(content, mActivity)) {
                    ResultAnalysis.str2json(content);
                    // Exceptions from the broadcast or the listener are printed and swallowed, so
                    // they never reach the HTTP layer.
                    try {

                        // 发送广播通知界面刷新
                        Intent intent2 = new Intent();
                        intent2.setAction(Constant.BROADCAST_BANCHE_HUODI_UPDATE);
                        mActivity.sendBroadcast(intent2);

                        if (netCancleNetListtener != null) {
                            netCancleNetListtener.cancleNetSuccess(opreaIndex);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                // The progress dialog shown here is removed again in onFinish.
                MyActivity.handle.showProgressDialog("正在执行操作...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                MyActivity.handle.removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Failures are only logged; the listener is not notified.
                Log.d(TAG, "onFailure");
            }
        });
    }

    /**
     * 取消车辆成功监听
     */
    public interface OnCancleNetListener {
        /**
         * position is the opreaIndex that was passed to the public cancleNet call.
         */
        void cancleNetSuccess(int position);
    }
}
