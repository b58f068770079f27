/*
 * Builds the content views for picker popups and writes the user's choice back into a
 * caller-supplied TextView, closing the popup through AbDialogUtil.removeDialog. The dictionary
 * pickers share state across methods. A public dicChooseView overload creates dataList, then
 * initView binds the grid and its SimpleAdapter to that list, clearTrace resets the selection, and
 * initData fills the list for a dictionary type. GridItemClick then either finishes on one tap or,
 * when a second dictionary type is set, moves to a second page before joining the two picks. The
 * other builders (truck types, weight/volume, piece count, load limits, price with unit) each
 * inflate their own layout and check input in their OK handlers.
 */
package com.meltenex.yljy.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.global.AbConstant;
import com.meltenex.yljy.base.util.AbAppUtil;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.bean.DictEntity;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取项目中字典的view
 */
public class AppDicViewUtil {
    /**
     * Only the OK handler of the weight/volume view notifies this listener, after the value has
     * been written and before the popup is closed.
     */
    private OnViewClickListenter mClickListener;//点击监听
    private Context mContext;
    private LinearLayout layLayout;
    private TextView center_text;
    private TextView svalueView;
    private TextView titleView;
    private TextView valueTextView;//value所在的View
    private String titleText;//标题
    private String valueText;//选择的值
    /**
     * initData reads this to show the back button only on page 2, so GridItemClick sets it to 2
     * before loading the second dictionary.
     */
    private int selectPage = 1;//页面(1,点击第一个gridView，点击后改为2。页面2点击第二个gr，点击后值改为1)
    /**
     * initView reads this when it sets up the grid, so setnNmberCom must be called before a
     * dicChooseView overload to take effect.
     */
    private int numberCom = 4;//每行显示的列数
    private String dictType;//一级
    /**
     * An empty value makes GridItemClick finish on the first tap; a non-empty value turns the
     * picker into two steps.
     */
    private String dictType2;//二级
    private Button backBtn;
    private Button cancleBtn;
    private GridView gridview;
    /**
     * Each row is a map whose "text" entry the adapter shows; initData clears and refills this
     * same list object, so it must be created before initView builds the adapter around it.
     */
    private List<HashMap<String, Object>> dataList;//集合
    private SimpleAdapter gridViewAdapter;//适配器
    /**
     * Placed between the first- and second-level picks when the two are joined into one value.
     */
    private String spaceStr;//分隔符
    /**
     * Shown in place of layLayout when an item of the cargo dictionary is tapped, so a quantity
     * can be entered before the value is written.
     */
    private LinearLayout cargoNumLayout;//用于输入货物数量
    private EditText cargo_num; //货物数量
    private TextView cargo_cancleBtn;//取消
    private TextView cargo_okBtn;//确定

    /**
     * mContext is used for inflating layouts, toasts and removing the dialog; the fields below
     * hold the state of the most recently built view on this instance.
     */
    public AppDicViewUtil(Context mContext) {
        this.mContext = mContext;
    }

    /*
    * 一级字典
    * */
    public View dicChooseView(final String dicType, TextView value, String title) {
        // Clearing the second level makes GridItemClick write the first tap's value straight away.
        this.dictType2 = "";
        this.valueTextView = value;
        this.titleText = title;
        // A new list is made before initView so the adapter it creates is bound to this list.
        dataList = new ArrayList<HashMap<String, Object>>();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.app_choose_dic, null);

        this.dictType = dicType;
        // initView must run first, because clearTrace uses svalueView and initData uses
        // gridViewAdapter and backBtn, which it binds.
        initView(contentView);
        clearTrace();//清空状态
        initData(dictType);//读取第一级字典数据


        return contentView;
    }

    public View dicChooseView(final String dicType, TextView value, String title, final ChooseListener onResult) {
        // Sets up the same single-level picker as the three-argument overload.
        this.dictType2 = "";
        this.valueTextView = value;
        this.titleText = title;
        dataList = new ArrayList<HashMap<String, Object>>();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.app_choose_dic, null);

        this.dictType = dicType;
        initView(contentView);
        clearTrace();//清空状态
        initData(dictType);//读取第一级字典数据


        return contentView;
    }

    /**
     * 联合配送车辆类型选择
     *
     * @param value
     * @return
     */
    public View jointDistriTruckType(TextView value) {
        // Checkboxes start from the target's current comma-separated text, so reopening the popup
        // shows the last selection.
        this.valueTextView = value;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.joint_distri_truck_choose_type, null);
        Button okBtn = (Button) contentView.findViewById(R.id.okBtn);//确定
        Button cancleBtn = (Button) contentView.findViewById(R.id.cancleBtn0);//取消
        final CheckBox checkBox_zd = (CheckBox) contentView.findViewById(R.id.checkBox_zd);//站点
        final CheckBox checkBox_md = (CheckBox) contentView.findViewById(R.id.checkBox_md);//门店
        final CheckBox checkBox_zp = (CheckBox) contentView.findViewById(R.id.checkBox_zp);//宅配
        final CheckBox checkBox_sc = (CheckBox) contentView.findViewById(R.id.checkBox_sc);//商超
        checkBox_md.setText("门店（搬运到一楼门店内，人工运距<30米）");

        String values = value.getText().toString();
        // Tokens are compared exactly: "站点,商超" checks two boxes, while a space after a comma stops
        // a match; empty text splits to one empty token and checks nothing.
        String[] valueArr = values.split(",");
        for (String s : valueArr) {
            if (s.equals("站点")) {
                checkBox_zd.setChecked(true);
            }
            if (s.equals("门店")) {
                checkBox_md.setChecked(true);
            }
            if (s.equals("宅配")) {
                checkBox_zp.setChecked(true);
            }
            if (s.equals("商超")) {
                checkBox_sc.setChecked(true);
            }
        }
        //取消
        cancleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(mContext);
            }
        });
        //确定
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked label is added with a leading comma, which substring(1) removes;
                // with the second and fourth boxes checked the buffer is ",门店,商超" and the target
                // gets "门店,商超", the same format the prefill loop parses.
                StringBuffer stringBuffer = new StringBuffer();
                if (checkBox_zd.isChecked()) {
                    stringBuffer.append(",站点");
                }
                if (checkBox_md.isChecked()) {
                    stringBuffer.append(",门店");
                }
                if (checkBox_zp.isChecked()) {
                    stringBuffer.append(",宅配");
                }
                if (checkBox_sc.isChecked()) {
                    stringBuffer.append(",商超");
                }
                // An empty buffer means no box is checked, so a toast is shown and the popup stays
                // open.
                if (AbStrUtil.isEmpty(stringBuffer.toString())) {
                    AbToastUtil.showToast(mContext, "至少选择一个类别");
                } else {
                    setValue(stringBuffer.toString().substring(1));
                    AbDialogUtil.removeDialog(mContext);
                }
            }
        });
        return contentView;
    }

    /**
     * 二级字典（始发类型+间隔符+终到类型）
     *
     * @param dicType
     * @param dictType2
     * @param spaceStr
     * @param value
     * @param title
     * @return
     */
    public View dicChooseView(final String dicType, String dictType2, String spaceStr, TextView value, String title, boolean showClearBtn) {
        // Two-level variant: one tap in dicType, then one in dictType2, joined with spaceStr.
        this.valueTextView = value;  //对应的View
        this.titleText = title;
        dataList = new ArrayList<HashMap<String, Object>>();

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.app_choose_dic, null);
        // The clear button is set up before initView; it empties the target text and closes the
        // popup without making a choice.
        clearBtn = contentView.findViewById(R.id.clearBtn);
        if (showClearBtn) {
            clearBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    valueTextView.setText("");
                    AbDialogUtil.removeDialog(mContext);
                }
            });
            clearBtn.setVisibility(View.VISIBLE);
        } else {
            clearBtn.setVisibility(View.GONE);
        }

        // initView and clearTrace run before the dictionary fields are set; the back button reads
        // dictType when it is clicked, so it sees the value assigned below.
        initView(contentView);
        clearTrace();//清空状态

        this.dictType = dicType;
        // If an empty string is passed here, the picker behaves as single-level.
        this.dictType2 = dictType2;
        this.spaceStr = spaceStr;
        initData(dictType);//读取第一级字典数据
        contentView.setBackgroundResource(R.drawable.transparent);
        return contentView;
    }

    //点击判断重量体积
    public View weightVolChooseView(TextView value, TextView unite, String title, final SelectListener listener) {
        // Three choices: radio1 prices by volume, radio0 by weight, and radio2 defers the figure
        // to the driver; the first two show the numeric input, radio2 hides it.
        this.valueTextView = value;
        this.uniteTextView = unite;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.way_bill_choose_weight_vol, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.titleView);
        titleView.setText(title);
        radio0 = (RadioButton) contentView.findViewById(R.id.radio0);
        radio1 = (RadioButton) contentView.findViewById(R.id.radio1);
        radio2 = (RadioButton) contentView.findViewById(R.id.radio2);
        bottom_layout = (LinearLayout) contentView.findViewById(R.id.bottom_layout);
        center_text = (TextView) contentView.findViewById(R.id.center_text);
        final EditText editText = (EditText) contentView.findViewById(R.id.editText1);
        final TextView unitView = (TextView) contentView.findViewById(R.id.unitView);
        left_title = (TextView) contentView.findViewById(R.id.left_title);
        AbViewUtil.setEditTextDot(editText, 2);//设置小数点后只能输入两位数
        Button okBtn = (Button) contentView.findViewById(R.id.okBtn);//确定
        ImageView cancleBtn = (ImageView) contentView.findViewById(R.id.cancleBtn);//取消
        // radio1 is checked before its listener is attached, so its handler does not run for this
        // default and the layout's initial texts have to match the volume case.
        radio1.setChecked(true);
        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bottom_layout.setVisibility(View.VISIBLE);
                    center_text.setText("较轻的货物按体积（立方米）计价");
                    left_title.setText("请填写货物体积约");
                    unitView.setText("立方米");
                }
            }
        });
        radio0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bottom_layout.setVisibility(View.VISIBLE);
                    center_text.setText("较重的货物按重量（公斤）计价");
                    left_title.setText("请填写货物重量约");
                    unitView.setText("公斤");
                }
            }
        });
        radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    center_text.setText("待接单司机到现场验货后\n   登记录入平台");
                    bottom_layout.setVisibility(View.GONE);
                }
            }
        });


        //取消
        cancleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(mContext);
            }
        });
        //确定
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // Entered path: with "12.5" typed and the unit label "立方米", the listener gets code
                // 10 and "12.5立方米", and the target shows "12.5 立方米"; an empty field only shows a
                // toast.
                if (!radio2.isChecked()) {
                    String s = editText.getText().toString();
                    if (AbStrUtil.isEmpty(s)) {
                        AbToastUtil.showToast(mContext, "请填写数值");
                    } else {
                        if (null != listener) {
                            listener.onSelect(10, s + unitView.getText().toString());
                        }
                        setValue(s, unitView.getText().toString());
                        if (mClickListener != null) {
                            mClickListener.onOkBtnClick("weightVolChooseView");
                        }
                        AbDialogUtil.removeDialog(mContext);

                    }
                } else {
                    // Deferred path: a fixed text goes to the listener and the target; the empty
                    // unit leaves a trailing space from setValue.
                    if (null != listener) {
                        listener.onSelect(10, "体积重量：待司机现场登记");
                    }
                    setValue("体积重量：待司机现场登记", "");
                    if (mClickListener != null) {
                        mClickListener.onOkBtnClick("weightVolChooseView");
                    }
                    AbDialogUtil.removeDialog(mContext);
                }
            }

        });
        return contentView;
    }

    /**
     * These widget fields are reassigned by every builder that uses them, and the handlers read
     * them when they fire, so they act on the widgets of the view built last on this instance.
     */
    LinearLayout bottom_layout;
    TextView left_title;
    private RadioButton radio0, radio1, radio2;

    //零担件数
    public View sumChooseView(TextView value, final SelectListener listener) {
        // Piece-count variant: the result is appended to whatever the target already shows rather
        // than replacing it.
        this.valueTextView = value;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.way_bill_choose_sum, null);
        radio0 = (RadioButton) contentView.findViewById(R.id.radio0);
        radio2 = (RadioButton) contentView.findViewById(R.id.radio2);
        bottom_layout = (LinearLayout) contentView.findViewById(R.id.bottom_layout);
        center_text = (TextView) contentView.findViewById(R.id.center_text);
        final EditText editText = (EditText) contentView.findViewById(R.id.editText1);
        left_title = (TextView) contentView.findViewById(R.id.left_title);
        AbViewUtil.setEditTextDot(editText, 2);//设置小数点后只能输入两位数
        Button okBtn = (Button) contentView.findViewById(R.id.okBtn);//确定
        ImageView cancleBtn = (ImageView) contentView.findViewById(R.id.cancleBtn);//取消
        // radio0 is the default, showing the number input; radio2 hides it and shows the deferral
        // text.
        radio0.setChecked(true);
        radio0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bottom_layout.setVisibility(View.VISIBLE);
                    center_text.setVisibility(View.GONE);
                }
            }
        });
        radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bottom_layout.setVisibility(View.GONE);
                    center_text.setVisibility(View.VISIBLE);
                    center_text.setText("待接单司机到现场验货后\n  平台自动测算配送费用");
                }
            }
        });
        //取消
        cancleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(mContext);
            }
        });
        //确定
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called here without a null check, so callers must pass one; with
                // the target showing "A" and "3" typed, it becomes "A 3 件", and each confirm
                // appends again because the current text is read first.
                if (!radio2.isChecked()) {
                    String s = editText.getText().toString();
                    if (AbStrUtil.isEmpty(s)) {
                        AbToastUtil.showToast(mContext, "请填写数值");
                    } else {
                        listener.onSelect(4, s);
                        setValue(valueTextView.getText().toString() + " " + s, "件");
                        AbDialogUtil.removeDialog(mContext);
                    }
                } else {
                    listener.onSelect(4, "件数：待司机现场登记");
                    setValue(valueTextView.getText().toString() + " 件数：待司机现场登记", "");
                    AbDialogUtil.removeDialog(mContext);
                }
            }
        });
        return contentView;
    }

    /**
     * Load-limit editor: the target shows "weight吨/volume方" and its tag carries the raw values;
     * the incoming weight_ and vol_ are stored in fields that the OK handler overwrites with the
     * new input.
     */
    public View transWeightVolView(TextView weightVolView, String weight_, String vol_) {
        final TextView weightVolView_ = weightVolView;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.logistics_trans_weight_vol, null);
        this.weight = weight_;
        this.vol = vol_;

        final EditText weightTextView = (EditText) contentView.findViewById(R.id.weightTextView);
        final EditText volTextView = (EditText) contentView.findViewById(R.id.volTextView);
        AbViewUtil.setEditTextDot(weightTextView, 2);//设置小数点后只能输入两位数
        AbViewUtil.setEditTextDot(volTextView, 2);//设置小数点后只能输入两位数
        Button okBtn = (Button) contentView.findViewById(R.id.okBtn);//确定
        Button cancleBtn = (Button) contentView.findViewById(R.id.cancleBtn0);//取消
        //取消
        cancleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(mContext);
            }
        });
        //确定
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String weightStr = weightTextView.getText().toString();
                String volStr = volTextView.getText().toString();
                // Both fields must be filled in with numbers; text that is not a number counts as
                // not filled in. The ranges are checked on the parsed values.
                if (AbStrUtil.isEmpty(weightStr) || AbStrUtil.isEmpty(volStr) || !isNumber(weightStr) || !isNumber(volStr)) {
                    AbToastUtil.showToast(mContext, "请填写完整配载数值");
                } else {
                    // Weight is checked before volume, so "150" and "1300" give the volume toast,
                    // while "250" and "1300" give only the weight toast.
                    double doubleW = Double.parseDouble(weightStr);
                    double doubleV = Double.parseDouble(volStr);
                    if (doubleW > 200) {
                        AbToastUtil.showToast(mContext, "最大重量200吨");
                    } else if (doubleV > 1250) {
                        AbToastUtil.showToast(mContext, "最大体积1250方");
                    } else {
                        weightVolView_.setText(weightStr + "吨/" + volStr + "方");
                        // The tag keeps the plain values joined by a comma, for example "12,30",
                        // for callers to read back without parsing the display text.
                        weightVolView_.setTag(weightStr + "," + volStr);
                        weight = weightStr;
                        vol = volStr;
                        AbDialogUtil.removeDialog(mContext);
                    }
                }
            }
        });
        return contentView;
    }

    /**
     * Price editor: an amount and a unit chosen from radio buttons or typed, with an optional
     * clear button that empties both target views.
     */
    public View priceUnitChooseView(TextView priceView, TextView uniteView_, boolean showClearBtn) {
        this.valueTextView = priceView;
        this.uniteTextView = uniteView_;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.way_bill_choose_price, null);
        final EditText priceView_ = (EditText) contentView.findViewById(R.id.priceView);
        final EditText uniteView = (EditText) contentView.findViewById(R.id.uniteView);
        AbViewUtil.setEditTextDot(priceView_, 2);//设置小数点后只能输入两位数

        clearBtn = contentView.findViewById(R.id.clearBtn);
        if (showClearBtn) {
            clearBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    valueTextView.setText("");
                    uniteTextView.setText("");
                    AbDialogUtil.removeDialog(mContext);
                }
            });
            clearBtn.setVisibility(View.VISIBLE);
        } else {
            clearBtn.setVisibility(View.GONE);
        }

        RadioGroup radioGroup1 = (RadioGroup) contentView.findViewById(R.id.radioGroup1);
        // Copies the checked button's text into the unit field and colours it white and the others
        // black; the loop reads the group's first three children and casts each to RadioButton.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                uniteView.setText(rb.getText());
                for (int i = 0; i < 3; i++) {
                    RadioButton radioButton = (RadioButton) group.getChildAt(i);
                    if (radioButton.getId() == checkedId) {
                        radioButton.setTextColor(Color.WHITE);
                    } else {
                        radioButton.setTextColor(Color.BLACK);
                    }
                }
            }
        });
        Button okBtn = (Button) contentView.findViewById(R.id.okBtn);//确定
        Button cancleBtn = (Button) contentView.findViewById(R.id.cancleBtn0);//取消
        //取消
        cancleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(mContext);
            }
        });
        //确定
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty price, empty unit, price not a number, price above
                // 99999; only the first failure is shown.
                String trim = priceView_.getText().toString();
                if (AbStrUtil.isEmpty(trim)) {
                    AbToastUtil.showToast(mContext, "请填写报价");
                } else if (AbStrUtil.isEmpty(uniteView.getText().toString())) {
                    AbToastUtil.showToast(mContext, "请填写单位");
                } else if (!isNumber(trim)) {
                    AbToastUtil.showToast(mContext, "请填写报价");
                } else if (Double.parseDouble(trim) > 99999) {
                    AbToastUtil.showToast(mContext, "价格超出上限");
                } else {
                    // Any "元" in the unit is removed and one is put in front, so "元/吨" becomes
                    // "/吨" and then "元/吨", and a price of "300" is written as "300 元/吨";
                    // uniteTextView is not changed here.
                    setValue(trim, "元" + uniteView.getText().toString().replace("元", ""));
                    AbDialogUtil.removeDialog(mContext);
                }
            }
        });
        if (!AbStrUtil.isEmpty(valueTextView.getText().toString())) {
        }
        return contentView;
    }

    private String weight;//重量
    private String vol;//体积
    private TextView uniteTextView;
    private TextView clearBtn;

    /**
     * Joins with one space, so an empty unit leaves a trailing space in the target.
     */
    private void setValue(String value, String uniteText) {
        valueTextView.setText(value + " " + uniteText);
    }

    private void setValue(String value) {
        valueTextView.setText(value);
    }

    /**
     * Accepts whatever Double.parseDouble accepts, which includes forms such as "1e3" besides
     * plain decimals.
     */
    private boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    //初始化View
    private void initView(View contentView) {
        // Binds the shared grid widgets, attaches the adapter to dataList and wires close and
        // back; the caller must have set titleText and created dataList beforehand.
        layLayout = (LinearLayout) contentView.findViewById(R.id.layLayout);
        svalueView = (TextView) contentView.findViewById(R.id.svalueView);
        titleView = (TextView) contentView.findViewById(R.id.titleView);
        backBtn = (Button) contentView.findViewById(R.id.backBtn);
        cancleBtn = (Button) contentView.findViewById(R.id.cancleBtn);
        gridview = (GridView) contentView.findViewById(R.id.gridView1);
        // A transparent selector removes the highlight drawn behind a pressed cell.
        gridview.setSelector(new ColorDrawable(0));// 屏蔽点击时的黄色背景
        gridview.setNumColumns(numberCom);
        titleView.setText(titleText);


        // Only the map's "text" entry is shown, in the item layout's titleTextView.
        gridViewAdapter = new SimpleAdapter(mContext, dataList, R.layout.search_grid_view_item, new String[]{"text"}, new int[]{R.id.titleTextView});
        gridview.setAdapter(gridViewAdapter);
        gridview.setOnItemClickListener(new GridItemClick());
        //关闭
        cancleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(mContext);
            }
        });
        //回退（只出现在两级的返回）
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearTrace();
                initData(dictType);
            }
        });
        // Must follow the binding of layLayout, because initCargoView sets its visibility.
        initCargoView(contentView);
        /*
        * 设置布局宽高
        * */
        int screenWidth = AbAppUtil.getScreenWidth(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                screenWidth - 20, LinearLayout.LayoutParams.WRAP_CONTENT);
        layLayout.setLayoutParams(layoutParams);
    }

    //货物招标中选择货物数量的布局
    private void initCargoView(View contentView) {
        // The quantity panel starts hidden and the grid panel visible, so each new picker opens on
        // the grid.
        cargoNumLayout = (LinearLayout) contentView.findViewById(R.id.cargoNumLayout);
        cargo_num = (EditText) contentView.findViewById(R.id.cargo_num);
        cargo_cancleBtn = (TextView) contentView.findViewById(R.id.cargo_cancleBtn);
        cargo_okBtn = (TextView) contentView.findViewById(R.id.cargo_okBtn);
        cargoNumLayout.setVisibility(View.GONE);
        layLayout.setVisibility(View.VISIBLE);
        //取消
        cargo_cancleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(mContext);
            }
        });
        //确定
        cargo_okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked: with valueText "A" and "5" entered, the target shows
                // "A    共5件".
                String numtext = cargo_num.getText().toString();
                if (AbStrUtil.isEmpty(numtext)) {
                    AbToastUtil.showToast(mContext, "请填写货物数量");
                } else {
                    valueTextView.setText(valueText + "    共" + numtext + "件");
                    AbDialogUtil.removeDialog(mContext);
                }
            }
        });
    }

    /**
     * 初始化数据
     *
     * @param dictType_
     */
    private void initData(String dictType_) {
        // Rebuilds the rows for one dictionary type: the codes from AppUtils.getDicList first,
        // then, for four specific types, extra strings from AbConstant appended after them.
        dataList.clear();
        List<DictEntity> dicList = AppUtils.getDicList(mContext, dictType_);
        for (DictEntity dict : dicList) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("text", dict.getDictcode());
            dataList.add(hashMap);
        }
        if (Constant.DICT_TYPE_TC_JF.equals(dictType_)) {
            HashMap<String, Object> map = new HashMap<>();
            List<String> dictList = AbConstant.getDict(mContext).getDELIVERY_START_STANDARD();
            for (String str : dictList) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("text", str);
                dataList.add(hashMap);
            }
        } else if (Constant.DICT_TYPE_TC_JF_END.equals(dictType_)) {
            HashMap<String, Object> map = new HashMap<>();
            List<String> dictList = AbConstant.getDict(mContext).getDELIVERY_END_STANDARD();
            for (String str : dictList) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("text", str);
                Log.i("dict", "initData: " + str);
                dataList.add(hashMap);
            }
        } else if (Constant.DICT_TYPE_LONG_JF.equals(dictType_)) {
            HashMap<String, Object> map = new HashMap<>();
            List<String> dictList = AbConstant.getDict(mContext).getLONGDISTANCE_START_STANDARD();
            for (String str : dictList) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("text", str);
                Log.i("dict", "initData: " + str);
                dataList.add(hashMap);
            }
        } else if (Constant.DICT_TYPE_LONG_JF_END.equals(dictType_)) {
            HashMap<String, Object> map = new HashMap<>();
            List<String> dictList = AbConstant.getDict(mContext).getLONGDISTANCE_END_STANDARD();
            for (String str : dictList) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("text", str);
                Log.i("dict", "initData: " + str);
                dataList.add(hashMap);
            }
        }

        // The adapter has to be told after the list is refilled, or the grid keeps showing the old
        // rows.
        gridViewAdapter.notifyDataSetChanged();
        if (selectPage == 2) {
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.GONE);
        }
    }

    // 设置修改每行显示的列数
    public void setnNmberCom(int numbers) {
        // Only views built after this call use the new column count.
        this.numberCom = numbers;
    }

    //清空状态
    private void clearTrace() {
        // Returns to page 1 with no accumulated value; the dicChooseView overloads call it on
        // every build, so a new picker never keeps text from an earlier one.
        selectPage = 1;
        valueText = "";
        svalueView.setText("");
    }

    //点击
    class GridItemClick implements OnItemClickListener {

        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Single-level: the tapped text is added to valueText, which clearTrace left empty,
            // and is written to the target, except for the cargo type, which opens the quantity
            // panel first. Two-level: the first tap stores the text and loads dictType2, and the
            // second gives, for example, "A" + "-" + "B" = "A-B".
            HashMap<String, Object> hashMap = dataList.get(position);
            if (AbStrUtil.isEmpty(dictType2)) {//判断是不是第二级
                valueText = valueText + AbStrUtil.obj2Str(hashMap.get("text"));
                if (Constant.DICT_TYPE_CARGO.equals(dictType)) {// 特定货物特定处理
                    cargoNumLayout.setVisibility(View.VISIBLE);
                    layLayout.setVisibility(View.GONE);
                } else {
                    if (titleText.equals("起始类型")) {
                        valueTextView.setText(valueText);
                    } else if (titleText.equals("终到类型")) {
                        valueTextView.setText(valueText);
                    } else {
                        valueTextView.setText(valueText);
                    }
                    AbDialogUtil.removeDialog(mContext);
                }
            } else {
                // The page number decides whether this tap is the first or the second choice; it
                // returns to 1 once the value is written.
                if (selectPage == 1) {
                    valueText = AbStrUtil.obj2Str(hashMap.get("text"));
                    selectPage = 2;
                    svalueView.setText(valueText);
                    initData(dictType2);
                } else {
                    valueText = valueText + spaceStr + AbStrUtil.obj2Str(hashMap.get("text"));
                    selectPage = 1;
                    valueTextView.setText(valueText);
                    AbDialogUtil.removeDialog(mContext);
                }
            }
        }

    }

    /**
     * Set this before the weight/volume view's OK is pressed; it stays null otherwise, and that
     * handler then skips the notification.
     */
    public void setmClickListener(OnViewClickListenter mClickListener) {
        this.mClickListener = mClickListener;
    }

    /*
    * 全是回调
    * */
    public interface OnViewClickListenter {
        boolean onOkBtnClick(String title);

    }
    public interface  ChooseListener{
        void  onResult(String tag,String value);

    }
}
