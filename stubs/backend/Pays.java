package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in: paying an order (server-api.md §5). POST /pays answers a pay of
 * Wallet's table "pay", with internal = the part taken from the balance: all of it (method
 * internal, confirmed by /pays/use_internal_pay), or the rest by the chosen channel, paid when the
 * channel says so (Wallet's /pays/notify and /pays/finish). Wallet.completePay then runs the
 * order's paid transition (Orders.paid).
 */
class Pays {

    static void register(Backend b) {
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
                int balance = Wallet.wallet(b, me).getIntValue("balance");
                if (balance > 0) {
                    Wallet.checkPassword(b, me, r.get("wallet_password"));
                    internal = Math.min(balance, due);
                }
            }
            String method = r.get("source");
            if (internal == due) {
                method = "internal";
            } else if (!"alipay".equals(method) && !"wxpay_app".equals(method) && !"upmp".equals(method)) {
                throw new Backend.Fail(400, "请选择支付方式");
            }
            JSONObject p = Wallet.newPay(b, me, o, method, due - internal,
                    "obj_coupon".equals(o.getString("obj_type")) ? "学学看优惠券" : "学学看课程");
            p.put("internal", internal);
            return Backend.list(p);
        });
        b.route("POST", "/pays/use_internal_pay", r -> {
            JSONObject p = Wallet.myPay(b, r);
            if (!"internal".equals(p.getString("method"))) throw new Backend.Fail(400, "支付方式错误");
            return Backend.list(Wallet.completePay(b, p));
        });
    }
}
