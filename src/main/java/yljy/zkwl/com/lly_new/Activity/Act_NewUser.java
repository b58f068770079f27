/*
 * Shows the new-user layout and loads no data.
 */
package yljy.zkwl.com.lly_new.Activity;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.R;

public class Act_NewUser extends BaseActivity {
    @Override
    protected void initView() {
        bindView(R.layout.act_newuser);

    }

    @Override
    protected void initData() {

    }
}
