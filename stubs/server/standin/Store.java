package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Part of the stand-in server (see StandInServer): its state, in memory. Handlers run one at a
 *  time (the server locks this object around each). */
public class Store {

    /** An account. {@code info} holds the UserDate fields the app reads (all strings; the profile
     *  texts a new account hasn't set are ""). */
    public static class User {
        public String id;
        public String phone;
        public String password;
        public String token;
        public boolean closed;
        public final Map<String, Object> info = new LinkedHashMap<>();
    }

    /** A folder or a file of a user's tree; {@code folder} is the path of the folder that holds
     *  it ("/" for the root), and deleteFlag "0" listed, "1" in the recycle bin, "2" gone. */
    public static class Node {
        public String id;
        public String userId;
        public String name;
        public String folder;
        public boolean dir;
        public byte[] bytes;
        public String uploadTime;
        public String deleteFlag = "0";
        public final Map<String, Object> extra = new LinkedHashMap<>();

        /** The path of this node itself. */
        public String path() {
            return ("/".equals(folder) ? "" : folder) + "/" + name;
        }

        public long size() {
            return bytes == null ? 0 : bytes.length;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Node> nodes = new LinkedHashMap<>();
    /** SMS codes sent, by phone number. */
    public final Map<String, String> codes = new HashMap<>();
    /** Other records, by kind (each area keeps its own list of maps here). */
    public final Map<String, List<Map<String, Object>>> records = new HashMap<>();
    /** Each area's part in a UserDate row that it derives from its own records (run by userInfo). */
    public final List<java.util.function.BiConsumer<User, Map<String, Object>>> infoHooks = new ArrayList<>();
    private int lastId = 1000;

    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public User byToken(String token) {
        for (User u : users.values()) {
            if (!u.closed && token.equals(u.token)) return u;
        }
        return null;
    }

    public User byPhone(String phone) {
        for (User u : users.values()) {
            if (!u.closed && phone.equals(u.phone)) return u;
        }
        return null;
    }

    public User addUser(String phone, String password, String name) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.password = password;
        u.info.put("userId", u.id);
        u.info.put("username", name);
        u.info.put("telephone", phone);
        u.info.put("registerTime", now());
        u.info.put("vip", "0");
        u.info.put("grade", "0");
        u.info.put("space", "10240");
        u.info.put("identity", "0");
        u.info.put("newInvitationCode", "");
        u.info.put("sfczCount", "0");
        u.info.put("sfczTanChuang", "1");
        u.info.put("integralCount", "0");
        u.info.put("coupon", "0");
        u.info.put("totalAmount", "0");
        u.info.put("accumulatedAmount", "0");
        u.info.put("InvitationCode", String.valueOf(100000 + Integer.parseInt(u.id)));
        for (String f : new String[]{"intro", "birthday", "sex", "school", "job", "addrProvince", "addrCity", "addrArea"}) {
            u.info.put(f, "");
        }
        users.put(u.id, u);
        return u;
    }

    /** Gives the user a new token, as a login does. */
    public String login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.info.put("token", u.token);
        u.info.put("lastLoginTime", now());
        return u.token;
    }

    /** The UserDate row of a user, with the space used computed from the stored bytes (space and
     *  ysySpace are in MB, as the app reads them). */
    public Map<String, Object> userInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>(u.info);
        m.put("ysySpace", String.format(java.util.Locale.ROOT, "%.2f", used(u) / 1048576.0));
        for (java.util.function.BiConsumer<User, Map<String, Object>> hook : infoHooks) hook.accept(u, m);
        return m;
    }

    /** The bytes of the user's files that aren't gone for good (the recycle bin's count too). */
    private long used(User u) {
        long used = 0;
        for (Node n : nodes.values()) {
            if (n.userId.equals(u.id) && !"2".equals(n.deleteFlag)) used += n.size();
        }
        return used;
    }

    /** True when so many bytes more keep the user within the space userInfo reports. */
    public boolean fits(User u, long bytes) {
        return used(u) + bytes <= Long.parseLong(String.valueOf(userInfo(u).get("space"))) * 1048576;
    }

    /** A new SMS code for the phone, "sent" by printing it. */
    public String sendCode(String phone) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        codes.put(phone, code);
        System.out.println("[SMS] code for " + phone + ": " + code);
        return code;
    }

    /** True, and the code used up, when it is the one last sent to the phone. */
    public boolean takeCode(String phone, String code) {
        if (code != null && !code.isEmpty() && code.equals(codes.get(phone))) {
            codes.remove(phone);
            return true;
        }
        return false;
    }

    public Node addNode(User u, String folder, String name, boolean dir, byte[] bytes) {
        Node n = new Node();
        n.id = nextId();
        n.userId = u.id;
        n.folder = folder == null || folder.isEmpty() ? "/" : folder;
        n.name = name;
        n.dir = dir;
        n.bytes = bytes;
        n.uploadTime = now();
        nodes.put(n.id, n);
        return n;
    }

    /** The listed (not deleted) children of a folder. */
    public List<Node> children(User u, String folder) {
        List<Node> out = new ArrayList<>();
        for (Node n : nodes.values()) {
            if (n.userId.equals(u.id) && "0".equals(n.deleteFlag) && n.folder.equals(folder)) out.add(n);
        }
        return out;
    }

    public List<Map<String, Object>> records(String kind) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>());
    }
}
