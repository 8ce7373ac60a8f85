package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: wallets (balance in fen, payment password), bank cards, withdrawals,
 * the payment-password code, recharge through the pays, red packets (user_bonus) and coupons
 * (user_coupon). Tables: "wallet" (by user id: balance, password), "bankcard", "withdraw", "order"
 * (recharge orders, obj_recharge), "pay" (method, amount, sdk_oid, order_id, owner, status
 * wait/paid), "user_bonus", "user_coupon" (owner, status, expires_at).
 * A pay is paid only when the billing service says so: Alipay's notify (POST /pays/notify, which
 * the Alipay stand-in sends once a test set it to answer paid) or the client's /pays/finish after
 * the UnionPay or WeChat SDK answered success.
 */
public class Wallet {

    static final String PAY_CODE_TYPE = "paypwd";

    static void register(Backend b) {
        b.route("GET", "/wallets/mine", r -> Backend.list(view(b, r.me())));
        b.route("GET", "/wallets/bankcards", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject c : b.table("bankcard").values()) {
                if (c.getIntValue("owner") == r.me().getIntValue("id")) a.add(c);
            }
            return a;
        });
        b.route("POST", "/wallets/add_bankcard", r -> {
            checkPassword(b, r.me(), r.get("wallet_password"));
            String no = r.get("card_no") == null ? "" : r.get("card_no").replace(" ", "");
            if (!no.matches("\\d{12,19}")) throw new Backend.Fail(400, "请输入有效储蓄卡卡号");
            JSONObject c = b.obj("bankcard");
            c.put("owner", r.me().getIntValue("id"));
            c.put("card_no", no);
            for (String k : new String[]{"card_owner_name", "bankname", "bank_branch_name"}) {
                if (r.get(k) == null || r.get(k).trim().isEmpty()) throw new Backend.Fail(400, "请填写完整的银行卡信息");
                c.put(k, r.get(k).trim());
            }
            b.table("bankcard").put(c.getInteger("id"), c);
            return Backend.list(c);
        });
        b.route("DELETE", "/wallets/bankcards/{id}", r -> {
            myCard(b, r.me(), r.id);
            b.table("bankcard").remove(r.id);
            return null;
        });
        b.route("POST", "/wallets/draw_money", r -> {
            JSONObject me = r.me();
            JSONObject card = myCard(b, me, r.getInt("bankcard_id", 0));
            int amount = r.getInt("amount", 0);
            if (amount < 1) throw new Backend.Fail(400, "提现金额不能小于0.01元");
            checkPassword(b, me, r.get("wallet_password"));
            JSONObject w = wallet(b, me);
            if (amount > w.getIntValue("balance")) throw new Backend.Fail(2, "余额不足");
            w.put("balance", w.getIntValue("balance") - amount);
            JSONObject d = b.obj("withdraw");
            d.put("owner", me.getIntValue("id"));
            d.put("bankcard_id", card.getIntValue("id"));
            d.put("amount", amount);
            b.table("withdraw").put(d.getInteger("id"), d);
            return Backend.list(view(b, me));
        });

        // 支付密码: 验证码发到当前用户的手机, 设置(重置)时带回
        b.route("POST", "/safe/reset_walletpassword_token", r -> {
            return Account.sendCode(b, r.me().getJSONObject("account_phone").getString("national_number"), PAY_CODE_TYPE);
        });
        b.route("POST", "/safe/reset_walletpassword", r -> {
            String phone = r.me().getJSONObject("account_phone").getString("national_number");
            String[] code = b.codes.get(phone);
            if (code == null || !PAY_CODE_TYPE.equals(code[1]) || !code[0].equals(r.get("token"))) {
                throw new Backend.Fail(1, "验证码错误");
            }
            String pwd = newPassword(r.get("password"));
            b.codes.remove(phone);
            wallet(b, r.me()).put("password", pwd);
            return Backend.list(view(b, r.me()));
        });
        b.route("POST", "/safe/change_walletpassword", r -> {
            checkPassword(b, r.me(), r.get("old_password"));
            wallet(b, r.me()).put("password", newPassword(r.get("new_password")));
            return Backend.list(view(b, r.me()));
        });

        // 充值: 一个 obj_recharge 订单和它的 pay, 等付款渠道说已付
        b.route("POST", "/wallets/charge", r -> {
            int amount = r.getInt("amount", 0);
            String source = r.get("source");
            if (amount < 1) throw new Backend.Fail(400, "请填写充值金额");
            if (!"alipay".equals(source) && !"upmp".equals(source) && !"wxpay_app".equals(source)) {
                throw new Backend.Fail(400, "请选择支付方式");
            }
            JSONObject o = b.obj("order");
            o.put("serial_no", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", o.getIntValue("id")));
            o.put("owner", r.me().getString("id"));
            o.put("status", "wait_pay");
            o.put("sub_status", "");
            o.put("obj_type", "obj_recharge");
            o.put("obj_id", "0");
            o.put("actual_amount", amount);
            o.put("save_amount", 0);
            o.put("refund_amount", 0);
            b.table("order").put(o.getInteger("id"), o);
            return Backend.list(newPay(b, r.me(), o, source, amount, "学学看钱包充值"));
        });
        b.route("POST", "/pays/finish", r -> {
            JSONObject pay = myPay(b, r);
            if ("alipay".equals(pay.getString("method")) && !"paid".equals(pay.getString("status"))) {
                throw new Backend.Fail(1, "支付未完成");
            }
            return Backend.list(completePay(b, pay));
        });
        // 付款渠道的异步通知(支付宝 notify_url): 不需登录
        b.route("POST", "/pays/notify", r -> {
            JSONObject pay = null;
            for (JSONObject p : b.table("pay").values()) {
                if (p.getString("sdk_oid").equals(r.get("out_trade_no"))) pay = p;
            }
            if (pay == null) throw new Backend.Fail(404, "支付不存在");
            if (!"TRADE_SUCCESS".equals(r.get("trade_status"))) throw new Backend.Fail(1, "支付未完成");
            return Backend.list(completePay(b, pay));
        });

        b.route("GET", "/bonus/get_bonus_list", r -> {
            String status = r.get("user_bonus_status");
            return Backend.pageAfterCount(mine(b, "user_bonus", r.me(), status == null ? "" : status), r);
        });
        b.route("GET", "/coupon/get_coupon_list", r -> {
            String status = r.get("user_coupon_status");
            return Backend.pageAfterCount(mine(b, "user_coupon", r.me(), status == null ? "" : status), r);
        });
    }

    /** The wallet row of a user (made on first use): balance in fen, payment password or null. */
    public static JSONObject wallet(Backend b, JSONObject user) {
        Map<Integer, JSONObject> t = b.table("wallet");
        int uid = user.getIntValue("id");
        if (!t.containsKey(uid)) {
            JSONObject w = b.obj("my_wallet");
            w.put("balance", 0);
            t.put(uid, w);
        }
        return t.get(uid);
    }

    /** my_wallet as the client reads it; the password never leaves. */
    static JSONObject view(Backend b, JSONObject user) {
        JSONObject w = wallet(b, user);
        JSONObject v = new JSONObject(true);
        v.put("id", w.getIntValue("id"));
        v.put("created_at", w.getString("created_at"));
        v.put("class_type", "my_wallet");
        v.put("balance", w.getIntValue("balance"));
        v.put("is_set_password", w.getString("password") != null);
        for (String kind : new String[]{"bonus", "coupon"}) {
            int count = 0, total = 0;
            for (JSONObject x : mine(b, "user_" + kind, user, "active")) {
                count++;
                total += "bonus".equals(kind) ? x.getIntValue("amount") : x.getJSONObject("coupon_obj").getIntValue("amount");
            }
            v.put(kind + "_active_count", count);
            v.put(kind + "_total_amount", total);
        }
        return v;
    }

    /** Checks the payment password the client sent (withdraw, add a card, pay with the balance). */
    static void checkPassword(Backend b, JSONObject user, String pwd) throws Backend.Fail {
        String set = wallet(b, user).getString("password");
        if (set == null) throw new Backend.Fail(1, "请先设置支付密码");
        if (!set.equals(pwd)) throw new Backend.Fail(1, "支付密码错误");
    }

    /** A new payment password: six digits, as the six-box dialogs that ask for it take. */
    private static String newPassword(String pwd) throws Backend.Fail {
        if (pwd == null || !pwd.matches("\\d{6}")) throw new Backend.Fail(400, "请设置6位数字支付密码");
        return pwd;
    }

    private static JSONObject myCard(Backend b, JSONObject user, int id) throws Backend.Fail {
        JSONObject c = b.table("bankcard").get(id);
        if (c == null || c.getIntValue("owner") != user.getIntValue("id")) throw new Backend.Fail(404, "银行卡不存在");
        return c;
    }

    /** The pay named by pay_id, if it is the session user's. */
    static JSONObject myPay(Backend b, Backend.Request r) throws Backend.Fail {
        JSONObject pay = b.table("pay").get(r.getInt("pay_id", 0));
        if (pay == null || pay.getIntValue("owner") != r.me().getIntValue("id")) throw new Backend.Fail(404, "支付不存在");
        return pay;
    }

    /** A pay of an order by a payment channel, waiting for the channel to say it is paid. */
    static JSONObject newPay(Backend b, JSONObject user, JSONObject order, String method, int amount, String desc) {
        JSONObject p = b.obj("pay");
        p.put("method", method);
        p.put("amount", amount);
        p.put("owner", user.getIntValue("id"));
        p.put("order_id", order.getIntValue("id"));
        p.put("status", "wait");
        String oid = "P" + order.getString("serial_no") + p.getIntValue("id");
        // 微信的 sdk_oid 是客户端 WxpayHelper 读的 JSON
        p.put("sdk_oid", "wxpay_app".equals(method)
                ? "{\"appid\":\"wx\",\"partnerid\":\"1\",\"prepayid\":\"" + oid + "\",\"package\":\"Sign=WXPay\","
                + "\"noncestr\":\"" + p.getIntValue("id") + "\",\"timestamp\":\"" + System.currentTimeMillis() / 1000 + "\",\"sign\":\"\"}"
                : oid);
        JSONObject extra = b.obj("pay_extra_info");
        extra.put("product_desc", desc);
        extra.put("notify_url", "http://127.0.0.1:" + Backend.PORT + "/pays/notify.json");
        p.put("extra_info", extra);
        b.table("pay").put(p.getInteger("id"), p);
        return p;
    }

    /** The channel said paid: the pay's order is done (a recharge goes into the wallet, a course or coupon order is paid). */
    static JSONObject completePay(Backend b, JSONObject pay) throws Backend.Fail {
        JSONObject order = b.table("order").get(pay.getIntValue("order_id"));
        if ("paid".equals(pay.getString("status"))) return order;
        JSONObject w = wallet(b, b.users.get(pay.getIntValue("owner")));
        if (w.getIntValue("balance") < pay.getIntValue("internal")) throw new Backend.Fail(2, "余额不足");
        if (!"wait_pay".equals(order.getString("status"))) throw new Backend.Fail(409, "订单状态已改变，请刷新");
        pay.put("status", "paid");
        w.put("balance", w.getIntValue("balance") - pay.getIntValue("internal"));// 订单用余额付的部分
        if (!"obj_recharge".equals(order.getString("obj_type"))) {
            Orders.paid(b, order);
            return order;
        }
        w.put("balance", w.getIntValue("balance") + pay.getIntValue("amount"));
        order.put("status", "completed");
        order.put("sub_status", "completed_smooth");
        order.put("updated_at", b.now());
        return order;
    }

    /**
     * A user's red packets or coupons, newest first, by status filter: "" all, "active", "others"
     * (not active); one whose day has passed is overdue.
     */
    static List<JSONObject> mine(Backend b, String table, JSONObject user, String status) {
        List<JSONObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JSONObject x : b.table(table).values()) {
            if (x.getIntValue("owner") != user.getIntValue("id")) continue;
            long left = millis(x.getString("expires_at")) - now;
            if ("active".equals(x.getString("status")) && left <= 0) x.put("status", "overdue");
            x.put("active_day", Math.max(0, (int) Math.ceil(left / 86400000.0)));
            boolean active = "active".equals(x.getString("status"));
            if (status.isEmpty() || status.equals(x.getString("status")) || ("others".equals(status) && !active)) {
                out.add(0, x);
            }
        }
        return out;
    }

    private static long millis(String at) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(at).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(at);
        }
    }

    private static String after(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** A red packet for a user (the orders give them; a test may too): amount in fen, valid days. */
    public static JSONObject grantBonus(Backend b, JSONObject user, int amount, String source, String usage, int days) {
        synchronized (b) {
            JSONObject x = b.obj("user_bonus");
            x.put("owner", user.getIntValue("id"));
            x.put("amount", amount);
            x.put("source", source);
            x.put("status", "active");
            x.put("expires_at", after(days));
            JSONObject bonus = b.obj("bonus");
            bonus.put("usage", usage);
            x.put("bonus_obj", bonus);
            b.table("user_bonus").put(x.getInteger("id"), x);
            return x;
        }
    }

    /** A coupon for a user (bought through a coupon order; a test may grant one): value in fen. */
    public static JSONObject grantCoupon(Backend b, JSONObject user, int amount, String describe, String usage, int days, int times) {
        synchronized (b) {
            JSONObject x = b.obj("user_coupon");
            x.put("owner", user.getIntValue("id"));
            x.put("status", "active");
            x.put("valid_times", times);
            x.put("expires_at", after(days));
            JSONObject c = b.obj("coupon");
            c.put("amount", amount);
            c.put("price", amount);
            c.put("duration", days);
            c.put("describe", describe);
            c.put("usage", usage);
            c.put("activity_url", "");
            x.put("coupon_obj", c);
            b.table("user_coupon").put(x.getInteger("id"), x);
            return x;
        }
    }
}
