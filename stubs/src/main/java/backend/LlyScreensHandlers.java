/*
 * Part of the backend stand-in (see Backend): the calls of lly_new's screens other than its start.
 * Sheets (table "llysheets", one row per waybill, in the shape api/getonesheet/V2/ answers: no, ownerphone, startcode,
 * endcode, serverflag, line4, line7, cargo{..}, veh{..}, tracelog[..], photoes1[..], unloadimage, ...) change with
 * api/sheetdo/ and api/sheetphoto/; the virtual waybills of api/creat_virtual_waybill/ are rows of "virtual_waybills";
 * vehicles are the "transcapa" rows (api/gettranscapalist/ is LogisticsHandlers'); api/appdo/ answers by model and
 * oper from the tables named after the model (DriverCheckin, RequestOil, DeductMoneyRequest, AccountRecord, MsgInfo,
 * reqAllocationPhone, RequestBrand, RequestCarInfo, dolog, ...); WeChat pay orders stay unpaid until a test pays them.
 * api/feedback/, api/getservices/, api/editprofile/ and api/editphoto/ answer lly_new's calls (its "LLY 750 " User-Agent)
 * and hand the others on.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LlyScreensHandlers {

    private LlyScreensHandlers() {
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> sub(Map<String, Object> row, String key) {
        return (Map<String, Object>) row.get(key);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> row, String key) {
        return (List<Map<String, Object>>) row.get(key);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> step(String oper, String title, String button) {
        return map("oper", oper, "title", title, "addtime", "", "doneflag", 0, "button", map("oper", oper, "opername", button));
    }

    /** A new waybill of the driver with this phone, taken (cartrans done), waiting for the load clock-in. */
    public static Map<String, Object> addSheet(State s, String phone, String no, String plateno, String from, String to) {
        List<Map<String, Object>> trace = new ArrayList<>();
        trace.add(step("cartrans", "接单成功", "接单"));
        trace.get(0).put("doneflag", 1);
        trace.get(0).put("addtime", now());
        trace.add(step("checkgoodsnew", "装货打卡", "装货打卡"));
        trace.add(step("carunloadoknew", "卸货打卡", "卸货打卡"));
        trace.add(step("receiptok", "上传回单", "上传回单"));
        trace.add(step("sheetpay", "运费结算", "结算"));
        Map<String, Object> cargo = map("startaddrname", from, "endaddrname", to, "startphone", "13900000001",
                "endphone", "13900000002", "timereq", now(), "startp", map("name", from, "point", lngLat(116.40, 39.90)),
                "endp", map("name", to, "point", lngLat(121.47, 31.23)), "payprice", 1000, "invoiceprice", 1000);
        Map<String, Object> row = map("no", no, "ownerphone", phone, "startcode", "110101", "endcode", "310101",
                "serverflag", 0, "line4", "钢材", "line7", "", "sheetTemporaryNo", "", "unloadimage", "", "unloadstartimage", "",
                "cargo", cargo, "veh", map("vehcile__plateno", plateno, "comowner", ""), "tracelog", trace,
                "photoes1", new ArrayList<Map<String, Object>>(), "state", "cartrans");
        s.table("llysheets").add(row);
        return row;
    }

    static List<Double> lngLat(double lng, double lat) {
        List<Double> l = new ArrayList<>();
        l.add(lng);
        l.add(lat);
        return l;
    }

    static Map<String, Object> traceStep(Map<String, Object> sheet, String oper) {
        for (Map<String, Object> t : list(sheet, "tracelog")) {
            if (oper.equals(t.get("oper"))) {
                return t;
            }
        }
        return null;
    }

    static boolean done(Map<String, Object> sheet, String oper) {
        Map<String, Object> t = traceStep(sheet, oper);
        return t != null && Integer.valueOf(1).equals(t.get("doneflag"));
    }

    static void markDone(Map<String, Object> sheet, String oper) {
        Map<String, Object> t = traceStep(sheet, oper);
        t.put("doneflag", 1);
        t.put("addtime", now());
        sheet.put("state", oper);
    }

    static Map<String, Object> mySheet(State s, Call call, String no) {
        Map<String, Object> sheet = s.find("llysheets", "no", no);
        State.User user = call.user();
        return sheet == null || user == null || !user.phone.equals(sheet.get("ownerphone")) ? null : sheet;
    }

    static Object sheetDo(State s, Call call) {
        if (call.user() == null) {
            return Backend.needLogin();
        }
        Map<String, Object> sheet = mySheet(s, call, call.param("no"));
        if (sheet == null) {
            return Backend.fail("运单不存在");
        }
        String oper = call.param("oper", "");
        synchronized (s) {
            switch (oper) {
                case "checkgoodsnew":
                    if (done(sheet, "checkgoodsnew")) {
                        return Backend.fail("已装货打卡，请勿重复操作");
                    }
                    if ("cancel".equals(sheet.get("state"))) {
                        return Backend.fail("运单已取消");
                    }
                    markDone(sheet, oper);
                    sheet.put("loadplace", map("lat", call.param("lat", ""), "lng", call.param("lng", ""), "address", call.param("address", "")));
                    return Backend.ok();
                case "carunloadoknew":
                    if (!done(sheet, "checkgoodsnew")) {
                        return Backend.fail("请先装货打卡");
                    }
                    if (done(sheet, "carunloadoknew")) {
                        return Backend.fail("已卸货打卡，请勿重复操作");
                    }
                    markDone(sheet, oper);
                    sheet.put("unloadplace", map("lat", call.param("lat", ""), "lng", call.param("lng", ""), "address", call.param("address", "")));
                    return Backend.ok();
                case "middlecheck":
                case "middleunload":
                    if (!done(sheet, "checkgoodsnew") || done(sheet, "carunloadoknew")) {
                        return Backend.fail("运输途中才能中途打卡");
                    }
                    if (sheet.get("middle") == null) {
                        sheet.put("middle", new ArrayList<Map<String, Object>>());
                    }
                    list(sheet, "middle").add(map("oper", oper, "time", now(), "lat", call.param("lat", ""),
                            "lng", call.param("lng", ""), "address", call.param("address", "")));
                    return Backend.ok();
                case "carloadphoto":
                    if (String.valueOf(sheet.get("unloadstartimage")).isEmpty()) {
                        return Backend.fail("请先上传装货照片");
                    }
                    sheet.put("carloadphoto", now());
                    return Backend.ok();
                case "carunloadphoto":
                    if (String.valueOf(sheet.get("unloadimage")).isEmpty()) {
                        return Backend.fail("请先上传卸货照片");
                    }
                    sheet.put("carunloadphoto", now());
                    return Backend.ok();
                case "receiptok":
                    if (list(sheet, "photoes1").isEmpty()) {
                        return Backend.fail("请先上传回单照片");
                    }
                    if (!done(sheet, "receiptok")) {
                        markDone(sheet, oper);
                    }
                    return Backend.ok();
                case "add":
                    s.table("sheetmsg").add(map("no", sheet.get("no"), "userid", call.param("userid", ""), "msg", call.param("msg", ""), "time", now()));
                    return Backend.ok("msg", "提交成功");
                case "cancelsheet":
                    if (done(sheet, "checkgoodsnew")) {
                        return Backend.fail("已装货，不能取消");
                    }
                    sheet.put("state", "cancel");
                    return Backend.ok();
                default:
                    return Backend.fail("不支持的操作");
            }
        }
    }

    static Object sheetPhoto(State s, Call call) {
        if (call.user() == null) {
            return Backend.needLogin();
        }
        Map<String, Object> sheet = mySheet(s, call, call.param("no"));
        byte[] photo = call.files.get("photo");
        if (sheet == null || photo == null || photo.length == 0) {
            return Backend.fail("上传失败");
        }
        String type = call.param("phototype", "1");
        String photono = call.param("photono", "1");
        String path = "/media/sheet/" + sheet.get("no") + "_" + type + "_" + photono + "_" + s.nextId() + ".jpg";
        synchronized (s) {
            s.table("files").add(map("path", path, "size", photo.length, "data", photo));
            String date = call.param("photoDate", now());
            if ("-5".equals(type)) {
                sheet.put("unloadimage", path);
                sheet.put("unloadimage_date", date);
            } else if ("-7".equals(type)) {
                sheet.put("unloadstartimage", path);
                sheet.put("unloadstartimage_date", date);
            } else {
                List<Map<String, Object>> photos = list(sheet, "photoes1");
                photos.removeIf(p -> photono.equals(p.get("id")));
                photos.add(map("id", photono, "photo", path));
            }
        }
        return Backend.ok("newphoto", path);
    }

    static List<Map<String, Object>> mine(State s, String table, State.User user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : s.table(table)) {
            if (user.phone.equals(row.get("ownerphone"))) {
                out.add(row);
            }
        }
        return out;
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> rows, String page, String size) {
        int p = Math.max(1, Integer.parseInt(page == null || page.isEmpty() ? "1" : page));
        int n = Integer.parseInt(size == null || size.isEmpty() ? "20" : size);
        int from = Math.min(rows.size(), (p - 1) * n);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + n)));
    }

    static Object appdo(Backend b, Call call) {
        State s = b.state;
        State.User user = call.user();
        if (user == null) {
            return Backend.needLogin();
        }
        String model = call.param("model", "");
        String oper = call.param("oper", "");
        synchronized (s) {
            switch (model + "." + oper) {
                case "DriverCheckin.list": {
                    Map<String, Object> place = s.find("checkinplaces", "ownerphone", user.phone);
                    if (place == null) {
                        return Backend.fail("未设置签到地点");
                    }
                    Map<String, Object> objs = new LinkedHashMap<>(place);
                    String today = now().substring(0, 10);
                    boolean checked = false;
                    for (Map<String, Object> c : mine(s, "DriverCheckin", user)) {
                        checked |= String.valueOf(c.get("checkdate")).startsWith(today);
                    }
                    objs.put("hascheckin", checked ? "1" : "0");
                    List<String> plates = new ArrayList<>();
                    for (Map<String, Object> tc : s.table("transcapa")) {
                        if (user.phone.equals(tc.get("ownerphone")) && tc.get("vehcile") != null) {
                            plates.add(String.valueOf(sub(tc, "vehcile").get("plateno")));
                        }
                    }
                    objs.put("plateno", plates);
                    return Backend.ok("objs", objs);
                }
                case "DriverCheckin.add": {
                    Map<String, Object> place = s.find("checkinplaces", "id", call.param("checkinid"));
                    if (place == null) {
                        return Backend.fail("签到地点不存在");
                    }
                    double km = distanceKm(Double.parseDouble(call.param("lat", "0")), Double.parseDouble(call.param("lng", "0")),
                            Double.parseDouble(String.valueOf(place.get("lat"))), Double.parseDouble(String.valueOf(place.get("lng"))));
                    if (km * 1000 > Double.parseDouble(String.valueOf(place.get("distance")))) {
                        return Backend.fail("不在签到范围内");
                    }
                    String time = call.param("time", now());
                    s.table("DriverCheckin").add(map("id", String.valueOf(s.nextId()), "ownerphone", user.phone, "checkdate", now(),
                            "plateno", call.param("plateno", ""), "checkstarttime", time, "checkstartplace", call.param("place", ""),
                            "checkstoptime", "", "checkstopplace", "", "checkstopable", "1", "memo", call.param("memo", ""),
                            "photo", call.files.containsKey("file") ? "yes" : "", "month", monthOf(now())));
                    return Backend.ok("msg", "签到成功");
                }
                case "DriverCheckin.history": {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Map<String, Object> c : mine(s, "DriverCheckin", user)) {
                        if (call.param("month", "").equals(c.get("month"))) {
                            rows.add(c);
                        }
                    }
                    return Backend.ok("datas", rows);
                }
                case "DriverCheckin.mend": {
                    Map<String, Object> c = s.find("DriverCheckin", "id", call.param("mendid"));
                    if (c == null || !user.phone.equals(c.get("ownerphone")) || !"1".equals(c.get("checkstopable"))) {
                        return Backend.fail("不能补签");
                    }
                    if (call.param("checkstoptime") != null) {
                        c.put("checkstoptime", call.param("checkstoptime"));
                        c.put("checkstopplace", call.param("checkstopplace", ""));
                    } else {
                        c.put("checkstarttime", call.param("checkstarttime", ""));
                        c.put("checkstartplace", call.param("checkstartplace", ""));
                    }
                    c.put("checkstopable", "2");
                    return Backend.ok("msg", "补签成功");
                }
                case "RequestOil.list": {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Map<String, Object> sheet : mine(s, "llysheets", user)) {
                        if (!done(sheet, "carunloadoknew") && !"cancel".equals(sheet.get("state"))) {
                            rows.add(map("id", sheet.get("no"), "carNumber", sub(sheet, "veh").get("vehcile__plateno"), "carState", "重驶",
                                    "startPlace", sub(sheet, "cargo").get("startaddrname"), "stopPlace", sub(sheet, "cargo").get("endaddrname"),
                                    "startTime", sub(sheet, "cargo").get("timereq")));
                        }
                    }
                    return Backend.ok("objs", rows);
                }
                case "RequestOil.add": {
                    if (call.param("plateno", "").isEmpty() || call.param("startaddr", "").isEmpty() || call.param("endaddr", "").isEmpty()) {
                        return Backend.fail("请填写完整");
                    }
                    s.table("RequestOil").add(0, map("ownerphone", user.phone, "id", call.param("id", ""), "carNumber", call.param("plateno"),
                            "carState", call.param("vehstatus", ""), "startPlace", call.param("startaddr"), "stopPlace", call.param("endaddr"),
                            "startTime", call.param("starttime", ""), "memo", call.param("memo", "")));
                    return Backend.ok("msg", "请油申请已提交", "objs", new ArrayList<>());
                }
                case "RequestOil.history":
                    return Backend.ok("objs", page(mine(s, "RequestOil", user), call.param("page"), call.param("pagesize")));
                case "DeductMoneyRequest.list":
                    return Backend.ok("objs", mine(s, "DeductMoneyRequest", user));
                case "DeductMoneyRequest.count": {
                    int n = 0;
                    for (Map<String, Object> d : mine(s, "DeductMoneyRequest", user)) {
                        n += String.valueOf(d.get("settlement")).equals(call.param("status", "0")) ? 1 : 0;
                    }
                    return Backend.ok("count", n);
                }
                case "DeductMoneyRequest.prepay": {
                    Map<String, Object> d = s.find("DeductMoneyRequest", "orderId", call.param("out_trade_no"));
                    if (d == null || !user.phone.equals(d.get("ownerphone"))) {
                        return Backend.fail("扣款申请不存在");
                    }
                    String prepayid = "wx" + s.nextId();
                    s.table("wxpay").add(map("prepayid", prepayid, "orderId", d.get("orderId"), "total_fee", call.param("total_fee", ""), "paid", false));
                    return Backend.ok("appid", "wx_app", "partnerid", "1900000109", "prepayid", prepayid,
                            "noncestr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "SIGN");
                }
                case "DeductMoneyRequest.realpay": {
                    Map<String, Object> d = s.find("DeductMoneyRequest", "orderId", call.param("orderno"));
                    if (d == null) {
                        return Backend.fail("扣款申请不存在");
                    }
                    Map<String, Object> pay = null;
                    for (Map<String, Object> p : s.table("wxpay")) {
                        if (d.get("orderId").equals(p.get("orderId")) && Boolean.TRUE.equals(p.get("paid"))) {
                            pay = p;
                        }
                    }
                    if (pay == null) {
                        return Backend.fail("未支付");
                    }
                    d.put("settlement", 3);
                    return Backend.ok();
                }
                case "AccountRecord.payrecord": {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Map<String, Object> r : mine(s, "AccountRecord", user)) {
                        if (String.valueOf(r.get("ordertime")).replace("-", "").startsWith(call.param("month", ""))) {
                            rows.add(r);
                        }
                    }
                    return Backend.ok("objs", page(rows, call.param("page"), "20"));
                }
                case "MsgInfo.sel":
                    return Backend.ok("objs", page(mine(s, "MsgInfo", user), call.param("page"), call.param("pagesize")));
                case "MsgInfo.upmsg": {
                    Map<String, Object> m = s.find("MsgInfo", "id", call.param("id"));
                    if (m == null || !user.phone.equals(m.get("ownerphone"))) {
                        return Backend.fail("消息不存在");
                    }
                    m.put("msgstate", 1);
                    return Backend.ok("objs", m);
                }
                case "MsgInfo.umsgcount": {
                    int n = 0;
                    for (Map<String, Object> m : mine(s, "MsgInfo", user)) {
                        n += Integer.valueOf(0).equals(m.get("msgstate")) ? 1 : 0;
                    }
                    return Backend.ok("count", n);
                }
                case "reqAllocationPhone.user": {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Map<String, Object> tc : s.table("transcapa")) {
                        if (user.phone.equals(tc.get("ownerphone")) && tc.get("trphoneans") != null) {
                            rows.add(map("carnum", sub(tc, "vehcile").get("plateno"), "trphoneans", tc.get("trphoneans")));
                        }
                    }
                    return Backend.ok("objs", rows);
                }
                case "RequestBrand.list":
                    return Backend.ok("objs", s.table("RequestBrand"));
                case "RequestCarInfo.list": {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Map<String, Object> car : s.table("RequestCarInfo")) {
                        if (call.param("brand3", "").equals(car.get("brand3"))) {
                            rows.add(car);
                        }
                    }
                    return Backend.ok("objs", rows);
                }
                case "RequestCarInfoStr.list": {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Map<String, Object> car : s.table("RequestCarInfo")) {
                        if (String.valueOf(car.get("name")).contains(call.param("str", "")) || String.valueOf(car.get("brand2")).contains(call.param("str", ""))) {
                            rows.add(car);
                        }
                    }
                    return Backend.ok("objs", page(rows, String.valueOf(Integer.parseInt(call.param("index", "0")) + 1), "20"));
                }
                case "Sheet.deletePhoto": {
                    Map<String, Object> sheet = mySheet(s, call, call.param("no"));
                    if (sheet == null) {
                        return Backend.fail("运单不存在");
                    }
                    boolean removed = list(sheet, "photoes1").removeIf(p -> call.param("photono", "").equals(p.get("id"))
                            && call.param("photourl", "").equals(p.get("photo")));
                    return removed ? Backend.ok() : Backend.fail("照片不存在");
                }
                case "roadpermit.upload": {
                    byte[] photo = call.files.get("photo");
                    if (photo == null || photo.length == 0) {
                        return Backend.fail("上传失败");
                    }
                    String path = "/media/roadpermit/" + user.phone + "_" + s.nextId() + ".jpg";
                    s.table("files").add(map("path", path, "size", photo.length, "data", photo));
                    user.profile.put("qcpic", path);
                    return Backend.ok("newphoto", path);
                }
                case "dolog.add":
                    s.table("dolog").add(map("userid", call.param("userid", ""), "sheetno", call.param("sheetno", ""),
                            "content", call.param("content", ""), "result", call.param("result", ""), "type", call.param("type", "")));
                    return Backend.ok();
                case "UserAgreeContract.agree":
                case "UserAgreeLeaseContract.agree":
                    s.table(model).add(map("ownerphone", user.phone, "agreetime", call.param("agreetime", ""), "agreeplace", call.param("agreeplace", "")));
                    return Backend.ok("objs", new ArrayList<>());
                default:
                    return null;
            }
        }
    }

    static String monthOf(String time) {
        return time.substring(0, 7).replace("-", "");
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double rad = Math.PI / 180.0;
        double s = Math.acos(Math.min(1, Math.sin(lat1 * rad) * Math.sin(lat2 * rad)
                + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * Math.cos((lng2 - lng1) * rad)));
        return s * 6371;
    }

    /** A test's own call: WeChat reports the pay order of this deduction request as paid. */
    public static void wxPaid(State s, String orderId) {
        for (Map<String, Object> p : s.table("wxpay")) {
            if (orderId.equals(p.get("orderId"))) {
                p.put("paid", true);
            }
        }
    }

    /** lly_new's calls carry its User-Agent ("LLY 750 2.7", its version, kept by Act_Start); yljy's carry yljy's version. */
    static boolean fromLly(Call call) {
        String ua = call.header("User-Agent");
        return ua != null && ua.startsWith("LLY 750 ");
    }

    static void onSheet(Backend b, String path, Backend.Handler mine) {
        b.on(path, call -> b.state.find("llysheets", "no", call.param("no", "")) == null ? null : mine.handle(call));
    }

    static void register(Backend b) {
        State s = b.state;
        registerPlatform(b);
        // The yljy program's sheets (OrdersHandlers) share these paths: a sheet number not in "llysheets" goes on to them.
        onSheet(b, "api/getonesheet/V2/", call -> {
            if (call.user() == null) {
                return Backend.needLogin();
            }
            Map<String, Object> sheet = mySheet(s, call, call.param("no"));
            return sheet == null ? Backend.fail("运单不存在") : Backend.ok("obj", sheet);
        });
        onSheet(b, "api/sheetdo/", call -> sheetDo(s, call));
        onSheet(b, "api/sheetphoto/", call -> sheetPhoto(s, call));
        b.on("api/appdo/", call -> appdo(b, call));
        b.on("webapi/driver_evaluate", call -> {
            if (call.user() == null) {
                return Backend.needLogin();
            }
            Map<String, Object> sheet = mySheet(s, call, call.param("shtno"));
            if (sheet == null) {
                return Backend.fail("运单不存在");
            }
            if (s.find("evaluations", "shtno", sheet.get("no")) != null) {
                return Backend.fail("已评价");
            }
            s.table("evaluations").add(map("shtno", sheet.get("no"), "evaluate_cprepay", call.param("evaluate_cprepay", ""),
                    "evaluate_pay_in_time", call.param("evaluate_pay_in_time", ""), "evaluate_free_rational", call.param("evaluate_free_rational", ""),
                    "evaluate_satisfact", call.param("evaluate_satisfact", "")));
            return Backend.ok("msg", "评价成功");
        });
        // lly_new sends these three without its session header (HttpUtils.httpPost1): the driver is named by userid,
        // the waybill by its number.
        b.on("api/creat_virtual_waybill/", call -> {
            State.User user = null;
            for (State.User u : s.users.values()) {
                if (call.param("userid", "").equals(String.valueOf(u.profile.get("code")))) {
                    user = u;
                }
            }
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            Map<String, Object> tc = s.find("transcapa", "code", call.param("tccode"));
            if (tc == null || !user.phone.equals(tc.get("ownerphone"))) {
                return Backend.fail("运力不存在");
            }
            if (!"2".equals(String.valueOf(tc.get("tc_real")))) {
                return Backend.fail("该运力未通过审核");
            }
            if (call.param("startstreet", "").isEmpty() || call.param("endstreet", "").isEmpty()) {
                return Backend.fail("起运地，终到地不能为空");
            }
            String no = "XN" + s.nextId();
            s.table("virtual_waybills").add(map("no", no, "ownerphone", user.phone, "tccode", tc.get("code"), "startstreet", call.param("startstreet"),
                    "endstreet", call.param("endstreet"), "startcode", "110101", "endcode", "310101", "state", "created"));
            return Backend.ok("no", no, "startcode", "110101", "endcode", "310101");
        });
        b.on("api/checkgoodsnew_shtTemporary/", call -> virtualDo(s, call, "created", "loaded"));
        b.on("api/carunloadoknew_shtTemporary/", call -> virtualDo(s, call, "loaded", "unloaded"));
        b.on("api/feedback/", call -> {
            if (!fromLly(call)) {
                return null;
            }
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            if (call.param("content", "").isEmpty()) {
                return Backend.fail("请输入反馈内容");
            }
            s.table("feedback").add(map("ownerphone", user.phone, "name", call.param("name", ""), "title", call.param("title", ""),
                    "content", call.param("content"), "photo", call.files.containsKey("photo") ? call.files.get("photo").length : 0));
            return Backend.ok("msg", "感谢您的反馈");
        });
        b.on("api/getservices/", call -> {
            if (!fromLly(call)) {
                return null;
            }
            Map<String, Object> service = s.find("services", "service", call.param("service"));
            // lly_new reads services, yljy (AboutAppAct) content
            return service == null ? Backend.fail("没有该协议")
                    : Backend.ok("services", service.get("content"), "content", service.get("content"), "obj", service);
        });
        b.on("api/editprofile/", call -> {
            if (!fromLly(call)) {
                return null;
            }
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            // lly_new sends name, idcardno, idcard_real, wly, driver_account; yljy also edits one field at a
            // time (PersonalEditAct), the company fields (com_real, comname, blicno, ...) and invoice_zhuan
            for (Map.Entry<String, String> e : call.params.entrySet()) {
                user.profile.put(e.getKey(), e.getValue());
            }
            return Backend.ok("msg", "操作成功");
        });
        b.on("api/editphoto/", call -> {
            if (!fromLly(call)) {
                return null;
            }
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            byte[] photo = call.files.get("photo");
            if (photo == null || photo.length == 0 || call.param("photoname", "").isEmpty()) {
                return Backend.fail("上传失败");
            }
            String path = "/media/profile/" + user.phone + "_" + call.param("photoname") + "_" + s.nextId() + ".jpg";
            s.table("files").add(map("path", path, "size", photo.length, "data", photo));
            user.profile.put(call.param("photoname"), path);
            return Backend.ok("newphoto", path);
        });
    }

    /** The national freight platform's location service (paths under ministry-wlhy-exg/sdkPostion/). */
    static final String MOT = "ministry-wlhy-exg/sdkPostion/";

    /** Encrypts a reply for the app the way the platform does: an AES key under the app's SM2 key, the content under it. */
    static Map<String, Object> encrypted(String appPublicKey, String content) throws Exception {
        String key = java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        Map<String, Object> data = map("encryptedCode", com.hdgq.locationlib.bcprov.SM2Utils.encrypt132(key.getBytes(),
                com.hdgq.locationlib.bcprov.Util.hexToByte(appPublicKey)),
                "encryptedContent", com.hdgq.locationlib.bcprov.AESOperator.getInstance().encryptECB(content, key));
        return map("code", 0, "msg", "success", "data", data);
    }

    static void registerPlatform(Backend b) {
        State s = b.state;
        Map<String, String> platformKeys = com.hdgq.locationlib.bcprov.SM2Utils.generateKeyPair();
        b.on(MOT + "initSendInfo", call -> {
            com.google.gson.JsonObject req = call.json().getAsJsonObject();
            if (!req.has("appId") || !req.has("appSecurity") || !req.has("enterpriseSenderCode") || !req.has("randomPublicKey")) {
                return map("code", 100001, "msg", "参数错误");
            }
            s.table("mot_apps").add(map("appId", req.get("appId").getAsString(), "enterpriseSenderCode", req.get("enterpriseSenderCode").getAsString()));
            Map<String, Object> info = map("time", 60000, "urlInfoList", java.util.Collections.singletonList(
                    map("url", b.url() + MOT + "sendLocationInfo", "publicKey", platformKeys.get("public_key_name"), "weight", 1)));
            return encrypted(req.get("randomPublicKey").getAsString(), new com.google.gson.Gson().toJson(info));
        });
        b.on(MOT + "sendLocationInfo", call -> {
            com.google.gson.JsonObject req = call.json().getAsJsonObject();
            com.google.gson.JsonObject data = req.getAsJsonObject("data");
            String key = new String(com.hdgq.locationlib.bcprov.SM2Utils.decrypt132(
                    com.hdgq.locationlib.bcprov.Util.hexToByte(platformKeys.get("private_key_name")),
                    com.hdgq.locationlib.bcprov.Util.hexToByte(data.get("encryptedCode").getAsString())));
            String content = com.hdgq.locationlib.bcprov.AESOperator.getInstance().decryptECB(data.get("encryptedContent").getAsString(), key);
            List<Object> notes = new ArrayList<>();
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(content).getAsJsonArray()) {
                com.google.gson.JsonObject loc = e.getAsJsonObject();
                for (com.google.gson.JsonElement n : loc.getAsJsonArray("shippingNoteInfos")) {
                    com.google.gson.JsonObject note = n.getAsJsonObject();
                    s.table("mot_locations").add(map("shippingNoteNumber", note.get("shippingNoteNumber").getAsString(),
                            "locationType", loc.get("locationType").getAsInt(), "longitude", loc.get("longitude").getAsDouble(),
                            "latitude", loc.get("latitude").getAsDouble(), "appId", req.get("appId").getAsString()));
                    notes.add(new com.google.gson.Gson().fromJson(note, Map.class));
                }
            }
            return encrypted(req.get("randomPublicKey").getAsString(), new com.google.gson.Gson().toJson(notes));
        });
    }

    static Object virtualDo(State s, Call call, String from, String to) {
        Map<String, Object> v = s.find("virtual_waybills", "no", call.param("no"));
        if (v == null) {
            return Backend.fail("运单不存在");
        }
        if (!from.equals(v.get("state"))) {
            return Backend.fail("loaded".equals(from) ? "请先起运打点" : "已打点，请勿重复操作");
        }
        v.put("state", to);
        v.put(to, map("lat", call.param("lat", ""), "lng", call.param("lng", ""), "address", call.param("address", ""), "time", now()));
        return Backend.ok();
    }
}
