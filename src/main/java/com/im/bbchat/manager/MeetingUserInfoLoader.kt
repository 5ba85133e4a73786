/*
 * For a single chat, gathers profiles for the given uids and sends them to the meeting SDK as one
 * batch. Cached or synced profiles come first. Uids still missing are then fetched remotely and
 * read back from the local store. Any avatar not yet on disk is sent with an empty path, and its
 * download is started separately.
 */
package com.im.bbchat.manager

import android.util.Log
import app.contact.UserProfile
import app.meeting.model.AvatarInfo
import app.meeting.model.IMUserInfo
import app.result.Result2
import chat.ChatTarget
import com.blankj.utilcode.util.FileUtils
import urlsign.MediaUrlBuilder

internal suspend fun MeetingUserInfoLoader(
    targetId: String,
    uids: List<String>,
    manager: IMManager,
    meetingId: String
) {
    val chatId = ChatTarget.parse(targetId)
    // A group chat or an empty targetId does nothing at all.
    if (chatId.isSingle() && targetId.isNotEmpty()) {
        // 单人会话：需要真实用户资料
        val users = mutableSetOf<UserProfile>().apply {
            addAll((UserManager.getInstance().getUserMapSyncRemote(uids.toSet()))?.values ?: mutableSetOf())
        }
        // 批量获取缺失的用户资料
        val uidsSet = users.map { it.uid ?: "" }.toSet()
        // Example: if uids are a, b and c and only a was found, b and c are fetched remotely.
        val missingUids = uids.toSet() - uidsSet
        if (missingUids.isNotEmpty()) {
            val result = UserManager.getInstance().getRemoteUser(missingUids.toMutableList())
            // After a failed remote fetch, the missing users are left out of the batch.
            if (result is Result2.Success) {
                val usersByUids = UserManager.getInstance().getUsersByUids(missingUids.toList())
                users.addAll(usersByUids?.toSet() ?: setOf())
            }
        }
        val imUserInfos = mutableListOf<IMUserInfo>()
        users.forEach { user ->
            val localPath = MediaUrlBuilder.instance.buildSignedUrl(
                user.avatar?.text, user.avatar?.fileType
            )
            val loadingPath: String
            // An empty path is sent now, and fetchMeetingUser is started for this user.
            if (!FileUtils.isFileExists(localPath)) {
                loadingPath = ""
                UserManager.getInstance().fetchMeetingUser(meetingId, user, manager.meetingManager)
            } else {
                loadingPath = localPath
            }
            val displayName = user.displayName
            val remark = user.remark
            // The shown name comes from titleTextWithFallback, or is blank if that is null.
            val nickName = user.titleTextWithFallback ?: ""
            imUserInfos.add(
                IMUserInfo(
                    user.uid ?: "",
                    IMUserInfo.ProfileInfo(AvatarInfo(loadingPath), nickName)
                )
            )
        }
        Log.w(
            "MeetingBaseView",
            "onShowUserinfo222222222222222222222: $imUserInfos ========================================"
        )
        // 更新用户信息
        if (imUserInfos.isNotEmpty()) {
            // The SDK is called only when at least one profile was built.
            manager.meetingManager?.updateUserInfos(meetingId, imUserInfos)
        }
    }
}
