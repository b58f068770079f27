package com.beltara.mdp.dao;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM's operator and state, as text.
 */
public class SimInfoDao {

    public static String getSimInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        return "operator=" + tm.getSimOperatorName() + ";state=" + tm.getSimState();
    }
}
