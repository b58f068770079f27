/*
 * Part of the backend stand-in (see Backend): the yljy program's log in, register, password reset, log out,
 * the web console's scan-to-login and the update check. Passwords arrive DES-encrypted with the sending screen's key
 * (password()), kept and compared plain. SMS codes are issued into State.smsCodes (phone -> code); a call that sends
 * only a code (api/reg/, api/resetmypass/) is matched to the phone the code was issued to. The web console
 * login (path "share", the QR's address) records in table "weblogin" which user confirmed which QR. The
 * update check (msyh_version.xml) answers from the last row of table "appversion", else version 1. The home
 * page's banners (api/getad/) are the rows of table "ads" (adimg). WeChat's sign-in API (sns/oauth2/access_token,
 * sns/userinfo) answers from table "wechat" (code, openid, unionid, nickname, headimgurl): the code is the one the
 * WeChat stand-in hands the app (WXAPIFactory.setSignInCode).
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

public final class CoreHandlers {

    private CoreHandlers() {
    }

    static void register(Backend b) {
        State s = b.state;
        b.on("api/login/", call -> {
            State.User user = s.users.get(call.param("passport", ""));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            if (user.password == null || !user.password.equals(password(call, "YOUR_DES_KEY"))) {
                return Backend.fail("密码错误");
            }
            return login(s, call, user);
        });
        b.on("api/newtriggersms/", call -> issue(s, call.param("phoneno", "")));
        b.on("api/triggersms/", call -> {
            String phone = call.param("phoneno", "");
            boolean exists = s.users.containsKey(phone);
            if ("0".equals(call.param("oper")) && exists) {
                return Backend.fail("该手机号已注册");
            }
            if ("1".equals(call.param("oper")) && !exists) {
                return Backend.fail("该手机号未注册");
            }
            return issue(s, phone);
        });
        b.on("api/newlogin/", call -> {
            String unionid = call.param("unionid");
            if (unionid != null) {
                for (State.User user : s.users.values()) {
                    if (unionid.equals(user.profile.get("unionid"))) {
                        return login(s, call, user);
                    }
                }
                return Backend.fail("该微信未绑定账号");
            }
            String phone = call.param("passport", "");
            if (!checkCode(s, phone, call.param("smscode"))) {
                return Backend.fail("验证码错误");
            }
            State.User user = s.users.get(phone);
            if (user == null) {
                user = newUser(s, phone, null);
            }
            return login(s, call, user);
        });
        b.on("api/reg/", call -> {
            String phone = phoneOfCode(s, call.param("smscode"));
            if (phone == null) {
                return Backend.fail("验证码错误");
            }
            if (s.users.containsKey(phone)) {
                return Backend.fail("该手机号已注册");
            }
            State.User user = newUser(s, phone, password(call, "12345678"));
            user.profile.put("name", call.param("name", ""));
            return login(s, call, user);
        });
        b.on("api/resetmypass/", call -> {
            String phone = phoneOfCode(s, call.param("smscode"));
            if (phone == null || !s.users.containsKey(phone)) {
                return Backend.fail("验证码错误");
            }
            s.users.get(phone).password = password(call, "YOUR_DES_KEY");
            return Backend.ok("msg", "密码已重置");
        });
        b.on("api/logout/", call -> {
            s.logout(call.token());
            return Backend.ok();
        });
        b.on("share", call -> {
            State.User user = call.user();
            if (user == null) {
                return Backend.needLogin();
            }
            String param = null;
            for (Map.Entry<String, String> e : call.params.entrySet()) {
                if (e.getKey().startsWith("param=")) {
                    param = e.getKey().substring("param=".length());
                } else if (e.getKey().equals("param")) {
                    param = e.getValue();
                }
            }
            if (param == null) {
                return Backend.fail("登录参数错误");
            }
            JsonObject qr = JsonParser.parseString(param).getAsJsonObject();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("mcode", qr.has("mcode") ? qr.get("mcode").getAsString() : "");
            row.put("phone", user.phone);
            s.table("weblogin").add(row);
            return Backend.ok("msg", "web登录成功");
        });
        b.on("api/getad/", call -> Backend.ok("objs", s.table("ads")));
        b.on("sns/oauth2/access_token", call -> {
            Map<String, Object> wx = s.find("wechat", "code", call.param("code"));
            if (wx == null) {
                return fields("errcode", 40029, "errmsg", "invalid code");
            }
            return fields("access_token", "WXTOKEN" + wx.get("code"), "openid", wx.get("openid"),
                    "unionid", wx.get("unionid"));
        });
        b.on("sns/userinfo", call -> {
            Map<String, Object> wx = s.find("wechat", "openid", call.param("openid"));
            if (wx == null || !("WXTOKEN" + wx.get("code")).equals(call.param("access_token"))) {
                return fields("errcode", 40001, "errmsg", "invalid access_token");
            }
            return fields("openid", wx.get("openid"), "unionid", wx.get("unionid"), "nickname", wx.get("nickname"),
                    "headimgurl", wx.get("headimgurl"));
        });
        b.on("msyh_version.xml", call -> {
            List<Map<String, Object>> rows = s.table("appversion");
            Map<String, Object> v = rows.isEmpty() ? new LinkedHashMap<>() : rows.get(rows.size() - 1);
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n");
            xml.append(tag("versionCode", v.getOrDefault("versionCode", "1")));
            xml.append(tag("versionName", v.getOrDefault("versionName", "1.0")));
            xml.append(tag("downloadUrl", v.getOrDefault("downloadUrl", b.url() + "download")));
            xml.append(tag("updateLog", v.getOrDefault("updateLog", "")));
            xml.append(tag("forceUpdate", v.getOrDefault("forceUpdate", "0")));
            xml.append("</update>\n");
            Reply reply = new Reply(200, xml.toString());
            reply.contentType = "text/xml; charset=utf-8";
            return reply;
        });
    }

    private static Map<String, Object> fields(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static String tag(String name, Object value) {
        return "  <" + name + ">" + value + "</" + name + ">\n";
    }

    private static Map<String, Object> issue(State s, String phone) {
        if (phone.isEmpty()) {
            return Backend.fail("请输入手机号");
        }
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        s.smsCodes.put(phone, code);
        return Backend.ok("msg", "验证码已发送");
    }

    private static boolean checkCode(State s, String phone, String code) {
        return code != null && code.equals(s.smsCodes.get(phone));
    }

    private static String phoneOfCode(State s, String code) {
        if (code == null) {
            return null;
        }
        for (Map.Entry<String, String> e : s.smsCodes.entrySet()) {
            if (code.equals(e.getValue())) {
                return e.getKey();
            }
        }
        return null;
    }

    /**
     * The plain password of the call. Both programs send these paths, with the same User-Agent, so the senders'
     * ciphers are tried in turn: yljy's utils.DES with the screen's key (LoginNewAct and ForgetPwdAct
     * "YOUR_DES_KEY", RegisterAct "12345678"), then lly_new's Util.DES with "12345678" (its login, register and
     * change-password pages).
     */
    private static String password(Call call, String yljyKey) {
        String plain = DesText.decrypt(call.param("password"), yljyKey, false);
        return plain != null ? plain : DesText.decrypt(call.param("password"), "12345678", true);
    }

    /**
     * A new user with the profile fields the programs read after log in (code, mcode, name; lly_new's phoneno,
     * vehinfo, and idcard_real, which Act_RealName parses as a number): not yet verified, no vehicle chosen.
     */
    public static State.User newUser(State s, String phone, String password) {
        State.User user = s.addUser(phone, password);
        String code = String.valueOf(s.nextId());
        user.profile.put("code", code);
        user.profile.put("mcode", "M" + code);
        user.profile.put("name", phone);
        user.profile.put("phoneno", phone);
        user.profile.put("idcard_real", "0");
        user.profile.put("vehinfo", fields("plateno", ""));
        return user;
    }

    private static Map<String, Object> login(State s, Call call, State.User user) {
        s.login(call.token(), user);
        s.smsCodes.remove(user.phone);
        return Backend.ok("profile", user.profile);
    }
}
