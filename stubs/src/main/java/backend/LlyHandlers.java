/*
 * Part of the backend stand-in (see Backend): lly_new's home bill tabs, GPS track and update check, on paths the
 * yljy program shares. api/getsheet/ from lly_new (its requests carry "code", the chosen vehicle, which yljy's never
 * do, or lly_new's version in the User-Agent as LlyScreensHandlers.fromLly takes it: yljy's also starts "LLY ")
 * lists the user's "llysheets" rows (LlyScreensHandlers.addSheet), newest seqid first, 10 a page after
 * lastid, by the tab: 全部 all, 重驶单 those without heavyno, 空驶单 those with one (an empty drive points at its heavy
 * sheet), 异常 those marked abnormal; with a vehicle code, only that vehicle's rows (a row's "tccode", when it has
 * one). Other callers are handed on (null) to the path's next handler. api/putgps/ with a batchgps of lly_new's
 * points ({lat,lng,plateno,gpstype,loctime}) adds them to table "gps" (other putgps calls are handed on). On both,
 * a token the server no longer keeps (the account went on on another device) answers HTTP 401.
 * lly_version.xml answers the last row of table "llyversion" (versionCode, versionName, downloadUrl, updateLog,
 * forceUpdate), else version 1, in the <android> form UpdataAPK reads.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LlyHandlers {
    static final int PAGE = 10;

    private LlyHandlers() {
    }

    static boolean fromLly(Call call) {
        return call.params.containsKey("code") || LlyScreensHandlers.fromLly(call);
    }

    static void register(Backend b) {
        State s = b.state;
        b.on("api/getsheet/", call -> {
            if (!fromLly(call)) {
                return null;
            }
            if (call.token() != null && !s.sessions.containsKey(call.token())) {
                return new Reply(401, "{\"result\":false,\"msg\":\"账号在其他设备登陆\"}");
            }
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            return Backend.ok("objs", list(s, user, call.param("sheetfilter", "全部"), call.param("code", ""),
                    call.param("lastid", "")));
        });
        b.on("api/putgps/", call -> {
            String batch = call.param("batchgps", "");
            if (!batch.contains("\"lat\"")) {
                return null;
            }
            if (call.token() != null && !s.sessions.containsKey(call.token())) {
                return new Reply(401, "{\"result\":false,\"msg\":\"账号在其他设备登陆\"}");
            }
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            if (batch.isEmpty()) {
                return Backend.fail("batchgps missing");
            }
            for (JsonElement e : JsonParser.parseString(batch).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("phone", user.phone);
                for (String k : new String[]{"lat", "lng", "plateno", "gpstype", "loctime"}) {
                    row.put(k, o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "");
                }
                s.table("gps").add(row);
            }
            return Backend.ok();
        });
        b.on("lly_version.xml", call -> {
            List<Map<String, Object>> rows = s.table("llyversion");
            Map<String, Object> v = rows.isEmpty() ? new LinkedHashMap<>() : rows.get(rows.size() - 1);
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<android>\n");
            for (String[] f : new String[][]{{"versionCode", "1"}, {"versionName", "1.0"},
                    {"downloadUrl", b.url() + "download/lly.apk"}, {"updateLog", ""}, {"forceUpdate", "1"}}) {
                xml.append("  <").append(f[0]).append('>').append(v.getOrDefault(f[0], f[1])).append("</")
                        .append(f[0]).append(">\n");
            }
            Reply reply = new Reply(200, xml.append("</android>\n").toString());
            reply.contentType = "text/xml; charset=utf-8";
            return reply;
        });
    }

    static int seq(Map<String, Object> row, State s) {
        synchronized (s) {
            if (row.get("seqid") == null) {
                row.put("seqid", String.valueOf(s.nextId()));
            }
            return Integer.parseInt(String.valueOf(row.get("seqid")));
        }
    }

    static List<Map<String, Object>> list(State s, State.User user, String filter, String code, String lastid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (s) {
            for (Map<String, Object> row : s.table("llysheets")) {
                seq(row, s);
                if (user.phone.equals(row.get("ownerphone"))) {
                    rows.add(row);
                }
            }
        }
        rows.sort((x, y) -> Integer.compare(seq(y, s), seq(x, s)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            boolean emptyDrive = row.get("heavyno") != null && !String.valueOf(row.get("heavyno")).isEmpty();
            boolean shown;
            switch (filter) {
                case "重驶单":
                    shown = !emptyDrive;
                    break;
                case "空驶单":
                    shown = emptyDrive;
                    break;
                case "异常":
                    shown = Boolean.TRUE.equals(row.get("abnormal"));
                    break;
                default:
                    shown = true;
            }
            if (!code.isEmpty() && row.get("tccode") != null && !code.equals(row.get("tccode"))
                    || !lastid.isEmpty() && seq(row, s) >= Integer.parseInt(lastid)) {
                shown = false;
            }
            if (shown && out.size() < PAGE) {
                out.add(item(row));
            }
        }
        return out;
    }

    /** A row as the home tabs list it (BillListBean.ObjsBean). */
    static Map<String, Object> item(Map<String, Object> row) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String k : new String[]{"no", "seqid", "heavyno", "otmno", "line4", "cargo", "veh", "addtime"}) {
            item.put(k, row.get(k));
        }
        Map<?, ?> cargo = (Map<?, ?>) row.get("cargo");
        item.put("topleftcorner", cargo == null ? "" : cargo.get("timereq"));
        item.put("toprightcorner", Boolean.TRUE.equals(row.get("abnormal")) ? "回单图片异常" : stateName(row));
        item.put("hyokaFlg", row.get("hyokaFlg") == null ? 0 : row.get("hyokaFlg"));
        return item;
    }

    static String stateName(Map<String, Object> row) {
        if (LlyScreensHandlers.done(row, "receiptok")) {
            return "已完成";
        }
        if (LlyScreensHandlers.done(row, "carunloadoknew")) {
            return "待上传回单";
        }
        if (LlyScreensHandlers.done(row, "checkgoodsnew")) {
            return "运输中";
        }
        return "未装货";
    }
}
