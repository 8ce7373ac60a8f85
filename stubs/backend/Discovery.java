package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Part of the backend stand-in: finding courses (search with its filters and sort orders, a
 * teacher's course summaries), course comments with their counts and scores, and bookmarks.
 * Table "comment" holds order_comment rows, table "bookmark" rows {user, course}.
 * Lists are newest first; search pages skip offset items, the others take offset as the id of
 * the last item shown (server-api.md §1.6).
 */
class Discovery {

    static void register(Backend b) {
        b.route("GET", "/search/course", r -> search(b, r));
        // 老师主页的课程: 上线与暂停招生的
        b.route("GET", "/courses/summary/with_user_id/{id}", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : b.table("course").values()) {
                String status = c.getString("submit_status");
                if (c.getIntValue("owner") == r.id && ("publish".equals(status) || "pause".equals(status))) rows.add(0, c);
            }
            JSONArray out = new JSONArray();
            for (JSONObject c : Backend.pageAfterId(rows, r)) out.add(summary(b, c));
            return out;
        });
        b.route("GET", "/comment/course_comment", r -> {
            String type = r.get("type") == null ? "all" : r.get("type");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : b.table("comment").values()) {
                if (m.getIntValue("course_id") == r.getInt("course_id", 0) && ("all".equals(type) || type.equals(kind(m)))) rows.add(0, m);
            }
            JSONArray out = new JSONArray();
            for (JSONObject m : Backend.pageAfterId(rows, r)) out.add(commentView(b, m));
            return out;
        });
        b.route("POST", "/comment/course", r -> {
            JSONObject c = b.table("course").get(r.getInt("course_id", 0));
            if (c == null) throw new Backend.Fail(404, "课程不存在");
            return Backend.list(comment(b, r.me(), c, r, 0));
        });
        b.route("GET", "/courses/bookmarks", r -> {
            JSONObject me = r.me();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : b.table("bookmark").values()) {
                if (m.getIntValue("user") == me.getIntValue("id") && b.table("course").containsKey(m.getInteger("course"))) rows.add(0, m);
            }
            JSONArray out = new JSONArray();
            for (JSONObject m : Backend.pageAfterId(rows, r)) out.add(bookmarkView(b, m, me));
            return out;
        });
        b.route("POST", "/courses/bookmarks", r -> {
            JSONObject me = r.me();
            JSONObject c = b.table("course").get(r.getInt("course_id", 0));
            if (c == null) throw new Backend.Fail(404, "课程不存在");
            JSONObject m = bookmark(b, me, c);
            if (m == null) {
                m = b.obj("bookmark_course");
                m.put("user", me.getIntValue("id"));
                m.put("course", c.getIntValue("id"));
                b.table("bookmark").put(m.getInteger("id"), m);
                countBookmarks(b, c);
            }
            return Backend.list(bookmarkView(b, m, me));
        });
        // 路径中的是课程 id
        b.route("DELETE", "/courses/bookmarks/{id}", r -> {
            JSONObject me = r.me();
            JSONObject c = b.table("course").get(r.id);
            JSONObject m = c == null ? null : bookmark(b, me, c);
            if (m == null) throw new Backend.Fail(404, "没有收藏该课程");
            b.table("bookmark").remove(m.getInteger("id"));
            countBookmarks(b, c);
            return Backend.list(bookmarkView(b, m, me));
        });
    }

    /** A course as the lists of course summaries show it (a teacher's courses, a theme's). */
    static JSONObject summary(Backend b, JSONObject c) {
        JSONObject s = new JSONObject(true);
        s.put("id", c.getInteger("id"));
        s.put("created_at", c.getString("created_at"));
        s.put("class_type", "course_summary");
        s.put("title", c.getString("title"));
        s.put("conver_url", cover(c));
        s.put("owner_name", b.users.get(c.getInteger("owner")).getString("nickname"));
        for (String k : new String[]{"display_price", "display_view_count", "bookmark_count", "comment_count"}) {
            s.put(k, c.getString(k));
        }
        return s;
    }

    /** The cover: the album's cover photo, else its first photo in display order, else "". */
    static String cover(JSONObject c) {
        JSONObject album = c.getJSONObject("album_obj");
        if (album == null) return "";
        if (album.getJSONObject("cover_obj") != null) return album.getJSONObject("cover_obj").getString("url");
        String first = album.getString("display_order") == null ? "" : album.getString("display_order").split(",")[0];
        for (Object p : album.getJSONArray("photos")) {
            if (String.valueOf(((JSONObject) p).getIntValue("id")).equals(first)) return ((JSONObject) p).getString("url");
        }
        return "";
    }

    // ------------------------------------------------------------------ search

    private static Object search(Backend b, Backend.Request r) {
        double[] here = latLon(r.get("location"));
        int city = r.getInt("city_id", 0), area = r.getInt("area_id", 0), subject = r.getInt("subject_id", 0);
        String keyword = r.get("keyword");
        List<String> modes = split(r.get("teach_method")), identities = split(r.get("identity")), genders = split(r.get("gender"));
        long audience = Long.parseLong(r.get("target_customer") == null ? "0" : r.get("target_customer"));
        long time = Long.parseLong(r.get("teach_time") == null ? "0" : r.get("teach_time"));

        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : b.table("course").values()) {
            if (!"publish".equals(c.getString("submit_status"))) continue;
            JSONObject v = Courses.view(b, c, r.user);
            int courseArea = c.getIntValue("area");
            if (city != 0 && courseArea / 100 != city / 100) continue;
            if (area != 0 && courseArea != area) continue;
            if (subject != 0 && !subjectIds(c).contains(subject)) continue;
            if (keyword != null && !keyword.isEmpty() && !matches(v, keyword)) continue;
            if (!modes.isEmpty() && modes.stream().noneMatch(m -> c.get(m + "_price") != null)) continue;
            if (audience != 0 && (c.getLongValue("target_customer") & audience) == 0) continue;
            if (time != 0 && (c.getLongValue("plan") & time) == 0) continue;
            if (!identities.isEmpty() && !identities.contains(v.getString("owner_identity"))) continue;
            if (!genders.isEmpty() && !genders.contains(v.getString("owner_gender"))) continue;
            v.put("distance", distance(here, latLon(c.getString("lat") + "," + c.getString("lon"))));
            found.add(v);
        }
        Comparator<JSONObject> newest = Comparator.comparingInt((JSONObject v) -> -v.getIntValue("id"));
        String way = r.get("order_way") == null ? "default" : r.get("order_way");
        Comparator<JSONObject> order;
        switch (way) {
            case "distance":
                // 没有位置的课程排在最后
                order = Comparator.comparingDouble((JSONObject v) -> v.getDoubleValue("distance") < 0 ? Double.MAX_VALUE : v.getDoubleValue("distance"));
                break;
            case "popular":
                order = Comparator.comparingInt((JSONObject v) -> -v.getIntValue("bookmark_count"))
                        .thenComparingInt(v -> -v.getIntValue("display_view_count"));
                break;
            case "evaluation":
                order = Comparator.comparingDouble((JSONObject v) -> -(v.getDoubleValue("richness_score")
                        + v.getDoubleValue("benefits_score") + v.getDoubleValue("helpful_score")))
                        .thenComparingInt(v -> -v.getIntValue("good_comment_count"));
                break;
            case "price":
                order = Comparator.comparingInt(Discovery::lowestPrice);
                break;
            default:
                order = newest;
        }
        found.sort(order.thenComparing(newest));

        JSONArray results = new JSONArray();
        for (JSONObject v : Backend.pageAfterCount(found, r)) {
            JSONObject s = new JSONObject(true);
            s.put("id", v.getIntValue("id"));
            s.put("class_type", "search_course_result");
            s.put("course_id", v.getIntValue("id"));
            s.put("course_title", v.getString("title"));
            s.put("course_owner", v.getIntValue("owner"));
            s.put("course_period", v.getIntValue("period"));
            s.put("course_view_count", v.get("display_view_count"));
            s.put("display_price", v.getString("display_price"));
            s.put("like_count", v.get("bookmark_count"));
            s.put("bookmark_count", v.get("bookmark_count"));
            s.put("comment_count", v.get("comment_count"));
            s.put("cover_url", cover(v));
            s.put("subject_name", "");
            s.put("owner_nickname", v.getString("owner_nickname"));
            s.put("owner_icon_url", v.getString("owner_icon_url"));
            s.put("distance", Math.max(0, v.getDoubleValue("distance")));
            results.add(s);
        }
        JSONObject out = new JSONObject(true);
        out.put("class_type", "search_course");
        out.put("totalCount", String.valueOf(found.size()));
        out.put("searchCourseResults", results);
        return out;
    }

    private static List<String> split(String list) {
        return list == null || list.isEmpty() ? new ArrayList<>() : Arrays.asList(list.split(","));
    }

    private static List<Integer> subjectIds(JSONObject c) {
        List<Integer> ids = new ArrayList<>();
        for (Object s : c.getJSONArray("subjects")) ids.add(((JSONObject) s).getIntValue("subject_id"));
        return ids;
    }

    private static boolean matches(JSONObject v, String keyword) {
        StringBuilder text = new StringBuilder();
        text.append(v.getString("title")).append(' ').append(v.getString("owner_nickname"));
        for (Object s : v.getJSONArray("subjects")) {
            if (((JSONObject) s).getString("subject_name") != null) text.append(' ').append(((JSONObject) s).getString("subject_name"));
        }
        return text.toString().contains(keyword.trim());
    }

    private static int lowestPrice(JSONObject c) {
        int min = Integer.MAX_VALUE;
        for (String mode : Courses.MODES) {
            if (c.get(mode + "_price") != null) min = Math.min(min, c.getIntValue(mode + "_price"));
        }
        return min;
    }

    /** "lat,lon" → {lat, lon}, or null when absent or 0,0 (no fix). */
    private static double[] latLon(String s) {
        try {
            String[] p = s.split(",");
            double lat = Double.parseDouble(p[0]), lon = Double.parseDouble(p[1]);
            return lat == 0 && lon == 0 ? null : new double[]{lat, lon};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in metres, or -1 when either place is unknown. */
    private static double distance(double[] a, double[] c) {
        if (a == null || c == null) return -1;
        double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(c[0]), dLon = Math.toRadians(c[1] - a[1]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ------------------------------------------------------------------ comments

    static final String[] TEACHER_SCORES = {"express_score", "affinity_score", "professional_score"};
    static final String[] COURSE_SCORES = {"richness_score", "benefits_score", "helpful_score"};

    /**
     * A comment of this author on this course (orderId 0 for none) from the request's content and
     * six scores; recounts the course's comments and scores and its owner's scores.
     */
    static JSONObject comment(Backend b, JSONObject author, JSONObject c, Backend.Request r, int orderId) throws Backend.Fail {
        if (c.getIntValue("owner") == author.getIntValue("id")) throw new Backend.Fail(403, "不能评论自己的课程");
        String content = r.get("content") == null ? "" : r.get("content").trim();
        if (content.length() < 20) throw new Backend.Fail(400, "评价内容不能小于20字！");
        JSONObject m = b.obj("order_comment");
        for (String s : TEACHER_SCORES) m.put(s, score(r, s));
        for (String s : COURSE_SCORES) m.put(s, score(r, s));
        m.put("owner", author.getIntValue("id"));
        m.put("order_id", orderId);
        m.put("course_id", c.getIntValue("id"));
        m.put("receiver", c.getIntValue("owner"));
        m.put("content", content);
        m.put("updated_at", m.getString("created_at"));
        b.table("comment").put(m.getInteger("id"), m);

        List<JSONObject> ofCourse = new ArrayList<>(), ofOwner = new ArrayList<>();
        for (JSONObject o : b.table("comment").values()) {
            if (o.getIntValue("course_id") == c.getIntValue("id")) ofCourse.add(o);
            if (o.getIntValue("receiver") == c.getIntValue("owner")) ofOwner.add(o);
        }
        c.put("comment_count", ofCourse.size());
        for (String k : new String[]{"good", "normal", "bad"}) {
            c.put(k + "_comment_count", (int) ofCourse.stream().filter(o -> k.equals(kind(o))).count());
        }
        for (String s : COURSE_SCORES) c.put(s, average(ofCourse, s));
        JSONArray last = new JSONArray();
        for (int i = ofCourse.size() - 1; i >= 0 && last.size() < 3; i--) last.add(commentView(b, ofCourse.get(i)));
        c.put("last_few_comment", last);
        JSONObject owner = b.users.get(c.getInteger("owner"));
        for (String s : TEACHER_SCORES) owner.put(s, average(ofOwner, s));
        return commentView(b, m);
    }

    private static int score(Backend.Request r, String key) throws Backend.Fail {
        int v = r.getInt(key, 0);
        if (v < 1 || v > 5) throw new Backend.Fail(400, "评分须在1到5之间");
        return v;
    }

    /** good (average of the six scores at least 4), normal (at least 3) or bad. */
    static String kind(JSONObject m) {
        double sum = 0;
        for (String s : TEACHER_SCORES) sum += m.getIntValue(s);
        for (String s : COURSE_SCORES) sum += m.getIntValue(s);
        return sum / 6 >= 4 ? "good" : sum / 6 >= 3 ? "normal" : "bad";
    }

    private static String average(List<JSONObject> rows, String key) {
        if (rows.isEmpty()) return "0";
        return String.format(Locale.ROOT, "%.1f", rows.stream().mapToInt(o -> o.getIntValue(key)).average().getAsDouble());
    }

    /** The comment with its author's name and picture as they are now. */
    private static JSONObject commentView(Backend b, JSONObject m) {
        JSONObject v = m.clone();
        JSONObject owner = b.users.get(m.getInteger("owner"));
        v.put("owner_nickname", owner.getString("nickname"));
        v.put("owner_icon_url", owner.getString("icon_url"));
        return v;
    }

    // ------------------------------------------------------------------ bookmarks

    static JSONObject bookmark(Backend b, JSONObject user, JSONObject c) {
        for (JSONObject m : b.table("bookmark").values()) {
            if (m.getIntValue("user") == user.getIntValue("id") && m.getIntValue("course") == c.getIntValue("id")) return m;
        }
        return null;
    }

    private static void countBookmarks(Backend b, JSONObject c) {
        c.put("bookmark_count", (int) b.table("bookmark").values().stream()
                .filter(m -> m.getIntValue("course") == c.getIntValue("id")).count());
    }

    private static JSONObject bookmarkView(Backend b, JSONObject m, JSONObject viewer) {
        JSONObject v = new JSONObject(true);
        v.put("id", m.getIntValue("id"));
        v.put("created_at", m.getString("created_at"));
        v.put("class_type", "bookmark_course");
        v.put("course", Courses.view(b, b.table("course").get(m.getInteger("course")), viewer));
        return v;
    }
}
