package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: follows. Table "relation" holds one row {follower, followed} per
 * follow, with its own id; each user row keeps follow_count and fans_count. A user is answered
 * as the viewer sees it ({@link #view}: is_follow, is_follow_me).
 */
class Follows {

    static void register(Backend b) {
        b.route("GET", "/users/self/follows", r -> list(b, r, "follower", "followed"));
        b.route("GET", "/users/self/follow_me", r -> list(b, r, "followed", "follower"));
        b.route("POST", "/users/self/follow/{id}", r -> {
            JSONObject me = r.me();
            JSONObject target = b.users.get(r.id);
            if (target == null) throw new Backend.Fail(404, "用户不存在");
            if (target == me) throw new Backend.Fail(400, "不能关注自己");
            JSONObject rel = find(b, me, target);
            if (rel == null) {
                rel = b.obj("relation");
                rel.put("type", "follow");
                rel.put("follower", me.getIntValue("id"));
                rel.put("followed", target.getIntValue("id"));
                b.table("relation").put(rel.getInteger("id"), rel);
                count(me, "follow_count", 1);
                count(target, "fans_count", 1);
            }
            return Backend.list(relation(b, rel, target, me));
        });
        b.route("DELETE", "/users/self/un_follow/{id}", r -> {
            JSONObject me = r.me();
            JSONObject target = b.users.get(r.id);
            JSONObject rel = target == null ? null : find(b, me, target);
            if (rel == null) throw new Backend.Fail(404, "没有关注该用户");
            b.table("relation").remove(rel.getInteger("id"));
            count(me, "follow_count", -1);
            count(target, "fans_count", -1);
            return Backend.list(relation(b, rel, target, me));
        });
    }

    /** The user as this viewer (or nobody) sees it. */
    static JSONObject view(Backend b, JSONObject u, JSONObject viewer) {
        JSONObject v = (JSONObject) u.clone();
        v.put("is_follow", viewer != null && find(b, viewer, u) != null);
        v.put("is_follow_me", viewer != null && find(b, u, viewer) != null);
        return v;
    }

    /** My relations where I am the "mine" side, newest first, each with the user on the other side. */
    private static JSONArray list(Backend b, Backend.Request r, String mine, String other) throws Backend.Fail {
        JSONObject me = r.me();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject rel : b.table("relation").values()) {
            if (rel.getIntValue(mine) == me.getIntValue("id")) rows.add(rel);
        }
        JSONArray out = new JSONArray();
        for (JSONObject rel : Discovery.page(rows, r)) out.add(relation(b, rel, b.users.get(rel.getInteger(other)), me));
        return out;
    }

    private static JSONObject find(Backend b, JSONObject follower, JSONObject followed) {
        for (JSONObject rel : b.table("relation").values()) {
            if (rel.getIntValue("follower") == follower.getIntValue("id")
                    && rel.getIntValue("followed") == followed.getIntValue("id")) return rel;
        }
        return null;
    }

    private static JSONObject relation(Backend b, JSONObject rel, JSONObject user, JSONObject viewer) {
        JSONObject v = (JSONObject) rel.clone();
        v.put("user", view(b, user, viewer));
        return v;
    }

    private static void count(JSONObject u, String key, int by) {
        u.put(key, u.getIntValue(key) + by);
    }
}
