/*
 * Stand-in of the app's backend: the HTTP JSON API the app reaches at api_address (http://127.0.0.1:18080/), which
 * cannot be had here. This file is the server (the JDK's own HttpServer) and the API the tests use.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers every API path in the envelope the client reads, {"code": 0 on success, "msg", "data"}, always with HTTP
 * 200; serves files/... and icon.png (Files). Robolectric loads this class once per sandbox, so the running server's
 * hooks are kept in the JVM's System properties as JDK functional interfaces, and every copy reaches the same state.
 */
public final class Backend {
    public static final int PORT = 18080;
    private static final String HOOKS = "backend.hooks";

    /** One API path: returns the answer's data, or throws Store.Fail. */
    interface Route {
        Object run(Req r) throws Exception;
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        Accounts.register(ROUTES);
        Apps.register(ROUTES);
        Talk.register(ROUTES);
        ROUTES.put("", r -> new JSONObject().put("name", "backend stand-in").put("time", Store.now()));
    }

    /** Starts the server with the seed data, once per JVM. */
    public static synchronized void ensureStarted() {
        Properties jvm = System.getProperties();
        synchronized (jvm) {
            if (jvm.get(HOOKS) != null) return;
            Store.load();
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 64);
                server.createContext("/", Backend::handle);
                server.setExecutor(Executors.newCachedThreadPool(task -> {
                    Thread t = new Thread(task, "backend");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in: port " + PORT + " is taken", e);
            }
            Map<String, Object> hooks = new HashMap<>();
            hooks.put("reset", (Runnable) Store::load);
            hooks.put("bought", (BiConsumer<Integer, Integer>) Store::markBought);
            hooks.put("code", (Supplier<String>) Store::lastCode);
            hooks.put("version", (Consumer<String>) Store::setSelfVersion);
            hooks.put("requests", (Supplier<List<String>>) () -> new ArrayList<>(Store.REQUESTS));
            jvm.put(HOOKS, hooks);
            System.out.println("[backend] listening on http://127.0.0.1:" + PORT + "/");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T hook(String name) {
        ensureStarted();
        return (T) ((Map<String, Object>) System.getProperties().get(HOOKS)).get(name);
    }

    /** Puts the seed state back (and forgets uploads, codes and the request log). */
    public static synchronized void reset() {
        Backend.<Runnable>hook("reset").run();
    }

    /** The only way an app becomes bought: a purchase through the API always answers unpaid. */
    public static void markBought(int userId, int appId) {
        Backend.<BiConsumer<Integer, Integer>>hook("bought").accept(userId, appId);
    }

    /** The last verification code the server "mailed" (it prints each one), or null. */
    public static String lastCode() {
        return Backend.<Supplier<String>>hook("code").get();
    }

    /** Merges the keys of a JSON object text into the answer of app/version until reset(). */
    public static void setSelfVersion(String json) {
        Backend.<Consumer<String>>hook("version").accept(json);
    }

    /** The requests since the last reset, oldest first: "METHOD path[?query][ Range header]". */
    public static List<String> requests() {
        return Backend.<Supplier<List<String>>>hook("requests").get();
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).substring(1);
            String query = ex.getRequestURI().getRawQuery(), range = ex.getRequestHeaders().getFirst("Range");
            Store.REQUESTS.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + (range == null ? "" : " " + range));
            if (path.startsWith("files/") || path.equals("icon.png")) {
                Files.serve(ex, path);
                return;
            }
            Req req = new Req(ex);
            JSONObject answer = new JSONObject();
            try {
                if (!ROUTES.containsKey(path)) throw new Store.Fail(404, "接口不存在");
                Object data;
                synchronized (Store.class) {
                    data = Store.copy(ROUTES.get(path).run(req));
                }
                answer.put("code", 0).put("msg", req.msg).put("data", absolute(data, req.base));
            } catch (Store.Fail f) {
                answer.put("code", f.code).put("msg", f.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Stored file paths are relative ("files/..."); answers give them under the address the request came to. */
    private static Object absolute(Object value, String base) throws Exception {
        if (value instanceof String && ((String) value).startsWith("files/")) return base + value;
        if (value instanceof JSONObject) {
            for (String key : Store.keys((JSONObject) value)) ((JSONObject) value).put(key, absolute(((JSONObject) value).get(key), base));
        } else if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.length(); i++) a.put(i, absolute(a.get(i), base));
        }
        return value;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
