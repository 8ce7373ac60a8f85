package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Part of the backend stand-in: teachers. The certification request (cardname) is kept on the
 * user row as cardname_obj and waits for an operator (wait_verify); {@link #decide} is the
 * operator's act, which the app has no screen for. The teacher profile is the user row's
 * identity_obj (class_type teacher) with its award album. Also the counts the teach tab reads:
 * a user's courses and orders ({@link #counts}, on sign-in and whoami) and a course's orders
 * ({@link #orderCounts}, on every course answer).
 */
public class Teaching {

    /** 学历: academic 为 1 起的下标, 与客户端 academic_list 一致 */
    static final String[] ACADEMIC = {"高中", "大专", "本科", "硕士", "博士"};

    static void register(Backend b) {
        // 老师认证: 姓名, 联系电话, 个人介绍, 认证照片 → 等待审核
        b.route("POST", "/users/valid_card_name", r -> {
            JSONObject me = r.me();
            JSONObject old = me.getJSONObject("cardname_obj");
            if (old != null && "pass".equals(old.getString("card_verify_status"))) throw new Backend.Fail(409, "您已经通过认证");
            if (old != null && "wait_verify".equals(old.getString("card_verify_status"))) throw new Backend.Fail(409, "认证审核中，请耐心等待");
            if (text(r, "card_name").isEmpty()) throw new Backend.Fail(400, "请填真实姓名");
            if (!Backend.national(r.get("card_verify_phone")).matches("1\\d{10}")) throw new Backend.Fail(400, "手机号码格式不正确");
            if (text(r, "desc").isEmpty()) throw new Backend.Fail(400, "请填个人介绍");
            byte[] photo = r.files.get("photo");
            if (photo == null || photo.length == 0) throw new Backend.Fail(400, "请上传认证图片");
            JSONObject c = b.obj("cardname");
            c.put("uid", me.getString("id"));
            c.put("card_name", text(r, "card_name"));
            c.put("card_verify_phone", Backend.national(r.get("card_verify_phone")));
            c.put("desc", text(r, "desc"));
            c.put("card_verify_status", "wait_verify");
            JSONObject album = Courses.album(b, me);
            Courses.addPhoto(b, album, photo);
            c.put("album_obj", album);
            me.put("cardname_obj", c);
            return Backend.list(c);
        });
        // 老师资料: 只改传来的项; good_at 为学科 id 列表, 整体替换
        b.route("POST", "/teachers/me/edit", r -> {
            JSONObject t = teacher(b, r.me());
            if (r.get("years") != null) {
                int years = r.getInt("years", 0);
                if (years < 1 || years > 40) throw new Backend.Fail(400, "教龄为1到40年");
                t.put("years", String.valueOf(years));
            }
            if (r.get("good_at") != null) {
                JSONArray list = new JSONArray();
                for (String id : r.get("good_at").split(",")) {
                    JSONObject s = subject(id.trim());
                    if (s == null) throw new Backend.Fail(400, "学科不存在");
                    JSONObject g = b.obj("good_at");
                    g.put("subject_id", s.getIntValue("id"));
                    g.put("subject_name", s.getString("name"));
                    list.add(g);
                }
                t.put("good_at_list", list);
            }
            if (r.get("academic") != null) {
                int a = r.getInt("academic", 0);
                if (a < 1 || a > ACADEMIC.length) throw new Backend.Fail(400, "学历不正确");
                t.put("academic", String.valueOf(a));
                t.put("academic_display", ACADEMIC[a - 1]);
            }
            for (String k : new String[]{"qualification", "short_intro", "professional_title", "feature", "character",
                    "intro", "academic_school", "academic_major"}) {
                if (r.get(k) != null) t.put(k, r.get(k));
            }
            return Backend.list(t);
        });
        // 获奖成就图片: 新图加在最后
        b.route("POST", "/albums/me/teacher/add_photo", r -> {
            JSONObject t = teacher(b, r.me());
            byte[] file = r.files.get("file_1");
            if (file == null || file.length == 0) throw new Backend.Fail(400, "请选择图片");
            Courses.addPhoto(b, t.getJSONObject("album_obj"), file);
            return Backend.list(t);
        });
        b.route("DELETE", "/albums/me/teacher/del_photo", r -> {
            JSONObject t = teacher(b, r.me());
            JSONObject album = t.getJSONObject("album_obj");
            List<String> gone = Arrays.asList(text(r, "photo_id_list").split(","));
            if (!album.getJSONArray("photos").removeIf(p -> gone.contains(((JSONObject) p).getString("id")))) {
                throw new Backend.Fail(404, "图片不存在");
            }
            StringBuilder order = new StringBuilder();
            for (Object p : album.getJSONArray("photos")) {
                order.append(order.length() == 0 ? "" : ",").append(((JSONObject) p).getIntValue("id"));
            }
            album.put("display_order", order.toString());
            return Backend.list(t);
        });
    }

    /** The operator's decision on a pending certification: passed makes the user a certified teacher. */
    public static void decide(Backend b, JSONObject user, boolean pass) {
        synchronized (b) {
            JSONObject c = user.getJSONObject("cardname_obj");
            c.put("card_verify_status", pass ? "pass" : "unpass");
            if (pass) {
                user.put("is_certify", true);
                user.put("what_identity", "teacher");
                user.put("level", Math.max(1, user.getIntValue("level")));
            }
        }
    }

    /** The user with the counts the teach tab shows: my courses, my course orders as their teacher and as their student. */
    static JSONObject counts(Backend b, JSONObject u) {
        int me = u.getIntValue("id"), courses = 0, teach = 0, learn = 0;
        for (JSONObject c : b.table("course").values()) {
            if (c.getIntValue("owner") == me) courses++;
        }
        for (JSONObject o : b.table("order").values()) {
            if (!"obj_course".equals(o.getString("obj_type"))) continue;
            if (o.getIntValue("owner") == me) learn++;
            else if (o.getJSONObject("obj_type_details").getIntValue("teacher_uid") == me) teach++;
        }
        u.put("course_count", String.valueOf(courses));
        u.put("teach_order_count", String.valueOf(teach));
        u.put("learn_order_count", String.valueOf(learn));
        return u;
    }

    /** A course's order counts as its manage page shows them: all, learning (paid), completed. */
    static void orderCounts(Backend b, JSONObject c) {
        int all = 0, learning = 0, completed = 0;
        for (JSONObject o : b.table("order").values()) {
            if (!"obj_course".equals(o.getString("obj_type")) || o.getIntValue("obj_id") != c.getIntValue("id")) continue;
            all++;
            if ("paid".equals(o.getString("status"))) learning++;
            if ("completed".equals(o.getString("status"))) completed++;
        }
        c.put("order_count", String.valueOf(all));
        c.put("order_learning_count", String.valueOf(learning));
        c.put("order_completed_count", String.valueOf(completed));
    }

    /** My teacher profile, made on first use. */
    static JSONObject teacher(Backend b, JSONObject me) {
        JSONObject t = me.getJSONObject("identity_obj");
        if (t == null) {
            t = b.obj("teacher");
            t.put("album_obj", Courses.album(b, me));
            t.put("good_at_list", new JSONArray());
            me.put("identity_obj", t);
        }
        return t;
    }

    private static JSONObject subject(String id) {
        for (Object s : Courses.subjects()) {
            if (((JSONObject) s).getString("id").equals(id)) return (JSONObject) s;
        }
        return null;
    }

    private static String text(Backend.Request r, String key) {
        String v = r.get(key);
        return v == null ? "" : v.trim();
    }
}
