/*
 * For a single chat, loads the user whose id is the room id, fetching them remotely if needed. It
 * then pushes their remark and avatar to the meeting SDK under meetingId.
 */
package com.im.bbchat.manager

import app.meeting.model.AvatarInfo
import chat.ChatTarget
import com.blankj.utilcode.util.FileUtils
import urlsign.MediaUrlBuilder

internal suspend fun MeetingRoomInfoLoader(targetId: String, roomId: String, meetingId: String, manager: IMManager) {
    if (targetId.isEmpty()) return
    val chatId = ChatTarget.parse(targetId)
    // 只处理单聊
    if (!chatId.isSingle()) return
    // The room id itself serves as the user id here.
    val userId = roomId
    val user = UserManager.getInstance().getUserOrSyncRemote(userId) ?: return
    val localPath = MediaUrlBuilder.instance.buildSignedUrl(
        user.avatar?.text, user.avatar?.fileType
    )
    val avatarPath: String
    // With no local avatar file, an empty path is sent now and the download is started for a later
    // SDK update.
    if (!FileUtils.isFileExists(localPath)) {
        ConversationManager.downloadAvatarAndUpdateMeetingSdk(user.avatar, userId, meetingId, manager.meetingManager)
        avatarPath = ""
    } else {
        avatarPath = localPath
    }
    // Only the remark is used, so a user without one shows a blank name.
    val displayName = user.remark ?: ""
    manager.meetingManager
        ?.updateUserInfo(meetingId, displayName, AvatarInfo(avatarPath))
}
