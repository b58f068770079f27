/*
 * Part of the backend stand-in (see Backend): the yljy program's personal centre. The address book (table
 * "addrbook") and invoice titles (table "invoices") are rows of the user (ownerphone); a row's dftflag marks it
 * as a default (addresses: 1 start, 2 end; invoices: 1), one default of a kind per user, and a default address
 * can't be deleted. Following (table "care": who, whom, danflag/vehflag/friend) and follow requests (table
 * "carereq"; none from one the other blocked: table "black", who blocked whom), company staff (table "comman"),
 * logistics parks (table "logpark", the user's own in "mypark"; a park's companies are the users whose profile's
 * wlycom is its code),
 * favourites (table "favs"), traffic tickets (table "tickets": plateno, ticketno, areas, money, latefee,
 * subsidy, topay, status 0 = to pay, else paid; api/getpayticket/ gives each its buttonlabel) and the ticket
 * areas (table "ticketarea": area1..3, name, level). A user is known to others by the profile's code (else the
 * phone). A person's card (api/getsomeone/, registered by LogisticsHandlers) is LogisticsHandlers.owner plus
 * person() here. The profile edits (api/editprofile/ keeps every field sent, form or JSON, for a park's code sent
 * as wlycom also that "logpark" row as wlycomobj, and answers the saved profile), the company check
 * (api/checkcomreal/: join a company another user authenticated, else authenticate it; one's own company applied
 * for or under review waits), photos (api/editphoto/: the profile field photoname points at the stored file),
 * feedback (table "feedback") and agreement texts (table "services": service, content) of the yljy program are
 * answered here.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PersonalHandlers {

    private PersonalHandlers() {
    }

    /** A user's code as the program knows it (the profile's code, which the program keeps as its mcode). */
    static String mcode(State.User user) {
        return LogisticsHandlers.mcode(user);
    }

    static State.User byCode(State s, String code) {
        for (State.User user : s.users.values()) {
            if (mcode(user).equals(code) || user.phone.equals(code)) {
                return user;
            }
        }
        return null;
    }

    static List<Map<String, Object>> mine(State s, String table, State.User user) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (s) {
            for (Map<String, Object> row : s.table(table)) {
                if (user.phone.equals(row.get("ownerphone"))) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    static Map<String, Object> myRow(State s, String table, State.User user, String id) {
        for (Map<String, Object> row : mine(s, table, user)) {
            if (String.valueOf(row.get("id")).equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** A user as the friend screens list them: the profile, the follow flags between me and them, the card's numbers. */
    static Map<String, Object> person(State s, State.User me, State.User user) {
        Map<String, Object> p = LogisticsHandlers.owner(user);
        for (Map.Entry<String, Object> e : user.profile.entrySet()) {
            p.putIfAbsent(e.getKey(), e.getValue());
        }
        p.remove("password");
        p.put("phoneno", user.phone);
        Map<String, Object> care = me == null ? null : care(s, me, user);
        // not a contact (deleted 1) unless my care row has friend 1; my friend request waiting for their 同意
        // shows as both flags 1 (Constant.CIRCLE_FOUS_WAITE: 等待确认)
        boolean contact = care != null && "1".equals(String.valueOf(care.get("friend")));
        boolean waits = false;
        synchronized (s) {
            for (Map<String, Object> req : s.table("carereq")) {
                waits |= !contact && me != null && me.phone.equals(req.get("from")) && user.phone.equals(req.get("to"))
                        && "friend".equals(req.get("type")) && "0".equals(req.get("deleted"));
            }
        }
        p.put("danflag", waits ? 1 : care == null ? 0 : care.get("danflag"));
        p.put("vehflag", waits ? 1 : care == null ? 0 : care.get("vehflag"));
        p.put("isfriend", care == null ? 0 : care.get("friend"));
        p.put("deleted", contact ? 0 : 1);
        // the office place the card shows: its name and point (longitude, latitude), from the profile
        Map<String, Object> officeloc = new LinkedHashMap<>();
        officeloc.put("name", user.profile.getOrDefault("officename", ""));
        List<Double> point = new ArrayList<>();
        Object officepoint = user.profile.get("officepoint");
        if (officepoint != null && String.valueOf(officepoint).contains(",")) {
            for (String v : String.valueOf(officepoint).split(",")) {
                point.add(Double.valueOf(v.trim()));
            }
        }
        officeloc.put("point", point);
        p.putIfAbsent("officeloc", officeloc);
        // the person card parses these as numbers
        for (String n : new String[]{"milepai", "mileyun", "yxx1", "yxx2", "yxx3", "yxx4", "pxx1", "pxx2", "pxx3", "pxx4"}) {
            p.putIfAbsent(n, 0.0);
        }
        for (String n : new String[]{"sheetpai", "sheetyun", "yuncount", "tasheet", "tatc", "nosheet"}) {
            p.putIfAbsent(n, 0);
        }
        return p;
    }

    static Map<String, Object> care(State s, State.User who, State.User whom) {
        return pair(s, "care", who, whom);
    }

    /** The row of the table (care, black) from who to whom, or null. */
    static Map<String, Object> pair(State s, String table, State.User who, State.User whom) {
        synchronized (s) {
            for (Map<String, Object> row : s.table(table)) {
                if (who.phone.equals(row.get("who")) && whom.phone.equals(row.get("whom"))) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Copies the given form fields of the call into the row. */
    static void put(Map<String, Object> row, Call call, String... fields) {
        for (String f : fields) {
            if (call.param(f) != null) {
                row.put(f, call.param(f));
            }
        }
    }

    static Map<String, Object> loc(Call call) {
        Map<String, Object> loc = new LinkedHashMap<>();
        loc.put("name", call.param("name", ""));
        List<Double> point = new ArrayList<>();
        for (String v : call.param("point", "0,0").split(",")) {
            point.add(Double.valueOf(v.trim()));
        }
        loc.put("point", point);
        return loc;
    }

    /** Clears the same default flag on the user's other rows. */
    static void oneDefault(State s, String table, State.User user, Map<String, Object> row) {
        String flag = String.valueOf(row.get("dftflag"));
        if ("0".equals(flag)) {
            return;
        }
        for (Map<String, Object> other : mine(s, table, user)) {
            if (other != row && flag.equals(String.valueOf(other.get("dftflag")))) {
                other.put("dftflag", table.equals("invoices") ? 0 : "0");
            }
        }
    }

    static void register(Backend b) {
        State s = b.state;

        // the yljy program's profile edits, photos, feedback and agreement texts (LlyScreensHandlers answers
        // lly_new's calls of these paths and hands the others on)
        b.on("api/editprofile/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            // one field at a time (PersonalEditAct), the real-name and company fields, invoice_zhuan
            for (Map.Entry<String, String> e : call.params.entrySet()) {
                user.profile.put(e.getKey(), e.getValue());
            }
            // EnterpriseAct sends the chosen park's code as wlycom; InitBaseData reads the park back from the
            // profile's wlycomobj (its code and parkname become UserInfo's parkcode and parkname)
            Map<String, Object> park = s.find("logpark", "code", call.param("wlycom", ""));
            if (park != null) {
                user.profile.put("wlycomobj", new LinkedHashMap<>(park));
            }
            return Backend.ok("msg", "保存成功", "profile", user.profile);
        });
        b.on("api/editphoto/", call -> {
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
            return Backend.ok("msg", "上传成功", "newphoto", path);
        });
        b.on("api/feedback/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            if (call.param("content", "").isEmpty()) {
                return Backend.fail("请填写内容");
            }
            s.table("feedback").add(map("ownerphone", user.phone, "name", call.param("name", ""), "title", call.param("title", ""),
                    "content", call.param("content"), "photo", call.files.containsKey("photo") ? call.files.get("photo").length : 0));
            return Backend.ok("msg", "感谢您的反馈");
        });
        b.on("api/getservices/", call -> {
            Map<String, Object> service = s.find("services", "service", call.param("service"));
            return service == null ? Backend.fail("没有该协议") : Backend.ok("content", service.get("content"), "obj", service);
        });

        // address book
        b.on("api/getaddrbook/", call -> {
            State.User user = call.user();
            return user == null ? Backend.needLogin() : Backend.ok("objs", mine(s, "addrbook", user));
        });
        b.on("api/addrbookplus/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            if (call.param("man", "").isEmpty() || call.param("phone", "").isEmpty() || call.param("name", "").isEmpty()) {
                return Backend.fail("请填写完整的地址信息");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", String.valueOf(s.nextId()));
            row.put("ownerphone", user.phone);
            put(row, call, "addrname", "man", "phone", "city");
            row.put("dftflag", call.param("dftflag", "0"));
            row.put("loc", loc(call));
            s.table("addrbook").add(row);
            oneDefault(s, "addrbook", user, row);
            return Backend.ok("msg", "保存成功", "obj", row);
        });
        b.on("api/addrbookmodify/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            Map<String, Object> row = myRow(s, "addrbook", user, call.param("addrid"));
            if (row == null) {
                return Backend.fail("地址不存在");
            }
            put(row, call, "addrname", "man", "phone", "city", "dftflag");
            if (call.param("point") != null) {
                row.put("loc", loc(call));
            }
            oneDefault(s, "addrbook", user, row);
            return Backend.ok("msg", "保存成功");
        });
        b.on("api/addrbookset/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            Map<String, Object> row = myRow(s, "addrbook", user, call.param("addrid"));
            if (row == null) {
                return Backend.fail("地址不存在");
            }
            row.put("dftflag", call.param("dftflag", "0"));
            oneDefault(s, "addrbook", user, row);
            return Backend.ok("msg", "设置成功");
        });
        b.on("api/addrbookdel/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            Map<String, Object> row = myRow(s, "addrbook", user, call.param("addrid", call.param("code")));
            if (row == null) {
                return Backend.fail("地址不存在");
            }
            if (!"0".equals(String.valueOf(row.get("dftflag")))) {
                return Backend.fail("默认地址不能删除");
            }
            s.table("addrbook").remove(row);
            return Backend.ok("msg", "删除成功");
        });

        // invoice titles
        String[] invoiceFields = {"invoicetitle", "invoiceno", "invoicephone", "invoiceaddr", "invoicebank", "invoicebankno"};
        b.on("api/getinvoice/", call -> {
            State.User user = call.user();
            return user == null ? Backend.needLogin() : Backend.ok("objs", mine(s, "invoices", user));
        });
        b.on("api/invoiceplus/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            if (call.param("invoicetitle", "").isEmpty()) {
                return Backend.fail("请输入发票抬头");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", String.valueOf(s.nextId()));
            row.put("ownerphone", user.phone);
            put(row, call, invoiceFields);
            row.put("invoicetype", intOf(call.param("invoicetype"), 0));
            row.put("dftflag", intOf(call.param("dftflag"), 0));
            row.put("taxrate", 0); // read as a number (PersonalDetailAct, InvoiceBookChooseFrm); no screen sends one
            s.table("invoices").add(row);
            oneDefault(s, "invoices", user, row);
            return Backend.ok("msg", "保存成功");
        });
        b.on("api/invoicemodify/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            Map<String, Object> row = myRow(s, "invoices", user, call.param("objid"));
            if (row == null) {
                return Backend.fail("发票不存在");
            }
            put(row, call, invoiceFields);
            row.put("invoicetype", intOf(call.param("invoicetype"), (Integer) row.get("invoicetype")));
            row.put("dftflag", intOf(call.param("dftflag"), (Integer) row.get("dftflag")));
            oneDefault(s, "invoices", user, row);
            return Backend.ok("msg", "保存成功");
        });
        b.on("api/invoiceset/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            Map<String, Object> row = myRow(s, "invoices", user, call.param("objid"));
            if (row == null) {
                return Backend.fail("发票不存在");
            }
            row.put("dftflag", intOf(call.param("dftflag"), 1));
            oneDefault(s, "invoices", user, row);
            return Backend.ok("msg", "设置成功");
        });
        b.on("api/invoicedel/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            Map<String, Object> row = myRow(s, "invoices", user, call.param("objid"));
            if (row == null) {
                return Backend.fail("发票不存在");
            }
            s.table("invoices").remove(row);
            return Backend.ok("msg", "删除成功");
        });

        // contacts, people and following
        b.on("api/scancontacts/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            List<Map<String, Object>> objs = new ArrayList<>();
            for (String phone : call.param("contacts", "").split(",")) {
                State.User other = s.users.get(phone.trim());
                if (other != null && other != user) {
                    Map<String, Object> friend = new LinkedHashMap<>();
                    friend.put("code", mcode(other));
                    friend.put("name", other.profile.getOrDefault("name", ""));
                    friend.put("phoneno", other.phone);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("friend", friend);
                    objs.add(item);
                    if ("1".equals(call.param("autoFriend")) && care(s, user, other) == null) {
                        s.table("care").add(careRow(user, other));
                    }
                }
            }
            return Backend.ok("objs", objs);
        });
        b.on("api/careplus/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            State.User other = byCode(s, call.param("code", ""));
            if (other == null) {
                return Backend.fail("用户不存在");
            }
            if (pair(s, "black", other, user) != null) {
                return Backend.fail("对方已将您加入黑名单");
            }
            // a follow (danflag, vehflag) or a friend request waits for the other side (api/careagree/)
            String obj = call.param("obj", "friend");
            Map<String, Object> req = new LinkedHashMap<>();
            req.put("id", String.valueOf(s.nextId()));
            req.put("agreeid", req.get("id"));
            req.put("from", user.phone);
            req.put("to", other.phone);
            req.put("type", obj);
            req.put("content", "friend".equals(obj) ? "请求加您为好友" : "请求关注您");
            req.put("operate", obj);
            req.put("opername", "同意");
            req.put("opercolor", "#FF8800");
            req.put("statusname", "待确认");
            req.put("addtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            req.put("deleted", "0");
            req.put("state", "0");
            s.table("carereq").add(req);
            if (!"friend".equals(obj)) {
                Map<String, Object> care = care(s, user, other);
                if (care == null) {
                    care = careRow(user, other);
                    care.put("friend", 0);
                    s.table("care").add(care);
                }
                care.put(obj, 1);
            }
            return Backend.ok("msg", "friend".equals(obj) ? "已发送好友请求" : "已发送关注请求");
        });
        b.on("api/careundo/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            State.User other = byCode(s, call.param("code", ""));
            Map<String, Object> care = other == null ? null : care(s, user, other);
            if (care == null) {
                return Backend.fail("未关注");
            }
            care.put(call.param("obj", "danflag"), 0);
            return Backend.ok("msg", "已取消关注");
        });
        b.on("api/caredelete/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            State.User other = byCode(s, call.param("code", ""));
            Map<String, Object> care = other == null ? null : care(s, user, other);
            if (care == null) {
                return Backend.fail("不是好友");
            }
            s.table("care").remove(care);
            if ("1".equals(call.param("black"))) { // 加入黑名单: deleted and blocked
                Map<String, Object> black = new LinkedHashMap<>();
                black.put("who", user.phone);
                black.put("whom", other.phone);
                s.table("black").add(black);
            }
            return Backend.ok("msg", "已删除");
        });
        b.on("api/getnewcare/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            List<Map<String, Object>> objs = new ArrayList<>();
            for (Map<String, Object> req : new ArrayList<>(s.table("carereq"))) {
                State.User from = s.users.get(String.valueOf(req.get("from")));
                if (user.phone.equals(req.get("to")) && from != null) {
                    Map<String, Object> item = new LinkedHashMap<>(req);
                    item.put("user", person(s, user, from));
                    objs.add(item);
                }
            }
            return Backend.ok("objs", objs);
        });
        b.on("api/careagree/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            Map<String, Object> req = s.find("carereq", "id", call.param("agreeid"));
            if (req == null || !user.phone.equals(req.get("to"))) {
                return Backend.fail("请求不存在");
            }
            boolean deny = "1".equals(call.param("deny"));
            req.put("state", deny ? "2" : "1");
            req.put("statusname", deny ? "已拒绝" : "已同意");
            req.put("deleted", "1");
            State.User from = s.users.get(String.valueOf(req.get("from")));
            String type = String.valueOf(req.getOrDefault("type", "friend"));
            if ("friend".equals(type)) {
                for (State.User[] pair : new State.User[][]{{user, from}, {from, user}}) {
                    Map<String, Object> care = care(s, pair[0], pair[1]);
                    if (care == null) {
                        care = careRow(pair[0], pair[1]);
                        s.table("care").add(care);
                    }
                    care.put("friend", deny ? 0 : 1);
                }
            } else {
                Map<String, Object> care = care(s, from, user);
                if (care != null) {
                    care.put(type, deny ? 0 : 2);
                }
            }
            return Backend.ok("msg", deny ? "已拒绝" : "已同意");
        });

        // company staff and logistics parks
        b.on("api/getcomman/", call -> staff(s, call));
        b.on("api/getparkman/", call -> staff(s, call));
        b.on("api/commanplus/", call -> staffDo(s, call, true));
        b.on("api/commanminus/", call -> staffDo(s, call, false));
        b.on("api/checkcomreal/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            // value picks the next button's action (CompanySearchAct): 4 applies to join an authenticated
            // company, 1 opens the enterprise form; an empty oper disables the button
            String comname = call.param("comname", "");
            if ("4".equals(String.valueOf(user.profile.get("com_real"))) && comname.equals(user.profile.get("comname"))) {
                return Backend.ok("msg", "已申请加入" + comname + "，等待企业确认", "comreal", "4", "oper", "", "text", "已申请", "value", "");
            }
            if ("1".equals(String.valueOf(user.profile.get("com_real"))) && comname.equals(user.profile.get("comname"))) {
                return Backend.ok("msg", comname + "的认证资料已提交，正在审核", "comreal", "1", "oper", "", "text", "审核中", "value", "");
            }
            for (State.User other : s.users.values()) {
                if (other != user && comname.equals(other.profile.get("comname"))
                        && "2".equals(String.valueOf(other.profile.get("com_real")))) {
                    return Backend.ok("msg", comname + "已通过企业认证，可申请加入", "comreal", "2", "oper", "apply",
                            "text", "申请加入", "value", "4", "obj", person(s, user, other));
                }
            }
            return Backend.ok("msg", comname + "尚未通过企业认证，请提交认证资料", "comreal", "0", "oper", "auth",
                    "text", "下一步", "value", "1");
        });
        b.on("api/getlogpark/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            List<Map<String, Object>> mine = mine(s, "mypark", user);
            List<Map<String, Object>> objs = new ArrayList<>();
            for (Map<String, Object> park : s.table("logpark")) {
                boolean own = false;
                for (Map<String, Object> m : mine) {
                    own |= String.valueOf(park.get("code")).equals(m.get("code"));
                }
                String mypark = call.param("mypark", "");
                if ("1".equals(mypark) && !own || "not".equals(mypark) && own) {
                    continue;
                }
                objs.add(park);
            }
            return Backend.ok("objs", objs);
        });
        b.on("api/getparkcom/", call -> {
            // the companies of the park code: users whose profile's wlycom is it, by addtime, after the addtime lastid
            if (call.user() == null) {
                return Backend.needLogin();
            }
            String code = call.param("code", "");
            String lastid = call.param("lastid", "");
            List<Map<String, Object>> objs = new ArrayList<>();
            for (State.User other : s.users.values()) {
                String park = String.valueOf(other.profile.getOrDefault("wlycom", ""));
                String addtime = String.valueOf(other.profile.getOrDefault("addtime", ""));
                if (!park.isEmpty() && park.equals(code) && addtime.compareTo(lastid) > 0) {
                    objs.add(map("comname", other.profile.get("comname"), "comlogo", other.profile.get("comlogo"), "addtime", addtime));
                }
            }
            objs.sort((a, c) -> String.valueOf(a.get("addtime")).compareTo(String.valueOf(c.get("addtime"))));
            return Backend.ok("objs", objs);
        });
        b.on("api/mdselectpark/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            if (s.find("logpark", "code", call.param("code")) == null) {
                return Backend.fail("物流园不存在");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ownerphone", user.phone);
            row.put("code", call.param("code"));
            s.table("mypark").add(row);
            return Backend.ok("msg", "添加成功", "objs", mine(s, "mypark", user));
        });

        // favourites
        b.on("api/getfav/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            List<Map<String, Object>> objs = new ArrayList<>();
            for (Map<String, Object> fav : mine(s, "favs", user)) {
                if (call.param("favtype", "sheet").equals(fav.getOrDefault("favtype", "sheet"))) {
                    objs.add(fav);
                }
            }
            return Backend.ok("objs", objs);
        });
        b.on("api/favdel/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            Map<String, Object> fav = myRow(s, "favs", user, call.param("favid"));
            if (fav == null) {
                return Backend.fail("收藏不存在");
            }
            s.table("favs").remove(fav);
            return Backend.ok("msg", "已取消收藏");
        });

        // traffic tickets
        b.on("api/queryticket/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            if (call.param("code", "").isEmpty() || call.param("ticketno", "").isEmpty()) {
                return Backend.fail("请输入车牌号和处罚决定书编号");
            }
            for (Map<String, Object> t : s.table("tickets")) {
                if (call.param("code").equals(t.get("plateno")) && call.param("ticketno").equals(t.get("ticketno"))) {
                    t.put("owner", mcode(user));
                    return Backend.ok("obj", t);
                }
            }
            return Backend.fail("未查到该罚单");
        });
        b.on("api/queryarea/", call -> {
            int level = Integer.parseInt(call.param("level", "0"));
            List<String> given = Arrays.asList(call.param("area1", ""), call.param("area2", ""), call.param("area3", ""));
            List<Map<String, Object>> objs = new ArrayList<>();
            for (Map<String, Object> a : s.table("ticketarea")) {
                if (String.valueOf(level).equals(String.valueOf(a.get("level")))
                        && given.subList(0, Math.min(level, 3)).equals(
                        Arrays.asList(a.get("area1"), a.get("area2"), a.get("area3")).subList(0, Math.min(level, 3)))) {
                    objs.add(a);
                }
            }
            return Backend.ok("objs", objs);
        });
        b.on("api/getpayticket/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            String owner = call.param("owner", call.param("code", mcode(user)));
            List<Map<String, Object>> objs = new ArrayList<>();
            for (Map<String, Object> t : s.table("tickets")) {
                if (owner.equals(t.get("owner"))) {
                    // the row's button: a ticket to pay opens the payment, any other its bill (TicketUtils)
                    Map<String, Object> row = new LinkedHashMap<>(t);
                    row.put("buttonlabel", "0".equals(String.valueOf(t.get("status"))) ? "立即缴费" : "账单详情");
                    objs.add(row);
                }
            }
            return Backend.ok("objs", objs);
        });
        b.on("api/allowance/", call -> {
            // a subsidy of val yuan per ticket for vehicle code (TicketIncomeTopFrm): 10 for a vehicle reported to the
            // network (tc_real "2"), kept as its pt10; 50 for one certified for city distribution, which nothing here
            // records; else the server answers that the screen shows how to qualify
            if (call.user() == null) {
                return Backend.needLogin();
            }
            Map<String, Object> vehicle = s.find("transcapa", "code", call.param("code"));
            if (!"10".equals(call.param("val")) || vehicle == null || !"2".equals(vehicle.get("tc_real"))) {
                return Backend.ok("needtips", true);
            }
            vehicle.put("pt10", "1");
            return Backend.ok("msg", "补贴申请成功", "needtips", false);
        });
        b.on("api/getonebill/", call -> {
            // a ticket paid with no wallet record of it (the wallet answers the payments it took): the ticket row
            Map<String, Object> t = call.param("ticketno") == null ? null : s.find("tickets", "ticketno", call.param("ticketno"));
            return t == null ? null : Backend.ok("obj", t);
        });
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A form number; the invoice screens send "null" for a flag they were not given. */
    static int intOf(String v, int orElse) {
        try {
            return v == null ? orElse : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return orElse;
        }
    }

    static Map<String, Object> careRow(State.User who, State.User whom) {
        Map<String, Object> care = new LinkedHashMap<>();
        care.put("who", who.phone);
        care.put("whom", whom.phone);
        care.put("danflag", 0);
        care.put("vehflag", 0);
        care.put("friend", 1);
        return care;
    }

    static Object staff(State s, Call call) {
        State.User user = call.user();
        if (user == null) {
            return Backend.needLogin();
        }
        String q = call.param("q", "");
        List<Map<String, Object>> objs = new ArrayList<>();
        for (Map<String, Object> row : mine(s, "comman", user)) {
            State.User other = s.users.get(String.valueOf(row.get("phone")));
            if (other != null && (q.isEmpty() || String.valueOf(other.profile.get("name")).contains(q) || other.phone.contains(q))) {
                objs.add(person(s, user, other));
            }
        }
        return Backend.ok("objs", objs);
    }

    static Object staffDo(State s, Call call, boolean plus) {
        State.User user = call.user();
        if (user == null) {
            return Backend.needLogin();
        }
        State.User other = byCode(s, call.param("code", ""));
        if (other == null) {
            return Backend.fail("用户不存在");
        }
        Map<String, Object> found = null;
        for (Map<String, Object> row : mine(s, "comman", user)) {
            if (other.phone.equals(row.get("phone"))) {
                found = row;
            }
        }
        if (plus && found == null) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ownerphone", user.phone);
            row.put("phone", other.phone);
            s.table("comman").add(row);
        } else if (!plus && found != null) {
            s.table("comman").remove(found);
        }
        return Backend.ok("msg", plus ? "已添加为员工" : "已移除员工");
    }
}
