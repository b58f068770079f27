/*
 * Shows the current user's personal QR code in a window sized as a centred dialog. onCreate sets
 * the layout and calls initView, which fills the portrait, name, company and authentication
 * badges, then resizes the window. onCreate then takes the "zkh" intent extra, wraps it in a
 * person-type QrParam, and turns it into a URL with AppUtils.qrURL. Finally it renders that URL as
 * a 350×350 bitmap drawn in the top_nav_bg colour.
 */
package com.meltenex.yljy.ui.personalCenter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.personalCenter.model.QrParam;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.RoundAngleImageView;

public class MyEwmAct extends MyActivity {
    private ImageView ewmImgView;
    private RoundAngleImageView personPicImgView;
    private TextView nameTextView, companyView;
    private String zkhNo;
    private int oldLight;
    private boolean autoLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.personal_my_ewm);
        initView();
        zkhNo = getIntent().getStringExtra("zkh");
        QrParam qrParam = new QrParam();
        qrParam.setMcode(zkhNo);
        qrParam.setType(QrParam.QR_TYPE_PERSON);
        String mCodeUrl = AppUtils.qrURL(qrParam);
        // The bitmap size is fixed at 350 by 350 pixels regardless of the screen, and the code
        // colour comes from the app's navigation-bar colour.
        Bitmap imgMap = AbImageUtil.quickMark(mCodeUrl, 350, 350, getResources().getColor(R.color.top_nav_bg));
        ewmImgView.setImageBitmap(imgMap);
    }

    public void initView() {
        UserInfo userInfo = AppUtils.getCurrentUser(this);

        ewmImgView = (ImageView) findViewById(R.id.ewmImgView);
        personPicImgView = findViewById(R.id.personPicImgView);

        nameTextView = findViewById(R.id.nameTextView);
        companyView = findViewById(R.id.companyView);

        // All four values must be non-null; if any one is missing, none of the portrait, name or
        // company is set, and the layout defaults remain.
        if (userInfo != null && userInfo.getPortrait() != null && userInfo.getName() != null && userInfo.getComname() != null) {
            AppUtils.imageDownloader(this, personPicImgView, R.drawable.person_pic, userInfo.getPortrait());
            nameTextView.setText(userInfo.getName());
            companyView.setText(userInfo.getComname());
        }

        // The badges are checked independently of the profile fields above, so a badge can appear
        // next to an empty name or company.
        if (AppUtils.authRealName(this)) {
            Drawable right = getResources().getDrawable(R.drawable.icon_rz_sm);
            nameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        }

        if (AppUtils.authCompany(this)) {
            Drawable right = getResources().getDrawable(R.drawable.icon_qiye);
            companyView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        }

        if(autoLight){
        }

        // The window takes a share of the display: a 1080×1920 display gives a 972-pixel-wide,
        // 1344-pixel-high window.
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.7);   //高度设置为屏幕的0.7
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        p.alpha = 1.0f;      //设置本身透明度
        // alpha keeps the window itself fully opaque, while dimAmount sets how dark the content
        // behind it becomes.
        p.dimAmount = 0.8f;      //设置黑暗度

        getWindow().setAttributes(p);     //设置生效
        getWindow().setGravity(Gravity.CENTER);  //设置居中
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
