/*
 * Subclasses supply initMeetingVo and changeGroupUi, and may override the empty hooks for member
 * status and Bluetooth updates. Each MeetingView2 show callback builds a status that keeps the
 * current single or group type and the invited flag, then passes it to change. change copies it
 * into one shared CallStatus and dispatches it to the single status listener. Hang up ends the
 * meeting through the view model, then finishes the host activity; minimize only moves the task
 * back.
 */
package com.im.meeting.view.meeting

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.permission.PermissionDeniedListener
import chat.ChatTarget
import com.im.bbchat.utils.selectchats.FinishSelectStrategy
import com.im.bbchat.utils.selectchats.SelectChatsUtils
import androidx.lifecycle.ViewModelStoreOwner
import app.call2.CallListener
import app.call2.CallStatus
import app.call2.CallStatusListener
import app.call2.CallStatusType
import app.call2.PermissionResult
import app.call2.SingleOrGroupType
import app.meeting.MeetingSdk
import app.meeting.model.MeetingModelVo
import app.meeting2.MeetingUserModelVo
import meeting.status.MeetingView2
import meeting.viewmodel.MeetingViewModel

/**
 * The meeting screen's base: holds the meeting it shows, its call status (a member state draws
 * itself through MeetingView2, which becomes a status change handed to the status listener) and
 * the screen's actions (hang up, minimize, invite).
 */
abstract class MeetingBaseView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val meetingSDk: MeetingSdk
) : FrameLayout(context, attrs, defStyleAttr), MeetingView2, CallListener {

    /**
     * Set by initData; hangUp sends an empty id when it was never set.
     */
    var meetingId: String? = null
    /**
     * The renamed JVM setter avoids a signature clash with the open setMeetingModelVo function
     * below.
     */
    @set:JvmName("putMeetingModelVo")
    var meetingModelVo: MeetingModelVo? = null
    /**
     * One instance mutated in place by change, so holders of this reference always see the latest
     * status; it starts as none, single, not invited.
     */
    val currentMeetingTypeVo = CallStatus(CallStatusType.none, SingleOrGroupType.single, false, null)
    /**
     * Null unless the context is a ViewModelStoreOwner; the view model calls below are then
     * skipped. A view model obtained this way is shared by everything using the same owner.
     */
    val viewModel: MeetingViewModel? =
        (context as? ViewModelStoreOwner)?.let { ViewModelProvider(it)[MeetingViewModel::class.java] }
    /**
     * Only one listener is held; addStatusListener replaces any earlier one.
     */
    private var statusListener: CallStatusListener? = null
    var statusBarHeight = 0
        private set
    var navigationBarHeight = 0
        private set

    open fun initData(meetingId: String) {
        this.meetingId = meetingId
    }

    abstract fun initMeetingVo()

    abstract fun changeGroupUi(vo: MeetingModelVo)

    open fun setStatusBarHeight(statusBarHeight: Int) {
        this.statusBarHeight = statusBarHeight
    }

    open fun setNavigationBarHeight(navigationBarHeight: Int) {
        this.navigationBarHeight = navigationBarHeight
    }

    open fun resetMemberStatus(ids: MutableList<String>?, isAll: Boolean) {}

    open fun setMeetingModelVo(meetingModelVo: MeetingModelVo) {
        this.meetingModelVo = meetingModelVo
    }

    open fun showMeetingConnectConstant(memberUsers: MutableList<MeetingUserModelVo>?, isAll: Boolean) {}

    open fun onUpdateMeetingBluetooth(hasBluetooth: Boolean, bluetoothName: String) {}

    fun addStatusListener(listener: CallStatusListener) {
        statusListener = listener
    }

    fun removeStatusListener() {
        statusListener = null
    }

    /** Takes the new status and tells the status listener of it. */
    open fun change(newTypeVo: CallStatus) {
        // The status is stored before the listener check, so it is kept up to date even with no
        // listener.
        currentMeetingTypeVo.copyFrom(newTypeVo)
        val listener = statusListener ?: return
        val type = currentMeetingTypeVo.singleOrGroupType
        // none and any unmatched status are stored but not reported; for example,
        // showMeetingOriginal reaches no listener callback.
        when (currentMeetingTypeVo.status) {
            CallStatusType.creating -> listener.creating(type)
            CallStatusType.calling -> listener.calling(type)
            CallStatusType.end -> listener.end(type)
            CallStatusType.wait -> listener.waiting(type)
            CallStatusType.busy -> listener.busy(type)
            CallStatusType.singleHangUpView -> listener.singleHangUpView(type)
            CallStatusType.inOtherDevice -> listener.inOtherDevice(type)
            else -> {}
        }
    }

    private fun changeStatus(status: CallStatusType) {
        // Only the status kind changes; the type and invited flag are carried over from the
        // current status.
        change(CallStatus(status, currentMeetingTypeVo.singleOrGroupType, currentMeetingTypeVo.isInvited, null))
    }

    override fun showMeetingOriginal() = changeStatus(CallStatusType.none)
    override fun showMeetingCreating() = changeStatus(CallStatusType.creating)
    override fun showMeetingWait() = changeStatus(CallStatusType.wait)
    override fun showMeetingCalling() = changeStatus(CallStatusType.calling)
    override fun showMeetingCallingOtherDevice() = changeStatus(CallStatusType.inOtherDevice)
    override fun showMeetingBusy() = changeStatus(CallStatusType.busy)
    override fun showSingleHangUpView() = changeStatus(CallStatusType.singleHangUpView)
    override fun showMeetingEnd() = changeStatus(CallStatusType.end)

    /** Closes the screen the meeting is shown on. */
    fun hangUpUi() {
        (context as? Activity)?.finish()
    }

    /** Ends the meeting and closes its screen. */
    override fun hangUp() {
        // The screen closes even when there is no view model to end the meeting.
        viewModel?.end(meetingId ?: "", meetingSDk)
        hangUpUi()
    }

    /** Leaves the meeting running and puts its screen in the background. */
    override fun minimization() {
        (context as? Activity)?.moveTaskToBack(true)
    }

    /**
     * Permission failures get no handling at this level.
     */
    override fun permissionsFail(permissions: List<PermissionResult>) {}

    /**
     * The invite button: the picker of the meeting chat's group members (or of contacts for a single
     * chat) opens with the meeting's members uids left out; those picked are invited to meeting callId.
     */
    override fun inviter(uids: List<String>, callId: String, inviterUid: String) {
        // The meeting's bid decides group or single: a group opens its member picker scoped to the
        // group id, a single chat opens the contact picker.
        val target = ChatTarget.parse(meetingModelVo?.bid)
        SelectChatsUtils.getInstance()
            .configure(if (target.isGroup) "type_invite_group_member" else "type_invite_user", uids.toMutableList(), if (target.isGroup) target.targetId else "", ArrayList(), null)
            .bindLifecycle(context as LifecycleOwner)
            .setStrategy(FinishSelectStrategy())
            .setListener(object : PermissionDeniedListener {
                override fun onPermissionsDenied(list: List<String>) {
                    // Picked entries become target ids, and empty ids and current members are
                    // dropped; with uids u1 and u2 and picks u2 and u3, only u3 is invited, and
                    // nothing is sent when none remain.
                    val picked = list.map { ChatTarget.parse(it).targetId }.filter { it.isNotEmpty() && it !in uids }
                    if (picked.isNotEmpty()) viewModel?.invite(callId, picked, meetingSDk)
                }
            })
            .launchActivity()
    }
}
