// Stand-in for the app's backend (its server can't be had here): a small working server on this machine that
// keeps users, tokens, coins, the coin log and ad shows in memory, and serves what an operator configures
// (stubs/backend-data.json). Replies use the app's envelope {code: 1 ok | 0 fail | 401 no login, msg, data}.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer implements Closeable {

    private static final Gson GSON = new Gson();

    /** A signed-in user. */
    static final class User {
        final String id;
        final String token = UUID.randomUUID().toString().replace("-", "");
        final String device;
        int score;
        String boxDeviceId;
        String boxUserId;
        int lastEcpm;
        String drawKey;

        User(String id, String device) {
            this.id = id;
            this.device = device;
        }
    }

    /** A failed call: its envelope code and message. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Route {
        Object handle(Map<String, String> params, User user) throws Exception;
    }

    private final JsonObject mData;
    private final HttpServer mServer;
    private final Map<String, Route> mRoutes = new HashMap<>();
    private final java.util.Set<String> mAuthRoutes = new java.util.HashSet<>();
    private final Map<String, User> mByToken = new ConcurrentHashMap<>();
    private final Map<String, User> mByDevice = new ConcurrentHashMap<>();
    private final Map<String, String> mShows = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> mCoinLog = new ArrayList<>();
    private final Map<String, byte[]> mUploads = new ConcurrentHashMap<>();
    private final java.util.Set<String> mClaimed = ConcurrentHashMap.newKeySet();
    private final java.util.Set<String> mUnlocked = ConcurrentHashMap.newKeySet();
    private int mNextUser = 1000;

    private BackendServer(int port, JsonObject data) throws IOException {
        mData = data;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::exchange);
        routes();
        mServer.start();
    }

    /** Starts on this port of the loopback address (0: a free one), serving the given data file's content. */
    public static BackendServer start(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json")) {
            if (in == null) {
                throw new IOException("backend-data.json is not on the class path");
            }
            return new BackendServer(port, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** The base address, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        mServer.stop(0);
    }

    /** Changes a field of the app config it serves, as its operator would. */
    public void setAppConfig(String field, Object value) {
        for (JsonElement e : mData.getAsJsonArray("sdk_config")) {
            JsonObject bean = e.getAsJsonObject();
            if ("appConfig".equals(bean.get("type").getAsString())) {
                bean.getAsJsonObject("json").add(field, GSON.toJsonTree(value));
            }
        }
    }

    /** The coins a user has now (for reports a test checks). */
    public int coinsOf(String userId) {
        for (User user : mByToken.values()) {
            if (user.id.equals(userId)) {
                return user.score;
            }
        }
        return -1;
    }

    /** A task row's ad slot (the page asks by the row's id), or the id itself when it names a slot. */
    private String slotOfTask(String id) {
        for (JsonElement e : mData.getAsJsonObject("tasks").getAsJsonArray("guanggaowei")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().get("guanggaoweiid").getAsString();
            }
        }
        return id;
    }

    private void routes() {
        route("/api/app/sdk/config", false, (p, u) -> {
            List<Map<String, Object>> beans = new ArrayList<>();
            for (JsonElement e : mData.getAsJsonArray("sdk_config")) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", o.get("id").getAsInt());
                bean.put("name", o.get("name").getAsString());
                bean.put("type", o.get("type").getAsString());
                bean.put("json", o.get("json").toString());
                beans.add(bean);
            }
            return beans;
        });
        route("/api/user/zidong_login2", false, (p, u) -> login(first(p, "device_id", "android_id", "oaid", "imei_id")));
        route("/api/duijie.sixi/sx_login", false, (p, u) -> login("mobile:" + need(p, "mobile")));
        route("/api/user/update_user", false, (p, u) -> {
            if (p.containsKey("page_id")) {
                return page(p.get("page_id"));
            }
            String device = need(p, "device_id");
            login(device);
            User user = mByDevice.get(device);
            user.boxDeviceId = p.get("box_device_id");
            user.boxUserId = p.get("box_user_id");
            return "ok";
        });
        route("api/user/info", true, (p, u) -> userInfo(u));
        route("api/jiliu.index/getUserAppScore", true, (p, u) -> one("score", String.valueOf(u.score)));
        route("api/guanggaoxin/get_detail", false, (p, u) -> {
            String slot = slotOfTask(need(p, "showid"));
            JsonElement sources = mData.getAsJsonObject("ad_sources").get(slot);
            Map<String, Object> bean = new LinkedHashMap<>();
            if (sources == null || sources.getAsJsonArray().size() == 0) {
                bean.put("guanggaoweiid", "");
                return bean;
            }
            String key = UUID.randomUUID().toString().replace("-", "");
            mShows.put(key, slot);
            // Slots the data lists as plain go out unencrypted, as the app also accepts.
            bean.put("guanggaoweiid", mData.getAsJsonArray("plain_slots").contains(new JsonPrimitive(slot)) ? slot : encrypt(slot));
            bean.put("appid", encrypt(sources.getAsJsonArray().get(0).getAsJsonObject().get("adId").getAsString()));
            bean.put("data", slot);
            bean.put("key", key);
            return bean;
        });
        route("api/guanggaoxin/get_ad", false, (p, u) -> {
            JsonElement slot = mData.getAsJsonObject("ad_types").get(need(p, "type_data"));
            if (slot == null) {
                throw new Fail(0, "没有这种广告");
            }
            return one("id", slot.getAsString());
        });
        route("api/juhe/index/get_guanggaoyuan", false, (p, u) -> {
            JsonElement sources = mData.getAsJsonObject("ad_sources").get(need(p, "id"));
            if (sources == null) {
                throw new Fail(0, "广告位不存在");
            }
            return sources;
        });
        Route reward = (p, u) -> award(u, p.get("requestid"), p.get("key"));
        route("/api/index/h5_callback", true, reward);
        route("api/index/h5_jie", true, reward);
        route("api/index/openKai", true, (p, u) -> award(u, null, "open:" + u.id + ":" + System.nanoTime()));
        route("/api/index/khwgcrm", true, (p, u) -> {
            award(u, null, p.get("ecpm_id"));
            return one("id", p.get("ecpm_id"));
        });
        route("api/houtai/manmancaifug", false, (p, u) -> {
            Map<String, Object> man = new LinkedHashMap<>();
            boolean valid = sha256(mData.get("sign_secret").getAsString() + ":" + need(p, "transId")).equals(p.get("sign"));
            man.put("isValid", valid);
            man.put("msg", valid ? "ok" : "签名错误");
            User user = userOfExtra(p.get("appUserId"));
            if (valid && user != null) {
                user.lastEcpm = Integer.parseInt(decrypt(need(p, "price")));
            }
            return new Raw(man);
        });
        route("/api/guanggaoxin/getgg2", true, (p, u) -> tasksOf(u));
        route("/api/guanggaoxin/getgg3", true, (p, u) -> tasksOf(u));
        route("api/task/put_task", true, (p, u) -> {
            String id = need(p, "id");
            JsonElement coins = mData.getAsJsonObject("task_coins").get(id);
            if (coins == null) {
                throw new Fail(0, "任务不存在");
            }
            if (!mClaimed.add(u.id + ":task:" + id + ":" + day())) {
                throw new Fail(0, "今天已经领过了");
            }
            addCoins(u, coins.getAsInt(), "任务奖励");
            return new Message("领取成功，获得" + coins.getAsInt() + "金币", null);
        });
        route("/api/duanshipin/add_jinbi", true, (p, u) -> drawCoins(u, p.getOrDefault("key", "")));
        route("/api/index/jinbiLog", true, (p, u) -> coinLog(u, need(p, "time"), num(p, "page", 1), num(p, "limit", 10)));
        route("api/guanggaoxin/get_open", true, (p, u) -> new HashMap<>());
        route("/api/app/config/config", false, (p, u) -> {
            JsonElement tabs = mData.getAsJsonObject("tabs").get(need(p, "type"));
            if (tabs == null) {
                throw new Fail(0, "没有这个配置");
            }
            if (tabs.isJsonObject()) {
                return one("json", tabs.toString());
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement tab : tabs.getAsJsonArray()) {
                list.add(one("json", tab.toString()));
            }
            return list;
        });
        route("/api/app/config/config_xiangqing", false, (p, u) -> page(need(p, "id")));
        route("/api/duanju/unlock_duanju", true, (p, u) -> {
            mUnlocked.add(u.id + ":" + p.get("duanju") + ":" + p.get("jiesuo"));
            return "ok";
        });
        route("/api/common/upload", true, (p, u) -> {
            String name = "uploads/" + UUID.randomUUID().toString().replace("-", "");
            mUploads.put(name, p.getOrDefault("file", "").getBytes(StandardCharsets.ISO_8859_1));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("url", "/" + name);
            bean.put("fullurl", url() + name);
            return bean;
        });
        route("api/xsw/sign", true, (p, u) -> one("url", sha256(mData.get("sign_secret").getAsString() + ":" + new java.util.TreeMap<>(p))));
        route("/api/taojin.index/get_sign", true, (p, u) -> one("md5", md5(mData.get("sign_secret").getAsString() + new java.util.TreeMap<>(p))));
        route("/api/hezi.index/getAppList2", false, (p, u) -> {
            List<Map<String, Object>> apps = new ArrayList<>();
            for (JsonElement e : mData.getAsJsonArray("apps")) {
                Map<String, Object> app = GSON.fromJson(e, Map.class);
                app.put("url", url() + app.get("url"));
                apps.add(app);
            }
            return one("list", apps);
        });
        route("/api/redbagmxd.redbag/getRedbagSet", true, (p, u) -> mData.getAsJsonObject("redbag").get("set"));
        route("/api/redbagmxd.redbag/getRedbagAdvert", true, (p, u) -> {
            JsonElement advert = mData.getAsJsonObject("redbag").getAsJsonObject("advert").get(p.getOrDefault("type", "1"));
            if (advert == null) {
                throw new Fail(0, "没有这种广告");
            }
            return advert;
        });
        route("/api/redbagmxd.redbag/getRedbagMessage", true, (p, u) -> {
            // Every page holds the same messages under ids of that page.
            int page = num(p, "page", 1);
            List<Map<String, Object>> messages = new ArrayList<>();
            for (JsonElement e : mData.getAsJsonObject("redbag").getAsJsonArray("messages")) {
                Map<String, Object> message = GSON.fromJson(e, Map.class);
                message.put("id", page * 100 + ((Number) message.get("id")).intValue());
                messages.add(message);
            }
            return messages;
        });
        route("/api/hezi/guanggao/xinxiliu", true, (p, u) -> one("ecpm", need(p, "ecpm")));
        route("/api/mg/config", false, (p, u) -> {
            need(p, "mediaId");
            return new Raw(mData.get("mg_config"));
        });
    }

    private void route(String path, boolean auth, Route route) {
        String key = path.startsWith("/") ? path : "/" + path;
        mRoutes.put(key, route);
        if (auth) {
            mAuthRoutes.add(key);
        }
    }

    /** A reply sent as it is, without the envelope. */
    private static final class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    /** A success whose envelope carries its own message. */
    private static final class Message {
        final String msg;
        final Object data;

        Message(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (Boolean.getBoolean("backend.log")) {
                System.out.println("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            }
            if (path.startsWith("/files/")) {
                file(exchange, path.substring("/files/".length()));
                return;
            }
            if (path.startsWith("/uploads/") && mUploads.containsKey(path.substring(1))) {
                send(exchange, 200, "application/octet-stream", mUploads.get(path.substring(1)));
                return;
            }
            Route route = mRoutes.get(path);
            if (route == null) {
                if (path.startsWith("/api/")) {
                    envelope(exchange, 0, "unknown api " + path, null);
                } else {
                    String html = "<html><head><title>" + path + "</title></head><body><h1>" + path + "</h1></body></html>";
                    send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> params = params(exchange);
            String headerKey = exchange.getRequestHeaders().getFirst("key");
            if (headerKey != null) {
                params.putIfAbsent("key", headerKey);
            }
            User user = null;
            if (mAuthRoutes.contains(path)) {
                user = mByToken.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
                if (user == null) {
                    envelope(exchange, 401, "请先登录", null);
                    return;
                }
            }
            Object result = route.handle(params, user);
            if (result instanceof Raw) {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(((Raw) result).body).getBytes(StandardCharsets.UTF_8));
            } else if (result instanceof Message) {
                envelope(exchange, 1, ((Message) result).msg, ((Message) result).data);
            } else {
                envelope(exchange, 1, "ok", result);
            }
        } catch (Fail fail) {
            envelope(exchange, fail.code, fail.getMessage(), null);
        } catch (Exception e) {
            envelope(exchange, 0, "server error: " + e, null);
        }
    }

    private static void envelope(HttpExchange exchange, int code, String msg, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("time", System.currentTimeMillis() / 1000);
        body.put("data", data);
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A download: the named app's size in bytes, the same bytes every time. */
    private void file(HttpExchange exchange, String name) throws IOException {
        for (JsonElement e : mData.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (("files/" + name).equals(app.get("url").getAsString())) {
                byte[] bytes = new byte[app.get("size").getAsInt()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) (i * 31 + name.hashCode());
                }
                send(exchange, 200, "application/vnd.android.package-archive", bytes);
                return;
            }
        }
        send(exchange, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Query parameters, then the body's: JSON, a form, or multipart parts (text fields and the file's bytes). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0) {
            return params;
        }
        if (type.startsWith("application/json")) {
            JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (split < 0 || nameAt < 0) {
                    continue;
                }
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(split + 4);
                params.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String need(Map<String, String> params, String key) throws Fail {
        String value = params.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(0, "缺少参数 " + key);
        }
        return value;
    }

    private static String first(Map<String, String> params, String... keys) throws Fail {
        for (String key : keys) {
            String value = params.get(key);
            if (value != null && !value.trim().isEmpty()) {
                return value;
            }
        }
        throw new Fail(0, "缺少设备信息");
    }

    private static int num(Map<String, String> params, String key, int fallback) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    /** The user of this device, created on its first login. */
    private synchronized Map<String, Object> login(String device) {
        User user = mByDevice.computeIfAbsent(device, d -> {
            User created = new User(String.valueOf(mNextUser++), d);
            mByToken.put(created.token, created);
            return created;
        });
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", user.id);
        info.put("token", user.token);
        info.put("pid", "0");
        return one("userinfo", info);
    }

    private Map<String, Object> userInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.id);
        info.put("username", "user" + user.id);
        info.put("nickname", "用户" + user.id);
        info.put("avatar", "");
        info.put("score", String.valueOf(user.score));
        info.put("jinri_score", String.valueOf(todayCoins(user)));
        info.put("day_score", String.valueOf(todayCoins(user)));
        info.put("jifen", String.valueOf(user.score));
        info.put("tixian_money", String.format(Locale.ROOT, "%.2f", user.score / 10000.0));
        info.put("day_score_money", String.format(Locale.ROOT, "%.2f", todayCoins(user) / 10000.0));
        info.put("cishu", String.valueOf(shownToday(user)));
        info.put("user_white_switch", 1);
        info.put("last_ecpm", user.lastEcpm);
        return info;
    }

    private Map<String, Object> page(String id) throws Fail {
        JsonElement page = mData.getAsJsonObject("pages").get(id);
        if (page == null) {
            throw new Fail(0, "页面不存在 " + id);
        }
        return one("json", page.toString());
    }

    /** The user that the app's encrypted extra names (user id, time, slot and key, joined by commas), or null. */
    private User userOfExtra(String extra) {
        try {
            String id = decrypt(extra).split(",")[0];
            return mByToken.values().stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** A finished show of an ad key pays the configured coins once. */
    private Message award(User user, String requestId, String key) throws Fail {
        if (key == null || key.isEmpty()) {
            throw new Fail(0, "缺少参数 key");
        }
        if (!mClaimed.add("show:" + key)) {
            throw new Fail(0, "该广告已领取");
        }
        int coins = mData.get("reward_coins").getAsInt();
        addCoins(user, coins, "看广告奖励").put("slot", mShows.get(key));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("msg", "获得" + coins + "金币");
        bean.put("xiao_tips", "已累计" + user.score + "金币");
        bean.put("yb", String.valueOf(coins));
        bean.put("zs", "0");
        bean.put("zz", String.valueOf(user.score));
        bean.put("cishu", String.valueOf(shownToday(user)));
        bean.put("ecpm_id", key);
        bean.put("status", "1");
        bean.put("data", requestId);
        return new Message("获得" + coins + "金币", bean);
    }

    /** A drama float's claim pays the configured coins when it sends the key that the last claim handed back (none before the first). */
    private synchronized Map<String, Object> drawCoins(User user, String key) throws Fail {
        if (user.drawKey != null && !user.drawKey.equals(key)) {
            throw new Fail(0, "key错误");
        }
        int coins = mData.get("draw_coins").getAsInt();
        addCoins(user, coins, "短视频奖励");
        user.drawKey = UUID.randomUUID().toString();
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("jinbi", String.valueOf(coins));
        bean.put("key", user.drawKey);
        return bean;
    }

    private synchronized Map<String, Object> addCoins(User user, int coins, String memo) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", String.valueOf(mCoinLog.size() + 1));
        entry.put("user_id", user.id);
        entry.put("score", String.valueOf(coins));
        entry.put("before", String.valueOf(user.score));
        user.score += coins;
        entry.put("after", String.valueOf(user.score));
        entry.put("memo", memo);
        entry.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        entry.put("status", "1");
        mCoinLog.add(entry);
        return entry;
    }

    private synchronized int todayCoins(User user) {
        int sum = 0;
        for (Map<String, Object> entry : mCoinLog) {
            if (user.id.equals(entry.get("user_id")) && String.valueOf(entry.get("createtime")).startsWith(day())) {
                sum += Integer.parseInt((String) entry.get("score"));
            }
        }
        return sum;
    }

    private int shownToday(User user) {
        return shownToday(user, null);
    }

    /** The user's rewarded shows today, of one slot or (null) of all. */
    private synchronized int shownToday(User user, String slot) {
        return (int) mCoinLog.stream().filter(e -> user.id.equals(e.get("user_id")) && "看广告奖励".equals(e.get("memo"))
                && String.valueOf(e.get("createtime")).startsWith(day()) && (slot == null || slot.equals(e.get("slot")))).count();
    }

    /**
     * The operator's task list with this user's counts: an ad row's shows of its slot today; a task's
     * shows today, and its status 1 once claimed today.
     */
    private JsonObject tasksOf(User user) {
        JsonObject tasks = mData.getAsJsonObject("tasks").deepCopy();
        for (JsonElement e : tasks.getAsJsonArray("guanggaowei")) {
            JsonObject row = e.getAsJsonObject();
            row.addProperty("cishu_count", String.valueOf(shownToday(user, row.get("guanggaoweiid").getAsString())));
        }
        for (JsonElement e : tasks.getAsJsonArray("renwu")) {
            JsonObject row = e.getAsJsonObject();
            row.addProperty("cishu_count", String.valueOf(shownToday(user)));
            row.addProperty("status", mClaimed.contains(user.id + ":task:" + row.get("id").getAsString() + ":" + day()) ? "1" : "0");
        }
        return tasks;
    }

    /** The user's log of one month ("2026-12" or "2026-3"), newest first, a page at a time. */
    private synchronized Map<String, Object> coinLog(User user, String month, int page, int limit) throws Fail {
        String[] parts = month.split("-");
        if (parts.length != 2) {
            throw new Fail(0, "时间格式错误");
        }
        String prefix;
        try {
            prefix = String.format(Locale.ROOT, "%04d-%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        } catch (NumberFormatException e) {
            throw new Fail(0, "时间格式错误");
        }
        List<Map<String, Object>> entries = new ArrayList<>();
        for (int i = mCoinLog.size() - 1; i >= 0; i--) {
            Map<String, Object> entry = mCoinLog.get(i);
            if (user.id.equals(entry.get("user_id")) && String.valueOf(entry.get("createtime")).startsWith(prefix)) {
                entries.add(entry);
            }
        }
        int from = Math.min(entries.size(), Math.max(0, (page - 1) * limit));
        Map<String, Object> data = one("data", entries.subList(from, Math.min(entries.size(), from + limit)));
        Map<String, Object> bean = one("zong_money", String.valueOf(user.score));
        bean.put("data", data);
        return bean;
    }

    private static String day() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** Ad ids go out the way the app decrypts them: AES, base64, url-encoded. */
    String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(mData.get("crypt_key").getAsString().getBytes(StandardCharsets.UTF_8), "AES"));
        String base64 = Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        return URLEncoder.encode(base64, StandardCharsets.UTF_8);
    }

    /** Prices come in the way the app encodes them. */
    String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(mData.get("crypt_key").getAsString().getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] raw = Base64.getDecoder().decode(URLDecoder.decode(text, StandardCharsets.UTF_8));
        return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
    }

    private static String sha256(String text) throws Exception {
        return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    /** Serves until stopped: the README's start command runs it for the launcher; args: [port]. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8880);
        System.out.println("backend stand-in at " + server.url());
    }
}
