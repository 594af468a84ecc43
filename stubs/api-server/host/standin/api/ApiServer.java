// Stand-in for the app's cloud API server (a test host; see the class comment).
package standin.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stands in for the app's cloud API host: an HTTP server on localhost holding its data in memory,
 * answering the routes of both ApiService interfaces with the {code,msg,data} envelope (code 0 is
 * success, 1 with "无权限访问" is "no access", 5 is an invalid token), serving uploaded and held
 * files under /imgs/ and /api/download/chunk (a "bytes=N-" Range request gets 206 and the bytes
 * from N), and relaying the remote-control websocket
 * (/websocket/server?id=, see {@link WsRelay}) on the same port.
 *
 * <p>Tests and the start runner call {@link #start()}: it starts the server once per JVM (on the
 * port named by the system property {@value #HOST_PROPERTY} when that is set), points the app at
 * it through that property, and empties the stored data.
 */
public final class ApiServer {

    /** The system property the app's ApiConstants reads its API host from. */
    public static final String HOST_PROPERTY = "app.api.base";

    private static ApiServer instance;
    /** MockWebServer logs each request at INFO; held so the level set on it stays. */
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final WsRelay relay = new WsRelay();
    private long nextId;

    /** Reference data (device types, functions, countries, help, versions...): tests may change it. */
    public JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> collected = new HashSet<>();

    /**
     * Starts the stand-in (once per JVM), sets {@value #HOST_PROPERTY} to its base URL, empties
     * its data and returns the base URL (http://127.0.0.1:PORT, no trailing slash).
     */
    public static synchronized String start() {
        if (instance == null) {
            ApiServer s = new ApiServer();
            s.listen();
            instance = s;
        }
        instance.reset();
        String url = instance.url();
        System.setProperty(HOST_PROPERTY, url);
        return url;
    }

    /** The running stand-in (after {@link #start()}). */
    public static synchronized ApiServer get() {
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    private void listen() {
        LOG.setLevel(java.util.logging.Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        int port = 0;
        String set = System.getProperty(HOST_PROPERTY);
        if (set != null && set.matches("http://127\\.0\\.0\\.1:\\d+/?")) {
            port = Integer.parseInt(set.replaceAll("\\D*$", "").replaceAll(".*:", ""));
        }
        if (port != 0) { // held by the stand-in of another Robolectric sandbox: a free one (a failed start can't be retried)
            try (java.net.ServerSocket probe = new java.net.ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"))) {
                probe.setReuseAddress(true);
            } catch (IOException taken) {
                port = 0;
            }
        }
        try {
            server.start(InetAddress.getByName("127.0.0.1"), port);
        } catch (IOException e) {
            if (port == 0) throw new IllegalStateException(e);
            try { // the named port is taken: any free one
                server.start(InetAddress.getByName("127.0.0.1"), 0);
            } catch (IOException e2) {
                throw new IllegalStateException(e2);
            }
        }
    }

    /** Forgets every stored record, account, code and file, and restores the seed data. */
    public synchronized void reset() {
        seed = Seed.create();
        tables.clear();
        accounts.clear();
        tokens.clear();
        codes.clear();
        collected.clear();
        files.clear();
        relay.clear();
        nextId = 1000;
        JsonObject seeded = seed.getAsJsonObject("files");
        for (String name : seeded.keySet()) {
            files.put(name, seeded.get(name).getAsString().getBytes(StandardCharsets.UTF_8));
        }
        for (JsonElement t : seed.getAsJsonArray("diagramTemplates")) {
            table("templates").add(t.getAsJsonObject().deepCopy());
        }
    }

    // ---- what tests read and set --------------------------------------------------------------

    /** The stored records of one collection ("presets", "styles", "scripts", "archives",
     * "templates", "messages", "feedback", "devices", "shares", "uploads", "tracks", "scenes",
     * "sceneGroups"), each with its owner's "userId". */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The account record (userId, account, password, profile fields), or null. */
    public synchronized JsonObject account(String account) {
        return accounts.get(account);
    }

    /** The verification code last sent to an email or phone, or null. */
    public synchronized String lastCode(String to) {
        return codes.get(to);
    }

    /** Signs an account in (creating it when missing) and returns a token for "Bearer <token>". */
    public synchronized String signIn(String account) {
        return token(accountOf(account, false));
    }

    /** A reply from customer service to a message; its owner gets a notice until read. */
    public synchronized void replyAsService(long messageId, String text) {
        JsonObject m = find("messages", String.valueOf(messageId));
        JsonObject reply = record();
        reply.addProperty("replyInfo", text);
        reply.addProperty("replyName", "Customer service");
        reply.addProperty("replyType", 0);
        reply.add("adminComFileInfosVo", new JsonArray());
        reply.add("childList", new JsonArray());
        m.getAsJsonArray("apiDogComUserLeaveMessageVos").add(reply);
        m.addProperty("unread", true);
    }

    /** Holds a file, served at /imgs/PATH and /api/download/chunk?fileName=PATH (a PATH starting
     * with "/" at that path itself). */
    public synchronized void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    // ---- dispatch -----------------------------------------------------------------------------

    private final class Req {
        final RecordedRequest raw;
        final HttpUrl url;
        final List<String> seg;
        private JsonObject json;

        Req(RecordedRequest raw) {
            this.raw = raw;
            this.url = raw.getRequestUrl();
            this.seg = url.pathSegments();
        }

        String q(String name) {
            return url.queryParameter(name);
        }

        int qi(String name, int def) {
            String v = q(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        String last() {
            return seg.get(seg.size() - 1);
        }

        JsonObject body() {
            if (json == null) {
                String s = raw.getBody().clone().readUtf8();
                json = s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
            }
            return json;
        }

        String s(String name) {
            JsonElement e = body().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The signed-in user: code 1 "no access" without a token, 5 for an unknown one. */
        JsonObject user() {
            String auth = raw.getHeader("Authorization");
            if (auth == null || auth.trim().isEmpty()) throw new Failure(1, "无权限访问");
            String userId = tokens.get(auth.substring(auth.lastIndexOf(' ') + 1));
            JsonObject u = userId == null ? null : userById(userId);
            if (u == null) throw new Failure(5, "Token invalid, please sign in again");
            return u;
        }

        String uid() {
            return user().get("userId").getAsString();
        }
    }

    private static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private synchronized MockResponse handle(RecordedRequest request) {
        Req r = new Req(request);
        String path = r.url.encodedPath();
        if (path.equals("/websocket/server")) {
            return relay.upgrade(r.q("id"));
        }
        if (path.startsWith("/imgs/") || path.equals("/api/download/chunk")) {
            String name = path.startsWith("/imgs/") ? String.join("/", r.seg.subList(1, r.seg.size())) : r.q("fileName");
            byte[] data = name == null ? null : files.get(name);
            if (data == null) return new MockResponse().setResponseCode(404);
            String range = request.getHeader("Range");
            if (range == null || !range.startsWith("bytes=")) {
                return new MockResponse().setBody(new Buffer().write(data));
            }
            // "bytes=N-", as a resuming download asks: 206 with the bytes from N
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')).trim());
            return new MockResponse().setResponseCode(206)
                    .setHeader("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length)
                    .setBody(new Buffer().write(data, from, data.length - from));
        }
        if (path.equals("/")) {
            return new MockResponse().setBody("ok");
        }
        try {
            Object data = route(r);
            if (data instanceof MockResponse) return (MockResponse) data;
            return envelope(0, "success", data);
        } catch (Failure f) {
            return envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            return envelope(1, "Bad request: " + e, null);
        }
    }

    private MockResponse envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(o));
    }

    private Object route(Req r) {
        String m = r.raw.getMethod();
        String path = r.url.encodedPath();
        String key = m + " " + path;
        String wild = m + " " + path.substring(0, path.lastIndexOf('/') + 1) + "*";
        switch (key) {
            // sign-in and account
            case "POST /login": return login(r);
            case "GET /api/login/getCountry": return seed.get("country");
            case "GET /api/login/api/sendForgetSms": return sendCode(r.q("phone"));
            case "PUT /api/login/forgetPassword": {
                JsonObject u = accounts.get(r.s("userMobile"));
                checkCode(r.s("userMobile"), r.s("code"));
                if (u == null) throw new Failure(1, "Account not found");
                u.addProperty("password", r.s("loginPassword"));
                return null;
            }
            case "POST /api/user/visitor/merge": return merge(r);
            case "PUT /api/user/del": {
                String uid = r.uid();
                accounts.values().removeIf(a -> a.get("userId").getAsString().equals(uid));
                tokens.values().removeIf(uid::equals);
                for (List<JsonObject> t : tables.values()) t.removeIf(owned(uid));
                return null;
            }
            case "GET /api/user/api/oldEmailSms": current(r, r.q("email")); return sendCode(r.q("email"));
            case "GET /api/user/api/editEmailSms": r.user(); return sendCode(r.q("email"));
            case "PUT /api/user/check/updateOldEmail": current(r, r.s("email")); checkCode(r.s("email"), r.s("code")); return null;
            case "PUT /api/user/updateEmail": {
                JsonObject u = r.user();
                checkCode(r.s("email"), r.s("code"));
                if (accounts.containsKey(r.s("email"))) throw new Failure(1, "Email already in use");
                accounts.remove(u.get("account").getAsString());
                u.addProperty("account", r.s("email"));
                u.addProperty("userMail", r.s("email"));
                accounts.put(r.s("email"), u);
                return null;
            }
            case "PUT /api/user/check/updateOldMoblie": r.user(); checkCode(r.s("phone"), r.s("code")); return null;
            case "PUT /api/user/updateMobile": {
                JsonObject u = r.user();
                checkCode(r.s("mobile"), r.s("code"));
                u.addProperty("mobile", r.s("mobile"));
                return null;
            }
            // profile
            case "GET /api/user/userInfo": return profile(r.user());
            case "PUT /api/user/editInfo": return editInfo(r);
            case "GET /api/country/page": return page(list(seed.getAsJsonArray("countries")), 1, r.qi("size", 10));
            // reference data
            case "GET /api/dev/type/list/tree": return seed.get("typeTree");
            case "GET /api/dev/type/level/list": return seed.get("typeLevels");
            case "GET /api/dev/type/group/model/lists": return functions(r.url.queryParameterValues("listName"));
            case "GET /api/dev/type/group/lamp/lists": {
                JsonObject lamps = seed.getAsJsonObject("lamps");
                for (String name : models(r.url.queryParameterValues("listName"))) {
                    if (lamps.has(name)) return lamps.get(name);
                }
                return null;
            }
            case "GET /api/dev/type/group/model/new/lists": return byName("powerFunctions", r.q("listName"), new JsonArray());
            case "GET /led/3d/findByType": return byName("models3d", r.q("devTypeName"), null);
            case "GET /led/document/list": return byName("documents", r.q("devTypeName"), new JsonArray());
            case "GET /led/light/list": return byName("lightModes", r.q("devTypeName"), new JsonArray());
            case "GET /api/common/problem/class/page":
                return page(filter(list(seed.getAsJsonArray("problemClasses")), titled(r.q("title"))), r.qi("current", 1), r.qi("size", 10));
            case "GET /api/common/problem/page": {
                String classId = r.q("classId");
                String type = r.q("problemType");
                return page(filter(list(seed.getAsJsonArray("problems")), titled(r.q("title"))
                        .and(p -> classId == null || "0".equals(classId) || classId.equals(str(p, "classId")))
                        .and(p -> type == null || type.equals(str(p, "problemType")))), r.qi("current", 1), r.qi("size", 10));
            }
            case "GET /api/version/newest/version": return version(r.qi("appType", 0), r.q("versionNumber"));
            case "GET /api/version/newest/batch/version": {
                JsonObject map = new JsonObject();
                String type = r.q("type");
                for (JsonObject v : list(seed.getAsJsonArray("versions"))) {
                    if (!str(v, "versionNumber").isEmpty() && (type == null || type.equals(str(v, "appType")))) {
                        JsonObject e = v.deepCopy();
                        // keyed by the device type: a record's typeName, else its versionNumber
                        String typeName = v.has("typeName") ? str(v, "typeName") : str(v, "versionNumber");
                        e.addProperty("typeName", typeName);
                        map.add(typeName, e);
                    }
                }
                return map;
            }
            case "GET /led/scene/lighting/prop/list": return seed.get("diagramProps");
            // devices
            case "POST /led/dev/addAll": {
                String uid = r.uid();
                for (JsonElement e : r.body().getAsJsonArray("ledDev")) {
                    JsonObject d = e.getAsJsonObject();
                    table("devices").removeIf(owned(uid).and(x -> str(x, "devMac").equals(str(d, "devMac"))));
                    add("devices", uid, d);
                }
                return null;
            }
            // scenes (kept as posted)
            case "GET /api/ledscene/page": return page(mine("scenes", r.uid()), r.qi("current", 1), r.qi("size", 10));
            case "POST /api/ledscene": return add("scenes", r.uid(), r.body()).get("id");
            case "PUT /api/ledscene": return update("scenes", r.uid(), r.body());
            case "POST /api/ledscenegroup": return add("sceneGroups", r.uid(), r.body()).get("id");
            case "GET /api/ledscenegroup/page": {
                String sceneId = r.q("sceneId");
                return page(filter(mine("sceneGroups", r.uid()), g -> sceneId == null || sceneId.equals(str(g, "sceneId"))), r.qi("current", 1), r.qi("size", 10));
            }
            // preset styles of a scene
            case "GET /led/scene/group/style/preset/page": {
                String sceneId = r.q("sceneId");
                String name = r.q("styleName");
                return page(newest(filter(mine("styles", r.uid()), s -> (sceneId == null || sceneId.isEmpty() || sceneId.equals(str(s, "sceneId")))
                        && (name == null || str(s, "styleName").contains(name)))), r.qi("page", 1), r.qi("size", 10));
            }
            case "POST /led/scene/group/style/preset/add": {
                JsonObject s = add("styles", r.uid(), r.body());
                s.addProperty("isOpened", false);
                return s.get("id");
            }
            case "PUT /led/scene/group/style/preset/update":
            case "PUT /led/scene/group/style/preset/name": // the style screens reload once data is set
                update("styles", r.uid(), r.body());
                return true;
            // light presets
            case "GET /api/led/scene/group/preset/page": {
                String fid = r.q("devTypeFunctionId");
                return page(newest(filter(mine("presets", r.uid()), p -> fid == null || fid.equals(str(p, "devTypeFunctionId")))), r.qi("current", 1), r.qi("size", 10));
            }
            case "POST /api/led/scene/group/preset/add": return add("presets", r.uid(), r.body()).get("id");
            case "PUT /api/led/scene/group/preset/name": return update("presets", r.uid(), r.body());
            // diagrams
            case "GET /led/scene/lighting/template/list": return templates(r);
            case "POST /led/scene/lighting/add/template": {
                JsonObject t = add("templates", r.uid(), r.body());
                t.addProperty("ttype", "2");
                return t.get("id");
            }
            case "POST /led/scene/lighting/edit/template": return update("templates", r.uid(), r.body());
            // scripts and archives
            case "GET /api/script/page": return scripts(r);
            case "POST /api/script": {
                JsonObject s = add("scripts", r.uid(), r.body());
                s.addProperty("archive", false);
                return s.get("id");
            }
            case "PUT /api/script": return update("scripts", r.uid(), r.body());
            case "POST /api/script/archive": return archiveScript(r);
            case "POST /api/script/attachment": return attachment(r);
            case "GET /api/archive/page": return page(mine("archives", r.uid()), r.qi("current", 1), r.qi("size", 10));
            case "PUT /api/archive": return update("archives", r.uid(), r.body());
            // feedback, messages, notices
            case "POST /api/feedback": return add("feedback", r.uid(), r.body()).get("id");
            case "POST /api/leave/message": return leaveMessage(r);
            case "PUT /api/leave/message": return replyMessage(r);
            case "GET /api/leave/message/page": {
                String type = r.q("leaveType");
                String info = r.q("leaveInfo");
                return page(newest(filter(mine("messages", r.uid()), x -> (type == null || type.equals(str(x, "leaveType")))
                        && (info == null || str(x, "leaveInfo").contains(info) || str(x, "leaveTitle").contains(info)))),
                        r.qi("current", 1), r.qi("size", 10));
            }
            case "GET /api/leave/message/notice": {
                JsonArray notices = new JsonArray();
                for (JsonObject x : newest(filter(mine("messages", r.uid()), x -> x.has("unread") && x.get("unread").getAsBoolean()))) {
                    JsonObject n = new JsonObject();
                    n.add("id", x.get("id"));
                    n.add("leaveType", x.get("leaveType"));
                    n.add("leaveTitle", x.get("leaveTitle"));
                    JsonObject reply = last(x.getAsJsonArray("apiDogComUserLeaveMessageVos"));
                    n.add("createTime", reply.get("createTime"));
                    n.add("replyInfo", reply.get("replyInfo"));
                    notices.add(n);
                }
                return notices;
            }
            case "PUT /api/leave/message/setIsRead":
                for (JsonObject x : mine("messages", r.uid())) x.addProperty("unread", false);
                return null;
            // share codes and the remote-control session
            case "POST /led/scene/group/share/add": {
                JsonObject s = add("shares", r.uid(), r.body());
                s.addProperty("code", freshCode("shares"));
                s.addProperty("used", false);
                return s;
            }
            case "POST /api/ws/connect": return connect(r);
            // uploads
            case "POST /api/business/file/upload/file": return upload(r, multipart(r).get(0));
            case "POST /api/business/file/upload/file/arr": {
                JsonArray all = new JsonArray();
                for (Part p : multipart(r)) all.add(upload(r, p));
                return all;
            }
            // tracking
            case "POST /api/base/setBase":
            case "POST /api/base/setQuit":
            case "POST /api/base/setError": {
                JsonObject t = new JsonObject();
                t.addProperty("kind", r.last());
                t.add("body", r.body());
                return add("tracks", null, t).get("id");
            }
            default:
                break;
        }
        switch (wild) {
            case "GET /api/login/emailSend/*":
            case "GET /api/login/mobileSend/*": return sendCode(r.last());
            case "DELETE /led/dev/*": { // one address, or several joined by commas
                String uid = r.uid();
                List<String> macs = java.util.Arrays.asList(r.last().split(","));
                table("devices").removeIf(owned(uid).and(d -> macs.contains(str(d, "devMac"))));
                return null;
            }
            case "DELETE /api/ledscene/*": return remove("scenes", r.uid(), r.last());
            case "PUT /led/scene/group/style/preset/*": {
                JsonObject s = mineById("styles", r.uid(), r.last());
                for (JsonObject o : mine("styles", r.uid())) {
                    if (str(o, "sceneId").equals(str(s, "sceneId"))) o.addProperty("isOpened", o == s);
                }
                return true;
            }
            case "DELETE /led/scene/group/style/preset/*":
                remove("styles", r.uid(), r.last());
                return true;
            case "DELETE /api/led/scene/group/preset/*": return remove("presets", r.uid(), r.last());
            case "GET /led/scene/lighting/custom/template/*": {
                r.user();
                JsonElement info = find("templates", r.last()).get("customInfo");
                return info == null ? JsonNull.INSTANCE : info;
            }
            case "DELETE /led/scene/lighting/delete/template/*": return remove("templates", r.uid(), r.last());
            case "POST /led/scene/lighting/collect/*": collected.add(r.uid() + "/" + r.last()); return null;
            case "DELETE /led/scene/lighting/collect/*": collected.remove(r.uid() + "/" + r.last()); return null;
            case "GET /api/common/problem/info/*": {
                JsonObject p = first(filter(list(seed.getAsJsonArray("problems")), x -> r.last().equals(str(x, "id"))));
                if (p == null) throw new Failure(1, "Article not found");
                return p;
            }
            case "GET /led/scene/lighting/prop/*": {
                JsonArray props = new JsonArray();
                for (JsonObject group : list(seed.getAsJsonArray("diagramProps"))) {
                    for (JsonObject p : list(group.getAsJsonArray("props"))) {
                        if (r.last().equals(str(p, "pid"))) props.add(p);
                    }
                }
                return props;
            }
            case "GET /api/script/*": {
                JsonObject s = mineById("scripts", r.uid(), r.last());
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(s));
            }
            case "DELETE /api/script/*": return remove("scripts", r.uid(), r.last());
            case "GET /api/script/archive/*": {
                String search = r.q("search");
                List<JsonObject> in = filter(mine("scripts", r.uid()), s -> r.last().equals(str(s, "archiveId"))
                        && (search == null || str(s, "title").contains(search) || str(s, "content").contains(search)));
                return scriptPage(in, r.qi("current", 1), r.qi("size", 10));
            }
            case "DELETE /api/archive/*": {
                String uid = r.uid();
                remove("archives", uid, r.last());
                table("scripts").removeIf(owned(uid).and(s -> r.last().equals(str(s, "archiveId"))));
                return null;
            }
            case "GET /api/leave/message/*": return mineById("messages", r.uid(), r.last());
            case "DELETE /api/leave/message/*": return remove("messages", r.uid(), r.last());
            case "GET /led/scene/group/share/*": {
                r.user();
                JsonObject s = first(filter(table("shares"), x -> str(x, "code").equals(r.last())));
                if (s == null) throw new Failure(1, "Share code not found");
                s.addProperty("used", true);
                return s;
            }
            case "GET /led/scene/group/shareUsed/*": {
                r.user();
                JsonObject s = first(filter(table("shares"), x -> str(x, "code").equals(r.last())));
                return s != null && s.get("used").getAsBoolean();
            }
            case "DELETE /led/scene/group/share/*": return remove("shares", r.uid(), r.last());
            default:
                byte[] data = m.equals("GET") ? files.get(path) : null;
                return data != null ? new MockResponse().setBody(new Buffer().write(data))
                        : new MockResponse().setResponseCode(404).setBody("no route " + key);
        }
    }

    // ---- sign-in --------------------------------------------------------------------------------

    private Object login(Req r) {
        String principal = r.s("principal");
        String credentials = r.s("credentials");
        int amp = principal == null ? -1 : principal.indexOf('&');
        if (amp < 0 || credentials == null) throw new Failure(1, "Bad login request");
        String kind = principal.substring(0, amp);
        String account = principal.substring(amp + 1);
        JsonObject u;
        switch (kind) {
            case "PASSWORDOREMAIL":
                u = accounts.get(account);
                if (u == null || !u.has("password") || !credentials.equals(str(u, "password"))) {
                    throw new Failure(1, "Wrong account or password");
                }
                break;
            case "EMAILSMS":
                checkCode(account, credentials);
                u = accountOf(account, false);
                break;
            case "VISITOR":
                u = accountOf(principal, true);
                break;
            default:
                throw new Failure(1, "Bad login request");
        }
        JsonObject data = new JsonObject();
        data.add("userId", u.get("userId"));
        data.addProperty("token_type", "Bearer");
        data.addProperty("access_token", token(u));
        data.addProperty("setPassword", !u.get("visitor").getAsBoolean() && !u.has("password"));
        return data;
    }

    private JsonObject accountOf(String account, boolean visitor) {
        JsonObject u = accounts.get(account);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("userId", String.valueOf(nextId++));
            u.addProperty("account", account);
            u.addProperty("visitor", visitor);
            u.addProperty("nickName", visitor ? "Visitor" : account.replaceAll("@.*", ""));
            u.addProperty("sex", "0");
            u.addProperty("userMail", visitor ? "" : account);
            accounts.put(account, u);
        }
        return u;
    }

    private String token(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.get("userId").getAsString());
        return t;
    }

    private JsonObject userById(String userId) {
        for (JsonObject u : accounts.values()) {
            if (u.get("userId").getAsString().equals(userId)) return u;
        }
        return null;
    }

    private Object sendCode(String to) {
        if (to == null || to.trim().isEmpty()) throw new Failure(1, "No address to send the code to");
        codes.put(to, String.format(Locale.ROOT, "%04d", random.nextInt(10000)));
        return null;
    }

    private void checkCode(String to, String code) {
        if (to == null || code == null || !code.equals(codes.get(to))) throw new Failure(1, "Wrong verification code");
        codes.remove(to);
    }

    /** The email must be the signed-in account's own. */
    private void current(Req r, String email) {
        if (!str(r.user(), "account").equals(email)) throw new Failure(1, "Not the account's email");
    }

    private Object merge(Req r) {
        String uid = r.uid();
        String visitorId = r.s("visitorId");
        JsonObject v = visitorId == null ? null : userById(visitorId);
        if (v == null || !v.get("visitor").getAsBoolean()) throw new Failure(1, "Visitor not found");
        for (List<JsonObject> t : tables.values()) {
            for (JsonObject o : filter(t, owned(visitorId))) o.addProperty("userId", uid);
        }
        accounts.remove(str(v, "account"));
        tokens.values().removeIf(visitorId::equals);
        return null;
    }

    // ---- profile ------------------------------------------------------------------------------

    private JsonObject profile(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("password");
        return p;
    }

    private Object editInfo(Req r) {
        JsonObject u = r.user();
        for (String k : new String[] {"nickName", "sex", "ledUserOtherInfoDto"}) {
            if (r.body().has(k)) u.add(k, r.body().get(k));
        }
        String countryId = r.s("countryId");
        if (countryId != null) {
            for (JsonObject c : list(seed.getAsJsonArray("countries"))) {
                if (countryId.equals(str(c, "id"))) {
                    u.addProperty("countryId", countryId);
                    u.add("countryCn", c.get("nameCn"));
                    u.add("countryEn", c.get("nameEn"));
                    u.add("countryTc", c.get("nameTc"));
                }
            }
        }
        String fileId = r.s("fileId");
        if (fileId != null) {
            JsonObject f = first(filter(table("uploads"), x -> fileId.equals(str(x, "fileId"))));
            if (f == null) throw new Failure(1, "File not found");
            u.addProperty("fileId", fileId);
            u.add("apiComFileInfoVo", f);
        }
        return null;
    }

    // ---- reference data -------------------------------------------------------------------------

    /** The models the names stand for: a group of several models is asked for by its type names. */
    private List<String> models(List<String> names) {
        List<String> models = new ArrayList<>();
        for (String name : names) {
            JsonObject type = first(filter(list(seed.getAsJsonArray("typeTree")), t -> name.equals(str(t, "typeName"))));
            if (type == null) {
                models.add(name);
            } else {
                for (JsonObject m : list(type.getAsJsonArray("list"))) models.add(str(m, "typeName"));
            }
        }
        return models;
    }

    /** The functions the listed models (or types) have in common, in the first model's order. */
    private JsonArray functions(List<String> names) {
        List<String> models = models(names);
        JsonObject all = seed.getAsJsonObject("functions");
        JsonArray out = new JsonArray();
        if (models.isEmpty() || !all.has(models.get(0))) return out;
        for (JsonObject f : list(all.getAsJsonArray(models.get(0)))) {
            boolean common = true;
            for (String m : models) {
                common &= all.has(m) && !filter(list(all.getAsJsonArray(m)), g -> str(g, "functionName").equals(str(f, "functionName"))).isEmpty();
            }
            if (common) out.add(f);
        }
        return out;
    }

    private JsonElement byName(String group, String name, JsonElement none) {
        JsonObject g = seed.getAsJsonObject(group);
        return name != null && g.has(name) ? g.get(name) : none;
    }

    /** The newest record of the kind: the last one held (a test's published firmware is newer than the seed's). */
    private JsonElement version(int appType, String number) {
        for (JsonObject v : newest(list(seed.getAsJsonArray("versions")))) {
            if (v.get("appType").getAsInt() == appType && (number == null || number.isEmpty() || number.equals(str(v, "versionNumber")))) {
                return v;
            }
        }
        return JsonNull.INSTANCE;
    }

    // ---- diagrams, scripts, messages, sessions, uploads ---------------------------------------------

    private Object templates(Req r) {
        String uid = r.uid();
        String ttype = r.q("ttype");
        String name = r.q("templateNameCn");
        String isCollect = r.q("isCollect");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : newest(table("templates"))) {
            String collect = collected.contains(uid + "/" + str(t, "id")) ? "1" : "0";
            if ((!"1".equals(str(t, "ttype")) && !uid.equals(str(t, "userId")))
                    || (ttype != null && !ttype.isEmpty() && !ttype.equals(str(t, "ttype")))
                    || (name != null && !str(t, "templateNameCn").contains(name))
                    || ("1".equals(isCollect) && !"1".equals(collect))) {
                continue;
            }
            JsonObject c = t.deepCopy();
            c.remove("customInfo");
            c.addProperty("isCollect", collect);
            out.add(c);
        }
        return page(out, r.qi("current", 1), r.qi("size", 10));
    }

    /** type 0: archives then loose scripts; 1: loose scripts; 2: archives. */
    private Object scripts(Req r) {
        String uid = r.uid();
        int type = r.qi("type", 0);
        String search = r.q("search");
        List<JsonObject> out = new ArrayList<>();
        if (type != 1) {
            for (JsonObject a : mine("archives", uid)) {
                List<String> titles = new ArrayList<>();
                for (JsonObject s : filter(mine("scripts", uid), s -> str(a, "id").equals(str(s, "archiveId")))) {
                    titles.add(str(s, "title"));
                }
                JsonObject item = new JsonObject();
                item.add("id", a.get("id"));
                item.add("title", a.get("name"));
                item.addProperty("content", String.join(", ", titles));
                item.addProperty("archive", true);
                item.add("createTime", a.get("createTime"));
                item.addProperty("dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
                        .format(new Date(Long.parseLong(str(a, "createTime")))));
                out.add(item);
            }
        }
        if (type != 2) {
            out.addAll(newest(filter(mine("scripts", uid), s -> str(s, "archiveId").isEmpty())));
        }
        if (search != null && !search.isEmpty()) {
            out = filter(out, s -> str(s, "title").contains(search) || str(s, "content").contains(search));
        }
        return scriptPage(out, r.qi("page", 1), r.qi("size", 10));
    }

    private JsonObject scriptPage(List<JsonObject> items, int current, int size) {
        JsonObject p = page(items, current, size);
        p.add("list", p.get("records"));
        return p;
    }

    private Object archiveScript(Req r) {
        String uid = r.uid();
        JsonObject script = mineById("scripts", uid, r.s("scriptId"));
        String archiveId = r.s("archiveId");
        JsonObject a;
        if (archiveId != null && !archiveId.isEmpty()) {
            a = mineById("archives", uid, archiveId);
        } else {
            String name = r.s("archiveName");
            a = first(filter(mine("archives", uid), x -> str(x, "name").equals(name)));
            if (a == null) {
                a = new JsonObject();
                a.addProperty("name", name);
                a = add("archives", uid, a);
            }
        }
        script.addProperty("archiveId", str(a, "id"));
        return null;
    }

    /** The text of an uploaded .txt or .docx document, as the editor shows it (HTML lines). */
    private Object attachment(Req r) {
        r.user();
        Part p = multipart(r).get(0);
        String name = p.filename == null ? "" : p.filename;
        String text;
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".txt")) {
            text = new String(p.data, StandardCharsets.UTF_8);
        } else if (lower.endsWith(".docx")) {
            text = docxText(p.data);
        } else {
            throw new Failure(1, "Unsupported file type");
        }
        JsonObject data = new JsonObject();
        data.addProperty("fileName", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        data.addProperty("content", text.replace("&", "&amp;").replace("<", "&lt;").replace("\r", "").replace("\n", "<br>"));
        return data;
    }

    private static String docxText(byte[] docx) {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(docx))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.getName().equals("word/document.xml")) {
                    String xml = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                    return xml.replaceAll("</w:p>", "\n").replaceAll("<[^>]+>", "")
                            .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
                }
            }
        } catch (IOException e) {
            throw new Failure(1, "Unreadable document");
        }
        throw new Failure(1, "Unreadable document");
    }

    private Object leaveMessage(Req r) {
        JsonObject m = add("messages", r.uid(), r.body());
        m.add("adminComFileInfosVo", files(r.body()));
        m.remove("apiComFileInfosAddDto");
        m.addProperty("leaveState", 0);
        m.add("apiDogComUserLeaveMessageVos", new JsonArray());
        return m.get("id");
    }

    private Object replyMessage(Req r) {
        JsonObject u = r.user();
        JsonObject m = mineById("messages", str(u, "userId"), r.s("leaveId"));
        JsonObject reply = record();
        reply.addProperty("replyInfo", r.s("replyInfo"));
        reply.add("replyName", u.get("nickName"));
        reply.addProperty("replyType", 1);
        reply.add("adminComFileInfosVo", files(r.body()));
        String pid = r.s("pid");
        JsonArray replies = m.getAsJsonArray("apiDogComUserLeaveMessageVos");
        if (pid == null) {
            reply.add("childList", new JsonArray());
            replies.add(reply);
        } else {
            reply.addProperty("pid", pid);
            JsonObject parent = first(filter(list(replies), x -> pid.equals(str(x, "id"))));
            if (parent == null) throw new Failure(1, "Reply not found");
            parent.getAsJsonArray("childList").add(reply);
        }
        return true; // the reply pages empty their input once data is set
    }

    private static JsonArray files(JsonObject body) {
        JsonElement f = body.get("apiComFileInfosAddDto");
        return f != null && f.isJsonArray() ? f.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** control "0": the controlled phone opens a session and gets its code; "1": the controller joins it by code. */
    private Object connect(Req r) {
        String uid = r.uid();
        JsonObject s;
        if ("1".equals(r.s("control"))) {
            s = first(filter(table("sessions"), x -> str(x, "code").equals(r.s("code"))));
            if (s == null) throw new Failure(1, "Invalid remote control code");
        } else {
            JsonObject o = new JsonObject();
            o.addProperty("code", freshCode("sessions"));
            s = add("sessions", uid, o);
        }
        JsonObject data = new JsonObject();
        data.add("id", s.get("id"));
        data.add("code", s.get("code"));
        return data;
    }

    private String freshCode(String table) {
        while (true) {
            String c = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            if (filter(table(table), x -> c.equals(str(x, "code"))).isEmpty()) return c;
        }
    }

    private JsonObject upload(Req r, Part p) {
        r.user();
        String name = p.filename == null ? "file" : p.filename;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String path = new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(new Date()) + "/" + UUID.randomUUID() + ext;
        files.put(path, p.data);
        JsonObject f = new JsonObject();
        f.addProperty("fileId", String.valueOf(nextId++));
        f.addProperty("filePath", path);
        f.addProperty("fileExplainName", name);
        table("uploads").add(f);
        return f;
    }

    private static final class Part {
        String name;
        String filename;
        byte[] data;
    }

    private List<Part> multipart(Req r) {
        String type = r.raw.getHeader("Content-Type");
        if (type == null || !type.contains("boundary=")) throw new Failure(1, "Not a multipart request");
        byte[] body = r.raw.getBody().clone().readByteArray();
        byte[] delim = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2; // past the boundary and its CRLF
            int next = indexOf(body, delim, start);
            if (next < 0 || start > body.length) break;
            String part = new String(body, start, next - start, StandardCharsets.ISO_8859_1);
            int headEnd = part.indexOf("\r\n\r\n");
            Part p = new Part();
            for (String h : part.substring(0, headEnd).split("\r\n")) {
                if (h.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                    p.name = param(h, "name");
                    p.filename = param(h, "filename");
                    if (p.filename != null) {
                        p.filename = new String(p.filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    }
                }
            }
            int dataStart = start + headEnd + 4;
            p.data = java.util.Arrays.copyOfRange(body, dataStart, next - 2);
            parts.add(p);
            at = next;
        }
        if (parts.isEmpty()) throw new Failure(1, "No file in the request");
        return parts;
    }

    private static String param(String header, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- storage helpers --------------------------------------------------------------------------

    private JsonObject record() {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId++);
        o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        return o;
    }

    private JsonObject add(String table, String uid, JsonObject fields) {
        JsonObject o = fields.deepCopy();
        o.addProperty("id", nextId++);
        // scripts show createTime as epoch milliseconds, messages as a date string
        o.addProperty("createTime", table.equals("scripts") || table.equals("archives")
                ? String.valueOf(System.currentTimeMillis())
                : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        if (uid != null) o.addProperty("userId", uid);
        table(table).add(o);
        return o;
    }

    private Object update(String table, String uid, JsonObject fields) {
        JsonObject o = mineById(table, uid, str(fields, "id"));
        for (String k : fields.keySet()) {
            if (!k.equals("id") && !k.equals("userId")) o.add(k, fields.get(k));
        }
        return null;
    }

    private Object remove(String table, String uid, String id) {
        table(table).remove(mineById(table, uid, id));
        return null;
    }

    private JsonObject find(String table, String id) {
        JsonObject o = first(filter(table(table), x -> str(x, "id").equals(id)));
        if (o == null) throw new Failure(1, "Record not found");
        return o;
    }

    private JsonObject mineById(String table, String uid, String id) {
        JsonObject o = find(table, id);
        if (!uid.equals(str(o, "userId"))) throw new Failure(1, "Record not found");
        return o;
    }

    private List<JsonObject> mine(String table, String uid) {
        return filter(table(table), owned(uid));
    }

    private static Predicate<JsonObject> owned(String uid) {
        return o -> uid.equals(str(o, "userId"));
    }

    private static Predicate<JsonObject> titled(String title) {
        return o -> title == null || title.isEmpty() || str(o, "title").contains(title)
                || str(o, "titleOne").contains(title) || str(o, "titleTwo").contains(title);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> in, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : in) {
            if (p.test(o)) out.add(o);
        }
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> in) {
        List<JsonObject> out = new ArrayList<>(in);
        java.util.Collections.reverse(out);
        return out;
    }

    private static JsonObject first(List<JsonObject> in) {
        return in.isEmpty() ? null : in.get(0);
    }

    private static JsonObject last(JsonArray a) {
        return a.get(a.size() - 1).getAsJsonObject();
    }

    /** A page as the beans read it: records, total, size, current, pages (current counts from 1). */
    private JsonObject page(List<JsonObject> all, int current, int size) {
        current = Math.max(current, 1);
        size = size <= 0 ? 10 : size;
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) records.add(all.get(i));
        JsonObject p = new JsonObject();
        p.add("records", records);
        p.addProperty("total", all.size());
        p.addProperty("size", size);
        p.addProperty("current", current);
        p.addProperty("pages", (all.size() + size - 1) / size);
        return p;
    }
}
