/*
 * Holds the endpoint paths as public static fields. The initialization address is chosen once, at
 * class load, from the configured environment. The send address and the list of send-address
 * entries start empty, and other code can reassign them at any time.
 */
package yljy.zkwl.com.lly_new.test;

import com.hdgq.locationlib.constant.Constants;
import com.hdgq.locationlib.entity.SendLocationInfo;

import java.util.ArrayList;

/**
 * 接口Api路径管理类
 */

public class ApiPathManager {

    //测试环境URL
    private static final String DEBUG_URL = "http://111.205.202.84:8081/ministry-wlhy-exg/sdkPostion/initSendInfo";
    //正式环境URL
    private static final String RELEASE_URL = "https://wlhy.mot.gov.cn/ministry-wlhy-exg/sdkPostion/initSendInfo";

    /**
     * 初始化地址 (a setting: tests point it at the backend stand-in)
     */
    public static String GET_SEND_LOCATION_INFO = getBaseURL();

    /**
     * 获取发送数据地址
     */
    public static String SEND_LOCATION_INFO = "";

    /**
     * 获取发送数据地址列表
     */
    public static ArrayList<SendLocationInfo.UrlInfoBean> URL_INFO_BEANS = new ArrayList<>();

    /**
     * 根据不同环境获取 baseURL
     */
    private static String getBaseURL() {

        // The string switch matches exact, case-sensitive values, so "Debug" falls through to the
        // empty result.
        switch (Constants.ENVIRONMENT) {
            case "debug":
                return DEBUG_URL;
            case "release":
                return RELEASE_URL;
        }
        // Any environment other than the two handled cases gives an empty address rather than a
        // default.
        return "";
    }

}
