package com.im.bbchat.manager

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.locale.ReceiveStatus
import app.network.ApiException
import app.result.Result2
import callback.SyncCallback
import com.blankj.utilcode.util.NetworkUtils
import app.audio.AppContextProvider
import chat.network.NetworkEventAdapter
import com.im.common.utils.IMNetWorkStatusObserver
import com.im.common.db.event.EventCenter
import com.im.bbchat.event.ConversationRefreshEvent
import com.im.bbchat.event.ImSyncEvent
import com.im.bbchat.event.MeetingStateEvent
import app.chat.res.IMSdk
import app.common2.UserSpace
import app.meeting.MeetingSdk
import meeting.logic.MeetingHelper
import app.im.ImConfig
import app.im.ServerEnv
import app.listener.impl.PushListenerBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the IM side of the app: the configs of the three servers (business HTTP API, IM
 * WebSocket, meeting WebSocket) that the launcher fills in, and the IM SDK client.
 */
class IMManager private constructor() {

    /** The IM WebSocket (im_pro_web); its port is kept in timeout. */
    val sdkConfig = ImConfig()

    /** The business HTTP API (im_pro). */
    val altSdkConfig = ImConfig()

    /** The meeting WebSocket (sdk-websocket); its port is kept in timeout. */
    val meetingConfig = ImConfig()

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** True while the app is in the background. */
    var isIdle = false

    var imClient: IMSdk? = null
        private set

    /** The business API side of the app (bc_service_name): its session and services. */
    var connectionClient: UserSpace? = null
        private set

    /** The meeting side's client of the signed-in user; logout drops it. */
    var meetingManager: MeetingSdk? = null
        private set

    /** The IM session is active while a client runs for a signed-in user. */
    val isActive: Boolean
        get() = !isIdle && !imClient?.userId.isNullOrEmpty()

    /**
     * Creates the IM SDK client if there is none (first start, or after logout cleared it), then
     * runs the callback.
     */
    fun startSdkInit(application: Application, callback: () -> Unit) {
        if (imClient == null) {
            imClient = IMSdk(application).also {
                it.delegate = sdkDelegate
                // The chats' view settings: web addresses in texts become links under the key "url",
                // which the chat screen's delegate opens (ChatViewCallback.updateMessageExtra); the
                // message menu offers EDIT besides the default actions.
                it.uiSetting = app.chat.model.ImUiSetting().setRegexConfig(
                    app.chat.model.ImageConfig().setHeaders(mapOf("url" to android.util.Patterns.WEB_URL.pattern()))
                ).let { setting -> setting.setMenuTypes(setting.menuTypes + app.chat.model.ImUiSetting.MenuAction.EDIT) }
            }
        }
        callback()
    }

    /** Progress of the first data sync after login: steps done of the total, then completion or failure. */
    interface ConnectionCallback {
        fun onProgress(complete: Int, total: Int)
        fun onComplete()
        fun onFailure()
    }

    fun clearImClient() {
        imClient = null
    }

    /** Opens the signed-in user's meeting client and its socket to the meeting server (sign-in, IMSdk.setUserId). */
    fun openMeetingSdk(application: Application, auid: String) {
        if (meetingManager?.auid == auid) return
        meetingManager?.logout()
        // the socket opens and the sign-in service (MEETING_SERVICE_NAME) sends over it, as LoginApi names it
        meetingManager = MeetingSdk(application, auid).also {
            MeetingHelper.INSTANCE.initMeetingService("MEETING_SERVICE_NAME", "", it)
            it.delegate = meeting2.MeetingManager.getInstance()
        }
    }

    fun clearMeetingManager() {
        meetingManager = null
    }

    /** The signed-in user's file transfers; logout drops it. */
    var syncManager: app.chat.core.OSS? = null

    fun clearSyncManager() {
        syncManager = null
    }

    /**
     * Makes the business API session once: its service takes host and AES key from altSdkConfig,
     * so the launcher sets those first.
     */
    fun initialize(application: Application) {
        if (connectionClient == null) {
            connectionClient = UserSpace(appKey(), ServerEnv.PRO, application)
        }
    }

    /** Drops the user's session (logout); the next initialize makes a fresh one. */
    fun release() {
        connectionClient = null
    }

    /** The state of the user's connection; logout clears it. */
    var connectionStatus: Any? = null

    /** What the IM clients made here report to (the user's session sets it, connectIm). */
    var sdkDelegate: IMSdk.ImDelegate? = null

    private val syncCallbacks = CopyOnWriteArrayList<SyncCallback>()

    /** Tells the callback each start and end of the IM side's receive passes until the owner is destroyed. */
    fun subscribeSystemEvents(owner: LifecycleOwner, callback: SyncCallback) {
        syncCallbacks.add(callback)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                syncCallbacks.remove(callback)
            }
        })
    }

    /**
     * A receive pass of the IM side started or ended: kept as the connection status and told to the
     * subscribers; an ended one is posted as synced (ImSyncEvent), so open chats resync.
     */
    fun onSyncStateChange(status: ReceiveStatus) {
        connectionStatus = status
        syncCallbacks.forEach { it.onSyncStateChange(status) }
        if (status == ReceiveStatus.FINISH_RECEIVE_MSG) ImSyncEvent.post()
    }

    /** Whether the device reaches the internet (NetworkUtils.isAvailable, a ping): success, or a failure. */
    fun checkConnection(): Result2<Any> =
        if (NetworkUtils.isAvailable()) Result2.Success(Any()) else Result2.Failure(ApiException.networkError())

    /** The app's network observer: made (and its system callback registered) once, by registerNetworkCallback. */
    private var networkObserver: IMNetWorkStatusObserver? = null

    /** The network listeners of addConnectionListener, one per owner; the app going to the background pauses them. */
    val mConnectionImpMap: Map<String, NetworkEventAdapter>
        get() = networkObserver?.listeners ?: emptyMap()

    fun registerNetworkCallback() {
        if (networkObserver == null) {
            networkObserver = IMNetWorkStatusObserver(AppContextProvider.getContext())
        }
    }

    /** Hands network events to the listener until the owner is destroyed (with no owner, until replaced). */
    fun addConnectionListener(owner: LifecycleOwner?, listener: NetworkEventAdapter) {
        registerNetworkCallback()
        networkObserver?.addConnectionListener(owner, listener)
    }

    /** Calls the listener on each conversation refresh (ConversationRefreshEvent) while the owner lives. */
    fun addSdkDelegate(owner: LifecycleOwner?, listener: ConversationRefreshEvent.ConversationRefreshListener): EventCenter<ConversationRefreshEvent> =
        EventCenter.companion.create<ConversationRefreshEvent>(owner).setFilterEvent(ConversationRefreshEvent().setListener(listener))

    /** The push listeners, one per lifecycle owner (the manager itself stands for no owner). */
    private val pushListeners = java.util.concurrent.ConcurrentHashMap<Any, PushListenerBase>()

    /**
     * Hands each push of the IM socket (onPush) to the listener until the owner is destroyed; with
     * no owner, until the next owner-less listener replaces it.
     */
    fun addSdkDelegate(owner: LifecycleOwner?, listener: PushListenerBase) {
        pushListeners[owner ?: this] = listener
        owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                pushListeners.remove(owner)
            }
        })
    }

    /** A push the IM socket got (push.PushMessageHandler): told to the push listeners. */
    fun onPush(content: String) {
        pushListeners.values.forEach { it.onMessage(content) }
    }

    /** Calls the listener each time the user's IM data has been synced (ImSyncEvent) while the owner lives. */
    fun addSyncListener(owner: LifecycleOwner?, listener: ImSyncEvent.Listener): EventCenter<ImSyncEvent> =
        EventCenter.companion.create<ImSyncEvent>(owner).setFilterEvent(ImSyncEvent().setListener(listener))

    /** Calls the listener on each state change of chats (MeetingStateEvent) while the owner lives. */
    fun addMeetingStateListener(owner: LifecycleOwner?, listener: MeetingStateEvent.Listener): EventCenter<MeetingStateEvent> =
        EventCenter.companion.create<MeetingStateEvent>(owner).setFilterEvent(MeetingStateEvent().setListener(listener))

    /** Brings the chats of the last 30 days up to date (their conversation rows fetched again). */
    suspend fun syncRecentGroupChanges() {
        imClient?.let { im.message.ConversationApiManager.syncRecentGroupChange(it) }
    }

    /** The app key the servers know the app by: the setting bbchat.appKey. */
    private fun appKey(): String = System.getProperty("bbchat.appKey", "")

    companion object {
        @Volatile
        private var manager: IMManager? = null

        @JvmStatic
        fun getInstance(): IMManager {
            return manager ?: synchronized(this) {
                manager ?: IMManager().also { manager = it }
            }
        }

        val instance: IMManager
            @JvmName("instance") get() = getInstance()

        val instanceOrNull: IMManager?
            get() = manager
    }
}
