package standin;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Part of the stand-in server (see StandInServer): the Me tab — profile and photo, invitation
 *  code, phone, password, closing the account, coupons, feedback. */
final class MeApi {
    /** The profile fields that saveUserInfo sets when they aren't empty. */
    private static final String[] PROFILE = {"intro", "birthday", "sex", "school", "job"};

    private MeApi() {
    }

    static void register(StandInServer s) {
        Store st = s.store;
        st.infoHooks.add((u, info) -> info.put("coupon", String.valueOf(
                coupons(st, u).stream().filter(c -> "0".equals(c.get("status"))).count())));
        s.route("/api/user/UpdateInvitationCode", c -> {
            Store.User u = st.users.get(c.p("userId"));
            String code = c.p("newInvitationCode");
            if (u == null || u.closed) {
                return StandInServer.fail("用户不存在");
            }
            if (!String.valueOf(u.info.getOrDefault("newInvitationCode", "")).isEmpty()) {
                return StandInServer.fail("福利码已填写，不能修改");
            }
            for (Store.User o : st.users.values()) {
                if (o != u && !o.closed && code.equals(o.info.get("InvitationCode"))) {
                    u.info.put("newInvitationCode", code);
                    HomeApi.reward(st, o);
                    return done("填写成功");
                }
            }
            return StandInServer.fail("福利码不存在");
        });
        s.route("/api/user/uploadUserName", c -> {
            Store.User u = me(c, "userId");
            if (u == null) return expired();
            if (c.p("newUserName").isEmpty()) return StandInServer.fail("昵称不能为空");
            u.info.put("username", c.p("newUserName"));
            return done("修改成功");
        });
        s.route("/api/user/userInfoUpload", c -> {
            Store.User u = me(c, "userId");
            if (u == null) return expired();
            for (String f : PROFILE) {
                if (!c.p(f).isEmpty()) u.info.put(f, c.p(f));
            }
            if (!c.p("addrProvince").isEmpty()) {
                u.info.put("addrProvince", c.p("addrProvince"));
                u.info.put("addrCity", c.p("addrCity"));
                u.info.put("addrArea", c.p("addrArea"));
            }
            if (c.files.containsKey("file")) {
                u.info.put("imageUrl", keep(st, c, c.files.get("file")));
            }
            return done("保存成功");
        });
        s.route("/api/user/uploadUserTelephone", c -> {
            Store.User u = me(c, "userId");
            if (u == null) return expired();
            String phone = c.p("telephone");
            if (st.byPhone(phone) != null) return StandInServer.fail("该手机号已注册");
            if (!st.takeCode(phone, c.p("code"))) return StandInServer.fail("验证码错误");
            u.phone = phone;
            u.info.put("telephone", phone);
            return done("手机号修改成功，请重新登录");
        });
        s.route("/api/user/uploadUserPassword", c -> {
            Store.User u = me(c, "userId");
            if (u == null) return expired();
            if (!u.phone.equals(c.p("telephone"))) return StandInServer.fail("手机号与当前账号不符");
            if (!u.password.equals(c.p("oldPassword"))) return StandInServer.fail("原密码错误");
            if (!st.takeCode(u.phone, c.p("code"))) return StandInServer.fail("验证码错误");
            u.password = c.p("newPassword");
            return done("密码修改成功，请重新登录");
        });
        s.route("/api/user/userLogout", c -> {
            if (st.byPhone(c.p("phone")) == null) return StandInServer.fail("该手机号未注册");
            st.sendCode(c.p("phone"));
            return done("验证码已发送");
        });
        s.route("/api/user/writeOff", c -> {
            Store.User u = me(c, "user_id");
            if (u == null) return expired();
            if (!u.phone.equals(c.p("phone"))) return StandInServer.fail("手机号与当前账号不符");
            if (!st.takeCode(u.phone, c.p("code"))) return StandInServer.fail("验证码错误");
            u.closed = true;
            u.token = null;
            return done("账户已注销");
        });
        s.route("/api/coupon/list", c -> {
            Store.User u = me(c, "userId");
            if (u == null) return expired();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> coupon : coupons(st, u)) {
                if (c.p("status").equals(coupon.get("status"))) mine.add(coupon);
            }
            int size = Integer.parseInt(c.p("pageCount"));
            int from = Math.min(mine.size(), (Integer.parseInt(c.p("currentPage")) - 1) * size);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("records", new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + size))));
            page.put("total", mine.size());
            page.put("current", c.p("currentPage"));
            return StandInServer.ok(Collections.singletonList(page));
        });
        s.route("/api/sfczCount/czhTanChuang", c -> {
            Store.User u = me(c, "userId");
            if (u == null) return expired();
            for (Map<String, Object> coupon : coupons(st, u)) {
                if ("0".equals(coupon.get("status")) && "0".equals(coupon.get("type"))) {
                    coupon.put("status", "1");
                    return done("体验券已使用");
                }
            }
            return StandInServer.fail("没有可用的存证体验券");
        });
        s.route("/api/userFeedback/insertUserFeedback", c -> {
            Store.User u = me(c, "userId");
            if (u == null) return expired();
            if (c.p("feedbackContent").trim().isEmpty()) return StandInServer.fail("反馈内容不能为空");
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", st.nextId());
            f.put("userId", u.id);
            f.put("feedbackContent", c.p("feedbackContent"));
            f.put("phone", c.p("phone"));
            f.put("createTime", Store.now());
            f.put("deleteFlag", "0");
            for (int i = 1; i <= 3; i++) {
                if (c.files.containsKey("file" + i)) f.put("imageUrl" + i, keep(st, c, c.files.get("file" + i)));
            }
            st.records("feedback").add(0, f);
            return done("感谢您的反馈");
        });
        s.route("/api/userFeedback/appSelectUserFeedback", c -> {
            Store.User u = me(c, "userId");
            if (u == null) return expired();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> f : st.records("feedback")) {
                if (u.id.equals(f.get("userId")) && c.p("deleteFlag").equals(f.get("deleteFlag"))) mine.add(f);
            }
            return StandInServer.ok(mine);
        });
    }

    /** The account of the token header, when it is the one the field names. */
    private static Store.User me(StandInServer.Call c, String idField) {
        Store.User u = c.user();
        return u != null && u.id.equals(c.p(idField)) ? u : null;
    }

    /** Success, with the text the screen shows. */
    private static Map<String, Object> done(String message) {
        Map<String, Object> r = StandInServer.ok(message);
        r.put("message", message);
        return r;
    }

    private static Map<String, Object> expired() {
        return StandInServer.fail("登录已失效，请重新登录");
    }

    /** The user's coupons (records "coupon": id, userId, name, type, status "0" unused, "1"
     *  used, "2" expired, startTime, endTime as yyyy-MM-dd); unused ones past their end expire.
     *  Type "0" is a notarisation trial: once redeemed it gives one notarisation (FileApi). */
    static List<Map<String, Object>> coupons(Store st, Store.User u) {
        List<Map<String, Object>> mine = new ArrayList<>();
        String today = Store.now().substring(0, 10);
        for (Map<String, Object> coupon : st.records("coupon")) {
            if (!u.id.equals(coupon.get("userId"))) continue;
            if ("0".equals(coupon.get("status")) && today.compareTo(String.valueOf(coupon.get("endTime"))) > 0) {
                coupon.put("status", "2");
            }
            mine.add(coupon);
        }
        return mine;
    }

    /** What the user's unused discount coupon of this id takes off a price: the amount in yuan that
     *  its name states, as the coupon list shows it ("5元会员折扣券"), or nothing. */
    static BigDecimal discount(Store st, Store.User u, String id) {
        for (Map<String, Object> coupon : coupons(st, u)) {
            if (id.equals(coupon.get("id")) && "0".equals(coupon.get("status")) && !"0".equals(coupon.get("type"))) {
                Matcher m = Pattern.compile("(\\d+(\\.\\d+)?)元").matcher(String.valueOf(coupon.get("name")));
                return m.find() ? new BigDecimal(m.group(1)) : BigDecimal.ZERO;
            }
        }
        return BigDecimal.ZERO;
    }

    /** Keeps an uploaded image (photo, feedback picture) outside every user's folder tree, so it
     *  is served but never listed or counted, and gives its URL. */
    private static String keep(Store st, StandInServer.Call c, StandInServer.Upload f) {
        Store.Node n = new Store.Node();
        n.id = st.nextId();
        n.userId = "";
        n.folder = "/";
        n.name = f.filename;
        n.bytes = f.bytes;
        n.uploadTime = Store.now();
        st.nodes.put(n.id, n);
        return c.base() + "/file/" + n.id + "/" + URLEncoder.encode(f.filename, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
