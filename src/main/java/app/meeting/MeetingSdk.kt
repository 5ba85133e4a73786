package app.meeting

import android.app.Application
import android.content.Context
import app.http.AESXpHttpStreamClient
import app.http.XpHttpStreamClient
import app.im.ImConfig
import app.im.ImContextSpace
import app.call.CallState
import app.meeting.api.EndReason
import app.meeting.model.IMUserInfo
import app.meeting.model.MeetingUserDto
import app.meeting.model.UserAvatarVo
import app.result.Result2
import app.rtc.RtcManager
import app.net.HeaderSupplier
import app.websocket.Transport
import com.im.bbchat.manager.IMManager
import com.im.common.net.websocket.WebSocketManager
import com.im.meeting.db.MeetingDataBase
import coroutine.task.DBQueue
import coroutine.task.DataBaseManager
import headers.RequestHeaders
import im.cipher.UrlHostFactory
import im.meeting.event.CallEndNotifier
import im.meeting.event.MeetingUserEvent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.ScheduledExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import meeting.logic.MeetingContext
import meeting.logic.MeetingHelper
import meeting.logic.MeetingLogic
import meeting.logic.MeetingTimeoutPoller
import meeting.logic.MeetingUserManager
import meeting.net.MeetingStreamClient
import meeting.status.CallingStatus
import meeting.status.EndStatus
import meeting.status.MeetingStateFactory
import meeting.status.MeetingWaitStatus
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

    /** What the screens hear of the meetings: each call runs on the main thread. */
    interface Delegate {
        fun onMeetingEnded(meetingId: String, uid: String, reason: EndReason? = null)
        fun onMeetingReceived(meetingId: String)
        fun onMeetingCancel(meetingId: String)
        fun onStatusChanged(meetingId: String, user: MeetingUserDto)
        fun onUserJoin(meetingId: String, uid: String)
        fun onUserLeave(meetingId: String, deviceId: String)
        fun onInviteUsers(meetingId: String, uid: String)
        /** The meeting screens' form: the chat (bid) the meeting belongs to, and the members' uids. */
        fun onInviteUsers(meetingId: String, bid: String, uids: List<String>)
        /** The meeting screens' form: uid (the inviter) joined the meeting of chat bid. */
        fun onUserJoin(meetingId: String, bid: String, uid: String)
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

    /** Where the meeting events go to the screens; none until a screen sets itself. */
    var delegate: Delegate? = null

    /** The RTC channel (audio/video) of the meeting the user is in. */
    val rtc = RtcManager(this)

    /** The call timeouts of the meetings that wait for an answer. */
    val meetingService = MeetingTimeoutPoller(this)

    /** The phone's audio while a call runs. */
    val callController = CallController(application)

    /** When the user's call in a meeting was connected, by meeting id. */
    val userTimestamps = ConcurrentHashMap<String, Long>()

    /** The playback device chosen in a meeting (earpiece, loudspeaker, bluetooth), by meeting (channel) id; absent, the speaker follows the video. */
    val userNames = ConcurrentHashMap<String, String>()

    /** Each member's call state, by MeetingHelper.joinWithUid(meetingId, uid). */
    private val connStatus = ConcurrentHashMap<String, CallState>()

    /** Re-sends an unconfirmed meeting end (MeetingLogic.checkEnd) until it succeeds. */
    private var keepAliveFuture: ScheduledFuture<*>? = null

    init {
        val db = DataBaseManager.buildDatabase(application, MeetingDataBase::class.java, "meeting_$auid")
        service = MeetingContext(ImContextSpace(System.getProperty("bbchat.appKey", ""), config),
            DBQueue("Meeting_Db") { defaultUserDbQueueTask(db) }, DBQueue("Meeting_Share_Db") { shareQueueTask(db) })
        service.connector = db
    }

    /** Sets uid's call state in the meeting; notify tells the screens (CallEndNotifier). */
    fun setMeetingConnStatus2(meetingId: String, uid: String, state: CallState, notify: Boolean = true) {
        connStatus[MeetingHelper.joinWithUid(meetingId, uid)] = state
        if (notify) CallEndNotifier.companion.post(meetingId, listOf(uid), service)
    }

    fun removeConnStatus(meetingId: String, uid: String) {
        connStatus.remove(MeetingHelper.joinWithUid(meetingId, uid))
    }

    /** uid's call state in the meeting; null when none was set. */
    fun getConnStatus(meetingId: String, uid: String): CallState? =
        connStatus[MeetingHelper.joinWithUid(meetingId, uid)]

    /** The signed-in user's call state in the meeting; null when none was set. */
    fun getSingleMeetingConnStatus2(meetingId: String): CallState? =
        connStatus[MeetingHelper.joinWithUid(meetingId, auid)]

    /** The meeting sign-in for meetingId holds: it is the meeting the user is in. */
    fun onLoginSuccess(meetingId: String) {
        curMeetingId = meetingId
    }

    /** Signs in to the meeting with its auth code (and loads its data); the callback hears the outcome on the main thread. */
    fun verifyAuthCode(meetingId: String, authCode: String, callback: MeetingCallback) {
        coroutineScope.launch {
            val r = MeetingLogic.login(meetingId, authCode, this@MeetingSdk)
            com.blankj.utilcode.util.ThreadUtils.runOnUiThread {
                if (r is Result2.Success) callback.onSuccess()
                else callback.onError((r as? Result2.Failure)?.throwable ?: app.network.ApiException.networkError())
            }
        }
    }

    /** Turns the user's camera on or off in the meeting's channel. */
    fun setCameraEnabled(enabled: Boolean) {
        if (enabled) rtc.openLocalCamera() else rtc.closeLocalCamera()
    }

    /** The server did not confirm a meeting end: the end check runs every 10 seconds until it does. */
    fun onEndFailed() {
        if (keepAliveFuture != null) return
        keepAliveFuture = scheduler.scheduleAtFixedRate({ coroutineScope.launch { checkEndTask() } }, 10L, 10L, TimeUnit.SECONDS)
    }

    private suspend fun checkEndTask() {
        // Keep-alive polling stops only when the end check succeeds; on failure the future stays
        // scheduled so the check runs again.
        val r = MeetingLogic.checkEnd(auid, this)
        if (r is Result2.Success) {
            keepAliveFuture?.cancel(true)
            keepAliveFuture = null
        }
    }

    /** Stores the meeting's shown name and avatar (a group's remark and picture, or the peer's) in the meeting database. */
    suspend fun updateUserInfo(meetingId: String, name: String, avatar: app.meeting.model.AvatarInfo?) {
        MeetingUserManager.setMeetingInfo(meetingId, name, avatar, service)
    }

    /** Stores the members' names and avatars shown in the meeting. */
    suspend fun updateUserInfos(meetingId: String, users: List<IMUserInfo>) = setUserInfoTask(meetingId, users)

    private suspend fun setUserInfoTask(meetingId: String, users: List<IMUserInfo>) {
        MeetingUserManager.setUserInfo(meetingId, users, service)
    }

    /** Ends the meeting (MeetingManager.endCurrentMeeting) on the sdk's scope. */
    fun end(meetingId: String) { coroutineScope.launch { endTask(meetingId) } }

    /** The network came back (meeting2.NetworkCallback): an unconfirmed end is checked, then the current meeting synced. */
    fun onNetworkAvailable() { coroutineScope.launch { networkAvailableTask() } }

    /** The RTC engine's events (RtcManager's handler), each handled on the sdk's scope. */
    fun onFirstRemoteVideoFrame(uid: Int) { coroutineScope.launch { firstRemoteVideoFrameTask(uid) } }

    fun onJoinChannelSuccess(channel: String) { coroutineScope.launch { joinChannelSuccessTask(channel) } }

    fun onUserJoined(uid: Int) { coroutineScope.launch { userJoinedTask(uid) } }

    private suspend fun shareQueueTask(base: MeetingDataBase): MeetingDataBase {
        return base
    }

    private suspend fun defaultUserDbQueueTask(base: MeetingDataBase): MeetingDataBase {
        return base
    }

    private suspend fun endTask(meetingId: String) {
        MeetingLogic.end(meetingId, this)
    }

    private suspend fun networkAvailableTask() {
        // After connectivity returns, the end check runs before the sync, and its result is
        // ignored so the sync always runs.
        MeetingLogic.checkEnd(auid, this)
        MeetingLogic.sync(curMeetingId, this)
    }

    private suspend fun firstRemoteVideoFrameTask(uid: Int) {
        service.dataBase?.meetingDao?.findMeetingUserId(uid, curMeetingId, 1)
        service.dataBase?.meetingDao?.findUser(uid, curMeetingId)?.let {
            MeetingUserEvent.postUsers(curMeetingId, listOf(it.uid), service)
        }
    }

    private suspend fun joinChannelSuccessTask(channel: String) {
        val uid = MeetingHelper.joinWithUid(channel, auid)
        val base = service.dataBase ?: return
        val dao = base.meetingDao ?: return
        // Each missing database, DAO or user stops the task silently, and the call state is left
        // unchanged.
        val meetingUser = dao.findUserByName(uid, config.deviceId) ?: return
        // A user whose stored status maps to EndStatus does not get a Success call state.
        if (MeetingStateFactory.create(meetingUser.status) is EndStatus) return
        if (curMeetingId.isEmpty()) return
        // The join timestamp is recorded only for meetings of type 2; type 1 meetings record it
        // when a user joins.
        if (service.dataBase?.meetingDao?.findMeetingInfo(curMeetingId)?.type == 2) {
            userTimestamps[curMeetingId] = System.currentTimeMillis()
        }
        setMeetingConnStatus2(channel, meetingUser.uid, CallState.Success(""))
    }

    private suspend fun userJoinedTask(uid: Int) {
        val user = service.dataBase?.meetingDao?.findUser(uid, curMeetingId)
        if (user == null) {
            // Unknown user: sync the members first, then look the user up again
            callController.start(true)
            MeetingLogic.syncMeetingMember(curMeetingId, this)
            // If the user is still unknown after the member sync, the state is set for an empty
            // uid.
            setMeetingConnStatus2(curMeetingId, service.dataBase?.meetingDao?.findUser(uid, curMeetingId)?.uid ?: "", CallState.Success(""))
            return
        }
        val meeting = service.dataBase?.meetingDao?.findMeetingInfo(curMeetingId)
        // Joins by auid itself do not toggle the controller.
        if (user.uid != auid) {
            callController.start(true)
        }
        setMeetingConnStatus2(curMeetingId, user.uid, CallState.Success(""))
        MeetingLogic.handleTimeoutTask(curMeetingId, this)
        if (meeting?.type == 1) {
            val singleMeetingConnStatus2 = getSingleMeetingConnStatus2(curMeetingId)
            if (singleMeetingConnStatus2 is CallState.Success) {
                userTimestamps[curMeetingId] = System.currentTimeMillis()
            }
        }
        val create = MeetingStateFactory.create(user.status)
        // Users already calling need no invite and no member sync; waiting users get an invite
        // instead of a sync.
        if (create is CallingStatus) return
        if (create is MeetingWaitStatus) {
            create.invite(curMeetingId, user.uid, user.deviceId, service)
            return
        }
        MeetingLogic.syncMeetingMember(curMeetingId, this)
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
