// Stand-in for the IM server's calls ("im_pro_web", IM_SERVICE_NAME) on the socket stand-in: sign-in
// to the IM side, binding the socket, the upload bucket and its info, notice templates, chats (deleting or hiding one's own copy),
// and messages with sequences (a revoke takes the sender's own out); a sent
// message reaches the other members' sockets as {"cmd":"_sdk_content","items":{chat_id,achat_id,create_time,
// id,content,sender_id,sequence,type,extra}}. A group's chat is kept under the app's chat id "g_<group id>"; a user's broadcast chat (with the mass sender) is made on its first use. Also
// each member's chat settings (pin, mute), read marks and last activity, the chats' change logs, members and
// burn-after-read time, and each user's device status (foreground or background).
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

    /** The asked chat (chat_id); refused (100010) unless the user is in it. */
    private static ServerState.Chat chat(ServerState state, JsonObject body, SocketServer.Conn conn) {
        if (conn.uid != null && str(body, "chat_id").equals(ServerState.singleChatId(conn.uid, ServerState.MASS_SENDER))) {
            state.singleChat(conn.uid, ServerState.MASS_SENDER);
        }
        ServerState.Chat chat = state.chats.get(str(body, "chat_id"));
        if (chat == null || !chat.members.contains(me(conn))) {
            throw new BusinessHttpServer.Refusal(100010, "not in chat");
        }
        return chat;
    }

    public static JsonObject push(ServerState.Message m) {
        JsonObject items = new JsonObject();
        items.addProperty("chat_id", m.chatId);
        items.addProperty("achat_id", m.chatId);
        items.addProperty("create_time", m.createTime);
        items.addProperty("id", m.id);
        items.addProperty("content", m.content);
        items.addProperty("sender_id", m.senderId);
        items.addProperty("sequence", m.sequence);
        items.addProperty("type", m.type);
        items.addProperty("extra", m.extra);
        items.addProperty("number", m.number);
        if (!m.action.isEmpty()) {
            items.addProperty("action", m.action);
        }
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
            return BusinessHttpServer.ok(items);
        });
        ws.path("/updateDeviceStatus", (conn, body, headers) -> {
            state.deviceStatus.put(me(conn), body.get("status").getAsInt());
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
                item.addProperty("burn_dur", chat.burnDuration);
                item.addProperty("attr", 0);
                items.add(item);
            }
            return BusinessHttpServer.ok(items);
        });
        ws.path("/sendMessage", (conn, body, headers) -> {
            String me = me(conn);
            ServerState.Chat chat = chat(state, body, conn);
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
            o.addProperty("number", m.number);
            o.addProperty("is_suc", 1);
            o.addProperty("create_time", m.createTime);
            return o;
        });
        ws.path("/deleteChat", (conn, body, headers) -> {
            // the chat's messages up to hide_sequence are dropped for the user (the app clears its copy)
            ServerState.Chat chat = chat(state, body, conn);
            state.dropped.put(me(conn) + "/" + chat.id, body.get("hide_sequence").getAsLong());
            return ok();
        });
        ws.path("/hideChat", (conn, body, headers) -> {
            // the chat leaves the user's list until a message past hide_sequence comes
            ServerState.Chat chat = chat(state, body, conn);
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
        ws.path("/delMessage", (conn, body, headers) -> {
            // the asked messages leave the user's own view of their chats
            String me = me(conn);
            for (String id : list(body, "ids")) {
                state.deletedFor.add(me + "/" + id);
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
                item.addProperty("is_read", m.senderId.equals(me) || m.sequence <= state.readUpTo.getOrDefault(me + "/" + m.chatId, 0L) ? 1 : 0);
                item.addProperty("status", 0);
                items.add(item);
            }
            JsonObject o = ok();
            o.add("items", items);
            o.addProperty("is_end", true);
            return o;
        });
        ws.path("/getChatsMemberIds", (conn, body, headers) -> {
            // the member ids of the asked chats the user is in
            String me = me(conn);
            JsonArray items = new JsonArray();
            for (String id : list(body, "ids")) {
                ServerState.Chat chat = state.chats.get(id);
                if (chat == null || !chat.members.contains(me)) {
                    continue;
                }
                JsonArray uids = new JsonArray();
                synchronized (state) {
                    chat.members.forEach(uids::add);
                }
                items.add(BusinessHttpServer.listItem(chat.id, "uids", uids));
            }
            JsonObject o = ok();
            o.addProperty("code", 0);
            o.add("items", items);
            return o;
        });
        ws.path("/getUserListInfo", (conn, body, headers) -> {
            // the IM ids of the asked accounts: one id form, the account's id, as both id and auid
            me(conn);
            JsonArray items = new JsonArray();
            for (String id : list(body, "ids")) {
                if (state.accounts.containsKey(id)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id);
                    item.addProperty("auid", id);
                    items.add(item);
                }
            }
            return BusinessHttpServer.ok(items);
        });
        ws.path("/getChatSettings", (conn, body, headers) -> {
            // the user's settings of the asked chats; the reader keys an item by "uid" (the chat's id) and reads
            // hide_sequence as the sequence up to which the user deleted the chat's messages
            String me = me(conn);
            JsonArray items = new JsonArray();
            for (String id : list(body, "chat_id")) {
                ServerState.Chat chat = state.chats.get(id);
                if (chat == null || !chat.members.contains(me)) {
                    continue;
                }
                ServerState.ChatSetting setting = state.settingOf(me, id);
                JsonObject item = new JsonObject();
                item.addProperty("chat_id", id);
                item.addProperty("uid", id);
                item.addProperty("is_mute_notify", setting.mute);
                item.addProperty("is_top", setting.top);
                item.addProperty("top_time", setting.top == 1 ? setting.topTime : 0L);
                item.addProperty("top_sequence", setting.topSequence);
                item.addProperty("hide_sequence", state.dropped.getOrDefault(me + "/" + id, -1L));
                items.add(item);
            }
            return BusinessHttpServer.ok(items);
        });
        ws.path("/updateChatIsTopV2", (conn, body, headers) -> {
            // pins (is_top 1, at the client's local_time) or unpins the chat for the user; each change gets the next top_sequence
            String me = me(conn);
            ServerState.Chat chat = chat(state, body, conn);
            ServerState.ChatSetting setting = state.settingOf(me, chat.id);
            synchronized (setting) {
                setting.top = body.get("is_top").getAsInt();
                setting.topTime = setting.top == 1 ? body.get("local_time").getAsLong() : 0L;
                setting.topSequence++;
            }
            JsonObject o = ok();
            o.addProperty("top_sequence", setting.topSequence);
            return o;
        });
        ws.path("/updateChatIsMuteNotify", (conn, body, headers) -> {
            String me = me(conn);
            ServerState.Chat chat = chat(state, body, conn);
            state.settingOf(me, chat.id).mute = body.get("is_mute_notify").getAsInt();
            return ok();
        });
        ws.path("/markUnreadAsRead", (conn, body, headers) -> {
            // the user read each chat up to max_seq (getMessageIdsV2 then gives those messages as read)
            String me = me(conn);
            JsonElement data = body.get("data");
            if (data != null && data.isJsonArray()) {
                for (JsonElement e : data.getAsJsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    ServerState.Chat chat = state.chats.get(str(item, "chat_id"));
                    if (chat != null && chat.members.contains(me) && item.has("max_seq") && !item.get("max_seq").isJsonNull()) {
                        state.readUpTo.merge(me + "/" + chat.id, item.get("max_seq").getAsLong(), Math::max);
                    }
                }
            }
            return ok();
        });
        ws.path("/chatActive", (conn, body, headers) -> {
            // the user has the chat open (its time kept)
            String me = me(conn);
            ServerState.Chat chat = chat(state, body, conn);
            state.active.put(me + "/" + chat.id, body.has("timestamp") ? body.get("timestamp").getAsLong() : System.currentTimeMillis());
            return ok();
        });
        ws.path("/chatChangeLogs", (conn, body, headers) -> {
            // per asked chat (chat_id, the client's max_sequence): its logs past that sequence (type 1), or type 2
            // (load the chat and its members anew) when the client holds none, or the user is not in the chat
            String me = me(conn);
            JsonArray items = new JsonArray();
            JsonElement asked = body.get("chat");
            if (asked != null && asked.isJsonArray()) {
                for (JsonElement e : asked.getAsJsonArray()) {
                    JsonObject request = e.getAsJsonObject();
                    long after = request.has("max_sequence") ? request.get("max_sequence").getAsLong() : -1L;
                    items.add(BusinessHttpServer.changeLog(state, "chat_id", str(request, "chat_id"),
                            state.chats.get(str(request, "chat_id")), after, me));
                }
            }
            return BusinessHttpServer.ok(items);
        });
        ws.path("/burnMsgCnf", (conn, body, headers) -> {
            // sets the chat's burn-after-read time (burn_dur ms, 0 or less: off): logged as a chat_info change, and
            // told to the members by the server's notice (type 18 from its system sender, the operator and the
            // template burn-msg-cnf-update in the content, action set-burn-msg-cnf)
            String me = me(conn);
            ServerState.Chat chat = chat(state, body, conn);
            long duration = body.get("burn_dur").getAsLong();
            JsonObject notice = new JsonObject();
            notice.addProperty("operator", me);
            notice.addProperty("temId", "burn-msg-cnf-update");
            notice.addProperty("duration", duration);
            ServerState.Message m;
            synchronized (state) {
                chat.burnDuration = duration > 0 ? duration : -1L;
                state.chatChanged(chat, "chat_info", 1);
                m = state.addMessage(chat, "", ServerState.SYSTEM_SENDER, notice.toString(), 18);
                m.action = "{\"name\":\"set-burn-msg-cnf\"}";
            }
            for (String member : chat.members) {
                ws.push(member, push(m));
            }
            JsonObject item = new JsonObject();
            item.addProperty("mid", m.id);
            item.addProperty("sequence", m.sequence);
            JsonArray items = new JsonArray();
            items.add(item);
            return BusinessHttpServer.ok(items);
        });
        ws.path("/getMessageInfo", (conn, body, headers) -> {
            // the user's messages of the asked ids
            String me = me(conn);
            List<String> ids = list(body, "ids");
            JsonArray items = new JsonArray();
            for (ServerState.Message m : state.messagesOf(me, ids)) {
                items.add(push(m).get("items"));
            }
            return BusinessHttpServer.ok(items);
        });
    }
}
