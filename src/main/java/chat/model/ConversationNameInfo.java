/*
 * An immutable pair of a conversation id and a name. The constructor throws if either is null, and
 * both fields are final with no setters, so the values never change after creation.
 */
package chat.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 会话用户信息
 * @param aChatId 会话id
 * @param name 名称
 */
public final class ConversationNameInfo {
    private final String chatId;
    private final String name;

    public ConversationNameInfo(String aChatId, String name) {
        Intrinsics.checkNotNullParameter(aChatId, "aChatId");
        Intrinsics.checkNotNullParameter(name, "name");
        this.chatId = aChatId;
        this.name = name;
    }

    public final String getChatId() {
        return chatId;
    }

    public final String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "IMConversationNameInfo( aChatId='" + chatId + "', name='" + name + "')";
    }
}
