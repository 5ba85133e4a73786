/*
 * Holds one chat's state: its ids, display texts, counters, flags, timestamps and an extras map
 * from string keys to integers. The short constructor and the masked constructor both end in the
 * full constructor, which rejects a null chatId, uid or introduce. equals and hashCode read chatId
 * alone, so two instances with the same chatId but different names, counts or times compare equal
 * and land in the same hash bucket. setChatId changes that identity, so changing it on an instance
 * held in a HashSet or used as a HashMap key leaves it in the wrong bucket.
 */
package app.contact;

import app.media.MediaInfo;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ChatInfo {

    private MediaInfo avatarInfo;
    private String chatId;
    private long createTime;
    private boolean isBlocked;
    private String uid;
    private String name;
    private String remark;
    private String introduce;
    private String announcement;
    private Integer memberCount;
    private Long seq;
    private long id;
    private Boolean isMuted;
    private long lastActiveTime;
    private long timestamp;
    private Boolean pinned;
    private Integer type;
    private Long draftTime;
    private Integer level;
    private Integer role;
    private Map<String, Integer> extras;
    private Integer unreadCount;
    private Long version;

    /**
     * Only chatId, uid and introduce are checked, and a null there throws at once with the
     * parameter name in the message. Every other reference argument, including name and extras, is
     * stored as given, even when null.
     */
    public ChatInfo(long id, String chatId, String uid, String name, long lastActiveTime, long createTime, Integer level, Boolean pinned, Long seq, Long version, Boolean isMuted, String remark, MediaInfo avatarInfo, Integer memberCount, Integer role, String introduce, boolean isBlocked, Long draftTime, Integer type, long timestamp, String announcement, Integer unreadCount, Map<String, Integer> extras) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(introduce, "introduce");
        this.id = id;
        this.chatId = chatId;
        this.uid = uid;
        this.name = name;
        this.lastActiveTime = lastActiveTime;
        this.createTime = createTime;
        this.level = level;
        this.pinned = pinned;
        this.seq = seq;
        this.version = version;
        this.isMuted = isMuted;
        this.remark = remark;
        this.avatarInfo = avatarInfo;
        this.memberCount = memberCount;
        this.role = role;
        this.introduce = introduce;
        this.isBlocked = isBlocked;
        this.draftTime = draftTime;
        this.type = type;
        this.timestamp = timestamp;
        this.announcement = announcement;
        this.unreadCount = unreadCount;
        this.extras = extras;
    }

    /** The chat with only its ids given; every other field takes its default. */
    public ChatInfo(long id, String chatId, String uid) {
        // seq and version default to -1, other numbers to 0, flags to false, and remark, introduce
        // and announcement to "". name, avatarInfo and unreadCount stay null. Each instance gets
        // its own new LinkedHashMap, so extras is never shared between chats built this way.
        this(id, chatId, uid, null, 0L, 0L, 0, Boolean.FALSE, -1L, -1L, Boolean.FALSE, "", null, 0, 0, "", false, 0L, 0, 0L, "", null, new LinkedHashMap<>());
    }

    /**
     * Bit 1<<k swaps the k-th argument for its default, counting id as k=0. Bits 1, 2 and 4 (id,
     * chatId, uid) are never tested, so these always come from the caller. The defaults match the
     * short constructor. For example, mask 24 (8+16) sets name to null and lastActiveTime to 0 and
     * keeps every other argument. The marker argument is not read.
     */
    public ChatInfo(long id, String chatId, String uid, String name, long lastActiveTime, long createTime, Integer level, Boolean pinned, Long seq, Long version, Boolean isMuted, String remark, MediaInfo avatarInfo, Integer memberCount, Integer role, String introduce, boolean isBlocked, Long draftTime, Integer type, long timestamp, String announcement, Integer unreadCount, Map extras, int mask, DefaultConstructorMarker marker) {
        this(id, chatId, uid, (mask & 8) != 0 ? null : name, (mask & 16) != 0 ? 0L : lastActiveTime, (mask & 32) != 0 ? 0L : createTime, (mask & 64) != 0 ? Integer.valueOf(0) : level, (mask & 128) != 0 ? Boolean.FALSE : pinned, (mask & 256) != 0 ? Long.valueOf(-1L) : seq, (mask & 512) != 0 ? Long.valueOf(-1L) : version, (mask & 1024) != 0 ? Boolean.FALSE : isMuted, (mask & 2048) != 0 ? "" : remark, (mask & 4096) != 0 ? null : avatarInfo, (mask & 8192) != 0 ? Integer.valueOf(0) : memberCount, (mask & 16384) != 0 ? Integer.valueOf(0) : role, (mask & 32768) != 0 ? "" : introduce, (mask & 65536) != 0 ? false : isBlocked, (mask & 131072) != 0 ? Long.valueOf(0L) : draftTime, (mask & 262144) != 0 ? Integer.valueOf(0) : type, (mask & 524288) != 0 ? 0L : timestamp, (mask & 1048576) != 0 ? "" : announcement, (mask & 2097152) != 0 ? null : unreadCount, (mask & 4194304) != 0 ? new LinkedHashMap() : extras);
    }

    public final MediaInfo getAvatarInfo() {
        return this.avatarInfo;
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final Integer getRole() {
        return this.role;
    }

    public final String getAnnouncement() {
        return this.announcement;
    }

    @Override
    public boolean equals(Object other) {
        // A null or a non-ChatInfo argument is never equal. Otherwise only chatId decides, and a
        // same-instance comparison also passes through this check.
        if (other == null) {
            return false;
        }
        if (!(other instanceof ChatInfo)) {
            return false;
        }
        return Intrinsics.areEqual(this.chatId, ((ChatInfo) other).chatId);
    }

    public final long getId() {
        return this.id;
    }

    public final String getIntroduce() {
        return this.introduce;
    }

    public final boolean isBlocked() {
        return this.isBlocked;
    }

    @Override
    public int hashCode() {
        // This agrees with equals because both read only chatId. chatId cannot be null here,
        // because the constructor and setChatId both reject null.
        return this.chatId.hashCode();
    }

    public final String getName() {
        return this.name;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final Integer getUnreadCount() {
        return this.unreadCount;
    }

    public final Map<String, Integer> getExtras() {
        return this.extras;
    }

    public final long getLastActiveTime() {
        return this.lastActiveTime;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final String getUid() {
        return this.uid;
    }

    public final Integer getMemberCount() {
        return this.memberCount;
    }

    public final Integer getType() {
        return this.type;
    }

    public final Integer getLevel() {
        return this.level;
    }

    /**
     * This returns the pinned field, which is null if the full constructor was given null. Callers
     * that unbox the result need a null check.
     */
    public final Boolean isTop() {
        return this.pinned;
    }

    public final void setAvatarInfo(MediaInfo avatarInfo) {
        this.avatarInfo = avatarInfo;
    }

    public final void setChatId(String chatId) {
        // The null check keeps chatId non-null, which hashCode depends on.
        Intrinsics.checkNotNullParameter(chatId, "<set-?>");
        this.chatId = chatId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * The map reference is stored as passed, and null is allowed. Later changes made through the
     * caller's map show up in getExtras.
     */
    public final void setExtras(Map<String, Integer> extras) {
        this.extras = extras;
    }

    public final void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }
}
