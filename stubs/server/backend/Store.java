/*
 * Stand-in of the app's backend: the state it keeps (seeded from stubs/server/seed.json) and the JSON shapes of its
 * answers.
 */
package backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables of JSON rows with an int "id" (users, logins, tickets, apps, tags, pages, banners, notices, reads,
 * favourites, history, replies, reviews, votes, reports, bought, coins); rows name users and apps by id ("user", "app").
 * Routes run under the class lock.
 */
final class Store {
    static final int PAGE = 8;
    static final long DAY = 86_400_000L;
    private static final Map<String, List<JSONObject>> TABLES = new LinkedHashMap<>();
    /** Files uploaded at run time (path -> bytes). */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());
    /** The answer of app/version. */
    static JSONObject selfVersion;
    private static JSONObject defaults;
    private static String lastCode;

    /** An error answer: {code, msg}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Shape {
        JSONObject of(JSONObject row) throws Exception;
    }

    /** Real time, also inside Robolectric, whose sandbox replaces System.currentTimeMillis(). */
    static long now() {
        return Instant.now().toEpochMilli();
    }

    /** (Re)loads the seed: stubs/server/seed.json under the working directory (or -Dbackend.seed=FILE). */
    static synchronized void load() {
        try {
            File file = new File(System.getProperty("backend.seed", "stubs/server/seed.json"));
            JSONObject seed = new JSONObject(new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            TABLES.clear();
            FILES.clear();
            REQUESTS.clear();
            lastCode = null;
            selfVersion = seed.getJSONObject("version");
            defaults = seed.getJSONObject("defaults");
            Files.MADE.remove("apk:0");
            for (String table : keys(seed)) {
                JSONArray rows = seed.optJSONArray(table);
                for (int i = 0; rows != null && i < rows.length(); i++) table(table).add(rows.getJSONObject(i));
            }
            for (JSONObject u : table("users")) fill(u, "users").put("password", hash(u.getString("password")));
            for (JSONObject a : table("apps")) fill(a, "apps");
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in: cannot load the seed", e);
        }
    }

    /** Gives row the keys it lacks from the seed's defaults of table, "{key}" in them standing for row's value. */
    static JSONObject fill(JSONObject row, String table) throws Exception {
        String text = defaults.getJSONObject(table).toString();
        for (String k : keys(row)) text = text.replace("{" + k + "}", row.optString(k));
        JSONObject d = new JSONObject(text);
        for (String k : keys(d)) if (!row.has(k)) row.put(k, d.get(k));
        return row;
    }

    // ---- tables ----

    static List<JSONObject> table(String name) {
        return TABLES.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static JSONObject find(String table, int id) {
        for (JSONObject row : table(table)) if (row.optInt("id") == id) return row;
        return null;
    }

    /** The row, or a 404 answer with msg. */
    static JSONObject get(String table, int id, String msg) {
        JSONObject row = find(table, id);
        if (row == null) throw new Fail(404, msg);
        return row;
    }

    static List<JSONObject> where(String table, Predicate<JSONObject> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    /** The rows of table whose "user" is u. */
    static List<JSONObject> of(String table, JSONObject u) {
        return where(table, x -> x.optInt("user") == u.optInt("id"));
    }

    /** Adds the row with the next id. */
    static JSONObject insert(String table, JSONObject row) throws Exception {
        int id = table(table).stream().mapToInt(r -> r.optInt("id")).max().orElse(0);
        table(table).add(row.put("id", id + 1));
        return row;
    }

    /** Sorts rows by key, largest first. */
    static List<JSONObject> desc(List<JSONObject> rows, String key) {
        rows.sort(Comparator.comparingLong(x -> -x.optLong(key)));
        return rows;
    }

    static List<JSONObject> map(List<JSONObject> rows, Shape shape) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) out.add(shape.of(row));
        return out;
    }

    static List<String> keys(JSONObject o) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) keys.add(it.next());
        return keys;
    }

    static Object copy(Object value) throws Exception {
        if (value instanceof JSONObject) return new JSONObject(value.toString());
        return value instanceof JSONArray ? new JSONArray(value.toString()) : value;
    }

    /** A copy of row without keys. */
    static JSONObject without(JSONObject row, String... keys) throws Exception {
        JSONObject o = new JSONObject(row.toString());
        for (String k : keys) o.remove(k);
        return o;
    }

    static JSONObject pick(JSONObject from, String... keys) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, from.get(k));
        return o;
    }

    /** {list: the page's slice} — empty past the end. */
    static JSONObject page(List<JSONObject> items, Req r) throws Exception {
        int from = Math.min(items.size(), (r.page() - 1) * PAGE);
        return list(items.subList(from, Math.min(items.size(), from + PAGE)));
    }

    static JSONObject list(List<JSONObject> items) throws Exception {
        return new JSONObject().put("list", new JSONArray(items));
    }

    // ---- accounts ----

    static String hash(String password) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(("backend:" + password).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The valid login record of token, or null. */
    static JSONObject loginOf(String token) {
        return table("logins").stream().filter(l -> !token.isEmpty() && token.equals(l.optString("token"))
                && l.optInt("status") != 0 && l.optLong("expire_time") > now()).findFirst().orElse(null);
    }

    /** The mail stand-in: prints the code and keeps it for Backend.lastCode(). */
    static void mail(String to, String code) {
        lastCode = code;
        System.out.println("[backend] mail to " + to + ": verification code " + code);
    }

    static synchronized String lastCode() {
        return lastCode;
    }

    static synchronized void setSelfVersion(String json) {
        try {
            JSONObject change = new JSONObject(json);
            for (String key : keys(change)) selfVersion.put(key, change.get(key));
            Files.MADE.remove("apk:0");
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    static synchronized void markBought(int userId, int appId) {
        try {
            if (!bought(find("users", userId), find("apps", appId))) {
                insert("bought", new JSONObject().put("user", userId).put("app", appId).put("time", now()));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean bought(JSONObject user, JSONObject app) {
        return user != null && of("bought", user).stream().anyMatch(b -> b.optInt("app") == app.optInt("id"));
    }

    // ---- shapes ----

    /** The full user object of user/info. */
    static JSONObject user(JSONObject u) throws Exception {
        JSONObject o = without(u, "password", "pub_favourite").put("upload_count", where("apps", a -> a.optInt("user") == u.optInt("id") && a.optInt("audit_status") == 1).size());
        return o.put("reply_count", of("replies", u).size());
    }

    static JSONObject brief(JSONObject u) throws Exception {
        return pick(u, "id", "username", "user_avatar", "display_name");
    }

    static String pkg(JSONObject app) {
        return app.optString("package_name");
    }

    /** The package of app id (404 when no such app). */
    static String pkg(int appId) {
        return pkg(get("apps", appId, "应用不存在"));
    }

    /** Approved versions of a package, newest first. */
    static List<JSONObject> versions(String pkg) {
        return desc(where("apps", a -> pkg(a).equals(pkg) && a.optInt("audit_status") == 1), "version_code");
    }

    /** The newest approved version of each package, those passing test. */
    static List<JSONObject> newest(Predicate<JSONObject> test) {
        Map<String, JSONObject> best = new LinkedHashMap<>();
        for (JSONObject a : where("apps", a -> a.optInt("audit_status") == 1)) {
            best.merge(pkg(a), a, (x, y) -> x.optInt("version_code") >= y.optInt("version_code") ? x : y);
        }
        return best.values().stream().filter(test).collect(Collectors.toList());
    }

    static JSONObject appItem(JSONObject a) throws Exception {
        return pick(a, "id", "package_name", "app_name", "version_code", "version_name", "app_version_type", "app_type",
                "app_icon", "app_abi", "app_sdk_min", "audit_status").put("version_count", Math.max(1, versions(pkg(a)).size()));
    }

    /** The app page of app/info as viewer (null: nobody logged in) sees it. */
    static JSONObject detail(JSONObject a, JSONObject viewer) throws Exception {
        JSONObject o = without(a, "user", "audit_user", "verify_user", "slow").put("version_count", appItem(a).get("version_count"));
        List<JSONObject> favs = where("favourites", f -> pkg(f.optInt("app")).equals(pkg(a)));
        List<JSONObject> reviews = where("reviews", v -> pkg(v.optInt("app_id")).equals(pkg(a)));
        o.put("download_size", Files.size(Files.apk(a.optInt("id")).length)).put("favourite_count", favs.size())
                .put("is_favourite", viewer != null && favs.stream().anyMatch(f -> f.optInt("user") == viewer.optInt("id")) ? 1 : 0)
                .put("is_bought", bought(viewer, a) ? 1 : 0).put("review_count", reviews.size())
                .put("average_rating", reviews.stream().mapToInt(v -> v.optInt("rating")).average().orElse(0));
        JSONArray tags = new JSONArray(), ids = a.getJSONArray("tags");
        for (int i = 0; i < ids.length(); i++) tags.put(find("tags", ids.getInt(i)));
        o.put("tags", tags);
        for (String role : new String[]{"user", "audit_user", "verify_user"}) {
            if (find("users", a.optInt(role)) != null) o.put(role, brief(find("users", a.optInt(role))));
        }
        return o;
    }
}
