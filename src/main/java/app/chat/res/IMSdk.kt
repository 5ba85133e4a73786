package app.chat.res

import android.app.Application
import android.content.Context
import app.audio.AppContextProvider
import app.chat.core.OSS
import app.chat.model.ErrorCode
import app.chat.model.ImUiSetting
import app.common.runOnGlobalIO
import app.im.api.CreateChatApi
import app.im.ImConfig
import app.http.Transport
import com.im.common.net.websocket.WebSocketManager
import im.cipher.StreamClientTimerTask
import java.util.Timer
import java.util.TimerTask
import state.LoginState
import state.NotLoggedIn
import app.result.Result2
import com.im.sdk.api.CreateChatRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.net.NetService
import chat.model.AvatarInfo
import chat.model.ConversationSummary
import chat.model.ConversationInfo
import chat.model.ConversationNameInfo
import chat.model.ShowUserInfo
import chat.model.UserAvatar
import chat.model.UserInfo
import chat.model.UserNameInfo
import com.im.bbchat.manager.IMManager
import com.im.common.db.event.EventCenter
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.view.IMConversationViewModel
import com.im.sdk.view.IMFileMessageResourceView
import com.im.sdk.view.IMMediaMessageResourceView
import com.im.sdk.view.IMVoiceMessageResourceView
import com.im.sdk.db.InnerIMFtsDataBase
import com.tencent.mmkv.MMKV
import coroutine.task.DBQueue
import coroutine.task.DataBaseManager
import database.DatabaseProvider
import im.message.IMMessageManager
import im.result.ConversationAvatar
import im.result.ConversationName
import im.result.UserAvatarResult
import im.result.UserNameResult
import im.cipher.FtsDbQueueProvider
import im.cipher.IMLoginLogic
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import status.ImDelegateEvent

/**
 * The IM SDK client of one application: the signed-in user of the IM session and the
 * conversations preloaded for that user. IMManager holds the instance (imClient).
 */
class IMSdk(val application: Application) {

    private var currentUserId: String = ""
    private var currentUserName: String = ""
    private var preloadedConversations: List<Any> = emptyList()
    private var userContext: ImContext? = null
    private val conversationCounts = MutableSharedFlow<Int>(replay = 1)

    /** The user the IM session runs for; empty while nobody is signed in. */
    val userId: String get() = currentUserId

    /**
     * Emits the number of conversations preloaded for the user each time a user is set, so a
     * screen waiting on it opens once the session is ready.
     */
    val messageStream: Flow<Int> = conversationCounts.asSharedFlow()

    /** The host's settings of the IM views (link rules among them), applied when messages are built; none until set. */
    var uiSetting: ImUiSetting? = null

    /** The object storage client media messages are uploaded and fetched with; set at login. */
    var oss: OSS? = null

    /** The host's delegate the IM side reports errors and the users and chats to show to; none until set. */
    var delegate: ImDelegate? = null

    /** The IM login's state (IMLoginLogic): none until a login starts. */
    private var loginState: LoginState = NotLoggedIn

    fun loginState(): LoginState = loginState

    fun setLoginState(state: LoginState) {
        loginState = state
    }

    /** Whether the user's IM data is set up (IMLoginLogic, after the database upgrade). */
    private var initialized = false

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    /** True while the app is in the background (im.cipher.AppStatusListener); the sync steps then report device status 0. */
    private var inBackground = false

    fun setInBackground(inBackground: Boolean) {
        this.inBackground = inBackground
    }

    fun isUserSessionActive(): Boolean = inBackground

    /** The IM socket server's settings (IMManager.sdkConfig). */
    fun config(): ImConfig = IMManager.getInstance().sdkConfig

    /** The app key (ak) the IM server knows the app by: the business session's (IMManager.connectionClient). */
    fun language(): String = IMManager.getInstance().connectionClient?.session?.space?.ak ?: ""

    /** The auth code the IM login proves the account with: the token of the user's business session. */
    fun platform(): String = IMManager.getInstance().connectionClient?.session?.netFactory?.getService("bc_service_name")?.fetchLog() ?: ""

    /** What follows the user's sync passes (im.cipher.SyncStateListener overrides none of its members). */
    interface SyncListener

    private var syncListener: SyncListener? = null

    fun setSyncListener(listener: SyncListener?) {
        syncListener = listener
    }

    /** The IM socket (IMLoginLogic.initWebSocketConnection): its receivers and channel. */
    private var webSocketManager: WebSocketManager? = null

    fun webSocketManager(): WebSocketManager? = webSocketManager

    fun setWebSocketManager(manager: WebSocketManager?) {
        webSocketManager = manager
    }

    /** The client the IM service's requests go out on (over the IM socket). */
    private var streamClient: Transport? = null

    fun streamClient(): Transport? = streamClient

    fun setStreamClient(client: Transport?) {
        streamClient = client
    }

    /** Runs the connection check (/conn, StreamClientTimerTask) every minute; logout cancels it. */
    private val timer: Timer by lazy { Timer() }

    private val timerTask: TimerTask by lazy { StreamClientTimerTask(this, imContext!!) }

    fun timer(): Timer = timer

    fun timerTask(): TimerTask = timerTask

    /** Told (message amid, link id, matched text) when a chat screen's message extra is to be updated; set by the open chat. */
    var messageExtraListener: ((amid: String, id: String, content: String) -> Unit)? = null
        private set

    fun setMessageExtraListener(listener: (amid: String, id: String, content: String) -> Unit) {
        messageExtraListener = listener
    }

    /** Marks the messages whose sends timed out as failed (once a message's resends run out). */
    val retryLogic: im.message.MessageRetryLogic by lazy { im.message.MessageRetryLogic(this) }

    /** The scope the IM client's own background work (e.g. marking messages browsed) runs on, apart from any screen. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The IM context of the signed-in user, or null while nobody is signed in. */
    val imContext: ImContext? get() = userContext

    fun setImContext(context: ImContext) {
        userContext = context
        DatabaseProvider.register(context)
    }

    /** Signs the user in to the IM side: their database and key-value store open here. */
    fun setUserId(userId: String) {
        currentUserId = userId
        if (userId.isNotEmpty() && userContext?.userId != userId) {
            openUserContext(userId)
            IMManager.getInstance().openMeetingSdk(application, userId)
            // The IM side's sign-in, over the user's business session (its token is the IM login's auth
            // code): the IM socket opens and the user logs in to the IM server over it.
            if (IMManager.getInstance().connectionClient != null) IMLoginLogic.get().let { login ->
                login.initWebSocketConnection(this)
                // The login request goes out on the IM service before the login sets it up for the user (its
                // initWebSocket, which also starts the connection check), so it gets the IM server's address,
                // the socket client, the AES settings and the headers here.
                imContext!!.getService("IM_SERVICE_NAME").setInterceptor(streamClient()).setHost(config().apiHost)
                    .setHeaderProvider(app.chat.model.RequestHeaders(language(), config().deviceId)).setConfig(config().aesConfig)
                scope.launch { login.login(userId, this@IMSdk) }
            }
        }
        conversationCounts.tryEmit(preloadedConversations.size)
    }

    fun setUserName(userName: String) {
        currentUserName = userName
    }

    fun setPreloadedConversations(conversations: List<Any>) {
        preloadedConversations = conversations
    }

    /** A view model of this user's conversation list. */
    fun createConversationViewModel(): IMConversationViewModel = IMConversationViewModel(this)

    /** A conversation list of only the chats [query] finds. */
    fun createConversationModel(query: query.MessageQuery): IMConversationViewModel = IMConversationViewModel(this, query = query)

    /** The files sent in the app chat [chatId], as a list view; none until the IM context is set. */
    fun createFileMessageResourceView(chatId: String, context: Context): IMFileMessageResourceView? =
        imContext?.let { IMFileMessageResourceView.create(context, im.ids.MessageReadUtils.buildChatId(chatId, cache.ChatSetReader.getAccessKey(it)), it, oss, delegate) }

    /** The pictures and videos sent in the app chat [chatId], as a grid view; none until the IM context is set. */
    fun createMediaMessageResourceView(chatId: String, context: Context): IMMediaMessageResourceView? =
        imContext?.let { IMMediaMessageResourceView.create(context, im.ids.MessageReadUtils.buildChatId(chatId, cache.ChatSetReader.getAccessKey(it)), it, oss, delegate) }

    /** The voice messages page (VoiceMessageResourceFragment) of the app chat [chatId], or null with no signed-in user. */
    fun getVoiceMessageResourceView(chatId: String, context: Context): IMVoiceMessageResourceView? =
        imContext?.let { IMVoiceMessageResourceView.create(context, im.ids.MessageReadUtils.buildChatId(chatId, cache.ChatSetReader.getAccessKey(it)), it, oss, delegate) }

    /** Deletes the messages the user sent in the app chat [aChatId], for this user (the delete dialog with no message chosen). */
    fun deleteChatForMe(aChatId: String) = onChat(aChatId) { chatId, context ->
        IMMessageManager.getInstance().deleteMyMessagesByChatId(chatId, oss, context)
    }

    /** Revokes the messages the user sent in the app chat [aChatId], for everyone. */
    fun deleteChatForEveryone(aChatId: String) = onChat(aChatId) { chatId, context ->
        IMMessageManager.getInstance().retractMyMessagesByChatId(chatId, oss, context)
    }

    /** Stores whether the app chat [aChatId] is muted for this user. */
    fun setMuted(aChatId: String, muted: Boolean) = onChat(aChatId) { chatId, context ->
        im.message.ConversationRepository.muteConversation(chatId, if (muted) 1 else 0, context)
    }

    /** Deletes the chosen messages (app message ids) for this user, each in its own chat. */
    fun deleteMessagesForMe(amids: List<String?>?) = onMessages(amids) { chatId, mids, context ->
        IMMessageManager.getInstance().deleteMessagesByMids(chatId, mids, oss, context)
    }

    /** Revokes the chosen messages (app message ids) for everyone, each in its own chat. */
    fun deleteMessagesForEveryone(amids: List<String?>?) = onMessages(amids) { chatId, mids, context ->
        IMMessageManager.getInstance().retractMessagesByMids(chatId, mids, oss, context)
    }

    private fun onChat(aChatId: String, action: suspend (String, ImContext) -> Unit) {
        val context = imContext ?: return
        runOnGlobalIO { action(im.ids.MessageReadUtils.buildChatId(aChatId, cache.ChatSetReader.getAccessKey(context)), context) }
    }

    private fun onMessages(amids: List<String?>?, action: suspend (String, MutableList<String>, ImContext) -> Unit) {
        val context = imContext ?: return
        runOnGlobalIO {
            val key = cache.ChatSetReader.getAccessKey(context)
            val mids = amids.orEmpty().filterNotNull().map { im.ids.MessageIdNormalizer.normalizeMessageId(it, key) }.toSet()
            IMMessageManager.getInstance().queryMessagesByMids(mids, context).groupBy { it.chatId }
                .forEach { (chatId, messages) -> action(chatId, messages.mapTo(mutableListOf()) { it.mid }, context) }
        }
    }

    /** A view model of the given chats of this user, e.g. to delete them. */
    fun openConversations(chatIds: List<String>): IMConversationViewModel = IMConversationViewModel(this, chatIds)

    /** Stores the users' names (primary name, alias) in the IM user database the chat screens read. */
    fun updateUserNames(names: List<UserNameInfo>) {
        val context = imContext ?: return
        runOnGlobalIO {
            DatabaseProvider.get(context).userDao().upsertNameResult(
                names.map { UserNameResult(it.auid, it.auid, it.names.primaryName, it.names.alias) })
            context.eventBus.post(chat2.UserActionEvent.create(names.map { it.auid }))
        }
    }

    /** Stores the users' avatar addresses in the IM user database. */
    fun updateUserAvatars(avatars: List<UserAvatar>) {
        val context = imContext ?: return
        runOnGlobalIO {
            DatabaseProvider.get(context).userDao().upsertAvatarResult(
                avatars.map { UserAvatarResult(it.auid, it.auid, it.avatar?.path) })
            context.eventBus.post(chat2.UserActionEvent.create(avatars.map { it.auid }))
        }
    }

    /** Stores the users' names and avatars. */
    fun updateUserInfos(users: List<UserInfo>) {
        updateUserNames(users.map { UserNameInfo(it.auid, UserNameInfo.UserNames(it.detail.name, it.detail.alias)) })
        updateUserAvatars(users.map { UserAvatar(it.auid, it.detail.avatar) })
    }

    /** Stores the chats' titles and avatars in the IM conversation table. */
    fun updateConversationInfos(conversations: List<ConversationInfo>) {
        val context = imContext ?: return
        runOnGlobalIO {
            val dao = DatabaseProvider.get(context).conversationDao()
            dao.upsertName(conversations.map { ConversationName(it.chatId, it.chatId, it.display.name) })
            dao.upsertAvatar(conversations.map { ConversationAvatar(it.chatId, it.chatId, it.display.avatar?.path) })
            context.eventBus.post(chat2.ChatIdsEvent.create(conversations.map { it.chatId }.toSet()))
        }
    }

    /** Stores the chats' titles alone in the IM conversation table. */
    fun updateConversationNames(names: List<ConversationNameInfo>) {
        val context = imContext ?: return
        runOnGlobalIO {
            DatabaseProvider.get(context).conversationDao().upsertName(names.map { ConversationName(it.chatId, it.chatId, it.name) })
            context.eventBus.post(chat2.ChatIdsEvent.create(names.map { it.chatId }.toSet()))
        }
    }

    /** Stores the chats' members as the app knows them (each one's name in the chat) in the IM group member table. */
    fun updateConversationUserInfo(infos: List<chat.model.ConversationUserInfo>) {
        val context = imContext ?: return
        runOnGlobalIO {
            im.message.IMGroupMemberManager.getInstance().insertOrUpdateGroupMember(infos, context)
        }
    }

    /** The unread count of each of the chats that has a conversation, for the search lists. */
    suspend fun getConversationSummaries(chatIds: List<String?>): List<ConversationSummary> {
        val context = imContext ?: return emptyList()
        val existing = DatabaseProvider.get(context).conversationDao().queryExistConversationIds(chatIds.filterNotNull())
        val counts = IMMessageManager.getInstance().queryUnreadCountMap(existing, context)
        return existing.map { id -> ConversationSummary().apply { chatId = id; unreadCount = (counts[id] ?: 0).toLong() } }
    }

    /** Stores one chat's avatar address in the IM conversation table. */
    fun updateConversationAvatar(chatId: String, avatar: AvatarInfo) {
        val context = imContext ?: return
        runOnGlobalIO {
            DatabaseProvider.get(context).conversationDao().upsertAvatar(listOf(ConversationAvatar(chatId, chatId, avatar.path)))
        }
    }

    /** Told whether a chat createChat asked for was made. */
    interface ChatCallback {
        fun onSuccess()

        fun onFailure(code: Int?, msg: String?)
    }

    /** Creates the chat (its app chat id, name and members) on the IM server, then tells the callback on the main thread. */
    fun createChat(chatId: String, name: String, members: List<String>, callback: ChatCallback) {
        val context = imContext ?: return
        runOnGlobalIO {
            val result = CreateChatApi.execute(CreateChatRequest(aChatId = chatId, name = name, auids = members), context)
            withContext(Dispatchers.Main) {
                if (result is Result2.Failure) callback.onFailure(result.throwable?.code, result.throwable?.message)
                else callback.onSuccess()
            }
        }
    }

    /** Told whether the group createGroupChat asked for was made. */
    abstract class GroupCallback {
        abstract fun onSuccess()

        abstract fun onError(code: Int?, error: String?)
    }

    /** Creates the group chat (its app chat id, topic as its name, members) on the IM server, then tells the callback. */
    fun createGroupChat(groupId: String, topic: String, members: List<String>, callback: GroupCallback) {
        createChat(groupId, topic, members, object : ChatCallback {
            override fun onSuccess() = callback.onSuccess()

            override fun onFailure(code: Int?, msg: String?) = callback.onError(code, msg)
        })
    }

    private fun openUserContext(userId: String) {
        // Named as the IM login names the user's stores (IMLoginLogic.initUserDb2), so both open the same ones.
        val prefix = language()
        val env = app.im.ServerEnv.PRO.value
        val dbName = util.DbPaths.build(prefix, env, userId)
        val userPool = DBQueue("User_Db") {
            DataBaseManager.buildDatabase(AppContextProvider.getContext(), InnerIMDataBase::class.java, dbName)
        }
        val context = ImContext(userId, userPool)
        context.mmkv = MMKV.mmkvWithID(util.DbPaths.build(prefix, env, userId))
        context.shareDbQueue = DBQueue("Fts_Db") { FtsDbQueueProvider(util.DbPaths.build(prefix, env, "fts$userId"))() }
        setImContext(context)
    }

    /** Syncs when the app comes back to the foreground (im.cipher.AppStatusListener): from the initial sync's end until logout. */
    private var appStatusListener: com.blankj.utilcode.util.Utils.OnAppStatusChangedListener? = null

    fun setAppStatusListener(listener: com.blankj.utilcode.util.Utils.OnAppStatusChangedListener?) {
        appStatusListener?.let { com.blankj.utilcode.util.AppUtils.unregisterAppStatusChangedListener(it) }
        appStatusListener = listener?.also { com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(it) }
    }

    /** Ends the IM session of the current user. */
    fun logout() {
        setAppStatusListener(null)
        userContext?.let {
            it.dbQueue.close()
            it.shareDbQueue?.close()
        }
        userContext = null
        currentUserId = ""
        currentUserName = ""
        preloadedConversations = emptyList()
        conversationCounts.resetReplayCache()
    }

    /**
     * Receives a search's results: its start, each page (the offset asked for and the records
     * found), an error, then the end or a cancel.
     */
    interface ResultCallback<T> {
        suspend fun onStart() {}

        suspend fun onResult(offset: Int, data: List<T>)

        suspend fun onFinish() {}

        fun onCancel() {}

        fun onError() {}
    }

    /**
     * What the IM SDK reports to the app hosting it: errors, receive passes, and the users and
     * chats whose names and avatars the app should show.
     */
    interface ImDelegate {
        fun onError(message: String?)

        fun notifyError(userId: String?, code: ErrorCode)

        fun onRetry(userId: String, code: ErrorCode)

        fun dispatch(event: ImDelegateEvent)

        fun refreshChatIds(chatIds: List<String>)

        fun onShowUserInfo(users: List<ShowUserInfo>)

        fun onShowUserInfoList(members: List<ShowUserInfo>)

        /** The chats' burn-after-read durations, after a conversation sync. */
        fun onConversationTimesChanged(items: List<item.ChatTimeItem>)

        /** The messages just received (app-side mids with their chats), for the host's receipts. */
        fun onMessagesReceived(items: List<item.ReadItem>)

        /** Groups whose info changed, that the user quit or that were dissolved (command messages). */
        fun onGroupInfoChanged(changes: List<chat.model.GroupInfoChange>)

        /** Groups (app-side ids) whose members changed. */
        fun onGroupMemberChanged(aChatIds: List<String>)

        /** Groups (app-side ids) whose group meeting was opened or closed. */
        fun onMeetingChanged(aChatIds: List<String>)

        /** A conversation row's content was just rebuilt (its last message's sender resolved). */
        fun onConversationUpdated(imContext: ImContext, conversation: app.chat.Conversation?) {}
    }

    /**
     * The IM context of one signed-in user: their id, the queue their database runs on, their
     * key-value store and the full-text search database's queue.
     */
    /** One contact card to share: sent to the app chat [toChatId] as the message [amid], showing the user of the chat [cardChatId]. */
    class ShareTarget(val toChatId: String, val amid: String, val cardChatId: String)

    class ImContext(val userId: String, val dbQueue: DBQueue<InnerIMDataBase>) {
        var mmkv: MMKV? = null
        var shareDbQueue: DBQueue<InnerIMFtsDataBase>? = null

        /** The signed-in user's own record (a ShareMeModel: account and user id) that the IM views read. */
        var currentUser: Any? = null

        /** Where the IM side posts its events (read receipts, chat changes) for the screens' event centers. */
        val eventBus: EventCenter.Companion get() = EventCenter.companion

        /** The groups' highest message sequences still to ask the server's change logs about, by group id. */
        val groupSequences = ConcurrentHashMap<String, Long>()

        /** Whether a group sequence request waits to be sent once the sequences are loaded. */
        var isPending: Boolean = false

        private var groupSequenceReady = false

        /** The message keys worked out from the chats' keys, by chat id and key number (MessageCipherLogic). */
        private val msgKeys = ConcurrentHashMap<String, String>()

        fun getMsgKey(id: String): String? = msgKeys[id]

        fun putMsgKey(id: String, key: String) {
            msgKeys[id] = key
        }

        /** The host's delegate (IMSdk.delegate) the IM side of this user reports to. */
        fun delegate(): ImDelegate? = IMManager.getInstance().imClient?.delegate

        /** The host's IM view settings (IMSdk.uiSetting): in which chats the peers' avatars show. */
        fun displayOptions(): ImUiSetting = IMManager.getInstance().imClient?.uiSetting ?: ImUiSetting()

        /** The mids of the burn-after-read messages whose burn is scheduled (BurnMessageLogic). */
        val pendingMids: MutableSet<String> = ConcurrentHashMap.newKeySet()

        /** Records the messages mids as scheduled to burn, so they are not scheduled again. */
        fun notifyBurned(mids: List<String>) {
            pendingMids.addAll(mids)
        }

        /** Marks the group sequence sync done (or given up) for this user. */
        fun setGroupSequenceReady(ready: Boolean) {
            groupSequenceReady = ready
        }

        /**
         * The network service of that name (IM_SERVICE_NAME ...) the user's requests go out on: the one
         * the session of the user's IM connection (IMManager.connectionClient) holds.
         */
        fun getService(serviceName: String): NetService {
            val session = IMManager.getInstance().connectionClient!!.session
            return session.netFactory.getOrCreate(serviceName, session)
        }
    }

    /** Unwraps the chats' message keys for the messages synced and sent (MessageCipherLogic). */
    val messageEncryptor = security.crypto.MessageEncryptor()

    /** Views following the SDK start-up (loading, ready, failed, token error). */
    val sdkInitListeners: MutableList<listener.ChatListListener> = java.util.concurrent.CopyOnWriteArrayList()

    /**
     * Re-arms the user's sync pass: a group sequence request waits again to be sent once the chats'
     * sequences are loaded (GroupIncrementalUpdate), and the group sequence is not ready until it is.
     */
    fun resetSyncFlags() {
        imContext?.let {
            it.isPending = true
            it.setGroupSequenceReady(false)
        }
    }
}
