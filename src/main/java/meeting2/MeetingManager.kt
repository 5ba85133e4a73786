package meeting2

import android.Manifest
import android.content.Context
import app.call.MeetingType
import app.meeting.createMeeting
import app.meeting.joinMeeting
import chat.ChatTarget
import com.im.bbchat.manager.GroupMemberManager
import java.util.UUID
import androidx.lifecycle.LifecycleOwner
import com.im.bbchat.event.MeetingChangeEvent
import com.im.bbchat.event.MeetingStateEvent
import com.im.common.db.event.EventCenter
import app.meeting3.MeetingMembersFetcher
import app.result.Result2
import com.im.bbchat.manager.IMManager
import com.im.bbchat.meeting.api.MeetingList
import com.im.bbchat.meeting.api.MeetingMemberInfoItemResponse
import common.requestPermissions
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import model.ChatDelegate
import razerdp.basepopup.BasePopupWindow
import app.meeting.MeetingSdk
import app.meeting.api.EndReason
import app.meeting.model.MeetingUserDto
import app.meeting3.GetMeetingAuthV2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.im.bbc.R
import com.im.bbchat.meeting.activity.MeetingActivity
import com.im.bbchat.meeting.dialog.MeetingCallDialog
import com.im.bbchat.meeting.service.MeetingNotificationService
import kotlinx.coroutines.withContext
import meeting.logic.MeetingLogic

/**
 * The app's meeting state: the meeting the user is in, if any. Logging out resets it. It is the
 * delegate of the user's meeting client (IMManager.openMeetingSdk): what the meetings tell the app.
 */
class MeetingManager private constructor() : MeetingSdk.Delegate {

    var currentMeetingId: String? = null

    /** Where the manager's meeting work runs (syncs, a failed join's member update, ending a meeting). */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** This device's id on the meeting server. */
    val deviceId: String get() = IMManager.getInstance().meetingConfig.deviceId

    /** The members of each meeting by its id, as the server last listed them. */
    val meetingMembers: MutableMap<String, MutableSet<MeetingMemberInfoItemResponse>> = ConcurrentHashMap()

    /** The meetings going on in the user's chats, as the server last listed them (MeetingList). */
    private val meetingList: MutableList<ChatDelegate> = CopyOnWriteArrayList()

    fun getMeetingList(): MutableList<ChatDelegate> = meetingList

    /** The meeting going on in the chat, from the last list; null when it holds none. */
    fun getMeetingByChatId(chatId: String?): ChatDelegate? = meetingList.firstOrNull { it.chatId == chatId }

    /** The members of the meeting with this id, as the server last listed them (none when unknown). */
    fun getMeetingMembers(meetingId: String): List<MeetingMemberInfoItemResponse> =
        meetingMembers[meetingId]?.toList() ?: emptyList()

    /**
     * Reloads the meeting list (a meeting invite, the network coming back, the app coming to the
     * foreground), then the members of every meeting in it; the chats of the meetings before and after
     * are told (MeetingStateEvent). A failed list keeps the members as they were.
     */
    suspend fun syncData() {
        val before = meetingList.mapNotNull { it.chatId }
        if (MeetingList.execute() !is Result2.Success) return
        // the chats whose meeting came or went
        MeetingStateEvent.post((before + meetingList.mapNotNull { it.chatId }).distinct())
        val meetingIds = meetingList.mapNotNull { it.meetingId?.takeIf { id -> id.isNotEmpty() } }
        if (meetingIds.isNotEmpty()) {
            MeetingMembersFetcher.fetchMembers(meetingIds)
        }
    }

    /**
     * Asks for the microphone (and the camera for a video call) before the chat is dialled; a refusal
     * shows the dialog of the first permission missing (PermissionGuard). Once all are granted, the
     * chat is dialled (dial): PermissionUtils also reports a request with some refused as granted.
     * isNpmMeeting is read by nothing here.
     */
    fun checkPermissionsAndDial(context: Context, chatId: String, isVideo: Boolean = false, isNpmMeeting: Boolean = false) {
        val permissions = if (isVideo) arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        else arrayOf(Manifest.permission.RECORD_AUDIO)
        requestPermissions(
            *permissions,
            onGranted = { if (PermissionUtils.isGranted(*permissions)) scope.launch { dial(chatId, isVideo) } },
            onDenied = PermissionGuard(context),
            onForeverDenied = PermissionGuard(context)
        )
    }

    /**
     * Joins the meeting going on in the chat (the last meeting list) with the join auth step, or creates
     * one with the create auth step that calls the chat's other members (a group's members, a single
     * chat's peer); both through the user's meeting client, and the meeting screen opens once the user
     * is in the meeting (JoinLoginCallback). A new meeting's id is a random UUID (a guess). The auth steps
     * get the meeting id first: GetMeetingAuthV2 sends their first argument as mt_id, the second as chat_id.
     */
    suspend fun dial(chatId: String, isVideo: Boolean) {
        val sdk = IMManager.getInstance().meetingManager ?: return
        val ongoing = getMeetingByChatId(chatId)?.meetingId
        if (!ongoing.isNullOrEmpty()) {
            // joined, a ringing call of this meeting is answered: its ring ends (as MeetingLogic.receive tells it)
            ThreadUtils.runOnUiThread { onMeetingReceived(ongoing) }
            joinMeeting(ongoing, sdk, emptyList(), { joinAuth(it, chatId) }, chatId, JoinLoginCallback(chatId, ongoing, this))
            return
        }
        val target = ChatTarget.parse(chatId)
        val members = if (target.isGroup) GroupMemberManager.getInstance().getGroupMemberIds(target.targetId) else listOf(target.targetId)
        val meetingId = UUID.randomUUID().toString()
        val type = if (target.isGroup) MeetingType.GROUP_MEETING else MeetingType.SINGLE_MEETING
        createMeeting(meetingId, sdk, members, type, chatId, isVideo, { createMeetingAuth(it, chatId) }, JoinLoginCallback(chatId, meetingId, this))
    }

    /** The ringing call's dialog, if one shows. */
    var callDialog: MeetingCallDialog? = null

    /**
     * A meeting invite (the meeting_invite push): the meetings are reloaded and the chat is told. When
     * the user is called in it by someone else, the user signs in to the meeting (its local record,
     * its timeout) and it rings: the call dialog over the screen shown, and the meeting notification.
     */
    suspend fun onInvite(meetingId: String, chatId: String, inviter: String) {
        syncData()
        MeetingChangeEvent.post(listOf(chatId))
        val sdk = IMManager.getInstance().meetingManager ?: return
        val me = getMeetingMembers(meetingId).firstOrNull { it.uid == sdk.auid }
        if (inviter == sdk.auid || me?.status != 3 || currentMeetingId == meetingId) return
        val auth = GetMeetingAuthV2.execute(meetingId, chatId, deviceId, 9)
        val code = (auth as? Result2.Success)?.value?.authcode ?: return
        if (MeetingLogic.login(meetingId, code, sdk) !is Result2.Success) return
        withContext(Dispatchers.Main) {
            val activity = ActivityUtils.getTopActivity() ?: return@withContext
            callDialog?.dismiss()
            callDialog = MeetingCallDialog(activity, meetingId, chatId, inviter).also { it.showPopupWindow() }
            MeetingNotificationService.start(activity, StringUtils.getString(R.string.local_push_calling_remind), meetingId)
        }
    }

    /** The call is answered (the call dialog's accept): its screen opens and the server hears the answer. */
    fun answer(meetingId: String) {
        val sdk = IMManager.getInstance().meetingManager ?: return
        MeetingActivity.start(meetingId, "")
        sdk.coroutineScope.launch { MeetingLogic.receive(meetingId, sdk) }
    }

    /** The call is refused (the call dialog's refuse): the user's part in the meeting ends. */
    fun refuse(meetingId: String) {
        val sdk = IMManager.getInstance().meetingManager ?: return
        sdk.end(meetingId)
    }

    /** The meeting's chat as the last meeting list names it. */
    private fun chatOf(meetingId: String): String? = meetingList.firstOrNull { it.meetingId == meetingId }?.chatId

    /** The user's part in the meeting is over: its ringing and notification stop and its chat is told. */
    private fun onOwnMeetingEnded(meetingId: String) {
        if (callDialog?.meetingId == meetingId) {
            callDialog?.dismiss()
            callDialog = null
        }
        if (MeetingNotificationService.meetingId == meetingId) MeetingNotificationService.stop(Utils.getApp())
        val chatId = chatOf(meetingId) ?: return
        scope.launch { refreshGroupMeeting(chatId) }
    }

    override fun onMeetingEnded(meetingId: String, uid: String, reason: EndReason?) {
        if (uid == IMManager.getInstance().meetingManager?.auid) onOwnMeetingEnded(meetingId)
    }

    override fun onMeetingCancel(meetingId: String) = onOwnMeetingEnded(meetingId)

    override fun onMeetingReceived(meetingId: String) {
        if (callDialog?.meetingId == meetingId) {
            callDialog?.dismiss()
            callDialog = null
        }
    }

    override fun onStatusChanged(meetingId: String, user: MeetingUserDto) {}

    override fun onUserJoin(meetingId: String, uid: String) {}

    override fun onUserLeave(meetingId: String, deviceId: String) {}

    override fun onInviteUsers(meetingId: String, uid: String) {}

    /** The meeting screens tell the meeting's members and who joined: its chat's meeting state is reloaded. */
    override fun onInviteUsers(meetingId: String, bid: String, uids: List<String>) {
        scope.launch { refreshGroupMeeting(bid) }
    }

    override fun onUserJoin(meetingId: String, bid: String, uid: String) {
        scope.launch { refreshGroupMeeting(bid) }
    }

    /** A group chat's meeting state is reloaded (the meeting list and members), then its chat is told. */
    suspend fun refreshGroupMeeting(chatId: String) {
        syncData()
        MeetingChangeEvent.post(listOf(chatId))
    }

    /** Ends the meeting the user is in (the app's task was removed during a meeting). */
    fun endCurrentMeeting() {
        val sdk = IMManager.getInstance().meetingManager ?: return
        val meetingId = sdk.curMeetingId.takeIf { it.isNotEmpty() } ?: return
        sdk.end(meetingId)
    }

    /** The loading popup shown while a meeting opens; dismissed once its sign-in ends. */
    var loadingPopup: BasePopupWindow? = null

    /** Closes the loading popup of an opening meeting, if one shows. */
    fun invokeDismissLoadingPopup() {
        loadingPopup?.dismiss()
        loadingPopup = null
    }

    /** Leaves the user's meeting state behind when the user logs out (the next user lists their own). */
    fun logout() {
        currentMeetingId = null
        meetingList.clear()
        meetingMembers.clear()
    }

    /** Leaving a group drops the meeting state kept for the meetings going on in its chat. */
    fun quitGroup(groupId: String?) {
        if (groupId == null) return
        val meetingIds = meetingList.filter { meeting ->
            meeting.chatId?.let { ChatTarget.parse(it) }?.let { it.isGroup && it.targetId == groupId } == true
        }.mapNotNull { it.meetingId }
        meetingIds.forEach { meetingMembers.remove(it) }
        if (currentMeetingId in meetingIds) currentMeetingId = null
    }

    /** Calls the listener on each change of group meetings (MeetingChangeEvent) while the owner lives. */
    fun addMeetingListener(owner: LifecycleOwner?, listener: MeetingChangeEvent.Listener): EventCenter<MeetingChangeEvent> =
        EventCenter.companion.create<MeetingChangeEvent>(owner).setFilterEvent(MeetingChangeEvent().setListener(listener))

    companion object {
        @JvmStatic
        val sharedInstance: MeetingManager by lazy { MeetingManager() }

        @JvmStatic
        fun getInstance(): MeetingManager = sharedInstance

        @JvmStatic
        fun invokeDismissLoadingPopup(manager: MeetingManager) = manager.invokeDismissLoadingPopup()
    }
}
