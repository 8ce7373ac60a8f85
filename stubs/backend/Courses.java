/*
 * Keeps courses as whole JSON rows in the backend's course table and serves the routes that make a
 * draft, fill its four publishing steps, change its status, manage its album photos and list an
 * owner's courses. Each step handler checks its input, writes into the row and marks its step
 * through stepDone, which keeps edit_status and left_step in step with each other. Publishing
 * needs left_step at 0. Every answer passes through view, which copies the owner's current fields
 * into the row and then returns a clone with the viewer's is_bookmark.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the backend stand-in: courses. Each row of table "course" is the whole object the client
 * reads (class_type course, keys of server-api.md §2): prices in fen or absent when a mode is not
 * offered, display_price in yuan, edit_status bit n set when publishing step n is done (1 time,
 * 2 mode and price, 3 description, 4 photos), left_step the steps still missing, album_obj with
 * its photos and cover_obj. Owner fields are filled from the owner's row on every answer
 * ({@link #view}).
 */
class Courses {

    /** 授课方式: 每种方式的价格在 <mode>_price */
    static final String[] MODES = {"teacher_visit", "student_visit", "consult", "internet"};

    /** 学科字典的版本: 不会等于任何 app 的 versionName */
    static final String SUBJECTS_VERSION = "subjects-2";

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
        // 发布课程第一步: 新的草稿
        b.route("POST", "/courses", r -> {
            JSONObject c = newCourse(b, r.me());
            try {
                setMain(b, c, r);
            } catch (Backend.Fail f) {
                b.table("course").remove(c.getInteger("id"));
                throw f;
            }
            return Backend.list(view(b, c, r.user));
        });
        b.route("POST", "/courses/set_main", r -> {
            JSONObject c = mine(b, r, r.getInt("course_id", 0));
            setMain(b, c, r);
            c.put("refund_cond", "cond".equals(r.get("refund_cond")) ? "cond" : "any");
            c.put("zero_safe", String.valueOf("1".equals(r.get("is_zero_safe"))));
            return Backend.list(view(b, c, r.user));
        });
        b.route("POST", "/courses/set_plan", r -> {
            JSONObject c = mine(b, r, r.getInt("course_id", 0));
            long plan = Long.parseLong(r.get("plan"));
            if (plan <= 0) throw new Backend.Fail(400, "请设置授课时间");
            c.put("plan", plan);
            c.put("plan_supplement", text(r, "plan_supplement"));
            stepDone(c, 1);
            return Backend.list(view(b, c, r.user));
        });
        b.route("POST", "/courses/set_method_price", r -> {
            JSONObject c = mine(b, r, r.getInt("course_id", 0));
            JSONObject prices = new JSONObject();
            for (String mode : MODES) {
                int p = r.getInt(mode + "_price", 0);
                if (p < 0 || p > 10000000) throw new Backend.Fail(400, "课时费用不能超过10万");
                if (p > 0) prices.put(mode + "_price", p);
            }
            if (prices.isEmpty()) throw new Backend.Fail(400, "请至少设置一种价格");
            String type = r.get("classmate_type");
            float discount = Float.parseFloat(r.get("discount"));
            if (!"one2one".equals(type) && !"one2many".equals(type) || r.getInt("period", 0) <= 0
                    || r.getInt("lesson_count", 0) <= 0 || discount <= 0 || discount > 1) {
                throw new Backend.Fail(400, "请设置收费价格");
            }
            for (String mode : MODES) {
                c.remove(mode + "_price");// 未提供的方式不再开设
            }
            c.putAll(prices);
            c.put("classmate_type", type);
            c.put("period", r.getInt("period", 0));
            c.put("lesson_count", r.getInt("lesson_count", 0));
            c.put("discount", discount);
            displayPrice(c);
            stepDone(c, 2);
            return Backend.list(view(b, c, r.user));
        });
        b.route("POST", "/courses/set_summary", r -> {
            JSONObject c = mine(b, r, r.getInt("course_id", 0));
            if (text(r, "title").isEmpty()) throw new Backend.Fail(400, "请填写课程名");
            if (text(r, "intro").isEmpty()) throw new Backend.Fail(400, "请填写介绍");
            if (text(r, "course_content").isEmpty()) throw new Backend.Fail(400, "请填写授课内容");
            for (String k : new String[]{"title", "intro", "course_content", "achive", "teach_method", "preparation", "advert"}) {
                c.put(k, text(r, k));
            }
            stepDone(c, 3);
            return Backend.list(view(b, c, r.user));
        });
        // 上线, 暂停招生, 下线; 草稿只能上线, 且要四步都已完成
        b.route("GET", "/courses/set_submit_status/{id}", r -> {
            JSONObject c = mine(b, r, r.id);
            String status = r.get("submit_status");
            if (!"publish".equals(status) && !"pause".equals(status) && !"unpublished".equals(status)) {
                throw new Backend.Fail(400, "参数错误");
            }
            if ("publish".equals(status) && c.getIntValue("left_step") > 0) {
                throw new Backend.Fail(1, "还有" + c.getIntValue("left_step") + "步未完成，不能发布");
            }
            if (!"publish".equals(status) && "draft".equals(c.getString("submit_status"))) {
                throw new Backend.Fail(1, "课程还未发布");
            }
            c.put("submit_status", status);
            return Backend.list(view(b, c, r.user));
        });
        b.route("DELETE", "/courses/{id}", r -> {
            JSONObject c = mine(b, r, r.id);
            b.table("course").remove(r.id);
            return Backend.list(view(b, c, r.user));
        });
        // 我的全部课程(含草稿), offset 为已显示的最后一个 id
        b.route("GET", "/courses", r -> {
            int me = r.me().getIntValue("id");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject c : b.table("course").values()) {
                if (c.getIntValue("owner") == me) mine.add(0, c);
            }
            JSONArray list = new JSONArray();
            for (JSONObject c : Backend.pageAfterId(mine, r)) list.add(view(b, c, r.user));
            return list;
        });
        // 课程配图: 新图加在最后, 第一张为封面
        b.route("POST", "/albums/me/course/add_photo/{id}", r -> {
            JSONObject c = mine(b, r, r.id);
            byte[] file = r.files.get("file_1");
            if (file == null || file.length == 0) throw new Backend.Fail(400, "请选择图片");
            JSONObject album = c.getJSONObject("album_obj");
            addPhoto(b, album, file);
            cover(album);
            stepDone(c, 4);
            return Backend.list(view(b, c, r.user));
        });
        b.route("DELETE", "/albums/me/course/del_photo/{id}", r -> {
            JSONObject c = mine(b, r, r.id);
            JSONObject album = c.getJSONObject("album_obj");
            List<String> gone = Arrays.asList(r.get("photo_id_list").split(","));
            album.getJSONArray("photos").removeIf(p -> gone.contains(((JSONObject) p).getString("id")));
            List<String> order = new ArrayList<>(Arrays.asList(album.getString("display_order").split(",")));
            order.removeAll(gone);
            album.put("display_order", String.join(",", order));
            cover(album);
            if (album.getJSONArray("photos").isEmpty() && (c.getIntValue("edit_status") & 1 << 4) != 0) {
                c.put("edit_status", c.getIntValue("edit_status") & ~(1 << 4));
                c.put("left_step", c.getIntValue("left_step") + 1);
            }
            return Backend.list(view(b, c, r.user));
        });
        // 路径中是相册 id; display_order 须是相册全部照片 id 的一个排列
        b.route("GET", "/albums/me/set_display_order/{id}", r -> {
            for (JSONObject c : b.table("course").values()) {
                JSONObject album = c.getJSONObject("album_obj");
                if (album.getIntValue("id") != r.id) continue;
                mine(b, r, c.getIntValue("id"));
                List<String> order = Arrays.asList(r.get("display_order").split(","));
                List<String> ids = new ArrayList<>();
                for (Object p : album.getJSONArray("photos")) ids.add(((JSONObject) p).getString("id"));
                if (order.size() != ids.size() || !order.containsAll(ids)) throw new Backend.Fail(400, "照片顺序不正确");
                album.put("display_order", String.join(",", order));
                cover(album);
                return Backend.list(album);
            }
            throw new Backend.Fail(404, "相册不存在");
        });
    }

    /** The session user's own course, or a business error. */
    private static JSONObject mine(Backend b, Backend.Request r, int id) throws Backend.Fail {
        JSONObject me = r.me();
        JSONObject c = b.table("course").get(id);
        if (c == null) throw new Backend.Fail(404, "课程不存在");
        if (c.getIntValue("owner") != me.getIntValue("id")) throw new Backend.Fail(403, "这不是您的课程");
        return c;
    }

    /** 学科, 适合人群, 授课区域, 详细地址: 第一步与课程设置共有 */
    private static void setMain(Backend b, JSONObject c, Backend.Request r) throws Backend.Fail {
        JSONArray subjects = new JSONArray();
        for (String id : text(r, "subjects").split(",")) {
            if (id.trim().isEmpty()) continue;
            JSONObject s = b.obj("course_subject");
            s.put("subject_id", Integer.parseInt(id.trim()));
            subjects.add(s);
        }
        if (subjects.isEmpty()) throw new Backend.Fail(400, "请选择所属学科");
        if (r.getInt("target_customer", 0) <= 0) throw new Backend.Fail(400, "请选择适合人群");
        String[] location = text(r, "location").split(",");
        if (location.length != 2 || text(r, "address").isEmpty()) throw new Backend.Fail(400, "请选择授课区域");
        c.put("subjects", subjects);
        c.put("target_customer", r.getInt("target_customer", 0));
        c.put("lat", location[0]);
        c.put("lon", location[1]);
        c.put("area", text(r, "area"));
        c.put("address", text(r, "address"));
        c.put("detail_address", text(r, "detail_address"));
    }

    private static String text(Backend.Request r, String key) {
        String v = r.get(key);
        return v == null ? "" : v;
    }

    /** 封面: display_order 中的第一张 */
    private static void cover(JSONObject album) {
        album.remove("cover_obj");
        album.put("cover_id", 0);
        String first = album.getString("display_order").split(",")[0];
        for (Object p : album.getJSONArray("photos")) {
            if (((JSONObject) p).getString("id").equals(first)) {
                album.put("cover_obj", ((JSONObject) p).clone());
                album.put("cover_id", ((JSONObject) p).getIntValue("id"));
            }
        }
    }

    /** 学科字典: 根(parent_id "0") → 第二层(有子项, 带图标) → 可选的叶子; 首页快捷入口 1–4 打开 153–156 的子项 */
    static JSONArray subjects() {
        JSONArray data = new JSONArray();
        subject(data, 1, "学科", 0, 1);
        subject(data, 152, "课外辅导", 0, 1);
        String[][] tutoring = {{"小学辅导", "小学语文", "小学数学", "小学英语"}, {"初中辅导", "初中数学", "初中物理"},
                {"高中辅导", "高中数学", "高中化学"}, {"兴趣特长", "书法", "围棋"}};
        for (int i = 0; i < tutoring.length; i++) {
            subject(data, 153 + i, tutoring[i][0], 152, 1);
            for (int j = 1; j < tutoring[i].length; j++) subject(data, 180 + 10 * i + j, tutoring[i][j], 153 + i, 0);
        }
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
        // 与客户端收费页的缺省一致: 一对一, 60 分钟, 1 课时
        c.put("classmate_type", "one2one");
        c.put("period", 60);
        c.put("lesson_count", 1);
        for (String s : new String[]{"title", "plan_supplement", "refund_cond_desc"}) c.put(s, "");
        c.put("display_price", "0");
        for (String s : Discovery.COURSE_SCORES) c.put(s, "0");
        for (String s : new String[]{"good_comment_count", "normal_comment_count", "bad_comment_count",
                "comment_count", "display_view_count", "bookmark_count"}) c.put(s, 0);
        for (String s : new String[]{"order_count", "order_learning_count", "order_completed_count"}) c.put(s, "0");
        c.put("last_few_comment", new JSONArray());
        c.put("album_obj", album(b, owner));
        b.table("course").put(c.getInteger("id"), c);
        return c;
    }

    /** A new empty album of this owner (a course's photos, a teacher's awards and certification). */
    static JSONObject album(Backend b, JSONObject owner) {
        JSONObject album = b.obj("album");
        album.put("owner", owner.getIntValue("id"));
        album.put("photos", new JSONArray());
        album.put("display_order", "");
        return album;
    }

    /** Keeps the picture as a new photo, last in the album's display order. */
    static void addPhoto(Backend b, JSONObject album, byte[] data) {
        JSONObject photo = b.obj("photo");
        photo.put("url", b.store(data));
        album.getJSONArray("photos").add(photo);
        String order = album.getString("display_order");
        album.put("display_order", (order.isEmpty() ? "" : order + ",") + photo.getIntValue("id"));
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
        for (String mode : MODES) {
            Integer p = c.getInteger(mode + "_price");
            if (p == null) continue;
            min = Math.min(min, p);
            max = Math.max(max, p);
        }
        c.put("display_price", max == 0 ? "0" : min == max ? "" + min / 100 : min / 100 + "~" + max / 100);
    }

    /** The course as this viewer (or nobody) sees it: owner fields as they are now, is_bookmark. */
    static JSONObject view(Backend b, JSONObject c, JSONObject viewer) {
        Teaching.orderCounts(b, c);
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
        JSONObject v = c.clone();
        v.put("is_bookmark", viewer != null && Discovery.bookmark(b, viewer, c) != null);
        v.put("course_share_url", "http://127.0.0.1:" + Backend.PORT + "/courses/" + c.getIntValue("id") + ".json");
        return v;
    }
}
