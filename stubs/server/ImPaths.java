// Stand-in for the IM server's calls ("im_pro_web", IM_SERVICE_NAME) on the socket stand-in: sign-in
// to the IM side, binding the socket, the upload bucket and its info, notice templates, chats (deleting or hiding one's own copy),
// and messages with sequences (a revoke takes the sender's own out); a sent
// message reaches the other members' sockets as {"cmd":"_sdk_content","items":{chat_id,create_time,
// id,content,sender_id,sequence,type,extra}}. A group's chat is kept under the app's chat id "g_<group id>".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ImPaths {
    private ImPaths() {
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<String> list(JsonObject o, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(item.getAsString());
            }
        }
        return out;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", 0);
        o.addProperty("err_msg", "");
        return o;
    }

    private static String me(SocketServer.Conn conn) {
        if (conn.uid == null) {
            throw new BusinessHttpServer.Refusal(401, "unauthorized");
        }
        return conn.uid;
    }

    public static JsonObject push(ServerState.Message m) {
        JsonObject items = new JsonObject();
        items.addProperty("chat_id", m.chatId);
        items.addProperty("create_time", m.createTime);
        items.addProperty("id", m.id);
        items.addProperty("content", m.content);
        items.addProperty("sender_id", m.senderId);
        items.addProperty("sequence", m.sequence);
        items.addProperty("type", m.type);
        items.addProperty("extra", m.extra);
        JsonObject content = new JsonObject();
        content.addProperty("cmd", "_sdk_content");
        content.add("items", items);
        return content;
    }

    public static void install(SocketServer ws, ServerState state) {
        ws.path("/login", (conn, body, headers) -> {
            // auid: the business account; the business token (header "token" or authcode) proves it
            String auid = str(body, "auid");
            String proof = headers.getOrDefault("token", str(body, "authcode"));
            String owner = state.tokens.get(proof);
            if (!state.accounts.containsKey(auid) || (owner != null && !owner.equals(auid))) {
                throw new BusinessHttpServer.Refusal(100012, "unknown account");
            }
            String token = state.newToken();
            state.imTokens.put(token, auid);
            ws.bind(conn, auid);
            JsonObject o = ok();
            o.addProperty("id", auid);
            o.addProperty("token", token);
            o.addProperty("expires_in", 7 * 24 * 3600);
            o.addProperty("refresh_token", state.newToken());
            o.addProperty("language", state.accounts.get(auid).language);
            return o;
        });
        ws.path("/conn", (conn, body, headers) -> {
            me(conn);
            return ok();
        });
        ws.path("/getNoticeSettingsV2", (conn, body, headers) -> {
            // the notice templates past the sequence the client holds
            me(conn);
            long after = body.has("sequence") && !body.get("sequence").isJsonNull() ? body.get("sequence").getAsLong() : 0L;
            JsonArray items = new JsonArray();
            for (ServerState.Template t : state.templates) {
                if (t.sequence <= after) {
                    continue;
                }
                JsonObject content = new JsonObject();
                content.addProperty("operator", t.operator);
                content.addProperty("target", t.target);
                content.addProperty("other", t.other);
                JsonObject item = new JsonObject();
                item.addProperty("id", t.id);
                item.addProperty("action", t.action);
                item.addProperty("lang", t.lang);
                item.add("content", content);
                item.addProperty("sequence", t.sequence);
                items.add(item);
            }
            JsonObject o = ok();
            o.add("items", items);
            return o;
        });
        ws.path("/updateDeviceStatus", (conn, body, headers) -> {
            me(conn);
            return ok();
        });
        ws.path("/startBucket", (conn, body, headers) -> {
            // the upload bucket, as the business server's /startBucket gives it (STSLogic at IM sign-in)
            me(conn);
            JsonObject o = ok();
            o.addProperty("bucket_id", state.uploadBucket);
            o.addProperty("is_accelerate", false);
            return o;
        });
        ws.path("/bucketInfo", (conn, body, headers) -> {
            // the bucket's info as the business server's /bucketInfo gives it, flat in data (STSLogic before an upload)
            JsonObject o = ok();
            BusinessHttpServer.bucketInfo(state, str(body, "bucket_id")).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            return o;
        });
        ws.path("/userMaxSequence", (conn, body, headers) -> {
            JsonObject o = ok();
            o.addProperty("sequence", state.maxSequence(me(conn)));
            return o;
        });
        ws.path("/createChat", (conn, body, headers) -> {
            String me = me(conn);
            List<String> auids = list(body, "auids");
            ServerState.Chat chat;
            if (auids.size() == 1 && !body.has("id")) {
                chat = state.singleChat(me, auids.get(0));
            } else {
                // the app names the chat in achat_id (a group's chat is already kept under it)
                String id = !str(body, "achat_id").isEmpty() ? str(body, "achat_id") : str(body, "id").isEmpty() ? state.nextId() : str(body, "id");
                chat = state.chats.computeIfAbsent(id, k -> new ServerState.Chat(k, body.has("type") ? body.get("type").getAsInt() : 1));
                chat.members.add(me);
                chat.members.addAll(auids);
                chat.name = str(body, "name");
            }
            JsonObject o = ok();
            o.addProperty("id", chat.id);
            return o;
        });
        ws.path("/getChatList", (conn, body, headers) -> {
            String me = me(conn);
            List<String> ids = list(body, "ids");
            JsonArray items = new JsonArray();
            for (ServerState.Chat chat : state.chatsOf(me).values()) {
                long last = chat.messages.isEmpty() ? 0L : chat.messages.get(chat.messages.size() - 1).sequence;
                if (!ids.isEmpty() && !ids.contains(chat.id) || last <= state.hidden.getOrDefault(me + "/" + chat.id, -1L)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", chat.id);
                item.addProperty("achat_id", chat.id);
                item.addProperty("type", chat.type);
                item.addProperty("only_two", chat.type == 1 ? 1 : 0);
                item.addProperty("is_in", 1);
                item.addProperty("init_count", chat.messages.size());
                item.addProperty("burn_dur", -1);
                item.addProperty("attr", 0);
                items.add(item);
            }
            JsonObject o = ok();
            o.add("items", items);
            return o;
        });
        ws.path("/sendMessage", (conn, body, headers) -> {
            String me = me(conn);
            ServerState.Chat chat = state.chats.get(str(body, "chat_id"));
            if (chat == null || !chat.members.contains(me)) {
                throw new BusinessHttpServer.Refusal(100010, "not in chat");
            }
            if (chat.type == 1) {
                for (String other : chat.members) {
                    if (!other.equals(me) && state.blocksOf(other).contains(me)) {
                        // a code SendMessage names: the message is marked failed and the chat's members refreshed
                        throw new BusinessHttpServer.Refusal(200004, "blocked");
                    }
                }
            }
            ServerState.Message m = state.addMessage(chat, str(body, "mid"), me, str(body, "content"),
                    body.has("type") ? body.get("type").getAsInt() : 1);
            m.extra = str(body, "extra");
            for (String member : chat.members) {
                if (!member.equals(me)) {
                    ws.push(member, push(m));
                }
            }
            JsonObject o = ok();
            o.addProperty("sequence", m.sequence);
            o.addProperty("number", chat.messages.size());
            o.addProperty("is_suc", 1);
            o.addProperty("create_time", m.createTime);
            return o;
        });
        ws.path("/deleteChat", (conn, body, headers) -> {
            // the chat's messages up to hide_sequence are dropped for the user (the app clears its copy)
            ServerState.Chat chat = state.chats.get(str(body, "chat_id"));
            if (chat == null || !chat.members.contains(me(conn))) {
                throw new BusinessHttpServer.Refusal(100010, "not in chat");
            }
            state.dropped.put(me(conn) + "/" + chat.id, body.get("hide_sequence").getAsLong());
            return ok();
        });
        ws.path("/hideChat", (conn, body, headers) -> {
            // the chat leaves the user's list until a message past hide_sequence comes
            ServerState.Chat chat = state.chats.get(str(body, "chat_id"));
            if (chat == null || !chat.members.contains(me(conn))) {
                throw new BusinessHttpServer.Refusal(100010, "not in chat");
            }
            state.hidden.put(me(conn) + "/" + chat.id, body.get("hide_sequence").getAsLong());
            return ok();
        });
        ws.path("/revokeMessage", (conn, body, headers) -> {
            // the user's own messages of the asked ids leave their chats
            String me = me(conn);
            List<String> ids = list(body, "ids");
            synchronized (state) {
                for (ServerState.Chat chat : state.chats.values()) {
                    chat.messages.removeIf(m -> m.senderId.equals(me) && ids.contains(m.id));
                }
            }
            return ok();
        });
        ws.path("/getMessageIdsV2", (conn, body, headers) -> {
            // the ids of the user's messages past the asked sequence, in sequence order, as one last page
            String me = me(conn);
            long after = body.has("sequence") ? body.get("sequence").getAsLong() : 0L;
            JsonArray items = new JsonArray();
            for (ServerState.Message m : state.messagesAfter(me, after)) {
                JsonObject item = new JsonObject();
                item.addProperty("mid", m.id);
                item.addProperty("sequence", m.sequence);
                item.addProperty("is_read", m.senderId.equals(me) ? 1 : 0);
                item.addProperty("status", 0);
                items.add(item);
            }
            JsonObject o = ok();
            o.add("items", items);
            o.addProperty("is_end", true);
            return o;
        });
        ws.path("/getMessageInfo", (conn, body, headers) -> {
            // the user's messages of the asked ids
            String me = me(conn);
            List<String> ids = list(body, "ids");
            JsonArray items = new JsonArray();
            for (ServerState.Message m : state.messagesOf(me, ids)) {
                items.add(push(m).get("items"));
            }
            JsonObject o = ok();
            o.add("items", items);
            return o;
        });
    }
}
