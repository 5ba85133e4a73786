/*
 * Holds a group chat's settings and state as mutable properties, and converts them into a UserInfo
 * for display. toUserInfo builds the avatar URL from the cached OSS path plus a file name made
 * from the avatar's text, a size computed from its width and height, and its file type. Equality
 * and hashing use only chatId.
 */
package app.group2;

import android.util.Log;

import app.chat.core.CacheFileName;
import image.size.ImageSizeCalculator;
import app.media.MediaInfo;
import app.oss.transfer.OssPathCache;
import im.ids.MessageStatusHelper;

class GroupInfo (
    var id: Long,
    var chatId: String,
    var aChatId: String,
    var uid: String,
    var remark: String? = null,
    var joinTime: Long = 0,
    var lastActive: Long = 0,
    var level: Int? = 0,
    var muteFlag: Boolean? = false,
    private var createTime: Long? = -1,
    /**
     * the time when user be set Administrator
     */
    private var adminTime: Long? = -1,
    private var mute: Boolean? = false,
    var notice: String? = "",
    var avatarInfo: MediaInfo? = null,
    var roleType: Int? = 0,
    var primaryAction: Message2? = null,
    var secondaryAction: Message2? = null,
    var count: Int? = 0,
    var introduce: String = "",
    private var isTop :Boolean = false,
    private var expireTime: Long? = 0,
    var maxMembers: Int? = 0,
    private var memberLimit: Int? = 1,
    private var groupTag: String? = "",
    private var groupRemark: String? = null,
    private var groupFlag :String? = null,
    var mode :Int = 0,
    var state:Int = 1,
    var label: String? = "",
    var showIntro: Boolean = false
) {

    /**
     * Builds a UserInfo from the group's avatar and notice. With no avatar the avatar URL is left
     * empty.
     */
    fun toUserInfo(): UserInfo {
        // size is a pair whose first and second are passed to buildName; with no avatar the width
        // and height given to defaultSize are null.
        val size = ImageSizeCalculator.INSTANCE.defaultSize(avatarInfo?.getWidth(), avatarInfo?.getHeight())
        val fileName = CacheFileName.Companion.create(avatarInfo?.getText() ?: "").buildName(
            size.first,
            size.second,
            1
        ) + "." + avatarInfo?.getFileType()

        // The file name is still computed without an avatar but is then dropped, so the URL
        // becomes the empty string.
        val ilogoAvatar = if (avatarInfo == null) "" else OssPathCache.getInstance().ossPath + fileName

        Log.d("TAG", "name:name:$notice" + "    eeeeeh")
        // For a state that MessageStatusHelper treats as a group chat the chatId is shown as the
        // uid; otherwise label is used, which may be null.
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
        // All other fields are ignored, so two objects with the same chatId but different settings
        // are equal and collide in sets and maps.
        return chatId == other.chatId
    }

    override fun hashCode(): Int {
        // Hashes the same single field that equals compares, so equal objects always share a hash
        // code.
        return chatId.hashCode()
    }
}
