/*
 * Collects a note from the user and returns it to the calling screen. An empty field gets a
 * centred toast. Otherwise the text is returned under the extra "memo" with result code 500 and
 * the screen closes, so the caller must test for 500 rather than RESULT_OK.
 */
package com.meltenex.yljy.startNew.cityfreight;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.utils.ToastUtils;

/**
 * 填写备注
 */
public class MemoActivity extends MyActivity {

    @BindView(R.id.memo_et)
    EditText memoEt;
    @BindView(R.id.button1)
    Button button1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo);
        // Binding has to follow setContentView, because the annotated views only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        setMyTitle("备注信息", true, "", "", -1);
    }

    @OnClick(R.id.button1)
    public void onViewClicked() {
        if (memoEt.getText().toString().equals("")){
            ToastUtils.showCenterToastMessage(this, "请输入备注信息");
        }else {
            Intent intent = new Intent();
            intent.putExtra("memo",memoEt.getText().toString());
            setResult(500,intent);
            finish();
        }
    }
}
