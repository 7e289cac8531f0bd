package standin;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the stand-in server (see StandInServer): uploads, and the records of the user's uploads
 *  and downloads (records "upload" and "download": userId, userFileId, time, bdPath). */
final class TransferApi {
    private TransferApi() {
    }

    static void register(StandInServer s) {
        Store st = s.store;
        // Multipart: parts userId and filePath (the folder), and the file, whose name the app sends
        // URL-encoded. The bytes become a file node in that folder, unless they'd take the user past
        // the space userInfo reports.
        s.route("/api/filetransfer/uploadImage", c -> {
            Store.User u = user(c);
            StandInServer.Upload file = c.files.get("file");
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            if (file == null) return StandInServer.fail("请选择文件");
            String name = file.filename;
            try {
                name = URLDecoder.decode(name, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // sent as is
            }
            if (!st.fits(u, file.bytes.length)) return StandInServer.fail("云盘空间不足，请扩容后再上传");
            Store.Node n = st.addNode(u, c.p("filePath"), name, false, file.bytes);
            record(st, "upload", u, n.id, "");
            return StandInServer.ok("上传成功");
        });
        s.route("/api/downloadFile/historyRecord", c -> {
            Store.User u = user(c);
            if (u == null) return StandInServer.fail("登录已失效，请重新登录");
            Store.Node n = st.nodes.get(c.p("userFileId"));
            if (n == null || !n.userId.equals(u.id)) return StandInServer.fail("文件不存在");
            record(st, "download", u, n.id, c.p("bdPath"));
            return StandInServer.ok("记录成功");
        });
        s.route("/api/downloadFile/userIdGetDownload", c -> list(st, "download", c));
        s.route("/api/file/historyFileList", c -> list(st, "upload", c));
        s.route("/api/file/deleteDownloadHistory", c -> delete(st, "download", c));
        s.route("/api/file/deleteUploadHistory", c -> delete(st, "upload", c));
    }

    /** The account of the token header, when the userId field names it too. */
    private static Store.User user(StandInServer.Call c) {
        Store.User u = c.user();
        return u != null && u.id.equals(c.p("userId")) ? u : null;
    }

    private static void record(Store st, String kind, Store.User u, String nodeId, String bdPath) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", u.id);
        r.put("userFileId", nodeId);
        r.put("time", Store.now());
        r.put("bdPath", bdPath);
        st.records(kind).add(0, r);
    }

    /** The user's records of a kind, newest first, as CloudFile rows of files still there. */
    private static Map<String, Object> list(Store st, String kind, StandInServer.Call c) {
        Store.User u = user(c);
        if (u == null) return StandInServer.fail("登录已失效，请重新登录");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : st.records(kind)) {
            Store.Node n = st.nodes.get(r.get("userFileId"));
            if (!u.id.equals(r.get("userId")) || n == null || "2".equals(n.deleteFlag)) continue;
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userFileId", n.id);
            f.put("name", n.name);
            f.put("key", n.folder);
            f.put("path", n.folder);
            f.put("size", n.size());
            f.put("uploadTime", r.get("time"));
            f.put("url", c.base() + "/file/" + n.id + "/" + URLEncoder.encode(n.name, StandardCharsets.UTF_8).replace("+", "%20"));
            f.put("thumbnailUrl", f.get("url"));
            out.add(f);
        }
        return StandInServer.ok(out);
    }

    /** Forgets the user's records of a kind for the comma-joined userFileIds. */
    private static Map<String, Object> delete(Store st, String kind, StandInServer.Call c) {
        Store.User u = user(c);
        if (u == null) return StandInServer.fail("登录已失效，请重新登录");
        List<String> ids = Arrays.asList(c.p("userFileIds").split(","));
        st.records(kind).removeIf(r -> u.id.equals(r.get("userId")) && ids.contains(r.get("userFileId")));
        Map<String, Object> reply = StandInServer.ok(new ArrayList<>());
        reply.put("message", "删除成功");
        return reply;
    }
}
