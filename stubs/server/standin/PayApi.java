package standin;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer): membership and storage purchase, purchase
 * history and invoices. Price tiers, rights and pictures come from pay-data.json beside this file.
 * Orders start unpaid ("paid" "0"), and nothing here marks one paid: there is no payment service.
 * Only paid orders show in the history and count towards membership (vip, vipDate), space and
 * notarisations (an order keeps those of its tier and period from the rights, as "sfcz").
 */
final class PayApi {
    static final Path DIR = Paths.get("stubs/server/standin");
    private static String privateKey;

    private PayApi() {
    }

    @SuppressWarnings("unchecked")
    static void register(StandInServer s) throws IOException {
        Store st = s.store;
        Map<String, Object> data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(DIR.resolve("pay-data.json")), StandardCharsets.UTF_8));
        List<Map<String, Object>> prices = (List<Map<String, Object>>) data.get("prices");
        List<Map<String, Object>> rights = (List<Map<String, Object>>) data.get("rights");
        Map<String, String> images = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) data.get("images")).entrySet()) {
            Store.Node n = new Store.Node();
            n.id = st.nextId();
            n.userId = "";
            n.folder = "/";
            n.name = e.getValue() + ".png";
            n.bytes = Files.readAllBytes(DIR.resolve("img").resolve(n.name));
            st.nodes.put(n.id, n);
            images.put(e.getKey(), "/file/" + n.id + "/" + n.name);
        }
        st.infoHooks.add((u, info) -> grant(st, u, info));

        s.route("/api/alipay/getPrivateKey", c -> {
            if (user(c) == null) return expired();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("AliPayAppId", "standin");
            m.put("AliPayPrivateKey", privateKey());
            return StandInServer.ok(m);
        });
        // The prices of a grade, less what the discount coupon of the id field takes off.
        s.route("/api/alipay/getMoneyType1", c -> {
            Store.User u = user(c);
            if (u == null) return expired();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : prices) {
                if (!p.get("grade").equals(c.p("grade"))) continue;
                Map<String, Object> m = charged(p, MeApi.discount(st, u, c.p("id")));
                m.put("backImg", c.base() + images.get("backImg"));
                m.put("backImgClick", c.base() + images.get("backImgClick"));
                out.add(m);
            }
            return StandInServer.ok(out);
        });
        s.route("/api/appUser/appUserRights", c -> StandInServer.ok(rights));
        s.route("/api/user/getMinioUrl", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"vip1", "vip2", "vip3", "money1", "money2"}) m.put(k, c.base() + images.get(k));
            return StandInServer.ok(m);
        });
        s.route("/api/alipay/generateOrder1", c -> {
            Store.User u = user(c);
            if (u == null) return expired();
            Map<String, Object> price = null;
            for (Map<String, Object> p : prices) if (p.get("id").equals(c.p("priceId"))) price = p;
            if (price == null) return StandInServer.fail("请选择套餐");
            price = charged(price, MeApi.discount(st, u, c.p("id")));
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", st.nextId());
            order.put("userId", u.id);
            order.put("grade", price.get("grade"));
            order.put("beginDate", Store.now());
            order.put("invoiceType", "0");
            order.put("paid", "0");
            order.put("tbPrice", price);
            int period = Arrays.asList("30", "90", "365").indexOf(price.get("days")) + 1;
            order.put("sfcz", period == 0 ? "0" : rights.get(Integer.parseInt((String) price.get("grade"))).get("sfcz" + period));
            st.records("payOrders").add(order);
            return StandInServer.ok("out_trade_no=" + order.get("id") + "&total_amount=" + price.get("price")
                    + "&subject=" + price.get("gradeName") + price.get("vipTimeName"));
        });
        s.route("/api/alipay/getMoneyHistory", c -> {
            Store.User u = user(c);
            if (u == null) return expired();
            boolean space = "4".equals(c.p("grade"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : paidOrders(st, u)) {
                if (space == "4".equals(o.get("grade"))) out.add(0, o);
            }
            return StandInServer.ok(out);
        });
        s.route("/api/invoice/applyForInvoice", c -> {
            Store.User u = user(c);
            if (u == null) return expired();
            Map<String, Object> order = null;
            for (Map<String, Object> o : paidOrders(st, u)) if (o.get("id").equals(c.p("buySpaceLogId"))) order = o;
            if (order == null) return StandInServer.fail("订单不存在");
            if (!"0".equals(order.get("invoiceType"))) return StandInServer.fail("该订单已申请开票");
            for (String f : new String[]{"companyName", "creditCode", "phone", "email"}) {
                if (c.p(f).isEmpty()) return StandInServer.fail("请填写完整的开票信息");
            }
            Map<String, Object> invoice = new LinkedHashMap<>(c.params);
            invoice.put("applyTime", Store.now());
            st.records("invoices").add(invoice);
            order.put("invoiceType", "1");
            if ("1".equals(c.p("saveType"))) saveHeader(st, u, c);
            return StandInServer.ok("申请成功，发票将下发到您的指定邮箱");
        });
        s.route("/api/invoice/getCompanyInvoiceList", c -> {
            Store.User u = user(c);
            if (u == null) return expired();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : st.records("companyInvoices")) if (u.id.equals(h.get("userId"))) out.add(h);
            return StandInServer.ok(out);
        });
        s.route("/api/invoice/saveCompanyInvoice", c -> {
            Store.User u = user(c);
            if (u == null) return expired();
            if (c.p("companyName").isEmpty() || c.p("creditCode").isEmpty()) return StandInServer.fail("请填写发票抬头和税号");
            saveHeader(st, u, c);
            return StandInServer.ok("保存成功");
        });
        s.route("/api/invoice/deleteCompanyInvoice", c -> {
            Store.User u = user(c);
            if (u == null) return expired();
            boolean removed = st.records("companyInvoices").removeIf(h -> u.id.equals(h.get("userId")) && h.get("id").equals(c.p("id")));
            return removed ? StandInServer.ok("删除成功") : StandInServer.fail("抬头不存在");
        });
    }

    /** The account of the token header, when it is the one the userId field names. */
    private static Store.User user(StandInServer.Call c) {
        Store.User u = c.user();
        return u != null && u.id.equals(c.p("userId")) ? u : null;
    }

    private static Map<String, Object> expired() {
        return StandInServer.fail("登录已失效，请重新登录");
    }

    private static List<Map<String, Object>> paidOrders(Store st, Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : st.records("payOrders")) {
            if (u.id.equals(o.get("userId")) && "1".equals(o.get("paid"))) out.add(o);
        }
        return out;
    }

    /** A copy of the price, less the discount (down to 0). */
    private static Map<String, Object> charged(Map<String, Object> price, BigDecimal off) {
        Map<String, Object> m = new LinkedHashMap<>(price);
        m.put("price", new BigDecimal((String) price.get("price")).subtract(off).max(BigDecimal.ZERO).stripTrailingZeros().toPlainString());
        return m;
    }

    /** The notarisations that the user's paid memberships give: each its tier's rights for a month,
     *  a quarter or a year. */
    static int notarisations(Store st, Store.User u) {
        int n = 0;
        for (Map<String, Object> o : paidOrders(st, u)) n += Integer.parseInt(String.valueOf(o.get("sfcz")));
        return n;
    }

    /** What the paid orders give: the highest membership still running and its end, extra space. */
    @SuppressWarnings("unchecked")
    private static void grant(Store st, Store.User u, Map<String, Object> info) {
        LocalDate end = null;
        int vip = 0;
        long space = Long.parseLong(String.valueOf(info.get("space")));
        for (Map<String, Object> o : paidOrders(st, u)) {
            Map<String, Object> price = (Map<String, Object>) o.get("tbPrice");
            if ("4".equals(o.get("grade"))) {
                space += Long.parseLong((String) price.get("spaceGB")) * 1024; // space is in MB
                continue;
            }
            LocalDate from = LocalDate.parse(((String) o.get("beginDate")).substring(0, 10));
            end = (end == null || end.isBefore(from) ? from : end).plusDays(Long.parseLong((String) price.get("days")));
            vip = Math.max(vip, Integer.parseInt((String) o.get("grade")));
        }
        info.put("space", String.valueOf(space));
        if (end != null && !end.isBefore(LocalDate.now())) {
            info.put("vip", String.valueOf(vip));
            info.put("vipDate", end.toString());
        }
    }

    private static void saveHeader(Store st, Store.User u, StandInServer.Call c) {
        for (Map<String, Object> h : st.records("companyInvoices")) {
            if (u.id.equals(h.get("userId")) && c.p("companyName").equals(h.get("companyName")) && c.p("creditCode").equals(h.get("creditCode"))) return;
        }
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("id", st.nextId());
        h.put("userId", u.id);
        h.put("companyName", c.p("companyName"));
        h.put("creditCode", c.p("creditCode"));
        h.put("phone", c.p("phone"));
        st.records("companyInvoices").add(h);
    }

    /** A merchant key made for this server's run (it signs nothing that is ever paid). */
    private static synchronized String privateKey() throws NoSuchAlgorithmException {
        if (privateKey == null) {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            privateKey = Base64.getEncoder().encodeToString(gen.generateKeyPair().getPrivate().getEncoded());
        }
        return privateKey;
    }
}
