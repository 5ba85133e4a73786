package app.group2;

import android.util.Log;

import app.chat.core.CacheFileName;
import image.size.ImageSizeCalculator;
import app.media.MediaInfo;
import app.oss.transfer.OssPathCache;
import im.ids.MessageStatusHelper;

/**
 * Group entry for the current user. Equality and hashing use chatId only, so the other fields may
 * differ between instances treated as the same group.
 */
class GroupInfo (
    private var id: Long,
    private var chatId: String,
    private var aChatId: String,
    private var uid: String,
    private var remark: String? = null,
    private var joinTime: Long = 0,
    private var lastActive: Long = 0,
    private var level: Int? = 0,
    private var muteFlag: Boolean? = false,
    private var createTime: Long? = -1,
    /**
     * the time when user be set Administrator
     */
    private var adminTime: Long? = -1,
    private var mute: Boolean? = false,
    private var notice: String? = "",
    private var avatarInfo: MediaInfo? = null,
    private var roleType: Int? = 0,
    private var primaryAction: Message2? = null,
    private var secondaryAction: Message2? = null,
    private var count: Int? = 0,
    private var introduce: String = "",
    private var isTop :Boolean = false,
    private var expireTime: Long? = 0,
    private var maxMembers: Int? = 0,
    private var memberLimit: Int? = 1,
    private var groupTag: String? = "",
    private var groupRemark: String? = null,
    private var groupFlag :String? = null,
    private var mode :Int = 0,
    private var state:Int = 1,
    private var label: String? = "",
    private var showIntro: Boolean = false
) {

    fun getAChatId() = aChatId

    fun getAvatarInfo() = avatarInfo

    fun getChatId() = chatId

    fun getSecondaryAction() = secondaryAction

    fun getId() = id

    fun getMode() = mode

    fun getIntroduce() = introduce

    fun getPrimaryAction() = primaryAction

    fun getRemark() = remark

    fun getNotice() = notice

    fun getState() = state

    fun getLabel() = label

    fun getJoinTime() = joinTime

    fun getLastActive() = lastActive

    fun getUid() = uid

    fun getRoleType() = roleType

    fun getMaxMembers() = maxMembers

    fun getShowIntro() = showIntro

    fun getLevel() = level

    fun getMuteFlag() = muteFlag

    fun setSecondaryAction(newValue: Message2?) {
        secondaryAction = newValue
    }

    fun setShowIntro(newValue: Boolean) {
        showIntro = newValue
    }

    fun setJoinTime(newValue: Long) {
        joinTime = newValue
    }

    /**
     * Builds a UserInfo from the group's avatar and notice. With no avatar the file name still
     * gets built from an empty name and ends in ".null", because the file type is appended without
     * a null check.
     */
    fun toUserInfo(): UserInfo {
        val size = ImageSizeCalculator.INSTANCE.defaultSize(avatarInfo?.getWidth(), avatarInfo?.getHeight())
        val fileName = CacheFileName.Companion.create(avatarInfo?.getText() ?: "").buildName(
            size.first,
            size.second,
            1
        ) + "." + avatarInfo?.getFileType()

        // The avatar path is the cached OSS base path plus the sized cache file name.
        val ilogoAvatar = OssPathCache.getInstance().ossPath + fileName

        Log.d("TAG", "name:name:$notice" + "    eeeeeh")
        // The state decides whether the chat id or the label is shown as the identifier.
        val displayId: String? = if (MessageStatusHelper.isGroupChat(state)) {
            chatId
        } else {
            label
        }

        return UserInfo(
            uid = displayId,
            nickname = notice,
            avatarInfo = avatarInfo,
            avatarUrl = ilogoAvatar
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is GroupInfo) return false
        return chatId == other.chatId
    }

    override fun hashCode(): Int {
        return chatId.hashCode()
    }
}
