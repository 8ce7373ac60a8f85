package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: follows. Each row of table "relation" is one follow (follower,
 * followed, is_new until the followed user clears the new fans); answers give the relation with
 * the other user as this viewer sees it ({@link #view}). follow_count and fans_count are kept on
 * the user rows.
 */
class Follows {

    static void register(Backend b) {
        // 我的关注 / 关注我的: offset 是已显示的最后一条的 id
        b.route("GET", "/users/self/follows", r -> list(b, r, "follower", "followed", false));
        b.route("GET", "/users/self/follow_me", r -> list(b, r, "followed", "follower", false));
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
                rel.put("followed", r.id);
                rel.put("is_new", true);
                b.table("relation").put(rel.getInteger("id"), rel);
                counts(b, me);
                counts(b, target);
            }
            return Backend.list(answer(b, rel, target, me));
        });
        b.route("DELETE", "/users/self/un_follow/{id}", r -> {
            JSONObject me = r.me();
            JSONObject target = b.users.get(r.id);
            JSONObject rel = target == null ? null : find(b, me, target);
            if (rel == null) throw new Backend.Fail(404, "没有关注该用户");
            b.table("relation").remove(rel.getInteger("id"));
            counts(b, me);
            counts(b, target);
            return Backend.list(answer(b, rel, target, me));
        });
    }

    /** My relations where I am `mine` (follower or followed), newest first, the other side as user. */
    static JSONArray list(Backend b, Backend.Request r, String mine, String other, boolean onlyNew) throws Backend.Fail {
        JSONObject me = r.me();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject rel : b.table("relation").values()) {
            if (rel.getIntValue(mine) == me.getIntValue("id") && (!onlyNew || rel.getBooleanValue("is_new"))) rows.add(0, rel);
        }
        JSONArray out = new JSONArray();
        for (JSONObject rel : Backend.pageAfterId(rows, r)) out.add(answer(b, rel, b.users.get(rel.getInteger(other)), me));
        return out;
    }

    static JSONObject find(Backend b, JSONObject follower, JSONObject followed) {
        for (JSONObject rel : b.table("relation").values()) {
            if (rel.getIntValue("follower") == follower.getIntValue("id")
                    && rel.getIntValue("followed") == followed.getIntValue("id")) return rel;
        }
        return null;
    }

    /** The relation as answered: its own keys and the other user as the viewer sees him. */
    private static JSONObject answer(Backend b, JSONObject rel, JSONObject user, JSONObject viewer) {
        JSONObject a = rel.clone();
        a.put("user", view(b, user, viewer));
        return a;
    }

    /** The user as this viewer (or nobody) sees him: is_follow, is_follow_me. */
    static JSONObject view(Backend b, JSONObject user, JSONObject viewer) {
        JSONObject v = user.clone();
        v.put("is_follow", viewer != null && find(b, viewer, user) != null);
        v.put("is_follow_me", viewer != null && find(b, user, viewer) != null);
        return v;
    }

    private static void counts(Backend b, JSONObject u) {
        int follows = 0, fans = 0;
        for (JSONObject rel : b.table("relation").values()) {
            if (rel.getIntValue("follower") == u.getIntValue("id")) follows++;
            if (rel.getIntValue("followed") == u.getIntValue("id")) fans++;
        }
        u.put("follow_count", String.valueOf(follows));
        u.put("fans_count", String.valueOf(fans));
    }
}
