/*
 * Settings screen that shows the app's version name and reacts to three clicks: change password,
 * check for an update, and log out. Logging out posts to api/logout/ tagged with request id 1002.
 * When getData later gets that id, it clears stored preferences and restarts at Act_Start in a
 * fresh task. The click handling relies on the views bound by bindView in initView.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.APKVersionCodeUtils;
import yljy.zkwl.com.lly_new.Util.CheckUpdata;
import yljy.zkwl.com.lly_new.Util.SpUtils;

public class Act_Setting extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.changePwd_layout)
    LinearLayout changePwdLayout;
    @BindView(R.id.updateVersion_layout)
    LinearLayout updateVersionLayout;
    @BindView(R.id.logout_btn)
    Button logoutBtn;

    @Override
    protected void initView() {
        bindView(R.layout.act_setting);
        // Runs after bindView(R.layout.act_setting) so that tv_version already refers to the
        // inflated view.
        tv_version.setText(APKVersionCodeUtils.getVerName(getApplicationContext()));
    }
    /**
     * Has the public void (View) signature of a layout onClick handler and does the same as the
     * update row.
     */
    public void checkVersion(View view) {
        CheckUpdata.checkUpdata(Act_Setting.this);
    }
    @Override
    protected void initData() {

    }

    @OnClick({R.id.changePwd_layout ,R.id.updateVersion_layout, R.id.logout_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.changePwd_layout:
                // The change-password row opens Act_Start, tagging the intent with from_page set
                // to 1008.
                startActivity(new Intent(this, Act_Start.class).putExtra("from_page", 1008));
                break;
            case R.id.updateVersion_layout:
                CheckUpdata.checkUpdata(Act_Setting.this);
                break;
            case R.id.logout_btn:
                Map<Object, Object> map = new HashMap<>();
                // The map is empty, so the logout request has no parameters; the id 1002 must
                // match the case in getData or the logout response is ignored.
                sendHttp(1002, "api/logout/", map, BaseBean.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void getData(int quene, Object result) {
        // The base handling runs before the screen-specific branch.
        super.getData(quene, result);
        switch (quene) {
            case 1002:
                // Stored preferences are wiped before navigating away, then the new-task and
                // clear-task flags drop every activity in the old task, so Back cannot return to
                // logged-in screens.
                SpUtils.clear(Act_Setting.this);
                Intent intent = new Intent(Act_Setting.this, Act_Start.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

}
