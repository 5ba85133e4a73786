/*
 * An event value describing a change to one or more groups: a set of group ids plus the kind of
 * change, taken from the nested enum. It has value semantics, with equals and hashCode covering
 * both fields.
 */
package chat.model;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * 群信息的变化
 * @param aChatIds 群id
 * @param changeType 变化的类别
 */
public final class GroupInfoChange {
    /**
     * The caller's set is stored by reference. Later changes to that set show through here and
     * change both equals and hashCode.
     */
    private Set<String> chatIds;
    private GroupChangeType changeType;

    public GroupInfoChange(Set<String> aChatIds, GroupChangeType changeType) {
        Intrinsics.checkNotNullParameter(aChatIds, "aChatIds");
        Intrinsics.checkNotNullParameter(changeType, "changeType");
        this.chatIds = aChatIds;
        this.changeType = changeType;
    }

    public final Set<String> getChatIds() {
        return chatIds;
    }

    public final GroupChangeType getChangeType() {
        return changeType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GroupInfoChange)) return false;
        if (!Intrinsics.areEqual(chatIds, ((GroupInfoChange)other).chatIds)) return false;
        // Enum constants are unique, so comparing references is enough.
        if (changeType != ((GroupInfoChange)other).changeType) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int chatIdsHash = chatIds.hashCode();
        // The result is setHash * 31 + enumHash. An enum's hashCode is its identity hash, so this
        // value can differ from one run to the next.
        return chatIdsHash * 31 + changeType.hashCode();
    }

    @Override
    public String toString() {
        return "IMGroupInfoChange(aChatIds=" + chatIds + ", changeType=" + changeType + ")";
    }

    /**
     * 变更类型简述
     */
    public static enum GroupChangeType {
        GROUP_INFO_CHANGE,
        GROUP_NOTICE_CHANGE,
        GROUP_QUIT
    }
}
