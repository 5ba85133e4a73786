/*
 * Builds GroupMemberInfo and UserInfo records from a stored group member entity plus a user
 * profile, where either argument may be null. All three methods take the uid from the profile
 * first and the entity second, then choose the shown name by a fallback chain: the profile remark,
 * then the entity alias, then a profile name. One instance is created lazily through
 * Companion.getInstance, which locks on the companion.
 */
package im.command.helper;

import app.conversation.GroupMemberEntity;
import app.group2.GroupMemberInfo;
import app.group2.UserInfo;

public final class ConversationMessageMapper {
    /**
     * Static holder that Companion2.getInstance fills, and that setInstance can also replace
     * directly.
     */
    private static ConversationMessageMapper instance;

    private ConversationMessageMapper() {
    }

    public static final Companion2 Companion = new Companion2();

    public final GroupMemberInfo toUploadMessage(GroupMemberEntity entity, UserInfo myInfo) {
        // The entity's uid is used only when the profile is null or its uid is null.
        String uid = myInfo != null ? myInfo.getUid() : null;
        if (uid == null) {
            uid = entity != null ? entity.getUid() : null;
        }
        // Group id, role, create time and admin time come from the entity, the fourth argument is
        // an empty string, and both boolean flags are false.
        GroupMemberInfo it = new GroupMemberInfo(entity != null ? entity.getGroupId() : null, uid, myInfo != null ? myInfo.getAUid() : null, "", null, null, entity != null ? entity.getRole() : null, false, entity != null ? entity.getCreateTime() : null, entity != null ? entity.getAdminTime() : null, false);
        CharSequence text = myInfo != null ? myInfo.getRemark() : null;
        it.setUserName(myInfo != null ? myInfo.getRemark() : null);
        // An empty remark counts as missing, so a remark of "" with alias A gives A.
        if (text == null || text.length() == 0){
            it.setUserName(entity != null ? entity.getAlias() : null);
        }
        text = it.getUserName();
        // The chosen name is read again so that a null or empty alias falls through to the
        // nickname, which is set even when it is null too.
        if (text == null || text.length() == 0){
            it.setUserName(myInfo != null ? myInfo.getNickname() : null);
        }
        // Avatar fields come only from the profile and are null when the profile is null.
        it.setAvatarUrl(myInfo != null ? myInfo.getAvatarUrl() : null);
        it.setAvatarInfo(myInfo != null ? myInfo.getAvatarInfo() : null);
        return it;
    }

    /**
     * Works like toUploadMessage, except that the last name fallback is the profile's getName
     * rather than getNickname.
     */
    public final GroupMemberInfo toReceiveMessage(GroupMemberEntity entity, UserInfo userInfo) {
        String uid = userInfo != null ? userInfo.getUid() : null;
        if (uid == null) {
            uid = entity != null ? entity.getUid() : null;
        }
        GroupMemberInfo it = new GroupMemberInfo(entity != null ? entity.getGroupId() : null, uid, userInfo != null ? userInfo.getAUid() : null, "", null, null, entity != null ? entity.getRole() : null, false, entity != null ? entity.getCreateTime() : null, entity != null ? entity.getAdminTime() : null, false);
        CharSequence text = userInfo != null ? userInfo.getRemark() : null;
        it.setUserName(userInfo != null ? userInfo.getRemark() : null);
        if (text == null || text.length() == 0){
            it.setUserName(entity != null ? entity.getAlias() : null);
        }
        text = it.getUserName();
        if (text == null || text.length() == 0){
            it.setUserName(userInfo != null ? userInfo.getName() : null);
        }
        it.setAvatarUrl(userInfo != null ? userInfo.getAvatarUrl() : null);
        it.setAvatarInfo(userInfo != null ? userInfo.getAvatarInfo() : null);
        return it;
    }

    public final UserInfo updateMessage(GroupMemberEntity entity, UserInfo userInfo) {
        if (entity == null){
            // With no entity, the profile is returned as it is, or a blank UserInfo when both
            // arguments are null, so this method never returns null.
            return userInfo != null ? userInfo : new UserInfo(null, null, null, null, null, null, null, null, false);
        }
        String uid = userInfo != null ? userInfo.getUid() : null;
        if (uid == null) {
            uid = entity.getUid();
        }
        // A new UserInfo is built instead of editing the given profile, and only the uid and AUid
        // pass into the constructor.
        UserInfo it = new UserInfo(uid,
                userInfo != null ? userInfo.getAUid() : null, null, null, null, null, null, null, false);
        CharSequence text = userInfo != null ? userInfo.getRemark() : null;
        it.setDisplayName(userInfo != null ? userInfo.getRemark() : null);
        if (text == null || text.length() == 0){
            it.setDisplayName(entity.getAlias());
        }
        text = it.getDisplayName();
        if (text == null || text.length() == 0){
            it.setDisplayName(userInfo != null ? userInfo.getNickname() : null);
        }
        // Unlike the display name, the nickname is copied straight from the profile with no
        // fallback.
        it.setNickname(userInfo != null ? userInfo.getNickname() : null);
        it.setAvatarUrl(userInfo != null ? userInfo.getAvatarUrl() : null);
        it.setAvatarInfo(userInfo != null ? userInfo.getAvatarInfo() : null);
        return it;
    }

    public static final ConversationMessageMapper getInstance() {
        return ConversationMessageMapper.instance;
    }

    public static final void setInstance(ConversationMessageMapper mapper) {
        ConversationMessageMapper.instance = mapper;
    }

    public static final class Companion2 {

        private Companion2() {
        }

        /**
         * The unlocked check skips the lock once an instance exists, and the second check inside
         * the lock stops two threads from each creating one.
         */
        public final ConversationMessageMapper getInstance() {
            if (ConversationMessageMapper.getInstance() == null) {
                synchronized(this) {
                    if (ConversationMessageMapper.getInstance() == null) {
                        ConversationMessageMapper.setInstance(new ConversationMessageMapper());
                    }
                }
            }

            ConversationMessageMapper mapper = ConversationMessageMapper.getInstance();
            return mapper;
        }
    }
}
