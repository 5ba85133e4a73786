/*
 * An immutable record linking a user id, a conversation id and a nickname, all three required
 * non-null. The getters do not match the parameter names one to one: getChatId returns aChatId and
 * getNickname returns name2.
 */
package chat.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 会话用户信息
 * @param auid 用户id
 * @param aChatId 会话id
 * @param name2 昵称
 */
public final class ConversationUserInfo {
    private final String auid;
    private final String aChatId;
    private final String nickname;

    public ConversationUserInfo(String auid, String aChatId, String name2) {
        Intrinsics.checkNotNullParameter(auid, "auid");
        Intrinsics.checkNotNullParameter(aChatId, "aChatId");
        Intrinsics.checkNotNullParameter(name2, "name2");
        this.auid = auid;
        this.aChatId = aChatId;
        this.nickname = name2;
    }

    public final String getChatId() {
        return aChatId;
    }

    public final String getAuid() {
        return auid;
    }

    public final String getNickname() {
        return nickname;
    }

    @Override
    public String toString() {
        return "IMConversationUserInfo(auid='" + auid + "', aChatId='" + aChatId + "', name2='" + nickname + "')";
    }
}
