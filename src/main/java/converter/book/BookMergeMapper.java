/*
 * Combines a group member row with the member's UserProfile, producing either a GroupMemberInfo
 * for member lists or a trimmed UserProfile. Both methods pick the uid the same way: they prefer
 * the profile's uid and fall back to the row's. Both take the name from the row's alias only when
 * the profile has no display name, and otherwise from the profile's title text. Avatar values are
 * copied from the profile, whose signature BookMapper fills with the local avatar path. A single
 * mapper is created lazily through InstanceProvider.
 */
package converter.book;

import app.contact.GroupMemberInfo;
import app.contact.UserProfile;

import app.entity.GroupMemberEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import media.cache.MediaCache;

public final class BookMergeMapper {
    /**
     * Null until InstanceProvider builds a mapper or setInstance stores one; the static
     * getInstance returns this field as it is.
     */
    private static BookMergeMapper instance;

    private MediaCache store = MediaCache.companion.getInstance();
    public static final BookMergeMapper.InstanceProvider factory = new BookMergeMapper.InstanceProvider((DefaultConstructorMarker)null);

    /**
     * Either argument may be null; with both null, the result has no uid, auth 0 and no name.
     */
    public final GroupMemberInfo buildMergedInfo(GroupMemberEntity gm, UserProfile user) {
        CharSequence userUid = user != null ? user.getUid() : null;
        String uid;
        // the member's own uid is only used when the profile has none
        if (userUid == null || userUid.length() == 0) {
            if (gm != null) {
                uid = gm.getUid();
            } else {
                uid = null;
            }
        } else if (user != null) {
            uid = user.getUid();
        } else {
            uid = null;
        }

        Integer auth;
        int authValue;
        // A missing member row or auth value gives auth 0.
        if (gm != null && (auth = gm.getAuth()) != null) {
            authValue = auth;
        } else {
            authValue = 0;
        }

        GroupMemberInfo info = new GroupMemberInfo(gm != null ? gm.getGroupId() : null, uid, null, null, null, null, gm != null ? gm.getRole() : null, null, gm != null ? gm.getCreateTime() : null, gm != null ? gm.getAdminTime() : null, null, null, 0, null, null, authValue, 31932, (DefaultConstructorMarker)null);
        CharSequence displayName = user != null ? user.getDisplayName() : null;
        // Example: a profile with display name "Ann" skips the alias, so the name is filled from
        // the title text below; with no display name, alias "Bob" is used, and only an empty alias
        // falls through.
        if (displayName == null || displayName.length() == 0) {
            info.setUserName(gm != null ? gm.getAlias() : null);
        }

        CharSequence userName = info.getUserName();
        if (userName == null || userName.length() == 0) {
            info.setUserName(user != null ? user.getTitleTextWithFallback() : null);
        }

        // The group name is the alias whatever the profile holds, so it can differ from the user
        // name chosen above.
        info.setGroupName(gm != null ? gm.getAlias() : null);
        info.setAvatarUrl(user != null ? user.getSignature() : null);
        info.setAvatarInfo(user != null ? user.getAvatar() : null);
        info.setStatus(user != null ? user.getMemberLevel() : null);
        return info;
    }

    public final UserProfile mergeEntity(GroupMemberEntity gm, UserProfile user) {
        if (gm == null) {
            // With no member row, the profile is returned unchanged; when it is null too, an empty
            // profile with uid "" is returned, so callers never get null.
            return user != null ? user : new UserProfile(null, "", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, -3, 3071, (DefaultConstructorMarker)null);
        } else {
            CharSequence userUid = user != null ? user.getUid() : null;
            String uid;
            if (userUid != null && userUid.length() != 0) {
                if (user != null) {
                    uid = user.getUid();
                } else {
                    uid = null;
                }
            }
            else {
                uid = gm.getUid();
            }

            // A new profile is built, so only uid, rank, remark, signature and avatar come through
            // the merge; every other field is left at the constructor default.
            UserProfile merged = new UserProfile(null, uid, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, user != null ? user.getRank() : null, null, -3, 3071, (DefaultConstructorMarker)null);
            CharSequence displayName = user != null ? user.getDisplayName() : null;
            if (displayName == null || displayName.length() == 0) {
                // The member alias is stored as the remark, the same slot the title-text fallback
                // fills.
                merged.setRemark(gm.getAlias());
            }

            CharSequence remark = merged.getRemark();
            if (remark == null || remark.length() == 0) {
                merged.setRemark(user != null ? user.getTitleTextWithFallback() : null);
            }

            merged.setSignature(user != null ? user.getSignature() : null);
            merged.setAvatar(user != null ? user.getAvatar() : null);
            return merged;
        }
    }

    private BookMergeMapper() {
    }

    public BookMergeMapper(DefaultConstructorMarker constructorMarker) {
        this();
    }

    /**
     * Does not create the mapper; callers that need one go through factory.getInstance.
     */
    public static final BookMergeMapper getInstance() {
        return instance;
    }

    public static final void setInstance(BookMergeMapper mapper) {
        instance = mapper;
    }

    public static final class InstanceProvider {
        private InstanceProvider() {
        }

        public InstanceProvider(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Double-checked creation on the provider's monitor; the final read after the block
         * returns whichever mapper was stored first.
         */
        public final BookMergeMapper getInstance() {
            if (BookMergeMapper.getInstance() == null) {
                synchronized (this) {
                    if (BookMergeMapper.getInstance() == null) {
                        BookMergeMapper.setInstance(new BookMergeMapper((DefaultConstructorMarker)null));
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }

            BookMergeMapper mapper = BookMergeMapper.getInstance();
            Intrinsics.checkNotNull(mapper);
            return mapper;
        }
    }
}
