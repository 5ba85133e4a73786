/*
 * Couples a user id with an optional UserDetail that holds an avatar, a name and an alias. The
 * outer detail may be null, and toString then prints null for each detail value. UserDetail itself
 * requires all three values to be non-null.
 */
package chat.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 用户信息
 * @param auid 用户id
 * @param detail 用户详情
 */
public final class UserInfo {
    private String auid;
    private UserDetail detail;

    public UserInfo(String auid, UserDetail detail) {
        Intrinsics.checkNotNullParameter(auid, "auid");
        this.auid = auid;
        this.detail = detail;
    }

    public final String getAuid() {
        return auid;
    }

    public final UserDetail getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        // In this text, name1 is the detail's name and name3 is its alias.
        return "IMUserinfo(auid='" + auid + "', name1=" + (detail != null ? detail.getName() : null) + " name3 = " +
                (detail != null ? detail.getAlias() : null) + " avatar = " + (detail != null ? detail.getAvatar() : null) + ')';
    }

    /**
     * 用户明细
     * @param avatar 头像
     * @param name1 用户姓名
     * @param name3 用户别名
     */
    public static final class UserDetail {
        private AvatarInfo avatar;
        private String name;
        private String alias;

        public UserDetail(AvatarInfo avatar, String name1, String name3) {
            // A null avatar throws with the label "userAvatarInfo".
            Intrinsics.checkNotNullParameter(avatar, "userAvatarInfo");
            Intrinsics.checkNotNullParameter(name1, "name1");
            Intrinsics.checkNotNullParameter(name3, "name3");
            this.avatar = avatar;
            this.name = name1;
            this.alias = name3;
        }

        // Default-argument constructor: set bits in mask select "" for the matching name argument.
        public UserDetail(AvatarInfo avatar, String name1, String name3, int mask, DefaultConstructorMarker marker) {
            // Bit 2 defaults name1 to "" and bit 4 defaults name3 to "". No bit replaces the
            // avatar, so it must still be non-null. For example, mask 6 with avatar a gives (a,
            // "", "").
            this(avatar, (mask & 2) != 0 ? "" : name1, (mask & 4) != 0 ? "" : name3);
        }

        public final String getName() {
            return name;
        }

        public final String getAlias() {
            return alias;
        }

        public final AvatarInfo getAvatar() {
            return avatar;
        }
    }
}
