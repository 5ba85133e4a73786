package database

import app.chat.res.IMSdk
import app.im.dao.ApiRetryDao
import app.im.dao.BucketDao
import app.im.dao.BurnMessageDao
import app.im.dao.ConversationCipherDao
import app.im.dao.ConversationDao
import app.im.dao.DraftMessageDao
import app.im.dao.FileDownloadDao
import app.im.dao.FileTransferDao
import app.im.dao.GroupMemberDao
import app.im.dao.GroupSequenceDao
import app.im.dao.IMMessageDaoQueue
import app.im.dao.MessageBrowseDbDao
import app.im.dao.TemplateDao
import app.im.dao.UserDao
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.dao.IMGlobalSearchDao
import coroutine.task.DBQueue
import java.util.concurrent.ConcurrentHashMap

/**
 * The per-user IM databases of the signed-in users. Callers find one by the user's id, by its
 * queue or by the user's ImContext; each hands out the DAOs that run on that user's queue.
 */
object DatabaseProvider {
    private val databases = ConcurrentHashMap<String, UserDatabase>()

    /** Called when a user's IM context is set up, so the user's database can be found by id. */
    @JvmStatic
    fun register(context: IMSdk.ImContext) {
        databases[context.userId] = UserDatabase(context.dbQueue)
    }

    @JvmStatic
    fun get(key: Any?): UserDatabase = when (key) {
        is IMSdk.ImContext -> get(key.userId)
        is IMSdk -> get(key.imContext)
        is DBQueue<*> -> databases.values.firstOrNull { it.queue === key }
            ?: throw IllegalStateException("no IM database runs on this queue")
        else -> databases[key?.toString() ?: ""]
            ?: throw IllegalStateException("no IM database is open for user $key")
    }
}

/** The DAOs of one user's IM database, all running on its queue. */
class UserDatabase(val queue: DBQueue<InnerIMDataBase>) {
    private val conversations = ConversationDao(queue)
    private val messages = IMMessageDaoQueue(queue)
    private val groupMembers = GroupMemberDao(queue)
    private val users = UserDao(queue)
    private val drafts = DraftMessageDao(queue)
    private val burnMessages = BurnMessageDao(queue)
    private val fileTransfers = FileTransferDao(queue)
    private val fileDownloads = FileDownloadDao(queue)
    private val groupSequences = GroupSequenceDao(queue)
    private val apiRetries = ApiRetryDao(queue)
    private val templates = TemplateDao(queue)
    private val conversationCiphers = ConversationCipherDao(queue)
    private val buckets = BucketDao(queue)
    private val messageBrowses = MessageBrowseDbDao(queue)
    val globalSearchQuery = IMGlobalSearchDao(queue)

    fun conversationDao() = conversations

    fun messageDao() = messages

    fun groupMemberDao() = groupMembers

    fun userDao() = users

    fun draftMessageDao() = drafts

    fun burnMessageDao() = burnMessages

    fun fileTransferDao() = fileTransfers

    fun fileDownloadDao() = fileDownloads

    fun groupSequenceDao() = groupSequences

    fun apiRetryDao() = apiRetries

    fun templateDao() = templates

    fun conversationCipherDao() = conversationCiphers

    fun bucketDao() = buckets

    fun messageBrowseDao() = messageBrowses
}
