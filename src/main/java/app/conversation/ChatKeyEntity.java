/*
 * Pairs a chat id with an encryption key string, a record id and a short type code. All four
 * values are set in the constructor and have no setters, so an instance never changes. With no
 * equals override, comparison is by identity.
 */
package app.conversation;

import androidx.annotation.NonNull;

/**
 * 会话加密 Key
 */
public final class ChatKeyEntity {
    private String id;
    private short type;
    private String chatId;
    private String key;

    public ChatKeyEntity(@NonNull String id, short type, @NonNull String chatId, @NonNull String key) {
        this.id = id;
        this.type = type;
        this.chatId = chatId;
        this.key = key;
    }

    public String getChatId() {
        return chatId;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public short getType() {
        return type;
    }
}
