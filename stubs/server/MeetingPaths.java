// Stand-in for the meeting server's calls ("sdk-websocket", MEETING_SERVICE_NAME) on the socket
// stand-in: sign-in, binding the socket, and meetings with their members (created, invited,
// joined, hung up), their RTC tokens, and for the business API the meetings of a user
// (/meetingList) and the meeting sign-in codes (/getMeetingAuthV2). The meeting id comes as
// "mt_id" in the body or in a header of that name. Each user called into a meeting (created with
// them as receivers, or invited) gets the "meeting_invite" push on the IM socket, if connected.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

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
    /** When each member was called and by whom, by meeting id + "_" + uid. */
    private static final Map<String, Long> INVITED = new ConcurrentHashMap<>();
    private static final Map<String, String> INVITERS = new ConcurrentHashMap<>();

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
            item.addProperty("invited_time", INVITED.getOrDefault(id + "_" + m.getKey(), 0L));
            item.addProperty("inviter", INVITERS.getOrDefault(id + "_" + m.getKey(), ""));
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

    /** The member's status in the meeting; null when not a member. */
    public static Integer status(String meetingId, String uid) {
        return MEETINGS.getOrDefault(meetingId, Map.of()).get(uid);
    }

    /** The "meeting_invite" push of a meeting: its id, chat, creator and the members still called. */
    public static JsonObject invitePush(String meetingId) {
        JsonArray target = new JsonArray();
        MEETINGS.getOrDefault(meetingId, Map.of()).forEach((uid, st) -> {
            if (st == 3) {
                target.add(uid);
            }
        });
        JsonObject items = new JsonObject();
        items.addProperty("id", meetingId + "_" + SEQ.getOrDefault(meetingId, 0));
        items.addProperty("mt_id", meetingId);
        items.add("chat_id", INFO.get(meetingId).get("copied"));
        items.addProperty("sequence", SEQ.getOrDefault(meetingId, 0));
        items.add("inviter", INFO.get(meetingId).get("creator"));
        items.add("target", target);
        JsonObject push = new JsonObject();
        push.addProperty("cmd", "meeting_invite");
        push.add("items", items);
        return push;
    }

    /** Calls the users into the meeting (status 3) and pushes them the invite. */
    private static void call(String id, String inviter, Iterable<JsonElement> uids, BiConsumer<String, JsonObject> push) {
        java.util.List<String> called = new java.util.ArrayList<>();
        for (JsonElement r : uids) {
            String uid = r.getAsString();
            Integer st = MEETINGS.get(id).get(uid);
            if (st == null || st == 9) {
                MEETINGS.get(id).put(uid, 3);
                INVITED.put(id + "_" + uid, System.currentTimeMillis());
                INVITERS.put(id + "_" + uid, inviter);
                called.add(uid);
            }
        }
        SEQ.merge(id, 1, Integer::sum);
        JsonObject invite = invitePush(id);
        called.forEach(uid -> push.accept(uid, invite));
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

    public static void install(SocketServer ws, ServerState state, BiConsumer<String, JsonObject> push) {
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
            Map<String, Integer> members = new ConcurrentHashMap<>();
            members.put(me, 1);
            INVITED.put(id + "_" + me, System.currentTimeMillis());
            MEETINGS.put(id, members);
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.add("copied", body.get("copied"));
            info.add("type", body.get("type"));
            info.add("is_video", body.get("is_video"));
            info.addProperty("status", 1);
            info.addProperty("creator", me);
            info.addProperty("create_time", System.currentTimeMillis());
            INFO.put(id, info);
            call(id, me, body.has("receivers") ? body.getAsJsonArray("receivers") : new JsonArray(), push);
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
        // the changes since a sequence are not kept one by one: type 2 asks for the whole member list;
        // a client with no sequence yet gets one log naming the meeting's details and its members
        ws.path("/mtChangeLogs", (conn, body, headers) -> {
            me(conn);
            String id = meetingId(body, headers);
            JsonObject o = new JsonObject();
            o.addProperty("err_code", 0);
            o.addProperty("max_sequence", SEQ.getOrDefault(id, 0));
            boolean fresh = !body.has("max_sequence") || body.get("max_sequence").getAsLong() == 0;
            o.addProperty("type", fresh && INFO.containsKey(id) ? 1 : 2);
            if (fresh && INFO.containsKey(id)) {
                JsonArray uids = new JsonArray();
                uids.add("meeting_detail");
                MEETINGS.get(id).keySet().forEach(uids::add);
                JsonObject log = new JsonObject();
                log.add("uid", uids);
                JsonArray logs = new JsonArray();
                logs.add(log);
                o.add("logs", logs);
            }
            return o;
        });
        ws.path("/meetingDetail", (conn, body, headers) -> {
            me(conn);
            JsonObject info = INFO.get(meetingId(body, headers));
            if (info == null) {
                throw new BusinessHttpServer.Refusal(300001, "no such meeting");
            }
            JsonObject o = info.deepCopy();
            o.addProperty("err_code", 0);
            return o;
        });
        // the callee answers (the status it moves to): a caller still calling is in the call too
        ws.path("/answerMeeting", (conn, body, headers) -> {
            String id = meetingId(body, headers);
            Map<String, Integer> m = MEETINGS.get(id);
            if (m == null || m.getOrDefault(me(conn), 9) != 3) {
                throw new BusinessHttpServer.Refusal(300001, "not called in this meeting");
            }
            m.put(me(conn), body.has("status") ? body.get("status").getAsInt() : 6);
            m.replaceAll((uid, st) -> st == 1 ? 6 : st);
            SEQ.merge(id, 1, Integer::sum);
            return members(id);
        });
        // a call that rang out: the user's call ends; the creator's ends the calls of those still called
        ws.path("/expiredMeeting", (conn, body, headers) -> {
            String id = meetingId(body, headers);
            Map<String, Integer> m = MEETINGS.get(id);
            if (m != null) {
                String me = me(conn);
                m.put(me, 9);
                if (me.equals(INFO.get(id).get("creator").getAsString())) {
                    m.replaceAll((uid, st) -> st == 3 ? 9 : st);
                }
                SEQ.merge(id, 1, Integer::sum);
            }
            JsonObject o = new JsonObject();
            o.addProperty("err_code", 0);
            return o;
        });
        ws.path("/invite", (conn, body, headers) -> {
            String id = meetingId(body, headers);
            Map<String, Integer> m = MEETINGS.get(id);
            if (m == null || m.getOrDefault(me(conn), 9) == 9) {
                throw new BusinessHttpServer.Refusal(300001, "not in this meeting");
            }
            call(id, me(conn), body.has("receivers") ? body.getAsJsonArray("receivers") : new JsonArray(), push);
            JsonObject o = new JsonObject();
            o.addProperty("err_code", 0);
            o.addProperty("sequence", SEQ.get(id));
            o.addProperty("status", m.get(me(conn)));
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
