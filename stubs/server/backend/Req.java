/*
 * Stand-in of the app's backend: one API request as the routes read it (parameters, caller, uploaded file).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Query and form parameters are read alike (application/x-www-form-urlencoded, UTF-8, whatever Content-Type the
 * client sets); a multipart body gives its first file part. The caller is the user of the login record whose token
 * came in header {@code token}; headers {@code device} and {@code version} name the caller's device and app version.
 */
final class Req {
    final Map<String, String> params = new HashMap<>();
    final String base, ip, device, token;
    final int version;
    byte[] file;
    String fileName;
    /** The "msg" of a success. */
    String msg = "";

    Req(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host"), d = ex.getRequestHeaders().getFirst("device"),
                t = ex.getRequestHeaders().getFirst("token");
        base = "http://" + (host == null ? "127.0.0.1:" + Backend.PORT : host) + "/";
        ip = ex.getRemoteAddress().getAddress().getHostAddress();
        device = d == null || d.isEmpty() ? "未知设备" : d;
        version = num(ex.getRequestHeaders().getFirst("version"));
        token = t == null ? "" : t;
        parse(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) multipart(body, ("--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1")).getBytes(StandardCharsets.ISO_8859_1));
        else parse(new String(body, StandardCharsets.UTF_8));
    }

    private void parse(String form) {
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // a stray '%' in a raw value stays as sent
        }
    }

    /** Keeps the first part that carries a filename. */
    private void multipart(byte[] body, byte[] mark) {
        for (int at = indexOf(body, mark, 0), next; at >= 0 && file == null; at = next) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            next = indexOf(body, mark, at + mark.length);
            if (headEnd < 0 || next < 0) return;
            String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
            if (!head.contains("filename=\"")) continue;
            fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            file = Arrays.copyOfRange(body, headEnd + 4, next - 2);
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(String.valueOf(s).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    boolean has(String key) {
        return params.containsKey(key);
    }

    String str(String key) {
        return params.getOrDefault(key, "");
    }

    int integer(String key) {
        return num(params.get(key));
    }

    /** The 1-based page asked for (1 when absent). */
    int page() {
        return Math.max(1, integer("page"));
    }

    /** The caller, or null when no valid token came. */
    JSONObject viewer() {
        return viewer(token);
    }

    /** The user of the login record whose token is token, or null. */
    static JSONObject viewer(String token) {
        JSONObject login = Store.loginOf(token);
        return login == null ? null : Store.find("users", login.optInt("user"));
    }

    /** The caller; answers 401 "请先登录" without one. */
    JSONObject user() throws Exception {
        JSONObject u = viewer();
        if (u == null) throw new Store.Fail(401, "请先登录");
        return u.put("last_online_time", Store.now());
    }
}
