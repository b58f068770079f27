/*
 * Builds the bottom bar of a logistics detail screen: a phone button, a consult button and a row
 * of equal-width operation buttons filled into opreaLayout. Callers pick one of three builders.
 * setBillDetailsOpreaBtn makes buttons from parallel JSON arrays and hands clicks to an
 * OnFragmentBillListener. setJointDistriOpreaBtn does the same but routes each click by its tag
 * through setOpreaBtnEvent, and setPersonOpreaBtn adds fixed buttons for a person's page. The
 * builders and setTelInfo use the views and inflater set in onCreateView, so they must be called
 * only after the view exists. setTelInfo stores the contact numbers and recomputes whether the
 * phone button is enabled, while setTelInfoBill only stores them.
 */
package com.meltenex.yljy.ui.myLogistics.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.wayBills.DefinedBillPlusAct;
import com.meltenex.yljy.wayBills.QuickBillPlusAct;
import com.meltenex.yljy.wayBills.StandardBillPlusAct0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class LogisticsBottomOpreaFrm extends Fragment{
    private OnFragmentInteractionListener mListenter;
    private OnFragmentPersonalListener mPersonalListenter;
    private OnFragmentBillListener mBillListenter;
    private TextView telView,zixunView;
    private LinearLayout opreaLayout,contactLayout;
    private LayoutInflater mInflater;
    private String telphone,userCode,businessphone;//businessphone:货单业务员电话
    /**
     * Gets one entry per known number plus one extra; only its size is read, in initTelNumData.
     */
    private List<HashMap<String,Object>> dataListTel;
    private boolean isCyr=false;
    /**
     * Passes an empty argument bundle, so onCreate finds getArguments() non-null but reads nothing
     * from it.
     */
    public static LogisticsBottomOpreaFrm newInstance() {
        LogisticsBottomOpreaFrm fragment = new LogisticsBottomOpreaFrm();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    public LogisticsBottomOpreaFrm() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept because the builder methods inflate button views later, outside this callback.
        mInflater=inflater;
        View view=inflater.inflate(R.layout.logistics_bottom_fragment, container, false);
        initCommentView(view);
        initEvent();
        return view;
    }

    private void initCommentView(View view) {
        telView=(TextView) view.findViewById(R.id.telView);
        zixunView=(TextView) view.findViewById(R.id.zixunView);
        opreaLayout=(LinearLayout) view.findViewById(R.id.opreaLayout);
        contactLayout=(LinearLayout) view.findViewById(R.id.contactLayout);
    }

    private void initEvent() {
        telView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

            }
        });
        zixunView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Opens DefinedBillPlusAct in its consult mode with the userCode last stored by
                // setTelInfo or setTelInfoBill; before either call it is null.
                Intent intent=new Intent();
                intent.setClass(getActivity(), DefinedBillPlusAct.class);
                intent.putExtra("userCode",userCode);
                intent.putExtra("from","zixun");
                startActivity(intent);
            }
        });
    }

    /**
     * Counts the available numbers. businessphone and telphone each add an entry when non-empty,
     * and one entry is always added, so the phone button is enabled exactly when at least one
     * number exists. For example, an empty businessphone and telphone "123" give two entries and
     * an enabled button, while both empty give one entry and a disabled button. The deleted
     * argument does not change the result.
     */
    public void initTelNumData(int deleted , Context context){
        dataListTel=new ArrayList<HashMap<String, Object>>();

        if(!AbStrUtil.isEmpty(businessphone)){
            HashMap<String,Object> map1=new HashMap<String, Object>();
            dataListTel.add(map1);
        }

        if (!AbStrUtil.isEmpty(telphone)) {
            HashMap<String,Object> map2=new HashMap<String, Object>();

            StringBuilder tab = new StringBuilder();
            tab.append("手");
            for(int a = 0 ; a < 8 ; a ++){
                tab.append("&nbsp;");
            }
            tab.append("机");

            dataListTel.add(map2);
        }

        HashMap<String,Object> map=new HashMap<String, Object>();
        dataListTel.add(map);

        if(dataListTel != null && dataListTel.size() > 1){
            setTelViewEnable(true,context);
        }else {
            setTelViewEnable(false,context);
        }
    }

    /**
     * Stores the numbers and user code, then refreshes the phone button at once through
     * initTelNumData, so context must resolve resources and the fragment must be attached.
     */
    public void setTelInfo(Context context,String telphone, String userCode,String businessphone,int deleted) {
        this.telphone = telphone;
        this.userCode = userCode;
        this.businessphone=businessphone;
        initTelNumData(deleted,context);
    }

    /**
     * Stores the same fields as setTelInfo plus isCyr, but does not call initTelNumData, so the
     * phone button keeps whatever enabled state it had.
     */
    public void setTelInfoBill(String telphone, String userCode,String businessphone,int deleted,boolean isCyr) {
        this.telphone = telphone;
        this.userCode = userCode;
        this.businessphone=businessphone;
        this.isCyr=isCyr;
    }

    /**
     * 货单详情操作按钮
     * @param todoNames  操作按钮名称
     * @param todos    操作按钮值
     */
    public void setBillDetailsOpreaBtn(JSONArray todoNames,JSONArray todos , String from ){
        try {
            opreaLayout.setVisibility(View.VISIBLE);
            // Old buttons are removed only when there are new names. With null or empty names the
            // previous buttons stay in the layout, but the bar is hidden.
            if(todoNames!=null &&todoNames.length()!=0){
                opreaLayout.removeAllViews();
                for(int i=0;i<todoNames.length();i++){
                    String operaName=AbStrUtil.obj2Str(todoNames.get(i));
                    // Inflated without a parent, so layout params are set explicitly below; weight
                    // 1 on each makes all buttons share the row width equally.
                    View view=mInflater.inflate(R.layout.way_bill_opera_btn, null);
                    Button btn=(Button) view.findViewById(R.id.operBtn);
                    TextView lineView=(TextView)view.findViewById(R.id.lineView);
                    btn.setText(operaName);
                    view.setLayoutParams(new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

                    btn.setTag(todos.get(i));
                    btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if(mBillListenter != null){
                                mBillListenter.onBillOpreaClick(v);
                            }

                        }
                    });

                    // The last button hides its divider so the row does not end with a separator.
                    if(todoNames.length()-1==i){
                        lineView.setVisibility(View.GONE);
                    }
                    opreaLayout.addView(view);
                }
            }else{
                opreaLayout.setVisibility(View.GONE);
            }
            //加盟人车辆管理列表的货单详情 操作隐藏
            if("banchePlus".equals(from)) {
                // Runs after the buttons are built, so their views stay in opreaLayout and a later
                // VISIBLE shows them again.
                opreaLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * 货单详情操作按钮
     * @param todoNames  操作按钮名称
     * @param todos    操作按钮值
     */
    public void setJointDistriOpreaBtn(JSONArray todoNames,JSONArray todos,final String mdgencode,
                                       final String ycode,final String fromCityProv,OnFragmentInteractionListener mListenter){
        // Stored so setOpreaBtnEvent can forward shelf actions to it; with a null listener those
        // buttons do nothing.
        this.mListenter=mListenter;
        // Unlike setBillDetailsOpreaBtn, old buttons are always cleared here, even when the new
        // list is empty.
        opreaLayout.removeAllViews();
        try {
            // Like setBillDetailsOpreaBtn, this sets the bar VISIBLE again after an earlier
            // empty call hid it.
            if(todoNames!=null&& todoNames.length() !=0){
                opreaLayout.setVisibility(View.VISIBLE);
                for(int i=0;i<todoNames.length();i++){
                    String operaName=AbStrUtil.obj2Str(todoNames.get(i));
                    View view=mInflater.inflate(R.layout.way_bill_opera_btn, null);
                    Button btn=(Button) view.findViewById(R.id.operBtn);
                    TextView lineView=(TextView)view.findViewById(R.id.lineView);
                    btn.setText(operaName);
                    view.setLayoutParams(new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

                    btn.setTag(todos.get(i));
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each click uses the order, route and province values captured from
                            // this call.
                            setOpreaBtnEvent(v,mdgencode,ycode,fromCityProv);
                        }
                    });

                    if(todoNames.length()-1==i){
                        lineView.setVisibility(View.GONE);
                    }
                    opreaLayout.addView(view);
                }
            }else{
                // An empty or null list hides both the operation bar and the contact area.
                opreaLayout.setVisibility(View.GONE);
                contactLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 操作按钮
     * @param v                      事件
     * @param mdgencode      订单号
     * @param ycode                  途程码
     */
    private void setOpreaBtnEvent(View v,String mdgencode,String ycode,String fromCityProv){
        Button operBtn = (Button)v;
        String opreaFlag=operBtn.getTag().toString();
        // Routes by tag. "sheetplus" opens StandardBillPlusAct0 with the order, route and province
        // codes, "offshelf" and "onshelf" go to the listener, and any other tag does nothing.
        if("sheetplus".equals(opreaFlag)){
            Intent intent=new Intent(getActivity(), StandardBillPlusAct0.class);
            intent.putExtra("from","togp");
            intent.putExtra("mdgencode",mdgencode);
            intent.putExtra("ycode",ycode);
            intent.putExtra("gp_sheetplus", 1);
            intent.putExtra("fromCityProv", fromCityProv);
            startActivity(intent);
            // Applies the slide animation to the launch just started; getActivity must be non-null
            // at click time.
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }else if("offshelf".equals(opreaFlag)||"onshelf".equals(opreaFlag)){
            if(mListenter!=null){
                mListenter.offshelfJointDistri(opreaFlag);
            }
        }
    }


    /**
    * 物流详情操作按钮
    */
    @SuppressLint("InflateParams")
    public void setPersonOpreaBtn(int deleted,int danflag,int vehflag,final String mcode,
                                  OnFragmentPersonalListener mPersonalListenter){
        // Replaces any listener from an earlier call; the add-contact button built in
        // showOpreaOnePersonBtn uses it.
        this.mPersonalListenter=mPersonalListenter;
        opreaLayout.removeAllViews();
        // deleted equal to 1 shows a single contact button; any other value shows two shipping
        // buttons.
        if(deleted==1){
            showOpreaOnePersonBtn(danflag,vehflag);
        }else{
            View view1=mInflater.inflate(R.layout.way_bill_opera_btn, null);
            Button btn1=(Button) view1.findViewById(R.id.operBtn);
            view1.setLayoutParams(new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            btn1.setText("发零担/整车");

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    intent.setClass(getActivity(), QuickBillPlusAct.class);
                    intent.putExtra("from","personalInfo");
                    intent.putExtra("mcode",mcode);
                    // The bundle extra is always empty here.
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });

            opreaLayout.addView(view1);
            View view2=mInflater.inflate(R.layout.way_bill_opera_btn, null);
            Button btn2=(Button) view2.findViewById(R.id.operBtn);
            TextView lineView=(TextView) view2.findViewById(R.id.lineView);
            // This is the second and last button, so its divider is hidden.
            lineView.setVisibility(View.GONE);
            view2.setLayoutParams(new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            btn2.setText("发同城配送");
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Does nothing when MainTabActNew.handle is null. Otherwise it calls
                    // finishToUpActivity with MainTabActNew through MyActivity's manager and
                    // selects page 1 of its tabs.
                    if(MainTabActNew.handle!=null){
                        MyActivity.handle.getActManager().finishToUpActivity(MainTabActNew.class);
                        MainTabActNew.handle.setCurrentPage(1);
                    }
                }
            });
            opreaLayout.addView(view2);
        }
    }


    /**
    * 显示一个按钮的操作 待确认按钮置灰 其他情况 添加联系人按钮
    */
    @SuppressLint("InflateParams")
    private void showOpreaOnePersonBtn(int danflag,int vehflag) {
        View view=mInflater.inflate(R.layout.way_bill_opera_btn, null);
        Button btn=(Button) view.findViewById(R.id.operBtn);
        TextView lineView=(TextView)view.findViewById(R.id.lineView);
        // Hides the contact area whichever of the two buttons is shown.
        setContactAreaVisable(false);
        lineView.setVisibility(View.GONE);
        //等待对方确认
        if(danflag==Constant.CIRCLE_FOUS_WAITE&&vehflag==Constant.CIRCLE_FOUS_WAITE){
            btn.setText("等待确认");
            btn.setAlpha(0.3f);
            btn.setEnabled(false);
        }else{
            btn.setText("添加联系人");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mPersonalListenter!=null){
                        // The field is read at click time, so a later setPersonOpreaBtn call
                        // changes which listener receives the click.
                        mPersonalListenter.onAddFriend();
                    }
                }
            });
        }
        opreaLayout.addView(view);
    }

    /**
     * Swaps the icon above the text, the text colour and the enabled state together. The drawable
     * comes from context but the colour from getActivity, so the fragment must be attached.
     */
    private void setTelViewEnable(boolean isEnable , Context context){
        if(isEnable){
            Drawable dup = context.getResources().getDrawable(R.mipmap.icon_bh_tel);
            telView.setTextColor(getActivity().getResources().getColor(R.color.black));
            telView.setCompoundDrawablesWithIntrinsicBounds(null, dup, null, null);
            telView.setEnabled(true);
        }else{
            Drawable dup = context.getResources().getDrawable(R.mipmap.icon_btn_tel_n);
            telView.setTextColor(getActivity().getResources().getColor(R.color.text_not_click));
            telView.setCompoundDrawablesWithIntrinsicBounds(null, dup, null, null);
            telView.setEnabled(false);
        }
    }


    /**
     * 设置联系区域是否显示
     * @param isVisable
     */
    public void setContactAreaVisable(boolean isVisable){
        // Only the hide direction acts; passing true leaves contactLayout as it is.
        if(!isVisable){
            contactLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 获取opreaLayout
     */
    public LinearLayout getOpreaLayout() {
        // Returns null before onCreateView has run.
        return opreaLayout;
    }

    /**
     * Clicks on buttons from setBillDetailsOpreaBtn are ignored until this is set.
     */
    public void setmBillListenter(OnFragmentBillListener mBillListenter) {
        this.mBillListenter = mBillListenter;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives "offshelf" or "onshelf" from setOpreaBtnEvent.
     */
    public interface OnFragmentInteractionListener {

        void offshelfJointDistri(String opreaFlag);
    }

    /**
     * Called when the add-contact button from showOpreaOnePersonBtn is clicked.
     */
    public interface OnFragmentPersonalListener {
        void onAddFriend();
    }

    public interface OnFragmentBillListener {
        void onBillOpreaClick(View view);
    }

}
