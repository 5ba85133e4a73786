/*
 * Implements MeetingApi by sending each call to one of these: the file-transfer DAO obtained from
 * DatabaseProvider, FileDownloadDbManager, the STSLogic singleton, or the remote helpers CropApi
 * and GetAwsObjectExists. Each call passes the single held imContext, which is the only state the
 * class keeps. Each method fetches the DAO afresh rather than caching it. A few methods touch both
 * the transfer table and the download table so that they stay in step: clearAll, deleteMeeting,
 * updateInterruptReason and clearTable. Nullable DAO results become empty lists or null before
 * they are returned.
 */
package com.im.sdk.db.dao

import app.audio.FileTransferUtils
import app.chat.res.IMSdk
import app.conversation.ChatMessageEntity
import app.conversation.ConfigEntity
import app.im.api.CropApi
import app.im.dao.FileDownloadDbManager
import app.im.api.GetAwsObjectExists
import app.network.ApiException
import app.result.Result2
import app.status.ProgressState
import app.upload2.BucketInfoEntity
import app.upload2.UploadSettings
import chat.state.UiState
import chat2.IdListEvent
import com.im.sdk.api.CropRequest
import com.im.sdk.api.GetAwsObjectExistsResponse
import database.DatabaseProvider
import meeting.api.MeetingApi
import sdk.bucket.STSLogic
import java.util.concurrent.TimeUnit

/**
 * Holds only the context that scopes every database, STS and network call made below.
 */
class IMOSSDelegateImpl(
    private val imContext: IMSdk.ImContext
) : MeetingApi {

    override suspend fun fetchRtcToken(meetingId: String, userId: String, rtcUid: Int): Result2<Any> {
        // Packs the three arguments into one CropRequest and returns CropApi's Result2 as it is,
        // without mapping.
        return CropApi.execute(CropRequest(meetingId, userId, rtcUid), imContext)
    }

    override suspend fun removeUsers(meetingIds: List<String>) {
        val dao = DatabaseProvider.get(imContext).fileTransferDao()
        dao.delete(meetingIds)
    }

    override suspend fun clearAll() {
        val lastDownloadingList = DatabaseProvider.get(imContext).fileTransferDao().queryDownloadingFiles()
        // With nothing pending there is nothing to reset, so neither table is written.
        if (lastDownloadingList.isNullOrEmpty()) return

        val readyToDownLoadUiStates = lastDownloadingList.map {
            UiState().apply {
                title = it.content
                // The new value is the Wait code plus the second part of the split stored status,
                // so that second part carries over into the reset value.
                count = ProgressState.Wait.code + FileTransferUtils.splitStatusCode(it.status).second
            }
        }.toMutableList()

        // Writes to the transfer table before the download table is queried, so these rows are
        // reset even when no download rows match.
        DatabaseProvider.get(imContext).fileTransferDao().updateProgress(readyToDownLoadUiStates)

        val objectIds = readyToDownLoadUiStates.map { it.title }.toMutableList() // 批量查询
        val uiStateMap = readyToDownLoadUiStates.associateBy { it.title }

        // 更新数据库
        val updateList = FileDownloadDbManager.getFileDownloadsByObjectIds(objectIds, imContext).map { request ->
            ConfigEntity().apply {
                // Only label, hint and description are copied into the fresh entity; its type is
                // derived from the transfer rows.
                label = request.label
                hint = request.hint
                description = request.description
                // The lookup key is the download row's description. A missing key and a null count
                // both fall back to the Wait code.
                type = uiStateMap[request.description]?.count ?: ProgressState.Wait.code // 仅文件名匹配的才更新，匹配不到视为还没下载 → 设置为 wait
            }
        }.toMutableList()

        // Writes the rebuilt entities back through FileDownloadDbManager once the status has been
        // recomputed.
        FileDownloadDbManager.insertFileDownloads(updateList, imContext)
    }

    override suspend fun deleteMeeting(operationId: String?) {
        // A null id is replaced by an empty string, and the lookup runs with that single id.
        val tmp = FileDownloadDbManager.getFileDownloadsByObjectIds(listOf(operationId ?: ""), imContext)

        if (tmp.isEmpty()) {
            return
        }
        val killedList = tmp.map { request ->
            request.label
        }.toMutableList()

        // Every row found for the id is marked with the Success code. Its label is then posted in
        // one IdListEvent so listeners learn which ids changed.
        FileDownloadDbManager.updateStatus(killedList, ProgressState.Success.code, imContext)
        imContext.eventBus.post(IdListEvent.create(killedList))
    }
    override suspend fun insertUser(user: UploadSettings?): Long {
        // A null argument returns 0 without touching the database.
        if (user == null) return 0
        val chatMessageEntity = ChatMessageEntity().apply {
            this.status = user.chunkSize
            type = user.timeout
            extra = user.sourceFile
            content = user.title
            readStatus = user.width
            // sendState is always written as 1, whatever the input holds.
            sendState = 1
            localId = user.code
            createTime = user.fileSize
            visible = user.version
        }
        // Returns the Long from insertFileProgress unchanged.
        return DatabaseProvider.get(imContext).fileTransferDao().insertFileProgress(chatMessageEntity)
    }


    override suspend fun getExistingIds(conversationIds: List<String>): List<String> {
        // A null DAO result becomes an empty list, so callers never receive null.
        return DatabaseProvider.get(imContext).fileTransferDao().queryFilesBySuccess(conversationIds) ?: arrayListOf()
    }

    override suspend fun getUsersByStatus(status: Int): List<UploadSettings> {
        // Each row is converted with toRecord, and a null query result gives an empty list.
        return DatabaseProvider.get(imContext).fileTransferDao().queryWaitDownload(status)
            ?.map { it.toRecord() }?.toMutableList() ?: arrayListOf()
    }

    override suspend fun getUsersByIds(ids: List<String>): List<UploadSettings> {
        return DatabaseProvider.get(imContext).fileTransferDao().queryFiles(ids)
            ?.map { it.toRecord() }?.toMutableList() ?: arrayListOf()
    }

    override suspend fun getMeeting(meetingId: String): BucketInfoEntity? {
        // Uses the remote bucket lookup. getMeetingByUid uses getBucketInfo instead, and both give
        // null when STSLogic returns null.
        val bucketInfo = STSLogic.getInstance().getRemoteBucketInfo(meetingId, imContext)
        return bucketInfo?.toRecord()
    }

    override suspend fun findUsers(localIds: List<String>): List<UploadSettings> {
        return DatabaseProvider.get(imContext).fileTransferDao().queryDownloadingLargeFiles(localIds)
            ?.map { it.toRecord() }?.toMutableList() ?: arrayListOf()
    }

    override suspend fun updateStatus(id: String, status: Int) {
        DatabaseProvider.get(imContext).fileTransferDao().updateFileProgressDownloadFailed(id, status)
    }

    override suspend fun queryUsers(page: Int, size: Int): List<UploadSettings> {
        return DatabaseProvider.get(imContext).fileTransferDao().queryWaitFiles(page, size)?.map { it.toRecord() }?.toMutableList() ?: arrayListOf()
    }

    override suspend fun getUser(userId: String): UploadSettings? {
        return DatabaseProvider.get(imContext).fileTransferDao().queryFile(userId)?.toRecord()
    }

    override suspend fun getLatestTimestamp(): Long? {
        return DatabaseProvider.get(imContext).fileTransferDao().queryTopFileTime()
    }

    override suspend fun updateJoinTime(id: String, joinTime: Long) {
        DatabaseProvider.get(imContext).fileTransferDao().updateFileTimeByPath(id, joinTime)
    }

    override suspend fun getMeetingByUid(uid: String): BucketInfoEntity? {
        val bucketInfo = STSLogic.getInstance().getBucketInfo(uid, imContext)
        return bucketInfo?.toRecord()
    }

    override suspend fun updateAudioStatus(id: String, status: Int) {
        DatabaseProvider.get(imContext).fileTransferDao().updateFileDownloadRetryCount(status, id)
    }

    override suspend fun findUserByRtcUid(rtcUid: Int, meetingIds: List<String>): UploadSettings? {
        // A null query result is treated like an empty one.
        val users = DatabaseProvider.get(imContext).fileTransferDao().queryFilesByType(rtcUid, meetingIds) ?: arrayListOf()
        if (users.isEmpty()) return null
        // When several rows match, only the first in DAO order is returned.
        return users.first().toRecord()
    }

    override suspend fun deleteUsers(ids: List<String>) {
        DatabaseProvider.get(imContext).fileTransferDao().delete(ids)
    }

    override suspend fun saveEvents(events: List<UiState>) {
        DatabaseProvider.get(imContext).fileTransferDao().updateProgress(events)
    }

    override suspend fun updateInviteState(id: String, state: Int, updateTime: Long) {
        DatabaseProvider.get(imContext).fileTransferDao().updateFileProgressAndTime(id, state, updateTime)
    }

    override suspend fun getCurrentUserId(): String {
        return STSLogic.getInstance().getBucketId(imContext)
    }

    override suspend fun clearTable() {
        // records in status 7 or 8 that are at least three days old are removed
        val readList = DatabaseProvider.get(imContext).fileTransferDao()
            .queryFilesByStatus(listOf(7, 8))
        // Null or empty results end the call before any time arithmetic or delete.
        if (readList.isNullOrEmpty()) return

        val currentTime = System.currentTimeMillis()
        // 3 days is 259,200,000 ms. A row created exactly 259,200,000 ms before now is removed,
        // because the comparison below is >=.
        val threeDaysInMillis = TimeUnit.DAYS.toMillis(3)

        // Age is measured from createTime against the device clock. A createTime later than now
        // gives a negative age, so that row is kept.
        val canDeletes = readList.filter { (currentTime - it.createTime) >= threeDaysInMillis }
        // Ids come from each row's content, and collecting them into a set collapses duplicates
        // before the deletes.
        val ids = canDeletes.map { it.content }.toMutableSet()

        if (ids.isEmpty()) return
        DatabaseProvider.get(imContext).fileTransferDao().delete(ids.toMutableList())
        // The same ids are removed from the download table after the transfer table, so both
        // tables drop the same entries.
        FileDownloadDbManager.deleteByObjectIds(ids.toMutableList(), imContext)
    }

    override suspend fun updateVideoStatus(id: String, status: Int) {
        DatabaseProvider.get(imContext).fileTransferDao().updateFileProgressByPath(id, status)
    }

    override suspend fun updateEndReason(id: String, endReason: Int) {
        DatabaseProvider.get(imContext).fileTransferDao().updateFileProgressDownloading(id, endReason)
    }

    override suspend fun updateInterruptReason(operationId: String?, interruptReason: Int) {
        // Same lookup as deleteMeeting, but the caller's interruptReason is written as the status
        // instead of the Success code.
        val tmp = FileDownloadDbManager.getFileDownloadsByObjectIds(listOf(operationId ?: ""), imContext)

        if (tmp.isEmpty()) return
        val killedList = tmp.map { request ->
            request.label
        }.toMutableList()

        FileDownloadDbManager.updateStatus(killedList, interruptReason, imContext)
        imContext.eventBus.post(IdListEvent.create(killedList))
    }

    override suspend fun getPendingIds(operationIds: List<String>): List<String> {
        return DatabaseProvider.get(imContext).fileTransferDao().queryFilesByWait(operationIds) ?: arrayListOf()
    }

    override suspend fun filterExistingIds(startDates: List<String>): List<String> {
        return DatabaseProvider.get(imContext).fileTransferDao().queryFilesByFailed(startDates) ?: arrayListOf()
    }

    override suspend fun getLastSyncTime(): Long? {
        return DatabaseProvider.get(imContext).fileTransferDao().queryBottomFileTime()
    }

    override suspend fun checkMeetingUser(userId: String, bucketId: String): Result2<Boolean> {
        // Note the argument order: bucketId is passed first and userId second.
        val result = GetAwsObjectExists.getAwsObjectExists(bucketId, userId, imContext)

        return when (result) {
            is Result2.Success -> {
                val value: GetAwsObjectExistsResponse? = result.value

                // A null response or a null res field is reported as Success(false), not as a
                // failure.
                Result2.Success(value?.res ?: false)
            }

            is Result2.Failure -> {
                Result2.Failure(result.throwable)
            }

            else -> {
                // Any Result2 subtype other than Success or Failure is mapped to a failure
                // carrying ApiException.unknown().
                Result2.Failure(ApiException.unknown())
            }
        }
    }
}
