/*
 * Keeps each order as one mutable JSON row in the in-memory table "order", which the route
 * handlers move through wait_pay, paid, refund and completed; move() stamps updated_at and flags
 * the other side unread. Money stays inside this process as wallet rows: a paid lesson adds its
 * share to the teacher's balance, and an agreed refund adds refund_amount to the student's.
 * booked() builds orders directly in a chosen status for setup, without the request checks the
 * routes make.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in: orders (server-api.md §3 H, §4.2). Each row of table "order" is
 * the whole object the client reads, for both its student (owner) and its teacher
 * (obj_type_details.teacher_uid): course orders with their order_course details, frozen
 * course_snapshot and one sub_order a lesson; coupon orders (obj_coupon). Money in fen: a course
 * order is paid into the platform (Pays), each lesson the student pays goes to the teacher's
 * wallet, a refund gives the student back what no lesson has taken. Also the order comments, the
 * coupon offers of the campaign pages (table "coupon") and the 88 trial course.
 */
public class Orders {

    /** 红包最多抵扣到的最低支付金额(分) */
    static final int MINIMUM_AMOUNT = 1;
    /** 88 体验课评价后的奖励红包(分) */
    static final int EXPERIENCE_BONUS = 1000;

    static void register(Backend b) {
        // 预约确认: 只有已上线的课程, 且该授课方式有价格
        b.route("GET", "/order/course/confirm", r -> {
            r.me();
            JSONObject c = bookable(b, r.getInt("course_id", 0));
            int total = price(c, r.get("teach_method")) * c.getIntValue("lesson_count");
            int actual = Math.round(total * c.getFloatValue("discount"));
            JSONObject cc = b.obj("course_confirm");
            cc.put("actual_amount", actual);
            cc.put("save_amount", total - actual);
            cc.put("minimum_amount", Math.min(actual, MINIMUM_AMOUNT));
            cc.put("teach_method", r.get("teach_method"));
            cc.put("course", Courses.view(b, c, r.user));
            return cc;
        });
        b.route("POST", "/order/create", r -> {
            JSONObject me = r.me();
            JSONObject c = bookable(b, r.getInt("course_id", 0));
            if (c.getIntValue("owner") == me.getIntValue("id")) throw new Backend.Fail(400, "不能预约自己的课程");
            String mode = r.get("teach_method");
            int total = price(c, mode) * c.getIntValue("lesson_count");
            int actual = Math.round(total * c.getFloatValue("discount"));
            JSONObject o = newCourseOrder(b, me, c, mode, c.getIntValue("lesson_count"));
            int bonusId = r.getInt("user_bonus_id", 0);
            JSONObject bonus = usableBonus(b, me, bonusId);
            if (bonus != null) {
                actual = Math.max(Math.min(actual, MINIMUM_AMOUNT), actual - bonus.getIntValue("amount"));
                o.getJSONObject("obj_type_details").put("user_bonus_id", bonusId);
                o.getJSONObject("obj_type_details").put("user_bonus_obj", bonus);
            }
            o.put("actual_amount", actual);
            o.put("save_amount", total - actual);
            return Backend.list(o);
        });
        // 我想学 / 我想教: 我作为学生 / 老师的课程订单, offset = 已有条数; 一门课的订单: offset = 上一页最后的订单 id
        b.route("GET", "/order/i_want_learn", r -> {
            JSONObject me = r.me();
            return orders(b, r, o -> isStudent(o, me), false);
        });
        b.route("GET", "/order/i_want_teach", r -> {
            JSONObject me = r.me();
            return orders(b, r, o -> isParty(o, me) && !isStudent(o, me), false);
        });
        b.route("GET", "/order/course_orders", r -> {
            JSONObject me = r.me();
            int course = r.getInt("course_id", 0);
            return orders(b, r, o -> isParty(o, me) && !isStudent(o, me) && o.getIntValue("obj_id") == course, true);
        });
        // 已读: 清除我这一方的未读标记
        b.route("GET", "/order/read/{id}", r -> {
            JSONObject o = b.table("order").get(r.id);
            if (o == null || !isParty(o, r.me())) throw new Backend.Fail(404, "订单不存在");
            o.put(isStudent(o, r.me()) ? "student_unread_flag" : "teacher_unread_flag", false);
            return Backend.list(o);
        });
        b.route("POST", "/order/update_course_order", r -> {
            JSONObject me = r.me();
            JSONObject o = bySerial(b, me, r.get("serial_no"));
            String action = r.get("action_type");
            String status = o.getString("status"), sub = o.getString("sub_status");
            boolean student = isStudent(o, me);
            if (student && "cancelOrder".equals(action) && "wait_pay".equals(status)) {
                move(b, o, "completed", "completed_cancel_order", true);
            } else if (student && "applyRefund".equals(action) && "paid".equals(status)) {
                JSONObject snap = o.getJSONObject("obj_type_details").getJSONObject("course_snapshot_obj");
                if (!"any".equals(snap.getString("refund_cond")) && !"true".equals(snap.getString("zero_safe"))) {
                    throw new Backend.Fail(1, "该课程不支持退款");
                }
                askRefund(b, o);
            } else if (student && "cancelApplyRefund".equals(action) && "refund_wait_refund".equals(sub)) {
                o.put("refund_amount", 0);
                o.getJSONObject("obj_type_details").put("refund_lesson_count", "0");
                move(b, o, "paid", "", true);
            } else if (!student && "agreeApplyRefund".equals(action) && "refund_wait_refund".equals(sub)) {
                JSONObject w = Wallet.wallet(b, b.users.get(o.getIntValue("owner")));
                w.put("balance", w.getIntValue("balance") + o.getIntValue("refund_amount"));
                move(b, o, "completed", "completed_agree_refund", false);
            } else if (!student && "refuseApplyRefund".equals(action) && "refund_wait_refund".equals(sub)) {
                move(b, o, "refund", "refund_xxc_involved", false);
            } else {
                throw new Backend.Fail(409, "订单状态已改变，请刷新");
            }
            return Backend.list(o);
        });
        // 课时: 老师确认已授课, 学生确认上课并支付该课时
        b.route("POST", "/order/update_course_suborder", r -> {
            JSONObject me = r.me();
            String serial = r.get("serial_no");
            if (serial == null || !serial.contains("-")) throw new Backend.Fail(404, "课时不存在");
            JSONObject o = bySerial(b, me, serial.substring(0, serial.lastIndexOf('-')));
            JSONObject lesson = null;
            for (Object x : o.getJSONArray("sub_orders")) {
                if (serial.equals(((JSONObject) x).getString("serial_no"))) lesson = (JSONObject) x;
            }
            if (lesson == null) throw new Backend.Fail(404, "课时不存在");
            if (!"paid".equals(o.getString("status"))) throw new Backend.Fail(409, "订单状态已改变，请刷新");
            String action = r.get("action_type");
            if ("taughtLesson".equals(action) && !isStudent(o, me) && "initial".equals(lesson.getString("status"))) {
                lesson.put("status", "taught");
                lesson.put("canTaught", false);
                lesson.put("updated_at", b.now());
                move(b, o, "paid", "", false);
            } else if ("payLesson".equals(action) && isStudent(o, me) && "taught".equals(lesson.getString("status"))) {
                payLesson(b, o, lesson);
                move(b, o, "paid", "", true);
            } else if ("payLesson".equals(action)) {
                throw new Backend.Fail(409, "老师确认授课后才能支付该课时");
            } else {
                throw new Backend.Fail(409, "课时状态已改变，请刷新");
            }
            return Backend.list(finishIfDone(b, o) ? o : lesson);
        });
        // 全额支付: 活动课程, 已有授过的课时
        b.route("POST", "/order/pay_all_course_suborder", r -> {
            JSONObject me = r.me();
            JSONObject o = bySerial(b, me, r.get("serial_no"));
            if (!isStudent(o, me) || !"paid".equals(o.getString("status"))
                    || !o.getJSONObject("obj_type_details").getBooleanValue("is_act_0723_course")) {
                throw new Backend.Fail(409, "该订单不能全额支付");
            }
            boolean taught = false;
            for (Object x : o.getJSONArray("sub_orders")) taught |= "taught".equals(((JSONObject) x).getString("status"));
            if (!taught) throw new Backend.Fail(409, "老师确认授课后才能全额支付");
            for (Object x : o.getJSONArray("sub_orders")) {
                if (!"completed".equals(((JSONObject) x).getString("status"))) payLesson(b, o, (JSONObject) x);
            }
            finishIfDone(b, o);
            return Backend.list(o);
        });
        // 订单评价: 完成的课时或已成交的订单, 一单一次
        b.route("POST", "/comment/order", r -> {
            JSONObject me = r.me();
            JSONObject o = bySerial(b, me, r.get("order_serial_no"));
            if (!isStudent(o, me) || !o.getBooleanValue("canEvaluation")) throw new Backend.Fail(409, "该订单不能评价");
            String content = r.get("content");
            if (content == null || content.trim().length() < 20) throw new Backend.Fail(400, "评价内容不能少于20字");
            JSONObject cm = b.obj("order_comment");
            cm.put("owner", me.getIntValue("id"));
            cm.put("owner_nickname", me.getString("nickname"));
            cm.put("owner_icon_url", me.getString("icon_url"));
            cm.put("order_id", o.getIntValue("id"));
            cm.put("course_id", o.getJSONObject("obj_type_details").getIntValue("course_id"));
            cm.put("receiver", o.getJSONObject("obj_type_details").getIntValue("teacher_uid"));
            cm.put("content", content.trim());
            for (String s : new String[]{"express", "affinity", "professional", "richness", "benefits", "helpful"}) {
                int v = r.getInt(s + "_score", 0);
                if (v < 1 || v > 5) throw new Backend.Fail(400, "请评分");
                cm.put(s + "_score", v);
            }
            cm.put("updated_at", b.now());
            b.table("order_comment").put(cm.getInteger("id"), cm);
            o.put("commented", true);
            o.put("canEvaluation", false);
            for (Object x : o.getJSONArray("sub_orders")) ((JSONObject) x).put("canEvaluation", false);
            if (o.getBooleanValue("is_88_experience_course_order")) {
                Wallet.grantBonus(b, me, EXPERIENCE_BONUS, "体验课评价奖励", "预约课程时抵扣", 30);
                o.put("canSentBonus", true);
            }
            move(b, o, o.getString("status"), o.getString("sub_status"), true);
            return Backend.list(o);
        });
        // 88 红包分享: 可分享的订单, 一单一个分享
        b.route("POST", "/bonus/sent_88_bonus", r -> {
            JSONObject me = r.me();
            JSONObject o = b.table("order").get(r.getInt("order_id", 0));
            if (o == null || !isStudent(o, me)) throw new Backend.Fail(404, "订单不存在");
            if (!o.getBooleanValue("canSentBonus")) throw new Backend.Fail(409, "该订单没有可分享的红包");
            for (JSONObject s : b.table("sent_bonus").values()) {
                if (s.getIntValue("order_id") == o.getIntValue("id")) return Backend.list(s);
            }
            JSONObject s = b.obj("sent_bonus");
            s.put("order_id", o.getIntValue("id"));
            s.put("owner", me.getIntValue("id"));
            b.table("sent_bonus").put(s.getInteger("id"), s);
            return Backend.list(s);
        });
        // 活动页的优惠券
        b.route("GET", "/order/coupon/confirm", r -> {
            r.me();
            JSONObject coupon = coupon(b, r.getInt("coupon_id", 0));
            JSONObject cc = b.obj("coupon_confirm");
            cc.put("actual_amount", coupon.getIntValue("price"));
            cc.put("save_amount", 0);
            cc.put("minimum_amount", Math.min(coupon.getIntValue("price"), MINIMUM_AMOUNT));
            cc.put("coupon", coupon);
            return cc;
        });
        b.route("POST", "/order/create_coupon_order", r -> {
            JSONObject me = r.me();
            JSONObject coupon = coupon(b, r.getInt("coupon_id", 0));
            JSONObject o = newOrder(b, me, "obj_coupon", coupon.getIntValue("id"));
            int actual = coupon.getIntValue("price");
            int bonusId = r.getInt("userBonus_id", 0);
            JSONObject bonus = usableBonus(b, me, bonusId);
            if (bonus != null) {
                actual = Math.max(Math.min(actual, MINIMUM_AMOUNT), actual - bonus.getIntValue("amount"));
                o.put("user_bonus_id", bonusId);
            }
            o.put("actual_amount", actual);
            o.put("save_amount", coupon.getIntValue("price") - actual);
            b.table("order").put(o.getInteger("id"), o);
            return Backend.list(o);
        });
        // 88 体验课: 每人一次, 平台付费, 直接进入学习中(一个课时)
        b.route("POST", "/experiences/88_course", r -> {
            JSONObject me = r.me();
            for (JSONObject o : b.table("order").values()) {
                if (o.getIntValue("owner") == me.getIntValue("id") && o.getBooleanValue("is_88_experience_course_order")) {
                    throw new Backend.Fail(409, "您已体验过88元体验课");
                }
            }
            JSONObject c = bookable(b, r.getInt("course_id", 0));
            if (c.getIntValue("owner") == me.getIntValue("id")) throw new Backend.Fail(400, "不能预约自己的课程");
            JSONObject o = newCourseOrder(b, me, c, firstMode(c), 1);
            o.put("is_88_experience_course_order", true);
            o.put("actual_amount", 0);
            o.put("save_amount", 0);
            paid(b, o);
            return Backend.list(o);
        });
    }

    /**
     * A course order of this student as booked through the app in the course's first lesson mode
     * at its price, brought to this status (wait_pay; paid; refund: asked before any lesson;
     * completed: every lesson paid), unread by both sides.
     */
    static JSONObject booked(Backend b, JSONObject student, JSONObject c, String status) {
        String mode = firstMode(c);
        JSONObject o = newCourseOrder(b, student, c, mode, c.getIntValue("lesson_count"));
        int total = c.getIntValue(mode + "_price") * c.getIntValue("lesson_count");
        o.put("actual_amount", Math.round(total * c.getFloatValue("discount")));
        o.put("save_amount", total - o.getIntValue("actual_amount"));
        if (!"wait_pay".equals(status)) paid(b, o);
        if ("refund".equals(status)) askRefund(b, o);
        if ("completed".equals(status)) {
            for (Object x : o.getJSONArray("sub_orders")) payLesson(b, o, (JSONObject) x);
            finishIfDone(b, o);
        }
        o.put("student_unread_flag", true);
        o.put("teacher_unread_flag", true);
        return o;
    }

    /** The first lesson mode the course offers, in the order the 88 trial takes them. */
    private static String firstMode(JSONObject c) {
        for (String m : new String[]{"student_visit", "consult", "teacher_visit", "internet"}) {
            if (c.getInteger(m + "_price") != null) return m;
        }
        return null;
    }

    /** The student asks for a refund: what no lesson has taken, for the lessons not completed. */
    private static void askRefund(Backend b, JSONObject o) {
        JSONObject d = o.getJSONObject("obj_type_details");
        o.put("refund_amount", o.getIntValue("actual_amount") - o.getIntValue("released"));
        d.put("refund_lesson_count", String.valueOf(d.getJSONObject("course_snapshot_obj").getIntValue("lesson_count")
                - d.getIntValue("completed_lesson_count")));
        move(b, o, "refund", "refund_wait_refund", true);
    }

    /** Course orders that are mine in this way, newest first, of the asked status, one page. */
    private static List<JSONObject> orders(Backend b, Backend.Request r, Predicate<JSONObject> mine, boolean cursor) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject o : b.table("order").values()) {
            if ("obj_course".equals(o.getString("obj_type")) && mine.test(o)
                    && (r.get("status") == null || r.get("status").equals(o.getString("status")))) {
                all.add(0, o);
            }
        }
        return cursor ? Backend.pageAfterId(all, r) : Backend.pageAfterCount(all, r);
    }

    /** A published course by id, or the refusal the client toasts. */
    private static JSONObject bookable(Backend b, int id) throws Backend.Fail {
        JSONObject c = b.table("course").get(id);
        if (c == null) throw new Backend.Fail(404, "课程不存在");
        if (!"publish".equals(c.getString("submit_status"))) throw new Backend.Fail(409, "该课程暂不可预约");
        return c;
    }

    private static int price(JSONObject c, String mode) throws Backend.Fail {
        Integer p = mode == null ? null : c.getInteger(mode + "_price");
        if (p == null) throw new Backend.Fail(400, "请选择授课方式");
        return p;
    }

    private static JSONObject coupon(Backend b, int id) throws Backend.Fail {
        JSONObject c = b.table("coupon").get(id);
        if (c == null) throw new Backend.Fail(404, "优惠券不存在");
        return c;
    }

    /** A coupon on sale from a campaign page (what an operator sets up; a test's own call here). */
    public static JSONObject couponOffer(Backend b, int price, int amount, String describe, int days) {
        synchronized (b) {
            JSONObject c = b.obj("coupon");
            c.put("price", price);
            c.put("amount", amount);
            c.put("describe", describe);
            c.put("usage", describe);
            c.put("activity_url", "");
            c.put("duration", days);
            b.table("coupon").put(c.getInteger("id"), c);
            return c;
        }
    }

    private static JSONObject newOrder(Backend b, JSONObject student, String objType, int objId) {
        JSONObject o = b.obj("order");
        o.put("serial_no", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", o.getIntValue("id")));
        o.put("owner", student.getString("id"));
        o.put("student_obj", student);
        o.put("status", "wait_pay");
        o.put("sub_status", "");
        o.put("obj_type", objType);
        o.put("obj_id", String.valueOf(objId));
        o.put("refund_amount", 0);
        o.put("student_unread_flag", false);
        o.put("teacher_unread_flag", false);
        o.put("canEvaluation", false);
        o.put("canSentBonus", false);
        o.put("is_88_experience_course_order", false);
        o.put("updated_at", o.getString("created_at"));
        return o;
    }

    /** A course order waiting to be paid, with the course frozen as it is now. */
    private static JSONObject newCourseOrder(Backend b, JSONObject student, JSONObject c, String mode, int lessons) {
        JSONObject o = newOrder(b, student, "obj_course", c.getIntValue("id"));
        JSONObject teacher = b.users.get(c.getIntValue("owner"));
        JSONObject snap = b.obj("course_snapshot");
        snap.put("course_id", c.getString("id"));
        for (String k : new String[]{"title", "classmate_type", "detail_address", "cover_url", "owner", "plan", "period",
                "discount", "refund_cond", "zero_safe", "teacher_visit_price", "student_visit_price", "consult_price", "internet_price"}) {
            snap.put(k, c.get(k));
        }
        snap.put("owner_nickname", teacher.getString("nickname"));
        snap.put("owner_icon_url", teacher.getString("icon_url"));
        snap.put("lesson_count", lessons);
        JSONObject d = b.obj("order_course");
        d.put("order_id", o.getString("id"));
        d.put("course_id", c.getIntValue("id"));
        d.put("teacher_uid", c.getIntValue("owner"));
        d.put("course_snapshot_id", snap.getString("id"));
        d.put("course_snapshot_obj", snap);
        d.put("teach_method", mode);
        d.put("student_phone", student.getJSONObject("account_phone").getString("national_number"));
        d.put("teacher_phone", teacher.getJSONObject("account_phone").getString("national_number"));
        d.put("completed_lesson_count", "0");
        d.put("refund_lesson_count", "0");
        d.put("is_act_0723_course", c.getBooleanValue("is_act_0723_course"));
        d.put("user_bonus_id", 0);
        o.put("obj_type_details", d);
        o.put("sub_orders", new JSONArray());
        b.table("order").put(o.getInteger("id"), o);
        return o;
    }

    /** The order of this serial number where I am its student or its teacher. */
    private static JSONObject bySerial(Backend b, JSONObject me, String serial) throws Backend.Fail {
        for (JSONObject o : b.table("order").values()) {
            if (o.getString("serial_no").equals(serial) && isParty(o, me)) return o;
        }
        throw new Backend.Fail(404, "订单不存在");
    }

    static boolean isStudent(JSONObject o, JSONObject me) {
        return o.getIntValue("owner") == me.getIntValue("id");
    }

    private static boolean isParty(JSONObject o, JSONObject me) {
        JSONObject d = o.getJSONObject("obj_type_details");
        return isStudent(o, me) || d != null && d.getIntValue("teacher_uid") == me.getIntValue("id");
    }

    /** A transition by one side: the other side has news. */
    private static void move(Backend b, JSONObject o, String status, String sub, boolean byStudent) {
        o.put("status", status);
        o.put("sub_status", sub);
        o.put("updated_at", b.now());
        o.put(byStudent ? "teacher_unread_flag" : "student_unread_flag", true);
    }

    /** The paid transition (Pays, the trial): a course order gets its lessons, a coupon order its coupon. */
    static void paid(Backend b, JSONObject o) {
        JSONObject student = b.users.get(o.getIntValue("owner"));
        if ("obj_coupon".equals(o.getString("obj_type"))) {
            JSONObject offer = b.table("coupon").get(o.getIntValue("obj_id"));
            Wallet.grantCoupon(b, student, offer.getIntValue("amount"), offer.getString("describe"), offer.getString("usage"),
                    offer.getIntValue("duration"), 1);
            useBonus(b, o.getIntValue("user_bonus_id"));
            move(b, o, "completed", "completed_smooth", true);
            return;
        }
        JSONObject d = o.getJSONObject("obj_type_details");
        useBonus(b, d.getIntValue("user_bonus_id"));
        int lessons = d.getJSONObject("course_snapshot_obj").getIntValue("lesson_count");
        JSONArray subs = new JSONArray();
        for (int i = 1; i <= lessons; i++) {
            JSONObject s = b.obj("sub_order");
            s.put("serial_no", o.getString("serial_no") + "-" + String.format("%02d", i));
            s.put("status", "initial");
            s.put("updated_at", s.getString("created_at"));
            s.put("canTaught", true);
            s.put("canEvaluation", false);
            subs.add(s);
        }
        o.put("sub_orders", subs);
        move(b, o, "paid", "", true);
    }

    /** The red packet the student chose (0: none), or the refusal the client toasts. */
    private static JSONObject usableBonus(Backend b, JSONObject me, int id) throws Backend.Fail {
        if (id == 0) return null;
        JSONObject bonus = b.table("user_bonus").get(id);
        if (bonus == null || bonus.getIntValue("owner") != me.getIntValue("id") || !"active".equals(bonus.getString("status"))) {
            throw new Backend.Fail(400, "红包不可用");
        }
        return bonus;
    }

    private static void useBonus(Backend b, int id) {
        JSONObject bonus = b.table("user_bonus").get(id);
        if (bonus != null) bonus.put("status", "used");
    }

    /** The student pays one taught (or, by full pay, any) lesson: its share goes to the teacher. */
    private static void payLesson(Backend b, JSONObject o, JSONObject lesson) {
        JSONArray subs = o.getJSONArray("sub_orders");
        int n = subs.size(), total = o.getIntValue("actual_amount");
        int share = subs.indexOf(lesson) == n - 1 ? total - total / n * (n - 1) : total / n;
        JSONObject d = o.getJSONObject("obj_type_details");
        JSONObject w = Wallet.wallet(b, b.users.get(d.getIntValue("teacher_uid")));
        w.put("balance", w.getIntValue("balance") + share);
        lesson.put("status", "completed");
        lesson.put("canTaught", false);
        lesson.put("canEvaluation", !o.getBooleanValue("commented"));
        lesson.put("updated_at", b.now());
        d.put("completed_lesson_count", String.valueOf(Integer.parseInt(d.getString("completed_lesson_count")) + 1));
        o.put("released", o.getIntValue("released") + share);// 老师已得的金额
        o.put("canEvaluation", !o.getBooleanValue("commented"));
    }

    /** The order completes when its last lesson is paid. */
    private static boolean finishIfDone(Backend b, JSONObject o) {
        for (Object x : o.getJSONArray("sub_orders")) {
            if (!"completed".equals(((JSONObject) x).getString("status"))) return false;
        }
        move(b, o, "completed", "completed_smooth", true);
        return true;
    }
}
