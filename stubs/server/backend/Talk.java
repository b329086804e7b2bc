/*
 * Stand-in of the app's backend: replies (comments), reviews and their votes, reports.
 */
package backend;

import static backend.Store.*;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replies and reviews belong to a package (every version of it shows them). A reply keeps its direct parent
 * ("father_reply_id", -1 at the top) and its thread's top reply ("root"); answering or mentioning someone leaves them a
 * notice. A user has one review per package: sending again replaces it. Banned users can neither reply nor review.
 */
final class Talk {
    static void register(Map<String, Backend.Route> m) {
        m.put("reply/list", r -> {
            String pkg = pkg(r.integer("appid"));
            return page(replies(x -> x.optInt("father_reply_id") == -1 && pkg(x.optInt("app_id")).equals(pkg), true), r);
        });
        m.put("reply/mine", r -> {
            JSONObject me = r.user();
            return page(replies(x -> x.optInt("user") == me.optInt("id"), true), r);
        });
        m.put("reply/get", r -> reply(get("replies", r.integer("replyid"), "评论不存在")));
        m.put("reply/children", r -> {
            int root = r.integer("fatherid");
            return page(replies(x -> x.optInt("root") == root && x.optInt("id") != root, false), r);
        });
        m.put("reply/send", r -> {
            JSONObject me = writer(r), app = get("apps", r.integer("appid"), "应用不存在");
            String content = r.str("content").trim();
            if (content.isEmpty() || content.length() > 500) throw new Fail(1, "评论内容应为1到500个字");
            int father = r.has("father") ? r.integer("father") : -1, mention = r.integer("mention");
            JSONObject parent = father == -1 ? null : get("replies", father, "回复的评论不存在");
            JSONObject x = insert("replies", new JSONObject().put("app_id", app.getInt("id")).put("user", me.getInt("id"))
                    .put("father_reply_id", father).put("content", content).put("send_time", now()).put("send_devices", r.device)
                    .put("send_version", r.version).put("mentioned_user", mention));
            x.put("root", parent == null ? x.getInt("id") : parent.getInt("root"));
            String text = me.getString("display_name") + "：" + content, link = "sinemarket://reply/" + x.getInt("root");
            if (parent != null) notify(parent.getInt("user"), me, "收到新回复", text, link);
            if (mention > 0 && (parent == null || mention != parent.getInt("user"))) notify(mention, me, "有人@了你", text, link);
            return x.getInt("id");
        });
        m.put("reply/delete", r -> {
            JSONObject x = own(r, get("replies", r.integer("id"), "评论不存在"));
            int id = x.getInt("id");
            table("replies").removeIf(y -> y.optInt("id") == id || x.optInt("father_reply_id") == -1 && y.optInt("root") == id);
            r.msg = "删除成功";
            return true;
        });
        m.put("review/list", r -> {
            String pkg = pkg(r.integer("appid"));
            return page(reviews(v -> pkg(v.optInt("app_id")).equals(pkg), r.viewer()), r);
        });
        m.put("review/get", r -> review(get("reviews", r.integer("id"), "评价不存在"), r.viewer()));
        m.put("review/mine", r -> {
            JSONObject me = r.user();
            return page(reviews(v -> v.optInt("user") == me.optInt("id"), me), r);
        });
        m.put("review/send", r -> {
            JSONObject me = writer(r), app = get("apps", r.integer("appid"), "应用不存在");
            int rating = r.integer("rating");
            if (rating < 1 || rating > 5) throw new Fail(1, "评分应为1到5星");
            if (r.str("content").trim().isEmpty()) throw new Fail(1, "评价内容不能为空");
            table("reviews").removeIf(v -> v.optInt("user") == me.optInt("id") && pkg(v.optInt("app_id")).equals(pkg(app)));
            insert("reviews", new JSONObject().put("app_id", app.getInt("id")).put("user", me.getInt("id")).put("rating", rating)
                    .put("content", r.str("content").trim()).put("time", now() / 1000)
                    .put("app_version", app.getString("version_name")).put("counted", 1));
            return true;
        });
        m.put("review/delete", r -> {
            JSONObject v = own(r, get("reviews", r.integer("id"), "评价不存在"));
            table("reviews").remove(v);
            table("votes").removeIf(x -> x.optInt("review") == v.optInt("id"));
            return true;
        });
        m.put("review/vote", r -> vote(r, r.integer("vote") == -1 ? -1 : 1));
        m.put("review/unvote", r -> vote(r, 0));
        m.put("review/vote_state", r -> voteOf(r.user(), get("reviews", r.integer("id"), "评价不存在").getInt("id")));
        m.put("report/list", r -> page(map(desc(of("reports", r.user()), "report_time"), p -> without(p, "id", "user")), r));
        m.put("report/send", r -> {
            JSONObject me = r.user();
            int type = r.integer("type"), id = r.integer("id");
            String reason = r.str("reason").trim();
            if (reason.isEmpty()) throw new Fail(1, "请填写举报理由");
            String title = type == 0 ? get("users", id, "用户不存在").getString("display_name")
                    : type == 1 ? get("replies", id, "评论不存在").getString("content")
                    : type == 2 ? get("apps", id, "应用不存在").getString("app_name") : null;
            if (title == null) throw new Fail(1, "举报类型错误");
            insert("reports", new JSONObject().put("user", me.getInt("id")).put("report_type", type).put("report_id", id)
                    .put("report_reason", reason).put("report_title", title.length() > 30 ? title.substring(0, 30) + "…" : title)
                    .put("report_status", 0).put("report_reply", "").put("report_time", now()).put("reply_time", 0));
            return true;
        });
    }

    /** The caller, who must not be banned. */
    private static JSONObject writer(Req r) throws Exception {
        JSONObject me = r.user();
        if (me.getInt("user_status") == -1) throw new Fail(403, "你已被封禁：" + me.getString("user_status_reason"));
        return me;
    }

    /** row, when the caller wrote it or is an admin. */
    private static JSONObject own(Req r, JSONObject row) throws Exception {
        JSONObject me = r.user();
        if (row.getInt("user") != me.getInt("id") && me.getInt("user_permission") < 1) throw new Fail(403, "没有权限");
        return row;
    }

    private static void notify(int userId, JSONObject from, String title, String content, String link) throws Exception {
        if (userId == from.getInt("id") || find("users", userId) == null) return;
        insert("notices", new JSONObject().put("user", userId).put("title", title).put("content", content).put("detail", "")
                .put("time", now()).put("actions", new JSONArray().put(new JSONObject().put("action", "open").put("uri", link))));
    }

    /** The replies passing test, newest first (or oldest first, as a thread reads). */
    private static List<JSONObject> replies(Predicate<JSONObject> test, boolean newestFirst) throws Exception {
        List<JSONObject> rows = desc(where("replies", test), "send_time");
        if (!newestFirst) java.util.Collections.reverse(rows);
        return map(rows, Talk::reply);
    }

    static JSONObject reply(JSONObject x) throws Exception {
        JSONObject sender = find("users", x.getInt("user")), mention = find("users", x.getInt("mentioned_user"));
        JSONObject father = find("replies", x.getInt("father_reply_id"));
        int id = x.getInt("id");
        JSONObject review = where("reviews", v -> v.optInt("user") == sender.optInt("id")
                && pkg(v.optInt("app_id")).equals(pkg(x.optInt("app_id")))).stream().findFirst().orElse(null);
        JSONObject o = without(x, "user", "root").put("official", sender.getString("user_official")).put("sender", user(sender))
                .put("child_count", x.getInt("root") == id ? where("replies", y -> y.optInt("root") == id && y.optInt("id") != id).size() : 0)
                .put("sender_review", review == null ? JSONObject.NULL : pick(review, "id", "rating", "app_version"))
                .put("mentioned_user_obj", mention == null ? JSONObject.NULL : user(mention));
        return father != null ? o.put("father_reply", reply(father)) : o;
    }

    private static List<JSONObject> reviews(Predicate<JSONObject> test, JSONObject viewer) throws Exception {
        return map(desc(where("reviews", test), "time"), v -> review(v, viewer));
    }

    /** A review (time in seconds); vote_state is the viewer's vote (1, -1, 0). */
    static JSONObject review(JSONObject v, JSONObject viewer) throws Exception {
        int id = v.getInt("id");
        return without(v).put("user", user(find("users", v.getInt("user"))))
                .put("up_count", where("votes", x -> x.optInt("review") == id && x.optInt("vote") == 1).size())
                .put("down_count", where("votes", x -> x.optInt("review") == id && x.optInt("vote") == -1).size())
                .put("vote_state", viewer == null ? 0 : voteOf(viewer, id));
    }

    private static int voteOf(JSONObject user, int review) {
        return of("votes", user).stream().filter(x -> x.optInt("review") == review).mapToInt(x -> x.optInt("vote")).findFirst().orElse(0);
    }

    /** Sets the caller's vote on review id (0: none). */
    private static boolean vote(Req r, int vote) throws Exception {
        JSONObject me = r.user(), v = get("reviews", r.integer("id"), "评价不存在");
        table("votes").removeIf(x -> x.optInt("review") == v.optInt("id") && x.optInt("user") == me.optInt("id"));
        if (vote != 0) insert("votes", new JSONObject().put("review", v.getInt("id")).put("user", me.getInt("id")).put("vote", vote));
        return true;
    }
}
