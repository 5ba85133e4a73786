/*
 * Holds a chat's role bits, feature mask and chat id without change after construction.
 * ChatMenuRepository reads all three, and a null chat id is rejected at construction.
 */
package app.common2;

import kotlin.jvm.internal.Intrinsics;

public final class ChatPermissionData {
    private final int type;
    private final int mask;
    private final String chatId;

    public ChatPermissionData(final int type, final int mask, final String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        this.type = type;
        this.mask = mask;
        this.chatId = chatId;
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final int getType() {
        return this.type;
    }

    public final int getMask() {
        return this.mask;
    }
}
