package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in: the message centre, made from what happens here: new fans are the
 * follows of me not yet cleared (Follows' is_new), new orders those of table "order" with my
 * unread flag (student_unread_flag as owner, teacher_unread_flag as the course's teacher). Also the
 * order lookup a push opens (order/show).
 */
class Messages {

    static void register(Backend b) {
        b.route("GET", "/messages/mine", r -> {
            JSONObject me = r.me();
            JSONObject m = b.obj("message_center");
            int fans = 0;
            String last = null;
            for (JSONObject rel : b.table("relation").values()) {
                if (rel.getIntValue("followed") == me.getIntValue("id") && rel.getBooleanValue("is_new")) {
                    fans++;
                    last = b.users.get(rel.getInteger("follower")).getString("nickname");
                }
            }
            m.put("new_fans_count", fans);
            m.put("new_fans_tip", fans == 0 ? "" : last + (fans > 1 ? "等" + fans + "人" : "") + "关注了你");
            int student = 0, teacher = 0;
            for (JSONObject o : b.table("order").values()) {
                if (o.getIntValue("owner") == me.getIntValue("id") && o.getBooleanValue("student_unread_flag")) student++;
                if (teacher(o) == me.getIntValue("id") && o.getBooleanValue("teacher_unread_flag")) teacher++;
            }
            m.put("new_student_order_count", student);
            m.put("new_teacher_order_count", teacher);
            return Backend.list(m);
        });
        // 清除未读: 新粉丝 / 新订单
        b.route("GET", "/messages/clear_unread", r -> {
            JSONObject me = r.me();
            if ("true".equals(r.get("is_clear_new_fans"))) {
                for (JSONObject rel : b.table("relation").values()) {
                    if (rel.getIntValue("followed") == me.getIntValue("id")) rel.put("is_new", false);
                }
            }
            return null;
        });
        b.route("GET", "/messages/my_new_fans", r -> Follows.list(b, r, "followed", "follower", true));
        // 订单详情: 学生或老师本人可看
        b.route("GET", "/order/show", r -> {
            JSONObject me = r.me();
            for (JSONObject o : b.table("order").values()) {
                if (o.getString("serial_no").equals(r.get("serial_no"))
                        && (o.getIntValue("owner") == me.getIntValue("id") || teacher(o) == me.getIntValue("id"))) {
                    return Backend.list(o);
                }
            }
            throw new Backend.Fail(404, "订单不存在");
        });
    }

    static int teacher(JSONObject order) {
        JSONObject details = order.getJSONObject("obj_type_details");
        return details == null ? 0 : details.getIntValue("teacher_uid");
    }
}
