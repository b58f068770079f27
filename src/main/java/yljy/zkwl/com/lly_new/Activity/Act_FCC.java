package yljy.zkwl.com.lly_new.Activity;

import android.widget.TextView;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.R;

/** The car-resource (车源) screen around Fragment_FC_1/Fragment_FC_2; shows how many car resources are the driver's own. */
public class Act_FCC extends BaseActivity {
    TextView tv_count;

    @Override
    protected void initView() {
        bindView(R.layout.act_fcc);
        setTitle("车源");
        tv_count = (TextView) findViewById(R.id.tv_count);
    }

    @Override
    protected void initData() {
    }

    public void setCount(int count) {
        tv_count.setText("我的车源(" + count + ")");
    }
}
