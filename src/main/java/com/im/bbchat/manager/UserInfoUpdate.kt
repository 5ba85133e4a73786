/*
 * Fills in per-user display info for single-chat entries and for entries with no chatId. It uses
 * the same two-step profile lookup as the single-conversation path, merging the remote fetch only
 * on Result2.Success. Every resolved profile yields either a full UserInfo with avatar, display
 * name and title, or a UserNameInfo with names only. A profile whose avatar fails
 * FileUtils.isFileExists is passed to refreshUserAsync.
 */
package com.im.bbchat.manager

import android.text.TextUtils
import app.chat.res.IMSdk
import app.result.Result2
import chat.model.AvatarInfo
import chat.model.ShowUserInfo
import chat.model.UserInfo
import chat.model.UserNameInfo
import com.blankj.utilcode.util.FileUtils
import urlsign.MediaUrlBuilder
import chat.ChatTarget

/**
 * IMManager.onShowUserinfo 用户列表信息补齐
 */
internal suspend fun userInfoUpdate(userInfos: List<ShowUserInfo>, sdk: IMSdk?) {
    val safeUserInfos = userInfos.filter {
        // Entries with an empty chatId are kept alongside single-chat ones; group entries are
        // excluded.
        ChatTarget.parse(it.chatId).isSingle || it.chatId.isEmpty()
    }.toMutableList()
    if (safeUserInfos.isEmpty()) {
        return
    }
    // Empty uids are dropped, and duplicates collapse in the set, so a uid named in several
    // entries is looked up once.
    val safeUids = safeUserInfos.filter { it.uid.isNotEmpty() }.map { it.uid }.toMutableSet()
    val localUserProfiles =
        UserManager.getInstance().getUserMapSyncRemote(safeUids.toMutableSet())?.values?.toMutableSet()
            ?: mutableSetOf()
    val existingLocalUids = localUserProfiles.map { it.uid ?: "" }.toMutableSet()
    // uids that are neither cached nor returned by the sync lookup
    val missingUids = safeUids.subtract(existingLocalUids).toMutableSet()
    if (missingUids.isNotEmpty()) {
        val localCacheResult =
            UserManager.getInstance().getRemoteUser(missingUids.toMutableList())
        if (localCacheResult is Result2.Success) {
            val localUserProfiles2 = UserManager.getInstance()
                .getUsersByUids(missingUids.toMutableList())
            localUserProfiles2?.toMutableSet()?.let {
                localUserProfiles.addAll(it)
            }
        }
    }
    val userInfos = ArrayList<UserInfo>()
    val userNameInfos = ArrayList<UserNameInfo>()
    // The loop runs over the profiles, not the input entries, so each profile gets one update
    // however many entries named its uid.
    localUserProfiles.forEach { userProfileEntity ->
        var resolvedAvatarPath: String? = MediaUrlBuilder.instance.buildSignedUrl(
            userProfileEntity.avatar?.text,
            userProfileEntity.avatar?.fileType
        )
        var displayName = userProfileEntity.displayName ?: ""
        // A null uid becomes an empty string, and that entry is still sent.
        val userUid = userProfileEntity.uid ?: ""
        // The user's title (a broadcast title for the uid first), as persistUserItems gives it;
        // empty when there is none.
        val broadcastNameOverride = userProfileEntity.titleText ?: ""
        // If FileUtils.isFileExists rejects the url, the user is refreshed asynchronously and only names go out
        // now.
        if (!FileUtils.isFileExists(resolvedAvatarPath)) {
            UserManager.getInstance().refreshUserAsync(userProfileEntity, sdk)
            resolvedAvatarPath = ""
        }
        if (FileUtils.isFileExists(resolvedAvatarPath)) {
            val userDetail = UserInfo.UserDetail(
                AvatarInfo(resolvedAvatarPath),
                if (TextUtils.isEmpty(displayName)) "" else displayName,
                broadcastNameOverride,
            )
            val userInfo = UserInfo(userUid, userDetail)
            userInfos.add(userInfo)
        } else {
            val userNameInfo = UserNameInfo(
                userUid,
                UserNameInfo.UserNames(if (TextUtils.isEmpty(displayName)) "" else displayName, broadcastNameOverride)
            )
            userNameInfos.add(userNameInfo)
        }
    }
    // Each list is sent only when non-empty, and nothing is sent when sdk is null.
    if (userInfos.isNotEmpty()) {
        sdk?.updateUserInfos(userInfos)
    }
    if (userNameInfos.isNotEmpty()) {
        sdk?.updateUserNames(userNameInfos)
    }
}
