// Stand-in for the meeting server's calls ("sdk-websocket", MEETING_SERVICE_NAME) on the socket
// stand-in: sign-in, binding the socket, and meetings with their members (created, invited,
// joined, hung up). The meeting id comes as "mt_id" in the body or in a header of that name.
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

    private MeetingPaths() {
    }

    private static String meetingId(JsonObject body, Map<String, String> headers) {
        JsonElement e = body.get("mt_id");
        return e != null && !e.isJsonNull() ? e.getAsString() : headers.getOrDefault("mt_id", "");
    }

    private static JsonObject members(String id) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Integer> m : MEETINGS.getOrDefault(id, Map.of()).entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", id + "_" + m.getKey());
            item.addProperty("mt_id", id);
            item.addProperty("uid", m.getKey());
            item.addProperty("status", m.getValue());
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

    public static void install(SocketServer ws, ServerState state) {
        SocketServer.Handler login = (conn, body, headers) -> {
            String auid = body.has("auid") ? body.get("auid").getAsString() : "";
            if (!state.accounts.containsKey(auid)) {
                throw new BusinessHttpServer.Refusal(100005, "unknown account");
            }
            String token = state.newToken();
            state.imTokens.put(token, auid);
            ws.bind(conn, auid);
            JsonObject o = new JsonObject();
            o.addProperty("err_code", 0);
            o.addProperty("id", auid);
            o.addProperty("token", token);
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
                    members.put(r.getAsString(), 3);
                }
            }
            MEETINGS.put(id, new ConcurrentHashMap<>(members));
            return members(id);
        });
        ws.path("/joinMeeting", (conn, body, headers) -> {
            String id = meetingId(body, headers);
            Map<String, Integer> m = MEETINGS.get(id);
            if (m == null) {
                throw new BusinessHttpServer.Refusal(300001, "no such meeting");
            }
            m.put(me(conn), 6);
            return members(id);
        });
        ws.path("/hangupMeeting", (conn, body, headers) -> {
            String id = meetingId(body, headers);
            Map<String, Integer> m = MEETINGS.get(id);
            if (m != null) {
                m.put(me(conn), 9);
            }
            return members(id);
        });
        ws.path("/meetingMembers", (conn, body, headers) -> {
            me(conn);
            return members(meetingId(body, headers));
        });
    }
}
