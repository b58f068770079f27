/*
 * Reads NFC tags while this screen is in front. On each resume it checks NFC: it reports a device
 * without NFC, opens NFC settings once if NFC is off, and otherwise enables foreground dispatch.
 * Dispatched tags come back as new intents, whose content NfcUtils.processIntent turns into the
 * text shown. Dispatch is disabled on pause.
 */
package com.meltenex.yljy.cargotrace;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;

import com.meltenex.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.mdp.NfcUtils;

public class NfcActivity extends MyActivity {
    /**
     * Targets this same activity class, so dispatched tag intents come back to it.
     */
    private PendingIntent mPendingIntent;//意图
    NfcAdapter mNfcAdapter;//nfc适配器
    TextView tipTV;
    /**
     * Never reset, so the settings page opens at most once for the life of this instance.
     */
    private boolean mNfcSettingsShown;//是否已跳转过设置页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_layout);
        setMyTitle("读取标签", true, "", "", -1);
        tipTV = (TextView) findViewById(R.id.nfc_tip);
        //获取默认nfc适配器
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        //获取用于处理匹配到标签的intent
        mPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcCheck();
    }

    /**
     * 检测是否支持nfc
     */
    private void NfcCheck() {
        //设备不支持NFC
        if (mNfcAdapter == null) {
            tipTV.setText("该手机不支持nfc功能");
        }
        //nfc功能未开启时跳转到设置页面
        else if (!mNfcAdapter.isEnabled()) {
            tipTV.setText("nfc功能没有被打开,请手动开启");
            // The settings page is opened only once while NFC stays off.
            if (!mNfcSettingsShown) {
                mNfcSettingsShown = true;
                Intent setNfc = new Intent(Settings.ACTION_NFC_SETTINGS);
                startActivity(setNfc);
            }
        } else {
            //第一个参数是上下文,第二个参数是PendingIntent实例,用来封装intent对象
            //过滤器和技术列表都为null，接受全部意图
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter is null on devices without NFC. Otherwise dispatch is disabled on every
        // pause, even when NFC was off and it was never enabled.
        if (mNfcAdapter != null) {
            //关闭前台调度系统
            mNfcAdapter.disableForegroundDispatch(this);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        //加上这一句将新的意图赋给activity的意图
        setIntent(intent);
        /**
         * getIntent().getAction()
         * ACTION_NDEF_DISCOVERED：在某个标签里发现了NDEF格式数据
         * ACTION_TECH_DISCOVERED：没找到去使用这个标签的Activity，就让使用这个标签的Activity列表
         * ACTION_TAG_DISCOVERED：做了前两个action后，还没找到可用的，就执行这一个
         */
        Log.i(TAG, "onNewIntent: " + getIntent().getAction());
        // Reads the intent just set, so the shown text always comes from the latest tag.
        String msg = NfcUtils.processIntent(getIntent());
        //更新界面显示内容
        tipTV.setText(msg);
    }


}
