/*
 * Stand-in for the app's own backend server (the ApiService host and the ServerApi job-queue host), which
 * cannot be had here. It runs in-process on a localhost port (start() points the app's base-URL setting,
 * the system property calendar.api.base, at it) and speaks the app's wire format: JSON bodies in, replies in
 * the ResponseBean envelope {"res", "msg", "values"} (res 200 on success, -1 when the session is gone), and
 * {"res": 200} for the queued posts.
 *
 * The app's own data is kept for real, per signed-in user, from what the app sends: calendars, events,
 * groups, settings, time zone, uploaded files, sharing (members, permissions, invites, notices), public
 * calendars and subscriptions, booking pages, todo completions, and the pull of changes since a point.
 * Sign-in accepts a phone number with any SMS code or password. Billing answers unpaid and never raises the
 * VIP state (only setVip, a test's own call, does); payout, push settings, AI, app update and place search
 * get plain answers that let the code run.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StandInServer {
    public static final String BASE_PROPERTY = "calendar.api.base";
    private static final int OK = 200;
    private static final Gson GSON = new Gson();
    private static StandInServer running;

    /** Starts the server once per process and points the app's base-URL setting at it; returns that base. */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        System.setProperty(BASE_PROPERTY, running.base);
        return running.base;
    }

    /** Forgets every user and all data (a test starts from an empty server). */
    public static synchronized void reset() {
        if (running != null) {
            synchronized (running) {
                running.data = new Data();
            }
        }
    }

    /** A test's own call: sets the VIP state of the user with this phone number. Nothing else raises it. */
    public static synchronized void setVip(String mobile, boolean vip) {
        start();
        synchronized (running) {
            JsonObject user = running.userByMobile(mobile, true);
            user.addProperty("user_type", vip ? 1 : 0);
            user.addProperty("is_vip", vip ? 1 : 0);
            user.addProperty("vip_end_date", vip ? "2099-12-31" : "");
        }
    }

    /** A test's own call: the campaign (userinfo cac_data, a JSON object) the server announces to this user. */
    public static synchronized void setCampaign(String mobile, String campaign) {
        start();
        synchronized (running) {
            JsonObject user = running.userByMobile(mobile, true);
            user.addProperty("cac_status", true);
            user.add("cac_data", JsonParser.parseString(campaign));
        }
    }

    /** The SMS codes the server has "sent" to a number, newest last (what a phone would have received). */
    public static synchronized List<String> sentCodes(String mobile) {
        start();
        synchronized (running) {
            return new ArrayList<>(running.data.codes.getOrDefault(mobile, Collections.emptyList()));
        }
    }

    /** The push registration id the device of the user with this phone number last sent, or null. */
    public static synchronized String pushId(String mobile) {
        start();
        synchronized (running) {
            return running.data.pushIds.get(running.data.uidByMobile.get(mobile));
        }
    }

    /** The settings the server keeps for the user with this phone number (the time zone under "user_zone"). */
    public static synchronized Map<String, String> settings(String mobile) {
        start();
        synchronized (running) {
            String uid = running.data.uidByMobile.get(mobile);
            Map<String, String> map = new HashMap<>(running.data.settings.getOrDefault(uid, Collections.emptyMap()));
            if (running.data.zones.containsKey(uid)) {
                map.put("user_zone", running.data.zones.get(uid));
            }
            return map;
        }
    }

    // ---------------------------------------------------------------------------------------------

    /** A failure answered in the envelope with this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Cal {
        JsonObject data;
        String owner;
        /** Members other than the owner: uid -> "1" read-write, "2" read-only. */
        final Map<String, String> members = new LinkedHashMap<>();
        /** Per member (owner included): is_push, is_receive, is_show_share_user. */
        final Map<String, JsonObject> prefs = new HashMap<>();
        final Set<String> subscribers = new LinkedHashSet<>();
        boolean isPublic;
        long seq;
        boolean deleted;
    }

    static final class Ev {
        JsonObject data;
        long seq;
        boolean deleted;
    }

    static final class Data {
        long clock;
        int nextUid = 10001;
        int nextId = 1;
        final Map<String, JsonObject> users = new HashMap<>();
        final Map<String, String> uidByMobile = new HashMap<>();
        final Map<String, String> sessions = new HashMap<>();
        final Map<String, List<String>> codes = new HashMap<>();
        final Map<String, Cal> cals = new LinkedHashMap<>();
        final Map<String, Ev> events = new LinkedHashMap<>();
        final Map<String, String> groups = new HashMap<>();
        final Map<String, Map<String, String>> settings = new HashMap<>();
        final Map<String, String> zones = new HashMap<>();
        /** uid -> (calendar uuid -> seq at which the user lost it). */
        final Map<String, Map<String, Long>> removed = new HashMap<>();
        final Map<String, JsonObject> invites = new HashMap<>();
        final Map<String, List<JsonObject>> notices = new HashMap<>();
        final Map<String, JsonObject> appointments = new LinkedHashMap<>();
        final Map<String, List<JsonObject>> todos = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        /** uid -> the push registration id the user's device last sent (REGISTRATIONID), where pushes go. */
        final Map<String, String> pushIds = new HashMap<>();
    }

    private final HttpServer http;
    private final String root;
    private final String base;
    private Data data = new Data();
    private final Map<String, BiFunction<String, JsonObject, Object>> routes = new HashMap<>();
    private final Set<String> open = new LinkedHashSet<>();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        base = root + "index.php/";
        routes();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/") || path.startsWith("/calpro/upload/")) {   // the latter: where the app looks for its images
                byte[] file;
                synchronized (this) {
                    file = data.files.get(path.substring(path.startsWith("/files/") ? "/files/".length() : 1));
                }
                reply(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            if (path.startsWith("/v3/place/text") || path.contains("/place/findplacefromtext")) {
                reply(ex, 200, places(ex.getRequestURI().getRawQuery()).toString().getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            String route = path.startsWith("/index.php/") ? path.substring("/index.php/".length()) : path.substring(1);
            String session = ex.getRequestHeaders().getFirst("SESSIONID");
            JsonObject reply;
            synchronized (this) {
                String pushId = ex.getRequestHeaders().getFirst("REGISTRATIONID");
                if (session != null && data.sessions.containsKey(session) && pushId != null && !pushId.isEmpty()) {
                    data.pushIds.put(data.sessions.get(session), pushId);
                }
                if (route.equals("tools/upload_file")) {
                    reply = upload(session, ex.getRequestHeaders().getFirst("Content-Type"), body);
                } else {
                    reply = dispatch(route, session, parse(body));
                }
            }
            reply(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (RuntimeException e) {
            JsonObject err = envelope(500, String.valueOf(e), null);
            reply(ex, 200, err.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        } finally {
            ex.close();
        }
    }

    private JsonObject dispatch(String route, String session, JsonObject body) {
        BiFunction<String, JsonObject, Object> handler = routes.get(route);
        if (handler == null) {
            return envelope(404, "unknown path " + route, null);
        }
        String uid = session == null ? null : data.sessions.get(session);
        if (uid == null && !open.contains(route)) {
            return envelope(-1, "登录已失效，请重新登录", null);
        }
        try {
            Object values = handler.apply(uid, body);
            return envelope(OK, "ok", GSON.toJsonTree(values));
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement values) {
        JsonObject o = new JsonObject();
        o.addProperty("res", code);
        o.addProperty("msg", msg);
        o.add("values", values == null ? JsonNull.INSTANCE : values);
        return o;
    }

    private static JsonObject parse(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        if (s.startsWith("{")) {
            return JsonParser.parseString(s).getAsJsonObject();
        }
        return new JsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Routes

    private void route(String path, BiFunction<String, JsonObject, Object> handler) {
        routes.put(path, handler);
    }

    private void openRoute(String path, BiFunction<String, JsonObject, Object> handler) {
        routes.put(path, handler);
        open.add(path);
    }

    private void routes() {
        // Sign-in and account.
        openRoute("user/send_code", (uid, b) -> {
            String mobile = requireMobile(b);
            // No message leaves this stub: the code, a random number from 1000 to 9999, is only
            // recorded for sentCodes. A real SMS sign-in service would deliver it to the phone.
            String code = String.valueOf(1000 + (int) (Math.random() * 9000));
            data.codes.computeIfAbsent(mobile, k -> new ArrayList<>()).add(code);
            return new JsonArray();
        });
        openRoute("user/login_by_code_new", (uid, b) -> {
            requireCode(b);
            return login(userByMobile(requireMobile(b), true));
        });
        openRoute("user/login_new", (uid, b) -> {
            if (str(b, "password").isEmpty()) {
                throw new Fail(1, "请输入密码");
            }
            return login(userByMobile(requireMobile(b), true));
        });
        openRoute("user/wx_register", (uid, b) -> {
            requireCode(b);
            JsonObject user = userByMobile(requireMobile(b), true);
            bindWx(user, str(b, "wxinfo"));
            return login(user);
        });
        openRoute("user/login_by_code_and_wx", (uid, b) -> {
            requireCode(b);
            JsonObject user = userByMobile(requireMobile(b), true);
            bindWx(user, str(b, "wx_code"));
            return login(user);
        });
        openRoute("user/login_by_password_and_wx", (uid, b) -> {
            JsonObject user = userByMobile(requireMobile(b), true);
            bindWx(user, str(b, "wx_code"));
            return login(user);
        });
        openRoute("user/auth_new", (uid, b) -> {
            String wx = str(b, "code");
            if (wx.isEmpty()) {
                throw new Fail(1, "微信授权失败");
            }
            for (JsonObject user : data.users.values()) {
                if (wx.equals(str(user, "wx_openid"))) {
                    return login(user);
                }
            }
            JsonObject model = new JsonObject();
            model.addProperty("has_mobile", 0);
            model.addProperty("has_wx", 1);
            model.addProperty("wxinfo", wx);
            return model;
        });
        route("user/userinfo", (uid, b) -> loginModel(data.users.get(uid)));
        route("user/logout", (uid, b) -> {
            data.sessions.values().removeIf(uid::equals);
            return new JsonArray();
        });
        route("user/bind_wx", (uid, b) -> {
            bindWx(data.users.get(uid), str(b, "code"));
            return new JsonArray();
        });
        route("user/change_cover", (uid, b) -> {
            data.users.get(uid).addProperty("headimgurl", str(b, "cover"));
            return new JsonArray();
        });
        route("user/change_nickname", (uid, b) -> {
            data.users.get(uid).addProperty("nickname", str(b, "nickname"));
            return new JsonArray();
        });
        route("user/change_mobile", (uid, b) -> {
            requireCode(b);
            String mobile = requireMobile(b);
            if (data.uidByMobile.containsKey(mobile)) {
                throw new Fail(1, "该手机号已注册");
            }
            JsonObject user = data.users.get(uid);
            data.uidByMobile.remove(str(user, "mobile"));
            data.uidByMobile.put(mobile, uid);
            user.addProperty("mobile", mobile);
            return new JsonArray();
        });
        openRoute("user/change_password", (uid, b) -> {
            requireCode(b);
            userByMobile(requireMobile(b), false);
            return new JsonArray();
        });
        route("user/destory_user", (uid, b) -> {
            JsonObject user = data.users.remove(uid);
            data.uidByMobile.remove(str(user, "mobile"));
            data.sessions.values().removeIf(uid::equals);
            for (Cal cal : data.cals.values()) {
                if (uid.equals(cal.owner)) {
                    cal.deleted = true;
                    cal.seq = tick();
                }
            }
            return loginModel(user);
        });

        // Calendars, events and the pull (own data).
        route("calendar/pull_list", (uid, b) -> pull(uid, num(str(b, "last_time"))));
        route("calendar/commit", (uid, b) -> {
            commitCalendar(uid, b);
            return null;
        });
        route("calendar/batch_commit", (uid, b) -> {
            for (JsonElement e : array(b, "calendars")) {
                commitCalendar(uid, e.getAsJsonObject());
            }
            return null;
        });
        route("calendar/save_group", (uid, b) -> {
            data.groups.put(uid, str(b, "content"));
            return null;
        });
        route("calendar/set_default", (uid, b) -> {
            data.users.get(uid).addProperty("default_calendarId", str(b, "uuid"));
            return null;
        });
        route("calendar/del_events_by_caledanrId", (uid, b) -> {
            String cid = str(b, "uuid");
            writable(uid, cid);
            for (Ev ev : data.events.values()) {
                if (cid.equals(str(ev.data, "calendarId")) && !ev.deleted) {
                    ev.deleted = true;
                    ev.seq = tick();
                }
            }
            return null;
        });
        route("event/commit", (uid, b) -> {
            commitEvent(uid, b);
            return null;
        });
        route("event/batch_commit", (uid, b) -> {
            for (JsonElement e : array(b, "events")) {
                if (e.isJsonObject()) {
                    commitEvent(uid, e.getAsJsonObject());
                }
            }
            return null;
        });
        route("event/import_event", (uid, b) -> {
            String cid = str(b, "calendar_uuid");
            writable(uid, cid);
            for (JsonElement e : array(b, "params")) {
                addEvent(uid, cid, e.getAsJsonObject());
            }
            return new JsonArray();
        });
        route("event/todo_commit_finish", (uid, b) -> {
            for (JsonElement e : array(b, "todos")) {
                e.getAsJsonObject().addProperty("reported", System.currentTimeMillis());
                data.todos.computeIfAbsent(uid, k -> new ArrayList<>()).add(e.getAsJsonObject());
            }
            return null;
        });
        route("settings/commit", (uid, b) -> {
            data.settings.computeIfAbsent(uid, k -> new HashMap<>()).put(str(b, "setting_key"), str(b, "setting_value"));
            return null;
        });
        route("tools/save_user_zone", (uid, b) -> {
            data.zones.put(uid, str(b, "param"));
            return null;
        });

        // Sharing.
        route("calendar/get_invite_url", (uid, b) -> {
            Cal cal = owned(uid, str(b, "uuid"));
            String token = UUID.randomUUID().toString().replace("-", "");
            JsonObject qr = new JsonObject();
            qr.addProperty("uuid", str(cal.data, "uuid"));
            // A calendar share is joined by its token (type 1); the request's "type" is the unit of
            // "time" (1 minutes, 2 hours, 3 days, 4 permanent).
            qr.addProperty("type", 1);
            qr.addProperty("token", token);
            qr.addProperty("nickname", str(data.users.get(uid), "nickname"));
            qr.addProperty("permission", str(b, "permission"));
            qr.addProperty("is_need_audit", (int) num(str(b, "is_need_audit")));
            qr.addProperty("begin_time", now());
            String time = str(b, "time");
            int unit = (int) num(str(b, "type"));
            boolean permanent = time.isEmpty() || "0".equals(time) || unit == 4;
            long unitMillis = unit == 1 ? 60000L : unit == 2 ? 3600000L : 86400000L;
            qr.addProperty("permanent", permanent ? 1 : 0);
            qr.addProperty("expire_time", permanent ? "" : minute(System.currentTimeMillis() + (long) num(time) * unitMillis));
            JsonObject invite = qr.deepCopy();
            invite.addProperty("from_uid", uid);
            invite.addProperty("is_show_share_user", str(b, "is_show_share_user"));
            data.invites.put(token, invite);
            data.files.put("qr/" + token + ".png", qrPng(qr.toString()));
            qr.addProperty("url", root + "files/qr/" + token + ".png");
            qr.addProperty("is_share", 1);
            return qr;
        });
        route("calendar/apply", (uid, b) -> {
            JsonObject invite = data.invites.get(str(b, "token"));
            if (invite == null) {
                throw new Fail(1, "邀请已失效");
            }
            Cal cal = live(str(invite, "uuid"));
            if (!str(invite, "expire_time").isEmpty() && str(invite, "expire_time").compareTo(minute(System.currentTimeMillis())) < 0) {
                throw new Fail(1, "邀请已过期");
            }
            if (!uid.equals(cal.owner)) {
                if ((int) num(str(invite, "is_need_audit")) == 1) {
                    JsonObject n = notice(str(invite, "from_uid"), "apply", str(cal.data, "uuid"));
                    n.addProperty("from_uid", uid);
                    n.addProperty("permission", str(invite, "permission"));
                    n.addProperty("mobile", str(data.users.get(uid), "mobile"));
                    n.addProperty("content", str(data.users.get(uid), "nickname") + " 申请加入日历「" + str(cal.data, "title") + "」");
                    n.addProperty("is_need_audit", 1);
                    PullResult pending = new PullResult();
                    pending.msg = "已提交申请，等待创建者审核";
                    return pending;
                }
                join(cal, uid, str(invite, "permission"));
            }
            return single(uid, cal);
        });
        route("calendar/invite_by_mobile", (uid, b) -> {
            Cal cal = owned(uid, str(b, "uuid"));
            JsonObject invitee = userByMobile(requireMobile(b), true);
            JsonObject n = notice(str(invitee, "id"), "invite", str(cal.data, "uuid"));
            n.addProperty("from_uid", uid);
            n.addProperty("permission", str(b, "permission"));
            n.addProperty("mobile", str(invitee, "mobile"));
            n.addProperty("mobile_area", str(b, "mobile_area"));
            n.addProperty("is_need_audit", 1);
            n.addProperty("content", str(data.users.get(uid), "nickname") + " 邀请你加入日历「" + str(cal.data, "title") + "」");
            return new JsonArray();
        });
        route("calendar/check_invite_by_mobile", (uid, b) -> answerNotice(uid, str(b, "id"), (int) num(str(b, "audit_flg"))));
        route("calendar/audit", (uid, b) -> {
            answerNotice(uid, str(b, "id"), (int) num(str(b, "audit_flg")));
            return new JsonArray();
        });
        route("calendar/calendar_userlist", (uid, b) -> {
            Cal cal = visible(uid, str(b, "uuid"));
            JsonObject list = new JsonObject();
            list.addProperty("title", str(cal.data, "title"));
            list.addProperty("color", str(cal.data, "color"));
            list.addProperty("cid", str(cal.data, "uuid"));
            list.addProperty("uid", cal.owner);
            list.addProperty("is_mine", uid.equals(cal.owner) ? 1 : 0);
            list.addProperty("show_share_user_pri", str(pref(cal, cal.owner), "is_show_share_user"));
            JsonArray users = new JsonArray();
            users.add(member(cal.owner, 1, "1"));
            cal.members.forEach((m, rw) -> users.add(member(m, 2, rw)));
            list.addProperty("total", users.size());
            list.add("user_list", users);
            return list;
        });
        route("calendar/change_privilege", (uid, b) -> {
            Cal cal = owned(uid, str(b, "uuid"));
            String member = str(b, "uid");
            if ("1".equals(str(b, "del"))) {
                leave(cal, member);
            } else if (cal.members.containsKey(member)) {
                cal.members.put(member, str(b, "rw"));
                cal.seq = tick();
            }
            return new JsonArray();
        });
        route("calendar/cancel_share", (uid, b) -> {
            Cal cal = visible(uid, str(b, "uuid"));
            if (uid.equals(cal.owner)) {
                for (String m : new ArrayList<>(cal.members.keySet())) {
                    leave(cal, m);
                }
            } else {
                leave(cal, uid);
            }
            return new JsonArray();
        });
        route("calendar/get_calendar_push_status", (uid, b) -> pref(visible(uid, str(b, "uuid")), uid));
        route("calendar/set_calendar_push", (uid, b) -> setPref(uid, b, "is_push"));
        route("calendar/set_calendar_receive", (uid, b) -> setPref(uid, b, "is_receive"));
        route("calendar/set_calendar_is_show_share_user", (uid, b) -> setPref(uid, b, "is_show_share_user"));
        route("calendar/get_calendar_push_setting_list", (uid, b) -> {
            JsonArray list = new JsonArray();
            for (Cal cal : data.cals.values()) {
                if (!cal.deleted && canSee(uid, cal)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("uuid", str(cal.data, "uuid"));
                    item.addProperty("title", str(cal.data, "title"));
                    item.addProperty("color", str(cal.data, "color"));
                    item.addProperty("is_receive", (int) num(str(pref(cal, uid), "is_receive")));
                    list.add(item);
                }
            }
            JsonObject model = new JsonObject();
            model.add("list", list);
            return model;
        });
        // The home badge shows "total" of this answer: the number of unread notices.
        route("tools/get_unread_count", (uid, b) -> {
            JsonObject unread = notices(uid, 1, 20, false);
            unread.add("total", unread.get("has_new"));
            return unread;
        });
        route("tools/get_notice_list", (uid, b) -> notices(uid, (int) Math.max(1, num(str(b, "page"))), (int) Math.max(1, num(str(b, "size"))), true));

        // Public calendars.
        route("calendar/trans_to_market", (uid, b) -> {
            Cal cal = owned(uid, str(b, "uuid"));
            cal.isPublic = true;
            cal.seq = tick();
            return single(uid, cal);
        });
        route("calendar/get_public_list", (uid, b) -> {
            JsonArray list = new JsonArray();
            for (Cal cal : data.cals.values()) {
                if (cal.isPublic && !cal.deleted) {
                    JsonObject s = new JsonObject();
                    s.addProperty("id", str(cal.data, "uuid"));
                    s.addProperty("uuid", str(cal.data, "uuid"));
                    s.addProperty("title", str(cal.data, "title"));
                    s.addProperty("sub_title", str(data.users.get(cal.owner), "nickname"));
                    s.addProperty("uid", cal.owner);
                    s.addProperty("subcribe_num", String.valueOf(cal.subscribers.size()));
                    s.addProperty("is_join", cal.subscribers.contains(uid) ? 1 : 0);
                    s.addProperty("is_owner", uid.equals(cal.owner) ? 1 : 0);
                    list.add(s);
                }
            }
            return list;
        });
        route("calendar/subscribe_public", (uid, b) -> {
            Cal cal = live(str(b, "cid"));
            if (!cal.isPublic) {
                throw new Fail(1, "该日历未公开");
            }
            if (!uid.equals(cal.owner)) {
                cal.subscribers.add(uid);
                removedLog(uid).remove(str(cal.data, "uuid"));
            }
            return single(uid, cal);
        });
        route("calendar/cancel", (uid, b) -> {
            Cal cal = live(str(b, "uuid"));
            if (cal.subscribers.remove(uid)) {
                removedLog(uid).put(str(cal.data, "uuid"), tick());
            }
            return new JsonArray();
        });

        // Booking pages.
        route("appointment/create_appointment", (uid, b) -> {
            String id = String.valueOf(data.nextId++);
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            a.addProperty("u_id", uid);
            a.addProperty("create_time", now());
            a.addProperty("update_time", now());
            for (String k : new String[]{"title", "calendarId", "minutes", "alarms", "remark", "begin_time", "end_time"}) {
                a.addProperty(k, str(b, k));
            }
            a.addProperty("del", "0");
            a.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            a.add("childs", array(b, "childs"));
            for (JsonElement slot : a.getAsJsonArray("childs")) {
                if (slot.isJsonObject()) {
                    slot.getAsJsonObject().addProperty("id", String.valueOf(data.nextId++));
                    slot.getAsJsonObject().addProperty("appointment_id", id);
                }
            }
            data.appointments.put(id, a);
            JsonObject tokens = new JsonObject();
            tokens.addProperty("id", id);
            tokens.addProperty("token", str(a, "token"));
            return tokens;
        });
        route("appointment/get_appointment_list_130", (uid, b) -> {
            JsonArray list = new JsonArray();
            JsonArray expired = new JsonArray();
            for (JsonObject a : data.appointments.values()) {
                if (uid.equals(str(a, "u_id"))) {
                    JsonObject item = appointment(a);
                    (item.get("is_expire").getAsInt() == 1 ? expired : list).add(item);
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", list.size());
            page.add("list", list);
            page.add("expired", expired);
            return page;
        });
        route("appointment/get_appointment_detail", (uid, b) -> appointment(ownAppointment(uid, str(b, "id"))));
        route("appointment/del_appointment", (uid, b) -> {
            data.appointments.remove(str(ownAppointment(uid, str(b, "id")), "id"));
            return new JsonArray();
        });
        route("appointment/cancel_appointment", (uid, b) -> {
            // The detail screen cancels a slot of the page by the slot's id.
            String id = str(b, "id");
            for (JsonObject a : data.appointments.values()) {
                if (uid.equals(str(a, "u_id"))) {
                    JsonArray slots = a.getAsJsonArray("childs");
                    for (int i = 0; i < slots.size(); i++) {
                        if (slots.get(i).isJsonObject() && id.equals(str(slots.get(i).getAsJsonObject(), "id"))) {
                            slots.remove(i);
                            return new JsonArray();
                        }
                    }
                }
            }
            throw new Fail(1, "预约不存在");
        });
        route("appointment/clean_all_expired", (uid, b) -> {
            data.appointments.values().removeIf(a -> uid.equals(str(a, "u_id")) && appointment(a).get("is_expire").getAsInt() == 1);
            return "ok";
        });

        // Posters: statistics of the user's own events.
        route("apis/get_events_date_share", (uid, b) -> poster(uid, b, false));
        route("apis/get_long_share", (uid, b) -> poster(uid, b, true));

        // Billing: prices are shown and an order is opened for WeChat Pay (the app hands it to WeChat), but
        // nothing is ever paid, so no order raises the VIP state.
        BiFunction<String, JsonObject, Object> unpaidOrder = (uid, b) -> {
            // Every field of this order is made up in this stub: a fixed appid and mch_id, a
            // counter-based prepay_id and the literal sign UNPAID. A real order would carry the
            // ids and signature that the payment service issued.
            JsonObject order = new JsonObject();
            order.addProperty("appid", "wx0000000000000000");
            order.addProperty("mch_id", "1000000000");
            order.addProperty("prepay_id", "prepay-" + data.nextId++);
            order.addProperty("nonce_str", UUID.randomUUID().toString().replace("-", ""));
            order.addProperty("timestamp", now());
            order.addProperty("sign", "UNPAID");
            return order;
        };
        for (String path : new String[]{"order/create_order_wx_new", "order/create_order_wx", "order/create_order_202107",
                "order/create_agent_order_202303", "active/create_order_202012", "dial/create_calpro_dial_order", "order/create_order_gift"}) {
            route(path, unpaidOrder);
        }
        BiFunction<String, JsonObject, Object> prices = (uid, b) -> priceList();
        for (String path : new String[]{"share/get_order_settings", "share/get_order_settings_common", "share/get_my_gift_list"}) {
            route(path, prices);
        }
        // Phone-call reminder packs: a number of calls for a price.
        route("dial/get_order_setting", (uid, b) -> {
            JsonArray packs = new JsonArray();
            String[][] rows = {{"1", "10次", "6", "10"}, {"2", "30次", "15", "30"}, {"3", "100次", "45", "100"}};
            for (String[] r : rows) {
                JsonObject m = new JsonObject();
                m.addProperty("type", r[0]);
                m.addProperty("remark", r[1]);
                m.addProperty("money", r[2]);
                m.addProperty("old_money", r[3]);
                packs.add(m);
            }
            return packs;
        });
        route("share/send_vip_gift", (uid, b) -> {
            throw new Fail(1, "没有可赠送的会员");
        });
        route("dial/get_num", (uid, b) -> {
            JsonObject n = new JsonObject();
            n.addProperty("num", 0);
            return n;
        });
        route("share/do_exchange", (uid, b) -> {
            throw new Fail(1, "兑换码无效");
        });
        route("share/get_code_list_by_product_and_group", (uid, b) -> new JsonArray());
        route("share/get_code_count_by_product_and_group", (uid, b) -> new JsonArray());
        BiFunction<String, JsonObject, Object> campaign = (uid, b) -> {
            JsonObject a = new JsonObject();
            a.addProperty("is_open", 0);
            a.addProperty("is_success", 0);
            a.add("list", new JsonArray());
            a.add("canlist", new JsonArray());
            a.add("unlist", new JsonArray());
            a.add("order_settings", new JsonArray());
            return a;
        };
        for (String path : new String[]{"order/get_vouchers", "order/get_order_setting_202107", "active/get_vouchers",
                "active/get_today_vouchers", "active/get_order_settings_202012", "active/note_appointment"}) {
            route(path, campaign);
        }
        route("active/tomato_appointment", (uid, b) -> new JsonArray());

        // Promotion and payout: an account with nothing earned.
        route("share/get_my_share", (uid, b) -> {
            JsonObject p = new JsonObject();
            for (String k : new String[]{"invite_today_num", "invite_total", "money_today", "money_total", "rebate"}) {
                p.addProperty(k, "0");
            }
            p.addProperty("rebate_str", "0.00");
            p.addProperty("token", uid);
            return p;
        });
        route("share/get_my_rebate", (uid, b) -> {
            JsonObject m = new JsonObject();
            m.addProperty("uid", uid);
            m.addProperty("nickname", str(data.users.get(uid), "nickname"));
            m.addProperty("token", uid);
            m.addProperty("agent_type", 0);
            m.addProperty("agent_rate", 5);
            for (String k : new String[]{"total_money", "rebate_money_total", "quota_money", "cashed_money"}) {
                m.addProperty(k, "0.00");
            }
            // Cash-out may be applied for (the apply itself is refused: nothing was earned).
            m.addProperty("can_tx", true);
            JsonArray types = new JsonArray();
            String[][] tiers = {{"0", "推广员", "5", "0"}, {"1", "年度代理", "20", "99"}, {"2", "终身代理", "30", "199"}};
            for (String[] t : tiers) {
                JsonObject type = new JsonObject();
                type.addProperty("agent_type", Integer.parseInt(t[0]));
                type.addProperty("title", t[1]);
                type.addProperty("agent_rate", t[2]);
                type.addProperty("money", t[3]);
                types.add(type);
            }
            m.add("agent_types", types);
            m.add("playybills", new JsonArray());
            return m;
        });
        BiFunction<String, JsonObject, Object> emptyPage = (uid, b) -> {
            JsonObject page = new JsonObject();
            page.addProperty("total", 0);
            page.add("list", new JsonArray());
            return page;
        };
        route("share/get_my_rebate_list", emptyPage);
        route("share/get_my_cashed_list", emptyPage);
        route("share/check_my_cash_detail", (uid, b) -> {
            JsonObject d = new JsonObject();
            for (String k : new String[]{"total_quota_money", "quota_money", "month_limit_money", "day_limit_money"}) {
                d.addProperty(k, "0.00");
            }
            d.addProperty("base_limit_money", "10");
            d.addProperty("person_check", str(data.users.get(uid), "person_check").isEmpty() ? "0" : "1");
            d.addProperty("wx_check", str(data.users.get(uid), "share_wx").isEmpty() ? "0" : "1");
            return d;
        });
        route("share/apply_rebate", (uid, b) -> {
            throw new Fail(1, "可提现金额不足");
        });
        route("share/bind_wx", (uid, b) -> {
            if (str(b, "code").isEmpty()) {
                throw new Fail(1, "微信授权失败");
            }
            data.users.get(uid).addProperty("share_wx", str(b, "code"));
            return new JsonArray();
        });
        route("share/verify_real_name", (uid, b) -> {
            if (str(b, "realname").trim().isEmpty() || str(b, "idcard_num").trim().isEmpty()) {
                throw new Fail(1, "请填写姓名和身份证号");
            }
            data.users.get(uid).addProperty("person_check", str(b, "realname").trim());
            return new JsonArray();
        });

        // AI: a plain answer that proposes the asked thing as one all-day item tomorrow (the chat's day form
        // "yyyy-MM-dd"); status "200" is an answer, "500" a refusal.
        route("gpt/get_template_list", (uid, b) -> {
            JsonObject p = new JsonObject();
            JsonArray list = new JsonArray();
            list.add("明天上午九点开会");
            list.add("下周一下午三点去医院复查");
            p.add("list", list);
            return p;
        });
        route("gpt/get_chat_data", (uid, b) -> {
            String content = str(b, "content");
            JsonObject chat = new JsonObject();
            if (content.trim().isEmpty()) {
                chat.addProperty("status", "500");
                chat.addProperty("error_title", "没有理解你的安排");
                chat.addProperty("error_msg", "请描述要做的事和时间");
                return chat;
            }
            String tomorrow = day(startOfDay(System.currentTimeMillis()) + 36 * 3600000L);
            JsonObject item = new JsonObject();
            item.addProperty("title", content.trim());
            item.addProperty("allDay", 1);
            item.addProperty("startDate", tomorrow);
            item.addProperty("endDate", tomorrow);
            item.addProperty("notes", "");
            JsonArray list = new JsonArray();
            list.add(item);
            chat.addProperty("status", "200");
            chat.addProperty("title", "为你安排了以下日程");
            chat.add("list", list);
            chat.addProperty("link", "");
            return chat;
        });
        route("gpt/commit_data", (uid, b) -> {
            String cid = str(b, "calendar_uuid");
            writable(uid, cid);
            for (JsonElement e : array(b, "events")) {
                JsonObject ev = e.getAsJsonObject();
                // All-day items come back in the list's form "yyyy年MM月dd日"; events keep days as "yyyy-MM-dd".
                for (String key : new String[]{"startDate", "endDate"}) {
                    String[] ymd = str(ev, key).split("[年月日]");
                    if (ymd.length == 3 && str(ev, key).endsWith("日")) {
                        ev.addProperty(key, String.format(Locale.US, "%s-%02d-%02d", ymd[0], Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])));
                    }
                }
                addEvent(uid, cid, ev);
            }
            return new JsonArray();
        });

        // App meta.
        // No newer version than the app's own: no update model (the app offers an update only for one).
        route("tools/get_version", (uid, b) -> null);
        route("common/get_app_version_urls", (uid, b) -> new JsonArray());
    }

    // ---------------------------------------------------------------------------------------------
    // Users and sessions

    private String requireMobile(JsonObject b) {
        String mobile = str(b, "mobile").trim();
        if (mobile.isEmpty()) {
            throw new Fail(1, "请输入手机号");
        }
        return mobile;
    }

    private static void requireCode(JsonObject b) {
        if (str(b, "code").trim().isEmpty()) {
            throw new Fail(1, "请输入验证码");
        }
    }

    JsonObject userByMobile(String mobile, boolean create) {
        String uid = data.uidByMobile.get(mobile);
        if (uid == null) {
            if (!create) {
                throw new Fail(1, "该手机号未注册");
            }
            uid = String.valueOf(data.nextUid++);
            JsonObject user = new JsonObject();
            user.addProperty("id", uid);
            user.addProperty("mobile", mobile);
            user.addProperty("mobile_area", "86");
            user.addProperty("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            user.addProperty("headimgurl", "");
            user.addProperty("user_type", 0);
            user.addProperty("is_vip", 0);
            user.addProperty("vip_end_date", "");
            user.addProperty("has_mobile", 1);
            user.addProperty("has_wx", 0);
            user.addProperty("share_token", uid);
            user.addProperty("wxwork", 1);
            user.addProperty("has_change_cal", 1);
            // The audit flag that shows the AI entry, on as a released app's server answers it.
            user.addProperty("pm_status", true);
            data.users.put(uid, user);
            data.uidByMobile.put(mobile, uid);
            JsonObject cal = new JsonObject();
            String cid = UUID.randomUUID().toString();
            cal.addProperty("uuid", cid);
            cal.addProperty("title", "我的日历");
            cal.addProperty("color", "#2F6BFF");
            commitCalendar(uid, cal);
            user.addProperty("default_calendarId", cid);
        }
        return data.users.get(uid);
    }

    private void bindWx(JsonObject user, String wx) {
        user.addProperty("has_wx", wx.isEmpty() ? 0 : 1);
        user.addProperty("wx_openid", wx);
    }

    private JsonObject login(JsonObject user) {
        String session = UUID.randomUUID().toString().replace("-", "");
        data.sessions.put(session, str(user, "id"));
        JsonObject model = loginModel(user);
        model.getAsJsonObject("userinfo").addProperty("session_id", session);
        return model;
    }

    private JsonObject loginModel(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("wx_openid");
        for (Map.Entry<String, String> s : data.sessions.entrySet()) {
            if (s.getValue().equals(str(user, "id"))) {
                info.addProperty("session_id", s.getKey());
            }
        }
        JsonObject model = new JsonObject();
        model.addProperty("has_mobile", 1);
        // WeChat cannot be had here, so this stand-in asks no sign-in to bind it first; the user's own
        // binding state stays in userinfo.has_wx.
        model.addProperty("has_wx", 1);
        model.add("userinfo", info);
        return model;
    }

    // ---------------------------------------------------------------------------------------------
    // Calendars and events

    private long tick() {
        return ++data.clock;
    }

    private boolean canSee(String uid, Cal cal) {
        return uid.equals(cal.owner) || cal.members.containsKey(uid) || cal.subscribers.contains(uid);
    }

    private boolean canWrite(String uid, Cal cal) {
        return uid.equals(cal.owner) || "1".equals(cal.members.get(uid));
    }

    private Cal live(String uuid) {
        Cal cal = data.cals.get(uuid);
        if (cal == null || cal.deleted) {
            throw new Fail(1, "日历不存在");
        }
        return cal;
    }

    private Cal visible(String uid, String uuid) {
        Cal cal = live(uuid);
        if (!canSee(uid, cal)) {
            throw new Fail(1, "没有该日历的权限");
        }
        return cal;
    }

    private Cal owned(String uid, String uuid) {
        Cal cal = live(uuid);
        if (!uid.equals(cal.owner)) {
            throw new Fail(1, "只有创建者可以操作");
        }
        return cal;
    }

    private Cal writable(String uid, String uuid) {
        Cal cal = live(uuid);
        if (!canWrite(uid, cal)) {
            throw new Fail(1, "没有该日历的编辑权限");
        }
        return cal;
    }

    /**
     * The app commits a batch of calendars and their events on two threads, so the events may come
     * first: an event for a calendar the server does not hold yet is kept, and is pulled once the
     * calendar arrives (see commitCalendar).
     */
    private void writableIfHeld(String uid, String uuid) {
        if (data.cals.containsKey(uuid)) {
            writable(uid, uuid);
        }
    }

    private void commitCalendar(String uid, JsonObject b) {
        String uuid = str(b, "uuid");
        String op = str(b, "op_type");
        Cal cal = data.cals.get(uuid);
        if ("del".equals(op)) {
            if (cal != null && uid.equals(cal.owner)) {
                cal.deleted = true;
                cal.seq = tick();
            } else if (cal != null) {
                leave(cal, uid);
            }
            return;
        }
        if (cal == null) {
            touchEvents(uuid);
        }
        if (cal == null || cal.deleted) {
            cal = new Cal();
            cal.owner = uid;
            cal.data = new JsonObject();
            cal.data.addProperty("createTime", now());
            cal.deleted = false;
            data.cals.put(uuid, cal);
        } else if (!canWrite(uid, cal)) {
            throw new Fail(1, "没有该日历的编辑权限");
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (!e.getKey().equals("op_type") && !e.getValue().isJsonNull()) {
                cal.data.add(e.getKey(), e.getValue());
            }
        }
        cal.data.addProperty("uuid", uuid);
        cal.data.addProperty("updateTime", now());
        cal.seq = tick();
    }

    private void commitEvent(String uid, JsonObject b) {
        String uuid = str(b, "uuid");
        Ev ev = data.events.get(uuid);
        if ("del".equals(str(b, "op_type"))) {
            if (ev != null && !ev.deleted) {
                writableIfHeld(uid, str(ev.data, "calendarId"));
                ev.deleted = true;
                ev.seq = tick();
            }
            return;
        }
        writableIfHeld(uid, str(b, "calendarId"));
        if (ev != null && !ev.deleted) {
            writableIfHeld(uid, str(ev.data, "calendarId"));
        }
        ev = new Ev();
        ev.data = b.deepCopy();
        ev.data.remove("op_type");
        ev.seq = tick();
        data.events.put(uuid, ev);
    }

    /** Adds an event the app sent without a calendar (an import or an AI proposal) to calendar cid. */
    private void addEvent(String uid, String cid, JsonObject row) {
        row.addProperty("calendarId", cid);
        row.addProperty("op_type", "add");
        if (str(row, "uuid").isEmpty()) {
            row.addProperty("uuid", UUID.randomUUID().toString());
        }
        commitEvent(uid, row);
    }

    private void join(Cal cal, String uid, String permission) {
        cal.members.put(uid, permission == null || permission.isEmpty() ? "2" : permission);
        removedLog(uid).remove(str(cal.data, "uuid"));
        cal.seq = tick();
        touchEvents(str(cal.data, "uuid"));
    }

    /** Marks the calendar's events changed, so that the next pull of each device brings them. */
    private void touchEvents(String cid) {
        for (Ev ev : data.events.values()) {
            if (cid.equals(str(ev.data, "calendarId")) && !ev.deleted) {
                ev.seq = tick();
            }
        }
    }

    private void leave(Cal cal, String uid) {
        if (cal.members.remove(uid) != null) {
            removedLog(uid).put(str(cal.data, "uuid"), tick());
            cal.seq = tick();
        }
    }

    private Map<String, Long> removedLog(String uid) {
        return data.removed.computeIfAbsent(uid, k -> new HashMap<>());
    }

    /** The wire form of PullDatasModel. */
    static final class PullResult {
        JsonObject calendar;
        List<JsonObject> cals = new ArrayList<>();
        List<String> del_cals = new ArrayList<>();
        List<JsonObject> events = new ArrayList<>();
        String group;
        String msg;
        List<String> del_events = new ArrayList<>();
        String last_time;
        List<JsonObject> change_calendar_events = new ArrayList<>();
    }

    private PullResult pull(String uid, long since) {
        PullResult r = new PullResult();
        for (Cal cal : data.cals.values()) {
            String cid = str(cal.data, "uuid");
            boolean sees = canSee(uid, cal);
            if (cal.deleted) {
                if (cal.seq > since && (sees || uid.equals(cal.owner))) {
                    r.del_cals.add(cid);
                }
            } else if (sees && cal.seq > since) {
                r.cals.add(pulledCalendar(uid, cal));
            }
        }
        removedLog(uid).forEach((cid, seq) -> {
            if (seq > since && !r.del_cals.contains(cid)) {
                r.del_cals.add(cid);
            }
        });
        for (Ev ev : data.events.values()) {
            Cal cal = data.cals.get(str(ev.data, "calendarId"));
            if (cal == null || cal.deleted || !canSee(uid, cal) || ev.seq <= since) {
                continue;
            }
            if (ev.deleted) {
                r.del_events.add(str(ev.data, "uuid"));
            } else {
                r.events.add(pulledEvent(uid, cal, ev));
            }
        }
        r.group = data.groups.get(uid);
        r.last_time = String.valueOf(data.clock);
        return r;
    }

    private JsonObject pulledCalendar(String uid, Cal cal) {
        JsonObject c = cal.data.deepCopy();
        c.addProperty("allowsModifications", canWrite(uid, cal) ? "1" : "0");
        c.addProperty("userType", uid.equals(cal.owner) ? "1" : "2");
        // The app reads caltype as a number: 1 the user's own, 3 shared with the user, 4 subscribed;
        // auditStatus 1 until the owner turns it into a public calendar.
        c.addProperty("caltype", uid.equals(cal.owner) ? "1" : cal.subscribers.contains(uid) ? "4" : "3");
        c.addProperty("permissions", uid.equals(cal.owner) ? "1" : cal.members.getOrDefault(uid, "2"));
        c.addProperty("auditStatus", cal.isPublic ? "2" : "1");
        return c;
    }

    private JsonObject pulledEvent(String uid, Cal cal, Ev ev) {
        JsonObject e = ev.data.deepCopy();
        e.addProperty("allowsModifications", canWrite(uid, cal) ? 1 : 0);
        return e;
    }

    /** A pull holding one calendar and all its events (joining a shared or public calendar). */
    private PullResult single(String uid, Cal cal) {
        PullResult r = new PullResult();
        r.calendar = pulledCalendar(uid, cal);
        r.cals.add(r.calendar);
        for (Ev ev : data.events.values()) {
            if (!ev.deleted && str(cal.data, "uuid").equals(str(ev.data, "calendarId"))) {
                r.events.add(pulledEvent(uid, cal, ev));
            }
        }
        r.group = data.groups.get(uid);
        r.last_time = String.valueOf(data.clock);
        return r;
    }

    private JsonObject pref(Cal cal, String uid) {
        return cal.prefs.computeIfAbsent(uid, k -> {
            JsonObject p = new JsonObject();
            p.addProperty("is_push", "1");
            p.addProperty("is_receive", "1");
            p.addProperty("is_show_share_user", "1");
            return p;
        });
    }

    private Object setPref(String uid, JsonObject b, String key) {
        Cal cal = visible(uid, str(b, "uuid"));
        pref(cal, uid).addProperty(key, str(b, key));
        return new JsonArray();
    }

    private JsonObject member(String uid, int userType, String rw) {
        JsonObject user = data.users.get(uid);
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("nickname", user == null ? "" : str(user, "nickname"));
        m.addProperty("headimgurl", user == null ? "" : str(user, "headimgurl"));
        m.addProperty("mobile", user == null ? "" : str(user, "mobile"));
        m.addProperty("userType", userType);
        m.addProperty("rw", (int) num(rw));
        return m;
    }

    // ---------------------------------------------------------------------------------------------
    // Notices

    private JsonObject notice(String toUid, String type, String calendarUuid) {
        JsonObject n = new JsonObject();
        n.addProperty("id", String.valueOf(data.nextId++));
        n.addProperty("u_id", toUid);
        n.addProperty("type", type);
        n.addProperty("invite_type", "apply".equals(type) ? 1 : 2);
        n.addProperty("uuid", calendarUuid);
        n.addProperty("audit_flg", 0);
        n.addProperty("is_event", 0);
        n.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        n.addProperty("unread", true);
        data.notices.computeIfAbsent(toUid, k -> new ArrayList<>()).add(0, n);
        return n;
    }

    /** Accepts (2) or rejects (1) an invitation to the user, or an application to the user's calendar. */
    private PullResult answerNotice(String uid, String id, int flag) {
        for (JsonObject n : data.notices.getOrDefault(uid, Collections.emptyList())) {
            if (!id.equals(str(n, "id"))) {
                continue;
            }
            if ((int) num(str(n, "audit_flg")) != 0) {
                throw new Fail(1, "该消息已处理");
            }
            n.addProperty("audit_flg", flag);
            n.addProperty("unread", false);
            Cal cal = live(str(n, "uuid"));
            if (flag != 2) {
                return new PullResult();
            }
            if ("apply".equals(str(n, "type"))) {
                join(cal, str(n, "from_uid"), str(n, "permission"));
                return new PullResult();
            }
            join(cal, uid, str(n, "permission"));
            return single(uid, cal);
        }
        throw new Fail(1, "消息不存在");
    }

    private JsonObject notices(String uid, int page, int size, boolean markRead) {
        List<JsonObject> all = data.notices.getOrDefault(uid, Collections.emptyList());
        JsonArray list = new JsonArray();
        int unread = 0;
        for (int i = 0; i < all.size(); i++) {
            JsonObject n = all.get(i);
            if (n.get("unread").getAsBoolean()) {
                unread++;
            }
            if (i >= (page - 1) * size && i < page * size) {
                JsonObject copy = n.deepCopy();
                copy.remove("unread");
                list.add(copy);
                if (markRead) {
                    n.addProperty("unread", false);
                }
            }
        }
        JsonObject model = new JsonObject();
        model.addProperty("has_new", unread);
        model.addProperty("total", all.size());
        model.add("list", list);
        return model;
    }

    // ---------------------------------------------------------------------------------------------
    // Booking pages and posters

    private JsonObject ownAppointment(String uid, String id) {
        JsonObject a = data.appointments.get(id);
        if (a == null || !uid.equals(str(a, "u_id"))) {
            throw new Fail(1, "预约页不存在");
        }
        return a;
    }

    /** The wire form of AppointmentModel: the booked slots by day, and whether every slot has passed. */
    private JsonObject appointment(JsonObject a) {
        JsonObject m = a.deepCopy();
        m.remove("childs");
        JsonObject days = new JsonObject();
        JsonArray dayList = new JsonArray();
        long last = 0;
        int total = 0;
        for (JsonElement e : a.getAsJsonArray("childs")) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject slot = e.getAsJsonObject().deepCopy();
            total++;
            long begin = slotMillis(str(slot, "begin_time"));
            last = Math.max(last, slotMillis(str(slot, "end_time")));
            String d = day(begin);
            slot.addProperty("day", d);
            if (!days.has(d)) {
                days.add(d, new JsonArray());
                dayList.add(d);
            }
            days.getAsJsonArray(d).add(slot);
        }
        m.addProperty("is_expire", total > 0 && last < System.currentTimeMillis() ? 1 : 0);
        // Nothing here books a slot of a page: no orders.
        m.addProperty("order_num", 0);
        m.addProperty("total_num", total);
        m.add("daydata", days);
        m.add("days", dayList);
        return m;
    }

    /** A slot time in millis: the app sends local "yyyy-MM-dd HH:mm:ss" text; seconds or millis are read too. */
    private static long slotMillis(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s).getTime();
        } catch (java.text.ParseException e) {
            long n = num(s);
            return n > 100000000000L ? n : n * 1000L;
        }
    }

    /** A time as the app keeps it: ISO UTC "yyyy-MM-dd'T'HH:mm:ss'Z'", a local day "yyyy-MM-dd", or seconds or millis. */
    private static long appMillis(String s) {
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            if (pattern.endsWith("'Z'")) {
                format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            }
            try {
                return format.parse(s).getTime();
            } catch (java.text.ParseException e) {
                // the next form
            }
        }
        long n = num(s);
        return n > 100000000000L ? n : n * 1000L;
    }

    private JsonObject poster(String uid, JsonObject b, boolean longForm) {
        String end = str(b, "end");
        long beginMs = appMillis(str(b, "begin"));
        // A day "end" takes in the whole of that day.
        long endMs = end.isEmpty() ? Long.MAX_VALUE : appMillis(end) + (end.length() == 10 ? 86400000L - 1 : 0);
        long today = startOfDay(System.currentTimeMillis());
        JsonArray list = new JsonArray();
        Map<String, Integer> perDay = new LinkedHashMap<>();
        int total = 0;
        int todayCount = 0;
        for (Ev ev : data.events.values()) {
            Cal cal = data.cals.get(str(ev.data, "calendarId"));
            if (ev.deleted || cal == null || cal.deleted || !canSee(uid, cal)) {
                continue;
            }
            long startMs = appMillis(str(ev.data, "startDate"));
            if (startMs < beginMs || startMs > endMs) {
                continue;
            }
            total++;
            if (startOfDay(startMs) == today) {
                todayCount++;
            }
            perDay.merge(day(startMs), 1, Integer::sum);
            JsonObject p = new JsonObject();
            p.addProperty("id", str(ev.data, "uuid"));
            p.addProperty("title", str(ev.data, "title"));
            p.addProperty("color", str(ev.data, "color"));
            p.addProperty("startDate", str(ev.data, "startDate"));
            p.addProperty("endDate", str(ev.data, "endDate"));
            p.addProperty("allDay", (int) num(str(ev.data, "allDay")));
            p.addProperty("product", "calendar");
            list.add(p);
        }
        JsonArray next = new JsonArray();
        perDay.forEach((d, n) -> {
            JsonObject c = new JsonObject();
            c.addProperty("day", d);
            c.addProperty("cnum", n);
            c.addProperty("tnum", 0);
            next.add(c);
        });
        JsonObject m = new JsonObject();
        m.add("list", list);
        m.add("next", next);
        if (longForm) {
            m.addProperty("cal_num_today", todayCount);
            m.addProperty("cal_num_total", total);
            // A todo counts as finished today when its latest report of today says so.
            Map<String, Boolean> finishedToday = new HashMap<>();
            for (JsonObject t : data.todos.getOrDefault(uid, Collections.emptyList())) {
                if (startOfDay(t.get("reported").getAsLong()) == today) {
                    finishedToday.put(str(t, "uuid"), "1".equals(str(t, "is_finish")));
                }
            }
            m.addProperty("todo_num_today", Collections.frequency(finishedToday.values(), true));
            m.addProperty("todo_num_total", data.todos.getOrDefault(uid, Collections.emptyList()).size());
        } else {
            m.addProperty("today", todayCount);
            m.addProperty("total", total);
        }
        return m;
    }

    private static JsonArray priceList() {
        JsonArray list = new JsonArray();
        String[][] plans = {{"1", "月度会员", "1800", "1.8"}, {"2", "年度会员", "6800", "6.8"}, {"3", "永久会员", "12800", "12.8"}};
        for (String[] p : plans) {
            JsonObject m = new JsonObject();
            m.addProperty("id", p[0]);
            m.addProperty("type", p[0]);
            m.addProperty("product", p[1]);
            m.addProperty("remark", p[1]);
            m.addProperty("fee", p[2]);
            m.addProperty("money", p[3]);
            m.addProperty("is_permanent", "3".equals(p[0]) ? 1 : 0);
            list.add(m);
        }
        return list;
    }

    // ---------------------------------------------------------------------------------------------
    // Files, place search, QR codes

    /**
     * A multipart upload of the fields "key" and "file"; the file is served back under /files/<key>, and under
     * /<key> for the app's pictures (calpro/upload/..., where FileStore's addresses point).
     */
    private JsonObject upload(String session, String contentType, byte[] body) {
        JsonObject reply = new JsonObject();
        if (session == null || !data.sessions.containsKey(session)) {
            reply.addProperty("res", -1);
            return reply;
        }
        String boundary = contentType == null ? null : contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String key = null;
        byte[] file = null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : boundary == null ? new String[0] : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (headers.contains("name=\"key\"")) {
                key = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            } else if (headers.contains("name=\"file\"")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (key == null || file == null) {
            reply.addProperty("res", 1);
            reply.addProperty("msg", "缺少文件");
            return reply;
        }
        data.files.put(key, file);
        reply.addProperty("res", OK);
        reply.addProperty("url", root + "files/" + key);
        return reply;
    }

    /** Place search (the map service's text search): the asked place as one result at the query's location. */
    private static JsonObject places(String rawQuery) {
        Map<String, String> q = new HashMap<>();
        for (String kv : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        String keyword = q.getOrDefault("keywords", q.getOrDefault("input", ""));
        String location = q.getOrDefault("location", "116.397428,39.90923");
        JsonObject m = new JsonObject();
        JsonArray pois = new JsonArray();
        // A real text search answers with the places it finds for the keyword, with their own
        // names and addresses, and may find none or many. This stub echoes the keyword as name,
        // address and formatted_address of its one result. It puts the same array under both pois
        // and candidates, so either reply shape sees that one result.
        if (!keyword.isEmpty()) {
            JsonObject poi = new JsonObject();
            poi.addProperty("name", keyword);
            poi.addProperty("address", keyword);
            poi.addProperty("formatted_address", keyword);
            poi.addProperty("location", location);
            pois.add(poi);
        }
        m.addProperty("status", "1");
        m.addProperty("count", String.valueOf(pois.size()));
        m.addProperty("info", "OK");
        m.addProperty("infocode", "10000");
        m.add("pois", pois);
        m.add("candidates", pois);
        return m;
    }

    /** A black-on-white PNG of the QR code of text, one pixel a module: zxing's detector misses large sharp ones. */
    private static byte[] qrPng(String text) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, hints);
            int w = m.getWidth(), h = m.getHeight();
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(m.get(x, y) ? 0 : 255);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            ihdr.write(new byte[]{(byte) (w >>> 24), (byte) (w >>> 16), (byte) (w >>> 8), (byte) w,
                    (byte) (h >>> 24), (byte) (h >>> 16), (byte) (h >>> 8), (byte) h, 8, 0, 0, 0, 0});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        int n = body.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    // ---------------------------------------------------------------------------------------------
    // JSON and time helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A list field that the app sends either as a JSON array or as a string holding one. */
    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return new JsonArray();
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        String s = e.getAsString().trim();
        return s.startsWith("[") ? JsonParser.parseString(s).getAsJsonArray() : new JsonArray();
    }

    static long num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    private static String minute(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    private static long startOfDay(long millis) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
