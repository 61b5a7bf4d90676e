// Stand-in for the app's API server (BaseConnectApi.ABip): answers the api.* methods from data/*.json and serves files/.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers POST /Api/&lt;method&gt; in the app's envelope {"ret":"1","data":...} / {"ret":"0","msg":...}
 * and serves GET /files/&lt;path&gt;. In data files a string starting with "/files/" becomes a URL of
 * this server, built from the request's Host.
 */
public class ApiServer {
    private final HttpServer http;
    private final File root;
    private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private ApiServer(int port, File root) throws IOException {
        this.root = root;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/Api/", ex -> {
            try {
                api(ex);
            } catch (RuntimeException e) {
                send(ex, 500, "application/json; charset=utf-8", fail(e.toString()));
            }
        });
        http.createContext("/files/", this::file);
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0: any free port) with data and files under stubs/server. */
    public static ApiServer start(int port) throws IOException {
        return start(port, new File("stubs/server"));
    }

    public static ApiServer start(int port, File root) throws IOException {
        return new ApiServer(port, root);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for BaseConnectApi.ABip / -Dgps.api. */
    public String api() {
        return "http://127.0.0.1:" + port() + "/Api/";
    }

    /** Feedback received so far (parameters of each request). */
    public List<Map<String, String>> feedback() {
        return feedback;
    }

    public void stop() {
        http.stop(0);
    }

    /** Arguments: [port (default 8765)] [root folder (default stubs/server)]. */
    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
                new File(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("API server: " + s.api());
    }

    private void api(HttpExchange ex) throws IOException {
        String method = ex.getRequestURI().getPath().substring("/Api/".length());
        Map<String, String> p = params(ex);
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        Object data;
        switch (method) {
            case "AppCommon/getVersionInfo": {
                JSONObject v = ((JSONObject) load("version.json", host)).getJSONObject(p.get("category"));
                if (v == null || p.get("old_ver") == null) {
                    reply(ex, fail("参数错误"));
                    return;
                }
                v.put("update", compare(p.get("old_ver"), v.getString("ver_number")) < 0 ? "1" : "0");
                data = v;
                break;
            }
            case "AppFiftyToneGraph/practiceForFun": {
                JSONArray all = (JSONArray) load("practice.json", host), out = new JSONArray();
                for (Object o : all)
                    if (((JSONObject) o).getString("category").equals(p.get("cat"))) out.add(o);
                data = out;
                break;
            }
            case "AppFiftyToneGraph/wallpaperResources":
                data = load("wallpaper.json", host);
                break;
            case "AppFiftyToneGraph/tabloid":
                data = load("tabloid.json", host);
                break;
            case "AppFiftyToneGraph/get_courseMct_mp4_new":
                data = ((JSONObject) load("videos.json", host)).getString(String.valueOf(p.get("filename")));
                if (data == null) {
                    reply(ex, fail("视频不存在"));
                    return;
                }
                break;
            case "AppCommon/getAppList":
                data = load("apps.json", host);
                break;
            case "AppCommon/moreCls":
                data = ((JSONObject) load("more.json", host)).getString("url");
                break;
            case "AppCommon/login": {
                int status = 0;
                for (Object o : (JSONArray) load("users.json", host)) {
                    JSONObject u = (JSONObject) o;
                    if (u.getString("name").equals(p.get("name")) && u.getString("psd").equals(p.get("psd")))
                        status = 1;
                }
                JSONObject d = new JSONObject();
                d.put("status", status);
                data = d;
                break;
            }
            case "AppYuFaKu/feedback": {
                // the app reads this reply raw: the older form (with contact fields) compares it
                // with "1", the newer one reads its "data"
                int stored = 0;
                if (p.get("memo") != null && !p.get("memo").trim().isEmpty()) {
                    feedback.add(p);
                    stored = 1;
                }
                if (p.containsKey("qq") || p.containsKey("wechat") || p.containsKey("email") || p.containsKey("tel")) {
                    reply(ex, String.valueOf(stored));
                    return;
                }
                data = stored;
                break;
            }
            default:
                send(ex, 404, "application/json; charset=utf-8", fail("没有这个接口: " + method));
                return;
        }
        JSONObject o = new JSONObject(true);
        o.put("ret", "1");
        o.put("data", data);
        reply(ex, o.toJSONString());
    }

    private static String fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("ret", "0");
        o.put("msg", msg);
        return o.toJSONString();
    }

    /** Compares dotted version numbers part by part ("1.3.3" < "1.3.10"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0,
                    i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private Object load(String name, String host) throws IOException {
        String text = new String(Files.readAllBytes(new File(root, "data/" + name).toPath()), StandardCharsets.UTF_8);
        return links(JSON.parse(text), host);
    }

    private static Object links(Object o, String host) {
        if (o instanceof String && ((String) o).startsWith("/files/")) return host + o;
        if (o instanceof JSONObject)
            for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) e.setValue(links(e.getValue(), host));
        if (o instanceof JSONArray)
            for (int i = 0; i < ((JSONArray) o).size(); i++) ((JSONArray) o).set(i, links(((JSONArray) o).get(i), host));
        return o;
    }

    /** Query string and url-encoded body parameters. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parse(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0)
                p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/files/".length());
        // a picture asked for at a width ("<picture>@w_300") is served whole
        if (path.contains("@")) path = path.substring(0, path.indexOf('@'));
        // and a page asked for with a tag ("<page>/tag/<name>") is served as the page
        if (path.contains("/tag/")) path = path.substring(0, path.indexOf("/tag/"));
        File f = new File(root, "files/" + path);
        if (path.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8"
                : path.endsWith(".wav") ? "audio/wav" : path.endsWith(".mp4") ? "video/mp4"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void reply(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }
}
