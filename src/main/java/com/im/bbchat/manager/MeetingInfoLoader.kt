package com.im.bbchat.manager

import app.meeting.model.AvatarInfo
import chat.ChatTarget
import com.blankj.utilcode.util.FileUtils
import urlsign.MediaUrlBuilder

/**
 * Pushes the group's name (its stored profile's nickname) and avatar into the meeting room; returns
 * early for an empty target, a non-group chat, or a group missing from the cache.
 */
internal suspend fun MeetingInfoLoader(targetId: String, roomId: String, manager: IMManager) {
    if (targetId.isEmpty()) return
    val chatId = ChatTarget.parse(targetId)
    if (!chatId.isGroup()) {
        return
    }
    val groupId = targetId
    val member = ConversationManager.getConversation(targetId) ?: return
    val localPath = MediaUrlBuilder.instance.buildSignedUrl(
        member.avatar?.text, member.avatar?.fileType
    )
    val avatarPath: String
    // An unresolved avatar starts a download and sends an empty path for now, so the name still
    // shows without waiting.
    if (!FileUtils.isFileExists(localPath)) {
        ConversationManager.downloadAvatarAndUpdateMeetingSdk(
            member.avatar, groupId, roomId, manager.meetingManager
        )
        avatarPath = ""
    } else {
        avatarPath = localPath
    }
    val displayName = member.nickname ?: ""
    manager.meetingManager
        ?.updateUserInfo(roomId, displayName, AvatarInfo(avatarPath))
}
