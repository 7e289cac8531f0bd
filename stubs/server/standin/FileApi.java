package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Part of the stand-in server (see StandInServer): each user's folder tree on Store.nodes —
 *  listing, sorting, categories, search, new folder, rename, move, copy, delete to the recycle bin
 *  (deleteFlag "1", "0" restores, "2" deletes for good) and blockchain evidence (sfcz, while the
 *  user has notarisations left: a certificate image whose URL becomes the file's qklczh, qklType "2"). */
final class FileApi {
    private FileApi() {
    }

    static void register(StandInServer s) {
        Store st = s.store;
        // A folder's content, or ("fileTypeId" other than "0") the files of a category under it.
        StandInServer.Handler list = c -> {
            Store.User u = c.user();
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            String type = c.p("fileTypeId");
            List<Store.Node> found = new ArrayList<>();
            for (Store.Node n : st.nodes.values()) {
                if (!live(u, n)) continue;
                if ("0".equals(type) || type.isEmpty() ? n.folder.equals(c.p("filePath")) : under(n, c.p("filePath")) && !n.dir && type.equals(category(n))) {
                    found.add(n);
                }
            }
            sort(found, c.p("appSortBay"), c.p("appSortOrder"));
            return counted(page(rows(c, found), c.p("currentPage"), c.p("pageCount")), found.size());
        };
        s.route("/api/file/getfilelist1", list);
        s.route("/api/file/getfilelist3", list);
        // Photos or videos grouped by upload day, newest day first: [{"yyyy-MM-dd": [file, ...], ...}].
        s.route("/api/file/getfilelist2", c -> {
            Store.User u = st.users.get(c.p("userId"));
            if (u == null) return StandInServer.fail("用户不存在");
            List<Store.Node> found = new ArrayList<>();
            for (Store.Node n : st.nodes.values()) {
                if (live(u, n) && c.p("fileTypeId").equals(category(n))) found.add(n);
            }
            sort(found, "0", "0");
            Map<String, Object> days = new LinkedHashMap<>();
            for (Map<String, Object> row : rows(c, found)) {
                String day = row.get("uploadTime").toString().substring(0, 10);
                ((List<Object>) days.computeIfAbsent(day, k -> new ArrayList<>())).add(row);
            }
            return counted(Collections.singletonList(days), found.size());
        });
        s.route("/api/file/getFileCount", c -> {
            Store.User u = c.user();
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            int count = 0;
            for (Store.Node n : st.nodes.values()) {
                if (n.userId.equals(u.id) && n.deleteFlag.equals(c.p("deleteFlag")) && n.folder.equals(c.p("filePath"))) count++;
            }
            return StandInServer.ok(String.valueOf(count));
        });
        s.route("/api/file/searchFileApp", c -> {
            Store.User u = c.user();
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            String text = c.p("fileName1").toLowerCase();
            String type = c.p("fileTypeId");
            List<Store.Node> found = new ArrayList<>();
            for (Store.Node n : st.nodes.values()) {
                boolean anyType = "0".equals(type) || "6".equals(type) || type.isEmpty();
                if (live(u, n) && n.name.toLowerCase().contains(text) && (anyType || type.equals(category(n)))) found.add(n);
            }
            sort(found, "1", "1");
            return counted(rows(c, found), found.size());
        });
        // Files (not folders), most recently uploaded first; the message is the total.
        s.route("/api/filetransfer/getRecentFileList", c -> {
            Store.User u = c.user();
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            List<Store.Node> found = new ArrayList<>();
            for (Store.Node n : st.nodes.values()) {
                if (n.userId.equals(u.id) && !n.dir && n.deleteFlag.equals(c.p("deleteFlag"))) found.add(n);
            }
            sort(found, "0", "0");
            return counted(page(rows(c, found), c.p("currentPage"), c.p("pageCount")), found.size());
        });
        // The recycle bin: what was deleted with this flag, without the content of deleted folders.
        s.route("/api/filetransfer/removeFileList", c -> {
            Store.User u = c.user();
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            List<Store.Node> found = new ArrayList<>();
            for (Store.Node n : st.nodes.values()) {
                if (!n.userId.equals(u.id) || !n.deleteFlag.equals(c.p("deleteFlag"))) continue;
                Store.Node parent = folder(st, u, n.folder);
                if (parent == null || !parent.deleteFlag.equals(n.deleteFlag)) found.add(n);
            }
            sort(found, "0", "0");
            return counted(rows(c, found), found.size());
        });
        s.route("/api/file/createFold1", c -> {
            Store.User u = c.user();
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            String name = c.p("fileName").trim();
            String at = c.p("filePath").isEmpty() ? "/" : c.p("filePath");
            String bad = badName(st, u, at, name, null);
            if (bad != null) return StandInServer.fail(bad);
            if (!"/".equals(at) && folder(st, u, at) == null) return StandInServer.fail("目标文件夹不存在");
            st.addNode(u, at, name, true, null);
            return StandInServer.ok(new ArrayList<>());
        });
        s.route("/api/file/renameFileApp", c -> {
            Store.User u = c.user();
            Store.Node n = owned(st, u, c.p("userFileId"));
            if (n == null) return StandInServer.fail("文件不存在");
            String name = c.p("newFileName").trim();
            String bad = badName(st, u, n.folder, name, n);
            if (bad != null) return StandInServer.fail(bad);
            String old = n.path();
            n.name = name;
            moveContent(st, u, old, n.path());
            return msg(StandInServer.ok(name), "重命名成功");
        });
        s.route("/api/filetransfer/removeFileAndFolder", c -> {
            Store.User u = c.user();
            String flag = c.p("deleteFlag");
            List<Store.Node> picked = picked(st, u, c.p("userFileId"));
            if (picked.isEmpty() || !flag.matches("[012]")) return StandInServer.fail("文件不存在");
            for (Store.Node n : picked) {
                if ("2".equals(n.deleteFlag)) continue;
                n.deleteFlag = flag;
                for (Store.Node d : st.nodes.values()) {
                    if (n.dir && d.userId.equals(u.id) && !"2".equals(d.deleteFlag) && under(d, n.path())) d.deleteFlag = flag;
                }
                // Restoring a file restores the folders above it.
                for (Store.Node p = folder(st, u, n.folder); "0".equals(flag) && p != null; p = folder(st, u, p.folder)) {
                    p.deleteFlag = "0";
                }
            }
            return StandInServer.ok("1");
        });
        s.route("/api/file/moveFile", c -> copyOrMove(st, c, true));
        s.route("/api/file/copyFile", c -> copyOrMove(st, c, false));
        s.route("/api/file/sfcz", c -> {
            Store.User u = c.user();
            Store.Node n = owned(st, u, c.p("userFileId"));
            if (n == null || n.dir) return StandInServer.fail("文件不存在");
            if (!"2".equals(n.extra.get("qklType"))) {
                if (notarisationsLeft(st, u) <= 0) return StandInServer.fail("存证次数不足，请开通会员或使用存证体验券");
                Store.Node cert = st.addNode(u, "/", "certificate-" + n.id + ".png", false, certificate(n));
                cert.deleteFlag = "2";
                n.extra.put("qklType", "2");
                n.extra.put("qklczh", url(c, cert));
                u.info.put("sfczCount", String.valueOf(Integer.parseInt(String.valueOf(u.info.get("sfczCount"))) + 1));
            }
            return StandInServer.ok(n.extra.get("qklczh"));
        });
        // The user's live files in one evidence state: "0" none, "1" under way, "2" certified.
        s.route("/api/file/getQklTypeList", c -> {
            Store.User u = c.user();
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            List<Store.Node> found = new ArrayList<>();
            for (Store.Node n : st.nodes.values()) {
                if (live(u, n) && !n.dir && c.p("qklType").equals(n.extra.getOrDefault("qklType", "0"))) found.add(n);
            }
            sort(found, "0", "0");
            return counted(rows(c, found), found.size());
        });
    }

    /** What the user may still notarise: what paid memberships give (PayApi), one per redeemed trial
     *  coupon (records "coupon" of type "0" and status "1"), less those notarised (sfczCount). */
    private static int notarisationsLeft(Store st, Store.User u) {
        int left = PayApi.notarisations(st, u) - Integer.parseInt(String.valueOf(u.info.get("sfczCount")));
        for (Map<String, Object> coupon : MeApi.coupons(st, u)) {
            if ("0".equals(coupon.get("type")) && "1".equals(coupon.get("status"))) left++;
        }
        return left;
    }

    private static Map<String, Object> copyOrMove(Store st, StandInServer.Call c, boolean move) {
        Store.User u = c.user();
        String to = c.p("filePath").isEmpty() ? "/" : c.p("filePath");
        List<Store.Node> picked = picked(st, u, c.p("userFileIds"));
        if (picked.isEmpty()) return StandInServer.fail("文件不存在");
        if (!"/".equals(to) && folder(st, u, to) == null) return StandInServer.fail("目标文件夹不存在");
        for (Store.Node n : picked) {
            if (n.dir && (to.equals(n.path()) || to.startsWith(n.path() + "/"))) {
                return StandInServer.fail("不能移动到自身或其子文件夹");
            }
            if (badName(st, u, to, n.name, move ? n : null) != null) return StandInServer.fail("目标文件夹已有同名文件");
        }
        for (Store.Node n : picked) {
            if (move) {
                String old = n.path();
                n.folder = to;
                moveContent(st, u, old, n.path());
            } else {
                copy(st, u, n, to);
            }
        }
        return StandInServer.ok(move ? "移动成功" : "复制成功");
    }

    private static void copy(Store st, Store.User u, Store.Node n, String to) {
        Store.Node copy = st.addNode(u, to, n.name, n.dir, n.bytes);
        for (Store.Node d : new ArrayList<>(st.nodes.values())) {
            if (n.dir && live(u, d) && d.folder.equals(n.path())) copy(st, u, d, copy.path());
        }
    }

    /** Gives the content of a folder that moved or was renamed its new path. */
    private static void moveContent(Store st, Store.User u, String from, String to) {
        for (Store.Node d : st.nodes.values()) {
            if (!d.userId.equals(u.id)) continue;
            if (d.folder.equals(from)) d.folder = to;
            else if (d.folder.startsWith(from + "/")) d.folder = to + d.folder.substring(from.length());
        }
    }

    /** Why the name can't be used in the folder (empty, a slash, taken), or null. */
    private static String badName(Store st, Store.User u, String at, String name, Store.Node self) {
        if (name.isEmpty()) return "名称不能为空";
        if (name.contains("/")) return "名称不能包含/";
        for (Store.Node n : st.children(u, at)) {
            if (n != self && n.name.equals(name)) return "已存在同名文件";
        }
        return null;
    }

    /** The nodes of ids given as "7", ",7,9" or "7,9". */
    private static List<Store.Node> picked(Store st, Store.User u, String ids) {
        List<Store.Node> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            Store.Node n = owned(st, u, id.trim());
            if (n != null && !out.contains(n)) out.add(n);
        }
        return out;
    }

    private static Store.Node owned(Store st, Store.User u, String id) {
        Store.Node n = st.nodes.get(id);
        return u == null || n == null || !n.userId.equals(u.id) ? null : n;
    }

    private static Store.Node folder(Store st, Store.User u, String path) {
        for (Store.Node n : st.nodes.values()) {
            if (n.dir && n.userId.equals(u.id) && !"2".equals(n.deleteFlag) && n.path().equals(path)) return n;
        }
        return null;
    }

    private static boolean live(Store.User u, Store.Node n) {
        return n.userId.equals(u.id) && "0".equals(n.deleteFlag);
    }

    private static boolean under(Store.Node n, String path) {
        return "/".equals(path) || path.isEmpty() || n.folder.equals(path) || n.folder.startsWith(path + "/");
    }

    /** The app's type names (util/FileTypeUtil.recognizeType) of a node. */
    static String type(Store.Node n) {
        if (n.dir) return "dir";
        String name = n.name.toLowerCase();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        switch (ext) {
            case "bmp": case "png": case "gif": case "jpg": case "jpeg": return "photo";
            case "doc": case "docx": return "doc";
            case "pdf": return "pdf";
            case "xls": case "xlsx": return "excel";
            case "ppt": case "pptx": return "ppt";
            case "txt": case "csv": return "text";
            case "avi": case "mp4": return "video";
            case "mp3": case "wma": case "mpeg": return "music";
            case "rar": case "zip": return "zip";
            case "apk": return "apk";
            default: return "file";
        }
    }

    /** The category ids the app sends: "1" photos, "2" documents, "3" video, "4" audio, "5" the rest. */
    private static String category(Store.Node n) {
        switch (type(n)) {
            case "photo": return "1";
            case "doc": case "pdf": case "excel": case "ppt": case "text": return "2";
            case "video": return "3";
            case "music": return "4";
            default: return "5";
        }
    }

    /** Folders first; then by "0" time, "1" name, "2" type or "3" size; order "0" descending, "1" ascending. */
    private static void sort(List<Store.Node> nodes, String by, String order) {
        Comparator<Store.Node> key;
        switch (by) {
            case "1": key = Comparator.comparing(n -> n.name); break;
            case "2": key = Comparator.comparing(FileApi::type); break;
            case "3": key = Comparator.comparingLong(Store.Node::size); break;
            default: key = Comparator.comparing((Store.Node n) -> n.uploadTime).thenComparingLong(n -> Long.parseLong(n.id));
        }
        if (!"1".equals(order)) key = key.reversed();
        nodes.sort(Comparator.comparing((Store.Node n) -> !n.dir).thenComparing(key));
    }

    private static List<Map<String, Object>> rows(StandInServer.Call c, List<Store.Node> nodes) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Node n : nodes) {
            Map<String, Object> m = new LinkedHashMap<>();
            String type = type(n);
            m.put("userFileId", n.id);
            m.put("name", n.name);
            m.put("type", type);
            m.put("key", n.folder);
            m.put("path", n.path());
            m.put("size", n.size());
            m.put("uploadTime", n.uploadTime);
            m.put("lastModify", n.uploadTime);
            m.put("url", n.dir ? "" : url(c, n));
            m.put("thumbnailUrl", "photo".equals(type) || "video".equals(type) ? url(c, n) : "");
            m.put("imagethumbnailUrl", "photo".equals(type) ? url(c, n) : "");
            m.put("qklczh", n.extra.getOrDefault("qklczh", ""));
            m.put("qklType", n.extra.getOrDefault("qklType", "0"));
            out.add(m);
        }
        return out;
    }

    static String url(StandInServer.Call c, Store.Node n) {
        return c.base() + "/file/" + n.id + "/" + URLEncoder.encode(n.name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static <T> List<T> page(List<T> all, String page, String size) {
        if (!page.matches("\\d+") || !size.matches("\\d+")) return all;
        int from = Math.min(all.size(), (Math.max(1, Integer.parseInt(page)) - 1) * Integer.parseInt(size));
        return all.subList(from, Math.min(all.size(), from + Integer.parseInt(size)));
    }

    /** A list reply whose message is the total (the category screens show it). */
    private static Map<String, Object> counted(Object content, int total) {
        return msg(StandInServer.ok(new ArrayList<>((List<?>) content)), String.valueOf(total));
    }

    private static Map<String, Object> msg(Map<String, Object> reply, String message) {
        reply.put("message", message);
        return reply;
    }

    /** The evidence certificate: a PNG whose 16x16 cells show the bits of the file's SHA-256. */
    private static byte[] certificate(Store.Node n) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(n.bytes == null ? new byte[0] : n.bytes);
        n.extra.put("sha256", String.format("%064x", new java.math.BigInteger(1, hash)));
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 160; x++) {
                int bit = (y / 10) * 16 + x / 10;
                boolean on = (hash[bit / 8] >> (bit % 8) & 1) == 1;
                img.setRGB(x, y, on ? 0x1E5AA8 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
