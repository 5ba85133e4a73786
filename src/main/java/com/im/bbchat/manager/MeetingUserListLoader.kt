/*
 * For a group chat, turns the given members' group profiles into user profiles and sends them to
 * the meeting SDK as one batch. Avatars not yet on disk go out with an empty path while
 * fetchMeetingUser loads them.
 */
package com.im.bbchat.manager

import app.meeting.model.AvatarInfo
import app.meeting.model.IMUserInfo
import chat.ChatTarget
import com.blankj.utilcode.util.FileUtils
import urlsign.MediaUrlBuilder

internal suspend fun MeetingUserListLoader(
    targetId: String,
    uids: List<String>,
    manager: IMManager,
    meetingId: String
) {
    val chatId = ChatTarget.parse(targetId)
    // A single chat or an empty targetId does nothing.
    if (chatId.isGroup() && targetId.isNotEmpty()) {
        // 群聊：将群成员信息转换为用户 DTO
        val groupId = targetId
        val users = GroupMemberManager.getInstance().getGroupMembersInfoConvertToUserInfo(groupId, uids.toSet())
        val imUserInfos = mutableListOf<IMUserInfo>()
        // A null member list leaves the batch empty, so the SDK is not called.
        users?.forEach { user ->
            val localPath = MediaUrlBuilder.instance.buildSignedUrl(
                user.avatar?.text, user.avatar?.fileType
            )
            val loadingPath: String
            // If the avatar file is missing, the path is left empty and a download is started for
            // this member.
            if (!FileUtils.isFileExists(localPath)) {
                loadingPath = ""
                UserManager.getInstance().fetchMeetingUser(meetingId, user, manager.meetingManager)
            } else {
                loadingPath = localPath
            }
            val displayName = user.displayName
            val remark = user.remark
            // The name comes from titleTextWithFallback, or is blank if that is null.
            val nickName = user.titleTextWithFallback ?: ""
            imUserInfos.add(
                IMUserInfo(
                    user.uid ?: "",
                    IMUserInfo.ProfileInfo(
                        AvatarInfo(
                            loadingPath
                        ),
                        nickName
                    ),
                )
            )
        }
        // 更新用户信息
        if (imUserInfos.isNotEmpty()) {
            manager.meetingManager?.updateUserInfos(meetingId, imUserInfos)
        }
    }
}
