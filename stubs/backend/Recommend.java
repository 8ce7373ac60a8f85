package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: the recommendation programme. A user enters another user's my_code
 * once (at sign-up or later); that user's recommend_count goes up, recommend_level follows the
 * level table the app shows (1, 3, 5, 10, 20, 50, 100 people), and table "user_code" keeps one row
 * per use (user_id, my_code, recommend_code, recommend_date).
 */
class Recommend {

    static final int[] LEVELS = {1, 3, 5, 10, 20, 50, 100};

    static void register(Backend b) {
        b.route("POST", "/users/add_recommend_code", r -> {
            JSONObject me = r.me();
            if (!me.getString("recommend_code").isEmpty()) throw new Backend.Fail(400, "您已使用过推荐码");
            JSONObject by = recommender(b, r.get("recommend_code"));
            if (by == me) throw new Backend.Fail(400, "不能使用自己的推荐码");
            return Backend.list(use(b, me, by));
        });
        // 我推荐的人: offset 是已有的条数
        b.route("GET", "/users/get_recommend_user", r -> {
            String mine = r.me().getString("my_code");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : b.table("user_code").values()) {
                if (mine.equals(row.getString("recommend_code"))) rows.add(0, row);
            }
            JSONArray out = new JSONArray();
            for (JSONObject row : Backend.pageAfterCount(rows, r)) {
                JSONObject v = row.clone();
                JSONObject u = b.users.get(row.getInteger("user_id")).clone();
                int bought = 0;
                for (JSONObject o : b.table("order").values()) {
                    if (o.getIntValue("owner") == u.getIntValue("id") && o.getBooleanValue("is_88_experience_course_order")
                            && !"wait_pay".equals(o.getString("status"))) bought++;
                }
                u.put("recommended_buy_88_count", String.valueOf(bought));
                v.put("user_obj", u);
                out.add(v);
            }
            return out;
        });
    }

    /** The user whose my_code this is, or a Fail the client shows. */
    static JSONObject recommender(Backend b, String code) throws Backend.Fail {
        for (JSONObject u : b.users.values()) {
            if (u.getString("my_code").equals(code == null ? "" : code.trim())) return u;
        }
        throw new Backend.Fail(400, "推荐码不存在");
    }

    /** Records that this user entered the code of the other one. */
    static JSONObject use(Backend b, JSONObject user, JSONObject by) {
        user.put("recommend_code", by.getString("my_code"));
        int count = by.getIntValue("recommend_count") + 1, level = 0;
        while (level < LEVELS.length && count >= LEVELS[level]) level++;
        by.put("recommend_count", count);
        by.put("recommend_level", level);
        JSONObject row = b.obj("user_code");
        row.put("user_id", user.getIntValue("id"));
        row.put("my_code", user.getString("my_code"));
        row.put("recommend_code", by.getString("my_code"));
        row.put("recommend_date", b.now());
        b.table("user_code").put(row.getInteger("id"), row);
        return row;
    }
}
