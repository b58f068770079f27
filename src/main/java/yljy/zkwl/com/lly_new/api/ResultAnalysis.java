/*
 * Static helpers that read the common fields of a JSON response string (result, msg, success) and
 * never let a JSONException escape. Each falls back to a fixed value on bad input: false for the
 * flags, an empty string for msg and null for str2json.
 */
package yljy.zkwl.com.lly_new.api;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultAnalysis {
    public static boolean resState(String json, FragmentActivity context) {
        boolean flag = false;
        try {
            // This is a plain substring check on the raw text, so any occurrence of need_login,
            // whatever its value, returns false before the JSON is parsed. A null json throws
            // NullPointerException, which is not caught here.
            if (json.contains("need_login"))
                return false;
            JSONObject obj = new JSONObject(json);
            // Text that does not parse, or has no boolean "result" field, leaves flag at false.
            flag = obj.getBoolean("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static boolean resState(String json) {
        boolean flag = false;
        try {
            if (json.contains("need_login"))
                return false;
            JSONObject obj = new JSONObject(json);
            flag = obj.getBoolean("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static String resMsg(String json) {
        String msg = "";
        try {
            JSONObject obj = new JSONObject(json);
            msg = obj.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * Reads "success" rather than "result"; the key being absent or not a boolean gives false.
     */
    public static boolean resSucc(String json) {
        boolean succ;
        try {
            JSONObject obj = new JSONObject(json);
            succ = obj.getBoolean("success");
        } catch (JSONException e) {
            succ = false;
        }
        return succ;
    }


    /**
     * Returns null when the text is not a JSON object, so callers must check for null before
     * reading fields.
     */
    public static JSONObject str2json(String json) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    private static void toastMessage(final Context context, final String message, final int duration) {
        Toast.makeText(context, message, duration).show();
    }


    private static void doRelogin(Context context) {
        Intent i = new Intent();
    }

    /**
     * Maps null to an empty string, so callers can concatenate the result without a null check.
     */
    private static String getValue(Object value){
        return value==null?"":value.toString();
    }
}
