package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own cloud-drive backend (network/ApiService), which can't be had here.
 * It answers only the endpoints the app calls, on real state kept in {@link Store} (accounts,
 * folder trees with stored bytes, and the records of each area), in the shape modle/Result reads:
 * {"code":"1"|"0","content":...,"message":...,"token":...}, and the documents the app shows as
 * web pages. SMS codes are printed on the console
 * (it stands in for the SMS gateway too). File URLs it hands out point back at itself.
 * Start: see README ("java -cp ... standin.StandInServer [port]"); tests start it in-process.
 */
public class StandInServer {

    /** One endpoint: returns what goes into the reply ({@link #ok} / {@link #fail}). */
    public interface Handler {
        Map<String, Object> handle(Call call) throws Exception;
    }

    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    /** The documents that the app shows as web pages (UserProtocol_Activity), by path: their titles. */
    private static final Map<String, String> PAGES = Map.of("/colud-users.html", "蓝天云盘用户协议",
            "/Network-disk.html", "蓝天云盘隐私政策", "/membership-Agreement.html", "会员服务协议",
            "/Auto-renewal.html", "自动续费协议", "/lyzd.html", "蓝云总代推广协议", "/YunpanAPP-LYDS.html", "蓝云大使推广协议");
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInServer server = start(port);
        System.out.println("stand-in server on " + server.baseUrl());
    }

    /** Starts on loopback; port 0 takes a free one. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        AccountApi.register(s);
        PayApi.register(s);
        HomeApi.register(s);
        FileApi.register(s);
        TransferApi.register(s);
        MeApi.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void route(String path, Handler handler) {
        routes.put(path.startsWith("/") ? path : "/" + path, handler);
    }

    public static Map<String, Object> ok(Object content) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", "1");
        r.put("content", content);
        r.put("message", "成功");
        return r;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", "0");
        r.put("content", null);
        r.put("message", message);
        return r;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/file/")) {
                serveFile(ex, path);
                return;
            }
            if (PAGES.containsKey(path)) {
                String title = PAGES.get(path);
                send(ex, 200, "text/html;charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h1>" + title + "</h1><p>本页是《" + title + "》。</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "application/json", Json.write(fail("no such endpoint " + path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call = new Call(this, ex);
            Map<String, Object> reply;
            synchronized (store) {
                reply = h.handle(call);
            }
            send(ex, 200, "application/json;charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** GET /file/{id}/{name}: the stored bytes, honouring a "Range: bytes=a-" header. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        Store.Node node;
        synchronized (store) {
            node = parts.length > 2 ? store.nodes.get(parts[2]) : null;
        }
        if (node == null || node.bytes == null) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = node.bytes;
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            // Only the start of the range is read: for "bytes=0-99" the end is ignored and the
            // reply runs to the last byte, whereas HTTP lets a server send just the requested
            // span.
            String a = range.substring(6).split("-")[0].trim();
            from = a.isEmpty() ? 0 : Math.min(Integer.parseInt(a), bytes.length);
        }
        byte[] body = java.util.Arrays.copyOfRange(bytes, from, bytes.length);
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        send(ex, from > 0 ? 206 : 200, "application/octet-stream", body);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** An uploaded part: its file name (as sent) and bytes. */
    public static class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** One request: form fields or multipart text parts, uploaded files, a JSON body, the token. */
    public static class Call {
        public final StandInServer server;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public final String token;
        public Object json;
        private final String host;

        Call(StandInServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.token = ex.getRequestHeaders().getFirst("token");
            String h = ex.getRequestHeaders().getFirst("Host");
            this.host = h != null ? h : server.baseUrl().substring(7);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (ex.getRequestURI().getRawQuery() != null) {
                form(ex.getRequestURI().getRawQuery());
            }
            if (type == null || body.length == 0) {
                return;
            }
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (type.contains("json")) {
                json = Json.parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** The field, or "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The account the token header names, or null. */
        public Store.User user() {
            return token == null ? null : server.store.byToken(token);
        }

        /** Base of the URLs this server hands out, as the client reached it. */
        public String base() {
            return "http://" + host;
        }

        private void form(String s) {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(k, v);
            }
        }

        private void multipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delim = "--" + boundary;
            int at = text.indexOf(delim);
            while (at >= 0) {
                int start = at + delim.length();
                if (text.startsWith("--", start)) break;
                int next = text.indexOf(delim, start);
                if (next < 0) break;
                String part = text.substring(start + 2, next - 2); // after CRLF, before CRLF
                int split = part.indexOf("\r\n\r\n");
                String headers = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                String name = attr(headers, "name");
                String filename = attr(headers, "filename");
                if (filename != null) {
                    files.put(name, new Upload(filename, content));
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static String attr(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
