/*
 * Builds local rows for outgoing chat messages, stores them, updates the conversation, posts
 * read-receipt and chat-id events and hands each row to SendMessage.send. Text-like sends
 * (forward, copy, location) go through sendMessage, createMessageEntityNotify and then
 * sendExistMessage. Media sends go sendImageMessage, sendMediaMessage, sendOssMsg: a Sending row
 * is stored first, one fetchFile per object id completes a CompletableDeferred through
 * OssUploadCallback, and once all complete the returned values become the content's bucketIds
 * before the row is sent. A failed upload round enters retryMessage, which counts attempts per mid
 * in the map shared by the single instance and re-runs sendOssMsg.
 */
package im.message

import android.util.Log
import bn.MessageSourceProvider
import app.callback.ResultCallback
import com.im.sdk.api.SendMessageResponse
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.IMLocationMessageContent
import com.im.sdk.logic.content.IMMediaMessageContent
import com.im.sdk.logic.content.IMVideoMediaMessageContent
import com.im.sdk.logic.info.IMMessageExtra
import database.DatabaseProvider
import app.im.toJsonObject
import cache.ChatSetReader
import cache.getShareUserId
import app.message.MessageCode
import app.message.MessageStatus
import app.result.Result2
import chat2.ChatIdsEvent
import chat2.ReadReceiptEvent
import app.download.UploadProgressManager
import app.network.ApiException
import app.network.ErrorCode
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.CancellationException
import im.ids.MessageIdNormalizer
import im.ids.MessageReadUtils
import im.command.helper.EntityConverter
import app.group2.Message2
import app.chat.res.IMSdk
import app.im.api.SendMessage
import security.crypto.MessageEncryptor
import java.util.ArrayList
import java.io.File
import app.media2.MediaFile
import app.media2.SelectImage
import com.blankj.utilcode.util.FileUtils
import com.im.bbchat.manager.STSManager
import com.im.sdk.logic.content.IMImageMediaMessageContent
import java.util.concurrent.ConcurrentHashMap

/**
 * Only reachable through getInstance, so every caller shares one retryTimes map.
 */
class IMMessageSendManager private constructor() {

    /**
     * Maps a mid to how many re-uploads it has had; a concurrent map because sendOssMsg and
     * retryMessage read and write it from suspend code.
     */
    private val retryTimes = ConcurrentHashMap<String, Int>()

    /**
     * With the count starting at 0, a mid is re-uploaded at most three times: failures one to
     * three move the count 0→1, 1→2, 2→3 and re-run sendOssMsg, and the fourth failure finds 3 and
     * stops.
     */
    private  val maxRetryTimes = 3

    companion object {
        /**
         * Volatile so a thread that skips the lock still sees a fully built instance.
         */
        @Volatile
        private var instance: IMMessageSendManager? = null

        /**
         * 获取IMMessageSendManager单例实例
         */
        suspend fun getInstance(): IMMessageSendManager {
            // Double-checked locking: the fast path reads without locking, and the second null
            // check inside synchronized keeps two racing callers from building two instances.
            return instance ?: synchronized(this) {
                instance ?: IMMessageSendManager().also { instance = it }
            }
        }
    }

    /**
     * 执行重发消息的核心逻辑
     */
    private suspend fun retryMessage(
        mid: String,
        objectIds: List<String>,
        entity: Message2,
        imSdk: IMSdk,
        isCheckCard: Boolean,
        encryptor: MessageEncryptor?
    ) {
        Log.w("IMMessageSendManager", "retryMessage: start mid = $mid")
        // The count is per mid and lives only in memory. It starts at 0 when absent and is cleared
        // once every upload of a round succeeds or once the limit is reached.
        val times = retryTimes[mid] ?: 0
        Log.w("IMMessageSendManager", "retryMessage: retryTimes = $times mid = $mid")
        // 超过最大重试次数：调用重试逻辑并清理记录
        if (times >= maxRetryTimes) {
            // At the limit, the SDK's retryLogic.checkMessageTimeout2 is called and the count is
            // cleared, so a later send of the same mid starts from zero.
            val retryLogic = imSdk.retryLogic
            retryLogic.checkMessageTimeout2()

            // 清理内存中的重试次数记录
            removeRetryTimes(mid)
            return
        }

        // 未超最大次数：重试+1，重新上传并发送
        retryTimes[mid] = times + 1
        // sendOssMsg calls back into retryMessage on its own failure, so this loop ends only when
        // a round succeeds and clears the count, or the count reaches maxRetryTimes; its result is
        // dropped here.
        sendOssMsg(mid, objectIds, entity, imSdk, isCheckCard, encryptor)
    }

   /*** 清理重发次数记录 */
    fun removeRetryTimes(mid: String) {
        // Removes at most one entry, as keys are unique; an unknown mid leaves the map unchanged.
        retryTimes.entries.removeIf { entry ->
            entry.key == mid
        }
    }

    /**
     * 插入失败消息并发送通知
     */
     suspend fun createFailMessageEntityNotify(
        m: Message2,
        mid: String,
        amid: String,
        msgId: String,
        aMsgId: String,
        context: IMSdk.ImContext
    ): IMMessageEntity {
        // Same steps as createMessageEntityNotify, but the row is stored in the Send_Failure state
        // and no search index is written.
        val userid = context.getShareUserId()
        // 类型转换
        val entity = EntityConverter.getInstance().toEntity(m)

        // 构建消息基础信息
        val key = ChatSetReader.getAccessKey(context)
        // A blank msgId gets a fresh id built from the user id and the access key.
        val midIn = if (msgId.isBlank()) {
            MessageIdNormalizer.normalizeMessageId(userid, key)
        } else msgId

        entity.status = MessageStatus.Send_Failure.code // 状态：发送失败
        entity.sender = userid // 发送者
        entity.mid = midIn // 原始消息ID
        entity.amid = aMsgId // 对方消息ID（由上层传入）
        entity.chatId = mid
        entity.aChatId = amid

        // extra 设置 from=2（本地发送）
        if (m.extra != null) {
            // Mutates the caller's extra object in place, so m also carries the new from value
            // afterwards.
            m.extra?.from = 2
            entity.extra = m.extra?.toJsonObject().toString()
        } else {
            // 如果 m.extra 为 null，创建新的 IMMessageExtra
            val newExtra = IMMessageExtra()
            newExtra.from = 2  // 本地发送
            entity.extra = newExtra.toJsonObject().toString()
        }

        // Falls back to the content's type when m.type is 0; with no content as well, the type is
        // null.
        entity.type = if (m.type != 0) m.type else m.content?.getMessageContentType()
        entity.crateTime = System.currentTimeMillis()  // 创建时间

        entity.sendTime = System.currentTimeMillis()  // 发送时间

        entity.readStatus = 1  // 已读状态
        entity.isLocalSend = true  // 标记为本地发送
        entity.isBrowse = 1 // 浏览标记

        val dao = IMMessageManager.getInstance()

        val insertedId = dao.insert(entity, context)
        // An insert id of 0 is taken as not stored: the entity comes back without a conversation
        // update or events.
        if (insertedId == 0L) {
            return entity
        } else {
            entity.id = insertedId  // 数据库自增ID回写
        }

        // 插入/更新会话
        ConversationApiManager.insertOrUpdateConversation(entity, context)

        // Events go out only after the row and the conversation are written; the receipt covers
        // just this one mid.
        context.eventBus.post(
            ReadReceiptEvent.create(
                mutableSetOf(midIn),
                mid,
                false
            )
        )
        context.eventBus.post(ChatIdsEvent.create(mutableSetOf(mid)))

        return entity

    }

    /**
     * Like createFailMessageEntityNotify, but the row is stored as Sent, with a fixed sender and
     * the constant type 18; extra, isLocalSend and isBrowse stay as toEntity set them.
     */
    suspend fun createFileFailMessageEntityNotify(
        m: Message2,
        mid: String,
        amid: String,
        msgId: String,
        aMsgId: String,
        context: IMSdk.ImContext
    ): IMMessageEntity {
        val userid = context.getShareUserId()
        // 类型转换
        val entity = EntityConverter.getInstance().toEntity(m)

        // 构建消息基础信息
        val key = ChatSetReader.getAccessKey(context)
        val midIn = if (msgId.isBlank()) {
            MessageIdNormalizer.normalizeMessageId(userid, key)
        } else msgId

        entity.status = MessageStatus.Sent.code
        entity.sender = "33b1hvbe9lxf"
        entity.mid = midIn // 原始消息ID
        entity.amid = aMsgId // 对方消息ID（由上层传入）
        entity.chatId = mid
        entity.aChatId = amid
        entity.type = 18
        entity.crateTime = System.currentTimeMillis()
        entity.sendTime = System.currentTimeMillis()  // 发送时间
        entity.readStatus = 1  // 已读状态


        val dao = IMMessageManager.getInstance()

        // Same rule as in createFailMessageEntityNotify: an insert id of 0 skips the conversation
        // update and both events.
        val insertedId = dao.insert(entity, context)
        if (insertedId == 0L) {
            return entity
        } else {
            entity.id = insertedId  // 数据库自增ID回写
        }

        // 插入/更新会话
        ConversationApiManager.insertOrUpdateConversation(entity, context)

        context.eventBus.post(
            ReadReceiptEvent.create(
                mutableSetOf(midIn),
                mid,
                false
            )
        )
        context.eventBus.post(ChatIdsEvent.create(mutableSetOf(mid)))

        return entity

    }


    /**
     * Builds a Sending row; with saveDb false it is returned unstored, otherwise it is inserted
     * and the returned id is written back even when it is 0. No events are posted and no
     * conversation is touched.
     */
    suspend fun createMessageEntity(
        m: Message2,
        mid: String,
        amid: String,
        msgId: String = "",
        aMsgId: String = "",
        isConfidential: Boolean = false,
        context: IMSdk.ImContext,
        saveDb: Boolean = true
    ): IMMessageEntity {
        val userid = context.getShareUserId()

        // 类型转换
        val entity = EntityConverter.getInstance().toEntity(m)
        var midIn = msgId
        // 构建消息基础信息
        if (midIn.isBlank()) {
            val key = ChatSetReader.getAccessKey(context)
            // Here a blank msgId is derived from aMsgId and the access key rather than from the
            // user id.
            midIn  = MessageIdNormalizer.normalizeMessageId(aMsgId, key)
        }

        entity.status = MessageStatus.Sending.code // 状态：发送中
        entity.sender = userid // 发送者
        entity.mid = midIn
        entity.amid = aMsgId // 对方消息ID（由上层传入）
        entity.chatId = mid
        entity.aChatId = amid

        // extra 设置 from=2（本地发送）
        val neededExtra =  m.extra ?: IMMessageExtra()
        neededExtra.from = 2  // 确保 from=2（本地发送）
        entity.extra = neededExtra.toJsonObject().toString()

        // 焚毁时长字段赋值
        val conversationDao = DatabaseProvider.get(context).conversationDao()
        // -1 stands for a conversation with no burn duration; extra is serialized a second time so
        // the stored JSON has both from and burnDuration.
        val burnDuration = conversationDao.queryBurnDuration(mid)?:-1L
        neededExtra.burnDuration  = burnDuration
        entity.extra = neededExtra.toJsonObject().toString()
        // 消息类型赋值
        // 消息类型计算逻辑：自身消息类型 或 内容类型 + 机密消息标识
        var msgType = if (m.type != 0) m.type else m.content?.getMessageContentType()?:0
        // 若为机密消息，给消息类型添加机密标识
        if (isConfidential) {
            // The confidential flag is applied first, so the burn check below tests the already
            // flagged type.
            msgType = MessageCode.instance.withTypeFlag1(msgType)
        }
        // 给消息类型添加焚烧标识
        if (burnDuration!= -1L&&!MessageCode.instance.secondaryTypes.contains(msgType)) {
            // Example: a conversation without a burn duration gives -1, so the type keeps only its
            // base value and any confidential flag; with a duration set, the burn flag is added
            // unless the type is in secondaryTypes.
            msgType = MessageCode.instance.withTypeFlag2(msgType)
        }
        entity.type = msgType

        // Each timestamp comes from its own currentTimeMillis call, so the three can differ by a
        // millisecond.
        entity.localSendTime = System.currentTimeMillis()
        entity.crateTime = System.currentTimeMillis()  // 创建时间

        entity.sendTime = System.currentTimeMillis()  // 发送时间

        entity.readStatus = 1  // 已读状态
        entity.isLocalSend = true  // 标记为本地发送
        entity.isBrowse = 1 // 浏览标记


        if (!saveDb) {
            return entity
        }

        val dao = IMMessageManager.getInstance()
        val insertedId = dao.insert(entity, context)
        entity.id = insertedId  // 数据库自增ID回写

        return entity

    }


    /**
     * Same row building as createMessageEntity, plus optional time overrides; a stored row is also
     * written to the search index and the conversation, and the two events are posted.
     */
    suspend fun createMessageEntityNotify(
        m: Message2,
        mid: String,
        amid: String,
        msgId: String,
        aMsgId: String,
        isConfidential: Boolean = false,
        context: IMSdk.ImContext,
        crateTimeIn: Long? = null,
        localSendTimeIn: Long? = null,
        sendTimeIn: Long? = null,

    ): IMMessageEntity {
        val userid = context.getShareUserId()
        // 类型转换
        val entity = EntityConverter.getInstance().toEntity(m)

        // 构建消息基础信息
        var midIn = msgId
        // The access key is read even when msgId is given; it is only used for a blank one.
        val key = ChatSetReader.getAccessKey(context)
        if (midIn.isBlank()) {
            // A blank msgId is built from the user id, as in createFailMessageEntityNotify.
            midIn = MessageIdNormalizer.normalizeMessageId(userid, key)
        }

        entity.status = MessageStatus.Sending.code // 状态：发送中
        entity.sender = userid // 发送者
        entity.mid = midIn
        entity.amid = aMsgId // 对方消息ID（由上层传入）
        entity.chatId = mid
        entity.aChatId = amid

        // extra 设置 from=2（本地发送）
        val neededExtra =  m.extra ?: IMMessageExtra()
        neededExtra.from = 2  // 确保 from=2（本地发送）
        entity.extra = neededExtra.toJsonObject().toString()

        val conversationDao = DatabaseProvider.get(context).conversationDao()


        val burnDuration = conversationDao.queryBurnDuration(mid)?:-1L
        neededExtra.burnDuration  = burnDuration
        entity.extra = neededExtra.toJsonObject().toString()

        // 消息类型赋值
        // 消息类型计算逻辑：自身消息类型 或 内容类型 + 机密消息标识
        var msgType = if (m.type != 0) m.type else m.content?.getMessageContentType()?:0

        // 若为机密消息，给消息类型添加机密标识
        if (isConfidential) {
            msgType = MessageCode.instance.withTypeFlag1(msgType)
        }
        // 给消息类型添加焚烧标识
        if (burnDuration!= -1L&&!MessageCode.instance.secondaryTypes.contains(msgType)) {
            msgType = MessageCode.instance.withTypeFlag2(msgType)
        }
        entity.type = msgType




        // Each given time is kept as is; null falls back to the current time.
        entity.localSendTime = localSendTimeIn ?: System.currentTimeMillis()
        entity.crateTime= crateTimeIn ?: System.currentTimeMillis()

        entity.sendTime = sendTimeIn ?: System.currentTimeMillis()  // 发送时间

        entity.readStatus = 1  // 已读状态
        entity.isLocalSend = true  // 标记为本地发送
        entity.isBrowse = 1 // 浏览标记

        val dao = IMMessageManager.getInstance()

        val insertedId = dao.insert(entity, context)
        // An insert id of 0 returns the entity unindexed, with no conversation update and no
        // events.
        if (insertedId == 0L) {
            return entity
        } else {
            entity.id = insertedId  // 数据库自增ID回写
        }

        // the sent text goes into the search index, as received ones do
        FtsDataMigrationLogic.writeMessages(listOf(entity), context)

        // 插入/更新会话
        ConversationApiManager.insertOrUpdateConversation(entity, context)

        context.eventBus.post(
            ReadReceiptEvent.create(
                mutableSetOf(midIn),
                mid,
                false
            )
        )
        context.eventBus.post(ChatIdsEvent.create(mutableSetOf(mid)))

        return entity

    }


    /**
     * 直接运行发送已存在的数据库消息
     */
   suspend fun sendExistMessage(
        entity: IMMessageEntity,
        isNotShowLoading:Boolean= true,
        im: IMSdk,
        isCheckCard:Boolean= false,
        encryptor: MessageEncryptor?= null
    ): Result2<SendMessageResponse> {
        // Returns SendMessage.send's result unchanged; the row must already exist, as the create
        // methods above ensure.
        return SendMessage.send(entity,im,isCheckCard,encryptor )
    }

    /**
     * 转发
     */
    suspend fun sendForwardMessage(
        chatId: String,
        aChatId: String,
        messageIdFrom: String,
        im: IMSdk
    ): Result2<Any> {
        val messageDao = IMMessageManager.getInstance()
        // A lookup that finds nothing is recognised by an empty mid on the returned message.
        val messageFrom = messageDao.queryMessageByMid(messageIdFrom, im.imContext)
        if (messageFrom.mid.isEmpty()) {
            // 原始消息ID为空时返回错误响应
            val errorResponse = ApiException(
                ErrorCode.ERROR_MESSAGE_NULL.code,
                aChatId
            )
           // The error carries the ERROR_MESSAGE_NULL code with aChatId as its second value.
           return Result2.Failure(errorResponse)
        }
        // A source message still in the Sending state is not forwarded and yields the shared
        // network failure.
        if (messageFrom.status == MessageStatus.Sending) {
           return Result2.Failure(ApiException.networkExceptionTypes)
        }


        return sendCopiedMessage(messageFrom, chatId, aChatId,im)
    }

    suspend fun sendCopiedMessage(messageFrom: Message2, chatId: String, aChatId: String, im: IMSdk): Result2<Any> {
        // The value is the access key; both ids below are built from it.
        val userid = ChatSetReader.getAccessKey(im.imContext)
        val msgId = MessageReadUtils.buildChatId(chatId, userid)
        val aid = Message2.createEmpty()
        val aMsgId = MessageIdNormalizer.normalizeMessageId(aChatId, userid)
        aid.content = messageFrom.content
        aid.amid = aChatId
        aid.aChatId = chatId

        // 原消息的 extra 标记为转发来源
        messageFrom.extra = IMMessageExtra().apply {
            act = 1
            op = MessageSourceProvider.get()
            ids = mutableListOf(messageFrom.mid)
        }

        if (messageFrom.extra != null) {
            aid.extra = messageFrom.extra
        }

        // msgId fills sendMessage's chatId slot; no card check, loading flag off and no encryptor.
        return sendMessage(aid, msgId, aMsgId, im,false, false,
            null)
    }

    /**
     * Stores m (its app chat id and app message id set) as a message of the IM chat chatId being
     * sent, with the IM message id aMsgId or a new one, then sends it.
     */
    suspend fun sendMessage(
        m: Message2,
        chatId: String,
        aMsgId: String?,
        im: IMSdk,
        isCheckCard: Boolean,
        isNotShowLoading: Boolean,
        encryptor: MessageEncryptor?
    ): Result2<SendMessageResponse> {
        // isCheckCard also fills the isConfidential slot, so a card-checked send gets the
        // confidential type flag; imContext!! throws when the SDK has no context.
        val entity = createMessageEntityNotify(m, chatId, m.aChatId, aMsgId ?: "", m.amid, isCheckCard, im.imContext!!)
        return sendExistMessage(entity, isNotShowLoading, im, isCheckCard, encryptor)
    }

    /**
     * 发送位置消息
     */
    suspend fun sendLocationMessage(
        chatId: String,
        chatAId: String,
        address: String,
        posDesc: String,
        latitude: String,
        longitude: String,
        zoom: Float?,
        im: IMSdk
    ) {
        // The access key, from which both the chat id and the message id are derived.
        val userid =  ChatSetReader.getAccessKey(im.imContext)
        val msgId = MessageReadUtils.buildChatId(chatId, userid)
        val m = Message2.createEmpty()
        // chatAId serves as the message's amid; its normalized form becomes the message id below.
        val aMsgId = chatAId
        m.amid = aMsgId
        m.aChatId = chatId

        // Location values are passed through as strings; zoom may stay null.
        val content = IMLocationMessageContent().apply {
            addr = address
            desc = posDesc
            lat = latitude
            lon = longitude
            this.zoom = zoom
        }
        m.content = content


        // The message id is made from its amid, as the other sends make it (a null one would take the
        // user's own id, which the read receipts are sent under).
        sendMessage(m, msgId, MessageIdNormalizer.normalizeMessageId(aMsgId, userid), im, false,false,
            null)
    }


    /**
     * Sends the image at path (the original when isOrigin is 1) to the app chat aChatId as the
     * message amid: the image is put into the media cache under its object id and uploaded with
     * the message. content is the text sent with the images (none with a single image).
     */
    suspend fun sendImageMessage(
        aChatId: String,
        amid: String,
        path: String,
        content: String,
        isOrigin: Int,
        im: IMSdk
    ): Result2<SendMessageResponse> {
        // Without an oss client, the call fails before any row is stored.
        val oss = im.oss ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val file = File(path)
        val format = FileUtils.getFileExtension(path)
        // select returns null when the image cannot be prepared, which fails the send without
        // storing anything.
        val info = SelectImage(oss).select(MediaFile(path, 0, 0, isOrigin, file.length(), 0, ByteArray(0), format), MediaFile.getDefaultPrefix(), null)
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        // File.length() is 0 for a missing file, so size then reads 0.
        val imageContent = IMImageMediaMessageContent(isOrigin, info.width, info.height, file.length())
        imageContent.objectId = info.text
        imageContent.fileType = info.fileType
        imageContent.transferType = "transfer_type_upload"
        // info.text becomes the object id used to name the upload, as objectId.fileType.
        return sendMediaMessage(aChatId, amid, imageContent, im)
    }

    /**
     * Stores the media content as the message amid of the app chat aChatId and sends it once its
     * files are uploaded: the upload ids are the cached file names (object id and extension), the
     * video's poster after the video; the bucket is the user's storage bucket.
     */
    suspend fun sendMediaMessage(
        aChatId: String,
        amid: String,
        content: IMMediaMessageContent,
        im: IMSdk
    ): Result2<SendMessageResponse> {
        // The access key, used for the chat id and for normalizing amid into the message id.
        val key = ChatSetReader.getAccessKey(im.imContext)
        val bucketId = STSManager.getInstance().getBucketId()
        content.bucketId = bucketId
        // The order matters: sendOssMsg reads result 0 as the main file and result 1 as the
        // poster. Example: objectId a with mp4 and poster b with jpg give the ids a.mp4, b.jpg.
        val objectIds = mutableListOf("${content.objectId}.${content.fileType}")
        if (content is IMVideoMediaMessageContent) {
            content.poster?.let {
                // The poster gets the same bucket as the video before upload.
                it.bucketId = bucketId
                objectIds.add("${it.objectId}.${it.fileType}")
            }
        }
        val m = Message2.createEmpty()
        m.chatId = MessageReadUtils.buildChatId(aChatId, key)
        m.aChatId = aChatId
        m.amid = amid
        m.content = content
        // The mid is normalized from amid and the key, so retries of this message share one
        // retryTimes entry.
        return sendOssMsg(MessageIdNormalizer.normalizeMessageId(amid, key), objectIds, m, im)
    }

    suspend fun sendOssMsg(
        mid: String,
        objectIds:List<String>, // 对象ID列表（单文件为单元素列表，视频为两元素列表）
        entity: Message2,
        imSdk: IMSdk,
        isCheckCard: Boolean=false,
        encryptor: MessageEncryptor?= null,
        crateTimeIn: Long? = null,
        localSendTimeIn: Long? = null,
        sendTimeIn: Long? = null,

    ): Result2<SendMessageResponse> {

        val resContent = entity.content
        val objectIdMap = ConcurrentHashMap<String, String>()
        // 类型校验：必须是媒体消息（单文件/视频）
        if (resContent !is IMMediaMessageContent) {
            return Result2.Failure(ApiException.networkExceptionTypes)
        }
        // The map is keyed by objectId and by the cached file name (objectId and extension), with
        // the current bucketId as the value handed to fetchFile. A missing objectId or poster
        // becomes the key "", and an objectId not in the map is passed "" as well.
        objectIdMap[resContent.objectId?:""] = resContent.bucketId?:""
        objectIdMap["${resContent.objectId}.${resContent.fileType}"] = resContent.bucketId?:""
        // 视频消息需额外处理封面（poster）
        if (resContent is IMVideoMediaMessageContent) {
            objectIdMap[resContent.poster?.objectId?:""] = resContent.poster?.bucketId?:""
            resContent.poster?.let {
                objectIdMap["${it.objectId}.${it.fileType}"] = it.bucketId?:""
            }
        }

        val awaitables = ArrayList<CompletableDeferred<String>>()


        // Saved before the uploads, so the non-video branch can tell whether the result changed
        // bucketId.
        val oldPath = resContent.bucketId?:""

        val chatId =  entity.chatId
        val entityAChatId =  entity.aChatId
        val aChatId =  entity.amid
        val context =  imSdk.imContext!!

        // The Sending row is stored before any upload starts; this also runs again on each retry
        // round.
        val messageEntity = createMessageEntityNotify(entity,  chatId, entityAChatId, mid, aChatId,isCheckCard,
            context, crateTimeIn, localSendTimeIn, sendTimeIn
        )

        // 遍历对象ID，构建上传任务
        objectIds.forEach { objectId ->
             val awaitable = CompletableDeferred<String>()
            awaitables.add(awaitable)
            val oss = imSdk.oss
            // Without an OSS client nothing is uploaded, so the upload counts as failed.
            if (oss == null) {
                awaitable.complete("")
            }
            // The bucket comes from objectIdMap by the cached file name; the callback completes
            // this deferred with the upload's result.
            oss?.fetchFile(objectId, objectIdMap[objectId] ?: "", OssUploadCallback(messageEntity,mid,awaitable,objectId))
        }
        Log.i("IMMessageSendManager", "sendOssMsg start: $awaitables")

        try {

            // awaitAll only returns once every callback has completed its deferred. If getOss() is
            // null, each deferred is completed with "" before, so this counts as a failed upload.
            val results = awaitAll(*awaitables.toTypedArray())
            Log.i("IMMessageSendManager", "sendOssMsg end results: $results")

            // 校验上传结果：任一失败则重试并返回错误
            val resultsIn = results.any { it.isEmpty() }
            if (resultsIn) {
                // The retry chain runs inside this call before the failure is returned to the
                // first caller.
                retryMessage(mid, objectIds, entity, imSdk,isCheckCard, encryptor)
                return Result2.Failure(ApiException.networkExceptionTypes)
            }
            // A fully successful round clears the count so later sends of this mid start from
            // zero.
            removeRetryTimes(mid)
            var contentIn = ""
            // 更新消息内容：视频消息（双值）
            if (resContent is IMVideoMediaMessageContent) {
                // Result 0 is the video and result 1 the poster, following the order set in
                // sendMediaMessage.
                val bigVideoPath = results.getOrNull(0) ?: ""
                val poster = results.getOrNull(1) ?: ""
                // 校验双值非空
                if (bigVideoPath.isEmpty() || poster.isEmpty()) {
                    return Result2.Failure(ApiException.networkExceptionTypes)
                }
                if (resContent.bucketId != bigVideoPath) {
                    resContent.bucketId = bigVideoPath
                }
                // The poster takes the second result unless its bucketId already equals the
                // video's result.
                if (resContent.poster?.bucketId != bigVideoPath) {
                    resContent.poster?.bucketId = poster
                }

                resContent.bucketId= bigVideoPath
                val posterPath = resContent.poster?.posterPath

                // 转换为JSON内容
                 contentIn = resContent.toJsonObject().toString()

            } else {
                // 普通媒体消息：直接更新URL
                val filePath = results.getOrNull(0) ?: ""
                // The single-file case needs one non-empty result; bucketId is replaced only when
                // it differs from the value before upload.
                if (filePath.isEmpty()) {
                    return Result2.Failure(ApiException.networkExceptionTypes)
                }
                if (oldPath != filePath) {
                    resContent.bucketId =filePath
                }

                    // 转换为JSON内容
                 contentIn = resContent.toJsonObject().toString()
            }

            // Only the in-memory row gets the new content here; clearTranslation then receives the
            // mid and the same JSON.
            messageEntity.content = contentIn

            IMMessageManager.getInstance().clearTranslation(mid, contentIn, imSdk.imContext)
            // 调用发送已存在消息接口
           return sendExistMessage(messageEntity, true,imSdk,isCheckCard, encryptor)

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure while awaiting or building content yields the shared network
            // failure and no retry.
            e.printStackTrace()
            // 其他异常均返回网络错误（统一处理）
         return   Result2.Failure(ApiException.networkExceptionTypes)
        }

    }

    /**
     * Turns one upload's callback into the completion of its deferred; complete only takes effect
     * once, so a second callback for the same upload changes nothing.
     */
    inner class OssUploadCallback(
        private val entity: IMMessageEntity,
        private val mid: String,
        private val awaitable: CompletableDeferred<String>,
        private val objectId: String
    ) : ResultCallback<String?> {

        /**
         * Completes with an empty string, which sendOssMsg counts as a failed upload, then drops
         * the object id from UploadProgressManager.
         */
        override fun onError(e: Error) {
            Log.w("IMMessageSendManager", "sendOssMsg onFailed: objectId = $objectId")
            awaitable.complete("")
            e.printStackTrace()
            val result = Unit
            Log.i("IMMessageSendManager", "sendOssMsg result exception: $result")
            UploadProgressManager.getInstance().removeMissing(mutableListOf(objectId))

        }

        /**
         * A null value becomes an empty string, so it counts as failed just like onError.
         */
        override fun onSuccess(t: String?) {
            awaitable.complete(t ?: "")
            Log.w("IMMessageSendManager", "sendOssMsg onSuccess: objectId = $objectId")

        }
    }


}
