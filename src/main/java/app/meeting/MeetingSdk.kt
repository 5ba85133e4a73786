package app.meeting

import android.app.Application
import android.content.Context
import app.http.AESXpHttpStreamClient
import app.http.XpHttpStreamClient
import app.im.ImConfig
import app.im.ImContextSpace
import app.meeting.model.UserAvatarVo
import app.net.HeaderSupplier
import app.websocket.Transport
import com.im.bbchat.manager.IMManager
import com.im.common.net.websocket.WebSocketManager
import com.im.meeting.db.MeetingDataBase
import coroutine.task.DBQueue
import coroutine.task.DataBaseManager
import headers.RequestHeaders
import im.cipher.UrlHostFactory
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import meeting.logic.MeetingContext
import meeting.net.MeetingStreamClient
import transport.CurrentUser

/**
 * The app's own client of the meeting server (sdk-websocket) for the signed-in user auid; IMManager
 * holds it (meetingManager). It keeps the user's meeting session (database, services), the
 * socket to the server and the meeting the user is in.
 */
class MeetingSdk(val application: Application, val auid: String) {

    /** The outcome of a meeting sign-in: exactly one of the two is called. */
    interface MeetingCallback {
        fun onSuccess()
        fun onError(e: Exception)
    }

    /** Told when a meeting call answers that the meeting sign-in no longer holds. */
    interface AuthVerifier {
        suspend fun verifyAuth(meetingId: String, userId: String)
    }

    val tag = "MeetingSdk"

    /** The meeting the user is in; blank when none. */
    var curMeetingId: String = ""

    /** The avatars the meeting screens show, by user id. */
    val userAvatars = java.util.concurrent.ConcurrentHashMap<String, UserAvatarVo>()

    /** Takes the users' new avatars for the meeting of the signed-in user (currentUid). */
    fun updateUserAvatars(currentUid: String, avatars: List<UserAvatarVo>) {
        avatars.forEach { userAvatars[it.uid] = it }
    }

    /** The meeting server's address, its port (kept in timeout) and AES key. */
    val config: ImConfig = IMManager.getInstance().meetingConfig

    val context: Context get() = application

    /** The user's meeting session: the meeting database, the services by name and the event bus. */
    val service: MeetingContext

    /** How requests reach the meeting server: over the meeting socket once connect has run. */
    var socketHandler: app.http.Transport? = null
        private set

    /** The headers every meeting request carries. */
    val pushCallback: HeaderSupplier get() = RequestHeaders(service.space.ak, config.deviceId)

    /** The meeting server's host the services are named by. */
    val displayName: String get() = config.apiHost

    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    private var socket: WebSocketManager? = null

    init {
        val db = DataBaseManager.buildDatabase(application, MeetingDataBase::class.java, "meeting_$auid")
        val queue = DBQueue("Meeting_Db") { db }
        service = MeetingContext(ImContextSpace(System.getProperty("bbchat.appKey", ""), config), queue, queue)
        service.connector = db
    }

    /** Opens the socket to the meeting server (once) and sends the meeting calls over it. */
    fun connect() {
        if (socket != null) return
        val transport = Transport(
            CurrentUser.host(config.apiHost),
            CurrentUser.user(auid),
            CurrentUser.network(app.websocket.WebSocketNet(UrlHostFactory(config))),
        )
        socketHandler = if (config.aesConfig.enabled) AESXpHttpStreamClient(transport) else XpHttpStreamClient(transport)
        socket = WebSocketManager().connect(config.apiHost, MeetingStreamClient(transport, this))
    }

    /** Ends the user's meeting session (logout): no meeting stays current and the socket closes. */
    fun logout() {
        curMeetingId = ""
        socket?.release()
        socket = null
    }
}
