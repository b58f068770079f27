package com.meltenex.yljy.base.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.auth.LoginNewAct;

/**
 * Base of the main tabs' fragments: the title bar inside the fragment's own layout (the same
 * ids as MyActivity's title), the customer-service call, and loadData for the data of the tab.
 */
public class MyFragment extends Fragment {

    public TextView titleView, rightText, LeftText;

    /**
     * Fills the title bar of the fragment's view. A left or right image id of 0 or less shows no
     * image. Clicks on the left side go to leftBtnClick, on the right side to rightBtnClick.
     */
    public void setMyTitle(View view, String title, String leftText, int leftImg, String rightTxt, int rightImg) {
        titleView = (TextView) view.findViewById(R.id.title_text);
        titleView.setText(title);
        LeftText = (TextView) view.findViewById(R.id.left_text);
        LeftText.setText(leftText);
        rightText = (TextView) view.findViewById(R.id.right_text);
        rightText.setText(rightTxt);
        View.OnClickListener left = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftBtnClick(v);
            }
        };
        View.OnClickListener right = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightBtnClick(v);
            }
        };
        LeftText.setOnClickListener(left);
        rightText.setOnClickListener(right);
        if (leftImg > 0) {
            ImageView leftBtn = (ImageView) view.findViewById(R.id.left_back_btn);
            leftBtn.setImageResource(leftImg);
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setOnClickListener(left);
        }
        if (rightImg > 0) {
            ImageView rightBtn = (ImageView) view.findViewById(R.id.right_back_btn);
            rightBtn.setImageResource(rightImg);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(right);
        }
    }

    public void leftBtnClick(View view) {
    }

    public void rightBtnClick(View view) {
    }

    /** Loads the tab's data; the fragments call it when they come up or are shown again. */
    protected void loadData() {
    }

    /** Calls the number; asks for the phone permission first when it is not granted. */
    public void telWho(String phone) {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 0);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /** Opens the login screen, as MyActivity.toLogin does. */
    public void toLogin() {
        startActivity(new Intent(getActivity(), LoginNewAct.class));
    }
}
