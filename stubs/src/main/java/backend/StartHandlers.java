/*
 * Part of the backend stand-in (see Backend): the calls of both programs' starts. api/authorize/ hands out
 * an access token, both as a 302 whose Location carries #access_token=..&token_type=..&expires_in=.. (lly_new
 * and yljy's Retrofit read that header) and as the same text in the body (yljy's re-authorization reads it);
 * api/getprofile/ answers need_login while the token is not logged in; api/getdict/ gives the dictionary; api/getcity/
 * lists the areas ({no, name}) under topno from AREAS (provinces under 0, a municipality's districts under it).
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StartHandlers {
    /** How long a token lives, in milliseconds (the programs compare expires_in with millisecond ages). */
    public static final long EXPIRES_IN = 7L * 24 * 3600 * 1000;
    /** The areas of api/getcity/: no, name and the no of the area they lie in. */
    static final String[][] AREAS = {{"110000", "北京市", "0"}, {"110101", "东城区", "110000"}, {"110105", "朝阳区", "110000"},
            {"220000", "吉林省", "0"}, {"220100", "长春市", "220000"}, {"220200", "吉林市", "220000"},
            {"220102", "南关区", "220100"}, {"220104", "朝阳区", "220100"}, {"220202", "昌邑区", "220200"}, {"220204", "船营区", "220200"},
            {"210000", "辽宁省", "0"}, {"210100", "沈阳市", "210000"}, {"210200", "大连市", "210000"},
            {"210102", "和平区", "210100"}, {"210103", "沈河区", "210100"}, {"210202", "中山区", "210200"}, {"210203", "西岗区", "210200"}};

    private StartHandlers() {
    }

    static void register(Backend b) {
        b.on("api/authorize/", call -> {
            if (call.param("client_id", "").isEmpty()) {
                return Backend.fail("client_id missing");
            }
            String token = b.state.newToken();
            String location = b.url() + "api/iamclient/#access_token=" + token + "&token_type=Bearer&expires_in="
                    + EXPIRES_IN;
            if (!b.state.table("authorizeerror").isEmpty()) { // an error redirect: no token
                location = b.url() + "api/iamclient/#error=access_denied";
            }
            Reply reply = new Reply(302, location);
            reply.contentType = "text/plain; charset=utf-8";
            return reply.header("Location", location);
        });
        b.on("api/getprofile/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            return Backend.ok("profile", user.profile);
        });
        b.on("api/getcity/", call -> {
            String topno = call.param("topno", "").isEmpty() ? "0" : call.param("topno");
            List<Map<String, Object>> areas = new ArrayList<>();
            for (String[] a : AREAS) {
                if (a[2].equals(topno)) {
                    areas.add(LlyScreensHandlers.map("no", a[0], "name", a[1]));
                }
            }
            return areas;
        });
        b.on("api/getdict/", call -> {
            // yljy reads the dictionary at the top level of the reply (DictBean, AppLocalData): its version
            // (a number), the service numbers and company info, the entries of table "dict"
            // ({dicttype, dictcode}) as objs, and the settings of the last row of table "dictinfo".
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("KEFU_400", "4000000000");
            info.put("KEFU_YUNYING", "4000000001");
            info.put("insuredrate", 0.0);
            info.put("deposit", 0);
            info.put("jsfee", "");
            info.put("content", new ArrayList<>());
            List<Map<String, Object>> rows = b.state.table("dictinfo");
            if (!rows.isEmpty()) {
                info.putAll(rows.get(rows.size() - 1));
            }
            Map<String, Object> company = new LinkedHashMap<>();
            company.put("crmline", info.get("KEFU_400"));
            company.put("managerinfo", info.get("KEFU_YUNYING"));
            Map<String, Object> reply = Backend.ok("version", b.state.table("dict").size() + 1, "objs",
                    new ArrayList<>(b.state.table("dict")), "companyinfo", company);
            reply.putAll(info);
            return reply;
        });
    }
}
