package com.meltenex.yljy.utils;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltenex.yljy.base.util.AbDialogUtil;

/**
 * The upload progress dialog: showProgressBar opens it (as AbDialogUtil's dialog, so the
 * screen's removeDialog closes it), setProgressBarText moves it on. One dialog at a time.
 */
public class ProgressUtils {

    private static final int MAX = 100;
    private static ProgressBar progressBar;
    private static TextView numberText;

    public static void showProgressBar(Context mContext) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(MAX);
        numberText = new TextView(mContext);
        numberText.setText("0/" + MAX);
        layout.addView(progressBar);
        layout.addView(numberText);
        AbDialogUtil.showAlertDialog("正在上传", layout, null);
    }

    public static void setProgressBarText(int bytesWritten, int totalSize) {
        if (progressBar == null || totalSize <= 0) {
            return;
        }
        int progress = (int) ((long) bytesWritten * MAX / totalSize);
        progressBar.setProgress(progress);
        numberText.setText(progress + "/" + MAX);
    }
}
