/*
 * Part of the backend stand-in (see Backend): the yljy program's bills ("sheets") and the MDP open API.
 *
 * Sheets live in table "sheets", one row each: no, seqid (int), category (int), status (int: 0 open,
 * 1 taken, 2 loaded, 3 unloaded, 4 receipt done, -1 cancelled), expire (millis; an open sheet past it is
 * expired), driver (the phone of the user who took it), cargo (a map: startaddrname, endaddrname, startp,
 * endplist, total, weight, pieces, ...; the replies add insurefee and insure, 0 when not set), sender (a map),
 * fleet (a car-team bill's vehicle request, category 8; see fleet()), and what the operations add: tracelog, photoes,
 * markups (a bidder's last bid each), enrolled, declined, cancelreason. api/getsheet/ lists the user's sheets
 * (newest seqid first, 10 a page after lastid) by the tab filter; api/getonesheet/(V2/) gives one with its next
 * operation, its bidders (driverlist) and its expire as enddate (yyyy-MM-dd);
 * api/sheetdo/ does an operation if the sheet's state allows it; api/sheetphoto/ stores a photo (table
 * "photos" keeps the bytes).
 *
 * MDP (JSON bodies, "Authorization: Bearer <token>"): apps/login hands out a token (table "mdptokens":
 * token, driverIdentity, enterpriseCode, expired); a missing, unknown or expired token answers 401 with
 * errorCode SS000001. Shipment operations, images, driver invoices (table "mdpinvoices": driverInvoiceCode,
 * driverIdentity, invoiceReceiverName, taxAmount, taxRate, totalAmount, confirmed) answer from tables
 * "mdpshipments", "mdpimages", "mdpinvoices". A call that succeeds with nothing to say answers an empty body.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrdersHandlers {

    private static final int PAGE = 10;
    private static final Gson GSON = new Gson();

    private OrdersHandlers() {
    }

    static void register(Backend b) {
        State s = b.state;
        b.on("api/getsheet/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            List<Map<String, Object>> rows;
            synchronized (s) {
                rows = new ArrayList<>(s.table("sheets"));
            }
            rows.sort((x, y) -> Integer.compare(num(y.get("seqid")), num(x.get("seqid"))));
            String filter = call.param("sheetfilter", "全部");
            String lastid = call.param("lastid", "");
            List<Object> objs = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                if (!lastid.isEmpty() && num(row.get("seqid")) >= num(lastid)) {
                    continue;
                }
                if (shows(row, user.phone, filter) && objs.size() < PAGE) {
                    objs.add(listItem(row));
                }
            }
            return Backend.ok("objs", objs);
        });
        Backend.Handler one = call -> {
            if (call.user() == null) {
                return Backend.needLogin();
            }
            Map<String, Object> row = s.find("sheets", "no", call.param("no", ""));
            if (row == null) {
                return Backend.fail("运单不存在");
            }
            // the bidding screen polls it while bids come in
            synchronized (s) {
                return Backend.ok("obj", detail(s, row));
            }
        };
        b.on("api/getonesheet/", one);
        b.on("api/getonesheet/V2/", one);
        b.on("api/sheetdo/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            String no = call.param("no");
            String oper = call.param("oper", "");
            if (no == null && call.text().startsWith("{")) {
                JsonObject json = call.json().getAsJsonObject();
                no = json.has("no") ? json.get("no").getAsString() : null;
                oper = json.has("oper") ? json.get("oper").getAsString() : "";
            }
            Map<String, Object> row = s.find("sheets", "no", no);
            if (row == null) {
                return Backend.fail("运单不存在");
            }
            synchronized (s) {
                String error = sheetDo(row, user.phone, oper, call);
                double price = oper.equals("diffprice") ? diffprice(row, call) : 0.0;
                return error == null ? Backend.ok("oper", oper, "price", price, "obj", detail(s, row)) : Backend.fail(error);
            }
        });
        b.on("api/sheetphoto/", call -> {
            if (call.user() == null) {
                return Backend.needLogin();
            }
            Map<String, Object> row = s.find("sheets", "no", call.param("no", ""));
            byte[] photo = call.files.get("photo");
            if (row == null) {
                return Backend.fail("运单不存在");
            }
            if (photo == null || photo.length == 0) {
                return Backend.fail("图片上传失败");
            }
            if (num(row.get("status")) < 0) {
                return Backend.fail("运单已取消");
            }
            synchronized (s) {
                int id = s.nextId();
                Map<String, Object> stored = new LinkedHashMap<>();
                stored.put("photono", String.valueOf(id));
                stored.put("photo", "media/sheet/" + id + ".jpg");
                stored.put("phototype", num(call.param("phototype", "0")));
                list(row, "photoes").add(stored);
                Map<String, Object> bytes = new LinkedHashMap<>();
                bytes.put("photono", String.valueOf(id));
                bytes.put("no", row.get("no"));
                bytes.put("data", photo);
                s.table("photos").add(bytes);
                return Backend.ok("newphoto", stored.get("photo"));
            }
        });
        registerMdp(b);
    }

    // ---- sheets

    private static boolean shows(Map<String, Object> row, String phone, String filter) {
        int status = num(row.get("status"));
        boolean mine = phone.equals(row.get("driver"));
        boolean open = status == 0 && row.get("driver") == null && !list(row, "declined").contains(phone);
        switch (filter) {
            case "承运中":
                return mine && status >= 1 && status <= 3;
            case "待付款":
                return mine && Boolean.TRUE.equals(row.get("topay"));
            case "待同意":
                return open && hasMarkup(row, phone);
            case "派单":
                return open;
            default:
                return mine || (open && (hasMarkup(row, phone) || list(row, "enrolled").contains(phone)));
        }
    }

    private static boolean hasMarkup(Map<String, Object> row, String phone) {
        for (Object m : list(row, "markups")) {
            if (phone.equals(((Map<?, ?>) m).get("phone"))) {
                return true;
            }
        }
        return false;
    }

    /** Does the operation; null when done, else why not. */
    private static String sheetDo(Map<String, Object> row, String phone, String oper, Call call) {
        int status = num(row.get("status"));
        boolean mine = phone.equals(row.get("driver"));
        boolean expired = status == 0 && countdown(row) <= 0;
        switch (oper) {
            case "grab":
            case "markup":
            case "enroll":
                if (expired) {
                    return "该单已过期";
                }
                if (status != 0 || row.get("driver") != null) {
                    return "该单已被接走";
                }
                if (oper.equals("grab")) {
                    row.put("driver", phone);
                    row.put("status", 1);
                    log(row, "grab", "已接单", call);
                } else if (oper.equals("markup")) {
                    Map<String, Object> markup = new LinkedHashMap<>();
                    markup.put("phone", phone);
                    markup.put("price", call.param("price"));
                    markup.put("distance", call.param("distance"));
                    list(row, "markups").removeIf(m -> phone.equals(((Map<?, ?>) m).get("phone")));
                    list(row, "markups").add(markup);
                } else if (!list(row, "enrolled").contains(phone)) {
                    list(row, "enrolled").add(phone);
                }
                return null;
            case "cancelsheet":
                if (mine && status >= 1 && status <= 2) {
                    row.put("status", -1);
                    row.put("cancelreason", call.param("cancelreason", ""));
                    log(row, "cancelsheet", "已取消", call);
                    return null;
                }
                if (status == 0 && row.get("driver") == null) {
                    if (!list(row, "declined").contains(phone)) {
                        list(row, "declined").add(phone);
                    }
                    return null;
                }
                return "当前状态不能取消";
            case "diffprice":
                return mine ? null : "不是您的运单";
            case "add":
                if (!mine) {
                    return "不是您的运单";
                }
                log(row, "add", call.param("msg", ""), call);
                return null;
            default:
                String[] step = STEPS.get(oper);
                if (step == null) {
                    return "不支持的操作";
                }
                if (!mine || status != Integer.parseInt(step[0])) {
                    return "当前状态不能" + step[2];
                }
                row.put("status", Integer.parseInt(step[1]));
                registered(cargo(row), oper, call);
                log(row, oper, step[2], call);
                return null;
        }
    }

    /**
     * What a registration of the job screen sends is kept on the sheet's cargo: 装货登记 (changefee1) the weight,
     * pieces and loading standard, 卸货登记 (changefee2) the unloading standard, floors and overtime.
     */
    private static void registered(Map<String, Object> cargo, String oper, Call call) {
        String[] fields = oper.equals("changefee1") ? new String[]{"weight", "pieces", "startstandard"}
                : oper.equals("changefee2") ? new String[]{"endstandard", "upstairs", "overtime"} : new String[0];
        for (String field : fields) {
            if (call.param(field) != null) {
                cargo.put(field, field.equals("pieces") ? (Object) num(call.param(field)) : call.param(field));
            }
        }
    }

    /**
     * The price difference (diffprice) of what is sent against the sheet, by the stand-in's plain rule: with a
     * weight sent (loading) the sheet's total changes in proportion to the weight, total * (sent - kept) / kept
     * (吨 read as 1000 公斤, 0 when the sheet keeps no weight, and 0 where the two are not of one kind: a volume in 方
     * against a weight, or a weight against a volume); else (unloading) each floor and each overtime unit
     * above the sheet's adds a hundredth of the total, and each one below takes it off.
     */
    private static double diffprice(Map<String, Object> row, Call call) {
        Map<String, Object> cargo = cargo(row);
        double total = amount(cargo.get("total"));
        if (call.param("weight") != null) {
            double kept = amount(cargo.get("weight"));
            boolean oneKind = call.param("weight").contains("方") == String.valueOf(cargo.get("weight")).contains("方");
            return kept == 0 || !oneKind ? 0 : total * (amount(call.param("weight")) - kept) / kept;
        }
        return total * (amount(call.param("upstairs")) - amount(cargo.get("upstairs"))
                + amount(call.param("overtime")) - amount(cargo.get("overtime"))) / 100;
    }

    /** The number in a value such as 101.0, "3" or "2吨" (0 when it has none), a weight in 吨 counted in 公斤. */
    private static double amount(Object value) {
        String text = value == null ? "" : value.toString();
        java.util.regex.Matcher number = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
        return number.find() ? Double.parseDouble(number.group()) * (text.contains("吨") ? 1000 : 1) : 0;
    }

    /** oper -> {status it needs, status it leaves, title}. */
    private static final Map<String, String[]> STEPS = new LinkedHashMap<>();

    static {
        STEPS.put("checkgoodsnew", new String[]{"1", "2", "装货"});
        STEPS.put("middlecheck", new String[]{"2", "2", "中途装货"});
        STEPS.put("middleunload", new String[]{"2", "2", "中途卸货"});
        STEPS.put("carunloadoknew", new String[]{"2", "3", "卸货"});
        // the loading / unloading registrations of the driver's job screen (CostChangeView) do the same steps
        STEPS.put("changefee1", new String[]{"1", "2", "装货登记"});
        STEPS.put("changefee2", new String[]{"2", "3", "卸货登记"});
        STEPS.put("receiptok", new String[]{"3", "4", "回单"});
    }

    private static final String[] STATUS_NAMES = {"待接单", "已接单", "运输中", "已卸货", "已完成"};

    private static String statusName(int status) {
        return status < 0 ? "已取消" : STATUS_NAMES[Math.min(status, 4)];
    }

    private static void log(Map<String, Object> row, String oper, String title, Call call) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("oper", oper);
        entry.put("title", title);
        entry.put("addtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        entry.put("addrname", call.param("address", ""));
        entry.put("doneflag", 1);
        if (call.param("lat") != null && call.param("lng") != null) {
            entry.put("added", Arrays.asList(Double.valueOf(call.param("lat")), Double.valueOf(call.param("lng"))));
        }
        list(row, "tracelog").add(entry);
    }

    /** Seconds left to take an open sheet (-1 once its time is over); sheets without expire don't expire. */
    private static int countdown(Map<String, Object> row) {
        Object expire = row.get("expire");
        if (expire == null) {
            return 600;
        }
        long left = ((Number) expire).longValue() - System.currentTimeMillis();
        return left > 0 ? (int) (left / 1000) : -1;
    }

    private static Map<String, Object> cargo(Map<String, Object> row) {
        @SuppressWarnings("unchecked")
        Map<String, Object> cargo = (Map<String, Object>) row.get("cargo");
        return cargo == null ? new LinkedHashMap<>() : cargo;
    }

    /** A row of the bill list (BillListBean.ObjsBean). */
    private static Map<String, Object> listItem(Map<String, Object> row) {
        Map<String, Object> item = new LinkedHashMap<>();
        int status = num(row.get("status"));
        Map<String, Object> cargo = cargo(row);
        item.put("no", row.get("no"));
        item.put("seqid", String.valueOf(row.get("seqid")));
        item.put("category", num(row.get("category")));
        item.put("status", status);
        item.put("statusname", statusName(status));
        // SheetDetailActivity shows "insurefee元 (货物价值insure元)": both, 0 where the sheet has no insurance
        Map<String, Object> shown = new LinkedHashMap<>(cargo);
        shown.putIfAbsent("insurefee", 0);
        shown.putIfAbsent("insure", 0);
        item.put("cargo", shown);
        item.put("sender", row.get("sender"));
        item.put("heavyno", row.get("heavyno"));
        item.put("money", String.valueOf(cargo.get("total")));
        item.put("topleftcorner", cargo.get("startaddrname") + "-" + cargo.get("endaddrname"));
        item.put("toprightcorner", statusName(status));
        item.put("lowrightcorner", statusName(status));
        item.put("line2", "装货: " + cargo.get("startaddrname"));
        item.put("line3", "卸货: " + cargo.get("endaddrname"));
        item.put("line4", "货物: " + (cargo.get("weight") == null ? "" : cargo.get("weight")));
        item.put("lowleftcornernext", cargo.get("total") + "元");
        item.put("cancelreason", row.get("cancelreason"));
        if (num(row.get("category")) == 8) {
            item.put("fleet", fleet(row));
        }
        // a bill whose freight is to be paid (topay, the 待付款 tab) offers the payment (BillRecyclerAdapter: 收银台)
        String[] next = Boolean.TRUE.equals(row.get("topay")) ? new String[]{"payforcarpre", "立即支付"} : next(row);
        if (next != null) {
            Map<String, Object> red = new LinkedHashMap<>();
            red.put("oper", next[0]);
            red.put("opername", next[1]);
            red.put("color", "#FF0000");
            item.put("redbutton", red);
        }
        return item;
    }

    /**
     * A car-team bill's (category 8) vehicle request (FleetBean): the row's "fleet" as published (vehtypes,
     * timereq, overrun, voiceword, voiceurl, ...); who wants the vehicle is the sender, the fee the cargo's total.
     */
    private static Map<String, Object> fleet(Map<String, Object> row) {
        Map<String, Object> fleet = new LinkedHashMap<>();
        Map<?, ?> sender = row.get("sender") instanceof Map ? (Map<?, ?>) row.get("sender") : Collections.emptyMap();
        fleet.put("vehman", sender.get("name") == null ? "" : sender.get("name"));
        fleet.put("vehphone", sender.get("phoneno") == null ? "" : sender.get("phoneno"));
        fleet.put("feevalue", cargo(row).get("total") + "元");
        for (String f : new String[]{"timereq", "overrun", "voiceword", "voiceurl", "voiceid"}) {
            fleet.put(f, "");
        }
        fleet.put("vehtypes", Collections.emptyList());
        if (row.get("fleet") instanceof Map) {
            ((Map<?, ?>) row.get("fleet")).forEach((k, v) -> fleet.put(String.valueOf(k), v));
        }
        return fleet;
    }

    /** The driver's next operation on the sheet {oper, name}, or null. */
    private static String[] next(Map<String, Object> row) {
        int status = num(row.get("status"));
        if (row.get("driver") == null) {
            return status == 0 ? new String[]{"grab", "接单"} : null;
        }
        for (Map.Entry<String, String[]> step : STEPS.entrySet()) {
            if (num(step.getValue()[0]) == status && num(step.getValue()[1]) != status) {
                return new String[]{step.getKey(), step.getValue()[2]};
            }
        }
        return null;
    }

    /** One sheet in full (BillDetailBean.ObjBean). */
    private static Map<String, Object> detail(State s, Map<String, Object> row) {
        Map<String, Object> obj = listItem(row);
        Map<String, Object> cargo = cargo(row);
        obj.put("countdown", num(row.get("status")) == 0 ? countdown(row) : 0);
        obj.put("photoes", list(row, "photoes"));
        // the bidders (DriverBean): who, how far and how much above the price
        List<Object> drivers = new ArrayList<>();
        for (Object m : list(row, "markups")) {
            State.User bidder = s.users.get(((Map<?, ?>) m).get("phone"));
            Map<String, Object> driver = LogisticsHandlers.owner(bidder);
            driver.put("tc_level", num(bidder.profile.get("tc_level")));
            driver.put("distance", ((Map<?, ?>) m).get("distance"));
            driver.put("markup", ((Map<?, ?>) m).get("price"));
            drivers.add(driver);
        }
        obj.put("driverlist", drivers);
        String[] next = next(row);
        // the trace log: the steps done, then the one to do with its button
        List<Object> tracelog = new ArrayList<>(list(row, "tracelog"));
        if (next != null && row.get("driver") != null) {
            Map<String, Object> button = new LinkedHashMap<>();
            button.put("oper", next[0]);
            button.put("opername", next[1]);
            button.put("color", "#FFFFFF");
            button.put("bgcolor", "#2EA04A");
            Map<String, Object> todo = new LinkedHashMap<>();
            todo.put("oper", next[0]);
            todo.put("title", next[1]);
            todo.put("doneflag", 0);
            todo.put("button", button);
            tracelog.add(todo);
        }
        obj.put("tracelog", tracelog);
        obj.put("newtodo", next == null ? Collections.emptyList() : Collections.singletonList(next[0]));
        obj.put("newtodoname", next == null ? Collections.emptyList() : Collections.singletonList(next[1]));
        obj.put("tips0", "全程" + (cargo.get("distance") == null ? "" : cargo.get("distance")) + "米");
        // GrabActNew asks "以" + tips1 + "元的价格": the amount; GrabLongActNew (category 6) shows tips1 as its label
        obj.put("tips1", num(row.get("category")) == 6 ? "运费" + cargo.get("total") + "元" : String.valueOf(cargo.get("total")));
        obj.put("tips2", "");
        if (row.get("expire") != null) { // GrabLongActNew: "MM月dd日截止"
            obj.put("enddate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(((Number) row.get("expire")).longValue())));
        }
        obj.put("markup", "0");
        // 费用明细 (DetailDialogView): the total and the parts that make it up, the freight and the insurance fee if any
        double total = amount(cargo.get("total")), insurefee = amount(cargo.get("insurefee"));
        obj.put("pricetitle", "总价" + total + "元");
        List<Object> parts = new ArrayList<>();
        parts.add(LogisticsHandlers.map("title", "运费", "value", Math.round((total - insurefee) * 100) / 100.0 + "元"));
        if (insurefee > 0) {
            parts.add(LogisticsHandlers.map("title", "保价费", "value", insurefee + "元"));
        }
        obj.put("pricedetail", parts);
        obj.put("kefu", "4000000000");
        return obj;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> row, String key) {
        return (List<Object>) row.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private static int num(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : (int) Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- MDP open API

    private static final String MDP = "api/v1/openapi/";

    private static void registerMdp(Backend b) {
        State s = b.state;
        b.on(MDP + "apps/login", call -> {
            JsonObject json = call.json().getAsJsonObject();
            String driver = json.has("driverIdentity") ? json.get("driverIdentity").getAsString() : "";
            if (driver.isEmpty()) {
                return mdpError(400, "SS000002", "司机身份不能为空");
            }
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("token", java.util.UUID.randomUUID().toString());
            token.put("driverIdentity", driver);
            token.put("enterpriseCode", json.has("enterpriseCode") ? json.get("enterpriseCode").getAsString() : "");
            token.put("expired", false);
            synchronized (s) {
                s.table("mdptokens").add(token);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("token", token.get("token"));
            reply.put("refreshToken", java.util.UUID.randomUUID().toString());
            reply.put("expiresIn", 7200);
            return reply;
        });
        b.on(MDP + "apps/app-running-status", call -> mdpAuth(s, call) != null ? "" : unauthorized());
        b.on(MDP + "apps/phone-trace", call -> {
            if (mdpAuth(s, call) == null) {
                return unauthorized();
            }
            synchronized (s) {
                s.table("mdptraces").add(GSON.fromJson(call.text(), Map.class));
            }
            return "";
        });
        Backend.Handler operate = call -> {
            Map<String, Object> token = mdpAuth(s, call);
            if (token == null) {
                return unauthorized();
            }
            JsonObject json = call.json().getAsJsonObject();
            String code = json.get("shipmentCode").getAsString();
            String operation = call.path.substring(call.path.lastIndexOf('/') + 1);
            synchronized (s) {
                Map<String, Object> shipment = s.find("mdpshipments", "shipmentCode", code);
                if (shipment == null) {
                    shipment = new LinkedHashMap<>();
                    shipment.put("shipmentCode", code);
                    shipment.put("driverIdentity", token.get("driverIdentity"));
                    s.table("mdpshipments").add(shipment);
                }
                list(shipment, "operations").add(operation);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("shipmentCode", code);
                data.put("enterpriseCode", token.get("enterpriseCode"));
                data.put("pickupDate", json.has("time") ? json.get("time").getAsString() : null);
                return Collections.singletonMap("data", data);
            }
        };
        b.on("api/v2/openapi/shipments/pickup", operate);
        for (String operation : new String[]{"unload", "sign", "pod"}) {
            b.on(MDP + "shipments/" + operation, operate);
        }
        b.on(MDP + "shipments/images", call -> {
            if (mdpAuth(s, call) == null) {
                return unauthorized();
            }
            synchronized (s) {
                if ("POST".equals(call.method)) {
                    JsonObject json = call.json().getAsJsonObject();
                    Map<String, Object> image = new LinkedHashMap<>();
                    image.put("shipmentCode", json.get("shipmentCode").getAsString());
                    image.put("imageType", json.get("imageType").getAsString());
                    image.put("fileName", json.has("fileName") ? json.get("fileName").getAsString() : "");
                    image.put("fileExt", json.has("fileExt") ? json.get("fileExt").getAsString() : "");
                    s.table("mdpimages").add(image);
                    return "";
                }
                String fileName = call.param("fileName", "");
                for (Map<String, Object> image : new ArrayList<>(s.table("mdpimages"))) {
                    if (image.get("shipmentCode").equals(call.param("shipmentCode"))
                            && image.get("imageType").equals(call.param("imageType"))
                            && fileName.equals(image.get("fileName") + "." + image.get("fileExt"))) {
                        if ("DELETE".equals(call.method)) {
                            s.table("mdpimages").remove(image);
                            return "";
                        }
                        return Collections.singletonMap("imageUrl", b.url() + "media/" + fileName);
                    }
                }
                return mdpError(404, "SS000003", "图片不存在");
            }
        });
        b.on(MDP + "shipments/image-names", call -> {
            if (mdpAuth(s, call) == null) {
                return unauthorized();
            }
            List<String> names = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> image : s.table("mdpimages")) {
                    if (image.get("shipmentCode").equals(call.param("shipmentCode"))
                            && image.get("imageType").equals(call.param("imageType"))) {
                        names.add(String.valueOf(image.get("fileName")));
                    }
                }
            }
            return Collections.singletonMap("imageNames", names);
        });
        b.on(MDP + "shipments/nfc-check", call -> {
            if (mdpAuth(s, call) == null) {
                return unauthorized();
            }
            JsonObject json = call.json().getAsJsonObject();
            Map<String, Object> shipment = s.find("mdpshipments", "shipmentCode", json.get("shipmentCode").getAsString());
            boolean match = shipment != null && json.get("nfcId").getAsString().equals(shipment.get("nfcId"));
            return Collections.singletonMap("result", match);
        });
        b.on(MDP + "driver-invoices", call -> {
            Map<String, Object> token = mdpAuth(s, call);
            if (token == null) {
                return unauthorized();
            }
            int size = num(call.param("pageSize", "20"));
            int page = Math.max(1, num(call.param("currentPage", "1")));
            List<Object> invoices = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> invoice : s.table("mdpinvoices")) {
                    if (token.get("driverIdentity").equals(invoice.get("driverIdentity"))) {
                        invoices.add(invoice);
                    }
                }
            }
            int from = Math.min(invoices.size(), (page - 1) * size);
            return Collections.singletonMap("driverInvoices", invoices.subList(from, Math.min(invoices.size(), from + size)));
        });
        b.on(MDP + "driver-invoices/confirm", call -> {
            if (mdpAuth(s, call) == null) {
                return unauthorized();
            }
            Map<String, Object> invoice = s.find("mdpinvoices", "driverInvoiceCode",
                    call.json().getAsJsonObject().get("driverInvoiceCode").getAsString());
            if (invoice == null) {
                return mdpError(404, "SS000004", "发票不存在");
            }
            invoice.put("confirmed", true);
            return "";
        });
    }

    /** The token row of a valid MDP token, or null. */
    private static Map<String, Object> mdpAuth(State s, Call call) {
        String auth = call.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        Map<String, Object> token = s.find("mdptokens", "token", auth.substring(7).trim());
        return token == null || Boolean.TRUE.equals(token.get("expired")) ? null : token;
    }

    private static Reply unauthorized() {
        return mdpError(401, "SS000001", "身份验证已过期");
    }

    private static Reply mdpError(int status, String code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errorCode", code);
        body.put("errorMessage", message);
        return new Reply(status, GSON.toJson(body));
    }
}
