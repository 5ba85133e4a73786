/*
 * Tracks per-message file downloads as UserSettings rows in ConversationStore, keyed by the
 * conversation/message business key. Each entry point loads or writes that row, asks IMManager's
 * syncManager to act on the message, and stores the returned status code in displayMode. It then
 * posts the key through BusinessEvent. grabDownload and startDownload skip the transfer and post
 * nothing when the stored state code is 6 or 0; pauseDownload always writes a pause state.
 */
package com.im.bbchat.manager

import app.audio.FileTransferUtils
import app.chat.store.ConversationStore
import app.database.AppDatabaseManager
import app.entity.UserSettings
import app.status.ProgressState
import com.blankj.utilcode.util.NetworkUtils
import com.im.bbchat.event.BusinessEvent
import im.ids.BusinessKeyBuilder

/**
 * Download records are kept in ConversationStore as UserSettings rows keyed by
 * BusinessKeyBuilder.buildBusinessKey(conversationId, messageId), with the state code held in displayMode.
 */
object FileDownloadManager {

    /**
     * Requests a transfer through syncManager.grabDownload, first inserting a Wait row when none
     * exists so the key is stored before the request.
     */
    suspend fun grabDownload(conversationId: String, messageId: String, destPath: String, priority: Int = 1) {
        val compositeKey = BusinessKeyBuilder.buildBusinessKey(conversationId, messageId)
        val existing = ConversationStore.instance.loadByIds(listOf(compositeKey)).firstOrNull()
        if (existing == null) {
            ConversationStore.instance.insertAll(listOf(UserSettings().apply {
                theme = compositeKey; language = conversationId; fontSize = messageId; displayMode = ProgressState.Wait.code
            }))
        } else {
            // Only the first part of each split code is compared; the transfer state is fetched
            // from the delegate by the stored message id held in fontSize.
            val (stateCode, _) = FileTransferUtils.splitStatusCode(existing.displayMode)
            val reqState = IMManager.getInstance().syncManager?.delegate?.getUser(existing.fontSize)
            val (reqCode, _) = FileTransferUtils.splitStatusCode(reqState?.chunkSize)
            // Stored record in state 6 or 0 with transfer state 0: only touch its time
            if ((stateCode == 6 || stateCode == 0) && reqCode == 0) {
                IMManager.getInstance().syncManager?.delegate?.updateJoinTime(messageId, System.currentTimeMillis())
                return
            }
        }
        // If syncManager is null the status falls back to Default.code, which is still written to
        // the row below.
        val newStatus = IMManager.getInstance().syncManager?.grabDownload(messageId, destPath, priority) ?: ProgressState.Default.code
        // When offline, the message's status in the app database is set to 1 as well as updating
        // the store row.
        if (!NetworkUtils.isConnected()) {
            AppDatabaseManager.getInstance().appDatabase?.messageDao?.updateStatus(messageId, 1)
        }
        ConversationStore.instance.insertAll(listOf(UserSettings().apply {
            theme = compositeKey; language = conversationId; fontSize = messageId; displayMode = newStatus
        }))
        BusinessEvent.post(listOf(compositeKey))
    }

    /**
     * Requests the pause via syncManager.uploadFile, then overwrites the row with Pause.code plus
     * the second part of the transfer's split chunkSize. No existing row is required.
     */
    suspend fun pauseDownload(conversationId: String, messageId: String) {
        IMManager.getInstance().syncManager?.uploadFile(messageId)
        val reqState = IMManager.getInstance().syncManager?.delegate?.getUser(messageId)
        val newStatus = ProgressState.Pause.code + FileTransferUtils.splitStatusCode(reqState?.chunkSize).second
        ConversationStore.instance.insertAll(listOf(UserSettings().apply {
            theme = BusinessKeyBuilder.buildBusinessKey(conversationId, messageId); language = conversationId; fontSize = messageId; displayMode = newStatus
        }))
        BusinessEvent.post(listOf(BusinessKeyBuilder.buildBusinessKey(conversationId, messageId)))
    }

    /**
     * Follows the same flow as grabDownload but calls syncManager.download, checks only the stored
     * state and not the transfer state, and never changes the message status when offline.
     */
    suspend fun startDownload(conversationId: String, messageId: String, destPath: String, priority: Int = 1) {
        val existing = ConversationStore.instance.loadByIds(listOf(BusinessKeyBuilder.buildBusinessKey(conversationId, messageId))).firstOrNull()
        if (existing != null) {
            val (stateCode, _) = FileTransferUtils.splitStatusCode(existing.displayMode)
            // Stored record in state 6 or 0: touch its time and resync instead of downloading
            if (stateCode == 6 || stateCode == 0) {
                IMManager.getInstance().syncManager?.delegate?.updateJoinTime(messageId, System.currentTimeMillis())
                // This early-return path also runs a full sync, and it posts no event.
                IMManager.getInstance().syncManager?.syncAll()
                return
            }
        } else {
            ConversationStore.instance.insertAll(listOf(UserSettings().apply {
                theme = BusinessKeyBuilder.buildBusinessKey(conversationId, messageId); language = conversationId; fontSize = messageId; displayMode = ProgressState.Wait.code
            }))
        }
        val newStatus = IMManager.getInstance().syncManager?.download(messageId, destPath, priority) ?: ProgressState.Default.code
        ConversationStore.instance.insertAll(listOf(UserSettings().apply {
            theme = BusinessKeyBuilder.buildBusinessKey(conversationId, messageId); language = conversationId; fontSize = messageId; displayMode = newStatus
        }))
        BusinessEvent.post(listOf(BusinessKeyBuilder.buildBusinessKey(conversationId, messageId)))
    }
}
