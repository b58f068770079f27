/*
 * Lets the user build a set of search filters (a date range, start and end areas, an rno value, a
 * car type and a count picked from a spinner) and hands them back to the caller as activity result
 * extras. initData prefills every control from the launching intent. The date pickers and the
 * spinner listener update the string fields as the user chooses, and the two area labels open
 * Act_AreaSelect, whose answer arrives in onActivityResult. The search button packs the fields
 * into a result intent with code 100 and finishes. The clear button resets them all and sets
 * searchFlag so that leaving through FinishAct still returns code 100.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.Calendar;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.LogUtil;

public class Act_Fcc_Type extends BaseActivity {

    TextView tv_starttime;
    TextView tv_stoptime;
    TextView startoneTv;
    TextView endoneTv;
    TextView title;
    EditText carType;
    Spinner sp;

    /**
     * These filter values are sent back on search. starttime and endtime hold zero-padded
     * year-month-day text when chosen through a picker, or the raw intent value when prefilled.
     */
    String starttime = "";
    String endtime = "";
    String startone;
    String endone;
    /**
     * Holds the spinner entry text with "台" removed, e.g. an entry "5台" gives "5". It stays as
     * prefilled or empty until a non-placeholder entry is picked.
     */
    String spnum = "";
    TextView startSerch;
    /**
     * Only the clear button sets this; FinishAct reads it to decide whether to report result code
     * 100.
     */
    boolean searchFlag = false;
    TextView clearBtn;
    EditText rnoTv;


    @Override
    protected void initView() {
        bindView(R.layout.act_fcc_type);

        // Today's date is captured once when the view is built and is the initial selection of
        // both date pickers.
        final Calendar cd = Calendar.getInstance();
        final int mYear = cd.get(Calendar.YEAR);//获取年月日
        final int mMonth = cd.get(Calendar.MONTH);
        final int mDay = cd.get(Calendar.DAY_OF_MONTH);

        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] strings = getResources().getStringArray(R.array.taishu);
                // Picking the placeholder entry leaves spnum unchanged, so choosing it after a
                // real count keeps the earlier count.
                if (!strings[position].equals("请选择")) {
                    spnum = strings[position].replace("台", "");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        tv_starttime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(Act_Fcc_Type.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        String mm;
                        String dd;
                        // monthOfYear is zero-based, so one is added, and values below 10 get a
                        // leading zero. For example, month index 2 and day 5 give "03" and "05".
                        if (monthOfYear + 1 < 10) {
                            mm = 0 + "" + (monthOfYear + 1);
                        } else {
                            mm = (monthOfYear + 1) + "";
                        }
                        if (dayOfMonth < 10) {
                            dd = 0 + "" + dayOfMonth + "";
                        } else {
                            dd = dayOfMonth + "";
                        }

                        LogUtil.logI(mm + "");
                        starttime = year + "-" + mm + "-" + dd;
                        tv_starttime.setText(starttime);
                    }
                }, mYear, mMonth, mDay);
                dialog.show();
            }
        });

        tv_stoptime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(Act_Fcc_Type.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        String mm;
                        String dd;
                        // Uses the same zero-padded formatting as the start picker, but the result
                        // goes into endtime and the stop label.
                        if (monthOfYear + 1 < 10) {
                            mm = 0 + "" + (monthOfYear + 1);
                        } else {
                            mm = (monthOfYear + 1) + "";
                        }
                        if (dayOfMonth < 10) {
                            dd = 0 + "" + dayOfMonth + "";
                        } else {
                            dd = dayOfMonth + "";
                        }

                        LogUtil.logI(mm + "");
                        endtime = year + "-" + mm + "-" + dd;
                        tv_stoptime.setText(endtime);

                    }
                }, mYear, mMonth, mDay);
                dialog.show();
            }
        });


    }

    @Override
    protected void initData() {

        starttime = getIntent().getStringExtra("starttime");
        if (TextUtils.isEmpty(starttime)) {
            tv_starttime.setText("请选择开始时间");
        } else {
            // Rebuilds the text as the first four characters, a dash, characters 5 to 7, a dash,
            // then the rest, so any single separator after the year and month becomes a dash. The
            // value needs at least 8 characters or substring throws. Only the label is
            // reformatted; starttime keeps the raw intent value.
            String str = starttime.substring(0, 4) + "-" + starttime.substring(5, 7) + "-" + starttime.substring(8);
            tv_starttime.setText(str);
        }

        endtime = getIntent().getStringExtra("endtime");
        if (TextUtils.isEmpty(endtime)) {
            tv_stoptime.setText("请选择结束时间");
        } else {
            String str = endtime.substring(0, 4) + "-" + endtime.substring(5, 7) + "-" + endtime.substring(8);
            tv_stoptime.setText(str);
        }

        startone = getIntent().getStringExtra("startone");
        startoneTv.setText(TextUtils.isEmpty(startone) ? "请选择省、市、区" : startone);

        endone = getIntent().getStringExtra("endone");
        endoneTv.setText(TextUtils.isEmpty(endone) ? "请选择省、市、区" : endone);

        String rno = getIntent().getStringExtra("rno");
        rnoTv.setText(TextUtils.isEmpty(rno) ? "" : rno);

        String cartype = getIntent().getStringExtra("cartype");
        carType.setText(TextUtils.isEmpty(cartype) ? "" : cartype);

        spnum = getIntent().getStringExtra("spnum");
        if (!TextUtils.isEmpty(spnum)) {
            // The stored count is parsed as an integer and used directly as the spinner position;
            // a non-numeric value throws NumberFormatException.
            sp.setSelection(Integer.valueOf(spnum), true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void FinishAct(View view) {
        // After a clear, the caller gets code 100 with an empty intent; otherwise closing sets no
        // result.
        if (searchFlag) {
            setResult(100, new Intent());
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 100 are read. Request 100 fills the start area and 101 the end
        // area, matching the codes passed in onViewClicked.
        if (resultCode == 100) {
            if (requestCode == 100) {
                startone = data.getStringExtra("areastr");
                startoneTv.setText(data.getStringExtra("areastr"));
            } else if (requestCode == 101) {
                endone = data.getStringExtra("areastr");
                endoneTv.setText(data.getStringExtra("areastr"));
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.startone_tv:
                startActivityForResult(new Intent(this, Act_AreaSelect.class), 100);
                break;
            case R.id.endone_tv:
                startActivityForResult(new Intent(this, Act_AreaSelect.class), 101);
                break;
            case R.id.start_serch:
                // Dates, areas and spnum come from the fields kept current by the pickers and
                // listeners, while rno and car type are read, trimmed, from the edit texts at
                // click time.
                Intent intent = new Intent();
                intent.putExtra("starttime", starttime);
                intent.putExtra("endtime", endtime);
                intent.putExtra("startone", startone);
                intent.putExtra("endone", endone);
                intent.putExtra("rno", rnoTv.getText().toString().trim());

                intent.putExtra("cartype", carType.getText().toString().trim());
                intent.putExtra("spnum", spnum);

                setResult(100, intent);
                finish();
                break;
            case R.id.clear_btn:
                // Resets every filter field to empty and each label to its placeholder. Selecting
                // position 0 restores the spinner's first entry, and searchFlag makes a later
                // FinishAct report code 100.
                searchFlag = true;
                starttime = "";
                tv_starttime.setText("请选择开始时间");
                endtime = "";
                tv_stoptime.setText("请选择结束时间");
                carType.setText("");
                spnum = "";
                sp.setSelection(0, true);
                startone = "";
                startoneTv.setText("请选择省、市、区");
                endone = "";
                endoneTv.setText("请选择省、市、区");
                rnoTv.setText("");

                rnoTv.setText("");
                break;
        }
    }

}
