/*
 * A mutable pair of a conversation id and a user id, with equality over both. Both fields stay
 * non-null: the main constructor and both setters reject null, and the no-argument constructor
 * starts both as "".
 */
package chat.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 显示用户信息
 * @param aChatId 会话id
 * @param aUid 用户id
 */
public final class ShowUserInfo {
    private String chatId;
    private String uid;

    public ShowUserInfo(String aChatId, String aUid) {
        Intrinsics.checkNotNullParameter(aChatId, "aChatId");
        Intrinsics.checkNotNullParameter(aUid, "aUid");
        this.chatId = aChatId;
        this.uid = aUid;
    }

    // Default-argument constructor: set bits in mask select "" for the matching argument.
    public ShowUserInfo(String aChatId, String aUid, int mask, DefaultConstructorMarker marker) {
        // Bit 1 defaults aChatId and bit 2 defaults aUid. The default is "", so the main
        // constructor's null checks pass even when null is passed with the matching bit set.
        this((mask & 1) != 0 ? "" : aChatId, (mask & 2) != 0 ? "" : aUid);
    }

    public ShowUserInfo() {
        // Mask 3 sets both bits, so the two nulls are replaced and the instance starts as ("",
        // "").
        this(null, null, 3, null);
    }

    public final String getChatId() {
        return chatId;
    }

    public final String getUid() {
        return uid;
    }

    public final void setChatId(String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "<set-?>");
        this.chatId = chatId;
    }

    public final void setUid(String uid) {
        Intrinsics.checkNotNullParameter(uid, "<set-?>");
        this.uid = uid;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ShowUserInfo)) return false;
        if (!Intrinsics.areEqual(chatId, ((ShowUserInfo)other).chatId)) return false;
        if (!Intrinsics.areEqual(uid, ((ShowUserInfo)other).uid)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // No null guard is needed because both fields are kept non-null. The result is chatIdHash
        // * 31 + uidHash.
        int _hashCode = chatId.hashCode();
        return _hashCode * 31 + uid.hashCode();
    }

    @Override
    public String toString() {
        return "IMShowUserinfo(aChatId=" + chatId + ", aUid=" + uid + ")";
    }
}
