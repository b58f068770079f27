/*
 * Builds the content view of a result dialog and routes its two buttons back to the host activity
 * through SeeDetailInterface. The constructor takes the context as both a MyActivity and a
 * SeeDetailInterface. init inflates and fills the layout, and onClick then reports a flag to the
 * host, finishing the activity in one path.
 */
package com.meltenex.yljy.ui.grabbill.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.ui.grabbill.GrabLongActNew;

public class GrabDialogView implements View.OnClickListener {
    
    private ImageView close_btn;
    private ImageView grab_icon;
    
    private TextView text1;
    private TextView text;
    
    private TextView saveBtn;
    private SeeDetailInterface listener;
    private int type;
    Context mContext;
    MyActivity activity;
    
    /**
     * The context must be a MyActivity that also implements SeeDetailInterface, or either cast
     * throws ClassCastException.
     */
    public GrabDialogView(Context context) {
        mContext = context;
        activity = ((MyActivity) mContext);
        listener = (SeeDetailInterface)mContext;
    }
    
    /**
     * t1 and t2 are rendered as HTML; an empty or null t1 hides the upper text with GONE so it
     * takes no space.
     */
    public View init(int type,int iconBg,String t1,String t2,String btnStr) {
        this.type = type;
        View dialog_child = View.inflate(mContext, R.layout.grab_dialog_view, null);
        
        close_btn = (ImageView)dialog_child.findViewById(R.id.close_btn);
        grab_icon = (ImageView)dialog_child.findViewById(R.id.grab_icon);
        grab_icon.setImageResource(iconBg);
    
        text = ((TextView)dialog_child.findViewById(R.id.text));
        text.setText(Html.fromHtml(t2));
        text1 = ((TextView)dialog_child.findViewById(R.id.text1));
        if(TextUtils.isEmpty(t1)){
            text1.setVisibility(View.GONE);
        }else{
            text1.setVisibility(View.VISIBLE);
            text1.setText(Html.fromHtml(t1));
        }
        saveBtn = (TextView)dialog_child.findViewById(R.id.close);
        saveBtn.setText(btnStr);
        // In GrabLongActNew the button is INVISIBLE, so it keeps its layout space but gets no
        // click listener, leaving the close icon as the only active control.
        if (activity instanceof GrabLongActNew) {
            saveBtn.setVisibility(View.INVISIBLE);
        } else {
            saveBtn.setVisibility(View.VISIBLE);
            saveBtn.setOnClickListener(this);
        }
        // This runs after btnStr is applied, so for this type the fixed label replaces the
        // caller's text.
        if(type == R.mipmap.grab_fail){
            saveBtn.setText("再抢一次");
        }
        close_btn.setOnClickListener(this);
        return dialog_child;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                // For type 7 the host alone decides what happens; any other type removes the
                // dialog, reports 100 and finishes the host activity.
                if(type==7){
                    listener.onDetail(type);
                }else{
                    AbDialogUtil.removeDialog(mContext);
                    listener.onDetail(100);//弹窗消失自己返回
                    activity.finish();
                }
                break;
            
            case R.id.close:
                listener.onDetail(type);
                break;
            
            default:
                break;
        }
    }
    
    public interface SeeDetailInterface {
    
        void onDetail(int flag);
    }
}
