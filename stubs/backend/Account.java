/*
 * Handles sign-up, sign-in, sessions and password reset over the backend's in-memory maps. A
 * six-digit code is kept per phone and traded once for a token, and that token, matched on phone
 * and type, lets a phone sign up (type 1) or set a new password (type 2). Sign-up and sign-in open
 * a session through the backend's login.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Part of the backend stand-in: accounts, text-message codes, sign-up, sign-in and sessions. */
class Account {

    static void register(Backend b) {
        // 发送验证码: type 1 注册, type 2 找回/修改密码
        b.route("POST", "/users/confirm_code", r -> {
            String phone = Backend.national(r.get("phone_num"));
            if (!phone.matches("1\\d{10}")) throw new Backend.Fail(400, "手机号码格式不正确");
            return sendCode(b, phone, r.get("type"));
        });
        // 校验验证码, 换一次性 token
        b.route("POST", "/users/verification_code", r -> {
            String phone = Backend.national(r.get("phone_num"));
            String[] code = b.codes.get(phone);
            if (code == null || !code[0].equals(r.get("code"))) throw new Backend.Fail(1, "验证码错误");
            b.codes.remove(phone);
            String token = Long.toHexString(b.random.nextLong());
            b.tokens.put(token, new String[]{phone, code[1]});
            JSONObject t = b.obj("confirm_code_token");
            t.put("token", token);
            t.put("acc_is_exist", findByPhone(b, phone) != null);
            return t;
        });
        b.route("POST", "/users/sign_up", r -> {
            String phone = Backend.national(r.get("phone_num"));
            String[] token = b.tokens.get(r.get("confirm_code"));
            if (token == null || !token[0].equals(phone) || !"1".equals(token[1])) {
                throw new Backend.Fail(1, "验证码已失效，请重新获取");
            }
            if (findByPhone(b, phone) != null) throw new Backend.Fail(409, "该账号存在！");
            String pwd = r.get("password");
            if (pwd == null || pwd.length() < 6) throw new Backend.Fail(400, "密码至少6位");
            String code = r.get("recommend_code");
            JSONObject by = code == null || code.isEmpty() ? null : Recommend.recommender(b, code);
            b.tokens.remove(r.get("confirm_code"));
            byte[] photo = r.files.get("photo");
            JSONObject u = newUser(b, phone, pwd, r.get("nickname"), photo == null ? "" : b.store(photo));
            u.put("hometown_city", r.getInt("area", 0));
            u.put("gender", "female".equals(r.get("gender")) ? "female" : "man");
            if (by != null) Recommend.use(b, u, by);
            b.login(r, u);
            return Backend.list(u);
        });
        b.route("POST", "/users/sign_in", r -> {
            JSONObject u = findByPhone(b, Backend.national(r.get("phone_num")));
            if (u == null || !b.passwords.get(u.getInteger("id")).equals(r.get("password"))) {
                throw new Backend.Fail(101, "手机号码或密码错误");
            }
            b.login(r, u);
            return Backend.list(Teaching.counts(b, u));
        });
        b.route("POST", "/users/update_device_token", r -> {
            r.me().put("device_token", r.get("device_token"));
            return null;
        });
        b.route("GET", "/users/sign_out", r -> {
            r.me();
            b.logout(r);
            return null;
        });
        b.route("GET", "/users/whoami", r -> Backend.list(Teaching.counts(b, r.me())));
        b.route("POST", "/users/findpwd/phone", r -> {
            String phone = Backend.national(r.get("phone_num"));
            String[] token = b.tokens.get(r.get("token"));
            if (token == null || !token[0].equals(phone) || !"2".equals(token[1])) {
                throw new Backend.Fail(1, "验证码已失效，请重新获取");
            }
            JSONObject u = findByPhone(b, phone);
            if (u == null) throw new Backend.Fail(102, "该账号不存在！");
            String pwd = r.get("pwd");
            if (pwd == null || pwd.length() < 6) throw new Backend.Fail(400, "密码至少6位");
            b.tokens.remove(r.get("token"));
            b.passwords.put(u.getInteger("id"), pwd);
            return null;
        });
        b.route("GET", "/users/{id}", r -> {
            JSONObject u = b.users.get(r.id);
            if (u == null) throw new Backend.Fail(404, "用户不存在");
            return Backend.list(Follows.view(b, u, r.user));
        });
    }

    /** Sends a new code of this type to the phone (printed and kept for its check); the confirm_code answered. */
    static JSONArray sendCode(Backend b, String phone, String type) {
        String code = String.format("%06d", b.random.nextInt(1000000));
        b.codes.put(phone, new String[]{code, type});
        // In this stub the code is only printed to standard output and no text message goes out,
        // and the confirm_code it answers carries an empty code.
        System.out.println("[backend] SMS to " + phone + ": " + code);
        JSONObject c = b.obj("confirm_code");
        c.put("code", "");
        return Backend.list(c);
    }

    /** A new account; the backend's own sign-up, and a test's way to have a user. */
    static JSONObject newUser(Backend b, String phone, String pwd, String nickname, String iconUrl) {
        JSONObject u = b.obj("user");
        JSONObject p = b.obj("phone");
        p.put("national_number", phone);
        u.put("account_phone", p);
        u.put("nickname", nickname);
        u.put("icon_url", iconUrl);
        u.put("gender", "man");
        u.put("hometown_city", 0);
        u.put("level", 0);
        u.put("what_identity", "teacher");
        u.put("is_certify", false);
        for (String s : Discovery.TEACHER_SCORES) u.put(s, "0");
        u.put("my_code", String.valueOf(100000 + u.getIntValue("id")));
        u.put("recommend_code", "");
        u.put("recommend_count", 0);
        u.put("recommend_level", 0);
        b.users.put(u.getInteger("id"), u);
        b.passwords.put(u.getInteger("id"), pwd);
        return u;
    }

    static JSONObject findByPhone(Backend b, String phone) {
        for (JSONObject u : b.users.values()) {
            if (phone.equals(u.getJSONObject("account_phone").getString("national_number"))) return u;
        }
        return null;
    }
}
