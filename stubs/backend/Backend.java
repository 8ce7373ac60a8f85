package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's REST backend, which can't be had: a small working server on the JDK's
 * HTTP server with its state in memory. It answers HTTP 200 with the envelope the client parses
 * ({"error_code":0,"error_desc":"","data":…}), objects tagged with class_type, keeps a session
 * cookie from sign_in/sign_up and answers 103 to a call that needs a login without one.
 * Text messages can't be sent: each code is printed and kept for {@link #smsCode(String)}.
 */
public class Backend {

    public static final int PORT = 8765;

    /** 接口: 请求与当前用户(可为 null) → data 或 Fail */
    interface Handler {
        Object handle(Request r) throws Fail;
    }

    /** 一个业务错误, 即 envelope 的 error_code 与 error_desc */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** 一次请求: 参数(查询串, 表单或 multipart), 上传的文件, 路径中的 id, 当前用户 */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        int id;
        JSONObject user;
        String session;
        String newSession;

        String get(String key) {
            return params.get(key);
        }

        int getInt(String key, int def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        }

        JSONObject me() throws Fail {
            if (user == null) throw new Fail(103, "请先登录");
            return user;
        }
    }

    private static Backend instance;

    private final HttpServer server;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    final Random random = new Random();
    int nextId = 1;

    /** 状态 */
    final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    final Map<Integer, String> passwords = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();// phone → {code, type}
    final Map<String, String[]> tokens = new HashMap<>();// token → {phone, type}
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Map<Integer, JSONObject>> tables = new HashMap<>();

    /** Starts the server on loopback once; later calls give the running one. */
    public static synchronized Backend start() throws IOException {
        if (instance == null) {
            instance = new Backend();
        }
        return instance;
    }

    /** The last text-message code sent to a phone (national number), as the phone would show it. */
    public static synchronized String smsCode(String phone) {
        String[] c = instance.codes.get(national(phone));
        return c == null ? null : c[0];
    }

    /** A test's own way to have an account: signs up a user with this phone and password. */
    public synchronized JSONObject user(String phone, String pwd, String nickname) {
        JSONObject u = Account.findByPhone(this, phone);
        return u != null ? u : Account.newUser(this, phone, pwd, nickname, "");
    }

    /** A test's own way to have a published course: every step done, one lesson mode at this price, taught near 人民广场 in Shanghai. */
    public synchronized JSONObject course(JSONObject owner, String title, int priceFen) {
        JSONObject c = Courses.newCourse(this, owner);
        c.put("title", title);
        c.put("student_visit_price", priceFen);
        c.put("classmate_type", "one2one");
        c.put("period", 60);
        c.put("lesson_count", 10);
        c.put("plan", 1);
        c.put("area", String.valueOf(owner.getIntValue("hometown_city")));
        c.put("lat", "31.2304");
        c.put("lon", "121.4737");
        c.put("address", "人民广场附近");
        c.put("detail_address", "");
        for (int n = 1; n <= 4; n++) Courses.stepDone(c, n);
        Courses.displayPrice(c);
        c.put("submit_status", "publish");
        return c;
    }

    /** A test's own way to have a comment on a course: this content, every score the same. */
    public synchronized JSONObject comment(JSONObject author, JSONObject course, String content, int score) throws Exception {
        Request r = new Request();
        r.params.put("content", content);
        for (String s : Discovery.TEACHER_SCORES) r.params.put(s, "" + score);
        for (String s : Discovery.COURSE_SCORES) r.params.put(s, "" + score);
        return Discovery.comment(this, author, course, r, 0);
    }

    /** A test's own way to have a course order of this student, whole as one booked through the app, unread by both sides (status wait_pay, paid, refund, completed). */
    public synchronized JSONObject order(JSONObject student, JSONObject course, String status) {
        return Orders.booked(this, student, course, status);
    }

    /** One table of the state by name (course, order, …), rows by id. */
    Map<Integer, JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend on http://127.0.0.1:" + PORT);
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::serve);
        server.start();
        Account.register(this);
        Courses.register(this);
        Discovery.register(this);
        Follows.register(this);
        Messages.register(this);
        Recommend.register(this);
        Wallet.register(this);
        Demands.register(this);
        Orders.register(this);
        Pays.register(this);
        Home.register(this);
        Teaching.register(this);
    }

    void route(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
    }

    String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    JSONObject obj(String classType) {
        JSONObject o = new JSONObject(true);
        o.put("id", nextId++);
        o.put("created_at", now());
        o.put("class_type", classType);
        return o;
    }

    /** Keeps an uploaded file and gives its URL; a new upload gets a new URL. */
    String store(byte[] data) {
        String name = "/files/" + (nextId++) + ".jpg";
        files.put(name, data);
        return "http://127.0.0.1:" + PORT + name;
    }

    static String national(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        return digits.length() > 11 && digits.startsWith("86") ? digits.substring(2) : digits;
    }

    static JSONArray list(Object... items) {
        JSONArray a = new JSONArray();
        for (Object o : items) a.add(o);
        return a;
    }

    /**
     * One page of a list shown newest first, where offset is the id of the last item shown
     * (0: from the start) and the page holds at most limit items (server-api.md §1.6, cursor).
     */
    static List<JSONObject> pageAfterId(List<JSONObject> newestFirst, Request r) {
        int offset = r.getInt("offset", 0), limit = r.getInt("limit", 10);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : newestFirst) {
            if (out.size() < limit && (offset == 0 || row.getIntValue("id") < offset)) out.add(row);
        }
        return out;
    }

    /** One page of a list, where offset is how many items the client already holds, at most limit (server-api.md §1.6, count). */
    static <T> List<T> pageAfterCount(List<T> rows, Request r) {
        int from = Math.min(rows.size(), r.getInt("offset", 0));
        return rows.subList(from, Math.min(rows.size(), from + r.getInt("limit", 10)));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("/files/")) {
            byte[] data;
            synchronized (this) {
                data = files.get(path.replaceAll("@\\d+w$", ""));// 图片宽度后缀 "@600w"
            }
            send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, "image/jpeg");
            return;
        }
        Request r = new Request();
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";\\s*")) {
                if (c.startsWith("session=")) r.session = c.substring(8);
            }
        }
        // ids only on all-digit path segments
        List<String> segs = new ArrayList<>();
        for (String s : path.replaceAll("\\.json$", "").split("/")) {
            if (s.matches("\\d+")) {
                r.id = Integer.parseInt(s);
                s = "{id}";
            }
            if (!s.isEmpty()) segs.add(s);
        }
        String key = ex.getRequestMethod() + " /" + String.join("/", segs);
        JSONObject env = new JSONObject(true);
        synchronized (this) {
            Integer uid = r.session == null ? null : sessions.get(r.session);
            r.user = uid == null ? null : users.get(uid);
            Handler h = routes.get(key);
            try {
                if (h == null) throw new Fail(404, "无此接口: " + key);
                env.put("error_code", 0);
                env.put("error_desc", "");
                env.put("data", h.handle(r));
            } catch (Fail f) {
                env.put("error_code", f.code);
                env.put("error_desc", f.getMessage());
                env.put("data", null);
            } catch (RuntimeException e) {
                env.put("error_code", 400);
                env.put("error_desc", "参数错误");
                env.put("data", null);
            }
        }
        if (r.newSession != null) {
            ex.getResponseHeaders().add("Set-Cookie", "session=" + r.newSession + "; Path=/");
        }
        // 每个对象都整个写出: 同一对象再次出现时也不写成 {"$ref":…}, 客户端不解析引用
        send(ex, 200, JSONObject.toJSONString(env, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Logs the request's client in as this user: a new session cookie. */
    void login(Request r, JSONObject user) {
        r.newSession = Long.toHexString(random.nextLong());
        sessions.put(r.newSession, user.getInteger("id"));
        r.user = user;
    }

    void logout(Request r) {
        sessions.remove(r.session);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** multipart/form-data: text parts become params, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String boundary, Request r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                r.files.put(name, bytes);
            } else {
                r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
