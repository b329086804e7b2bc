/*
 * Stand-in of the app's backend: apps, tags, pages, banners, notices, leaderboards, downloads, purchases.
 */
package backend;

import static backend.Store.*;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists of distinct apps hold the newest approved version of each package; version lists hold every approved version.
 * Viewing an app page records the caller's history; downloads are counted; a paid app gives its links (and Files its
 * APK) only to a user who bought it, and a purchase through the API always answers unpaid (Backend.markBought is the
 * only way to buy).
 */
final class Apps {
    static void register(Map<String, Backend.Route> m) {
        m.put("app/list", r -> {
            if (r.has("packagename") || r.has("appid")) {
                String pkg = r.has("appid") ? pkg(r.integer("appid")) : r.str("packagename");
                return page(map(versions(pkg), a -> appItem(a).put("version_count", 1)), r);
            }
            String k = r.str("keyword").trim().toLowerCase();
            int tag = r.integer("tag"), user = r.integer("userid");
            if (r.has("keyword") || r.has("tag") || r.has("userid")) {
                return page(map(desc(newest(a -> r.has("keyword") ? !k.isEmpty() && (a.optString("app_name") + "\n" + pkg(a)).toLowerCase().contains(k)
                        : r.has("tag") ? a.optJSONArray("tags").toString().matches(".*\\b" + tag + "\\b.*") : a.optInt("user") == user),
                        "update_time"), Store::appItem), r);
            }
            List<JSONObject> apps = r.has("time") ? desc(newest(a -> true), "upload_time") : byDownloads();
            return list(map(apps.subList(0, Math.min(20, apps.size())), Store::appItem));
        });
        m.put("app/more", r -> {
            JSONObject app = get("apps", r.integer("appid"), "应用不存在");
            List<JSONObject> apps = desc(newest(a -> a.optInt("user") == app.optInt("user") && !pkg(a).equals(pkg(app))), "update_time");
            return list(map(apps.subList(0, Math.min(10, apps.size())), Store::appItem));
        });
        m.put("app/info", r -> {
            JSONObject app = get("apps", r.integer("appid"), "应用不存在"), me = r.viewer();
            if (me != null) {
                of("history", me).stream().filter(h -> h.optInt("app") == app.optInt("id")).forEach(table("history")::remove);
                insert("history", new JSONObject().put("user", me.getInt("id")).put("app", app.getInt("id")).put("time", now()));
            }
            return detail(app, me);
        });
        m.put("app/check", r -> {
            JSONArray local = new JSONArray(r.has("local_list") ? r.str("local_list") : "[]"), updates = new JSONArray();
            for (int i = 0; i < local.length(); i++) {
                JSONObject installed = local.getJSONObject(i);
                List<JSONObject> store = versions(pkg(installed));
                if (store.isEmpty() || store.get(0).getInt("version_code") <= installed.optInt("version_code")) continue;
                updates.put(appItem(store.get(0)).put("old_version_name", installed.optString("version_name", ""))
                        .put("old_version_code", installed.optInt("version_code")));
            }
            return new JSONObject().put("need_update", updates);
        });
        m.put("app/version", r -> new JSONObject(selfVersion.toString()).put("url", "files/apk/self.apk"));
        m.put("app/favourite", r -> {
            JSONObject me = r.user(), app = get("apps", r.integer("appid"), "应用不存在");
            List<JSONObject> had = where("favourites", f -> f.optInt("user") == me.optInt("id") && f.optInt("app") == app.optInt("id"));
            table("favourites").removeAll(had);
            if (r.str("action").equals("add") || had.isEmpty() && !r.str("action").equals("remove")) {
                insert("favourites", new JSONObject().put("user", me.getInt("id")).put("app", app.getInt("id")).put("time", now()));
            }
            return pick(detail(app, me), "is_favourite", "favourite_count");
        });
        m.put("app/buy", r -> {
            r.user();
            get("apps", r.integer("appid"), "应用不存在");
            throw new Fail(402, "未支付");
        });
        m.put("user/bought", r -> page(map(of("bought", r.user()), b -> appItem(find("apps", b.getInt("app")))), r));
        m.put("tag/list", r -> list(table("tags")));
        m.put("page/list", r -> page(map(desc(table("pages"), "time"), p -> pick(p, "id", "title", "time")), r));
        m.put("page/info", r -> {
            JSONObject p = get("pages", r.integer("id"), "专题不存在");
            JSONArray ids = p.getJSONArray("apps"), apps = new JSONArray();
            for (int i = 0; i < ids.length(); i++) apps.put(appItem(find("apps", ids.getInt(i))));
            return pick(p, "id", "title", "content", "time", "img_list").put("app_list", new JSONObject().put("list", apps));
        });
        m.put("banner/list", r -> list(table("banners")));
        m.put("notice/list", r -> {
            JSONObject me = r.viewer();
            JSONObject page = page(map(notices(me), n -> pick(n, "id", "title", "content", "detail", "time", "actions")
                    .put("read", read(me, n) ? 1 : 0)), r);
            JSONArray shown = page.getJSONArray("list");
            for (int i = 0; me != null && i < shown.length(); i++) {
                if (!read(me, shown.getJSONObject(i))) insert("reads", new JSONObject().put("user", me.getInt("id")).put("notice", shown.getJSONObject(i).getInt("id")));
            }
            return page;
        });
        m.put("notice/unread", r -> {
            JSONObject me = r.viewer();
            return me == null ? 0 : notices(me).stream().filter(n -> !read(me, n)).count();
        });
        m.put("leaderboard/app_download", r -> {
            List<JSONObject> apps = byDownloads();
            return list(map(apps.subList(0, Math.min(20, apps.size())), a -> appItem(a).put("count", downloads(a))));
        });
        m.put("leaderboard/user_upload", r -> list(desc(map(where("users", u -> !where("apps", a -> a.optInt("user") == u.optInt("id")
                && a.optInt("audit_status") == 1).isEmpty()), u -> pick(u, "id", "display_name", "user_avatar")
                .put("count", user(u).getInt("upload_count"))), "count")));
        m.put("leaderboard/user_reply", r -> list(desc(map(where("users", u -> !of("replies", u).isEmpty()),
                u -> pick(u, "id", "display_name", "user_avatar").put("count", of("replies", u).size())), "count")));
        m.put("download/app", r -> {
            JSONObject app = downloadable(get("apps", r.integer("appid"), "应用不存在"), r.viewer());
            app.put("download_count", app.getInt("download_count") + 1);
            return new JSONArray().put(new JSONObject().put("id", 1).put("name", "本地线路").put("url", "files/apk/" + app.getInt("id") + ".apk"));
        });
        m.put("download/app_share", r -> "files/apk/" + downloadable(get("apps", r.integer("appid"), "应用不存在"), r.viewer()).getInt("id") + ".apk");
    }

    /** app, when it is free or viewer bought it; else 402. */
    static JSONObject downloadable(JSONObject app, JSONObject viewer) throws Exception {
        if (app.getInt("price") > 0 && !bought(viewer, app)) throw new Fail(402, "该应用需要购买后下载");
        return app;
    }

    /** Downloads of every version of a's package. */
    private static int downloads(JSONObject a) {
        return where("apps", x -> pkg(x).equals(pkg(a))).stream().mapToInt(x -> x.optInt("download_count")).sum();
    }

    private static List<JSONObject> byDownloads() {
        List<JSONObject> apps = newest(a -> true);
        apps.sort((x, y) -> downloads(y) - downloads(x));
        return apps;
    }

    /** The notices to everybody (user 0) and to me, newest first. */
    private static List<JSONObject> notices(JSONObject me) {
        return desc(where("notices", n -> n.optInt("user") == 0 || me != null && n.optInt("user") == me.optInt("id")), "time");
    }

    private static boolean read(JSONObject me, JSONObject notice) {
        return me != null && of("reads", me).stream().anyMatch(x -> x.optInt("notice") == notice.optInt("id"));
    }
}
