/*
 * Collects a custom vehicle's name, length, width, height, wheelbase, optional count and type,
 * then hands it to the stowage plan screen. The name starts from the BRAND extra. The type comes
 * from a selection dialog that reports a code, kept in carType, and a label, shown in tv_chexing.
 * Submit checks each field in turn and stops with a message at the first gap. It then builds a
 * CarSelectBean, appends it to the static list in Act_StowagePlan_plant, closes the car list and
 * select screens through their static instances, and finishes itself.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.CarSelectBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.View.Dialog_SelectCarType;

public class Act_AddnewCar extends BaseActivity {
    @BindView(R.id.et_carname)
    EditText et_carname;
    @BindView(R.id.et_carchangdu)
    EditText et_carchangdu;
    @BindView(R.id.et_carkuandu)
    EditText et_carkuandu;
    @BindView(R.id.et_cargaodu)
    EditText et_cargaodu;
    @BindView(R.id.et_carzhouju)
    EditText et_carzhouju;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.tv_chexing)
    TextView tv_chexing;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    /**
     * Type code from the last dialog pick; it is empty until one is made and is passed into each
     * new dialog as the current choice.
     */
    String carType="";
    Dialog_SelectCarType dialog_car;
    @Override
    protected void initView() {
        bindView(R.layout.act_addnewcar);
    }

    @Override
    protected void initData() {
        et_carname.setText(getIntent().getStringExtra("BRAND"));
        tv_chexing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is built on each tap, seeded with the current code.
                Dialog_SelectCarType dialog_selectCarType=new Dialog_SelectCarType(Act_AddnewCar.this,carType);
                dialog_selectCarType.show();
                dialog_selectCarType.setOnSelectListener(new Dialog_SelectCarType.OnSelectListener() {
                    @Override
                    public void select(String s,String v) {
                        // The code is what is saved as the bean's level; the label only updates
                        // the screen, and the submit check reads that label.
                        carType=s;
                        tv_chexing.setText(v);
                    }
                });
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in screen order, and the first empty trimmed value stops the
                // submit, so one message shows per tap.
                if (TextUtils.isEmpty(et_carname.getText().toString().trim())){
                    Toast.makeText(Act_AddnewCar.this,"请输入车型名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_carchangdu.getText().toString().trim())){
                    Toast.makeText(Act_AddnewCar.this,"请输入车型长度",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_carkuandu.getText().toString().trim())){
                    Toast.makeText(Act_AddnewCar.this,"请输入车型宽度",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_cargaodu.getText().toString().trim())){
                    Toast.makeText(Act_AddnewCar.this,"请输入车型高度",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_carzhouju.getText().toString().trim())){
                    Toast.makeText(Act_AddnewCar.this,"请输入车型轴距",Toast.LENGTH_SHORT).show();
                    return;
                }
                // A type counts as chosen once the label no longer equals this prompt, so this
                // literal must match the label's starting text.
                if (tv_chexing.getText().toString().equals("请选择车型")){
                    Toast.makeText(Act_AddnewCar.this,"请选择车型",Toast.LENGTH_SHORT).show();
                    return;
                }
                CarSelectBean carSelectBean=new CarSelectBean();
                carSelectBean.setName(et_carname.getText().toString().trim());
                // Name and brand both take the name field's text.
                carSelectBean.setBrand(et_carname.getText().toString().trim());
                // The icon is not edited here; it passes through from the launching screen's ICON
                // extra.
                carSelectBean.setIcon(getIntent().getStringExtra("ICON"));
                carSelectBean.setLongth(et_carchangdu.getText().toString().trim());
                carSelectBean.setWidth(et_carkuandu.getText().toString().trim());
                carSelectBean.setHeight(et_cargaodu.getText().toString().trim());
                carSelectBean.setWheelBase(et_carzhouju.getText().toString().trim());
                // An empty count means a random count. Otherwise the text is parsed as an int, and
                // a value that does not parse as an int is rejected with a message.
                if (TextUtils.isEmpty(et_num.getText().toString().trim())){
                    carSelectBean.setRandomNum(true);
                }
                else{
                    carSelectBean.setRandomNum(false);
                    try {
                        carSelectBean.setNum(Integer.parseInt(et_num.getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        Toast.makeText(Act_AddnewCar.this,"请输入正确的数量",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                carSelectBean.setLevel(carType);
                // The result goes back by appending to a static list rather than through an
                // activity result, so it stays there after this screen closes.
                Act_StowagePlan_plant.datas.add(carSelectBean);
                // Closes the car list screen and, when one is registered, the select screen,
                // before this one finishes.
                Act_CarList.instance.finish();
                if (Act_SelectCar.instance!=null){
                    Act_SelectCar.instance.finish();
                }
                FinishAct(Act_AddnewCar.this);
            }
        });
    }
}
