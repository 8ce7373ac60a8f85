package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: requirements ("需求") a user posts for a teacher, table
 * "requirements" (owner, texts, course_plan bit set, status initial/resolved). The platform's staff
 * resolve a requirement once they found a teacher; the app has no call for that ({@link #add}).
 */
public class Demands {

    static final String[] TEXTS = {"title", "subject_name", "owner_intro", "owner_forward", "course_address", "others"};

    static void register(Backend b) {
        b.route("POST", "/requirement/create", r -> {
            JSONObject me = r.me();
            JSONObject q = b.obj("requirements");
            q.put("owner", me.getIntValue("id"));
            q.put("owner_nickname", me.getString("nickname"));
            for (String k : TEXTS) {
                if (r.get(k) == null || r.get(k).trim().isEmpty()) throw new Backend.Fail(400, "请填写完整的需求");
                q.put(k, r.get(k).trim());
            }
            String type = r.get("course_classmate_type");
            if (!"one2one".equals(type) && !"one2many".equals(type)) throw new Backend.Fail(400, "请选择授课方式");
            q.put("course_classmate_type", type);
            // 课时收费按输入的元保存
            String price = r.get("course_price") == null ? "" : r.get("course_price").trim();
            if (!price.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(price) <= 0) throw new Backend.Fail(400, "课时收费不合理");
            q.put("course_price", price);
            int plan = r.getInt("course_plan", 0);
            if (plan == 0) throw new Backend.Fail(400, "请设置授课时间段");
            q.put("course_plan", plan);
            q.put("status", "initial");
            b.table("requirements").put(q.getInteger("id"), q);
            return Backend.list(q);
        });
        // 我的需求: offset 为已显示的最后一条的 id, 计数按我所有的需求
        b.route("GET", "/requirement/list", r -> {
            String status = r.get("status");
            int total = 0, resolved = 0;
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject q : b.table("requirements").values()) {
                if (q.getIntValue("owner") != r.me().getIntValue("id")) continue;
                total++;
                if ("resolved".equals(q.getString("status"))) resolved++;
                if (status == null || status.equals(q.getString("status"))) mine.add(0, q);
            }
            JSONObject l = b.obj("requirement_list");
            l.put("total_count", String.valueOf(total));
            l.put("resolved_count", String.valueOf(resolved));
            JSONArray a = new JSONArray();
            a.addAll(Backend.pageAfterId(mine, r));
            l.put("result", a);
            return l;
        });
    }

    /** A requirement as the platform holds it, initial or resolved by its staff (for a test). */
    public static JSONObject add(Backend b, JSONObject owner, String title, String status) {
        synchronized (b) {
            JSONObject q = b.obj("requirements");
            q.put("owner", owner.getIntValue("id"));
            q.put("owner_nickname", owner.getString("nickname"));
            for (String k : TEXTS) q.put(k, title);
            q.put("course_classmate_type", "one2one");
            q.put("course_price", "100");
            q.put("course_plan", 1);
            q.put("status", status);
            b.table("requirements").put(q.getInteger("id"), q);
            return q;
        }
    }
}
