/*
 * Stand-in of the app's backend: accounts (user/..., verify/...).
 */
package backend;

import static backend.Store.*;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Register and login keep users and issue tokens (a login record each, valid 30 days); kick and logout end a record.
 * Forget-password and e-mail verification issue tickets whose codes go to the printed "mail".
 */
final class Accounts {
    private static final Random RANDOM = new Random();

    static void register(Map<String, Backend.Route> m) {
        m.put("user/register", r -> {
            String name = r.str("username");
            if (!name.matches("\\w{1,20}")) throw new Fail(1, "用户名应为1到20位字母、数字或下划线");
            password(r.str("password"));
            if (byName(name) != null) throw new Fail(1, "用户名已存在");
            JSONObject u = insert("users", new JSONObject().put("username", name).put("password", hash(r.str("password")))
                    .put("bind_qq", Long.parseLong("0" + r.str("qq").trim())).put("join_time", now()));
            return login(fill(u, "users"), r);
        });
        m.put("user/login", r -> {
            JSONObject u = byName(r.str("username"));
            if (u == null || !u.getString("password").equals(hash(r.str("password")))) throw new Fail(1, "用户名或密码错误");
            return login(u, r);
        });
        m.put("user/info", r -> user(r.has("id") ? get("users", r.integer("id"), "用户不存在") : r.user()));
        m.put("user/more", r -> {
            JSONObject u = get("users", r.integer("id"), "用户不存在");
            return pick(u, "id", "pub_favourite").put("favourite_count", of("favourites", u).size()).put("review_count", of("reviews", u).size());
        });
        m.put("user/password", r -> {
            JSONObject u = r.user();
            if (!u.getString("password").equals(hash(r.str("old")))) throw new Fail(1, "原密码错误");
            u.put("password", hash(password(r.str("new"))));
            for (JSONObject l : of("logins", u)) if (!l.optString("token").equals(r.token)) l.put("status", 0);
            return true;
        });
        m.put("user/edit", r -> {
            JSONObject u = r.user();
            String name = r.str("displayname").trim();
            if (name.isEmpty() || name.length() > 20) throw new Fail(1, "昵称应为1到20个字");
            if (r.str("describe").length() > 200) throw new Fail(1, "简介不能超过200字");
            u.put("display_name", name).put("user_describe", r.str("describe"));
            return true;
        });
        m.put("user/avatar", r -> {
            JSONObject u = r.user();
            if (r.file == null || r.file.length == 0) throw new Fail(1, "没有收到图片");
            u.put("user_avatar", Files.store("avatar", r.fileName, r.file));
            return 1;
        });
        m.put("user/send_forget", r -> {
            JSONObject u = r.has("username") ? byName(r.str("username"))
                    : table("users").stream().filter(x -> r.str("qq").equals(x.optString("bind_qq"))).findFirst().orElse(null);
            if (u == null) throw new Fail(404, "用户不存在");
            return ticket(u, "forget");
        });
        m.put("user/check_forget", r -> {
            String password = hash(password(r.str("password")));
            JSONObject u = find("users", check(r, "forget").getInt("user")).put("password", password);
            for (JSONObject l : of("logins", u)) l.put("status", 0);
            return true;
        });
        m.put("user/login_history", r -> page(map(desc(of("logins", r.user()), "create_time"), l -> without(l, "user", "token")), r));
        m.put("user/kick", r -> {
            JSONObject l = find("logins", r.integer("id"));
            if (l == null || l.getInt("user") != r.user().getInt("id")) throw new Fail(404, "登录记录不存在");
            l.put("status", 0);
            return 1;
        });
        m.put("user/coin", r -> r.user().getInt("user_coin"));
        m.put("user/coin_history", r -> page(map(desc(of("coins", r.user()), "time"), c -> without(c, "user")), r));
        m.put("user/logout", r -> {
            r.user();
            loginOf(r.token).put("status", 0);
            return true;
        });
        m.put("user/search", r -> page(map(match(r.str("keyword")), Store::brief), r));
        m.put("user/quick_search", r -> {
            List<JSONObject> users = match(r.str("keyword"));
            return new JSONArray(map(users.subList(0, Math.min(10, users.size())), Store::user));
        });
        m.put("user/upload", r -> {
            List<JSONObject> items = map(of("apps", r.user()), a -> appItem(a).put("version_count", 1));
            Collections.reverse(items);
            return page(items, r);
        });
        m.put("user/favourite", r -> {
            JSONObject u = r.has("userid") ? get("users", r.integer("userid"), "用户不存在") : r.user(), me = r.viewer();
            if (u.getInt("pub_favourite") != 1 && u != me) throw new Fail(403, "该用户未公开收藏");
            return page(appsOf("favourites", u), r);
        });
        m.put("user/history", r -> page(appsOf("history", r.user()), r));
        m.put("user/privacy", r -> {
            JSONObject u = r.user();
            if (!r.has("pub_favourite")) return pick(u, "pub_favourite");
            u.put("pub_favourite", r.integer("pub_favourite") == 1 ? 1 : 0);
            return true;
        });
        m.put("verify/send", r -> {
            JSONObject u = r.user();
            if (u.getInt("verify_email") == 1) throw new Fail(1, "邮箱已验证");
            return ticket(u, "verify");
        });
        m.put("verify/verify", r -> {
            JSONObject u = r.user();
            if (check(r, "verify").getInt("user") != u.getInt("id")) throw new Fail(1, "验证码错误");
            u.put("verify_email", 1);
            return true;
        });
    }

    private static String password(String password) {
        if (password.length() < 6) throw new Fail(1, "密码至少6位");
        return password;
    }

    static JSONObject byName(String name) {
        return table("users").stream().filter(u -> u.optString("username").equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** A new login record for u; its token is the answer. */
    private static String login(JSONObject u, Req r) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        insert("logins", new JSONObject().put("user", u.getInt("id")).put("token", token).put("login_device", r.device)
                .put("login_ip", r.ip).put("login_version", r.version).put("create_time", now())
                .put("expire_time", now() + 30 * DAY).put("status", 1));
        u.put("last_login_device", r.device).put("last_online_time", now());
        return token;
    }

    /** A code "mailed" to the user's address; the answer is the ticket id. */
    private static int ticket(JSONObject u, String kind) throws Exception {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        mail(u.optLong("bind_qq") + "@qq.com", code);
        return insert("tickets", new JSONObject().put("user", u.getInt("id")).put("kind", kind).put("code", code)
                .put("expire_time", now() + 600_000)).getInt("id");
    }

    /** The ticket named by id whose code matches, used up. */
    private static JSONObject check(Req r, String kind) throws Exception {
        JSONObject t = find("tickets", r.integer("id"));
        if (t == null || !t.getString("kind").equals(kind) || t.getLong("expire_time") < now()) throw new Fail(1, "验证码已失效，请重新获取");
        if (!t.getString("code").equals(r.str("code").trim())) throw new Fail(1, "验证码错误");
        table("tickets").remove(t);
        return t;
    }

    private static List<JSONObject> match(String keyword) {
        String k = keyword.toLowerCase();
        return where("users", u -> !k.isEmpty() && (u.optString("username") + "\n" + u.optString("display_name")).toLowerCase().contains(k));
    }

    /** The apps of u's favourites or history, newest first. */
    private static List<JSONObject> appsOf(String table, JSONObject u) throws Exception {
        return map(desc(of(table, u), "time"), x -> appItem(find("apps", x.getInt("app"))));
    }
}
