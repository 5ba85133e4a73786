/*
 * Fills in display info for one-to-one conversations. Each conversation ID is parsed to its target
 * uid, and the profiles come from UserManager, with a remote fetch for any uid the first lookup
 * did not return. Each conversation that has a profile becomes either a full avatar-and-name
 * update or a name-only update. An avatar whose signed URL fails FileUtils.isFileExists is handed
 * to ConversationManager.downloadAvatarAndUpdateSdk instead. Both lists go to the sdk at the end,
 * each only when non-empty and only if sdk is non-null.
 */
package com.im.bbchat.manager

import app.chat.res.IMSdk
import app.result.Result2
import chat.model.AvatarInfo
import chat.model.ConversationInfo
import chat.model.ConversationNameInfo
import com.blankj.utilcode.util.FileUtils
import urlsign.MediaUrlBuilder
import chat.ChatTarget

/**
 * IMManager.onShowConversationInfo 单聊会话展示信息补齐
 */
internal suspend fun conversationInfoLoad(conversationIds: List<String>, sdk: IMSdk?) {
    // Only single-chat IDs are kept; when none remain, nothing is fetched or sent.
    val singleConversationIds = conversationIds.filter { ChatTarget.parse(it).isSingle }
    val safeConversationIds = singleConversationIds.toMutableList()
    if (safeConversationIds.isEmpty()) {
        return
    }

    // Two conversations with the same target map to the same uid, and the set built below
    // collapses that uid to one lookup.
    val uidByConversationId = safeConversationIds.associateWith {
        ChatTarget.parse(it).targetId
    }.toMap()
    val uids = uidByConversationId.values.toMutableList()

    val safeUids = uids.toMutableSet()
    val localUserProfiles =
        UserManager.getInstance().getUserMapSyncRemote(safeUids)?.values?.toMutableSet()
            ?: mutableSetOf()

    // A profile with a null uid counts as an empty string here, so it never matches a real uid and
    // never hides one from missingUids.
    val existingLocalUids = localUserProfiles.map { it.uid ?: "" }.toMutableSet()
    // uids that are neither cached nor returned by the sync lookup
    val missingUids = uids.subtract(existingLocalUids).toMutableSet()

    if (missingUids.isNotEmpty()) {
        // Missing uids are fetched remotely first and read back through getUsersByUids only on
        // Result2.Success, so after a failed fetch those conversations have no profile.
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
    val conversationInfos = ArrayList<ConversationInfo>()
    val conversationNameInfos = ArrayList<ConversationNameInfo>()
    // If two profiles share a uid, associateBy keeps the last one.
    val localUserProfileMap = localUserProfiles.associateBy { it.uid }.toMap()
    safeConversationIds.forEach { conversationId ->
        val uid = uidByConversationId[conversationId] ?: return@forEach
        // A conversation whose uid still has no profile is skipped and gets no update at all.
        val localUserProfile = localUserProfileMap[uid] ?: return@forEach
        var resolvedAvatarPath: String? = MediaUrlBuilder.instance.buildSignedUrl(
            localUserProfile.avatar?.text,
            localUserProfile.avatar?.fileType
        )
        // A null realName becomes empty, so a user with neither a usable avatar nor a name
        // produces no update.
        val displayName = localUserProfile.realName ?: ""

        // If FileUtils.isFileExists rejects the url, the avatar is loaded separately for this conversation and the
        // path is cleared.
        if (!FileUtils.isFileExists(resolvedAvatarPath)) {
            ConversationManager.downloadAvatarAndUpdateSdk(localUserProfile.avatar, conversationId, sdk)
            resolvedAvatarPath = ""
        }

        if (FileUtils.isFileExists(resolvedAvatarPath)) {
            val conversationDisplay = ConversationInfo.ConversationDisplay(
                AvatarInfo(resolvedAvatarPath),
                displayName
            )
            val conversationInfo = ConversationInfo(conversationId, conversationDisplay)
            conversationInfos.add(conversationInfo)
        } else if (displayName.isNotBlank()) {
            val conversationNameInfo = ConversationNameInfo(conversationId, displayName)
            conversationNameInfos.add(conversationNameInfo)
        }

    }
    // The two sdk calls are independent, so one conversation set can get full info while another
    // gets names only in the same pass.
    if (conversationInfos.isNotEmpty()) {
        sdk?.updateConversationInfos(conversationInfos)
    }
    if (conversationNameInfos.isNotEmpty()) {
        sdk?.updateConversationNames(conversationNameInfos)
    }

}
