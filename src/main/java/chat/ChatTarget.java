package chat;

import android.text.TextUtils;
import app.chat.res.IMSdk;
import app.common.ChatTextKt;
import com.im.bbchat.manager.IMManager;

/**
 * The target of a chat, read from its chat id. A group chat id is "g_" and the group id; the
 * official BB chat is "g_bbchat". A single chat id joins the two user ids with "_" in sorted
 * order, so both users build the same id; its peer is the user that is not the signed-in one. The
 * single chat with the mass sender is the user's broadcast chat; it opens on the BB chat screen.
 */
public class ChatTarget {
    public static final String GROUP_PREFIX = "g_";
    public static final String BB_CHAT_ID = "g_bbchat";

    private final String chatId;

    public ChatTarget(String chatId) {
        this.chatId = chatId == null ? "" : chatId;
    }

    public static ChatTarget parse(String chatId) {
        return new ChatTarget(chatId);
    }

    /** The single chat of two users; the order of the two ids does not matter. */
    public static ChatTarget create(String uid, String otherUid) {
        String a = uid == null ? "" : uid;
        String b = otherUid == null ? "" : otherUid;
        return new ChatTarget(a.compareTo(b) <= 0 ? a + "_" + b : b + "_" + a);
    }

    public static boolean isGroup(String chatId) {
        return parse(chatId).isGroup();
    }

    public static boolean isEmpty(String chatId) {
        return TextUtils.isEmpty(chatId);
    }

    /** True for a single chat id. */
    public static boolean isValid(String chatId) {
        return parse(chatId).isSingle();
    }

    /** The peer's user id of a single chat. */
    public static String extractId(String chatId) {
        return parse(chatId).getTargetId();
    }

    public String getChatId() {
        return chatId;
    }

    public boolean isGroup() {
        return chatId.startsWith(GROUP_PREFIX) && chatId.length() > GROUP_PREFIX.length();
    }

    public boolean isBBChat() {
        return BB_CHAT_ID.equals(chatId) || isMassGroup();
    }

    public boolean isSingle() {
        int i = chatId.indexOf('_');
        return !isGroup() && i > 0 && i < chatId.length() - 1;
    }

    public boolean isValid() {
        return isGroup() || isSingle();
    }

    /** The official BB chat is read only. */
    public boolean isReadOnly() {
        return isBBChat();
    }

    /** The broadcast chat: the single chat with the mass sender. */
    public boolean isMassGroup() {
        return isSingle() && ChatTextKt.isMassSender(getTargetId());
    }

    public String getType() {
        if (isBBChat()) {
            return "bbchat";
        }
        return isGroup() ? "group" : isSingle() ? "single" : "";
    }

    /**
     * A group's id, or the single chat's peer: the user id that is not the signed-in user's
     * (the second one when neither or both are).
     */
    public String getTargetId() {
        if (isGroup()) {
            return chatId.substring(GROUP_PREFIX.length());
        }
        if (!isSingle()) {
            return chatId;
        }
        int i = chatId.indexOf('_');
        String first = chatId.substring(0, i);
        String second = chatId.substring(i + 1);
        IMSdk client = IMManager.getInstance().getImClient();
        String me = client == null ? null : client.getUserId();
        return second.equals(me) && !first.equals(me) ? first : second;
    }
}
