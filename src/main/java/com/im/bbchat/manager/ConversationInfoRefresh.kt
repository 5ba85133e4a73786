/*
 * Fills in display info for group conversations from the stored conversation records, using the
 * announcement field as the displayed name. Groups missing an announcement or avatar are re-synced
 * through GroupManager and then replaced by freshly read records. Every record that remains yields
 * a full avatar update or a name-only update. As in the single-chat path, an avatar that fails
 * FileUtils.isFileExists goes to ConversationManager.downloadAvatarAndUpdateSdk, keyed by chatId.
 */
package com.im.bbchat.manager

import android.text.TextUtils
import android.util.Log
import app.chat.res.IMSdk
import chat.model.AvatarInfo
import chat.model.ConversationInfo
import chat.model.ConversationNameInfo
import com.blankj.utilcode.util.FileUtils
import urlsign.MediaUrlBuilder
import chat.ChatTarget

/**
 * IMManager.onShowConversationInfo 群会话展示信息补齐
 */
internal suspend fun conversationInfoRefresh(conversationIds: List<String>, sdk: IMSdk?) {
    val groupConversationIds = conversationIds.filter { ChatTarget.parse(it).isGroup }
    val safeGroupConversationIds = groupConversationIds.toMutableList()
    if (safeGroupConversationIds.isEmpty()) {
        return
    }

    // When the lookup returns null, missingGroups is null and needUpdateChatIds is empty, so the
    // loop below never runs and no update is sent.
    val existingGroups = ConversationManager.getConversationsForChatIds(safeGroupConversationIds.toMutableSet())?.toMutableList()
    // A group counts as incomplete when its announcement is null or empty or its avatarInfo is
    // null.
    val missingGroups = existingGroups?.filter { TextUtils.isEmpty(it.announcement) || it.avatarInfo == null }?.let {
        it.toMutableList()
    }

    val needUpdateChatIds: MutableList<String> =
        missingGroups?.map { it.chatId }?.toMutableList() ?: ArrayList()

    Log.w("IMManager", "onShowConversationInfo: needUpdateChatIds:$needUpdateChatIds")
    if (needUpdateChatIds.isNotEmpty()) {
        // The sync runs before the re-read so that the refreshed records below can carry the
        // synced fields.
        GroupManager.getInstance().syncGroups(needUpdateChatIds)

        if (missingGroups?.isNotEmpty() == true) {
            // Stale records are removed before the refreshed ones are added, so each group appears
            // once; a group the re-read does not return drops out of this round.
            existingGroups?.removeAll(missingGroups)
            val refreshedGroups = ConversationManager.getConversationsForChatIds(needUpdateChatIds.toMutableSet())
            existingGroups?.addAll(refreshedGroups ?: ArrayList())
        }
    }

    val conversationInfos = ArrayList<ConversationInfo>()
    val conversationNameInfos = ArrayList<ConversationNameInfo>()
    existingGroups?.forEach { chatInfo ->
        val resolvedAvatarUrl = MediaUrlBuilder.instance.buildSignedUrl(
            chatInfo.avatarInfo?.text,
            chatInfo.avatarInfo?.fileType,
        )
        var resolvedAvatarPath: String? = resolvedAvatarUrl
        var displayName: String = ""

        // When FileUtils.isFileExists rejects the resolved url, the avatar is loaded separately, keyed by chatId,
        // and the unresolved url is not passed on.
        if (!FileUtils.isFileExists(resolvedAvatarUrl)) {
            ConversationManager.downloadAvatarAndUpdateSdk(chatInfo.avatarInfo, chatInfo.chatId, sdk)
            resolvedAvatarPath = ""
        }
        if (FileUtils.isFileExists(resolvedAvatarPath)) {
            // In the full-info branch the announcement may be empty, and the entry is still sent
            // with its avatar.
            displayName = chatInfo.announcement ?: ""
            val conversationDisplay = ConversationInfo.ConversationDisplay(AvatarInfo(resolvedAvatarPath), displayName)
            val conversationInfo = ConversationInfo(chatInfo.chatId, conversationDisplay)
            conversationInfos.add(conversationInfo)
        } else if (!TextUtils.isEmpty(chatInfo.announcement)) {
            displayName = chatInfo.announcement ?: ""
            val conversationNameInfo = ConversationNameInfo(chatInfo.chatId, displayName)
            conversationNameInfos.add(conversationNameInfo)
        }
    }
    if (conversationInfos.isNotEmpty()) {
        sdk?.updateConversationInfos(conversationInfos)
    }
    if (conversationNameInfos.isNotEmpty()) {
        sdk?.updateConversationNames(conversationNameInfos)
    }
}
