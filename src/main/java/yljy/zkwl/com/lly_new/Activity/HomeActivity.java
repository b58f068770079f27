/*
 * Runs the main screen of a transport app: a tabbed pager of four order-list fragments, a side
 * drawer of account shortcuts, and a header with notice and payment badges. While the activity
 * lives, a shared Timer reads stored GPS rows from LitePal and uploads them in batches. Each
 * request passes a numeric id to sendHttp, and getData and onFail branch on that id to update the
 * UI. The parsed LoginBean in bean, the vehicle list tb and the SharedPreferences keys
 * SELECT_CAR_*, loginfo and transcapa are shared by the drawer, the car dialog and the reply
 * handlers. updateView must fill bean before initData sends the requests that read it.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hdgq.locationlib.listener.OnResultListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePal;

import yljy.zkwl.com.lly_new.Adapter.FragmentAdapter;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Fragment.FragmentModel;
import yljy.zkwl.com.lly_new.Fragment.Fragment_1;
import yljy.zkwl.com.lly_new.Fragment.Fragment_2;
import yljy.zkwl.com.lly_new.Fragment.Fragment_3;
import yljy.zkwl.com.lly_new.Fragment.Fragment_4;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.Model.DDPhone;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.Model.NoticeCount;
import yljy.zkwl.com.lly_new.Model.PayCount;
import yljy.zkwl.com.lly_new.Model.Trans;
import yljy.zkwl.com.lly_new.Model.TransportBean;
import yljy.zkwl.com.lly_new.Model.VirtualOrderBean;
import yljy.zkwl.com.lly_new.Model.gpsReturnBean;
import yljy.zkwl.com.lly_new.Model.upGPSBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.URL;
import yljy.zkwl.com.lly_new.Util.AbImageUtil;
import yljy.zkwl.com.lly_new.Util.CircleTransform;
import yljy.zkwl.com.lly_new.Util.Constant;
import yljy.zkwl.com.lly_new.Util.GPSUtils;
import yljy.zkwl.com.lly_new.Util.LogUtil;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.View.Dialog_Hint;
import yljy.zkwl.com.lly_new.View.Dialog_Phone;
import yljy.zkwl.com.lly_new.View.Dialog_SelectCar;
import yljy.zkwl.com.lly_new.View.Dialog_SelectPhoto_Bottom;
import yljy.zkwl.com.lly_new.View.Dialog_Share;
import yljy.zkwl.com.lly_new.api.HttpCallback;
import yljy.zkwl.com.lly_new.keepAlive.Service1;

public class HomeActivity extends BaseActivity {
    String TAG = "HomeActivity---";
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_toptab_1)
    TextView tv_toptab_1;
    @BindView(R.id.tv_toptab_2)
    TextView tv_toptab_2;
    @BindView(R.id.tv_toptab_3)
    TextView tv_toptab_3;

    @BindView(R.id.cl)
    CoordinatorLayout cl;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.virtualView)
    TextView virView;
    @BindView(R.id.btn_kf)
    ImageView btn_kf;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.crateOrder)
    LinearLayout crateOrder;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.ll_smrz)
    LinearLayout llSmrz;
    @BindView(R.id.ll_czzm)
    LinearLayout llCzzm;
    @BindView(R.id.ll_dkjl)
    LinearLayout llDkjl;
    @BindView(R.id.ll_gdsz)
    LinearLayout llGdsz;
    @BindView(R.id.ll_tjyj)
    LinearLayout llTjyj;
    @BindView(R.id.ll_yjfk)
    LinearLayout llYjfk;
    @BindView(R.id.ll_gywm)
    LinearLayout llGywm;
    @BindView(R.id.ll_sybz)
    LinearLayout llSybz;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.ll_top_2)
    LinearLayout llTop2;
    LinearLayout llTop3;
    @BindView(R.id.ll_top_4)
    LinearLayout llTop4;
    @BindView(R.id.llTop8)
    LinearLayout llTop8;
    @BindView(R.id.ll_top_6)
    LinearLayout llTop6;
    @BindView(R.id.tv_toptab_5)
    TextView tvToptab5;
    @BindView(R.id.llTop5)
    LinearLayout llTop5;
    @BindView(R.id.tv_toptab_6)
    TextView tvToptab6;
    TextView tvToptab7;
    @BindView(R.id.llTop7)
    LinearLayout llTop7;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_head)
    ImageView ivHeadImg;
    @BindView(R.id.tv_car_num)
    TextView tvCarNo;
    /**
     * Points to the most recently initialised instance; onDestroy compares it with this before it
     * cancels the shared upload task.
     */
    public static HomeActivity homeActivity;
    /**
     * Order matters: the selection handlers cast index 0 to Fragment_1, and the tab titles are set
     * by position.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * timer and task are static, so they are shared across HomeActivity instances. Each call to
     * initView cancels the previous task and schedules a new one on the same Timer.
     */
    static Timer timer = new Timer();
    static TimerTask task = null;
    /**
     * Holds exactly the rows the last timer run read and sent, so the 1005 reply deletes those
     * rows and no others; it is written on the Timer thread and read in getData.
     */
    List<upGPSBean> upGPSBeans = null;
    @BindView(R.id.ll_carnumber)
    LinearLayout ll_carnumber;

    /**
     * Backs the car selection dialog. The click handler clears it and refills it from the cache,
     * while the 1007 reply and checkTrans append to it; onSelect's index i is a position in this
     * list.
     */
    List<TransportBean.ObjsBean> tb = new ArrayList<>();
    Dialog_SelectCar dialog_selectCar;
    String DDPhone = "";

    @Override
    protected void initView() {
        Constant.init(this);
        bindView(R.layout.act_home);
        homeActivity = this;
        // tb is handed to the dialog here, and every later update calls notifyDataChanges(tb) with
        // it.
        dialog_selectCar = new Dialog_SelectCar(this, tb);
        startService(new Intent(this, Service1.class));
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread. When the table is empty or null, no
                // request is sent for that tick.
                upGPSBeans = LitePal.findAll(upGPSBean.class);
                LogUtil.logA("onTick--->: " + new Gson().toJson(upGPSBeans));
                if (null != upGPSBeans && upGPSBeans.size() > 0) {
                    Map<Object, Object> params = new HashMap<>();
                    params.put("batchgps", new Gson().toJson(upGPSBeans));
                    sendHttp(1005, "api/putgps/", params, gpsReturnBean.class);
                }
            }
        };
        // The first run comes after 1 ms, then one run every 6 * 60 * 1000 = 360000 ms;
        // Timer.schedule with a period measures each delay from the previous run's actual start.
        timer.schedule(task, 1, 6 * 60 * 1000);//6分钟发送一次

        dialog_hint = new Dialog_Hint(this);
        // The overrides only call super; the toggle makes the toolbar's navigation icon follow the
        // drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, 0, 0) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Past 80% open, the right icon switches to the service icon and fades in; below
                // that, it is the notice icon fading out with the title and badge. At 0.9 the
                // alpha is (0.9-0.8)/0.2 = 0.5; at 0.4 it is 1-0.4/0.8 = 0.5.
                if (slideOffset > 0.8) {
                    iv_right.setImageResource(R.mipmap.icon_kf);
                    iv_right.setAlpha((float) ((slideOffset - 0.8) / 0.2));
                    if (tv_title.getVisibility() == View.VISIBLE) {
                        tv_title.setVisibility(View.GONE);
                    }
                } else {
                    iv_right.setImageResource(R.mipmap.icon_notice);
                    iv_right.setAlpha(1 - slideOffset / 0.8F);
                    if (tv_title.getVisibility() == View.GONE) {
                        tv_title.setVisibility(View.VISIBLE);
                    }
                    tv_title.setAlpha(1 - slideOffset / 0.8F);
                    tv_notice.setAlpha(1 - slideOffset / 0.8F);
                }
                // At fully open or fully closed, alpha is forced back to 1 so no partial value
                // from the last slide event remains.
                if (1.0 == slideOffset) {
                    iv_right.setVisibility(View.VISIBLE);
                    iv_right.setAlpha(1f);
                    tv_title.setVisibility(View.GONE);
                }
                if (0 == slideOffset) {
                    iv_right.setVisibility(View.VISIBLE);
                    iv_right.setAlpha(1f);
                }

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Re-reads the plate each time the drawer opens, because the selection handlers
                // below write SELECT_CAR_NUMBER after the drawer was last shown.
                tvCarNo.setText((String) SpUtils.get(getApplicationContext(), "SELECT_CAR_NUMBER", ""));
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        toggle.syncState();
        // Registers the toggle as a drawer listener; the listener added above is registered
        // separately through addDrawerListener.
        drawer.setDrawerListener(toggle);
        fragments.add(new Fragment_1());
        fragments.add(new Fragment_2());
        fragments.add(new Fragment_3());
        fragments.add(new Fragment_4());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        vp.setAdapter(adapter);
        // One tab per fragment. The titles below are assigned by index 0 to 3 after
        // setupWithViewPager, so they must stay in step with the fragments list.
        for (int i = 0; i < fragments.size(); i++) {
            tabs.addTab(tabs.newTab());
        }
        tabs.setupWithViewPager(vp);
        tabs.getTabAt(0).setText("全部");
        tabs.getTabAt(1).setText("重驶单");
        tabs.getTabAt(2).setText("空驶单");
        tabs.getTabAt(3).setText("异常");

        // With four pages, a limit of 3 keeps every other page alive, so switching tabs does not
        // rebuild the fragments.
        vp.setOffscreenPageLimit(3);

        btn_kf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goCustomerService(v, "040000000000");
            }
        });
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset becomes more negative as the app bar collapses. At -120 or lower
                // the floating service button slides in, and above that it slides out. The
                // visibility checks make the animation run only when the state actually changes.
                if (verticalOffset <= -120) {
                    if (btn_kf.getVisibility() == View.GONE) {
                        btn_kf.setVisibility(View.VISIBLE);
                        btn_kf.setAnimation(AnimationUtils.makeInAnimation(getApplicationContext(), false));
                    }
                } else {
                    if (btn_kf.getVisibility() == View.VISIBLE) {
                        btn_kf.setVisibility(View.GONE);
                        btn_kf.setAnimation(AnimationUtils.makeOutAnimation(getApplicationContext(), true));
                    }
                }
            }
        });

        ll_carnumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds tb from the cached transcapa JSON. If the cache is empty or parses to
                // no items, checkTrans loads the vehicle list from the server instead.
                tb.clear();
                List<TransportBean.ObjsBean> beans = JSON.parseArray((String) SpUtils.get(getApplicationContext(), "transcapa", ""), TransportBean.ObjsBean.class);
                if (null != beans && beans.size() > 0) {
                    tb.addAll(beans);

                    // Selecting a car stores its plate, code and tc_real, writes the plate into
                    // the login profile and saves it as loginfo, and refreshes the first tab. It
                    // also keeps a single Trans row with id 1 through saveOrUpdate. The same steps
                    // appear in the 1007 handler and in checkTrans, so a change here must be made
                    // in all three places.
                    dialog_selectCar.setOnSelectListener(new Dialog_SelectCar.OnSelectListener() {
                        @Override
                        public void onSelect(int i) {
                            SpUtils.put(getApplicationContext(), "SELECT_CAR_NUMBER", tb.get(i).getVehcile().getPlateno());
                            SpUtils.put(getApplicationContext(), "SELECT_CAR_CODE", tb.get(i).getCode());
                            SpUtils.put(getApplicationContext(), "SELECT_CAR_REAL", tb.get(i).getTc_real());
                            bean.getProfile().getVehinfo().setPlateno(tb.get(i).getVehcile().getPlateno());
                            SpUtils.put(getApplicationContext(), "loginfo", JSON.toJSONString(bean));
                            tvCarNo.setText(tb.get(i).getVehcile().getPlateno());
                            if (null != fragments && fragments.size() > 0) {
                                ((Fragment_1) fragments.get(0)).updateUserInfo();
                            }

                            Trans trans = new Trans();
                            trans.setId(1);
                            trans.setPlateno(tb.get(i).getVehcile().getPlateno());
                            trans.saveOrUpdate("id = ?", "1");
                        }
                    });
                    // tb was just filled with a non-empty list, so this path makes the dialog
                    // non-cancelable: the user must pick a car.
                    if (tb.size() > 0) {
                        dialog_selectCar.setCancelable(false);
                    } else {
                        dialog_selectCar.setCancelable(true);
                    }
                    dialog_selectCar.show();
                } else {
                    checkTrans();
                }
            }
        });
    }

    /**
     * Sets the check-in button label from the stored virtual order. An empty value or type 1 shows
     * the start label, and type 2 shows the end label. Any other type leaves the current text
     * unchanged.
     */
    private void checkVir() {
        String virtual_bean = (String) SpUtils.get(this, "virtualorderbean", "");
        if (TextUtils.isEmpty(virtual_bean)) {
            virView.setText("起运打点");
        } else {
            VirtualOrderBean bean = JSON.parseObject(virtual_bean, VirtualOrderBean.class);
            if (bean.getType() == 1) {
                virView.setText("起运打点");
            } else if (bean.getType() == 2) {
                virView.setText("终到打点");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs on every resume, so a virtual order started or finished on another screen is
        // reflected on return.
        checkVir();
    }

    @Override
    public void onFail(int MsgID) {
        // A failed page of the car dialog lets it ask again and hides its footer.
        if (MsgID == 1007) {
            dialog_selectCar.isLoading = false;
            dialog_selectCar.notifyDataChanges(tb);
        }
    }

    @Override
    public void getData(int MsgID, Object object) {
        if (MsgID == 1017) {
            // Reply to the avatar upload: the new photo path becomes the profile portrait, is
            // drawn circle-cropped with a default head image on error, and the profile is
            // persisted.
            BaseBean bean1 = (BaseBean) object;
            bean.getProfile().setPortrait(bean1.getNewphoto());
            Picasso.with(getApplicationContext())
                    .load(URL.appendImgUrl(bean.getProfile().getPortrait()))
                    .transform(new CircleTransform())
                    .error(R.mipmap.icon_head)
                    .into(ivHeadImg);
            SpUtils.put(this, "loginfo", JSON.toJSONString(bean));

        }
        if (MsgID == 1111) {
            NoticeCount count1 = (NoticeCount) object;
            // The count is written even when the badge is hidden, so the view always holds the
            // latest value.
            if (count1.getCount() > 0) {
                tv_notice.setVisibility(View.VISIBLE);
                tv_notice.setText(count1.getCount() + "");
            } else {
                tv_notice.setVisibility(View.GONE);
                tv_notice.setText(count1.getCount() + "");
            }
        }
        if (MsgID == 2222) {
            PayCount count2 = (PayCount) object;
            if (count2.getCount() > 0) {
                tv_pay.setVisibility(View.VISIBLE);
                tv_pay.setText(count2.getCount() + "");
            } else {
                tv_pay.setVisibility(View.GONE);
                tv_pay.setText(count2.getCount() + "");
            }
        }
        if (MsgID == 1005) {
            LogUtil.logA("1005----->:   " + new Gson().toJson(object));
            // When the reply is not a success, nothing is deleted and the same rows are read and
            // sent again on the next tick.
            gpsReturnBean fh = (gpsReturnBean) object;
            // On a successful reply only the rows that the timer task read and sent are deleted.
            // Rows stored between that read and this reply are kept for the next upload.
            if (fh.getResult() && upGPSBeans != null) {
                for (upGPSBean sent : upGPSBeans) {
                    sent.delete();
                }
            }
        }
        if (MsgID == 1007) {
            LogUtil.logA(new Gson().toJson(object));
            // Clears the loading flag so the dialog can ask for another page. The page is appended
            // to tb, not swapped in.
            dialog_selectCar.isLoading = false;
            TransportBean transportBean = (TransportBean) object;

            tb.addAll(transportBean.getObjs());

            dialog_selectCar.notifyDataChanges(tb);
            dialog_selectCar.setOnSelectListener(new Dialog_SelectCar.OnSelectListener() {
                @Override
                public void onSelect(int i) {
                    SpUtils.put(getApplicationContext(), "SELECT_CAR_NUMBER", tb.get(i).getVehcile().getPlateno());
                    SpUtils.put(getApplicationContext(), "SELECT_CAR_CODE", tb.get(i).getCode());
                    SpUtils.put(getApplicationContext(), "SELECT_CAR_REAL", tb.get(i).getTc_real());
                    tvCarNo.setText(tb.get(i).getVehcile().getPlateno());
                    bean.getProfile().getVehinfo().setPlateno(tb.get(i).getVehcile().getPlateno());
                    // Unlike the drawer's cached path, this listener saves the whole tb list as
                    // transcapa, so the next tap on the plate uses the cache instead of the
                    // server.
                    SpUtils.put(HomeActivity.this, "transcapa", JSON.toJSONString(tb));
                    SpUtils.put(getApplicationContext(), "loginfo", JSON.toJSONString(bean));
                    if (null != fragments && fragments.size() > 0) {
                        ((Fragment_1) fragments.get(0)).updateUserInfo();
                    }
                    Trans trans = new Trans();
                    trans.setId(1);
                    trans.setPlateno(tb.get(i).getVehcile().getPlateno());
                    trans.saveOrUpdate("id = ?", "1");
                }
            });
        }
        if (MsgID == 508) {
            // Stores the dispatcher contact shown by Dialog_Phone; until this reply arrives the
            // field stays null.
            phone = (DDPhone) object;
        }

    }

    /**
     * Routes drawer taps by view id. The head image opens the photo chooser, and ll_tjyj opens the
     * share dialog. Ids not listed do nothing.
     */
    public void onDrawerItemClickListener(View v) {
        switch (v.getId()) {
            case R.id.iv_head_img:
                initBottomDialog();
                break;
            case R.id.ll_car:
                startAct(Act_Transport.class);
                break;
            case R.id.ll_smrz:
                startAct(Act_RealName.class);
                break;
            case R.id.ll_czzm:
                startAct(Act_Recruit.class);
                break;

            case R.id.ll_dkjl:
                startAct(Act_Money.class);
                break;

            case R.id.ll_gdsz:
                startAct(Act_Setting.class);
                break;
            case R.id.ll_tjyj:
                share();
                break;
            case R.id.ll_yjfk:
                startAct(Act_FeedBack.class);
                break;
            case R.id.ll_gywm:
                startAct(Act_AboutUs.class);
                break;
            case R.id.ll_sybz:
                startAct(Act_Help.class);
                break;
        }
    }

    private void share() {
        new Dialog_Share(this).show();
    }

    Dialog_SelectPhoto_Bottom dialog_bottom;
    /**
     * onActivityResult handles both request codes the same way, as a picture pick for the avatar.
     */
    final int REGUEST_CAMERA = 1001;
    final int REGUEST_ALBUM = 1002;

    private void initBottomDialog() {
        // A new dialog and listener are built on every tap, and dialog_bottom always refers to the
        // latest one.
        dialog_bottom = new Dialog_SelectPhoto_Bottom(this);
        dialog_bottom.setOnSelectListener(new Dialog_SelectPhoto_Bottom.OnSelectListener() {
            @Override
            public void select(int pos) {
                switch (pos) {
                    case Dialog_SelectPhoto_Bottom.selectCancel:
                        dialog_bottom.dismiss();
                        break;
                    case Dialog_SelectPhoto_Bottom.selectCamera:
                        openCamera(HomeActivity.this);
                        break;
                    case Dialog_SelectPhoto_Bottom.selectAlbum:
                        openGallery(HomeActivity.this, 1);
                        break;
                }
            }
        });
        dialog_bottom.show("请选择图片");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked item is used. It is saved under a name taken from the current time
        // in milliseconds and uploaded as the portrait, and the reply comes back as 1017. Code
        // 9999 is used by the tutorial and virtual sheet screens, and returning from them
        // refreshes the check-in label.
        if (requestCode == REGUEST_CAMERA || requestCode == REGUEST_ALBUM) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() != 0) {
                Map<Object, Object> map = new HashMap<>();
                map.put("photo", AbImageUtil.saveMyBitmap(Long.toString(System.currentTimeMillis()), selectList.get(0).getPath()));
                map.put("photoname", "portrait");//头像上传
                sendHttp(1017, "api/editphoto/", map, BaseBean.class);
            }
        } else if (requestCode == 9999) {
            checkVir();
        }
    }

    /**
     * 抽屉打开时弹出电话对话框，否则打开消息页面
     *
     * @param v
     */
    @OnClick(R.id.iv_right)
    public void onClickRightButton(View v) {
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            new Dialog_Phone(this, phone).show();
        } else {
            startAct(Act_Notice.class);
        }
    }

    public LoginBean bean;
    DDPhone phone;

    public void updateView() {
        // Replaces bean with the stored profile. The payment record entry is hidden only for role
        // 0 with a non-null actual carrier; every other case, including a missing profile, shows
        // it.
        bean = JSON.parseObject((String) SpUtils.get(this, "loginfo", ""), LoginBean.class);
        if (null != bean && bean.getProfile().getRole() == 0 && bean.getProfile().getActual_carrier() != null) {
            llDkjl.setVisibility(View.GONE);
        } else {
            llDkjl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

        checkVir();
        // Must run before the SDK callbacks and the requests below, which all read bean.
        updateView();
        //GPS初始化
        GPSUtils.init(this, GPSUtils.APPID, GPSUtils.APPSECURITY, GPSUtils.ENTERPRISESENDERCODE, GPSUtils.ENVIRONMENT, new OnResultListener() {
            @Override
            public void onSuccess() {
                // Reports the GPS SDK's result to the server: "1" with a fixed message on success,
                // "0" with the SDK's code and message on failure.
                new FragmentModel(HomeActivity.this).upSDKLog("add", "dolog",
                        bean.getProfile().getCode(), "", "sdk初始化成功", "1", "2", null);
            }

            @Override
            public void onFailure(String s, String s1) {
                new FragmentModel(HomeActivity.this).upSDKLog("add", "dolog",
                        bean.getProfile().getCode(), "", s + ":" + s1, "0", "2", null);
            }
        });

        if (null != bean && null != bean.getProfile()) {

            if (!TextUtils.isEmpty(bean.getProfile().getPortrait())) {
                Picasso.with(getApplicationContext())
                        .load(URL.appendImgUrl(bean.getProfile().getPortrait()))
                        .transform(new CircleTransform())
                        .error(R.mipmap.icon_head)
                        .into(ivHeadImg);
            }
            // Hosts containing "www" show the plain name. Other hosts get a debug suffix chosen by
            // which test host they contain, and any other host leaves the name unset.
            if (!URL.HOST.contains("www")) {
                if (URL.HOST.contains("a.logistics.example")) {
                    tvNickName.setText(bean.getProfile().getName() + "-DEBUG-a");
                } else if (URL.HOST.contains("test.logistics.example")) {
                    tvNickName.setText(bean.getProfile().getName() + "-DEBUG-lly");
                }
            } else {
                tvNickName.setText(bean.getProfile().getName());
            }

            // Shows a prompt to choose a plate when none is stored.
            if (!TextUtils.isEmpty((String) SpUtils.get(this, "SELECT_CAR_NUMBER", ""))) {
                tvCarNo.setText((String) SpUtils.get(this, "SELECT_CAR_NUMBER", ""));
            } else {
                tvCarNo.setText("请选择车牌");
            }
        }

        // These three requests, with ids 508, 1111 and 2222, run outside the null check above, so
        // they need a stored profile. Their replies are handled in getData.
        Map<Object, Object> map = new HashMap<>();
        map.put("oper", "user");
        map.put("model", "reqAllocationPhone");
        map.put("userid", bean.getProfile().getCode());
        sendHttp(508, "api/appdo/", map, DDPhone.class);

        //获取是否有新消息
        Map<Object, Object> map1 = new HashMap<>();
        map1.put("userid", bean.getProfile().getCode());
        map1.put("oper", "umsgcount");
        map1.put("model", "MsgInfo");
        sendHttp(1111, "api/appdo/", map1, NoticeCount.class);

        //获取是否有新支付请求
        Map<Object, Object> map2 = new HashMap<>();
        map2.put("userid", bean.getProfile().getCode());
        map2.put("oper", "count");
        map2.put("model", "DeductMoneyRequest");
        map2.put("status", "0");
        sendHttp(2222, "api/appdo/", map2, PayCount.class);
    }

    Dialog_Hint dialog_hint;

    /**
     * Uses reflection to reach DrawerLayout's left ViewDragHelper and its edge width, then widens
     * the swipe-in zone to a share of the screen width. With 1080 px and 0.3, the edge becomes
     * max(current, 324), so it never shrinks. A missing field or denied access is only logged.
     */
    private void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float displayWidthPercentage) {
        if (activity == null || drawerLayout == null) return;
        try {
            // 找到 ViewDragHelper 并设置 Accessible 为true
            Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);

            // 找到 edgeSizeField 并设置 Accessible 为true
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);

            // 设置新的边缘大小
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (displayMetrics.widthPixels *
                    displayWidthPercentage)));

        } catch (NoSuchFieldException e) {
            Log.e("NoSuchFieldException", e.getMessage().toString());
        } catch (IllegalArgumentException e) {
            Log.e("ArgumentException", e.getMessage().toString());
        } catch (IllegalAccessException e) {
            Log.e("IllegalAccessException", e.getMessage().toString());
        }
    }

    /**
     * Opens the header shortcuts by view id. The tutorial and virtual sheet pages use request code
     * 9999, so checkVir runs on return, and ll_top_5 only shows a hint.
     */
    public void goTopTabs(View v) {
        switch (v.getId()) {
            case R.id.ll_top_1:
                startAct(Act_Signin.class);
                break;
            case R.id.ll_top_2:
                startAct(Act_PleaseOil.class);
                break;
            case R.id.ll_top_3:
                startAct(Act_AssessmentList.class);
                break;
            case R.id.ll_top_4:
                new Dialog_Phone(this, phone).show();
                break;
            case R.id.ll_top_5:
                dialog_hint.ShowInfo("谢谢您支持本APP，该功能暂未开通");
                break;
            case R.id.ll_top_6:
                startAct(Act_StowagePlan_plant.class);
                break;
            case R.id.ll_top_7:
                startActivityForResult(new Intent(this, Act_AgentWeb.class).putExtra("url", URL.HOST + "webapi/tutorial_list/"), 9999);
                break;
            case R.id.ll_top_8:
                startActivityForResult(new Intent(this, Act_CVirtualSheet.class).putExtra("userid", bean.getProfile().getCode()), 9999);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that last set homeActivity stops the shared task. An older instance
        // destroyed after a newer one started leaves the newer upload running. The static Timer
        // itself stays alive for the next initView.
        if (homeActivity == this && task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Fetches the vehicle list from the server and appends it to tb. Its select listener also
     * caches the whole list as transcapa. A failed request is ignored and no dialog appears.
     */
    public void checkTrans() {
        new FragmentModel(this).loadTrans("", new HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                TransportBean transportBean = (TransportBean) object;
                tb.addAll(transportBean.getObjs());
                dialog_selectCar.setOnSelectListener(new Dialog_SelectCar.OnSelectListener() {
                    @Override
                    public void onSelect(int i) {
                        SpUtils.put(HomeActivity.this, "SELECT_CAR_NUMBER", tb.get(i).getVehcile().getPlateno());
                        SpUtils.put(HomeActivity.this, "SELECT_CAR_CODE", tb.get(i).getCode());
                        SpUtils.put(getApplicationContext(), "SELECT_CAR_REAL", tb.get(i).getTc_real());
                        bean.getProfile().getVehinfo().setPlateno(tb.get(i).getVehcile().getPlateno());
                        SpUtils.put(HomeActivity.this, "loginfo", JSON.toJSONString(bean));
                        SpUtils.put(HomeActivity.this, "transcapa", JSON.toJSONString(tb));
                        if (null != fragments && fragments.size() > 0) {
                            ((Fragment_1) fragments.get(0)).updateUserInfo();
                        }
                        Trans trans = new Trans();
                        trans.setId(1);
                        trans.setPlateno(tb.get(i).getVehcile().getPlateno());
                        trans.saveOrUpdate("id = ?", "1");
                    }
                });
                // The dialog is shown, and cannot be dismissed, only when vehicles were returned;
                // with an empty list it is only marked cancelable and stays hidden.
                if (tb.size() > 0) {
                    dialog_selectCar.setCancelable(false);
                    dialog_selectCar.show();
                    dialog_selectCar.notifyDataChanges(tb);
                } else {
                    dialog_selectCar.setCancelable(true);
                }
            }

            @Override
            public void onFail(int Msgid, String error) {
            }
        });
    }
}
