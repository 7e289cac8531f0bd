package standin;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Part of the stand-in server (see StandInServer): accounts. */
final class AccountApi {
    private AccountApi() {
    }

    static void register(StandInServer s) {
        Store st = s.store;
        s.route("/api/user/numberDownload", c -> {
            st.records("numberDownload").add(new java.util.HashMap<>(c.params));
            return StandInServer.ok("1");
        });
        s.route("/api/user/userInfo", c -> {
            Store.User u = c.user();
            if (u == null || !u.id.equals(c.p("userId"))) {
                return StandInServer.fail("登录已失效，请重新登录");
            }
            return StandInServer.ok(Collections.singletonList(st.userInfo(u)));
        });
        s.route("/api/user/login1", c -> {
            Store.User u = st.byPhone(c.p("telephone"));
            if (u == null || !u.password.equals(c.p("password"))) {
                return StandInServer.fail("手机号或密码错误");
            }
            return loggedIn(st, u);
        });
        s.route("/api/user/mobileLogin", c -> {
            Store.User u = st.byPhone(c.p("telephone"));
            if (u == null) {
                return StandInServer.fail("该手机号未注册");
            }
            if (!st.takeCode(u.phone, c.p("code"))) {
                return StandInServer.fail("验证码错误");
            }
            return loggedIn(st, u);
        });
        // The code for registering, for logging in by SMS and for a new phone number.
        s.route("/api/user/registerApp", c -> {
            st.sendCode(c.p("phone"));
            return said("验证码已发送");
        });
        s.route("/api/user/SelectInvitationCode", c -> byInvitationCode(st, c.p("newInvitationCode")) == null
                ? StandInServer.fail("邀请码不存在") : said("邀请码有效"));
        s.route("/api/user/registerUser", c -> {
            String phone = c.p("phone");
            String invite = c.p("newInvitationCode");
            if (phone.isEmpty() || st.byPhone(phone) != null) {
                return StandInServer.fail("该手机号已注册");
            }
            Store.User inviter = invite.isEmpty() ? null : byInvitationCode(st, invite);
            if (!invite.isEmpty() && inviter == null) {
                return StandInServer.fail("邀请码不存在");
            }
            if (!st.takeCode(phone, c.p("code"))) {
                return StandInServer.fail("验证码错误");
            }
            String name = c.p("userName");
            Store.User u = st.addUser(phone, c.p("password"), name.isEmpty() ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : name);
            u.info.put("newInvitationCode", invite);
            if (inviter != null) HomeApi.reward(st, inviter);
            return said("注册成功");
        });
        // The code for a forgotten or changed password.
        s.route("/api/user/uploadPassword", c -> {
            if (st.byPhone(c.p("phone")) == null) {
                return StandInServer.fail("该手机号未注册");
            }
            st.sendCode(c.p("phone"));
            return said("验证码已发送");
        });
        s.route("/api/user/userForgetPassword", c -> {
            Store.User u = st.byPhone(c.p("telephone"));
            if (u == null) {
                return StandInServer.fail("该手机号未注册");
            }
            if (!st.takeCode(u.phone, c.p("code"))) {
                return StandInServer.fail("验证码错误");
            }
            u.password = c.p("newPassword");
            return said("密码修改成功");
        });
        // Confirms, for the signed-in user, the login that another device shows as a QR code
        // (its token); each such token is confirmed once.
        s.route("/api/user/confirm", c -> {
            Store.User u = c.user();
            if (u == null || !u.id.equals(c.p("userId"))) {
                return StandInServer.fail("登录已失效，请重新登录");
            }
            String token = c.p("token");
            if (token.isEmpty()) {
                return StandInServer.fail("二维码已失效");
            }
            for (Map<String, Object> r : st.records("authorizedLogin")) {
                if (token.equals(r.get("token"))) {
                    return StandInServer.fail("二维码已失效");
                }
            }
            Map<String, Object> r = new HashMap<>();
            r.put("token", token);
            r.put("userId", u.id);
            r.put("time", Store.now());
            st.records("authorizedLogin").add(r);
            return said("授权登录成功");
        });
        // The latest release that was published (the last of records "appRelease"), or none.
        s.route("/api/appUp/androidAppUpMsg", c -> {
            java.util.List<Map<String, Object>> releases = st.records("appRelease");
            return StandInServer.ok(releases.isEmpty() ? null : releases.get(releases.size() - 1));
        });
    }

    /** Success, with the text the app shows as the message. */
    private static Map<String, Object> said(String message) {
        Map<String, Object> r = StandInServer.ok(message);
        r.put("message", message);
        return r;
    }

    private static Map<String, Object> loggedIn(Store st, Store.User u) {
        st.login(u);
        Map<String, Object> r = StandInServer.ok(Collections.singletonList(st.userInfo(u)));
        r.put("message", "登录成功");
        r.put("token", u.token);
        return r;
    }

    private static Store.User byInvitationCode(Store st, String code) {
        for (Store.User u : st.users.values()) {
            if (!u.closed && code.equals(u.info.get("InvitationCode"))) return u;
        }
        return null;
    }
}
