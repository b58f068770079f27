/*
 * Part of the backend stand-in (see Backend): the logistics calls of the yljy program. Transport capacity
 * ("transcapa" rows: a vehicle, a line or a less-than-truckload line, with its owner, its driver and GPS
 * binding and its photos), transport circles ("tcc" rows: a name and the capacity codes in it), the GPS
 * points the program uploads ("gps" rows) and the driver binding. Every reply is built from those rows.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LogisticsHandlers {
    static final int PAGE = 20;
    /** The posted fields that put() does not store in the row or its category's sub-object. */
    static final List<String> SKIP = Arrays.asList("tccode", "oper", "category", "code");

    private LogisticsHandlers() {
    }

    static String sub(String category) {
        return "1".equals(category) ? "specline" : "3".equals(category) ? "ltl" : "vehcile";
    }

    /** The owner object of a row: the user's code, name and states, as the lists show them. */
    static Map<String, Object> owner(State.User user) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("code", mcode(user));
        o.put("name", user.profile.getOrDefault("name", user.phone));
        o.put("phoneno", user.phone);
        o.put("portrait", user.profile.getOrDefault("portrait", ""));
        o.put("idcard_real", user.profile.getOrDefault("idcard_real", "0"));
        o.put("com_real", user.profile.getOrDefault("com_real", "0"));
        o.put("comname", user.profile.getOrDefault("comname", ""));
        o.put("monthcount", "0");
        return o;
    }

    /** The user's code (the profile's "code", the mcode the program keeps). */
    static String mcode(State.User user) {
        Object c = user.profile.get("code");
        return c == null ? user.phone : String.valueOf(c);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> part(Map<String, Object> row) {
        return (Map<String, Object>) row.get(sub(String.valueOf(row.get("category"))));
    }

    static boolean mine(Map<String, Object> row, State.User user) {
        return user.phone.equals(row.get("ownerphone"));
    }

    /**
     * Stores a new capacity row of the owner (category 0 a vehicle, 1 a line, 3 a less-than-truckload line)
     * with the given fields; transcapaplus and the runs' seed data use it.
     */
    public static Map<String, Object> addCapacity(State s, State.User owner, String category, Map<String, String> fields) {
        String code = "TC" + s.nextId();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("code", code);
        row.put("addtime", String.valueOf(System.currentTimeMillis() * 1000 + s.nextId() % 1000));
        row.put("category", category);
        row.put("tc_real", "0");
        row.put("pageview", "0");
        row.put("photoes", new ArrayList<Map<String, Object>>());
        row.put("ownerphone", owner.phone);
        row.put("owner", owner(owner));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("code", code);
        if ("0".equals(category)) {
            // the certification photos a vehicle carries (empty until TransAuthAct sends them)
            for (String photo : new String[]{"vehpic_front", "vehpic_side", "vehpic_end"}) {
                p.put(photo, "");
            }
        }
        row.put(sub(category), p);
        put(row, fields);
        s.table("transcapa").add(row);
        return row;
    }

    /** Stores the posted fields in the row and its category's sub-object. */
    static void put(Map<String, Object> row, Map<String, String> fields) {
        Map<String, Object> p = part(row);
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (!SKIP.contains(e.getKey())) {
                p.put(e.getKey(), e.getValue());
                row.put(e.getKey(), e.getValue());
            }
        }
        // a line's office place and start (officeloc, startp), kept as the detail screens read them: {name, point:
        // [lng, lat]}; 编辑 sends back the point it read ("[lng,lat]")
        for (String[] place : new String[][]{{"officeloc", "office"}, {"startp", "start"}}) {
            String[] point = fields.getOrDefault(place[1] + "point", "").replaceAll("[\\[\\] ]", "").split(",");
            if (point.length == 2) {
                try {
                    p.put(place[0], map("name", fields.getOrDefault(place[1] + "name", ""),
                            "point", Arrays.asList(Double.valueOf(point[0]), Double.valueOf(point[1]))));
                } catch (NumberFormatException notAPoint) {
                    p.remove(place[0]);
                }
            }
        }
    }

    static void register(Backend b) {
        State s = b.state;
        b.on("api/transcapaplus/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            String category = call.param("category", "0");
            String plateno = call.param("plateno", "");
            if ("0".equals(category)) {
                if (plateno.isEmpty()) {
                    return Backend.fail("请输入车牌号");
                }
                if (s.find("transcapa", "plateno", plateno) != null) {
                    return Backend.fail("车牌号" + plateno + "已存在");
                }
            }
            Map<String, Object> row = addCapacity(s, user, category, call.params);
            if (!call.param("code", "").isEmpty()) {
                bindDriver(s, row, call);
            }
            // a vehicle phone no user has yet is to be invited by SMS
            return Backend.ok("objid", row.get("code"), "needsms", !s.users.containsKey(call.param("tcphone", "")));
        });
        b.on("api/transcapamodify/", call -> {
            if (call.user() == null) {
                return Backend.needLogin();
            }
            Map<String, Object> row = s.find("transcapa", "code", call.param("tccode"));
            if (row == null) {
                return Backend.fail("运力不存在");
            }
            String plateno = call.param("plateno");
            Map<String, Object> other = plateno == null ? null : s.find("transcapa", "plateno", plateno);
            if (other != null && other != row) {
                return Backend.fail("车牌号" + plateno + "已存在");
            }
            put(row, call.params);
            // the certification photos come as files: kept, and the capacity refers to them by address
            for (Map.Entry<String, byte[]> f : call.files.entrySet()) {
                String url = b.url() + "photo/" + row.get("code") + "_" + f.getKey() + "_" + s.nextId() + ".jpg";
                s.table("photos").add(map("url", url, "size", f.getValue().length));
                part(row).put(f.getKey(), url);
                row.put(f.getKey(), url);
            }
            if ("tcphonebind".equals(call.param("oper"))) {
                row.put("tcphone", call.param("tcphone", ""));
            }
            return Backend.ok("objid", row.get("code"), "needsms", false);
        });
        b.on("api/transcaparemove/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            Map<String, Object> row = s.find("transcapa", "code", call.param("tccode"));
            if (row == null || !mine(row, user)) {
                return Backend.fail("运力不存在");
            }
            synchronized (s) {
                s.table("transcapa").remove(row);
            }
            return Backend.ok();
        });
        b.on("api/getonetranscapa/", call -> {
            Map<String, Object> row = s.find("transcapa", "code", call.param("code"));
            if (row == null) {
                return Backend.fail("运力不存在");
            }
            return Backend.ok("obj", row);
        });
        b.on("api/transcapaphoto/", call -> {
            Map<String, Object> row = s.find("transcapa", "code", call.param("code"));
            byte[] photo = call.files.get("photo");
            if (row == null || photo == null) {
                return Backend.fail("上传失败");
            }
            String type = call.param("phototype", "0");
            String url = b.url() + "photo/" + row.get("code") + "_" + type + "_" + s.nextId() + ".jpg";
            s.table("photos").add(map("url", url, "size", photo.length));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> photoes = (List<Map<String, Object>>) row.get("photoes");
            photoes.removeIf(p -> type.equals(p.get("phototype")));
            photoes.add(map("phototype", type, "photo", url));
            return Backend.ok("newphoto", url);
        });
        b.on("api/gettranscapalist/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            String lastid = call.param("lastid", "");
            String category = call.param("category", "");
            String coopflag = call.param("coopflag", "");
            String q = call.param("q", "");
            String circle = call.param("circlename", "");
            String tcReal = call.param("tc_real", "");
            // cocode: the member whose capacity is listed (PersonalVehListAct, a contact's own vehicles)
            State.User member = call.param("cocode", "").isEmpty() ? user : PersonalHandlers.byCode(s, call.param("cocode"));
            List<String> inCircle = null;
            if (!circle.isEmpty()) {
                Map<String, Object> c = s.find("tcc", "name", circle);
                inCircle = c == null ? new ArrayList<>() : Arrays.asList(String.valueOf(c.get("codes")).split(","));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (s) {
                List<Map<String, Object>> all = new ArrayList<>(s.table("transcapa"));
                all.sort((x, y) -> String.valueOf(y.get("addtime")).compareTo(String.valueOf(x.get("addtime"))));
                for (Map<String, Object> row : all) {
                    boolean own = member != null && mine(row, member);
                    if ("0".equals(coopflag) && !own || "1".equals(coopflag) && own
                            || !category.isEmpty() && !category.startsWith("no") && !category.equals(row.get("category"))
                            || category.startsWith("no") && category.substring(2).equals(row.get("category"))
                            || !q.isEmpty() && !String.valueOf(row.get("plateno")).contains(q)
                            && !String.valueOf(row.get("startname")).contains(q)
                            || inCircle != null && !inCircle.contains(row.get("code"))
                            || !tcReal.isEmpty() && !tcReal.equals(row.get("tc_real"))
                            || !lastid.isEmpty() && String.valueOf(row.get("addtime")).compareTo(lastid) >= 0) {
                        continue;
                    }
                    Map<String, Object> out = new LinkedHashMap<>(row);
                    out.put("coopflag", own ? "0" : "1");
                    rows.add(out);
                    if (rows.size() == PAGE) {
                        break;
                    }
                }
            }
            return Backend.ok("objs", rows);
        });

        // Transport circles: a named group of capacity codes.
        b.on("api/gettcgroup/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> c : s.table("tcc")) {
                    if (!user.phone.equals(c.get("ownerphone"))) {
                        continue;
                    }
                    List<Map<String, Object>> members = new ArrayList<>();
                    for (String code : String.valueOf(c.get("codes")).split(",")) {
                        Map<String, Object> row = s.find("transcapa", "code", code);
                        if (row != null) {
                            members.add(row);
                        }
                    }
                    groups.add(map("circle", c.get("name"), "trans", members));
                }
            }
            return Backend.ok("objs", groups);
        });
        b.on("api/gettcclist/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            List<Object> names = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> c : s.table("tcc")) {
                    if (user.phone.equals(c.get("ownerphone"))) {
                        names.add(c.get("name"));
                    }
                }
            }
            return Backend.ok("objs", names);
        });
        b.on("api/tccmodify/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            String name = call.param("name", "");
            if (name.isEmpty()) {
                return Backend.fail("请输入圈子名称");
            }
            Map<String, Object> c = s.find("tcc", "name", name);
            if (c == null) {
                c = new LinkedHashMap<>();
                c.put("name", name);
                c.put("ownerphone", user.phone);
                s.table("tcc").add(c);
            }
            c.put("codes", call.param("code", ""));
            return Backend.ok();
        });
        b.on("api/tccrename/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            String name = call.param("name", "");
            if (name.trim().isEmpty()) {
                return Backend.fail("请填写分组名称");
            }
            if (s.find("tcc", "name", name) != null) {
                return Backend.fail("该分组名称已经存在");
            }
            Map<String, Object> c = s.find("tcc", "name", call.param("oldname", ""));
            if (c == null) {
                c = map("name", name, "ownerphone", user.phone, "codes", "");
                s.table("tcc").add(c);
            }
            c.put("name", name);
            return Backend.ok();
        });
        b.on("api/tccdelete/", call -> {
            Map<String, Object> c = s.find("tcc", "name", call.param("name"));
            if (c == null) {
                return Backend.fail("圈子不存在");
            }
            synchronized (s) {
                s.table("tcc").remove(c);
            }
            return Backend.ok();
        });

        // The evaluations of a capacity ("transping" rows: owner, pinger, content, paioryun, tccode).
        b.on("api/getping/", call -> {
            String tccode = call.param("tccode");
            if (tccode == null) {
                return null;
            }
            List<Map<String, Object>> objs = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> p : s.table("transping")) {
                    if (tccode.equals(p.get("tccode"))) {
                        objs.add(p);
                    }
                }
            }
            return Backend.ok("objs", objs);
        });

        // Drivers and GPS.
        b.on("api/getsomeone/", call -> {
            String q = call.param("q", "");
            for (State.User u : s.users.values()) {
                if (q.equals(mcode(u)) || q.equals(u.phone)) {
                    // the owner as the driver screens read it, plus the person card's fields (PersonalHandlers)
                    return Backend.ok("obj", PersonalHandlers.person(s, call.user(), u));
                }
            }
            return Backend.fail("该用户不存在");
        });
        b.on("api/binddriver/", call -> {
            Map<String, Object> row = s.find("transcapa", "code", call.param("tccode"));
            if (row == null) {
                return Backend.fail("运力不存在");
            }
            return bindDriver(s, row, call);
        });
        b.on("api/unbinddriver/", call -> {
            Map<String, Object> row = s.find("transcapa", "code", call.param("tccode"));
            if (row == null) {
                return Backend.fail("运力不存在");
            }
            row.remove("thedriver");
            row.put("thelbs", "");
            return Backend.ok();
        });
        b.on("api/triggerlbs/", call -> {
            Map<String, Object> row = s.find("transcapa", "code", call.param("tccode"));
            if (row == null) {
                return Backend.fail("运力不存在");
            }
            row.put("lbstrigger", String.valueOf(System.currentTimeMillis()));
            return Backend.ok();
        });
        b.on("api/getvehgpsaddr/", call -> {
            Map<String, Object> row = s.find("transcapa", "code", call.param("tccode"));
            if (row == null) {
                return Backend.fail("运力不存在");
            }
            // The last point each phone tracked for this capacity (its location phone, its driver) sent.
            List<String> phones = new ArrayList<>();
            for (Object phone : new Object[]{row.get("thelbs"), row.get("tcphone"), row.get("ownerphone")}) {
                if (phone != null && !String.valueOf(phone).isEmpty() && !phones.contains(String.valueOf(phone))) {
                    phones.add(String.valueOf(phone));
                }
            }
            List<Map<String, Object>> objs = new ArrayList<>();
            synchronized (s) {
                for (String phone : phones) {
                    Map<String, Object> last = null;
                    for (Map<String, Object> g : s.table("gps")) {
                        // lly_new's points (lat, lng) share the table; the yljy program's carry latlng
                        if (phone.equals(g.get("phone")) && g.get("latlng") != null) {
                            last = g;
                        }
                    }
                    if (last != null) {
                        String[] lnglat = String.valueOf(last.get("latlng")).split(",");
                        objs.add(map("address", last.get("locname"), "phoneno", phone,
                                "point", map("name", last.get("locname"), "point", Arrays.asList(
                                        Double.valueOf(lnglat[0]), Double.valueOf(lnglat[1]))),
                                "loctime", last.get("loctime")));
                    }
                }
            }
            return Backend.ok("objs", objs);
        });
        b.on("api/putgps/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            String batch = call.param("batchgps");
            if (batch != null) {
                for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(batch).getAsJsonArray()) {
                    com.google.gson.JsonObject o = e.getAsJsonObject();
                    s.table("gps").add(point(user, str(o, "latlng"), str(o, "locname"), str(o, "type"),
                            str(o, "loctime"), "batch"));
                }
                return Backend.ok();
            }
            if (call.param("latlng", "").isEmpty()) {
                return Backend.fail("latlng missing");
            }
            s.table("gps").add(point(user, call.param("latlng"), call.param("locname", ""),
                    call.param("type", ""), "", "single"));
            return Backend.ok();
        });
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String str(com.google.gson.JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static Map<String, Object> point(State.User user, String latlng, String locname, String type, String loctime,
                                     String how) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("phone", user.phone);
        g.put("latlng", latlng);
        g.put("locname", locname);
        g.put("type", type);
        g.put("loctime", loctime);
        g.put("sent", how);
        return g;
    }

    /**
     * Binds a capacity's location: the phone to locate (thelbs) with its holder's name and ID card
     * (lbsreal), and, when a user's code is given, that user as its driver (thedriver).
     */
    static Object bindDriver(State s, Map<String, Object> row, Call call) {
        String code = call.param("code", "");
        State.User driver = null;
        for (State.User u : s.users.values()) {
            if (!code.isEmpty() && (code.equals(mcode(u)) || code.equals(u.phone))) {
                driver = u;
            }
        }
        String thelbs = call.param("thelbs", driver == null ? "" : driver.phone);
        if (driver == null && (!code.isEmpty() || thelbs.isEmpty())) {
            return Backend.fail("用户不存在");
        }
        if (driver != null) {
            row.put("thedriver", owner(driver));
        }
        row.put("thelbs", thelbs);
        row.put("loctype", call.param("loctype", ""));
        row.put("lbsreal", map("name", call.param("name", ""), "cardno", call.param("cardno", "")));
        return Backend.ok();
    }
}
