/*
 * Serves profile edits and the home-feed selections from in-memory tables. When register runs,
 * seed() fills those tables with fixed teachers, courses, banners, themes and recommended
 * teachers, so the feed always starts from the same content. The images it stores are
 * single-colour 64x32 JPEGs generated here, not uploaded files.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in: the home page. Editing my profile (editself), and the selections
 * an operator puts on the home feed: banners, themes (groups of courses) and recommended teachers,
 * seeded at start in tables "banner" and "selection" (themes and teachers in the operator's order).
 * A theme keeps its course ids in "course_ids", which are never sent; its course_total and course
 * list count only the courses published now, and a teacher's nickname and avatar are the user's own.
 */
class Home {

    static void register(Backend b) {
        b.route("POST", "/users/editself", r -> {
            JSONObject me = r.me();
            String name = r.get("nickname");
            if (name == null || name.trim().isEmpty()) throw new Backend.Fail(400, "名字不能为空");
            String gender = r.get("gender");
            if (!"man".equals(gender) && !"female".equals(gender)) throw new Backend.Fail(400, "性别不正确");
            me.put("nickname", name);
            me.put("gender", gender);
            if (r.get("area") != null) me.put("hometown_city", r.getInt("area", 0));
            byte[] photo = r.files.get("profile_image");
            if (photo != null) me.put("icon_url", b.store(photo));
            return Backend.list(me);
        });
        // 首页精选: offset 为已有的内容条数
        b.route("GET", "/selection/all", r -> {
            JSONObject all = b.obj("selection_all");
            all.put("banner", new JSONArray(new ArrayList<Object>(b.table("banner").values())));
            JSONArray content = new JSONArray();
            for (JSONObject s : Backend.pageAfterCount(new ArrayList<>(b.table("selection").values()), r)) content.add(view(b, s));
            all.put("content", content);
            return all;
        });
        b.route("GET", "/selection/{id}/course_summary", r -> {
            JSONObject theme = b.table("selection").get(r.id);
            if (theme == null || !"selection_theme".equals(theme.getString("class_type"))) {
                throw new Backend.Fail(404, "专题不存在");
            }
            JSONArray courses = new JSONArray();
            for (JSONObject c : Backend.pageAfterCount(published(b, theme), r)) courses.add(Discovery.summary(b, c));
            JSONObject tcs = b.obj("theme_course_summary");
            tcs.put("theme", view(b, theme));
            tcs.put("course", courses);
            return tcs;
        });
        seed(b);
    }

    /** 专题中现在已发布的课程, 新的在前 */
    private static List<JSONObject> published(Backend b, JSONObject theme) {
        List<JSONObject> list = new ArrayList<>();
        for (Object id : theme.getJSONArray("course_ids")) {
            JSONObject c = b.table("course").get((Integer) id);
            if (c != null && "publish".equals(c.getString("submit_status"))) list.add(0, c);
        }
        return list;
    }

    private static JSONObject view(Backend b, JSONObject s) {
        JSONObject v = s.clone();
        if ("selection_theme".equals(s.getString("class_type"))) {
            v.remove("course_ids");
            v.put("course_total", published(b, s).size());
        } else {
            JSONObject u = b.users.get(s.getInteger("user_id"));
            v.put("nickname", u.getString("nickname"));
            v.put("avatar", u.getString("icon_url"));
        }
        return v;
    }

    /** 运营放上首页的内容: 一位老师和他的课程, 两个横幅, 两个专题, 两位推荐老师 */
    private static void seed(Backend b) {
        JSONObject li = b.user("13900000001", "teacher1", "李老师");
        li.put("hometown_city", 310100);
        li.put("icon_url", b.store(image(new Color(0x57c85d))));
        JSONObject wang = b.user("13900000002", "teacher2", "王老师");
        wang.put("hometown_city", 310100);
        wang.put("icon_url", b.store(image(new Color(0x4280d9))));
        JSONArray piano = new JSONArray(), drawing = new JSONArray();
        String[] titles = {"钢琴入门", "钢琴进阶", "儿童钢琴", "绘画基础"};
        for (int i = 0; i < titles.length; i++) {
            JSONObject c = b.course(i < 3 ? li : wang, titles[i], 10000 + 2000 * i);
            (i < 3 ? piano : drawing).add(c.getInteger("id"));
        }
        banner(b, "暑期特惠", "http://www.courses.example/activity/summer", new Color(0xfe962d));
        banner(b, "新人体验课", "http://www.courses.example/activity/newcomer", new Color(0x4280d9));
        theme(b, "钢琴专场", "从零开始弹钢琴", "精选钢琴课程", piano);
        teacher(b, li, "钢琴", "十年钢琴教学经验");
        theme(b, "画画吧", "周末学绘画", "精选绘画课程", drawing);
        teacher(b, wang, "绘画", "美院毕业, 擅长水彩");
    }

    private static void banner(Backend b, String intro, String link, Color color) {
        JSONObject o = b.obj("selection_banner");
        o.put("image_url", b.store(image(color)));
        o.put("link_url", link);
        o.put("intro", intro);
        b.table("banner").put(o.getInteger("id"), o);
    }

    private static void theme(Backend b, String title, String subtitle, String intro, JSONArray courseIds) {
        JSONObject o = b.obj("selection_theme");
        o.put("title", title);
        o.put("subtitle", subtitle);
        o.put("image_url", b.store(image(Color.GRAY)));
        o.put("intro", intro);
        o.put("course_ids", courseIds);
        b.table("selection").put(o.getInteger("id"), o);
    }

    private static void teacher(Backend b, JSONObject user, String tag, String intro) {
        JSONObject o = b.obj("selection_teacher");
        o.put("user_id", user.getInteger("id"));
        o.put("tag_name", tag);
        o.put("intro", intro);
        b.table("selection").put(o.getInteger("id"), o);
    }

    /** 一张单色的小图 */
    private static byte[] image(Color color) {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }
}
