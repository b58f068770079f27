/*
 * Overrides both BaseActivity setup hooks with empty bodies, adding no views or data.
 */
package yljy.zkwl.com.lly_new.Activity;

import yljy.zkwl.com.lly_new.BaseActivity;

public class Act_Signin_ extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
