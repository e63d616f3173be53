/*
 * Stand-in for the app's backend (API lines, line list, IP-location host, VPN SDK auth server): one in-process HTTP
 * server (JDK com.sun.net.httpserver) on 127.0.0.1 at a free port, keeping real state from the requests it gets.
 * Data (lines by province, packages, coupons, messages, version, a demo account): backend.json on the classpath.
 *
 * Paths: /lines/bg.gif (line list), /<line>/api/<endpoint>, /<line>/core/..., /<line>/index.php/api/index/check
 * (<line> = l1 or l2), / (IP location, host myip.example), /sosdk/auth|connect|disconnect, /page/*, /download/*
 * (/download/patch.jar: the hot patch, a jar encrypted as the app decrypts it, AES/ECB/PKCS5Padding, PATCH_KEY).
 * Line addresses: ip:newPort is 127.0.0.1:<port>, proxyIp:proxyPort is 127.0.0.1:<proxy port>, a second listener of
 * the same server, so the address a VPN auth came to (Account.lineAddress) shows which of the two the app chose.
 * Replies {"ret":0|1,"code":..,"msg":..,"data":..}; pond/* errors use ret -1. Sessions: body session_id, else body
 * token (ApiHelper.decrypt), else header session_id; an unknown or ended session gets ret 1 code "timeout".
 *
 * Endpoints the app's code does not name (for the missing screens), all POST:
 *   api/account/register      JSON username, password (client_id, device_token optional) -> data {session, userInfo}
 *                             as login_v2; new account with the trial time (trialDays), logged in.
 *   api/account/modify_pwd    JSON session_id, old_password, new_password -> ret 0 / ret 1 msg.
 *   api/account/version       no fields -> data {versionCode, versionName, url (http://127.0.0.1:P/download/app.apk),
 *                             changeInfo}.
 *   api/pond/ip_list          form session_id, page (1.., 10 a page), type ("1" whole pool, "2" used by me, latest
 *                             first, "3" collected by me), group_id (type 3: empty = every group, "0" default group),
 *                             use ("0"/empty any, "1" not used by me, "2" used by me), time ("0"/empty any, else hours
 *                             H: IPs valid at least H hours), address ("0" any, "1" only the cities of city_list,
 *                             "2" all but them), city_list (comma-separated cityId or city names; "0"/empty = none)
 *                             -> data list of IpModelEntity {id, mark, region, city, remark ("0" = none),
 *                             markExpireTime, updateTime (unix s, 0 = never), isCollect (1/0), ip, port, agreeType}.
 *   api/pond/collect_add      form line_id, group_id ("0" default group) -> ret 0 / ret -1 msg.
 *   core/bus/package_list     form type ("1" senior VIP, "2" ordinary VIP, as vipType) -> data list {id, name, showPrice}.
 * Test hooks: lastSmsCode, lastEmailCode, lastCaptcha, getAccount, sessionsOf (Session.lastBeat = heartbeat),
 * ordersOf, createAccount, expire, setVersion, setLineDown.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrelor.proxy.utils.ApiHelper;
import com.proxy.sosdk.PasswordEncoder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer implements HttpHandler {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final long DAY = 24L * 3600 * 1000;
    private static final String[] LINES = {"l1", "l2"};
    private static final String PATCH_KEY = "abcdefghabcdefgh";

    /** An account; tests may read and change the public fields. */
    public static class Account {
        public String id, username, password, phone = "", email = "", vipType = "0", coupon;
        public long expiresAt;
        public double money;
        public boolean phoneBonusGiven, tunnel;
        public Integer currentLine;
        public String lineAddress;   // the line address of the last VPN auth
        final Map<Integer, Long> used = new HashMap<Integer, Long>();
        final Map<Integer, String> remarks = new HashMap<Integer, String>();
        final Map<Integer, Integer> collected = new HashMap<Integer, Integer>();
        final Map<Integer, String> groups = new LinkedHashMap<Integer, String>();
        final List<Msg> messages = new ArrayList<Msg>();
        final List<String> connectLog = new ArrayList<String>();
        int nextGroup = 1;
    }

    public static class Session {
        public String id, username, clientId, platform, loginIp;
        public long created, lastBeat;
        public boolean live = true;
    }

    public static class Order {
        public String id, username, packageId, coupon, money, sumPrice;
        public boolean paid;
        public long created;
    }

    static class Msg { int id; String title, content, date; boolean read; }

    static class Data {
        int trialDays, bindPhoneDays, rechargeDays, maxDevices, couponDays;
        double couponDiscount;
        String wxAppId, wxPartnerId;
        List<Province> provinces;
        List<Pack> packages;
        List<Coupon> coupons;
        List<Msg> messages;
        Version version;
        Patch patch;
        List<Seed> accounts;
    }
    static class Province { int regionId; String region; List<City> cities; }
    static class City { int cityId; String city; List<Line> lines; }
    static class Line { int id, hours; String exit, agreeType; boolean vip; transient String province, city; transient int cityId; }
    static class Pack { String id, type, name, showPrice, vipType; double price; int days, terminals; }
    static class Coupon { String code; double discount; int days; transient long expiresAt; transient String owner; transient boolean used; }
    static class Version { int versionCode; String versionName, changeInfo; }
    static class Patch { int vCode; String vName; }
    static class Seed { String username, password, phone, vipType; int days; }

    /** A reply that is not JSON: status, content type and bytes. */
    static class Raw {
        final int status; final String type; final byte[] body;
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    /** One request: its parameters (query, JSON body or form body), headers and the caller's address. */
    static class Req {
        final Map<String, String> p = new HashMap<String, String>();
        Headers h;
        String remote;
        int local;
        String get(String k) { return p.get(k); }
        String get(String k, String def) { String v = p.get(k); return v == null || v.isEmpty() ? def : v; }
    }

    private final Random random = new Random();
    private final Data data;
    private final Map<Integer, Line> lines = new LinkedHashMap<Integer, Line>();
    private final Map<String, Pack> packs = new LinkedHashMap<String, Pack>();
    private final Map<String, Coupon> coupons = new HashMap<String, Coupon>();
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final Map<String, String[]> smsCodes = new HashMap<String, String[]>();   // phone -> code, kind, expiry
    private final Map<String, String> lastSms = new HashMap<String, String>();
    private final Map<String, String> emailCodes = new HashMap<String, String>();
    private final Map<String, String> captchas = new HashMap<String, String>();      // client_id header -> captcha
    private final Map<String, String> lastAuth = new HashMap<String, String>();      // caller address -> VPN user
    private final Set<String> downLines = new HashSet<String>();
    private String lastCaptcha;
    private int nextAccountId = 10001, nextMsgId = 1, nextOrder = 1;
    private HttpServer http, proxyHttp;
    private ExecutorService executor;

    private BackendServer() {
        InputStream in = BackendServer.class.getResourceAsStream("backend.json");
        data = new Gson().fromJson(new InputStreamReader(in, UTF8), Data.class);
        for (Province pr : data.provinces) {
            for (City c : pr.cities) {
                for (Line l : c.lines) {
                    l.province = pr.region; l.city = c.city; l.cityId = c.cityId;
                    lines.put(l.id, l);
                }
            }
        }
        for (Pack k : data.packages) packs.put(k.id, k);
        for (Coupon c : data.coupons) {
            c.expiresAt = System.currentTimeMillis() + c.days * DAY;
            coupons.put(c.code, c);
        }
        for (Seed s : data.accounts) {
            Account a = createAccount(s.username, s.password, s.phone, s.days);
            a.vipType = s.vipType;
            a.phoneBonusGiven = !a.phone.isEmpty();
        }
    }

    public static BackendServer start() {
        BackendServer b = new BackendServer();
        try {
            b.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        b.executor = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-standin");
                t.setDaemon(true);
                return t;
            }
        });
        b.http.setExecutor(b.executor);
        b.http.createContext("/", b);
        b.http.start();
        try {
            b.proxyHttp = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        b.proxyHttp.setExecutor(b.executor);
        b.proxyHttp.createContext("/", b);
        b.proxyHttp.start();
        System.out.println("[backend] listening on " + b.base());
        return b;
    }

    public int getPort() { return http.getAddress().getPort(); }

    public int getProxyPort() { return proxyHttp.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        proxyHttp.stop(0);
        executor.shutdownNow();
    }

    // ---- test hooks ----

    public synchronized String lastSmsCode(String phone) { return lastSms.get(phone); }
    public synchronized String lastEmailCode(String email) { return emailCodes.get(email); }
    public synchronized String lastCaptcha() { return lastCaptcha; }
    public synchronized Account getAccount(String username) { return accounts.get(username); }
    public synchronized void setLineDown(String line, boolean down) { if (down) downLines.add(line); else downLines.remove(line); }
    public synchronized void expire(String username) { accounts.get(username).expiresAt = System.currentTimeMillis() - 1000; }
    public synchronized void setVersion(int code, String name) { data.version.versionCode = code; data.version.versionName = name; }

    public synchronized List<Session> sessionsOf(String username) {
        List<Session> list = new ArrayList<Session>();
        for (Session s : sessions.values()) if (s.live && s.username.equals(username)) list.add(s);
        return list;
    }

    public synchronized List<Order> ordersOf(String username) {
        List<Order> list = new ArrayList<Order>();
        for (Order o : orders.values()) if (o.username.equals(username)) list.add(o);
        return list;
    }

    public synchronized Account createAccount(String username, String password, String phone, int daysLeft) {
        Account a = new Account();
        a.id = String.valueOf(nextAccountId++);
        a.username = username;
        a.password = password;
        a.phone = phone == null ? "" : phone;
        a.expiresAt = System.currentTimeMillis() + daysLeft * DAY;
        Coupon c = new Coupon();
        c.code = "C" + digits(6);
        c.discount = data.couponDiscount;
        c.owner = username;
        c.expiresAt = System.currentTimeMillis() + data.couponDays * DAY;
        coupons.put(c.code, c);
        a.coupon = c.code;
        String now = format(System.currentTimeMillis());
        for (Msg m : data.messages) {
            Msg copy = new Msg();
            copy.id = nextMsgId++; copy.title = m.title; copy.content = m.content; copy.date = now;
            a.messages.add(copy);
        }
        accounts.put(username, a);
        return a;
    }

    // ---- HTTP ----

    public void handle(HttpExchange ex) throws IOException {
        Object res;
        try {
            Req r = new Req();
            r.h = ex.getRequestHeaders();
            r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
            r.local = ex.getLocalAddress().getPort();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) parseForm(q, r.p, false);
            String body = new String(readAll(ex.getRequestBody()), UTF8).trim();
            if (body.startsWith("{")) {
                JsonObject o = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    JsonElement v = e.getValue();
                    r.p.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else if (!body.isEmpty()) {
                parseForm(body, r.p, true);
            }
            res = route(r, ex.getRequestURI().getRawPath());
        } catch (Exception e) {
            e.printStackTrace();
            res = new Raw(500, "text/plain", String.valueOf(e).getBytes(UTF8));
        }
        Raw raw = res instanceof Raw ? (Raw) res
                : new Raw(200, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(res).getBytes(UTF8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        OutputStream out = ex.getResponseBody();
        out.write(raw.body);
        out.close();
    }

    private synchronized Object route(Req r, String path) {
        if (path.equals("/lines/bg.gif")) {
            String list = base() + "/l1/api/|" + base() + "/l2/api/";
            return new Raw(200, "image/gif", ("GIF89a5B2D3E" + hex(ApiHelper.encrypt(list).getBytes(UTF8)) + "3C2D5D").getBytes(UTF8));
        }
        if (path.startsWith("/sosdk/")) return sosdk(r, path.substring(7));
        if (path.startsWith("/page/")) return page(r, path.substring(6));
        if (path.equals("/download/patch.jar")) return new Raw(200, "application/octet-stream", patchFile());
        if (path.startsWith("/download/")) return new Raw(200, "application/octet-stream", ("stand-in file " + path).getBytes(UTF8));
        if (path.isEmpty() || path.equals("/")) return ipLocation(r);
        String[] parts = path.substring(1).split("/", 2);
        for (String line : LINES) {
            if (parts.length < 2 || !parts[0].equals(line)) continue;
            if (downLines.contains(line)) return new Raw(503, "text/plain", "down".getBytes(UTF8));
            if (parts[1].equals("index.php/api/index/check")) return reply(0, "1", "ok", null);
            if (parts[1].startsWith("api/")) return api(r, parts[1].substring(4));
            if (parts[1].startsWith("core/")) return core(r, parts[1].substring(5));
        }
        return new Raw(404, "text/plain", "not found".getBytes(UTF8));
    }

    // ---- api/... ----

    private Object api(Req r, String ep) {
        // Endpoints that need no session.
        if (ep.equals("account/get_url")) return ok(appEntity());
        if (ep.equals("account/login_v2")) return login(r, false);
        if (ep.equals("account/register")) return login(r, true);
        if (ep.equals("account/verify")) return captcha(r);
        if (ep.equals("account/get_code_new")) return smsCode(r);
        if (ep.equals("account/forget_pwd")) return forgetPassword(r);
        if (ep.equals("account/set_phone_bind")) return bindPhone(r, accounts.get(r.get("username")));
        if (ep.equals("client/clear_session")) return clearSession(r);
        if (ep.equals("account/version")) return version();
        if (ep.equals("account/hot_update")) return hotUpdate(r);
        if (ep.equals("account/get_ads")) return ok(map("image", base() + "/page/ad.png", "link", base() + "/page/wechat"));
        if (ep.equals("pond/get_province")) return provinces();
        if (ep.equals("pond/get_city")) return cities(r);

        Session s = session(r);
        if (s == null) return reply(1, "timeout", "登录已失效,请重新登录", null);
        Account a = accounts.get(s.username);
        if (ep.equals("account/get_user_all")) return ok(userInfo(a, s));
        if (ep.equals("account/quit")) { s.live = false; return reply(0, "1", "退出成功", null); }
        if (ep.equals("account/set_phone")) return bindPhone(r, a);
        if (ep.equals("account/get_code")) return emailCode(r, a);
        if (ep.equals("account/set_email")) return bindEmail(r, a);
        if (ep.equals("account/modify_pwd")) return modifyPassword(r, a);
        if (ep.equals("account/online_list")) return onlineList(s);
        if (ep.equals("account/chk_account_enable")) return checkEnable(a);
        if (ep.equals("account/deal_connect")) return dealConnect(r, a);
        if (ep.equals("ucenter/check_user_info")) {
            Map<String, Object> m = reply(0, "1", "", null);
            m.put("ret_data", map("vipType", a.vipType, "last_time", String.valueOf(daysLeft(a)), "last_time_type", "天"));
            return m;
        }
        if (ep.equals("ucenter/msg_list")) return messages(a);
        if (ep.equals("ucenter/read_flag")) return readFlag(r, a);
        if (ep.equals("client/c_heartbeat")) { s.lastBeat = System.currentTimeMillis(); return reply(0, "1", "", null); }
        if (ep.equals("server/get_rand_srv_new")) return randomLine(a);
        if (ep.equals("server/line_list_new")) return lineList(r, a);
        if (ep.equals("server/get_server_list")) return serverList(r);
        if (ep.startsWith("pond/")) return pond(r, a, ep.substring(5));
        return new Raw(404, "text/plain", "not found".getBytes(UTF8));
    }

    private Object login(Req r, boolean register) {
        String name = r.get("username"), pwd = r.get("password");
        if (empty(name) || empty(pwd)) return err("用户名或密码不能为空");
        Account a = accounts.get(name);
        if (register) {
            if (a != null) return err("用户名已存在");
            a = createAccount(name, pwd, "", data.trialDays);
        } else if (a == null || !a.password.equals(pwd)) {
            return err("用户名或密码错误");
        }
        String client = empty(r.get("client_id")) ? r.h.getFirst("client_id") : r.get("client_id");
        List<Session> live = sessionsOf(name);
        for (Session old : live) {
            if (old.clientId != null && old.clientId.equals(client)) old.live = false;   // same device logs in again
        }
        live = sessionsOf(name);
        if (live.size() >= data.maxDevices) {
            List<Object> list = new ArrayList<Object>();
            for (Session o : live) list.add(exceedUser(o));
            return reply(1, "overtop", "登录终端已达上限,请选择下线的终端", list);
        }
        Session s = new Session();
        s.id = hex(randomBytes(16));
        s.username = name;
        s.clientId = client;
        s.platform = r.h.getFirst("platform") == null ? "android" : r.h.getFirst("platform");
        s.loginIp = r.remote;
        s.created = System.currentTimeMillis();
        sessions.put(s.id, s);
        return reply(0, "1", register ? "注册成功" : "登录成功", map("session", s.id, "userInfo", userInfo(a, s)));
    }

    private Object captcha(Req r) {
        lastCaptcha = digits(4);
        captchas.put(String.valueOf(r.h.getFirst("client_id")), lastCaptcha);
        System.out.println("[backend] captcha image shows " + lastCaptcha);
        return new Raw(200, "image/png", captchaPng(lastCaptcha));
    }

    private Object smsCode(Req r) {
        String phone = r.get("num", ""), kind = r.get("code", ""), verify = r.get("verify", "");
        String want = captchas.remove(String.valueOf(r.h.getFirst("client_id")));
        if (want == null && captchas.values().remove(lastCaptcha)) want = lastCaptcha;   // image fetched with other headers
        if (want == null || !want.equalsIgnoreCase(verify)) return err("图形验证码错误");
        if (!phone.matches("1\\d{10}")) return err("手机号格式不正确");
        Account owner = byPhone(phone);
        if (kind.equals("fgt_pass") && owner == null) return err("该手机号未绑定账号");
        if (!kind.equals("fgt_pass") && owner != null) return err("该手机号已被绑定");
        String code = digits(6);
        smsCodes.put(phone, new String[]{code, kind, String.valueOf(System.currentTimeMillis() + 600000)});
        lastSms.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": 您的验证码是" + code + ",10分钟内有效");
        return reply(0, "1", "验证码已发送", null);
    }

    /** Checks and uses up an SMS code of the given kind. */
    private boolean takeSms(String phone, String code, String kind) {
        String[] c = smsCodes.get(phone);
        if (c == null || !c[0].equals(code) || !c[1].equals(kind) || Long.parseLong(c[2]) < System.currentTimeMillis()) return false;
        smsCodes.remove(phone);
        return true;
    }

    private Object forgetPassword(Req r) {
        String phone = r.get("num", ""), pwd = r.get("password", "");
        Account a = byPhone(phone);
        if (a == null) return err("该手机号未绑定账号");
        if (pwd.isEmpty()) return err("密码不能为空");
        if (!takeSms(phone, r.get("code", ""), "fgt_pass")) return err("短信验证码错误");
        a.password = pwd;
        return reply(0, "1", "密码重置成功", null);
    }

    private Object bindPhone(Req r, Account a) {
        String phone = r.get("phone", "");
        if (a == null) return err("用户不存在");
        Account owner = byPhone(phone);
        if (owner != null) return err("该手机号已被绑定");
        if (!takeSms(phone, r.get("phone_code", ""), "rst_pass")) return err("短信验证码错误");
        a.phone = phone;
        if (a.phoneBonusGiven) return reply(0, "1", "绑定成功", null);
        a.phoneBonusGiven = true;
        a.expiresAt = Math.max(a.expiresAt, System.currentTimeMillis()) + data.bindPhoneDays * DAY;
        return reply(0, "1", "绑定成功,赠送" + data.bindPhoneDays + "天", null);
    }

    private Object emailCode(Req r, Account a) {
        String email = r.get("num", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err("邮箱格式不正确");
        Account owner = byEmail(email);
        if (owner != null && owner != a) return err("该邮箱已被绑定");
        String code = digits(6);
        emailCodes.put(email, code);
        System.out.println("[backend] e-mail to " + email + ": 您的邮箱验证码是" + code);
        return reply(0, "1", "验证码已发送至邮箱", null);
    }

    private Object bindEmail(Req r, Account a) {
        String email = r.get("email", "");
        Account owner = byEmail(email);
        if (owner != null && owner != a) return err("该邮箱已被绑定");
        String code = emailCodes.get(email);
        if (code == null || !code.equals(r.get("email_code"))) return err("邮箱验证码错误");
        emailCodes.remove(email);
        a.email = email;
        return reply(0, "1", "邮箱绑定成功", null);
    }

    private Object modifyPassword(Req r, Account a) {
        if (!a.password.equals(r.get("old_password"))) return err("原密码错误");
        if (empty(r.get("new_password"))) return err("新密码不能为空");
        a.password = r.get("new_password");
        return reply(0, "1", "密码修改成功", null);
    }

    private Object onlineList(Session me) {
        List<Object> list = new ArrayList<Object>();
        list.add(exceedUser(me));
        for (Session o : sessionsOf(me.username)) if (o != me) list.add(exceedUser(o));
        return ok(list);
    }

    private Object clearSession(Req r) {
        Session s = sessions.get(r.get("session_id", ""));
        if (s == null || !s.live || !s.username.equals(r.get("username"))) return err("该终端已下线");
        s.live = false;
        return reply(0, "1", "下线成功", null);
    }

    private Object checkEnable(Account a) {
        int left = daysLeft(a);
        if (left == 0) return err("您的账号已到期,请续费后使用");
        if (a.phone.isEmpty()) return reply(0, "bind", "绑定手机号赠送" + data.bindPhoneDays + "天", null);
        if (left <= data.rechargeDays) return reply(0, "recharge", "账号还剩" + left + "天到期", null);
        return reply(0, "1", "", null);
    }

    private Object dealConnect(Req r, Account a) {
        String type = r.get("type", "");
        Line l = lines.get(toInt(r.get("srv_id"), -1));
        if (type.equals("1")) {
            if (l == null) return err("线路不存在");
            a.currentLine = l.id;
        } else if (type.equals("2")) {
            a.currentLine = null;
        }
        String what = type.equals("1") ? "连接" : type.equals("2") ? "断开" : "连接失败";
        a.connectLog.add(format(System.currentTimeMillis()) + " " + what + " " + (l == null ? r.get("srv_id") : l.province + l.city));
        return reply(0, "1", "", null);
    }

    private Object messages(Account a) {
        if (a.messages.isEmpty()) return reply(0, "2", "暂无消息", null);
        List<Object> list = new ArrayList<Object>();
        for (int i = a.messages.size() - 1; i >= 0; i--) {
            Msg m = a.messages.get(i);
            list.add(map("msg_id", m.id, "title", m.title, "content", m.content, "readFlag", m.read ? "1" : "0", "send_date", m.date));
        }
        Map<String, Object> res = reply(0, "1", "", null);
        res.put("ret_data", list);
        return res;
    }

    private Object readFlag(Req r, Account a) {
        String id = r.get("msg_id");
        boolean found = false;
        for (Msg m : a.messages) {
            if (empty(id) || String.valueOf(m.id).equals(id)) { m.read = true; found = true; }
        }
        if (!empty(id) && !found) return err("消息不存在");
        return reply(0, "1", "标记成功", null);
    }

    private Object randomLine(Account a) {
        List<Line> list = new ArrayList<Line>();
        for (Line l : lines.values()) if (!l.vip || a.vipType.equals("1")) list.add(l);
        if (list.isEmpty()) return err("暂无线路");
        return ok(lineEntity(list.get(random.nextInt(list.size()))));
    }

    private Object lineList(Req r, Account a) {
        boolean all = r.get("is_all", "2").equals("1");
        List<Object> provinces = new ArrayList<Object>();
        for (Province pr : data.provinces) {
            List<Object> serv = new ArrayList<Object>();
            for (City c : pr.cities) for (Line l : c.lines) if (all || !l.vip) serv.add(lineEntity(l));
            if (!serv.isEmpty()) provinces.add(map("province", pr.region, "serv_list", serv));
        }
        if (provinces.isEmpty()) return err("暂无线路");
        return ok(provinces);
    }

    private Object serverList(Req r) {
        String province = r.get("province", ""), city = r.get("city", ""), keyword = r.get("keyword", "");
        List<Object> list = new ArrayList<Object>();
        for (Line l : lines.values()) {
            if ((province.isEmpty() || l.province.equals(province)) && (city.isEmpty() || l.city.equals(city))
                    && (keyword.isEmpty() || (l.province + l.city).contains(keyword))) list.add(lineEntity(l));
        }
        int page = Math.max(1, toInt(r.get("page"), 1));
        return ok(map("lineInfo", list.subList(Math.min(list.size(), (page - 1) * 20), Math.min(list.size(), page * 20))));
    }

    private Object version() {
        Version v = data.version;
        return ok(map("versionCode", v.versionCode, "versionName", v.versionName, "url", base() + "/download/app.apk", "changeInfo", v.changeInfo));
    }

    private Object hotUpdate(Req r) {
        if (data.patch.vName.equals(r.get("out_code"))) return reply(0, "2", "已是最新版本", null);
        return reply(0, "1", "发现新补丁", map("vCode", data.patch.vCode, "vName", data.patch.vName, "androidUrl", base() + "/download/patch.jar"));
    }

    /** The hot patch of backend.json as a small jar, encrypted with the key the app decrypts patches with. */
    private byte[] patchFile() {
        try {
            ByteArrayOutputStream jar = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(jar);
            // The jar holds one text entry and no compiled classes, whereas a patch built with
            // Robust carries compiled patch classes, so this patch has no classes to load.
            zip.putNextEntry(new ZipEntry("patch.txt"));
            zip.write(("patch " + data.patch.vName + " (" + data.patch.vCode + ")").getBytes(UTF8));
            zip.close();
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PATCH_KEY.getBytes(UTF8), "AES"));
            return cipher.doFinal(jar.toByteArray());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ---- pond/... (BaseEntity replies: ret 0, errors ret -1) ----

    private Object provinces() {
        List<Object> list = new ArrayList<Object>();
        for (Province pr : data.provinces) list.add(map("regionId", pr.regionId, "region", pr.region));
        return ok(list);
    }

    private Object cities(Req r) {
        List<Object> list = new ArrayList<Object>();
        for (Province pr : data.provinces) {
            if (String.valueOf(pr.regionId).equals(r.get("region_id"))) {
                for (City c : pr.cities) list.add(map("cityId", c.cityId, "city", c.city));
            }
        }
        return ok(list);
    }

    private Object pond(Req r, Account a, String ep) {
        if (ep.equals("group_list")) {
            List<Object> list = new ArrayList<Object>();
            for (Map.Entry<Integer, String> g : a.groups.entrySet()) list.add(map("id", g.getKey(), "name", g.getValue()));
            return ok(list);
        }
        if (ep.equals("update_group")) {
            String name = r.get("name", "");
            if (name.isEmpty()) return reply(-1, "-1", "分组名不能为空", null);
            if (a.groups.size() >= 5) return reply(-1, "-1", "分组数量已达上限", null);
            int id = a.nextGroup++;
            a.groups.put(id, name);
            return reply(0, "1", "添加成功", map("id", id, "name", name));
        }
        if (ep.equals("del_group")) {
            Integer id = toInt(r.get("id"), -1);
            if (a.groups.remove(id) == null) return reply(-1, "-1", "分组不存在", null);
            for (Map.Entry<Integer, Integer> c : a.collected.entrySet()) if (c.getValue().equals(id)) c.setValue(0);
            return reply(0, "1", "删除成功", null);
        }
        Line l = lines.get(toInt(r.get("line_id"), -1));
        if (ep.equals("ip_list")) return ipList(r, a);
        if (l == null) return reply(-1, "-1", "线路不存在", null);
        if (ep.equals("remark_update")) {
            a.remarks.put(l.id, r.get("remark", "0"));
            return reply(0, "1", "备注成功", null);
        }
        if (ep.equals("collect_add")) {
            int group = toInt(r.get("group_id"), 0);
            if (group != 0 && !a.groups.containsKey(group)) return reply(-1, "-1", "分组不存在", null);
            a.collected.put(l.id, group);
            return reply(0, "1", "收藏成功", null);
        }
        if (ep.equals("ip_use_add")) {
            a.used.put(l.id, System.currentTimeMillis() / 1000);
            return reply(0, "1", "", null);
        }
        return new Raw(404, "text/plain", "not found".getBytes(UTF8));
    }

    private Object ipList(Req r, final Account a) {
        String type = r.get("type", "1"), use = r.get("use", "0"), time = r.get("time", "0"), address = r.get("address", "0");
        String group = r.get("group_id", "");
        Set<String> cities = new HashSet<String>();
        for (String c : r.get("city_list", "").split(",")) if (!c.trim().isEmpty() && !c.trim().equals("0")) cities.add(c.trim());
        List<Line> list = new ArrayList<Line>();
        for (Line l : lines.values()) {
            boolean used = a.used.containsKey(l.id);
            Integer g = a.collected.get(l.id);
            if (type.equals("2") && !used) continue;
            if (type.equals("3") && (g == null || (!group.isEmpty() && !group.equals(String.valueOf(g))))) continue;
            if ((use.equals("1") && used) || (use.equals("2") && !used)) continue;
            if (!time.equals("0") && l.hours < toInt(time, 0)) continue;
            boolean listed = cities.contains(String.valueOf(l.cityId)) || cities.contains(l.city);
            if (!cities.isEmpty() && ((address.equals("1") && !listed) || (address.equals("2") && listed))) continue;
            list.add(l);
        }
        if (type.equals("2")) {
            Collections.sort(list, new Comparator<Line>() {
                public int compare(Line x, Line y) { return a.used.get(y.id).compareTo(a.used.get(x.id)); }
            });
        }
        int page = Math.max(1, toInt(r.get("page"), 1));
        List<Object> out = new ArrayList<Object>();
        for (Line l : list.subList(Math.min(list.size(), (page - 1) * 10), Math.min(list.size(), page * 10))) {
            Long usedAt = a.used.get(l.id);
            Map<String, Object> m = map("id", l.id, "mark", l.exit, "region", l.province, "city", l.city,
                    "remark", a.remarks.containsKey(l.id) ? a.remarks.get(l.id) : "0", "markExpireTime", l.hours + "小时",
                    "updateTime", usedAt == null ? 0L : usedAt, "isCollect", a.collected.containsKey(l.id) ? 1 : 0);
            m.put("ip", "127.0.0.1");
            m.put("port", getPort());
            m.put("agreeType", l.agreeType);
            out.add(m);
        }
        return ok(out);
    }

    // ---- core/... ----

    private Object core(Req r, String ep) {
        if (ep.equals("bus/package_list")) {
            List<Object> list = new ArrayList<Object>();
            for (Pack k : packs.values()) {
                if (k.type.equals(r.get("type", "1"))) list.add(map("id", k.id, "name", k.name, "showPrice", k.showPrice));
            }
            return ok(list);
        }
        Session s = session(r);
        if (s == null) return reply(1, "timeout", "登录已失效,请重新登录", null);
        Account a = accounts.get(s.username);
        if (ep.equals("bus/gateway")) return gateway(r, a);
        Order o = orders.get(r.get("order_id", ""));
        if (o == null || !o.username.equals(a.username)) return err("订单不存在");
        if (o.paid) return err("订单已支付");
        if (ep.equals("unionpay/api_ali_sign")) {
            Map<String, String> m = new HashMap<String, String>();
            m.put("out_trade_no", o.id);
            m.put("total_amount", o.money);
            m.put("subject", packs.get(o.packageId).name);
            Map<String, Object> res = reply(0, "1", "", null);
            res.put("sign", "out_trade_no=" + o.id + "&total_amount=" + o.money + "&subject=" + m.get("subject") + "&sign=" + ApiHelper.signParams(m));
            return res;
        }
        if (ep.equals("unionpay/api_wx_sign")) {
            Map<String, String> m = new LinkedHashMap<String, String>();
            m.put("appid", data.wxAppId);
            m.put("partnerid", data.wxPartnerId);
            m.put("prepayid", "wx" + o.id);
            m.put("noncestr", hex(randomBytes(8)));
            m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            m.put("sign", ApiHelper.signParams(new HashMap<String, String>(m)));
            Map<String, Object> res = reply(0, "1", null, null);
            res.put("msg", m);
            return res;
        }
        return new Raw(404, "text/plain", "not found".getBytes(UTF8));
    }

    private Object gateway(Req r, Account a) {
        Pack k = packs.get(r.get("pak_id", ""));
        if (k == null) return err("套餐不存在");
        BigDecimal price = BigDecimal.valueOf(k.price).multiply(BigDecimal.valueOf(Math.max(1, toInt(r.get("num"), 1))));
        String coupon = r.get("coupon", ""), msg = "", code = "";
        if (!coupon.isEmpty()) {
            Coupon c = coupons.get(coupon);
            code = "0";
            if (c == null || (c.owner != null && !c.owner.equals(a.username))) {
                msg = "优惠券不存在";
            } else if (c.used || c.expiresAt < System.currentTimeMillis()) {
                msg = "该券已失效";
            } else {
                code = "1";
                price = price.subtract(BigDecimal.valueOf(c.discount)).max(new BigDecimal("0.01"));
            }
        }
        Map<String, Object> d = map("sumPrice", price.stripTrailingZeros().toPlainString(),
                "sumTerminal", k.terminals + toInt(r.get("add_terminal"), 0), "couponInfo", map("code", code));
        if (r.get("req_type", "1").equals("2")) {
            Order o = new Order();
            o.id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextOrder++);
            o.username = a.username;
            o.packageId = k.id;
            o.coupon = code.equals("1") ? coupon : "";
            o.money = r.get("money", "");
            o.sumPrice = (String) d.get("sumPrice");
            o.created = System.currentTimeMillis();
            orders.put(o.id, o);
            d.put("order", o.id);
        }
        return reply(0, "1", msg, d);
    }

    // ---- VPN SDK auth server, IP location, pages ----

    private Object sosdk(Req r, String ep) {
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        if (ep.equals("auth")) {
            Account a = accounts.get(r.get("user", ""));
            if (a == null || !PasswordEncoder.encode(a.password + "demoproxy").toLowerCase().equals(r.get("pwd"))) {
                res.put("code", 7301); res.put("msg", "用户名或密码错误");
            } else if (daysLeft(a) == 0) {
                res.put("code", 7303); res.put("msg", "账号已到期");
            } else {
                lastAuth.put(r.remote, a.username);
                a.lineAddress = "127.0.0.1:" + r.local;
                res.put("code", 0); res.put("msg", "");
                res.put("proxyServerAddr", "127.0.0.1:" + getPort());
                res.put("tunLocalIP", "10.8.0.2");
            }
            return res;
        }
        Account a = lastAuth.containsKey(r.remote) ? accounts.get(lastAuth.get(r.remote)) : null;
        if (a == null) { res.put("code", 7302); res.put("msg", "未认证"); return res; }
        if (ep.equals("connect")) a.tunnel = true;
        else if (ep.equals("disconnect")) a.tunnel = false;
        res.put("code", 0); res.put("msg", "");
        return res;
    }

    private Object ipLocation(Req r) {
        Map<String, String> m = new HashMap<String, String>(r.p);
        String sign = m.remove("sign");
        if (sign == null || !sign.equalsIgnoreCase(ApiHelper.signParams(m))) return new Raw(403, "application/json", "{\"msg\":\"sign error\"}".getBytes(UTF8));
        Session s = sessions.get(String.valueOf(r.h.getFirst("session_id")));
        Account a = s == null || !s.live ? null : accounts.get(s.username);
        if (a == null || !a.username.equals(m.get("username")) || !a.tunnel || a.currentLine == null) {
            return new Raw(404, "application/json", "{\"msg\":\"not connected\"}".getBytes(UTF8));
        }
        Line l = lines.get(a.currentLine);
        return map("ip", l.exit, "mProvince", l.province, "mCity", l.city);
    }

    private Object page(Req r, String name) {
        if (name.equals("ad.png")) return new Raw(200, "image/png", png(120, 40, new byte[120 * 40], (byte) 0x3c));
        Session s = sessions.get(r.get("session_id", ""));
        Account a = s == null || !s.live ? null : accounts.get(s.username);
        StringBuilder b = new StringBuilder();
        String title;
        if (name.equals("buy")) {
            title = "套餐介绍";
            for (Pack k : packs.values()) b.append("<p>").append(esc(k.name)).append(" ￥").append(esc(k.showPrice)).append("</p>");
            if (!empty(r.get("coupon_num"))) b.append("<p>优惠码: ").append(esc(r.get("coupon_num"))).append("</p>");
        } else if (name.equals("help")) {
            title = "帮助中心";
            b.append("<p>选择线路后点击\"切换IP\"即可连接。</p>");
        } else if (name.equals("service")) {
            title = "售后服务";
            b.append("<p>用户编号: ").append(esc(r.get("id", ""))).append("</p>");
        } else if (name.equals("about")) {
            title = "关于我们";
            b.append("<p>版本 ").append(esc(data.version.versionName)).append("</p>");
        } else if (name.equals("wechat")) {
            title = "关注公众号";
        } else if (name.equals("use_record") || name.equals("buy_record")) {
            title = name.equals("use_record") ? "使用记录" : "购买记录";
            if (a == null) b.append("<p>请先登录</p>");
            else if (name.equals("use_record")) for (String e : a.connectLog) b.append("<p>").append(esc(e)).append("</p>");
            else for (Order o : ordersOf(a.username)) {
                b.append("<p>").append(o.id).append(" ").append(esc(packs.get(o.packageId).name)).append(" ￥")
                        .append(esc(o.money)).append(o.paid ? " 已支付" : " 未支付").append("</p>");
            }
        } else {
            return new Raw(404, "text/plain", "not found".getBytes(UTF8));
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + b + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(UTF8));
    }

    // ---- shapes ----

    private Map<String, Object> userInfo(Account a, Session s) {
        int left = daysLeft(a), unread = 0;
        for (Msg m : a.messages) if (!m.read) unread++;
        Map<String, Object> m = map("id", a.id, "username", a.username, "nick_name", a.username, "avatar", "",
                "phone", a.phone, "email", a.email, "money", String.format("%.2f", a.money),
                "award_flag", a.phoneBonusGiven ? "0" : "1", "status", left == 0 ? "0" : "1");
        m.put("expire_time_format", format(a.expiresAt));
        m.put("last_time", String.valueOf(left));
        m.put("last_time_type", "天");
        m.put("token", ApiHelper.encrypt(s.id));
        m.put("coupoum", a.coupon);
        m.put("threeDayExpire", left > 0 && left <= data.rechargeDays ? "1" : "0");
        m.put("msgCount", String.valueOf(unread));
        return m;
    }

    private Map<String, Object> exceedUser(Session s) {
        return map("login_ip", s.loginIp, "platform", s.platform, "session_id", s.id, "username", s.username);
    }

    private Map<String, Object> lineEntity(Line l) {
        Map<String, Object> m = map("id", l.id, "name", l.city, "province", l.province, "ip", "127.0.0.1",
                "newPort", getPort(), "proxyIp", "127.0.0.1", "proxyPort", getProxyPort());
        m.put("agreeType", l.agreeType);
        return m;
    }

    private Map<String, Object> appEntity() {
        return map("buyUrl", base() + "/page/buy", "helpUrl", base() + "/page/help", "serviceUrl", base() + "/page/service?from=app",
                "userRecord", base() + "/page/use_record", "records", base() + "/page/buy_record", "aboutUrl", base() + "/page/about");
    }

    // ---- helpers ----

    private Session session(Req r) {
        String id = r.get("session_id");
        if (empty(id) && !empty(r.get("token"))) {
            try {
                id = ApiHelper.decrypt(r.get("token"));
            } catch (Exception e) {
                id = null;
            }
        }
        if (empty(id)) id = r.h.getFirst("session_id");
        Session s = id == null ? null : sessions.get(id);
        return s != null && s.live ? s : null;
    }

    private int daysLeft(Account a) {
        long ms = a.expiresAt - System.currentTimeMillis();
        return ms <= 0 ? 0 : (int) ((ms + DAY - 1) / DAY);
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) if (!phone.isEmpty() && phone.equals(a.phone)) return a;
        return null;
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values()) if (!email.isEmpty() && email.equals(a.email)) return a;
        return null;
    }

    private String base() { return "http://127.0.0.1:" + getPort(); }

    private static Map<String, Object> reply(int ret, String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("ret", ret);
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(Object data) { return reply(0, "1", "", data); }

    private static Map<String, Object> err(String msg) { return reply(1, "-1", msg, null); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static String format(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x & 0xff));
        return s.toString();
    }

    /** Query strings keep '+' (the app does not encode them); form bodies decode '+' as a space. */
    private static void parseForm(String s, Map<String, String> into, boolean plusIsSpace) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, plusIsSpace), decode(v, plusIsSpace));
        }
    }

    private static String decode(String s, boolean plusIsSpace) {
        try {
            return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- PNG (grey, 8 bit) written by hand: no AWT ----

    private static final String[] FONT = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** The captcha digits drawn with a 3x5 font, 4 pixels a dot. */
    private static byte[] captchaPng(String code) {
        int scale = 4, w = 4 + code.length() * (3 * scale + 4), h = 5 * scale + 8;
        byte[] px = new byte[w * h];
        for (int i = 0; i < code.length(); i++) {
            String glyph = FONT[code.charAt(i) - '0'];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < 3 * scale; x++) {
                    int gy = (y - 4) / scale;
                    if (y >= 4 && gy < 5 && glyph.charAt(gy * 3 + x / scale) == '1') px[y * w + 4 + i * (3 * scale + 4) + x] = 1;
                }
            }
        }
        return png(w, h, px, (byte) 0x30);
    }

    /** A grey PNG: pixels set to 1 in px get the ink value, the others a light background. */
    private static byte[] png(int w, int h, byte[] px, byte ink) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) z.write(px[y * w + x] == 1 ? ink : (byte) 0xe8);
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 0, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(UTF8);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt((int) crc.getValue());
    }
}
