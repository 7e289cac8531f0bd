package standin;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Part of the stand-in server (see StandInServer): the home screen's extras. WeChat backup,
 *  the server's MD5 list, earnings (a promotion reward for each account that uses the earner's
 *  invitation code) with payee and withdrawals, the contact backup, and the two partner applications. */
final class HomeApi {
    static final String WX_FOLDER = "/微信文件备份";
    /** What an account earns, in yuan, for each account that uses its invitation code. */
    static final String INVITE_REWARD = "20";

    private HomeApi() {
    }

    static void register(StandInServer s) {
        Store st = s.store;
        st.infoHooks.add((u, info) -> {
            info.put("allMoney", plain(sum(earnings(st, u), true)));
            info.put("totalAmount", plain(sum(earnings(st, u), false)));
        });

        s.route("/api/file/upLoadWX", c -> {
            Store.User u = user(c);
            StandInServer.Upload file = c.files.get("file");
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            if (file == null) return StandInServer.fail("请选择文件");
            String folder = c.p("filePath").isEmpty() ? WX_FOLDER : c.p("filePath");
            folder(st, u, folder);
            String name = URLDecoder.decode(file.filename, StandardCharsets.UTF_8);
            for (Store.Node n : st.children(u, folder)) {
                if (n.name.equals(name) && c.p("dateModified").equals(n.extra.get("dateModified"))) {
                    return StandInServer.ok("文件已备份");
                }
            }
            if (!st.fits(u, file.bytes.length)) return StandInServer.fail("云盘空间不足，请扩容后再上传");
            st.addNode(u, folder, name, false, file.bytes).extra.put("dateModified", c.p("dateModified"));
            return StandInServer.ok("上传成功");
        });
        s.route("/api/file/fileMd5SelectAll", c -> {
            Set<String> md5s = new LinkedHashSet<>();
            for (Store.Node n : st.nodes.values()) {
                if (n.userId.equals(c.p("userId")) && !n.dir && "0".equals(n.deleteFlag)) md5s.add(md5(n.bytes));
            }
            return StandInServer.ok(new ArrayList<>(md5s));
        });

        s.route("/api/profit/list", c -> {
            Store.User u = user(c);
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> r : earnings(st, u)) mine.add(row(r, "name", "date", "money"));
            mine.sort(Comparator.comparing((Map<String, Object> r) -> r.get("date").toString()).reversed());
            int page = Math.max(1, number(c.p("currentPage"), 1));
            int size = Math.max(1, number(c.p("pageCount"), 10));
            int from = Math.min(mine.size(), (page - 1) * size);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("records", mine.subList(from, Math.min(mine.size(), from + size)));
            content.put("total", mine.size());
            content.put("current", page);
            content.put("size", size);
            return StandInServer.ok(Collections.singletonList(content));
        });
        s.route("/api/profit/getUserDetail", c -> {
            Store.User u = user(c);
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            Map<String, Object> payee = find(st, "payee", u);
            return StandInServer.ok(payee == null ? null : row(payee, "account", "userName", "phone", "idCard"));
        });
        s.route("/api/profit/addWithUser", c -> {
            Store.User u = user(c);
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            for (String f : new String[]{"userName", "phone", "idCard", "account"}) {
                if (c.p(f).isEmpty()) return StandInServer.fail("收款信息不完整");
            }
            st.records("payee").remove(find(st, "payee", u));
            Map<String, Object> payee = row(c.params, "userId", "userName", "phone", "idCard", "account");
            st.records("payee").add(payee);
            return StandInServer.ok(row(payee, "account", "userName"));
        });
        s.route("/api/aliwithdraw/withdrawal", c -> {
            Store.User u = user(c);
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            Map<String, Object> payee = find(st, "payee", u);
            if (payee == null || !payee.get("account").equals(c.p("account"))) return StandInServer.fail("请先填写收款信息");
            BigDecimal amount;
            try {
                amount = new BigDecimal(c.p("amount"));
            } catch (NumberFormatException e) {
                return StandInServer.fail("请输入正确的金额");
            }
            if (amount.signum() <= 0) return StandInServer.fail("金额不能为0");
            if (amount.compareTo(sum(earnings(st, u), false)) > 0) return StandInServer.fail("提现金额不能超过可提现金额");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("userId", u.id);
            r.put("name", "提现");
            r.put("date", Store.now());
            r.put("money", "-" + plain(amount));
            r.put("account", payee.get("account"));
            st.records("earnings").add(r);
            return message(StandInServer.ok(st.userInfo(u)), "提现申请已提交，款项将转入支付宝 " + payee.get("account"));
        });

        s.route("/api/addressBook/update", c -> {
            Store.User u = c.user();
            if (u == null || !(c.json instanceof List)) return StandInServer.fail("通讯录保存失败");
            st.records("contacts").removeIf(r -> u.id.equals(r.get("userId")));
            for (Object o : (List<?>) c.json) {
                Map<?, ?> m = (Map<?, ?>) o;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("userId", u.id);
                r.put("name", m.get("name"));
                r.put("phone", m.get("phone"));
                st.records("contacts").add(r);
            }
            return message(StandInServer.ok(null), "已备份" + ((List<?>) c.json).size() + "位联系人");
        });

        s.route("/api/LyGeneral/progress", c -> {
            Store.User u = user(c);
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            Map<String, Object> a = find(st, "lyGeneral", u);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("status", a == null ? "0" : a.get("status"));
            content.put("invitedCode", a == null ? null : a.get("invitedCode"));
            return StandInServer.ok(content);
        });
        s.route("/api/LyGeneral/LyGeneralAgent", c -> {
            Store.User u = user(c);
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            if (find(st, "lyGeneral", u) != null) return StandInServer.fail("您已提交过申请，请等待审核");
            boolean company = "2".equals(c.p("type"));
            if (!company && new BigDecimal(String.valueOf(u.info.getOrDefault("accumulatedAmount", "0"))).compareTo(new BigDecimal(18000)) < 0) {
                return StandInServer.fail("累计金额未满18000元，暂不能申请");
            }
            for (String f : company ? new String[]{"userName", "telePhone", "payAccount", "institutionName", "socialCode"}
                    : new String[]{"userName", "telePhone", "idCard", "payAccount"}) {
                if (c.p(f).isEmpty()) return StandInServer.fail("申请信息不完整");
            }
            Map<String, Object> a = row(c.params, "userId", "type", "userName", "telePhone", "idCard", "payAccount", "institutionName", "socialCode");
            a.put("status", "1");
            st.records("lyGeneral").add(a);
            return message(StandInServer.ok(null), "申请已提交，请等待审核");
        });

        s.route("/api/LyMaster/lyMasterShengHeState", c -> {
            Store.User u = user(c);
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            Map<String, Object> a = find(st, "lyMaster", u);
            return StandInServer.ok(a == null ? null : row(a, "shenQingState", "yaoqingma"));
        });
        s.route("/api/LyMaster/registerLyMaster", c -> {
            Store.User u = user(c);
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            if (find(st, "lyMaster", u) != null) return StandInServer.fail("您已提交过申请，请等待审核");
            for (String f : new String[]{"name", "phone", "accountNumber", "idNumber"}) {
                if (c.p(f).isEmpty()) return StandInServer.fail("申请信息不完整");
            }
            if (c.files.get("file1") == null || c.files.get("file2") == null) return StandInServer.fail("请上传身份证正反面照片");
            Map<String, Object> a = row(c.params, "userId", "name", "phone", "accountNumber", "idNumber");
            a.put("file1", c.files.get("file1").bytes);
            a.put("file2", c.files.get("file2").bytes);
            a.put("shenQingState", "1");
            st.records("lyMaster").add(a);
            return message(StandInServer.ok(null), "申请已提交，请等待审核");
        });
    }

    /** The account of the token, when it is the one the userId field names. */
    private static Store.User user(StandInServer.Call c) {
        Store.User u = c.user();
        return u != null && u.id.equals(c.p("userId")) ? u : null;
    }

    /** Credits the inviter, whose invitation code an account registered with or entered as its
     *  welfare code, with the promotion reward. */
    static void reward(Store st, Store.User inviter) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", inviter.id);
        r.put("name", "推广奖励");
        r.put("date", Store.now());
        r.put("money", INVITE_REWARD);
        st.records("earnings").add(r);
    }

    /** The user's earnings and withdrawals (records "earnings": userId, name, date, money). */
    private static List<Map<String, Object>> earnings(Store st, Store.User u) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> r : st.records("earnings")) {
            if (u.id.equals(r.get("userId"))) mine.add(r);
        }
        return mine;
    }

    /** All that was earned (earnedOnly), or what is left to withdraw. */
    private static BigDecimal sum(List<Map<String, Object>> rows, boolean earnedOnly) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> r : rows) {
            BigDecimal m = new BigDecimal(r.get("money").toString());
            if (!earnedOnly || m.signum() > 0) total = total.add(m);
        }
        return total;
    }

    private static void folder(Store st, Store.User u, String path) {
        String parent = path.substring(0, path.lastIndexOf('/'));
        String name = path.substring(path.lastIndexOf('/') + 1);
        parent = parent.isEmpty() ? "/" : parent;
        for (Store.Node n : st.children(u, parent)) {
            if (n.dir && n.name.equals(name)) return;
        }
        st.addNode(u, parent, name, true, null);
    }

    private static Map<String, Object> find(Store st, String kind, Store.User u) {
        for (Map<String, Object> r : st.records(kind)) {
            if (u.id.equals(r.get("userId"))) return r;
        }
        return null;
    }

    private static Map<String, Object> row(Map<String, ?> from, String... keys) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : keys) r.put(k, from.get(k));
        return r;
    }

    private static Map<String, Object> message(Map<String, Object> reply, String message) {
        reply.put("message", message);
        return reply;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes == null ? new byte[0] : bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
