/*
 * Describes one chat peer: peerId and gender are fixed at construction, and name, avatar and level
 * can change later through setters. The name and avatar setters, like the constructor, reject
 * null, so both stay non-null. isGroup reads the gender field and is true only for the value 1.
 */
package app.contact;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContactProfile {

    private String avatar;
    private boolean isBlocked;
    private boolean isMuted;
    private int level;

    private String name;
    private boolean isOnline;
    private final String peerId;
    private final int gender;
    private int source;

    /**
     * peerId, name and avatar must be non-null or construction throws. The numbers and flags are
     * stored without range checks.
     */
    public ContactProfile(String peerId, int gender, int level, String name, String avatar, int source, boolean isOnline, boolean isBlocked, boolean isMuted) {
        Intrinsics.checkNotNullParameter(peerId, "peerId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(avatar, "avatar");
        this.peerId = peerId;
        this.gender = gender;
        this.level = level;
        this.name = name;
        this.avatar = avatar;
        this.source = source;
        this.isOnline = isOnline;
        this.isBlocked = isBlocked;
        this.isMuted = isMuted;
    }

    public ContactProfile(String peerId, int gender, int level, String name, String avatar, int source, boolean isOnline, boolean isBlocked, boolean isMuted, int mask, DefaultConstructorMarker marker) {
        // Bit 1<<k replaces the k-th argument, counting peerId as k=0. Bit 1 is never tested, so
        // peerId always comes from the caller. source defaults to 2. Other numbers default to 0,
        // name and avatar to "", and flags to false.
        this(peerId, (mask & 2) != 0 ? 0 : gender, (mask & 4) != 0 ? 0 : level, (mask & 8) != 0 ? "" : name, (mask & 16) != 0 ? "" : avatar, (mask & 32) != 0 ? 2 : source, (mask & 64) != 0 ? false : isOnline, (mask & 128) != 0 ? false : isBlocked, (mask & 256) != 0 ? false : isMuted);
    }

    /** Kotlin callers name only peerId and the chat kind (1 group, 0 single, kept as gender). */
    public ContactProfile(String peerId, int gender) {
        // Mask 508 is 4+8+16+32+64+128+256. It keeps gender as given and swaps in defaults for
        // everything else: the nulls become "" before the non-null checks, and source ends up 2
        // rather than the 0 passed.
        this(peerId, gender, 0, null, null, 0, false, false, false, 508, null);
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPeerId() {
        return this.peerId;
    }

    public final boolean isGroup() {
        // Any gender value other than 1, including 0 and negatives, gives false.
        return this.gender == 1;
    }

    public final boolean isBlocked() {
        return this.isBlocked;
    }

    public final void setAvatar(String avatar) {
        Intrinsics.checkNotNullParameter(avatar, "<set-?>");
        this.avatar = avatar;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }
}
