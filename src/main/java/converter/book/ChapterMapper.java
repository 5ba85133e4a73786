/*
 * Builds a ChatInfo for the conversation list from a stored Conversation row, substituting empty
 * strings, zero and false for missing columns. The avatar JSON is parsed into MediaInfo, and any
 * failure becomes null. The permission JSON becomes the extras map through ExtraMapTypeToken. One
 * mapper is created lazily through InstanceProvider.
 */
package converter.book;

import app.contact.ChatInfo;

import app.entity.Conversation;

import app.media.MediaInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.GsonUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.Unit;

public final class ChapterMapper {
    /**
     * Null until the provider or setInstance stores a mapper; the static getInstance returns it
     * without creating one.
     */
    private static ChapterMapper instance;
    public static final ChapterMapper.InstanceProvider factory = new ChapterMapper.InstanceProvider((DefaultConstructorMarker)null);

    /**
     * Public, so code can also build its own mapper alongside the shared one.
     */
    public ChapterMapper() {
    }

    /**
     * Accepts a null row; then the ids and counts are 0, the strings are empty, the avatar is null
     * and the conversation is not pinned.
     */
    public final ChatInfo mapChapter(Conversation src) {
        String avatarJson;
        MediaInfo avatar;
        if (src != null && (avatarJson = src.getAvatar()) != null) {
            Gson parser = new Gson();
            Object parsed;
            try {
                try {
                    // The inner catch logs and yields null, and the outer catch turns any
                    // remaining Throwable into null, so a broken avatar column never stops the
                    // mapping.
                    parsed = parser.fromJson(avatarJson, MediaInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    parsed = null;
                }
            } catch (Throwable e) {
                parsed = null;
            }
            avatar = (MediaInfo) parsed;
        } else {
            avatar = null;
        }

        // The row keeps no draft time: the ChatInfo default (0) stands.
        Long draftTime = null;

        String remark = "";
        String name;
        if (src == null || (name = src.getName()) == null) {
            name = "";
        }
        String introduce;
        if (src == null || (introduce = src.getIntroduce()) == null) {
            introduce = "";
        }
        Long maxSeq;
        long maxSeqValue;
        // A missing last message index counts as 0.
        if (src != null && (maxSeq = src.getLastMessageIndex()) != null) {
            maxSeqValue = maxSeq;
        } else {
            maxSeqValue = 0L;
        }
        // The row keeps no remark: it stays "".
        // the row's isTop (1 pinned, as the conversation list reads it) marks the conversation as pinned
        Integer pinned;
        boolean isPinned;
        // Example: isTop 1 gives pinned, while 0, 2 or null give unpinned.
        if (src != null && (pinned = src.getIsTop()) != null && pinned.intValue() == 1) {
            isPinned = true;
        } else {
            isPinned = false;
        }

        // The unread count and flag arguments are fixed at 0 and false here; the integer before
        // the marker is the constructor's default mask.
        // In ChatInfo's order; what the row does not keep (level, version, member count, role, draft
        // time, type, announcement, unread count, extras) takes the constructor's default (mask).
        long timestamp = src != null && src.getTimeStamp() != null ? src.getTimeStamp() : 0L;
        // Null ids become "" rather than null.
        String chatId = src != null && src.getChatId() != null ? src.getChatId() : "";
        String uid = src != null && src.getUid() != null ? src.getUid() : "";
        // The one timestamp fills both the time slot after the name and the slot after the draft
        // time, so the two always match.
        ChatInfo chatInfo = new ChatInfo(src != null && src.getId() != null ? src.getId() : 0L, chatId, uid, name,
                timestamp, src != null ? src.getCreateTime() : 0L, null, isPinned, maxSeqValue, null,
                Boolean.FALSE, remark, avatar, null, null, introduce, false, draftTime, null, timestamp,
                null, null, null, 7758400, (DefaultConstructorMarker)null);

        CharSequence extras = src != null ? src.getPermission() : null;
        // Extras are parsed only for a non-empty permission column; unlike the avatar, malformed
        // JSON here is not caught.
        if (!(extras == null || extras.length() == 0)) {
            Type type = new ExtraMapTypeToken().getType();
            chatInfo.setExtras((Map) GsonUtils.fromJson(src != null ? src.getPermission() : null, type));
        }
        return chatInfo;
    }

    public static final ChapterMapper getInstance() {
        return instance;
    }

    public static final void setInstance(ChapterMapper mapper) {
        instance = mapper;
    }

    public static final class InstanceProvider {
        private InstanceProvider() {
        }

        public InstanceProvider(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Double-checked creation; the read after the block returns the mapper stored by whichever
         * thread got there first.
         */
        public final ChapterMapper getInstance() {
            if (ChapterMapper.getInstance() == null) {
                synchronized (this) {
                    if (ChapterMapper.getInstance() == null) {
                        ChapterMapper.setInstance(new ChapterMapper());
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }

            ChapterMapper mapper = ChapterMapper.getInstance();
            Intrinsics.checkNotNull(mapper);
            return mapper;
        }
    }
}
