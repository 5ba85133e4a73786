/*
 * Builds a meeting id by MD5-hashing the chat id, the current time in milliseconds, the result of
 * NameGenerator.generate(6) and a fixed suffix, joined in that order.
 */
package meeting;

import app.audio.NameGenerator;

import hashing.Md5Util;

import kotlin.jvm.internal.Intrinsics;

public final class MeetingIdGenerator {
    public static final MeetingIdGenerator INSTANCE;

    private MeetingIdGenerator() {
    }

    public final String createMeetingId(String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");

        StringBuilder sb = new StringBuilder();
        sb.append(chatId);
        sb.append(System.currentTimeMillis());
        sb.append(NameGenerator.INSTANCE.generate(6));
        sb.append("createMeeting");
        // Md5Util returns the middle 16 hex digits of the hash, or the unhashed input if hashing
        // throws. The timestamp part changes between calls made in different milliseconds.
        String meetingId = Md5Util.md5(sb.toString());
        Intrinsics.checkNotNullExpressionValue(meetingId, "create(meetingId)");
        return meetingId;
    }

    static {
        MeetingIdGenerator meetingIdGenerator = new MeetingIdGenerator();
        INSTANCE = meetingIdGenerator;
    }
}
