// Stand-in for the app's business API server ("im_pro", bc_service_name): JSON over HTTP POST on
// 127.0.0.1, bodies wrapped as {"data": AES text} with the key agreed through /ek, replies as AES
// text of {code,msg,data}; data carries err_code/err_msg on a refused call. Only the paths the
// app calls, each working on ServerState.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BusinessHttpServer {
    /** A refused call: its code and message go back in data.err_code / data.err_msg. */
    public static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        JsonObject handle(Call call);
    }

    /** One request: its headers, its decrypted body and (when the token is known) the caller's uid. */
    static final class Call {
        final JsonObject body;
        final String uid;
        final String deviceId;
        /** The device the request came from, as its headers name it (kept for each sign-in). */
        final JsonObject device = new JsonObject();

        Call(JsonObject body, String uid, String deviceId) {
            this.body = body;
            this.uid = uid;
            this.deviceId = deviceId;
        }

        String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            JsonElement e = body.get(name);
            if (e != null && e.isJsonArray()) {
                for (JsonElement item : e.getAsJsonArray()) {
                    out.add(item.getAsString());
                }
            }
            return out;
        }

        String me() {
            if (uid == null) {
                throw new Refusal(401, "unauthorized");
            }
            return uid;
        }
    }

    private final ServerState state;
    private final Map<String, Handler> paths = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;
    /** Called with (uid, push) when a change must reach a user's sockets. */
    private final java.util.function.BiConsumer<String, JsonObject> push;

    public BusinessHttpServer(ServerState state, java.util.function.BiConsumer<String, JsonObject> push) {
        this.state = state;
        this.push = push;
        signIn();
        people();
        groups();
        inviteLinks();
        storage();
        profile();
        desktopLogin();
    }

    /** A desktop's sign-in by its QR code (ServerState.newLoginQr): a signed-in user scans it, then authorises it. */
    private void desktopLogin() {
        path("/appScanLoginQrCodeV2", false, c -> {
            loginQr(c).scannedBy = c.me();
            return ok();
        });
        // authorised by whoever scanned it: the desktop's session opens for that user, lasting
        // authorized_time seconds (0: no end), its device as /myDevice lists it
        path("/appConfirmLoginV2", false, c -> {
            String me = c.me();
            ServerState.LoginQr qr = loginQr(c);
            if (!me.equals(qr.scannedBy)) {
                throw new Refusal(200001, "not scanned");
            }
            state.loginQrCodes.values().remove(qr);
            long now = System.currentTimeMillis();
            long seconds = c.body.has("authorized_time") ? c.body.get("authorized_time").getAsLong() : 0;
            JsonObject device = qr.device.deepCopy();
            device.addProperty("id", state.nextId());
            device.addProperty("uid", me);
            device.addProperty("create_time", now);
            device.addProperty("expire_time", seconds > 0 ? now + seconds * 1000 : 0);
            String token = state.newToken();
            state.tokens.put(token, me);
            state.devices.put(token, device);
            qr.token = token;
            return ok();
        });
    }

    /** The desktop sign-in code the request's bytes name; 200001 (the app's "QR code expired") when none waits. */
    private ServerState.LoginQr loginQr(Call c) {
        JsonArray code = c.body.has("code") ? c.body.getAsJsonArray("code") : new JsonArray();
        byte[] value = new byte[code.size()];
        for (int i = 0; i < value.length; i++) {
            value[i] = (byte) code.get(i).getAsInt();
        }
        ServerState.LoginQr qr = state.loginQrCodes.get(java.util.Base64.getUrlEncoder().encodeToString(value));
        if (qr == null) {
            throw new Refusal(200001, "QR code expired");
        }
        return qr;
    }

    /** The Me tab's calls: block lists, profile (gender, area, avatar, BB id) and language changes, the area list, the user's own QR code. */
    private void profile() {
        path("/mineBlock", false, c -> {
            JsonObject o = ok();
            o.add("items", gson.toJsonTree(new ArrayList<>(state.blocksOf(c.me()))));
            return o;
        });
        path("/blockMine", false, c -> {
            String me = c.me();
            List<String> items = new ArrayList<>();
            state.blocks.forEach((uid, blocked) -> {
                if (blocked.contains(me)) {
                    items.add(uid);
                }
            });
            JsonObject o = ok();
            o.add("items", gson.toJsonTree(items));
            return o;
        });
        path("/updateUserSignature", false, c -> {
            state.accounts.get(c.me()).bio = c.str("signature");
            return ok();
        });
        // the signed-in user's captcha checked; the code given back stands for it (VerifyPhoneActivity)
        path("/verifyCaptcha", false, c -> {
            ServerState.Account a = state.accounts.get(c.me());
            if (!state.takeCode(a.prefix, a.phone, c.str("captcha"))) {
                throw new Refusal(400017, "wrong code");
            }
            String code = state.newToken();
            state.verifiedCodes.put(code, a.id);
            JsonObject o = ok();
            o.addProperty("code", code);
            return o;
        });
        // a new phone bound: the old phone's checked code (/verifyCaptcha) and the code sent to the new one
        path("/bindUserPhone", false, c -> {
            String me = c.me();
            String prefix = c.str("prefix");
            String phone = c.str("phone");
            if (!me.equals(state.verifiedCodes.get(c.str("old_code")))) {
                throw new Refusal(400017, "old phone not verified");
            }
            if (state.findByPhone(prefix, phone) != null) {
                throw new Refusal(100012, "phone in use");
            }
            if (!state.takeCode(prefix, phone, c.str("code"))) {
                throw new Refusal(400017, "wrong code");
            }
            state.verifiedCodes.remove(c.str("old_code"));
            ServerState.Account a = state.accounts.get(me);
            state.phoneToId.remove(ServerState.phoneKey(a.prefix, a.phone));
            a.prefix = prefix;
            a.phone = phone;
            state.phoneToId.put(ServerState.phoneKey(prefix, phone), me);
            return ok();
        });
        // the avatar record (JSON text: bucket, object, size) of an uploaded picture; user info returns it
        path("/updateUserAvatar", false, c -> {
            state.accounts.get(c.me()).avatar = c.str("avatar");
            return ok();
        });
        path("/deleteUser", false, c -> {
            String me = c.me();
            if (!me.equals(state.verifiedCodes.remove(c.str("code")))) {
                throw new Refusal(400017, "not verified");
            }
            ServerState.Account a = state.accounts.remove(me);
            state.phoneToId.remove(ServerState.phoneKey(a.prefix, a.phone));
            state.tokens.values().removeIf(me::equals);
            return ok();
        });
        path("/report", false, c -> {
            c.me();
            state.reports.add(c.body);
            return ok();
        });
        // the user's signed-in devices: one per session (token) still open
        path("/myDevice", false, c -> {
            String me = c.me();
            JsonArray items = new JsonArray();
            state.tokens.forEach((token, uid) -> {
                if (uid.equals(me) && state.devices.containsKey(token)) {
                    JsonObject d = state.devices.get(token).deepCopy();
                    d.addProperty("is_online", true);
                    items.add(d);
                }
            });
            return ok(items);
        });
        // ends the caller's session on another of their devices (by its record id)
        path("/loginOutOtherDevice", false, c -> {
            String me = c.me();
            boolean[] found = {false};
            state.devices.forEach((token, d) -> {
                if (me.equals(state.tokens.get(token)) && d.get("id").getAsString().equals(c.str("id"))) {
                    if (d.get("device_id").getAsString().equals(c.deviceId)) {
                        throw new Refusal(100001, "this device");
                    }
                    state.tokens.remove(token);
                    state.devices.remove(token);
                    found[0] = true;
                }
            });
            if (!found[0]) {
                throw new Refusal(100001, "no such device");
            }
            return ok();
        });
        path("/officialCertTips", false, c -> {
            c.me();
            JsonObject o = ok();
            o.add("items", state.officialTips.deepCopy());
            return o;
        });
        path("/updateUserGender", false, c -> {
            state.accounts.get(c.me()).gender = Integer.parseInt(c.str("gender"));
            return ok();
        });
        path("/updateUserRegion", false, c -> {
            state.accounts.get(c.me()).regionId = c.str("region_id");
            return ok();
        });
        // a BB id is set once, and only one account holds it; a refusal is the status the app reads
        path("/updateUserBBId", false, c -> {
            ServerState.Account a = state.accounts.get(c.me());
            String bbId = c.str("bb_id");
            boolean taken = state.accounts.values().stream().anyMatch(other -> other != a && (bbId.equals(other.bbId) || bbId.equals(other.id)));
            JsonObject o = ok();
            if (!a.bbId.isEmpty() || taken || bbId.isEmpty()) {
                o.addProperty("status", 100001);
            } else {
                a.bbId = bbId;
            }
            return o;
        });
        // the area picker's list (asked through the token-less client): every area in every language,
        // as CityItem reads it; the app keeps the rows by id alone, so a row's id (and its parent's)
        // carries its language
        path("/cityList", true, c -> {
            JsonArray items = new JsonArray();
            for (String[] area : AREAS) {
                for (int lang = 0; lang < 2; lang++) {
                    String prefix = (lang == 0 ? "en" : "cn") + "_";
                    JsonObject item = new JsonObject();
                    item.addProperty("id", prefix + area[0]);
                    item.addProperty("pid", area[1].equals("0") ? "0" : prefix + area[1]);
                    item.addProperty("level", Integer.parseInt(area[2]));
                    item.addProperty("code", area[3]);
                    item.addProperty("name", area[4 + lang]);
                    item.addProperty("lang", lang == 0 ? "en" : "cn");
                    items.add(item);
                }
            }
            JsonObject o = ok();
            o.addProperty("ver", 1);
            o.add("items", items);
            return o;
        });
        path("/updateLanguage", false, c -> {
            state.accounts.get(c.me()).language = c.str("language");
            return ok();
        });
        // a permanent code (replacing the user's earlier one)
        path("/generateUserQrCodeV2", false, c -> {
            String me = c.me();
            byte[] value = checkedCode();
            state.userQrCodes.values().removeIf(me::equals);
            state.userQrCodes.put(java.util.Base64.getUrlEncoder().encodeToString(value), me);
            JsonObject o = ok();
            o.addProperty("url_pre", "https://qr/ui/");
            o.add("value", gson.toJsonTree(value));
            o.addProperty("expire", 0);
            return o;
        });
        // a temporary code, valid for a minute (the page's countdown); "tq" is its scan type
        path("/generateUserTempQrCode", false, c -> {
            String me = c.me();
            byte[] value = checkedCode();
            long expire = System.currentTimeMillis() + 60_000L;
            state.userTempQrCodes.put(java.util.Base64.getUrlEncoder().encodeToString(value), me + "/" + expire);
            JsonObject o = ok();
            o.addProperty("url_pre", "https://qr/tq/");
            o.add("value", gson.toJsonTree(value));
            o.addProperty("expire", expire);
            return o;
        });
        // a scanned temporary code: its owner's chat when they are friends (dst 2), else their info page (dst 1)
        path("/scanUserTempQrCode", false, c -> {
            String me = c.me();
            String held = state.userTempQrCodes.get(java.util.Base64.getUrlEncoder().encodeToString(bytes(c, "code")));
            if (held == null || Long.parseLong(held.substring(held.indexOf('/') + 1)) < System.currentTimeMillis()) {
                throw new Refusal(200003, "invalid code");
            }
            String owner = held.substring(0, held.indexOf('/'));
            boolean friends = state.friendsOf(me).contains(owner);
            JsonObject o = ok();
            o.addProperty("dst", friends ? 2 : 1);
            o.addProperty("uid", owner);
            o.addProperty("chat_id", friends ? state.singleChat(me, owner).id : "");
            return o;
        });
        // a scanned code of a type the app has no page for (QrCodeInfoApi: qr_type and the code's numbers): the web
        // page of a code made here under that type, an invite code's being its link (*guess*); any other code is
        // refused with 200003, which the scan shows as an invalid code
        path("/qrcodeInfo", false, c -> {
            c.me();
            String code = java.util.Base64.getUrlEncoder().encodeToString(bytes(c, "code"));
            if (!c.str("qr_type").equals("iv") || !state.inviteCodes.containsKey(code)) {
                throw new Refusal(200003, "invalid code");
            }
            JsonObject o = ok();
            o.addProperty("url", "https://qr/iv/" + code);
            return o;
        });
        // the user's invite code: its link goes out in the invite SMS
        path("/generateUserInviteCode", false, c -> {
            String me = c.me();
            byte[] value = checkedCode();
            state.inviteCodes.put(java.util.Base64.getUrlEncoder().encodeToString(value), me);
            JsonObject o = ok();
            o.addProperty("url_pre", "https://qr/iv/");
            o.add("value", gson.toJsonTree(value));
            o.addProperty("expire", 0);
            return o;
        });
        // the reported address book: the numbers that belong to accounts, with their user ids
        path("/contactsReport", false, c -> {
            c.me();
            JsonArray items = new JsonArray();
            JsonArray phones = c.body.has("phones") ? c.body.getAsJsonArray("phones") : new JsonArray();
            for (JsonElement e : phones) {
                String phone = e.getAsJsonObject().has("phone") ? e.getAsJsonObject().get("phone").getAsString() : "";
                String digits = phone.replaceAll("[^0-9]", "");
                for (ServerState.Account a : state.accounts.values()) {
                    if (!digits.isEmpty() && (digits.equals(a.phone) || digits.equals(a.prefix + a.phone))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("phone", phone);
                        item.addProperty("uid", a.id);
                        items.add(item);
                    }
                }
            }
            return ok(items);
        });
        path("/getUserQrCodeV2", false, c -> {
            c.me();
            JsonArray code = c.body.has("code") ? c.body.getAsJsonArray("code") : new JsonArray();
            byte[] value = new byte[code.size()];
            for (int i = 0; i < value.length; i++) {
                value[i] = (byte) code.get(i).getAsInt();
            }
            String uid = state.userQrCodes.get(java.util.Base64.getUrlEncoder().encodeToString(value));
            if (uid == null) {
                throw new Refusal(100001, "no such code");
            }
            JsonObject o = ok();
            o.addProperty("id", uid);
            o.addProperty("uid", uid);
            o.addProperty("expire", 0);
            return o;
        });
    }

    /** Areas: id, parent id, level (1 country, 2 province, 3 city), code, English and Chinese names. */
    private static final String[][] AREAS = {
        {"1", "0", "1", "US", "United States", "美国"}, {"101", "1", "2", "", "California", "加利福尼亚"},
        {"10101", "101", "3", "", "Los Angeles", "洛杉矶"}, {"10102", "101", "3", "", "San Francisco", "旧金山"},
        {"102", "1", "2", "", "New York", "纽约"}, {"2", "0", "1", "GB", "United Kingdom", "英国"},
        {"201", "2", "2", "", "England", "英格兰"}, {"202", "2", "2", "", "Scotland", "苏格兰"},
        {"3", "0", "1", "CN", "China", "中国"}, {"301", "3", "2", "", "Beijing", "北京"},
        {"302", "3", "2", "", "Guangdong", "广东"}, {"30201", "302", "3", "", "Guangzhou", "广州"},
        {"30202", "302", "3", "", "Shenzhen", "深圳"}};

    /** The area of a /cityList row id (its language prefix dropped). */
    private static String[] area(String id) {
        for (String[] area : AREAS) {
            if (id.endsWith("_" + area[0])) {
                return area;
            }
        }
        return null;
    }

    /** A code the app's ChecksumVerifier accepts: 1, ten random bytes, then the weighted sum (2^i mod 251). */
    private static byte[] checkedCode() {
        byte[] value = new byte[12];
        new java.security.SecureRandom().nextBytes(value);
        value[0] = 1;
        int sum = 0;
        for (int i = 0, w = 1; i < 11; i++, w = w * 2 % 251) {
            sum = (sum + (value[i] & 0xFF) * w) % 251;
        }
        value[11] = (byte) sum;
        return value;
    }

    /** The body's array of numbers under name, as bytes. */
    private static byte[] bytes(Call c, String name) {
        JsonArray code = c.body.has(name) ? c.body.getAsJsonArray(name) : new JsonArray();
        byte[] value = new byte[code.size()];
        for (int i = 0; i < value.length; i++) {
            value[i] = (byte) code.get(i).getAsInt();
        }
        return value;
    }

    /** Upload bucket and its short-lived storage credentials, issued fresh on each ask. */
    private void storage() {
        path("/startBucket", false, c -> {
            c.me();
            JsonObject o = ok();
            o.addProperty("bucket_id", state.uploadBucket);
            o.addProperty("is_accelerate", false);
            return o;
        });
        // asked without the user's token (the app sends this one through its token-less client)
        path("/bucketInfo", true, c -> {
            JsonObject o = ok();
            o.add("items", bucketInfo(state, c.str("bucket_id")));
            return o;
        });
    }

    /**
     * The bucket's info with fresh credentials (refused when unknown): provider "ali" (Aliyun OSS,
     * whose SDK takes its endpoint from base_host, here the object storage stand-in).
     */
    static JsonObject bucketInfo(ServerState state, String bucketId) {
        ServerState.Bucket b = state.buckets.get(bucketId);
        if (b == null) {
            throw new Refusal(300001, "bucket not found");
        }
        long expire = System.currentTimeMillis() + 3_600_000L;
        JsonObject sts = new JsonObject();
        sts.addProperty("access_key_id", state.newToken().substring(0, 16));
        sts.addProperty("access_key_secret", state.newToken());
        sts.addProperty("session_token", state.newToken());
        sts.addProperty("expire", expire);
        JsonObject item = new JsonObject();
        item.addProperty("bucket_id", b.id);
        item.addProperty("bucket_name", b.id);
        item.addProperty("base_host", b.baseHost);
        item.addProperty("region", b.region);
        item.addProperty("provider", "ali");
        item.add("sts", sts);
        item.addProperty("expire", expire);
        return item;
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void path(String path, boolean needsNoToken, Handler handler) {
        paths.put(path, handler);
        open.put(path, needsNoToken);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String deviceId = header(ex, "device-id");
        Handler handler = paths.get(path);
        if (handler == null || !"POST".equals(ex.getRequestMethod())) {
            reply(ex, 404, "not found", null);
            return;
        }
        // The body must come as {"data": AES text}: the device's agreed key, else the starting key.
        String key = null;
        String json = raw;
        try {
            JsonObject wrapper = JsonParser.parseString(raw.isEmpty() ? "{}" : raw).getAsJsonObject();
            if (wrapper.has("data") && wrapper.get("data").isJsonPrimitive() && wrapper.size() == 1) {
                for (String k : new String[]{state.deviceKeys.get(deviceId), state.bootstrapKey}) {
                    String plain = WireAes.decrypt(wrapper.get("data").getAsString(), k);
                    if (plain != null) {
                        key = k;
                        json = plain;
                        break;
                    }
                }
            }
            if (key == null) {
                reply(ex, 400, "body not encrypted with an agreed key", null);
                return;
            }
        } catch (RuntimeException e) {
            reply(ex, 400, "bad json", null);
            return;
        }
        String token = header(ex, "token");
        String uid = token == null ? null : state.tokens.get(token);
        if (!open.get(path) && uid == null) {
            reply(ex, 401, "unauthorized", key);
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            JsonObject body = json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
            Call call = new Call(body, uid, deviceId);
            for (String h : new String[]{"device-id", "tn", "os", "device-name"}) {
                call.device.addProperty(h.replace('-', '_'), header(ex, h) == null ? "" : header(ex, h));
            }
            JsonObject data = handler.handle(call);
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", "success");
            envelope.add("data", data);
            if (path.equals("/ek")) {
                // the reply still goes out with the key the request came with; the new one follows
                String k = body.has("k") ? body.get("k").getAsString() : "";
                if (k.length() >= 17 && deviceId != null) {
                    state.deviceKeys.put(deviceId, k.substring(1, 17));
                }
            }
        } catch (Refusal r) {
            if (r.code == 401) {
                reply(ex, 401, "unauthorized", key);
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("err_code", r.code);
            data.addProperty("err_msg", r.getMessage());
            // replies the app reads by "status" carry the same code
            data.addProperty("status", r.code);
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", "success");
            envelope.add("data", data);
        } catch (RuntimeException e) {
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", String.valueOf(e));
        }
        reply(ex, 200, envelope.toString(), key);
    }

    private static String header(HttpExchange ex, String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    private static void reply(HttpExchange ex, int status, String text, String key) throws IOException {
        String out = key == null ? text : WireAes.encrypt(text, key);
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", 0);
        o.addProperty("err_msg", "");
        return o;
    }

    static JsonObject ok(JsonArray items) {
        JsonObject o = ok();
        o.add("items", items);
        return o;
    }

    /** {id, name: list}: one chat's or group's members. */
    static JsonObject listItem(String id, String name, JsonElement list) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.add(name, list);
        return item;
    }

    /** One chat's change-log item ({key: asked id, max_sequence}): its member changes past after (type 1), else
     * type 2 (load anew) when the client holds none, or there is no such chat, or the user is not in it. */
    static JsonObject changeLog(ServerState state, String key, String id, ServerState.Chat chat, long after, String me) {
        JsonObject item = new JsonObject();
        item.addProperty(key, id);
        synchronized (state) {
            long max = chat == null ? 0L : chat.changeSequence;
            item.addProperty("max_sequence", max);
            if (chat == null || after < 0 || after > max || !chat.members.contains(me)) {
                item.addProperty("type", 2);
            } else {
                JsonArray logs = new JsonArray();
                for (ServerState.ChatChange change : chat.changes) {
                    if (change.sequence > after) {
                        JsonObject log = new JsonObject();
                        log.addProperty("uid", change.uid);
                        log.addProperty("status", change.status);
                        logs.add(log);
                    }
                }
                item.addProperty("type", 1);
                item.add("logs", logs);
            }
        }
        return item;
    }

    private JsonObject session(ServerState.Account a, boolean isNew, Call c) {
        String token = state.newToken();
        state.tokens.put(token, a.id);
        JsonObject device = c.device.deepCopy();
        device.addProperty("id", state.nextId());
        device.addProperty("uid", a.id);
        device.addProperty("create_time", System.currentTimeMillis());
        state.devices.put(token, device);
        JsonObject o = ok();
        o.addProperty("id", a.id);
        o.addProperty("token", token);
        o.addProperty("refresh_token", state.newToken());
        o.addProperty("expires_in", 7 * 24 * 3600);
        o.addProperty("language", a.language);
        o.addProperty("is_new", isNew ? 1 : 0);
        o.addProperty("is_confirm", 0);
        return o;
    }

    private void signIn() {
        path("/ek", true, c -> {
            if (c.str("k").length() < 17) {
                throw new Refusal(400001, "bad key");
            }
            return ok();
        });
        path("/phonePrefixList", true, c -> {
            JsonObject o = ok();
            o.addProperty("ver", 1);
            JsonArray items = new JsonArray();
            String[][] rows = {{"1", "United States", "1", "US"}, {"2", "United Kingdom", "44", "GB"},
                {"3", "China", "86", "CN"}, {"4", "Hong Kong", "852", "HK"}, {"5", "Singapore", "65", "SG"}};
            for (String[] r : rows) {
                JsonObject item = new JsonObject();
                item.addProperty("id", r[0]);
                item.addProperty("name", r[1]);
                item.addProperty("code", r[2]);
                item.addProperty("c_code", r[3]);
                item.addProperty("lang", "en");
                items.add(item);
            }
            o.add("items", items);
            return o;
        });
        path("/isRegister", true, c -> {
            JsonObject o = ok();
            o.addProperty("is_register", state.findByPhone(c.str("prefix"), c.str("phone")) != null);
            return o;
        });
        path("/sendCaptcha", true, c -> {
            if (c.str("phone").isEmpty()) {
                throw new Refusal(400016, "phone missing");
            }
            state.sendCode(c.str("prefix"), c.str("phone"));
            JsonObject o = ok();
            o.addProperty("status", 1);
            return o;
        });
        path("/loginByPassword", true, c -> {
            ServerState.Account a = state.findByPhone(c.str("prefix"), c.str("phone"));
            if (a == null) {
                throw new Refusal(100012, "account not found");
            }
            if (!a.password.equals(c.str("password"))) {
                throw new Refusal(100015, "wrong password");
            }
            return session(a, false, c);
        });
        path("/loginByPhone", true, c -> {
            String prefix = c.str("prefix");
            String phone = c.str("phone");
            if (!state.takeCode(prefix, phone, c.str("captcha"))) {
                JsonObject o = new JsonObject();
                o.addProperty("status", 400017);
                return o;
            }
            ServerState.Account a = state.findByPhone(prefix, phone);
            boolean isNew = a == null;
            if (isNew) {
                a = state.register(prefix, phone, "");
            }
            JsonObject items = session(a, isNew, c);
            items.remove("err_code");
            items.remove("err_msg");
            items.addProperty("code", 0);
            JsonObject o = new JsonObject();
            o.add("items", items);
            o.addProperty("status", 0);
            return o;
        });
        path("/register", true, c -> {
            String prefix = c.str("prefix");
            String phone = c.str("phone");
            if (state.findByPhone(prefix, phone) != null) {
                throw new Refusal(100012, "already registered");
            }
            if (!c.str("password").equals(c.str("re_password")) || c.str("password").isEmpty()) {
                throw new Refusal(100015, "passwords differ");
            }
            if (!state.takeCode(prefix, phone, c.str("captcha"))) {
                throw new Refusal(400017, "wrong code");
            }
            return session(state.register(prefix, phone, c.str("password")), true, c);
        });
        // the app version the server offers (asked at start, before any sign-in)
        path("/startPopup", true, c -> {
            JsonObject o = ok();
            o.addProperty("_id", state.appVersion);
            o.addProperty("version", state.appVersion);
            o.addProperty("download_url", state.appDownloadUrl);
            o.addProperty("is_force", state.appForceUpdate ? 1 : 0);
            o.addProperty("audit_status", 1);
            o.add("logs", new JsonArray());
            return o;
        });
        path("/reportInstall", true, c -> {
            state.installs.add(c.deviceId + ":" + c.str("old_version"));
            return ok();
        });
        path("/meetingList", false, c -> MeetingPaths.listFor(c.me()));
        path("/meetingMembers", false, c -> MeetingPaths.membersOf(c.list("ids")));
        path("/getMeetingAuthV2", false, c -> MeetingPaths.auth(c.me(), c.deviceId, c.str("mt_id"), state));
        path("/feedback", false, c -> {
            state.feedback.add(c.body);
            return ok();
        });
        // ends the caller's session on this device only
        path("/loginOut", false, c -> {
            String me = c.me();
            state.devices.forEach((token, d) -> {
                if (me.equals(state.tokens.get(token)) && d.get("device_id").getAsString().equals(c.deviceId)) {
                    state.tokens.remove(token);
                    state.devices.remove(token);
                }
            });
            return ok();
        });
        path("/changePassword", false, c -> {
            ServerState.Account a = state.accounts.get(c.me());
            if (!state.takeCode(a.prefix, a.phone, c.str("captcha"))) {
                throw new Refusal(400017, "wrong code");
            }
            a.password = c.str("password");
            return ok();
        });
    }

    private JsonObject user(ServerState.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("phone", a.phone);
        o.addProperty("phone_prefix", a.prefix);
        o.addProperty("bb_id", a.bbId.isEmpty() ? a.id : a.bbId);
        o.addProperty("isset_bb_id", a.bbId.isEmpty() ? 0 : 1);
        o.addProperty("f_name", a.name);
        o.addProperty("l_name", "");
        o.addProperty("name", a.name);
        o.addProperty("gender", a.gender);
        o.addProperty("signature", a.bio);
        o.addProperty("region_id", a.regionId);
        String[] area = area(a.regionId);
        o.addProperty("region", area == null ? "" : area[a.regionId.startsWith("cn_") ? 5 : 4]);
        if (!a.avatar.isEmpty()) {
            o.add("avatar", JsonParser.parseString(a.avatar));
        }
        // an account still here is a normal one (the app's -2 marks a deleted one; those are gone from the state)
        o.addProperty("status", 1);
        return o;
    }

    private void people() {
        path("/searchUserByPhone", false, c -> {
            ServerState.Account a = state.findByPhone(c.str("phone_prefix"), c.str("phone"));
            if (a == null) {
                throw new Refusal(100001, "user not found");
            }
            JsonObject o = ok();
            o.add("items", user(a));
            return o;
        });
        // a user by their BB id or phone number
        path("/searchUserByKeywords", false, c -> {
            c.me();
            String key = c.str("keywords");
            for (ServerState.Account a : state.accounts.values()) {
                if (a.id.equals(key) || a.bbId.equals(key) || a.phone.equals(key)) {
                    JsonObject o = ok();
                    o.add("items", user(a));
                    return o;
                }
            }
            throw new Refusal(100001, "user not found");
        });
        path("/getUserListInfo", false, c -> {
            String me = c.me();
            JsonArray items = new JsonArray();
            for (String id : c.list("ids")) {
                ServerState.Account a = state.accounts.get(id);
                if (a != null) {
                    JsonObject u = user(a);
                    // a friend's chat options (the app's mask bits): input 2, last seen 4, message menu 8, calls 16,
                    // group invites 32 (the pickers of group members and of a new group keep those)
                    if (ServerState.MASS_SENDER.equals(id)) {
                        // the broadcast chat takes input (the text a broadcast sends)
                        u.addProperty("options", 2);
                    } else if (state.friendsOf(me).contains(id)) {
                        u.addProperty("options", 2 | 4 | 8 | 16 | 32);
                    }
                    items.add(u);
                }
            }
            JsonObject o = ok();
            o.add("items", items);
            o.addProperty("status", 0);
            return o;
        });
        path("/getUserListExtInfo", false, c -> {
            String me = c.me();
            JsonArray items = new JsonArray();
            for (String id : c.list("ids")) {
                JsonObject item = state.remarkOf(me, id).deepCopy();
                item.addProperty("id", me);
                item.addProperty("obj_uid", id);
                items.add(item);
            }
            JsonObject o = ok();
            o.add("items", items);
            o.addProperty("status", 0);
            return o;
        });
        // What the caller notes on a contact: each path replaces one field, kept per caller and
        // returned under the same key by /getUserListExtInfo.
        String[][] remarkPaths = {{"/updateUserRemarkAlias", "alias"}, {"/updateUserRemarkText", "remark_text"},
            {"/updateContactPhones", "phones"}, {"/updateContactEmails", "emails"}, {"/updateContactDates", "dates"},
            {"/updateContactCompanies", "companies"}, {"/updateContactSchools", "schools"},
            {"/updateContactAddress", "addrs"}, {"/updateContactRelations", "relations"}};
        for (String[] p : remarkPaths) {
            path(p[0], false, c -> {
                JsonElement value = c.body.get(p[1]);
                state.remarkOf(c.me(), c.str("uid")).add(p[1], value == null ? com.google.gson.JsonNull.INSTANCE : value.deepCopy());
                return ok();
            });
        }
        path("/updateUserNameV2", false, c -> {
            state.accounts.get(c.me()).name = c.str("name");
            return ok();
        });
        path("/addApplyFriendV2", false, c -> {
            String me = c.me();
            String target = c.str("uid");
            // the codes AddApplyFriendApi names: 100011 account gone, 100021 I block them, 100022 they block me
            if (!state.accounts.containsKey(target)) {
                throw new Refusal(100011, "account not found");
            }
            if (state.blocksOf(me).contains(target)) {
                throw new Refusal(100021, "you blocked this user");
            }
            if (state.blocksOf(target).contains(me)) {
                throw new Refusal(100022, "blocked by this user");
            }
            if (state.friendsOf(me).contains(target)) {
                JsonObject o = ok();
                o.addProperty("result", 2); // already friends: the app refreshes the friendship
                return o;
            }
            state.appliesTo(target).put(me, c.str("from_id"));
            state.applyTimes.put(target + "/" + me, System.currentTimeMillis());
            state.applyReads.remove(target + "/" + me);
            // the push names the applicant as the app reads it (AgreeFriendPushDtoResponse)
            JsonObject item = new JsonObject();
            item.addProperty("target_id", me);
            item.addProperty("target_name", state.accounts.get(me).name);
            item.addProperty("from_way", c.str("from_way").isEmpty() ? 0 : Integer.parseInt(c.str("from_way")));
            push(target, "apply_friend_msg", item);
            JsonObject o = ok();
            o.addProperty("result", 1);
            return o;
        });
        // the app's status as AppLifecycleObserver reports it (1 in the foreground, 0 in the background)
        path("/updateDeviceStatus", false, c -> {
            state.appStatus.put(c.me(), c.body.get("status").getAsInt());
            return ok();
        });
        // the asked users' privacy settings; no screen changes them, so each account has the app's defaults
        // (UserPrivacySettings): found by BB id and phone, added from groups, moments and nearby, not from cards
        path("/getUserPrivacySetting", false, c -> {
            JsonArray items = new JsonArray();
            for (String id : c.list("ids")) {
                if (state.accounts.containsKey(id)) {
                    JsonObject setting = new JsonObject();
                    setting.addProperty("id", id);
                    for (String flag : new String[]{"find_f_tid", "find_f_phone", "add_f_group", "add_f_moments", "add_f_disc"}) {
                        setting.addProperty(flag, 1);
                    }
                    setting.addProperty("add_f_card", 0);
                    setting.addProperty("auto_add_friend", 2);
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id);
                    item.add("setting", setting);
                    items.add(item);
                }
            }
            return ok(items);
        });
        path("/getApplyList", false, c -> {
            JsonArray items = new JsonArray();
            for (String from : state.appliesTo(c.me()).keySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("id", from);
                item.addProperty("uid", from);
                item.addProperty("status", 0);
                item.addProperty("is_read", state.applyReads.contains(c.me() + "/" + from) ? 1 : 0);
                // when the request was sent, in milliseconds as the app compares it
                item.addProperty("update_time", state.applyTimes.getOrDefault(c.me() + "/" + from, 0L));
                items.add(item);
            }
            return ok(items);
        });
        // the caller has read the requests of the applicants named in ids (the mark shows in /getApplyList's is_read)
        path("/readApplyFriends", false, c -> {
            String me = c.me();
            for (String from : c.list("ids")) {
                if (state.appliesTo(me).containsKey(from)) {
                    state.applyReads.add(me + "/" + from);
                }
            }
            return ok();
        });
        path("/agreeApplyFriendV2", false, c -> {
            String me = c.me();
            String from = c.str("uid").isEmpty() ? c.str("id") : c.str("uid");
            if (state.appliesTo(me).remove(from) == null) {
                throw new Refusal(100013, "no such request");
            }
            state.friendsOf(me).add(from);
            state.friendsOf(from).add(me);
            state.singleChat(me, from);
            // the push as the app reads it: the accepter as target, operator and target in its content
            JsonObject content = new JsonObject();
            content.addProperty("operator", me);
            content.add("target", gson.toJsonTree(List.of(from)));
            JsonObject item = new JsonObject();
            item.addProperty("content", content.toString());
            item.addProperty("target_id", me);
            item.addProperty("target_name", state.accounts.get(me).name);
            push(from, "agree_add_friend", item);
            return ok();
        });
        // the ids of the caller's contacts, the mass sender among them (the first sync after sign-in)
        path("/getContactsIds", false, c -> {
            JsonArray items = new JsonArray();
            for (String id : state.friendsOf(c.me())) {
                items.add(id);
            }
            return ok(items);
        });
        path("/getRelationList", false, c -> {
            String me = c.me();
            List<String> ids = c.list("ids");
            if (ids.isEmpty()) {
                ids = new ArrayList<>(state.friendsOf(me));
            }
            JsonArray items = new JsonArray();
            for (String id : ids) {
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("is_friend", state.friendsOf(me).contains(id) ? 1 : 0);
                item.addProperty("is_me_block", state.blocksOf(me).contains(id) ? 1 : 0);
                item.addProperty("is_block_me", state.blocksOf(id).contains(me) ? 1 : 0);
                items.add(item);
            }
            JsonObject o = ok();
            o.add("items", items);
            o.addProperty("status", 0);
            return o;
        });
        path("/delFriend", false, c -> {
            String me = c.me();
            state.friendsOf(me).remove(c.str("id"));
            state.friendsOf(c.str("id")).remove(me);
            return ok();
        });
        path("/addBlock", false, c -> {
            state.blocksOf(c.me()).add(c.str("obj_uid"));
            return ok();
        });
        path("/cancelBlock", false, c -> {
            state.blocksOf(c.me()).remove(c.str("obj_uid"));
            return ok();
        });
    }

    private ServerState.Group group(Call c) {
        ServerState.Group g = state.groups.get(c.str("id"));
        if (g == null || !g.members.contains(c.me())) {
            throw new Refusal(100010, "not in group");
        }
        return g;
    }

    /** A group member as the app reads one (role 1 owner, 2 admin, 3 member). */
    private static JsonObject memberItem(ServerState.Group g, String uid) {
        JsonObject item = new JsonObject();
        item.addProperty("id", g.id + uid);
        item.addProperty("gid", g.id);
        item.addProperty("uid", uid);
        item.addProperty("my_alias", g.aliases.getOrDefault(uid, ""));
        item.addProperty("role", g.ownerId.equals(uid) ? 1 : g.admins.contains(uid) ? 2 : 3);
        return item;
    }

    private void groups() {
        path("/createGroup", false, c -> {
            String me = c.me();
            String id = c.str("id").isEmpty() ? state.nextId() : c.str("id");
            ServerState.Group g = new ServerState.Group(id, c.str("name"), me);
            g.members.add(me);
            g.members.addAll(c.list("members"));
            state.groups.put(id, g);
            state.groupChat(g);
            JsonObject o = ok();
            o.addProperty("status", 0);
            o.addProperty("id", id);
            return o;
        });
        path("/inviteJoinGroupV2", false, c -> {
            ServerState.Group g = group(c);
            g.members.addAll(c.list("obj_uid"));
            state.groupChat(g);
            return ok();
        });
        path("/kickOutGroup", false, c -> {
            ServerState.Group g = group(c);
            if (!g.ownerId.equals(c.me()) && !g.admins.contains(c.me())) {
                throw new Refusal(100007, "no permission");
            }
            g.members.removeAll(c.list("uids"));
            state.groupChat(g);
            return ok();
        });
        path("/quitGroup", false, c -> {
            ServerState.Group g = group(c);
            g.members.remove(c.me());
            state.groupChat(g);
            return ok();
        });
        // a group's member ids, to a non-member too (the join page shows the count; the call carries only the group's id)
        path("/getGroupMemberIds", false, c -> {
            ServerState.Group g = state.groups.get(c.str("id"));
            if (g == null) {
                throw new Refusal(100010, "no such group");
            }
            JsonObject o = ok();
            o.add("items", gson.toJsonTree(new ArrayList<>(g.members)));
            o.addProperty("status", 0);
            return o;
        });
        // the caller's groups of the asked chat ids ("g_" and the group id, the id the app keeps the group's
        // chat row under), answered under the asked id (GroupInfoItem: owner in uid, is_in whether the caller is a member);
        // the official BB chat ("g_bbchat") with its name and chat options
        path("/getGroupList", false, c -> {
            JsonArray items = new JsonArray();
            for (String id : c.list("ids")) {
                if (ServerState.BB_CHAT_ID.equals(id)) {
                    // the official BB chat: its name and chat options, every account in it
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id);
                    item.addProperty("name", ServerState.BB_CHAT_NAME);
                    item.addProperty("is_in", 1);
                    item.addProperty("options", ServerState.BB_CHAT_OPTIONS);
                    items.add(item);
                    continue;
                }
                ServerState.Group g = id.startsWith("g_") ? state.groups.get(id.substring(2)) : null;
                if (g == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("name", g.name);
                item.addProperty("uid", g.ownerId);
                item.addProperty("is_in", g.members.contains(c.me()) ? 1 : 0);
                item.addProperty("notice", g.notice);
                if (g.avatar != null) {
                    item.add("avatar", JsonParser.parseString(g.avatar));
                }
                item.add("permissions", gson.toJsonTree(g.permissions));
                items.add(item);
            }
            return ok(items);
        });
        // name and avatar of any of the asked group chat ids, member or not, under the asked id
        // (GetGroupListNameItem: is_in whether the caller is a member)
        path("/getGroupListName", false, c -> {
            JsonArray items = new JsonArray();
            for (String id : c.list("ids")) {
                ServerState.Group g = id.startsWith("g_") ? state.groups.get(id.substring(2)) : null;
                if (g == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("name", g.name);
                item.addProperty("is_in", g.members.contains(c.me()) ? 1 : 0);
                if (g.avatar != null) {
                    item.add("avatar", JsonParser.parseString(g.avatar));
                }
                items.add(item);
            }
            return ok(items);
        });
        // the asked members of a group
        path("/getGroupMemberInfoList", false, c -> {
            ServerState.Group g = group(c);
            JsonArray items = new JsonArray();
            for (String uid : c.list("uids")) {
                if (!g.members.contains(uid)) {
                    continue;
                }
                items.add(memberItem(g, uid));
            }
            return ok(items);
        });
        // the members of the caller's groups, asked by their chat ids ("g_" and the group id), by group id
        path("/getGroupsMemberIds", false, c -> {
            JsonArray items = new JsonArray();
            for (String chatId : c.list("ids")) {
                ServerState.Group g = chatId.startsWith("g_") ? state.groups.get(chatId.substring(2)) : null;
                if (g != null && g.members.contains(c.me())) {
                    items.add(listItem(g.id, "uids", gson.toJsonTree(new ArrayList<>(g.members))));
                }
            }
            return ok(items);
        });
        // all members of each of the caller's groups, asked by their chat ids, by group id
        path("/getGroupMemberInfoByIds", false, c -> {
            JsonArray items = new JsonArray();
            for (String chatId : c.list("ids")) {
                ServerState.Group g = chatId.startsWith("g_") ? state.groups.get(chatId.substring(2)) : null;
                if (g != null && g.members.contains(c.me())) {
                    JsonArray members = new JsonArray();
                    g.members.forEach(uid -> members.add(memberItem(g, uid)));
                    items.add(listItem(g.id, "members", members));
                }
            }
            return ok(items);
        });
        // the asked members ("uids") of each of the caller's groups ("gid") in "group_member", by group
        path("/getGroupMemberInfoByUIds", false, c -> {
            JsonArray items = new JsonArray();
            JsonElement asked = c.body.get("group_member");
            for (JsonElement e : asked != null && asked.isJsonArray() ? asked.getAsJsonArray() : new JsonArray()) {
                JsonObject one = e.getAsJsonObject();
                ServerState.Group g = one.has("gid") ? state.groups.get(one.get("gid").getAsString()) : null;
                if (g == null || !g.members.contains(c.me())) {
                    continue;
                }
                JsonArray members = new JsonArray();
                for (JsonElement uid : one.has("uids") ? one.getAsJsonArray("uids") : new JsonArray()) {
                    if (g.members.contains(uid.getAsString())) {
                        members.add(memberItem(g, uid.getAsString()));
                    }
                }
                items.add(listItem(g.id, "members", members));
            }
            return ok(items);
        });
        // per asked group (gid as the app asks it, the group's chat id "g_" and the group id; the client's max_sequence,
        // -1 for none): its chat's member changes past that sequence (type 1), else type 2 (load the group anew)
        path("/groupChangeLogs", false, c -> {
            JsonArray items = new JsonArray();
            JsonElement asked = c.body.get("group");
            for (JsonElement e : asked != null && asked.isJsonArray() ? asked.getAsJsonArray() : new JsonArray()) {
                JsonObject one = e.getAsJsonObject();
                String gid = one.has("gid") ? one.get("gid").getAsString() : "";
                long after = one.has("max_sequence") ? one.get("max_sequence").getAsLong() : -1L;
                items.add(changeLog(state, "gid", gid, state.chats.get(gid), after, c.me()));
            }
            return ok(items);
        });
        path("/dissolveGroup", false, c -> dissolve(c, false));
        path("/dissolveAndClear", false, c -> dissolve(c, true));
        path("/dissolveAndRevoke", false, c -> dissolve(c, true));
        path("/updateGroupName", false, c -> {
            ServerState.Group g = group(c);
            g.name = c.str("name");
            state.groupChat(g);
            return ok();
        });
        path("/updateGroupNotice", false, c -> {
            ServerState.Group g = group(c);
            g.notice = c.str("notice");
            return ok();
        });
        path("/updateGroupMyAlias", false, c -> {
            group(c).aliases.put(c.me(), c.str("my_alias"));
            return ok();
        });
        path("/updateGroupAvatar", false, c -> {
            ServerState.Group g = group(c);
            g.avatar = c.body.has("avatar") ? c.body.get("avatar").toString() : null;
            JsonObject o = ok();
            o.addProperty("status", 0);
            return o;
        });
        // the owner (or an admin, for permissions) sets who may do what, names admins, hands the group on
        path("/updateGroupPermissions", false, c -> {
            ServerState.Group g = group(c);
            if (!g.ownerId.equals(c.me()) && !g.admins.contains(c.me())) {
                throw new Refusal(100007, "no permission");
            }
            JsonObject p = c.body.has("permissions") ? c.body.getAsJsonObject("permissions") : new JsonObject();
            for (String key : p.keySet()) {
                if (!p.get(key).isJsonNull()) {
                    g.permissions.put(key, p.get(key).getAsInt());
                }
            }
            return ok();
        });
        // the admins made, each with its time (items of uid, admin_time, options), which the app stores as their role
        path("/addGroupAdministrators", false, c -> {
            ServerState.Group g = owned(c);
            JsonArray items = new JsonArray();
            for (String uid : c.list("uids")) {
                if (g.members.contains(uid)) {
                    g.admins.add(uid);
                    JsonObject item = new JsonObject();
                    item.addProperty("uid", uid);
                    item.addProperty("admin_time", System.currentTimeMillis());
                    item.addProperty("options", 0);
                    items.add(item);
                }
            }
            JsonObject o = ok();
            o.add("items", items);
            return o;
        });
        path("/removeGroupAdministrator", false, c -> {
            owned(c).admins.remove(c.str("uid"));
            return ok();
        });
        path("/transferGroup", false, c -> {
            ServerState.Group g = owned(c);
            if (!g.members.contains(c.str("target_id"))) {
                throw new Refusal(100101, "not a member");
            }
            g.admins.remove(c.str("target_id"));
            g.ownerId = c.str("target_id");
            return ok();
        });
    }

    private ServerState.Group owned(Call c) {
        ServerState.Group g = group(c);
        if (!g.ownerId.equals(c.me())) {
            throw new Refusal(100102, "not the owner");
        }
        return g;
    }

    /** The owner dissolves a group; the clear and revoke forms also drop its chat's messages. */
    private JsonObject dissolve(Call c, boolean dropMessages) {
        ServerState.Group g = group(c);
        if (!g.ownerId.equals(c.me())) {
            throw new Refusal(100008, "not the owner");
        }
        state.groups.remove(g.id);
        ServerState.Chat chat = state.chats.get(ServerState.groupChatId(g.id));
        if (chat != null && dropMessages) {
            chat.messages.clear();
        }
        return ok();
    }

    /** Invite links: a group's members make and list them; the maker or the group's owner edits or disables one. */
    private void inviteLinks() {
        path("/generateInviteLink", false, c -> {
            ServerState.Group g = group(c, "gid");
            ServerState.InviteLink link = new ServerState.InviteLink(state.nextId(), c.me());
            g.links.put(link.id, link);
            return link(g, edit(link, c));
        });
        path("/editInviteLink", false, c -> {
            ServerState.Group g = group(c, "gid");
            return link(g, edit(ownLink(g, c.str("id"), c.me()), c));
        });
        path("/disableInviteLink", false, c -> {
            for (ServerState.Group g : state.groups.values()) {
                if (g.links.containsKey(c.str("id")) && g.members.contains(c.me())) {
                    ServerState.InviteLink link = ownLink(g, c.str("id"), c.me());
                    link.enabled = false;
                    link.updateTime = System.currentTimeMillis();
                    return ok();
                }
            }
            throw new Refusal(100014, "no such link");
        });
        // a link's or group QR's code: its group, whether the caller is in it, and the link's deadline
        path("/getGroupQrCodeV3", false, c -> {
            byte[] value = code(c, "code");
            for (ServerState.Group g : state.groups.values()) {
                for (ServerState.InviteLink l : g.links.values()) {
                    if (java.util.Arrays.equals(l.value, value)) {
                        if (!l.enabled) {
                            throw new Refusal(100026, "link disabled");
                        }
                        if (l.deadline > 0 && l.deadline < System.currentTimeMillis()) {
                            throw new Refusal(100027, "link expired");
                        }
                        JsonObject o = ok();
                        o.addProperty("gid", g.id);
                        o.addProperty("is_exist", g.members.contains(c.me()));
                        o.addProperty("expire", l.deadline);
                        return o;
                    }
                }
            }
            throw new Refusal(100028, "no such link");
        });
        // joining by an invite link's code: the link must be on and not past its deadline
        path("/joinGroupV2", false, c -> {
            String me = c.me();
            ServerState.Group g = state.groups.get(c.str("id"));
            byte[] value = code(c, "qr_code");
            ServerState.InviteLink link = null;
            for (ServerState.InviteLink l : g == null ? java.util.List.<ServerState.InviteLink>of() : g.links.values()) {
                if (java.util.Arrays.equals(l.value, value)) {
                    link = l;
                }
            }
            if (link == null || !link.enabled || (link.deadline > 0 && link.deadline < System.currentTimeMillis())) {
                throw new Refusal(100018, "link not valid");
            }
            g.members.add(me);
            state.groupChat(g);
            JsonObject o = ok();
            o.addProperty("status", 0);
            return o;
        });
        path("/inviteLinkList", false, c -> {
            ServerState.Group g = group(c, "gid");
            boolean enabled = !c.str("tag").equals("-1");
            JsonArray items = new JsonArray();
            for (ServerState.InviteLink link : g.links.values()) {
                if (link.enabled == enabled) {
                    items.add(link(g, link));
                }
            }
            return ok(items);
        });
    }

    /** A link code sent as a list of numbers, as bytes. */
    private static byte[] code(Call c, String field) {
        JsonArray code = c.body.has(field) ? c.body.getAsJsonArray(field) : new JsonArray();
        byte[] value = new byte[code.size()];
        for (int i = 0; i < value.length; i++) {
            value[i] = (byte) code.get(i).getAsInt();
        }
        return value;
    }

    private ServerState.Group group(Call c, String field) {
        ServerState.Group g = state.groups.get(c.str(field));
        if (g == null || !g.members.contains(c.me())) {
            throw new Refusal(100010, "not in group");
        }
        return g;
    }

    private static ServerState.InviteLink ownLink(ServerState.Group g, String id, String me) {
        ServerState.InviteLink link = g.links.get(id);
        if (link == null || !link.enabled) {
            throw new Refusal(100014, "no such link");
        }
        if (!link.creator.equals(me) && !g.ownerId.equals(me)) {
            throw new Refusal(100007, "no permission");
        }
        return link;
    }

    private static ServerState.InviteLink edit(ServerState.InviteLink link, Call c) {
        link.name = c.str("name");
        link.limitCount = c.str("limit_count").isEmpty() ? 0 : Integer.parseInt(c.str("limit_count"));
        link.duration = c.str("duration").isEmpty() ? 0 : Long.parseLong(c.str("duration"));
        // the link's one end time, the list's, the lookup's and the join's: the deadline, or the end of the
        // duration counted from the link's making (0, none)
        link.deadline = link.duration > 0 ? link.createTime + link.duration
                : c.str("deadline").isEmpty() ? 0 : Long.parseLong(c.str("deadline"));
        link.updateTime = System.currentTimeMillis();
        return link;
    }

    private JsonObject link(ServerState.Group g, ServerState.InviteLink link) {
        String code = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(link.value);
        JsonObject o = ok();
        o.addProperty("id", link.id);
        o.addProperty("gid", g.id);
        o.addProperty("name", link.name);
        // a group code's link ("g"), as the app's links and its QR scanner read it
        o.addProperty("url_pre", "https://qr/g/");
        o.addProperty("link_url", "https://qr/g/" + code);
        o.add("value", gson.toJsonTree(link.value));
        o.addProperty("create_time", link.createTime);
        o.addProperty("update_time", link.updateTime);
        o.addProperty("expire", link.deadline);
        o.addProperty("duration", link.duration);
        // milliseconds left to the link's end (none left for -1, no expiry)
        o.addProperty("left_time", Math.max(0, link.deadline - System.currentTimeMillis()));
        o.addProperty("uid", link.creator);
        o.addProperty("limit_count", link.limitCount);
        o.addProperty("join_count", 0);
        o.add("join_list", new JsonArray());
        return o;
    }

    private void push(String uid, String cmd, JsonElement items) {
        JsonObject content = new JsonObject();
        content.addProperty("cmd", cmd);
        content.add("items", items);
        push.accept(uid, content);
    }
}
