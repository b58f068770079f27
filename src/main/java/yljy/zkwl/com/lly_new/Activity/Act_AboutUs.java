/*
 * Shows the about screen: it inflates its layout, writes the installed package's version name
 * after the app name in the version label, and passes a fixed number to the base class's call
 * helper when the call row is tapped.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.R;

public class Act_AboutUs extends BaseActivity{
    @BindView(R.id.tv_version)
    TextView tv_version;
    @Override
    protected void initView() {
        bindView(R.layout.act_aboutus);
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageinfo = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
            tv_version.setText("连连运 v"+packageinfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tv_version.setText("连连运 v");
        }
    }

    @Override
    protected void initData() {

    }
    //拨打电话直接 给他拨打电话
    @OnClick({R.id.ll_calltel})
    public void goCustomerService(View v){
        goCustomerService(v,"01000000000");
    }

}
