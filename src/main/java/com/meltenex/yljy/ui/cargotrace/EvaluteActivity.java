package com.meltenex.yljy.ui.cargotrace;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.utils.ToastUtils;

/**
 * Rates the other side of a bill ("no"; "evalutetype" sevaluatenew or tevaluatenew): stars and a
 * comment, sent as api/sheetdo/ {no, oper, xingxing, content} (the keys of the older bill
 * evaluation). Closes when the server takes it.
 */
public class EvaluteActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evalute);
        setMyTitle("评价", true, "", "", -1);
        final String no = getIntent().getStringExtra("no");
        final String oper = getIntent().getStringExtra("evalutetype");
        final RatingBar rating = (RatingBar) findViewById(R.id.eval_rating);
        final EditText content = (EditText) findViewById(R.id.eval_content);
        Button submit = (Button) findViewById(R.id.eval_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbRequestParams params = new AbRequestParams();
                params.put("no", no);
                params.put("oper", oper);
                params.put("xingxing", String.valueOf((int) rating.getRating()));
                params.put("content", content.getText().toString());
                AbHttpUtil.getInstance(EvaluteActivity.this).post2("api/sheetdo/", params,
                        new AbStringHttpResponseListener() {
                            @Override
                            public void onSuccess(int statusCode, String body) {
                                ToastUtils.showCenterToastMessage(EvaluteActivity.this, ResultAnalysis.resMsg(body));
                                if (ResultAnalysis.resState(body, EvaluteActivity.this)) {
                                    finish();
                                }
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onFailure(int statusCode, String body, Throwable error) {
                                failureDeal(statusCode, body, error);
                            }
                        });
            }
        });
    }
}
