// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): the SDK's shared
// settings: the authorisation the app gave to init, the environment ("debug"/"release"), this
// install's SM2 key pair (hex, under "public_key_name" and "private_key_name"), the reporting
// interval the platform sent (ms), and the preferences file the SDK keeps its data in.
package com.hdgq.locationlib.constant;

import java.util.Map;

public class Constants {

    public static String APPID = "";
    public static String APPSECURITY = "";
    public static String ENTERPRISE_SENDER_CODE = "";
    public static String ENVIRONMENT = "";
    public static Map<String, String> KEYMAP;
    public static long SEND_LOCATION_TIME;
    public static final String SHARED_PREFERENCES_LOCATION_INFO_KEY = "hdgq_location_info";
}
