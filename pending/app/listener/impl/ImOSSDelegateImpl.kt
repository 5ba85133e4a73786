/*
 * Implements MeetingApi by forwarding each call to the message DAO from AppDatabaseManager, to
 * ConversationStore, to STSManager or to the crop and object-exists APIs. DAO-backed methods fetch
 * the DAO again on each call; when the database is null, writes do nothing and reads return 0L,
 * empty lists or null. Two flows touch both stores: clearAll resets message rows and copies their
 * new state into conversations, and clearTable deletes the same uids from the DAO and from
 * ConversationStore.
 */
package app.listener.impl

import app.api.CropApi
import app.api.GetAwsObjectExistsApi
import app.audio.FileTransferUtils
import app.chat.store.ConversationStore
import app.database.AppDatabaseManager
import app.entity.ConversationInfo
import app.entity.UserSettings
import app.network.ApiException
import app.result.Result2
import app.status.ProgressState
import app.upload2.BucketInfoEntity
import app.upload2.UploadSettings
import chat.state.UiState
import com.im.bbchat.api.CropRequest
import com.im.bbchat.event.BusinessEvent
import com.im.bbchat.manager.STSManager
import meeting.api.MeetingApi

/**
 * Holds no state of its own, so every call reads the current database and store singletons.
 */
class ImOSSDelegateImpl : MeetingApi {
    /**
     * Packs the three arguments into a CropRequest and returns CropApi's Result2 as is, failures
     * included.
     */
    override suspend fun fetchRtcToken(rtcToken: String, scene: String, num: Int): Result2<Any> {
        val rs = CropRequest(rtcToken, scene, num)
        val res = CropApi.crop(rs)
        return res
    }

    /**
     * Deletes only from ConversationStore; message rows in the DAO are left in place.
     */
    override suspend fun removeUsers(uids: List<String>) {
        ConversationStore.instance.deleteByIds(uids)
    }

    override suspend fun clearAll() {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        val all = dao?.findAll()
        // Stops early when the DAO is missing or has no rows, so ConversationStore is not touched.
        if (all.isNullOrEmpty()) return
        // Each record goes back to the Wait state, offset by the code split from its type
        val ids = all.map { 
            // Only the second element of the pair from splitStatusCode is used; for example, if it
            // is 2, count becomes the Wait code plus 2.
            val code = FileTransferUtils.splitStatusCode(it.type).second
            UiState().apply { title = it.title; count = ProgressState.Wait.code + code }
        }.toMutableList()
        val dao2 = AppDatabaseManager.instance.database?.getMessageDao()
        // Writes the rebuilt UiState rows back through the DAO before the conversations are
        // updated, so both stores end up with the same count values.
        dao2?.insertAll(ids)

        val confIds = ids.map { it.title }.toMutableList()
        val conferences = ConversationStore.instance.loadByIds(confIds)
        // associateBy keeps the last entry when two rows share a title, so that entry's count
        // wins.
        val confMap = ids.associateBy { it.title }

        val b = conferences.map { conf ->
            val state = confMap[conf.title]
            UserSettings().apply {
                theme = conf.theme
                language = conf.language
                title = conf.title
                // A conversation with no matching title in confMap falls back to the plain Wait
                // code, without the offset from the type.
                displayMode = state?.count ?: ProgressState.Wait.code
            }
        }.toMutableList()
        ConversationStore.instance.updateAll(b)
    }

    override suspend fun deleteMeeting(id: String?) {
        // A null id is replaced by an empty string, so the lookup still runs and usually returns
        // nothing.
        val conversation = ConversationStore.instance.loadByIds(listOf(id ?: ""))
        if (conversation.isEmpty()) return
        // The ids passed on are each conversation's theme, not its title.
        val ids = conversation.map { 
            it.theme
        }.toMutableList()
        ConversationStore.instance.setStatusByIds(ids, ProgressState.Success.code)
        // The event is posted only after the status write, and it carries the same id list.
        BusinessEvent.post(ids)
    }

    override suspend fun insertUser(user: UploadSettings?): Long {
        // A null user gives 0L without a database call; 0L is also returned when the database is
        // missing, so callers cannot tell these cases apart.
        if (user == null) return 0L
        // Fields are copied across under different names, for example fileSize into theme and
        // timeout into language.
        val bucket = ConversationInfo().apply {
            this.fontSize = user.chunkSize
            this.visible = user.version
            this.unread = user.width
            this.content = user.sourceFile
            this.theme = user.fileSize
            this.title = user.title
            this.language = user.timeout
            this.top = user.duration
            this.muted = user.code
        }
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        val id = dao?.insertApply(bucket) ?: 0L
        return id
    }

    override suspend fun filterExistingIds(ids: List<String>): List<String> {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        // A missing database gives an empty list, so no id counts as existing.
        val res = dao?.findIdsIn(ids) ?: ArrayList()
        return res
    }

    override suspend fun getUsersByStatus(status: Int): List<UploadSettings> {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        val recent = dao?.findRecent(status) ?: ArrayList()
        return recent.map { it.toEntity() }.toMutableList()
    }

    override suspend fun getUsersByIds(ids: List<String>): List<UploadSettings> {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        val list = dao?.findByIdsList(ids) ?: ArrayList()
        return list.map { it.toEntity() }.toMutableList()
    }

    override suspend fun getRemoteBucketInfo(conversationId: String): BucketInfoEntity? {
        val ch = STSManager.getInstance().getRemoteBucketInfo(conversationId)
        val entity = ch?.toEntity()
        return entity
    }

    override suspend fun findUsers(ids: List<String>): List<UploadSettings> {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        val byIdList = dao?.findByIdList(ids) ?: ArrayList()
        return byIdList.map { it.toEntity() }.toMutableList()
    }

    override suspend fun updateStatus(userId: String, status: Int) {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        dao?.setStatusById(userId, status)
    }

    override suspend fun queryUsers(offset: Int, limit: Int): List<UploadSettings> {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        val queryPage = dao?.queryPage(offset, limit) ?: ArrayList()
        // Unlike the other readers, rows here are converted with toRecord instead of toEntity.
        return queryPage.map { it.toRecord() }.toMutableList()
    }

    override suspend fun getUser(rtcUid: String): UploadSettings? {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        val short = dao?.findById(rtcUid)?.toEntity()
        return short
    }

    override suspend fun getLatestTimestamp(): Long? {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        // Null when the database is missing or the DAO finds no time.
        val maxApplyTime = dao?.getLatestApplyTime()
        return maxApplyTime
    }

    override suspend fun updateJoinTime(uid: String, timestamp: Long) {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        dao?.updateTime(uid, timestamp)
    }

    override suspend fun syncBucketInfo(uid: String): BucketInfoEntity? {
        val b = STSManager.getInstance().getBucketInfo(uid)
        val entity = b?.toEntity()
        return entity
    }

    override suspend fun updateAudioStatus(uid: String, status: Int) {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        // updateStatusOf takes the status first and the uid second, the reverse of this method's
        // parameters.
        dao?.updateStatusOf(status, uid)
    }

    override suspend fun findUserByRtcUid(status: Int, rtcUids: List<String>): UploadSettings? {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        // The result is the first row in whatever order findByStatusAndIds returns; any further
        // matches are ignored.
        val filter = dao?.findByStatusAndIds(status, rtcUids) ?: ArrayList()
        if (filter.isEmpty()) return null
        val message = filter.first().toEntity()
        return message
    }

    override suspend fun deleteUsers(rtcUids: List<String>) {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        dao?.deleteByIds(rtcUids)
    }

    override suspend fun saveEvents(events: List<UiState>) {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        dao?.insertAll(events)
    }

    override suspend fun updateInviteState(uid: String, status: Int, validityTime: Long) {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        dao?.updateStatusAndTime(uid, status, validityTime)
    }

    override suspend fun getCurrentUserId(): String? {
        val id = STSManager.getInstance().getBucketId()
        return id
    }

    override suspend fun clearTable() {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        // Only the messages returned for the ids 7 and 8 are candidates for removal.
        val messages = dao?.findMessagesByIds(listOf(7, 8))
        if (messages.isNullOrEmpty()) return

        // 3 天阈值
        val now = System.currentTimeMillis()
        val threeDaysMs = java.util.concurrent.TimeUnit.DAYS.toMillis(3)

        // 找出需要清理的记录
        val toDelete = messages.filter { now - it.createTime >= threeDaysMs }
        // Each message's content is used as the uid, and the set drops duplicates. For example, a
        // message created four days ago is kept in toDelete, while one created two days ago is
        // not.
        val uids = toDelete.map { it.content }.toSet()
        if (uids.isEmpty()) return

        // 同步清 Room
        val dao2 = AppDatabaseManager.instance.database?.getMessageDao()
        dao2?.deleteByIds(uids.toMutableList())
        // The same uid set is removed from ConversationStore, even when the DAO was null and
        // nothing was deleted there.
        ConversationStore.instance.deleteByIds(uids.toMutableList())
    }

    override suspend fun updateVideoStatus(uid: String, status: Int) {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        // Uses the same DAO call as updateStatus, so video and general status share one column.
        dao?.setStatusById(uid, status)
    }

    override suspend fun updateEndReason(uid: String, status: Int) {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        // The status value is written through setReadFlag.
        dao?.setReadFlag(uid, status)
    }

    /**
     * Follows the same steps as deleteMeeting, but stores the caller's reason instead of the
     * Success code.
     */
    override suspend fun updateInterruptReason(id: String?, reason: Int) {
        val conversation = ConversationStore.instance.loadByIds(listOf(id ?: ""))
        if (conversation.isEmpty()) return
        val ids = conversation.map { 
            it.theme
        }.toMutableList()
        ConversationStore.instance.setStatusByIds(ids, reason)
        BusinessEvent.post(ids)
    }

    override suspend fun getExistingIds(ids: List<String>): List<String> {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        val res = dao?.findExistingIds(ids) ?: ArrayList()
        return res
    }

    override suspend fun getPendingIds(ids: List<String>): List<String> {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        val missingIds = dao?.findMissingIds(ids) ?: ArrayList()
        return missingIds
    }

    override suspend fun getLastSyncTime(): Long? {
        val dao = AppDatabaseManager.instance.database?.getMessageDao()
        val maxTime = dao?.getMaxApplyTime()
        return maxTime
    }

    override suspend fun awsFileIsExist(uid: String, extra: String): Result2<Boolean> {
        // The object-exists API takes extra first and uid second.
        val result = GetAwsObjectExistsApi.execute(extra, uid)
        val final = when (result) {
            is Result2.Success -> {
                val api = result.value
                // A null value or a null res both become false, so only a true res gives
                // Success(true).
                val res = api?.res ?: false
                Result2.Success(res)
            }
            is Result2.Failure -> {
                // The original failure is dropped and replaced with a new ApiException, and any
                // other Result2 subtype is treated the same way.
                val error = ApiException.create()
                Result2.Failure(error)
            }
            else -> {
                val error = ApiException.create()
                Result2.Failure(error)
            }
        }
        return final
    }
}
