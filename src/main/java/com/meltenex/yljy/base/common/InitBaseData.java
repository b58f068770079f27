package com.meltenex.yljy.base.common;

import android.content.Intent;

import com.google.gson.Gson;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.bean.LoginBean;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.SharedPreferencesUtils;
import com.meltenex.yljy.utils.SpUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads the current user's profile from the server, converts it to a UserInfo, caches it in
 * preferences and a static field, and broadcasts the change.
 */
public class InitBaseData extends BaseModel {
    /**
     * Last profile built by initUserInfo; stays null until a profile has loaded successfully.
     */
    public static UserInfo cachedUserInfo;


    public InitBaseData(MyActivity activity) {
        super(activity);
    }

    public void getProFile() {
        // A failed profile request is ignored, so the cached user and the stored preferences keep
        // their previous values.
        addSubscription(apiService.getProfire(), new LoadListtener<LoginBean>() {
            @Override
            public void onLoadSuccess(LoginBean data) {
                initUserInfo(data.getProfile());
            }

            @Override
            public void onLoadFail(int failCode, String failMessage) {

            }
        });
    }

    /**
     * 修改个人信息
     */
    public void editProFile(HashMap<String, Object> map, LoadListtener listtener) {
        addSubscription(apiService.editProfile(map), listtener);
    }

    /**
     * 初始化个人信息
     */
    public UserInfo initUserInfo(LoginBean.ProfileBean proObj) {
        UserInfo user = new UserInfo();
        if (proObj != null) {
            // The id is always fixed at 1, so every profile saved under the same key replaces the
            // previous one.
            user.setId(1);
            // 司机账户
            user.setDriver_account(proObj.getDriver_account());
            // 常运量
            user.setCanntring(proObj.getCanntring());
            // 货运偏好
            user.setPreference(proObj.getPreference());
            // 可侦听的地区
            user.setListenarea(proObj.getListenarea());
            // 个人介绍
            user.setDesc(proObj.getDesc());
            // 车辆总数
            SpUtils.put(activity, "carcount", proObj.getCarcount());
            user.setCarcount(proObj.getCarcount());
            // 个人的编号
            user.setMcode(proObj.getCode());
            // 名称
            user.setName(proObj.getName());
            // 头像
            user.setPortrait(proObj.getPortrait());
            // 身份证号
            user.setIdCardNo(proObj.getIdcardno());
            // qq号
            user.setQq(proObj.getQq());
            // 电话号码
            user.setPhoneNum(proObj.getPhoneno());
            // 城市
            user.setCityCode(proObj.getCitycode());
            // 公司号码
            user.setBusinessphone(proObj.getBusinessphone());
            // 公司名称
            user.setComname(proObj.getComname());
            // 营业执照
            user.setBlicense(proObj.getBlicense());
            // 营业执照号码
            user.setBlicno(proObj.getBlicno());
            // 运输许可证
            user.setOpermit(proObj.getOpermit());
            // 其他许可证
            user.setOtherphoto(proObj.getOtherphoto());
            // 税务登记证
            user.setTaxreg(proObj.getTaxreg());
            // 组织机构代码证
            user.setOrgcode(proObj.getOrgcode());
            // 公司地址
            user.setCom_addr(proObj.getCom_addr());
            // 公司联系人
            user.setCom_man(proObj.getCom_man());
            // 公司电话
            user.setCom_phone(proObj.getCom_phone());
            // 公司logo
            user.setCom_logo(proObj.getComlogo());
            // 公司负责人
            user.setCom_master(proObj.getCommaster());
            // 注册时间
            user.setRegisterTime(proObj.getAddtime());

            user.setEmail_real(proObj.getEmail_real());
            user.setEmail(proObj.getEmail());
            user.setPayword_real(proObj.getPayword_real());
            user.setYun_name(proObj.getYun_name());
            List<String> yqs = proObj.getWlytc();
            // Joins the list with a trailing comma, so ["a","b"] becomes "a,b,"; an empty or null
            // list leaves parkcode unset.
            if (yqs != null && yqs.size() != 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < yqs.size(); i++) {
                    String obj = yqs.get(i);
                    sb.append(obj);
                    sb.append(",");
                }
                user.setParkcode(sb.toString());
            }
            LoginBean.ProfileBean.WlycomobjBean parkObj = proObj.getWlycomobj();
            // When this object is present, its code replaces the joined list written just above,
            // so the list only survives if there is no such object.
            if (parkObj != null) {
                user.setParkcode(parkObj.getCode());
                user.setParkname(parkObj.getParkname());
            }
            // 物流园编码
            user.setRealNameParkCode(proObj.getWly());
            LoginBean.ProfileBean.WlyobjBean realNameParkObj = proObj.getWlyobj();
            if (realNameParkObj != null) {
                user.setRealNameParkName(realNameParkObj.getParkname());

            }
            LoginBean.ProfileBean.OfficelocBean offObj = proObj.getOfficeloc();
// 办公地址
            if (offObj != null) {
                user.setOfficename(offObj.getName());
                // Needs at least two coordinates and stores them as "first,second"; a shorter list
                // leaves officepoint unset.
                if (offObj.getPoint() != null && offObj.getPoint().size() > 1) {
                    user.setOfficepoint(offObj.getPoint().get(0)+ ","
                            + offObj.getPoint().get(1));
                }
            }
            user.setOfficeaddrname(proObj.getOfficeaddrname());
            user.setOfficeman(proObj.getOfficeman());
            user.setOfficephone(proObj.getOfficephone());
            user.setIdcardpic_z(proObj.getIdcardpic_z());
            user.setIdcardpic_b(proObj.getIdcardpic_b());
            user.setIdcardpic_h(proObj.getIdcardpic_h());
            user.setIdcard_real(proObj.getIdcard_real());
            user.setCom_real(proObj.getCom_real());
            // 积分余额
            user.setFleetscore(proObj.getFleetscore());
            // 运费余额
            user.setYuncount(proObj.getYuncount());
            // 是否需要发票
            user.setInvoice_zhuan(proObj.getInvoice_zhuan());
            user.setVeh(proObj.getVeh());
            // 保证金
            user.setBond(proObj.getBond());
            LoginBean.ProfileBean.VehinfoBean vehObj = proObj.getVehinfo();
            if (vehObj != null) {

                // 运力等级
                user.setTc_level(vehObj.getTc_level());
                // 车型ID
                user.setVehtype(vehObj.getVehtype());
                // 车长ID
                user.setVehlen(vehObj.getVehlen());
                // 车辆实名认证状态
                user.setTc_real(vehObj.getTc_real());
                // 车牌号码
                user.setPlateno(vehObj.getPlateno());
            }
            // Plain concatenation without a separator, so version code 12 and name "2.1" are
            // stored as "122.1".
            user.setAppVersion( AppUtils.getAppVersionCode(activity)
                    + AppUtils.getAppVersionName(activity) );

            // 保存到缓存
            SharedPreferencesUtils.saveEntity(activity,
                Constant.SHARED_DATA_KEY_USER_INFO, user);
            cachedUserInfo = user;
            Intent intent = new Intent();
            intent.setAction(Constant.BROADCAST_PERSONAL_DATA_UPDATE);
            // Limiting the intent to this package keeps the broadcast, which carries the whole
            // user object, inside the app.
            intent.setPackage(activity.getPackageName());
            intent.putExtra("user", user);
            activity.sendBroadcast(intent);
        }
        return user;
    }


    /**
     * 初始化朋友圈: syncs the user's circle (api/getmycircle/) as AppLocalData does.
     */
    public void initFriendCircle() {
        new AppLocalDataHttp(activity, new AppLocalDataHttp.OnHttpListenter() {
            @Override
            public void onSuccess(String strResult) {
            }
        }).postHttp(URLContent.getUrl(URLContent.GET_MY_CIRCLE));
    }

    /**
     * The user of a profile given as JSON (the "profile" of a login reply), kept as initUserInfo does.
     */
    public UserInfo userInfoFromJson(JSONObject obj) {
        return initUserInfo(new Gson().fromJson(obj.toString(), LoginBean.ProfileBean.class));
    }

    /**
     * 刷新本地通信录: sends the phone's contacts to api/scancontacts/ (as ContactsAct does), those
     * already on the platform becoming friends.
     */
    public void contrastContacts() {
        String phones = AppUtils.getPhoneStr(AppUtils.getContacts(activity));
        if (phones == null || phones.isEmpty()) {
            return;
        }
        AbRequestParams params = new AbRequestParams();
        params.put("autoFriend", Constant.CIRCLE_AUTO_FRIEND_YES);
        params.put("contacts", phones);
        AbHttpUtil.getInstance(activity).post2(URLContent.SCAN_CONTACTS, params, new AbStringHttpResponseListener());
    }
}
