/*
 * Shows the act_uploadimg layout and nothing else; initData loads no data and no views are wired.
 */
package yljy.zkwl.com.lly_new.Activity;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.R;

public class Act_UploadImg extends BaseActivity{
    @Override
    protected void initView() {
        bindView(R.layout.act_uploadimg);
    }

    @Override
    protected void initData() {

    }
}
