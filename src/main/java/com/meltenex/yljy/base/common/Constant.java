package com.meltenex.yljy.base.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.Logger;
import com.meltenex.yljy.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds app-wide keys, codes and settings; most are mutable statics, and initConstant overwrites
 * several of them from manifest metadata at startup.
 */
public class Constant {

    public static final int LOADING_MINATE_DRAWABLE = 0;

    public static int       versionCode       = 0;
    // versionName is still unset here; initConstant rebuilds the agent string
    public static String    userAgent         = "LLY " + versionCode + " " + Constant.versionName;
    public static String    versionName       = "";
    public static String    WIXIN_APP_ID_DEBUG = "YOUR_WECHAT_APP_ID_DEBUG";
    public static String    WIXIN_APP_ID       = "YOUR_WECHAT_APP_ID";
    public static String    WIXIN_APP_SECRET_DEBUG =
        "YOUR_WECHAT_APP_SECRET_DEBUG";
    public static String    WIXIN_APP_SECRET       =
        "YOUR_WECHAT_APP_SECRET";
    public static String    MDPAPPID  = "";
    public static String    MDPAPPkey = "";
    public static String    ENTERPRISECODE = "";
    public static boolean   DEBUG             = false;

    public static String    authorize;
    public static String    deviceid;
    public static String    AUTHORIZATION     = "AUTHORIZATION";
    public static String    USERNAMECOOKIE    = "passport";
    public static String    USERPASSWORDCOOKIE = "password";
    public static String    USERPASSWORDREMEMBERCOOKIE = "isRemPwd";
    public static String    FOUS_TYPE_DAN         = "danflag";
    public static String    FOUS_TYPE_VEH         = "vehflag";
    /** 车主订阅 */
    public static String    FOUS_TYPE_LOCATION    = "binddriver";
    public static String    FOUS_AGREE_YES        = "0";
    public static String    FOUS_AGREE_NO         = "1";

    public static int    CIRCLE_FOUS_EMPTY         = 0;
    public static int    CIRCLE_FOUS_WAITE         = 1;
    public static int    CIRCLE_FOUS_OK            = 2;

    public static String    CIRCLE_AUTO_FRIEND_YES      = "1";
    public static String    CIRCLE_AUTO_FRIEND_NO       = "0";


    public static String    PHOTO_TYPE_ID_CARD_Z    = "idcardpic_z";
    public static String    PHOTO_TYPE_ID_CARD_B    = "idcardpic_b";
    public static String    PHOTO_TYPE_ID_CARD_C    = "idcardpic_h";
    public static String    PHOTO_TYPE_TOUXIANG     = "portrait";
    public static String    PHOTO_TYPE_YINGYEZHIZHAO = "blicense";
    public static String    PHOTO_TYPE_DAOLUYUNYING = "opermit";
    public static String    PHOTO_TYPE_OTHER        = "otherphoto";
    public static String    PHOTO_TYPE_TAXREG        = "taxreg";
    public static String    PHOTO_TYPE_ORG          = "orgcode";


    public static String    TRANS_COOP_FLAG_OWN   = "0";
    /**  0,查看个人车辆1联营车辆 -1 全部 */
    public static String    TRANS_COOP_FLAG_COOP  = "1";
    public static String    TRANS_COOP_FLAG_ALL   = "-1";
    public static String    TRANS_COOP_FLAG_NO_JOINT_DISTI = "no2";

    /** trans_category 	String 调度类型0,整车 1定线 2协调调度 3零担 */
    public static String    TRANS_CATEGORY_TRAN   = "0";
    public static String    TRANS_CATEGORY_LINE   = "1";
    public static String    TRANS_CATEGORY_JINT_DISTRI   = "2";
    public static String    TRANS_CATEGORY_LESS_LINE = "3";
    public static String    TRANS_CATEGORY_NO_JINT_DISTRI  = "no2";

    public static String    SHEET_CATEGORY_STANDARD    = "0";
    public static String    SHEET_CATEGORY_DEFINED     = "1";
    public static String    SHEET_CATEGORY_JINT_DISTRI = "2";
    public static String    SHEET_CATEGORY_QUICK       = "3";
    public static String    SHEET_COMMON_CITY          = "4";
    public static String    SHEET_TYPE_XJ              = "1";
    public static String    SHEET_TYPE_ZJ              = "2";


    public static String    SERVICE_TYPE_WEB             = "web";
    public static String    SERVICE_TYPE_ABOUT           = "aboutus";
    public static String    SERVICE_TYPE_POLICY          = "policy";
    public static String    SERVICE_TYPE_REGRULE         = "regrule";
    public static String    SERVICE_TYPE_PRIVATE_POL     = "privacyPolicy";
    public static String    SERVICE_TYPE_THIRD_AUTH      = "thirdAuth";

    /** 好友定位(服务页面) */
    public static String    SERVICE_TYPE_LOCATION           = "locationDeal";

    public static String    SERVICE_TYPE_HELP               = "help";

    /** 协调调度卡车*/
    public static String    SERVICE_TYPE_JOINT_DISTRI_TRUCK = "jointDistriTruck";
    /** 协调调度卡车管理*/
    public static String    SERVICE_TYPE_JOINT_DISTRI_TRUCK_MANAGE = "jointDistriTruckManage";
    public static String    SERVICE_APPLY_TEST              = "apply_test";
    /** 车队积分*/
    public static String    fleetscore                      = "fleetscore";
    /** 云力仓库*/
    public static String    SERVICE_CANGKU                  = "rent";

    /** 地址类型 0,普通 1起点 2终点 */
    public static String    ADDR_BOOK_NORMAL   = "0";
    public static String    ADDR_BOOK_START   = "1";
    public static String    ADDR_BOOK_END   = "2";


    /** 收货人的订阅的通知 */
    public static int       PUSH_MESSAGE_GUANZHU_PAIDAN   = 101;
    //102司机车辆改变 发单人
    public static int       PUSH_MESSAGE_GUANZHU_YUNLI    = 102;
    /** 有一个新好友 */
    public static int       PUSH_MESSAGE_NEW_FRIEND     = 105;
    /** 关注同意或取消关注通知*/
    public static int       PUSH_MESSAGE_TYPE_CARE_AGREE    = 1;
    /** 绑定司机*/
    public static int       PUSH_MESSAGE_BANG_SIJI    = 103;
    /** 绑定卡车信息变化 */
    public static int       PUSH_MESSAGE_TYPE_BIND_TRUCK  = 3;
    /** 新订单 */
    public static int       PUSH_NOTICE_TYPE_NEW_BILL = 2;

    /** 车辆gps信息*/
    public static int       PUSH_NOTICE_TYPE_GPS_DATA    = 301;
    /** 车辆gps错误*/
    public static int       PUSH_NOTICE_TYPE_GPS_FAIL    = 302;


    public static String    DICT_TYPE_CARGO                = "3";

    public static String    DICT_TYPE_TC_JF                = "108";
    public static String    DICT_TYPE_TC_JF_END            = "109";
    public static String    DICT_TYPE_LONG_JF              = "110";
    public static String    DICT_TYPE_LONG_JF_END          = "111";

    public static String    DICT_TYPE_VEH_TYPE             = "0";
    public static String    DICT_TYPE_VEH_LENTH            = "1";
    public static String    DICT_TYPE_PAY_WAY              = "2";
    public static String    DICT_TYPE_VEH_PLACE              = "vehplace";
    public static String    DICT_TYPE_VEH_PLACE_ABC          = "plate";
    public static String    DICT_TYPE_BILL_DOWN_TIME          = "bill_down_time";
    public static String    DICT_TYPE_BILL_PRICE_UNITE         = "price_unite";


    /** 实名认证，0未认证，1认证中，2验证通过，3验证不通过 */
    public static String    AUTH_REAL_NO                   = "0";
    public static String    AUTH_REAL_CHECKING             = "1";
    public static String    AUTH_REAL_PASS                 = "2";
    public static String    AUTH_REAL_PASS_NO              = "3";

    public static String    BILL_CUO_TYPE_ZJ               = "1";
    public static String    BILL_CUO_TYPE_ZB               = "2";

    public static String    GPS_DATA_GPS                   = "gps";
    public static String    GPS_DATA_LBS                   = "lbs";
    public static String    GPS_DATA_VEHGPS                = "vehgps";

    /** json字段 */
    /** 返回结果 */
    public static final String SERVER_JSON_RETURN_RESULT_TAG    = "result";
    /** 返回信息 */
    public static final String SERVER_JSON_RETURN_MSG_TAG       = "msg";
    /**
     * 正在载入...
     */
    public static final String LOADING_LOAD                     = "载入中...";
    /**
     * 正在执行操作...
     */
    public static final String LOADING_OPER                     = "正在执行操作...";

    /**
     * 正在执行删除...
     */
    public static final String LOADING_DEL                     = "正在删除...";
    /**
     * 正在执行登录...
     */
    public static final String LOADING_LOGIN                    = "正在登录...";

    /**
     * 正在执行注销...
     */
    public static final String LOADING_LOGOUT                   = "正在注销...";

    /**
     * 正在执行保存...
     */
    public static final String LOADING_SAVE                     = "正在保存...";

    /**
     * 正在执行提交...
     */
    public static final String LOADING_UP_LOAD                     = "正在提交...";


    /**
     * html图片加载
     */
    public static final int IMG_DOWN_LOAD_DEFALUT = R.drawable.image_no;
    /**
     * 用户图片加载
     */
    public static final int IMG_DOWN_LOAD_DEFALUT_PERSON = R.drawable.person_pic;

    /**
     * 车辆图片加载
     */
    public static final int IMG_DOWN_LOAD_DEFALUT_TRANS = R.drawable.truck_default;


    /** 上传个人位置最小时间间隔 */
    public static final float UP_LOCATION_TIME_SPACE = 5;


    public static String    QR_TYPE_PERSON      = "p";
    public static String    QR_TYPE_TRANS       = "t";
    public static String    QR_TYPE_BILL        = "b";

    public static String    PAY_TYPE_FREIGHT    = "freight";
    public static String    PAY_TYPE_VEH_GPS    = "veh_gps";
    // 批量数据更新
    public static String    SHARED_DATA_KEY_USER_INFO   = "user_info";
    public static String    SHARED_DATA_KEY_DICT        = "dict_data";
    public static String    SHARED_DATA_KEY_FRIEND      = "friend_data";
    public static String    SHARED_DATA_KEY_SEARCH_HISTORY = "search_history_data";

    public static int MD_MERGING = 15; //合单（9 合单 15合并）
    public static int MD_HANDLING = 50; //待处理（8待处理 50达到现场）
    public static int MD_DISPATCHING = 51; //调度中（6待派单 7待完善 31司机拒绝 52未签到 51已签到 53预派 54已派单）
    public static int MD_OVER = 117; //已完成（117已完成）
    public static int MD_CANCEL = 118; //已取消（118已取消）

    public static String BROADCAST_BILL_PLUSS_SUCCESSED = "lly.send.bill.successed";
    public static String BROADCAST_BILL_STATUS_UPDATE = "bill_status_update_Broadcast";
    // held only by apps signed with this app's key (AndroidManifest.xml): the bill screens take their status broadcasts only from them
    public static String PERMISSION_BILL_STATUS = "com.meltenex.yljy.permission.BILL_STATUS";
    public static String BROADCAST_VEHCILE_UPDATE = "logistics.action.broadcast";
    public static String BROADCAST_PERSONAL_DATA_UPDATE = "personal_data_update_Broadcast";
    public static String BROADCAST_BALANCE_DATA_UPDATE = "balance_data_update_Broadcast";
    public static String BROADCAST_BALANCE_AREA_SELECT = "area_select_Broadcast";
    public static String BROADCAST_PAYWORD_UPDATE = "payword_update";
    public static String BROADCAST_PAY_SUCCEED = "pay_succeed";
    public static String BROADCAST_BANCHE_HUODI_UPDATE = "BROADCAST_BANCHE_HUODI_UPDATE";
    public static String BROADCAST_BANK_CARD_ADD = "BROADCAST_BANK_CARD_ADD";
    public static String BROADCAST_WEIXIN_PAY_RESULT = "BROADCAST_WEIXIN_PAY_RESULT";
    public static String BROADCAST_BILL_PAY_FREIGHT_OK    = "BROADCAST_BILL_PAY_FREIGHT_OK";
    public static String BROADCAST_VEHCILE_DRIVER = "vehcile_driver_Broadcast";

    public static String BROADCAST_CHENGYUNZHONG = "bill_cheng_yun_zhong";
    public static String BROADCAST_DAIFUKUAN = "bill_dai_fu_kuan";
    public static String BROADCAST_DAIPINGJIA = "bill_dai_ping_jia";
    public static String BROADCAST_WOSHISIJI = "bill_wo_shi_siji";
    public static String BROADCAST_8 = "bill_8";
    public static String BROADCAST_9 = "bill_9";
    public static String BROADCAST_10 = "bill_10";
    public static String BROADCAST_11 = "bill_11";
    public static String BROADCAST_12 = "bill_12";
    public static String BROADCAST_13 = "bill_13";
    public static String BROADCAST_14 = "bill_14";
    public static String BROADCAST_15 = "bill_15";
    public static String BROADCAST_16 = "bill_16";
    public static String BROADCAST_17 = "bill_17";


    public static Map<String,Integer> dictMap = new HashMap<>();

    /**
     * Must run before anything reads the URL, app id or user agent fields, since until then they
     * hold their defaults or null.
     */
    public static void initConstant(Context context){
        try {
            ApplicationInfo ai =
                context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Debug mode follows the manifest debuggable flag, not a build constant, so one APK
            // reports differently depending on how it was built.
            DEBUG = (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            Logger.isDebug = DEBUG;
            // getString returns null for a missing key, so an absent meta-data entry leaves the
            // matching field null rather than keeping an earlier value.
            URLContent.URL_PRE      =
                ai.metaData.getString("URL_PRE");
            URLContent.OPEN_API_URL =
                ai.metaData.getString("OPEN_API_URL");
            URLContent.chezhu =
                ai.metaData.getString("CHEZHU_URL");
            MDPAPPID =
                ai.metaData.getString("MDPAPPID");
            MDPAPPkey =
                ai.metaData.getString("MDPAPPkey");
            ENTERPRISECODE =
                ai.metaData.getString("ENTERPRISECODE");
            URLContent.WS_URL = ai.metaData.getString("WS_URL");
            versionCode = AppUtils.getAppVersionCode(context);
            versionName = AppUtils.getAppVersionName(context);
            // The token is read from preferences with an empty-string default, so a user who never
            // logged in gets "" rather than null.
            authorize = (String)SpUtils.get(context, "authorize","");
            // Rebuilt here because the field initializer ran before the version fields were
            // filled; with versionCode 12 and versionName "2.1" this gives "LLY 12 2.1".
            userAgent = "LLY " + versionCode + " " + versionName;
            // The category weight map is only filled on this path; if the first attempt throws,
            // dictMap stays as it was.
            initMap();
        } catch (Exception e) {
            // Repeats most of the first attempt after a failure; this copy leaves out
            // ENTERPRISECODE, Logger.isDebug and the map fill, so those keep their previous
            // values.
            try {
                ApplicationInfo ai =
                    context.getPackageManager().getApplicationInfo(
                        context.getPackageName(),
                        PackageManager.GET_META_DATA);
                DEBUG = (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                // If metaData itself is null, this throws again and the outer catch only prints
                // both stack traces, leaving the remaining fields unset.
                URLContent.URL_PRE = ai.metaData.getString("URL_PRE");
                URLContent.chezhu = ai.metaData.getString("CHEZHU_URL");
                URLContent.OPEN_API_URL = ai.metaData.getString("OPEN_API_URL");
                URLContent.WS_URL = ai.metaData.getString("WS_URL");

                versionCode = AppUtils.getAppVersionCode(context);
                versionName = AppUtils.getAppVersionName(context);
                MDPAPPID =
                    ai.metaData.getString("MDPAPPID");
                MDPAPPkey =
                    ai.metaData.getString("MDPAPPkey");
                authorize = (String)SpUtils.get(context, "authorize","");
                userAgent = "LLY " + versionCode + " " + versionName;
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            // Failures are only printed, never rethrown, so callers cannot tell whether the fields
            // were filled.
            e.printStackTrace();
        }
    }

    /**
     * Clears first, so calling it again rebuilds the same map and never grows it.
     */
    public static void initMap() {
        dictMap.clear();
        dictMap.put("电子产品",200);
        dictMap.put("商品汽车",170);
        // Two names map to the same value 170, so either label gives the same result.
        dictMap.put("商品车",170);
        dictMap.put("冷藏货物",10);
        dictMap.put("大宗货物",200);
        dictMap.put("快速消费品",220);
        dictMap.put("农产品",20);
        dictMap.put("其他",220);
        dictMap.put("矿产",50);

        dictMap.put("设备",180);
        dictMap.put("建材",130);
        dictMap.put("食品",40);
        dictMap.put("蔬菜",20);
        dictMap.put("生鲜",10);
        dictMap.put("药品",220);
        dictMap.put("化工",220);

        dictMap.put("木材",90);
        dictMap.put("家畜",10);
        // Putting the same key a second time overwrites the earlier entry with the same value, so
        // the map still has one entry for it.
        dictMap.put("化工",220);
        dictMap.put("纺织品",110);
        dictMap.put("日用品",200);
        dictMap.put("电子电器",200);
        dictMap.put("农副产品",30);
    }




}
