package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in: courses. Each row of table "course" is the whole object the client
 * reads (class_type course, keys of server-api.md §2): prices in fen or absent when a mode is not
 * offered, display_price in yuan, edit_status bit n set when publishing step n is done (1 time,
 * 2 mode and price, 3 description, 4 photos), left_step the steps still missing, album_obj with
 * its photos and cover_obj. Owner fields are filled from the owner's row on every answer
 * ({@link #view}).
 */
class Courses {

    /** 学科字典的版本: 不会等于任何 app 的 versionName */
    static final String SUBJECTS_VERSION = "subjects-1";

    static void register(Backend b) {
        b.route("GET", "/configs/subjects", r -> {
            if (SUBJECTS_VERSION.equals(r.get("version"))) throw new Backend.Fail(304, "");
            JSONObject dic = new JSONObject(true);
            dic.put("version", SUBJECTS_VERSION);
            dic.put("data", subjects());
            return dic;
        });
        b.route("GET", "/courses/{id}", r -> {
            JSONObject c = b.table("course").get(r.id);
            if (c == null) throw new Backend.Fail(404, "课程不存在");
            return Backend.list(view(b, c, r.user));
        });
    }

    /** 学科字典: 根(parent_id "0") → 第二层(有子项, 带图标) → 可选的叶子 */
    static JSONArray subjects() {
        JSONArray data = new JSONArray();
        subject(data, 1, "学科", 0, 1);
        subject(data, 152, "课外辅导", 1, 1);
        String[] tutoring = {"小学辅导", "初中辅导", "高中辅导", "兴趣特长"};
        for (int i = 0; i < tutoring.length; i++) subject(data, 153 + i, tutoring[i], 152, 0);
        subject(data, 160, "语言", 1, 1);
        subject(data, 161, "英语", 160, 0);
        subject(data, 162, "日语", 160, 0);
        subject(data, 170, "艺术", 1, 1);
        subject(data, 171, "钢琴", 170, 0);
        subject(data, 172, "绘画", 170, 0);
        return data;
    }

    private static void subject(JSONArray into, int id, String name, int parent, int hasChild) {
        JSONObject s = new JSONObject(true);
        s.put("id", id);
        s.put("name", name);
        s.put("parent_id", String.valueOf(parent));
        s.put("icon_url", "");
        s.put("has_child", hasChild);
        into.add(s);
    }

    /** A new draft course of this owner, with no step done. */
    static JSONObject newCourse(Backend b, JSONObject owner) {
        JSONObject c = b.obj("course");
        c.put("owner", owner.getIntValue("id"));
        c.put("submit_status", "draft");
        c.put("edit_status", 0);
        c.put("left_step", 4);
        c.put("subjects", new JSONArray());
        c.put("refund_cond", "any");
        c.put("zero_safe", "false");
        c.put("discount", 1);
        c.put("display_price", "0");
        for (String s : new String[]{"richness_score", "benefits_score", "helpful_score"}) c.put(s, "0");
        for (String s : new String[]{"good_comment_count", "normal_comment_count", "bad_comment_count",
                "comment_count", "display_view_count", "bookmark_count"}) c.put(s, 0);
        for (String s : new String[]{"order_count", "order_learning_count", "order_completed_count"}) c.put(s, "0");
        c.put("last_few_comment", new JSONArray());
        JSONObject album = b.obj("album");
        album.put("owner", owner.getIntValue("id"));
        album.put("photos", new JSONArray());
        album.put("display_order", "");
        c.put("album_obj", album);
        b.table("course").put(c.getInteger("id"), c);
        return c;
    }

    /** Marks publishing step n done and counts the steps left. */
    static void stepDone(JSONObject c, int n) {
        int status = c.getIntValue("edit_status") | (1 << n);
        c.put("edit_status", status);
        c.put("left_step", 4 - Integer.bitCount(status & 0b11110));
    }

    /** display_price in yuan: the lowest offered price, or "min~max". */
    static void displayPrice(JSONObject c) {
        int min = Integer.MAX_VALUE, max = 0;
        for (String mode : new String[]{"teacher_visit", "student_visit", "consult", "internet"}) {
            Integer p = c.getInteger(mode + "_price");
            if (p == null) continue;
            min = Math.min(min, p);
            max = Math.max(max, p);
        }
        c.put("display_price", max == 0 ? "0" : min == max ? "" + min / 100 : min / 100 + "~" + max / 100);
    }

    /** The course as this viewer (or nobody) sees it: owner fields as they are now, is_bookmark. */
    static JSONObject view(Backend b, JSONObject c, JSONObject viewer) {
        JSONObject owner = b.users.get(c.getInteger("owner"));
        c.put("owner_nickname", owner.getString("nickname"));
        c.put("owner_icon_url", owner.getString("icon_url"));
        c.put("owner_gender", owner.getString("gender"));
        c.put("owner_level", owner.getIntValue("level"));
        c.put("owner_identity", owner.getString("what_identity"));
        c.put("owner_certify", owner.getBooleanValue("is_certify"));
        c.put("owner_express_score", owner.getString("express_score"));
        c.put("owner_affinity_score", owner.getString("affinity_score"));
        c.put("owner_professional_score", owner.getString("professional_score"));
        JSONObject v = (JSONObject) c.clone();
        boolean marked = false;
        if (viewer != null) {
            for (JSONObject m : b.table("bookmark").values()) {
                marked |= m.getIntValue("user") == viewer.getIntValue("id") && m.getIntValue("course") == c.getIntValue("id");
            }
        }
        v.put("is_bookmark", marked);
        v.put("course_share_url", "http://127.0.0.1:" + Backend.PORT + "/courses/" + c.getIntValue("id") + ".json");
        return v;
    }
}
