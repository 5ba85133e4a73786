// Stand-in for the meeting server's calls ("sdk-websocket", MEETING_SERVICE_NAME) on the socket
// stand-in: sign-in, binding the socket, and meetings with their members (created, invited,
// joined, hung up), their RTC tokens, and for the business API the meetings of a user
// (/meetingList) and the meeting sign-in codes (/getMeetingAuthV2). The meeting id comes as
// "mt_id" in the body or in a header of that name.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MeetingPaths {
    /** Member status as the client reads it: 1 creating, 3 called (waiting), 6 in the call, 9 ended. */
    private static final Map<String, Map<String, Integer>> MEETINGS = new ConcurrentHashMap<>();
    /** Each meeting as /meetingList shows it: id, its chat ("copied"), type, is_video, create_time. */
    private static final Map<String, JsonObject> INFO = new ConcurrentHashMap<>();
    /** The meeting each sign-in code was given for (/getMeetingAuthV2), and each meeting token's meeting (/login). */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** How many member changes each meeting has had (its change-log sequence). */
    private static final Map<String, Integer> SEQ = new ConcurrentHashMap<>();
    /** Each member's RTC id by meeting id + "_" + uid, given out by /getRtcToken. */
    private static final Map<String, Integer> RTC_IDS = new ConcurrentHashMap<>();

    private MeetingPaths() {
    }

    private static String meetingId(JsonObject body, Map<String, String> headers) {
        JsonElement e = body.get("mt_id");
        String id = e != null && !e.isJsonNull() ? e.getAsString() : headers.getOrDefault("mt_id", "");
        // a call of the meeting's own service carries the token its sign-in gave
        return id.isEmpty() ? TOKENS.getOrDefault(headers.getOrDefault("token", headers.getOrDefault("tn", "")), "") : id;
    }

    private static JsonObject members(String id) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Integer> m : MEETINGS.getOrDefault(id, Map.of()).entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", id + "_" + m.getKey());
            item.addProperty("mt_id", id);
            item.addProperty("uid", m.getKey());
            item.addProperty("status", m.getValue());
            item.addProperty("rtc_id", RTC_IDS.computeIfAbsent(id + "_" + m.getKey(), k -> RTC_IDS.size() + 1));
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("err_code", 0);
        o.add("items", items);
        return o;
    }

    private static String me(SocketServer.Conn conn) {
        if (conn.uid == null) {
            throw new BusinessHttpServer.Refusal(401, "unauthorized");
        }
        return conn.uid;
    }

    /** The meetings the user is a member of that are not over for everyone (/meetingList). */
    static JsonObject listFor(String uid) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Map<String, Integer>> m : MEETINGS.entrySet()) {
            if (m.getValue().containsKey(uid) && m.getValue().values().stream().anyMatch(st -> st != 9)) {
                items.add(INFO.get(m.getKey()));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("err_code", 0);
        o.add("items", items);
        return o;
    }

    /** The members of each meeting named in ids, by meeting (the business API's /meetingMembers). */
    static JsonObject membersOf(java.util.List<String> ids) {
        JsonArray items = new JsonArray();
        for (String id : ids) {
            JsonObject item = new JsonObject();
            item.addProperty("mt_id", id);
            item.add("members", members(id).get("items"));
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("err_code", 0);
        o.add("items", items);
        return o;
    }

    /** A meeting sign-in code for the user (act 1 create, 3 join, 9 open). */
    static JsonObject auth(String uid, String deviceId, String meetingId, ServerState state) {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", 0);
        o.addProperty("auid", uid);
        o.addProperty("device_id", deviceId);
        String code = state.newToken();
        CODES.put(code, meetingId);
        o.addProperty("authcode", code);
        return o;
    }

    public static void install(SocketServer ws, ServerState state) {
        SocketServer.Handler login = (conn, body, headers) -> {
            String auid = body.has("auid") ? body.get("auid").getAsString() : "";
            if (!state.accounts.containsKey(auid)) {
                throw new BusinessHttpServer.Refusal(100005, "unknown account");
            }
            String token = state.newToken();
            state.imTokens.put(token, auid);
            ws.bind(conn, auid);
            String code = body.has("authcode") ? body.get("authcode").getAsString() : "";
            TOKENS.put(token, CODES.getOrDefault(code, ""));
            JsonObject o = new JsonObject();
            o.addProperty("err_code", 0);
            o.addProperty("id", auid);
            o.addProperty("token", token);
            JsonObject info = new JsonObject();
            info.addProperty("token", token);
            o.add("token_info", info);
            return o;
        };
        ws.path("/login", login);
        ws.path("/loginV2", login);
        ws.path("/conn", (conn, body, headers) -> {
            me(conn);
            JsonObject o = new JsonObject();
            o.addProperty("err_code", 0);
            return o;
        });
        ws.path("/createMeeting", (conn, body, headers) -> {
            String me = me(conn);
            String id = meetingId(body, headers);
            if (id.isEmpty()) {
                id = state.nextId();
            }
            Map<String, Integer> members = new LinkedHashMap<>();
            members.put(me, 1);
            if (body.has("receivers")) {
                for (JsonElement r : body.getAsJsonArray("receivers")) {
                    members.putIfAbsent(r.getAsString(), 3);
                }
            }
            MEETINGS.put(id, new ConcurrentHashMap<>(members));
            SEQ.merge(id, 1, Integer::sum);
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.add("copied", body.get("copied"));
            info.add("type", body.get("type"));
            info.add("is_video", body.get("is_video"));
            info.addProperty("status", 1);
            info.addProperty("create_time", System.currentTimeMillis());
            INFO.put(id, info);
            return members(id);
        });
        ws.path("/joinMeeting", (conn, body, headers) -> {
            String id = meetingId(body, headers);
            Map<String, Integer> m = MEETINGS.get(id);
            if (m == null) {
                throw new BusinessHttpServer.Refusal(300001, "no such meeting");
            }
            m.put(me(conn), 6);
            SEQ.merge(id, 1, Integer::sum);
            return members(id);
        });
        ws.path("/hangupMeeting", (conn, body, headers) -> {
            String id = meetingId(body, headers);
            Map<String, Integer> m = MEETINGS.get(id);
            if (m != null) {
                m.put(me(conn), 9);
                SEQ.merge(id, 1, Integer::sum);
            }
            return members(id);
        });
        // the changes since a sequence are not kept one by one: type 2 asks for the whole member list
        ws.path("/mtChangeLogs", (conn, body, headers) -> {
            me(conn);
            JsonObject o = new JsonObject();
            o.addProperty("err_code", 0);
            o.addProperty("type", 2);
            o.addProperty("max_sequence", SEQ.getOrDefault(meetingId(body, headers), 0));
            return o;
        });
        ws.path("/getRtcToken", (conn, body, headers) -> {
            String id = meetingId(body, headers);
            JsonObject o = new JsonObject();
            o.addProperty("err_code", 0);
            o.addProperty("token", state.newToken());
            o.addProperty("rtc_id", RTC_IDS.computeIfAbsent(id + "_" + me(conn), k -> RTC_IDS.size() + 1));
            return o;
        });
        ws.path("/meetingMembers", (conn, body, headers) -> {
            me(conn);
            return members(meetingId(body, headers));
        });
    }
}
