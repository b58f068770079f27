/*
 * Dialog-style screen that asks for a count and sends the answer as a Bundle on the default
 * EventBus, not as an activity result. Cancel posts a Bundle with "type" 400. OK posts "type" 401
 * with the entered text under "prieces", unless the field is empty. Both paths then finish the
 * activity. The activity registers on EventBus in onCreate and unregisters in onDestroy.
 */
package com.meltenex.yljy.startNew.cityfreight;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ChooseGoodsPriceAct extends MyActivity implements View.OnClickListener {
    private TextView btn_cancle;
    private TextView btn_ok;
    private EditText et_prices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_prices);
        // EventBus throws if the same subscriber is registered twice, so registration only happens
        // when it is not already in place.
        if(!EventBus.getDefault().isRegistered(this)){//加上判断
            EventBus.getDefault().register(this);
        }
        initView();
    }

    void initView(){
        btn_cancle = (TextView) findViewById(R.id.btn_cancle);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        et_prices = (EditText) findViewById(R.id.et_prices);
        btn_cancle.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        et_prices.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // This Bundle is used only by the cancel branch; the OK branch builds its own.
        Bundle bundle =  new Bundle();
        switch (view.getId()){
            case R.id.btn_cancle:
                bundle.putInt("type",400);
                EventBus.getDefault().post(bundle);
                finish();
                break;
            case R.id.btn_ok:
                // Only an exactly empty field is rejected; any other text, including spaces, is
                // posted unchanged.
                if(et_prices.getText().toString().equals("")){
                    ToastUtils.showCenterToastMessage(this,"请输入件数");
                }else {
                    Bundle bundle1 =  new Bundle();
                    bundle1.putInt("type",401);
                    // Subscribers must read the value under this exact key, as a String.
                    bundle1.putString("prieces",et_prices.getText().toString());
                    EventBus.getDefault().post(bundle1);
                    finish();
                }

                break;
            case R.id.et_prices:
                // Tapping the field asks for the soft keyboard and for the window to resize, so
                // the buttons are not hidden behind the keyboard.
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the finished activity is no longer held as a
        // subscriber.
        EventBus.getDefault().unregister(this);
    }
}
