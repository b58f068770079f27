/*
 * Part of the backend stand-in (see Backend): the wallet calls of the yljy program (thirdparty.llPay).
 * Each user's account ("wallet" rows: balance and the pay password, decrypted from what the screens send),
 * its records ("bills" rows: acctype 0 top-up, 1 withdrawal, 2 freight/bill paid, 4 GPS fee, 5 ticket),
 * bound bank cards ("bankcards"; a card number is known by its first six digits, "bankbins"), the card
 * being bound ("bankpending"), red packets ("redbags"), freights to pay ("freights": no, price) and WeChat
 * prepay orders ("prepays"). Payments check the stored pay password and the balance, then change them; a ticket
 * already paid is refused, and its payment (with its steps) is the bill api/getonebill/ answers for its ticketno.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ThreadLocalRandom;

public final class WalletHandlers {
    static final int PAGE = 10;

    private WalletHandlers() {
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The server's time as the program reads it (UTC, turned local by AbStrUtil.nationTime2Local). */
    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    static double num(Object v) {
        try {
            return v == null || String.valueOf(v).trim().isEmpty() ? 0 : Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** The user's account row, made (empty, no pay password) on first use. */
    public static synchronized Map<String, Object> wallet(State s, String phone) {
        Map<String, Object> w = s.find("wallet", "phone", phone);
        if (w == null) {
            w = map("phone", phone, "balance", "0.00", "payword", "");
            s.table("wallet").add(w);
        }
        return w;
    }

    static List<Map<String, Object>> rows(State s, String table, String phone) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (s) {
            for (Map<String, Object> row : s.table(table)) {
                if (phone.equals(row.get("phone"))) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    /** A record of the account; the newest is listed first. */
    public static Map<String, Object> record(State s, String phone, int acctype, double money, String desc, String what,
                                      String no) {
        String id = String.valueOf(s.nextId());
        Map<String, Object> bill = map("id", id, "phone", phone, "acctype", String.valueOf(acctype),
                "money", (acctype == 0 || acctype == 3 ? "+" : "-") + money(money), "desc", desc,
                "laststatus", "交易成功", "status", "交易成功", "addtime", now(), "targetwhat", what,
                "targetdesc", "余额", "orderno", "T" + id, "no", no == null ? "" : no, "process", new ArrayList<>());
        synchronized (s) {
            s.table("bills").add(0, bill);
        }
        return bill;
    }

    /**
     * Whether the pay password sent is the stored one. PayAuthAct encrypts it with its DES_KEY, PayAuthFrm and the
     * pay screens (BillPayAct, BillPayActNew, InOutAccountAct) with "12345678"; api/checkpayword/, payfreight, paygps
     * and withdraw hear from both, so the senders' keys are tried in turn.
     */
    static boolean isPayword(String stored, String sent) {
        return stored.equals(DesText.decrypt(sent, "12345678", false))
                || stored.equals(DesText.decrypt(sent, "DES_KEY_PLACEHOLDER", false));
    }

    /** Checks the pay password and the balance, then takes the money: null when paid, else the failure. */
    static synchronized Map<String, Object> take(State s, State.User user, String payword, double money) {
        Map<String, Object> w = wallet(s, user.phone);
        String stored = String.valueOf(w.get("payword"));
        if (stored.isEmpty()) {
            return Backend.fail("请先设置支付密码");
        }
        if (!isPayword(stored, payword)) {
            return Backend.fail("支付密码错误");
        }
        if (money <= 0) {
            return Backend.fail("金额有误");
        }
        double balance = num(w.get("balance"));
        if (balance < money) {
            return Backend.fail("账户余额不足");
        }
        w.put("balance", money(balance - money));
        return null;
    }

    /** The user's unused red packet of this code, or null. */
    static Map<String, Object> redbag(State s, String phone, String code) {
        if (code == null || code.isEmpty() || "no_use_red_bag".equals(code)) {
            return null;
        }
        for (Map<String, Object> r : rows(s, "redbags", phone)) {
            if (code.equals(r.get("code")) && !"1".equals(String.valueOf(r.get("used")))) {
                return r;
            }
        }
        return null;
    }

    static void register(Backend b) {
        State s = b.state;
        for (String[] bin : new String[][]{{"622848", "ABC", "中国农业银行", "2"}, {"621700", "CCB", "中国建设银行", "2"},
                {"622202", "ICBC", "中国工商银行", "2"}, {"622588", "CMB", "招商银行", "3"}}) {
            s.table("bankbins").add(map("bin", bin[0], "bankcode", bin[1], "bankname", bin[2], "cardtype", bin[3]));
        }

        b.on("api/getbill/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            List<Map<String, Object>> all = rows(s, "bills", user.phone);
            String lastid = call.param("lastid", "");
            int from = 0;
            for (int i = 0; !lastid.isEmpty() && i < all.size(); i++) {
                if (lastid.equals(all.get(i).get("id"))) {
                    from = i + 1;
                }
            }
            List<Map<String, Object>> page = new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
            return Backend.ok("balance", wallet(s, user.phone).get("balance"), "objs", page);
        });
        b.on("api/getonebill/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            for (Map<String, Object> bill : rows(s, "bills", user.phone)) {
                if (bill.get("id").equals(call.param("id")) || bill.get("id").equals(call.param("tid"))) {
                    return Backend.ok("obj", bill);
                }
                if ("5".equals(bill.get("acctype")) && String.valueOf(bill.get("no")).equals(call.param("ticketno"))) {
                    // a ticket's payment (PayDetailAct): the amount paid, unsigned
                    Map<String, Object> paid = new LinkedHashMap<>(bill);
                    paid.put("money", money(-num(bill.get("money"))));
                    return Backend.ok("obj", paid);
                }
            }
            // tickets paid without a record here and the others' bills are answered by their parts
            return null;
        });

        // bank cards
        b.on("api/getbankcard/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            return Backend.ok("objs", rows(s, "bankcards", user.phone), "balance", wallet(s, user.phone).get("balance"));
        });
        b.on("api/checkbankcard/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            String cardno = call.param("cardno", "").replace(" ", "");
            if (!cardno.matches("\\d{16,19}")) {
                return Backend.fail("请输入正确的银行卡号");
            }
            Map<String, Object> bin = s.find("bankbins", "bin", cardno.substring(0, 6));
            if (bin == null) {
                return Backend.fail("暂不支持该银行卡");
            }
            return Backend.ok("obj", map("cardno", cardno, "bankcode", bin.get("bankcode"),
                    "bankname", bin.get("bankname"), "cardtype", bin.get("cardtype")));
        });
        b.on("api/triggerbanksms/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            String mobile = call.param("bindmobile", "");
            String cardno = call.param("cardno", "");
            Map<String, Object> bin = cardno.length() < 6 ? null : s.find("bankbins", "bin", cardno.substring(0, 6));
            if (!mobile.matches("1\\d{10}")) {
                return Backend.fail("请输入正确的手机号");
            }
            if (bin == null) {
                return Backend.fail("暂不支持该银行卡");
            }
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            s.smsCodes.put(mobile, code);
            synchronized (s) {
                s.table("bankpending").removeIf(r -> user.phone.equals(r.get("phone")));
                s.table("bankpending").add(map("phone", user.phone, "cardno", cardno, "bindmobile", mobile,
                        "bankcode", bin.get("bankcode"), "bankname", bin.get("bankname"), "cardtype", bin.get("cardtype")));
            }
            return Backend.ok("msg", "验证码已发送");
        });
        b.on("api/bankcardplus/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            Map<String, Object> pending = s.find("bankpending", "phone", user.phone);
            if (pending == null) {
                return Backend.fail("请先获取验证码");
            }
            String code = s.smsCodes.get(String.valueOf(pending.get("bindmobile")));
            if (code == null || !code.equals(call.param("verifycode"))) {
                return Backend.fail("验证码错误");
            }
            String cardno = String.valueOf(pending.get("cardno"));
            synchronized (s) {
                s.table("bankpending").remove(pending);
                s.table("bankcards").add(map("id", String.valueOf(s.nextId()), "phone", user.phone,
                        "bankcode", pending.get("bankcode"), "bankname", pending.get("bankname"),
                        "cardtype", pending.get("cardtype"), "cardlast4", cardno.substring(cardno.length() - 4),
                        "cardno", cardno, "agreeno", "A" + s.nextId(), "bankdesc", "单笔限额5万元",
                        "bankimage", "", "bindmobile", pending.get("bindmobile")));
            }
            return Backend.ok("msg", "银行卡绑定成功");
        });
        b.on("api/bankcarddel/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            synchronized (s) {
                boolean removed = s.table("bankcards").removeIf(
                        r -> user.phone.equals(r.get("phone")) && String.valueOf(r.get("id")).equals(call.param("cardid")));
                return removed ? Backend.ok("msg", "解绑成功") : Backend.fail("银行卡不存在");
            }
        });

        // pay password
        b.on("api/editprofile/", call -> {
            // only the wallet's fields: the pay password and the WeChat account withdrawals go to;
            // other profile edits are handed on
            State.User user = call.user();
            if (user == null || (call.param("payword") == null && call.param("openid") == null)) {
                return null;
            }
            if (call.param("payword") != null) {
                String payword = DesText.decrypt(call.param("payword"), "DES_KEY_PLACEHOLDER", false); // PayAuthAct's
                if (payword == null || payword.isEmpty()) {
                    return Backend.fail("请输入支付密码");
                }
                wallet(s, user.phone).put("payword", payword);
                user.profile.put("payword_real", "2");
                return Backend.ok("msg", "支付密码设置成功");
            }
            user.profile.put("openid", call.param("openid"));
            user.profile.put("unionid", call.param("unionid", ""));
            return Backend.ok("msg", "绑定成功");
        });
        b.on("api/checkpayword/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            String stored = String.valueOf(wallet(s, user.phone).get("payword"));
            if (stored.isEmpty()) {
                return Backend.fail("请先设置支付密码");
            }
            return isPayword(stored, call.param("payword")) ? Backend.ok("msg", "验证通过") : Backend.fail("支付密码错误");
        });
        b.on("api/resetpayword2/", call -> {
            // who may reset: the bank card is one of theirs, and name, id number and phone are theirs
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            Map<String, Object> card = null;
            for (Map<String, Object> c : rows(s, "bankcards", user.phone)) {
                if (c.get("cardno").equals(call.param("cardno", "").replace(" ", ""))) {
                    card = c;
                }
            }
            String phone = call.param("phoneno", "");
            if (card == null) {
                return Backend.fail("银行卡信息不符");
            }
            if (!call.param("idcardno", "").equalsIgnoreCase(String.valueOf(user.profile.get("idcardno")))
                    || !call.param("name", "").equals(String.valueOf(user.profile.get("name")))) {
                return Backend.fail("身份信息不符");
            }
            if (!phone.equals(card.get("bindmobile")) && !phone.equals(user.phone)) {
                return Backend.fail("手机号码不符");
            }
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            s.smsCodes.put(phone, code);
            wallet(s, user.phone).put("resetphone", phone);
            return Backend.ok("msg", "验证码已发送");
        });
        b.on("api/resetpayword3/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            Object phone = wallet(s, user.phone).get("resetphone");
            String code = phone == null ? null : s.smsCodes.get(String.valueOf(phone));
            if (code == null || !code.equals(call.param("checkcode"))) {
                return Backend.fail("验证码错误");
            }
            wallet(s, user.phone).remove("resetphone");
            return Backend.ok("msg", "验证通过，请设置新的支付密码");
        });
        b.on("api/resetpayword/", call -> {
            // by the mail code sent to the safe mailbox and the id number
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            Object mailcode = user.profile.get("mailcode");
            if (mailcode == null || !mailcode.equals(call.param("mailcode"))
                    || !call.param("idcardno", "").equalsIgnoreCase(String.valueOf(user.profile.get("idcardno")))) {
                return Backend.fail("验证信息不符");
            }
            return Backend.ok("msg", "验证通过，请设置新的支付密码");
        });
        b.on("api/triggerbindmail/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            String email = call.param("email", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Backend.fail("邮箱格式不正确");
            }
            user.profile.put("email", email);
            user.profile.put("email_real", "1");
            user.profile.put("mailcode", String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
            return Backend.ok("msg", "验证邮件已发送，请登录邮箱完成绑定");
        });

        // paying from the balance
        b.on("api/payfor/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            double money = num(call.param("money"));
            Map<String, Object> failed = take(s, user, call.param("payword"), money);
            if (failed != null) {
                return failed;
            }
            Map<String, Object> bill = record(s, user.phone, 2, money, "同城预付", "运单" + call.param("no", ""),
                    call.param("no"));
            bill.put("what", call.param("what", ""));
            Map<String, Object> sheet = s.find("sheets", "no", call.param("no", ""));
            if (sheet != null && "payforcarpre".equals(call.param("what"))) {
                sheet.put("topay", false); // paid: it leaves 待付款
            }
            return Backend.ok("msg", "支付成功", "tid", bill.get("id"));
        });
        b.on("api/checkfreight/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            Map<String, Object> freight = s.find("freights", "no", call.param("no", ""));
            if (freight == null) {
                return Backend.fail("运单不存在");
            }
            double price = num(freight.get("price"));
            Map<String, Object> red = redbag(s, user.phone, call.param("redcode"));
            double pay = Math.max(0, price - (red == null ? 0 : num(red.get("money"))));
            return Backend.ok("price1", money(price), "price2", money(pay));
        });
        b.on("api/payfreight/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            Map<String, Object> freight = s.find("freights", "no", call.param("no", ""));
            if (freight == null) {
                return Backend.fail("运单不存在");
            }
            if ("1".equals(String.valueOf(freight.get("paid")))) {
                return Backend.fail("运费已支付");
            }
            Map<String, Object> red = redbag(s, user.phone, call.param("redcode"));
            double pay = Math.max(0, num(freight.get("price")) - (red == null ? 0 : num(red.get("money"))));
            if (Math.abs(pay - num(call.param("money"))) > 0.005) {
                return Backend.fail("支付金额有误");
            }
            Map<String, Object> failed = take(s, user, call.param("payword"), pay);
            if (failed != null) {
                return failed;
            }
            freight.put("paid", "1");
            if (red != null) {
                red.put("used", "1");
            }
            Map<String, Object> bill = record(s, user.phone, 2, pay, "支付运费", "运单" + freight.get("no"),
                    String.valueOf(freight.get("no")));
            return Backend.ok("msg", "支付成功", "tid", bill.get("id"));
        });
        b.on("api/paygps/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            double money = num(call.param("money"));
            Map<String, Object> failed = take(s, user, call.param("payword"), money);
            if (failed != null) {
                return failed;
            }
            Map<String, Object> red = redbag(s, user.phone, call.param("redcode"));
            if (red != null) {
                red.put("used", "1");
            }
            Map<String, Object> bill = record(s, user.phone, 4, money, "gps续费", "车辆监控" + call.param("vehgpsid", ""),
                    call.param("vehgpsid"));
            return Backend.ok("msg", "支付成功", "tid", bill.get("id"));
        });
        b.on("api/payticket/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            Map<String, Object> ticket = s.find("tickets", "ticketno", call.param("tiketno", ""));
            if (ticket != null && !"0".equals(String.valueOf(ticket.get("status")))) {
                return Backend.fail("该罚单已缴费");
            }
            double money = num(call.param("money"));
            Map<String, Object> failed = take(s, user, call.param("payword"), money);
            if (failed != null) {
                return failed;
            }
            Map<String, Object> bill = record(s, user.phone, 5, money, "罚单代缴", "罚单" + call.param("tiketno", ""),
                    call.param("tiketno"));
            bill.put("process", Arrays.asList(
                    map("desc", "已付款", "doneflag", 1, "lastmodify", bill.get("addtime")),
                    map("desc", "罚单代缴", "doneflag", 0, "lastmodify", "")));
            if (ticket != null) {
                ticket.put("status", 1); // paid: its row offers the bill (账单详情), no second payment
            }
            return Backend.ok("msg", "支付成功", "tid", bill.get("id"));
        });
        b.on("api/withdraw/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            double money = num(call.param("money"));
            Map<String, Object> failed = take(s, user, call.param("payword"), money);
            if (failed != null) {
                return failed;
            }
            Object openid = user.profile.get("openid");
            Map<String, Object> bill = record(s, user.phone, 1, money, "提现",
                    openid == null ? "银行卡" : "微信零钱", call.param("cardid"));
            bill.put("laststatus", "处理中");
            bill.put("status", "处理中");
            return Backend.ok("msg", "提现申请已提交", "tid", bill.get("id"));
        });
        b.on("api/getpaypre/", call -> {
            // a WeChat prepay order; WeChat itself (the stand-in) answers whether it was paid
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            double fee = num(call.param("total_fee"));
            if (fee <= 0) {
                return Backend.fail("金额有误");
            }
            String prepayid = "wx" + s.nextId();
            s.table("prepays").add(map("prepayid", prepayid, "phone", user.phone, "total_fee", money(fee),
                    "body", call.param("body", ""), "business", call.param("business", ""), "paid", "0"));
            String nonce = Long.toHexString(ThreadLocalRandom.current().nextLong());
            return Backend.ok("prepay", map("appid", "wxstandin", "partnerid", "1900000109", "prepayid", prepayid,
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "paySign", Integer.toHexString((prepayid + nonce).hashCode())));
        });

        // red packets
        b.on("api/getredbag/", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            List<Map<String, Object>> unused = new ArrayList<>();
            for (Map<String, Object> r : rows(s, "redbags", user.phone)) {
                if (!"1".equals(String.valueOf(r.get("used")))) {
                    unused.add(r);
                }
            }
            return Backend.ok("objs", unused);
        });
    }
}
