package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Part of the backend stand-in: paying an order (server-api.md §5). POST /pays answers a pay
 * (table "pay": method, amount still to collect, internal = the part from the balance, sdk_oid,
 * order_id, owner, status wait/paid): all from the balance (method internal, confirmed by
 * /pays/use_internal_pay), or the rest by the chosen channel. A channel's pay is paid only when the
 * billing service says so: Alipay's notify (POST /pays/notify, which the Alipay stand-in sends once
 * a test set it to answer paid) or the client's /pays/finish after the WeChat or UnionPay SDK
 * answered success. Also the wallet row the balance is taken from: table "wallet" by user id with
 * balance (fen) and password, as the wallet's own part keeps it (GET /wallets/mine here too).
 */
public class Pays {

    static void register(Backend b) {
        b.route("GET", "/wallets/mine", r -> Backend.list(view(b, r.me())));
        b.route("POST", "/pays", r -> {
            JSONObject me = r.me();
            JSONObject o = null;
            for (JSONObject x : b.table("order").values()) {
                if (x.getString("serial_no").equals(r.get("order_number")) && Orders.isStudent(x, me)) o = x;
            }
            if (o == null) throw new Backend.Fail(404, "订单不存在");
            if (!"wait_pay".equals(o.getString("status"))) throw new Backend.Fail(409, "订单状态已改变，请刷新");
            int due = o.getIntValue("actual_amount"), internal = 0;
            if ("true".equals(r.get("use_internal"))) {
                int balance = wallet(b, me).getIntValue("balance");
                if (balance > 0) {
                    checkPassword(b, me, r.get("wallet_password"));
                    internal = Math.min(balance, due);
                }
            }
            String method = r.get("source");
            if (internal == due) {
                method = "internal";
            } else if (!"alipay".equals(method) && !"wxpay_app".equals(method) && !"upmp".equals(method)) {
                throw new Backend.Fail(400, "请选择支付方式");
            }
            JSONObject p = b.obj("pay");
            p.put("method", method);
            p.put("amount", due - internal);
            p.put("internal", internal);
            p.put("owner", me.getIntValue("id"));
            p.put("order_id", o.getIntValue("id"));
            p.put("status", "wait");
            String oid = "P" + o.getString("serial_no") + p.getIntValue("id");
            // 微信的 sdk_oid 是客户端 WxpayHelper 读的 JSON
            p.put("sdk_oid", "wxpay_app".equals(method)
                    ? "{\"appid\":\"wx\",\"partnerid\":\"1\",\"prepayid\":\"" + oid + "\",\"package\":\"Sign=WXPay\","
                    + "\"noncestr\":\"" + p.getIntValue("id") + "\",\"timestamp\":\"" + System.currentTimeMillis() / 1000 + "\",\"sign\":\"\"}"
                    : oid);
            JSONObject extra = b.obj("pay_extra_info");
            extra.put("product_desc", "obj_coupon".equals(o.getString("obj_type")) ? "学学看优惠券" : "学学看课程");
            extra.put("notify_url", "http://127.0.0.1:" + Backend.PORT + "/pays/notify.json");
            p.put("extra_info", extra);
            b.table("pay").put(p.getInteger("id"), p);
            return Backend.list(p);
        });
        b.route("POST", "/pays/use_internal_pay", r -> {
            JSONObject p = myPay(b, r);
            if (!"internal".equals(p.getString("method"))) throw new Backend.Fail(400, "支付方式错误");
            return Backend.list(complete(b, p));
        });
        b.route("POST", "/pays/finish", r -> {
            JSONObject p = myPay(b, r);
            if ("alipay".equals(p.getString("method")) && !"paid".equals(p.getString("status"))) {
                throw new Backend.Fail(1, "支付未完成");
            }
            return Backend.list(complete(b, p));
        });
        // 付款渠道的异步通知(支付宝 notify_url): 不需登录
        b.route("POST", "/pays/notify", r -> {
            JSONObject p = null;
            for (JSONObject x : b.table("pay").values()) {
                if (x.getString("sdk_oid").equals(r.get("out_trade_no"))) p = x;
            }
            if (p == null) throw new Backend.Fail(404, "支付不存在");
            if (!"TRADE_SUCCESS".equals(r.get("trade_status"))) throw new Backend.Fail(1, "支付未完成");
            return Backend.list(complete(b, p));
        });
    }

    private static JSONObject myPay(Backend b, Backend.Request r) throws Backend.Fail {
        JSONObject p = b.table("pay").get(r.getInt("pay_id", 0));
        if (p == null || p.getIntValue("owner") != r.me().getIntValue("id")) throw new Backend.Fail(404, "支付不存在");
        return p;
    }

    /** The pay is done: the balance part is taken, a recharge goes into the wallet, an order is paid. */
    private static JSONObject complete(Backend b, JSONObject p) throws Backend.Fail {
        JSONObject o = b.table("order").get(p.getIntValue("order_id"));
        if ("paid".equals(p.getString("status"))) return o;
        JSONObject w = wallet(b, b.users.get(p.getIntValue("owner")));
        if (w.getIntValue("balance") < p.getIntValue("internal")) throw new Backend.Fail(2, "余额不足");
        if (!"wait_pay".equals(o.getString("status"))) throw new Backend.Fail(409, "订单状态已改变，请刷新");
        p.put("status", "paid");
        w.put("balance", w.getIntValue("balance") - p.getIntValue("internal"));
        if ("obj_recharge".equals(o.getString("obj_type"))) {
            w.put("balance", w.getIntValue("balance") + p.getIntValue("amount"));
            o.put("status", "completed");
            o.put("sub_status", "completed_smooth");
        } else {
            Orders.paid(b, o);
        }
        return o;
    }

    /** The wallet row of a user (made on first use): balance in fen, payment password or none. */
    public static JSONObject wallet(Backend b, JSONObject user) {
        Map<Integer, JSONObject> t = b.table("wallet");
        return t.computeIfAbsent(user.getIntValue("id"), id -> {
            JSONObject w = b.obj("my_wallet");
            w.put("balance", 0);
            return w;
        });
    }

    /** my_wallet as the client reads it; the password never leaves. */
    private static JSONObject view(Backend b, JSONObject user) {
        JSONObject w = wallet(b, user);
        JSONObject v = b.obj("my_wallet");
        v.put("id", w.getIntValue("id"));
        v.put("balance", w.getIntValue("balance"));
        v.put("is_set_password", w.getString("password") != null);
        for (String kind : new String[]{"bonus", "coupon"}) {
            int count = 0, total = 0;
            for (JSONObject x : b.table("user_" + kind).values()) {
                if (x.getIntValue("owner") != user.getIntValue("id") || !"active".equals(x.getString("status"))) continue;
                count++;
                total += "bonus".equals(kind) ? x.getIntValue("amount") : x.getJSONObject("coupon_obj").getIntValue("amount");
            }
            v.put(kind + "_active_count", count);
            v.put(kind + "_total_amount", total);
        }
        return v;
    }

    private static void checkPassword(Backend b, JSONObject user, String pwd) throws Backend.Fail {
        String set = wallet(b, user).getString("password");
        if (set == null) throw new Backend.Fail(1, "请先设置支付密码");
        if (!set.equals(pwd)) throw new Backend.Fail(1, "支付密码错误");
    }
}
