/*
 * Maps chat records to ConversationVo values, copying most fields directly and deriving a few. The
 * avatar is passed on both as the raw MediaInfo and as a URL that MediaUrlBuilder.instance builds
 * from the avatar's text and file type. The list form applies the single-record mapping to each
 * element in turn.
 */
package app.common;

import app.contact.ChatInfo;
import app.contact.ConversationVo;
import app.media.MediaInfo;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import urlsign.MediaUrlBuilder;

public final class ModelConvertKt {
    public static final ConversationVo toDomainModel(final ChatInfo $this$toDomainModel) {
        String remark = $this$toDomainModel.getRemark();
        // A null remark or name becomes an empty string, so those two slots always get a non-null
        // value.
        if (remark == null) {
            remark = "";
        }
        final long id = $this$toDomainModel.getId();
        final long lastActiveTime = $this$toDomainModel.getLastActiveTime();
        final long createTime = $this$toDomainModel.getCreateTime();
        final MediaInfo avatarInfo = $this$toDomainModel.getAvatarInfo();
        final MediaUrlBuilder instance = MediaUrlBuilder.instance;
        final MediaInfo textAvatar = $this$toDomainModel.getAvatarInfo();
        // With no avatar, both text and file type are null, and they are still passed to
        // buildSignedUrl.
        final String text = (textAvatar == null) ? null : textAvatar.getText();
        final MediaInfo typeAvatar = $this$toDomainModel.getAvatarInfo();
        final String fileType = (typeAvatar == null) ? null : typeAvatar.getFileType();
        final String buildSignedUrl = instance.buildSignedUrl(text, fileType);
        final Integer level = $this$toDomainModel.getLevel();
        boolean levelOne = false;
        // levelOne is true only for a non-null level equal to 1, so null, 0 and 2 all give false.
        if (level != null && level == 1) {
            levelOne = true;
        }
        final Boolean top = $this$toDomainModel.isTop();
        final String uid = $this$toDomainModel.getUid();
        final Integer memberCount = $this$toDomainModel.getMemberCount();
        String name = $this$toDomainModel.getName();
        if (name == null) {
            name = "";
        }
        // The defaulted slots (id, type, creation date, member count, last message type, display date, user account) get the defaults
        return new ConversationVo(
                "",
                0,
                uid,
                remark,
                0L,
                lastActiveTime,
                createTime,
                0,
                memberCount,
                avatarInfo,
                buildSignedUrl,
                0,
                levelOne,
                top,
                false,
                null,
                false,
                $this$toDomainModel.getChatId(),
                name,
                $this$toDomainModel.getIntroduce(),
                $this$toDomainModel.isBlocked(),
                $this$toDomainModel.getType(),
                id,
                $this$toDomainModel.getTimestamp(),
                false,
                $this$toDomainModel.getUnreadCount(),
                $this$toDomainModel.getExtras());
    }

    public static final List<ConversationVo> toDomainModels(final List<ChatInfo> $this$toDomainModels) {
        // One converted element is added per input record, in input order.
        final Collection collection = new ArrayList(or.o_2.s($this$toDomainModels, 10));
        final Iterator iterator = $this$toDomainModels.iterator();
        while (iterator.hasNext()) {
            collection.add(toDomainModel((ChatInfo)iterator.next()));
        }
        return or.o_2.q0(collection);
    }
}
