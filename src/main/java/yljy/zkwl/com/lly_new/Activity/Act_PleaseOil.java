/*
 * Lets a user fill in and submit a fuel request with vehicle state, plate number, start and end
 * places, departure time and an optional memo. On start, initData asks the server for the user's
 * earlier requests (code 1001). If any come back, a dialog lets the user pick one. The pick fills
 * the form and stores that entry's id in orderId and its position in index. Submit checks the form
 * and posts it (code 1002), and it sends the id only while the picked entry's compared fields are
 * unchanged. On a true result it opens the record screen and closes itself.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.BindView;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.Model.PleaseOil;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.View.Dialog_SelectCarTypeFromBottom;
import yljy.zkwl.com.lly_new.View.Dialog_SelectOrder;

public class Act_PleaseOil extends BaseActivity {
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.et_carcph)
    EditText et_carcph;
    @BindView(R.id.et_start)
    EditText et_start;
    @BindView(R.id.et_stop)
    EditText et_stop;
    @BindView(R.id.et_des)
    EditText et_des;
    /**
     * Id of the earlier request picked in the dialog. It stays empty when nothing was picked or
     * when Submit finds the form edited, and then no "id" key is sent.
     */
    String orderId = "";

    @Override
    protected void initView() {
        bindView(R.layout.act_pleaseoil);
    }

    @Override
    protected void initData() {

        Map<Object, Object> map = new HashMap<>();
        map.put("oper", "list");
        map.put("model", "RequestOil");
        LoginBean loginBean = JSON.parseObject((String) SpUtils.get(this, "loginfo", ""), LoginBean.class);
        map.put("userid", loginBean.getProfile().getCode());
        // The reply is parsed as PleaseOil and comes back to getData with request code 1001, where
        // it may open the pick dialog.
        sendHttp(1001, "api/appdo/", map, PleaseOil.class);


    }

    public void selectCartype(View view) {
        Dialog_SelectCarTypeFromBottom bottom = new Dialog_SelectCarTypeFromBottom(this);
        bottom.show();
        bottom.setOnSelectListener(new Dialog_SelectCarTypeFromBottom.OnSelectListener() {
            @Override
            public void select(int i) {
                // The chosen constant sets the label, and that label text is later sent as
                // vehstatus. selectAll writes both states into one string, and any other value
                // leaves the text unchanged.
                switch (i) {
                    case Dialog_SelectCarTypeFromBottom.selectAll:
                        tv_cartype.setText("重驶  ，  空驶");
                        break;
                    case Dialog_SelectCarTypeFromBottom.select1:
                        tv_cartype.setText("重驶");
                        break;
                    case Dialog_SelectCarTypeFromBottom.select2:
                        tv_cartype.setText("空驶");
                        break;
                }
            }
        });
    }

    public void showTimeSelect(View view) {


        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Submit sends this text as starttime. The format keeps seconds even though the
                // picker has no seconds column, so whatever seconds the Date carries are written
                // too.
                String str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                tv_time.setText(str);
            }
        })
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(16)//滚轮文字大小
                .setTitleSize(12)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕,点在控件外部范围时,是否取消显示
                .isCyclic(false)//是否循环滚动
                .setSubmitColor(0xFF515151)//确定按钮文字颜色
                .setSubCalSize(14)
                .setCancelColor(0xFF818181)//取消按钮文字颜色
                .setTitleBgColor(0xFFF2F3F4)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setLineSpacingMultiplier(2.2f)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月 ", "日 ", ":", "", "")
                .isCenterLabel(true)
                .isDialog(false)//是否显示为对话框样式
                .build();


        pvTime.show();
    }

    public void goRecord(View view) {
        startAct(Act_plRecord.class);
    }

    public void Submit(View view) {
        // The two pickers block submission while they still show their prompt text; the three
        // text boxes, whose prompts are hints, block it while they are empty.
        if (tv_cartype.getText().toString().trim().equals("请选择车辆状态")) {
            Toast.makeText(this, "请选择车辆状态", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_carcph.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_start.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请输入出发地", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_stop.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请输入目的地", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv_time.getText().toString().trim().equals("请选择出发时间")) {
            Toast.makeText(this, "请选择出发时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // index is the picked position plus one, so index 1 reads entry 0. If the vehicle state,
        // plate, start or end differs from that entry, the id is dropped and the request goes
        // without one. The departure time is not compared, so changing only the time keeps the id.
        if (index != 0) {
            if (!tv_cartype.getText().toString().trim().equals(data.getObjs().get(index - 1).getCarState())) {
                orderId = "";
            }
            if (!et_carcph.getText().toString().trim().equals(data.getObjs().get(index - 1).getCarNumber())) {
                orderId = "";
            }
            if (!et_start.getText().toString().trim().equals(data.getObjs().get(index - 1).getStartPlace())) {
                orderId = "";
            }
            if (!et_stop.getText().toString().trim().equals(data.getObjs().get(index - 1).getStopPlace())) {
                orderId = "";
            }
        }

        // The id and memo are optional keys that are added only when non-empty. The other five
        // values were all checked above.
        Map<Object, Object> map = new HashMap<>();
        map.put("oper", "add");
        map.put("model", "RequestOil");
        LoginBean loginBean = JSON.parseObject((String) SpUtils.get(this, "loginfo", ""), LoginBean.class);
        map.put("userid", loginBean.getProfile().getCode());
        map.put("vehstatus", tv_cartype.getText().toString().trim());
        map.put("plateno", et_carcph.getText().toString().trim());
        map.put("startaddr", et_start.getText().toString().trim());
        map.put("endaddr", et_stop.getText().toString().trim());
        map.put("starttime", tv_time.getText().toString().trim());
        if (!TextUtils.isEmpty(orderId)) {
            map.put("id", orderId);
        }
        if (!TextUtils.isEmpty(et_des.getText().toString().trim())) {
            map.put("memo", et_des.getText().toString().trim());
        }
        // The reply comes back to getData as code 1002.
        sendHttp(1002, "api/appdo/", map, PleaseOil.class);
    }

    /**
     * Holds the latest server reply. It starts as an empty object rather than null, and the dialog
     * listener reads entries from it by position.
     */
    PleaseOil data = new PleaseOil();

    @Override
    public void getData(int requestCode, Object response) {
        super.getData(requestCode, response);
        switch (requestCode) {
            case 1001:
                data = (PleaseOil) response;
                // An empty list shows no dialog and leaves index at 0, so Submit later sends no
                // id.
                if (data.getObjs().size() == 0) return;
                Dialog_SelectOrder order = new Dialog_SelectOrder(this, data.getObjs());
                order.show();
                order.setOnSelectListener(new Dialog_SelectOrder.OnSelectListener() {
                    @Override
                    public void onSelect(int i) {
                        // Stored one higher than the position so that 0 can mean that nothing was
                        // picked.
                        index = i + 1;
                        tv_cartype.setText(data.getObjs().get(i).getCarState());
                        et_carcph.setText(data.getObjs().get(i).getCarNumber());
                        et_start.setText(data.getObjs().get(i).getStartPlace());
                        et_stop.setText(data.getObjs().get(i).getStopPlace());
                        tv_time.setText(data.getObjs().get(i).getStartTime());
                        orderId = data.getObjs().get(i).getId();
                    }
                });
                break;
            case 1002:
                // Only a true result moves on. On false the form stays as it is so the user can
                // try again.
                if (((BaseBean) response).getResult()) {
                    startAct(Act_plRecord.class);
                    finish();
                }

                break;
        }
        // Both replies end up in data because each was requested as PleaseOil. The early return
        // for an empty list skips this line, but data was already set at the top of that branch.
        data = (PleaseOil) response;
    }

    /**
     * 0 means no earlier request was picked, and any other value is set by onSelect.
     */
    int index = 0;

    /**
     * 判断手机号
     */
    public static boolean isMobile(String mobiles) {
        // Matches the whole string: a three-digit prefix from the listed set, then exactly eight
        // digits, eleven digits in all. For example, 13812345678 passes, while a ten-digit number
        // fails.
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 判断车牌号
     */
    public static boolean isCarnumberNO(String carnumber) {
        // 省份简称或字母 + 地区字母 + 新能源（D/F）或普通序号，末位可为挂、学、警、港、澳
        String regex = "([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}(([0-9]{5}[DF])|([DF]([A-HJ-NP-Z0-9])[0-9]{4})))|([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]{1})";
        // String.matches needs the whole string to fit one alternative. One is the eight-character
        // form ending in D or F, such as 京A12345D. The other is the seven-character form whose
        // last place may hold a listed suffix, such as 京A1234学. A null argument throws
        // NullPointerException.
        return carnumber.matches(regex);
    }

}
