/*
 * A custom view that builds the meeting screen from one inflated top-bar binding, then shows
 * either a single-call cell view or a group cell view inside it and passes RTC events and
 * setting-box callbacks on to them. Data flows from initData to initMeetingVo, which observes the
 * meeting model, sets the call type and inflates the matching cell view. getMeetingMembers then
 * reports the member uids to the SDK delegate and calls showMeetingConnectConstant, which looks up
 * each member's connection status on an IO coroutine and updates the child views on the main
 * thread. Listeners are registered in onAttachedToWindow and removed in onDetachedFromWindow.
 * Call-status callbacks such as calling, waiting, busy and end drive the setting box and the cell
 * views.
 */
package com.im.meeting.view.meeting

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.ViewUtils
import app.res2.getDimensionPixelSize
import app.audio.FileLogger
import app.call2.CallStatus
import app.call2.CallStatusListener
import app.call2.PermissionResult
import app.call2.SingleOrGroupType
import app.im.toJsonObject
import app.meeting.DimenRes
import app.meeting.MeetingSdk
import app.meeting.StyleIds
import app.meeting.model.MeetingModelVo
import app.meeting2.MeetingUserModelVo
import app.rtc.AudioVolumeInfo
import app.rtc.RtcEventCallback
import app.theme.AudioVideoThemeProvider
import com.blankj.utilcode.util.ThreadUtils
import com.im.meeting.view.meeting.cellview.GroupMeetingView
import com.im.meeting.view.meeting.cellview.MeetingSettingBoxView
import com.im.meeting.view.meeting.cellview.SingleMeetingAnimatorView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import meeting.status.MeetingStateFactory
import ui.binding2.MeetingTopBarBinding
import java.lang.ref.WeakReference
import kotlin.math.max

/**
 * Besides drawing the screen, the view passes itself to addStatusListener on attach, so the
 * CallStatusListener callbacks below reach it.
 */
class MeetingView : MeetingBaseView, CallStatusListener {

    /**
     * Assigned once in the constructor; every child view is reached through this binding.
     */
    private val mBinding: MeetingTopBarBinding
    /**
     * Set in initMeetingSettingViewListener; onDetachedFromWindow removes the setting-box listener
     * only when this is non-null.
     */
    private var settingViewWeak: WeakReference<MeetingSettingBoxView.CallBackListener>? = null
    /**
     * Listener given to settingBox. Camera changes go to whichever of the single view, the group
     * view and the avatar view exist, and the null-safe calls skip any cell view that was not
     * inflated.
     */
    private val settingViewBack = object : MeetingSettingBoxView.CallBackListener {
        override fun onCameraOpened() {
            singMeetingView?.showLocalVideo()
            groupMeetingView?.showLocalVideo()
            mBinding.avatarInfoView.showLocalVideo()
        }

        override fun onCameraClosed() {
            singMeetingView?.hideLocalVideo()
            groupMeetingView?.hideLocalVideo()
            mBinding.avatarInfoView.hideLocalVideo()
        }

        override fun onMicrophoneOpened() {
            groupMeetingView?.closeMicrophone()
        }

        override fun onMicrophoneClosed() {
            groupMeetingView?.openMicrophone()
        }

        override fun permissionsFail(permissionVoList: List<PermissionResult>) {
            this@MeetingView.permissionsFail(permissionVoList)
        }

        override fun hangUp() {
            this@MeetingView.hangUp()
        }

        // Reads currentMeetingTypeVo on every access, so the setting box always sees the current
        // type and never a cached one.
        override val connectState: CallStatus
            get() = this@MeetingView.currentMeetingTypeVo

        override fun onAnswerCall() {
            // A null meetingId is passed as an empty string.
            viewModel?.receive(meetingId?:"",meetingSDk)
        }

        override fun onDeclineCall() {
            this@MeetingView.hangUp()
        }

        // The uid is ignored; this only runs callSuccess, which starts the chronometer the first
        // time.
        override fun onTipRequested(uid: String) {
            callSuccess()
        }
    }
    /**
     * Non-null after initRtcListener; onDetachedFromWindow uses it to decide whether to unregister
     * rtcCallback.
     */
    private var rtcEventWeak: WeakReference<RtcEventCallback>? = null
    /**
     * Only audio route, volume and network-quality events are handled; the other events have empty
     * bodies.
     */
    private val rtcCallback = object : RtcEventCallback {
        override fun onAudioRouteChanged(routing: Int, reason: Int) {
            // RTC events may arrive off the main thread, so view updates are posted through
            // ThreadUtils.runOnUiThread.
            ThreadUtils.runOnUiThread { mBinding.settingBox.onAudioRouteChanged(routing) }
        }

        override fun onAudioVolumeIndication(audioVolumeInfos: List<AudioVolumeInfo>) {
            // The group view is checked before posting and again with ?. inside the post, because
            // it can become null before the posted block runs.
            if (groupMeetingView != null && audioVolumeInfos.isNotEmpty()) {
                ThreadUtils.runOnUiThread {
                    groupMeetingView?.setMeetingUserVolume(audioVolumeInfos)
                }
            }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {}

        override fun onRemoteVideoStateChanged(uid: Int, state: Int) {}

        override fun onUserMuteAudio(uid: Int, muted: Boolean) {}

        override fun onNetworkQuality(rtt: Int, audioQuality: Int, lossRate: Int) {
            ThreadUtils.runOnUiThread {
                groupMeetingView?.onNetworkQuality(rtt, audioQuality, lossRate)
                singMeetingView?.onNetworkQuality(rtt, audioQuality, lossRate)
            }
        }

        override fun onUserOffline(uid: Int, reason: Int) {}

        override fun onJoinChannelSuccess(channelId: String, uid: Int) {}

        override fun onUserMuteVideo(uid: Int, muted: Boolean) {}
    }

    /**
     * Passes null attrs on to the constructor below, which fills in defStyleAttr 0.
     */
    constructor(context: Context, meetingSDk: MeetingSdk) : this(context, null,meetingSDk = meetingSDk)

    constructor(context: Context, attrs: AttributeSet?,meetingSDk: MeetingSdk) : this(
        context,
        attrs,
        0,
        meetingSDk
    )

    /**
     * Main constructor; the others chain into it. initClick and initMeetingThemeUtils use
     * mBinding, so they must run after it is assigned.
     */
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        meetingSDk: MeetingSdk
    ) : super(context, attrs, defStyleAttr,meetingSDk = meetingSDk) {
        val mViewDataBinding =
            MeetingTopBarBinding.inflateInto(LayoutInflater.from(context), this, true)
        mBinding = mViewDataBinding
        initClick()
        initMeetingThemeUtils()
    }

    /**
     * After initMeetingView at most one of these is non-null: the single view comes from
     * bottomStub and the group view from topStub.
     */
    private var singMeetingView: SingleMeetingAnimatorView? = null
    private var groupMeetingView: GroupMeetingView? = null

    /**
     * initMeetingVo updates currentMeetingTypeVo just before calling this, and isSingle picks
     * which cell view is inflated.
     */
    private fun initMeetingView() {
        if (currentMeetingTypeVo.isSingle) {
            singMeetingView = mBinding.bottomStub.inflate() as SingleMeetingAnimatorView
            groupMeetingView = null
        } else {
            groupMeetingView = mBinding.topStub.inflate() as GroupMeetingView
            // In the group branch a single view created earlier is disposed and removed from
            // contentLayout before the reference is dropped.
            singMeetingView?.dispose()
            singMeetingView?.let { mBinding.contentLayout.removeView(it) }
            singMeetingView = null
        }
        singMeetingView?.initData(meetingSDk,meetingId?:"")
        groupMeetingView?.initData(meetingSDk,meetingId?:"")
        singMeetingView?.initStartView()
        groupMeetingView?.initStartView()
        // The cell views did not exist when the bar heights were first set, so both heights are
        // applied again here.
        resetViewStatusBarHeight()
        resetViewNavigationBarHeight()
    }

    /**
     * Theme colors are read once, at construction, and are not refreshed later.
     */
    private fun initMeetingThemeUtils() {
        val backgroundColor =
            AudioVideoThemeProvider.companion.instance.theme.bgColor
        val textColor =
            AudioVideoThemeProvider.companion.instance.theme.callDurationColor
        mBinding.contentLayout.setBackgroundColor(backgroundColor)
        mBinding.chronometerView.setTextColor(textColor)
    }

    /**
     * Observes the member list. A null or empty list hangs up the UI; otherwise the local user's
     * flags, the delegate reports and the connection statuses are set up.
     */
    private fun getMeetingMembers(
        meetingModelVo: MeetingModelVo
    ) {
        viewModel?.getMeetingMembers(meetingId, meetingSDk)
            ?.observe(context as LifecycleOwner) { memberUsers ->
                FileLogger.getInstance().debug(
                    "MeetingView", "Meetingsdk---getMeetingMembers:members:" + memberUsers?.size,
                    true
                )
                if (memberUsers == null || memberUsers.isEmpty()) {
                    hangUpUi()
                    return@observe
                }
                // The local user's entry is found with isSameUid. meVo is null when there is no
                // match, and initMeetingMembers then gets null flags.
                val list = memberUsers.filter { it.isSameUid(meetingSDk) }
                val meVo = list.toMutableList().firstOrNull()
                FileLogger.getInstance().debug(
                    "MeetingView", "Meetingsdk---getMeetingMembers:meVo:" + meVo?.status,
                    true
                )
                initMeetingMembers(meVo)
                // Every member uid, including the local user's, is reported through onInviteUsers.
                val uids: MutableList<String> = memberUsers.map { it.uid }.toMutableList()
                meetingSDk.delegate?.onInviteUsers(
                    meetingId ?: "",
                    meetingModelVo.bid ?: "",
                    uids
                )
                // 用户加入
                if (currentMeetingTypeVo.isGroup) {
                    // The join is attributed to the inviter and falls back to the local uid, or to
                    // "" if meVo is null. For example, inviter "" and uid "u1" give "u1".
                    var fromUid = meVo?.inviter
                    if (fromUid.isNullOrEmpty()) {
                        fromUid = meVo?.uid ?: ""
                    }
                    meetingSDk.delegate?.onUserJoin(
                        meetingId ?: "",
                        meetingModelVo.bid ?: "",
                        fromUid
                    )
                }
                // isAll is true, so the refresh also runs judgeBuys for the local user.
                showMeetingConnectConstant(memberUsers, true)
            }
    }

    override fun setStatusBarHeight(statusBarHeight: Int) {
        super.setStatusBarHeight(statusBarHeight)
        // The height is clamped to at least 1, so the divider never collapses. For example, a
        // status bar height of 0 gives a 1 px divider.
        val useStatusBarHeight = max(statusBarHeight, 1)
        val params = mBinding.headerDivider.layoutParams
        params.height = useStatusBarHeight
        mBinding.headerDivider.layoutParams = params
        resetViewStatusBarHeight()
    }

    private fun resetViewStatusBarHeight() {
        // Cell views get the divider height plus the statusBarOffset dimension, so with a 1 px
        // divider they get 1 plus that offset.
        val statusBarHeight = mBinding.headerDivider.layoutParams.height + getDimensionPixelSize(DimenRes.statusBarOffset)
        singMeetingView?.setStatusBarHeight(statusBarHeight)
        groupMeetingView?.setStatusBarHeight(statusBarHeight)
    }

    override fun setNavigationBarHeight(navigationBarHeight: Int) {
        super.setNavigationBarHeight(navigationBarHeight)
        // The height is floored at the minNavigationBarHeight dimension, so an input of 0 becomes
        // that minimum.
        val navHeight = max(navigationBarHeight, getDimensionPixelSize(DimenRes.minNavigationBarHeight))
        mBinding.settingBox.setNavigationBarHeight(navHeight)
        resetViewNavigationBarHeight()
    }

    private fun resetViewNavigationBarHeight() {
        // The height is read back from settingBox rather than taken from a parameter, so
        // initMeetingView can call this again without knowing the last input.
        val navigationBarHeight = mBinding.settingBox.getNavigationBarHeight() + getDimensionPixelSize(DimenRes.navigationBarOffset)
        singMeetingView?.setNavigationBarHeight(navigationBarHeight)
        groupMeetingView?.setNavigationBarHeight(navigationBarHeight)
    }

    fun setBackgroundResId(resId: Int) {
        // Any exception, such as one for a bad resource id, is printed and then ignored.
        try {
            mBinding.bottomDivider.setBackgroundResource(resId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setBackgroundColor(color: String) {
        try {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and
            // that is caught here; "#FF0000" parses.
            mBinding.bottomDivider.setBackgroundColor(Color.parseColor(color))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initClick() {
        // Both buttons use a 600 ms debounce.
        mBinding.inviterView.setOnClickListener(InviterClickListener(600, this))
        mBinding.iconImage.setOnClickListener(MinimizeClickListener(600, this))
    }

    /**
     * On click, loads the members and calls inviter with the uids of members who have not left,
     * plus the meeting id and auid.
     */
    internal class InviterClickListener(
        private val delay: Long,
        private val view: MeetingView
    ) : OnClickListener {
        private var lastClick: Long = 0

        override fun onClick(v: View) {
            if (delay == 0L) {
                view.viewModel?.getMeetingMembers(view.meetingId, view.meetingSDk)
                    ?.observe(view.context as LifecycleOwner) { members: MutableList<MeetingUserModelVo>? ->
                        onInviteMembersLoaded(members)
                    }
                return
            }
            // A click only acts when more than delay ms have passed since the last click, and
            // lastClick is updated even when a click is rejected. With taps at t, t+500 and
            // t+1000, only the first one acts.
            if (SystemClock.elapsedRealtime() - lastClick > delay) {
                view.viewModel?.getMeetingMembers(view.meetingId, view.meetingSDk)
                    ?.observe(view.context as LifecycleOwner) { members: MutableList<MeetingUserModelVo>? ->
                        onInviteMembersLoaded(members)
                    }
            }
            lastClick = SystemClock.elapsedRealtime()
        }

        private fun onInviteMembersLoaded(members: MutableList<MeetingUserModelVo>?) {
            // A null member list becomes an empty list of uids.
            val allUids = members?.filterNot { it.isStatusLeft }?.toMutableList()?.map { it.uid }
                ?.toMutableList() ?: mutableListOf()
            view.inviter(allUids, view.meetingId ?: "", view.meetingSDk.auid)
        }
    }

    internal class MinimizeClickListener(
        private val delay: Long,
        private val view: MeetingView
    ) : OnClickListener {
        /**
         * Same debounce rule as InviterClickListener, with minimization as the action.
         */
        private var lastClick: Long = 0

        override fun onClick(v: View) {
            if (delay == 0L) {
                view.minimization()
                return
            }
            if (SystemClock.elapsedRealtime() - lastClick > delay) {
                view.minimization()
            }
            lastClick = SystemClock.elapsedRealtime()
        }
    }

    /**
     * The callback is keyed by its hashCode, and onDetachedFromWindow removes it with the same
     * key. The map stores the callback object itself, taken from get().
     */
    private fun initRtcListener() {
        rtcEventWeak = WeakReference(rtcCallback)
        meetingSDk.rtc.eventCallback[rtcCallback.hashCode()] = rtcEventWeak?.get()
    }

    private fun initMeetingSettingViewListener() {
        settingViewWeak = WeakReference(settingViewBack)
        settingViewWeak?.get()?.let { mBinding.settingBox.setCallBackListener(it) }
    }

    /**
     * MeetingStateFactory picks a state handler from the user's status, and that handler updates
     * this view.
     */
    private fun judgeBuys(meVo: MeetingUserModelVo) {
        FileLogger.getInstance()
            .debug("MeetingView", "Meetingsdk---judgeBuys， model:" + meVo.toJsonObject(), true)
        MeetingStateFactory.create(meVo.status).updateView(this, meVo, meetingSDk)
    }

    /**
     * The setting box and avatar view are given the SDK and id before initMeetingVo starts loading
     * the model that drives them.
     */
    override fun initData(meetingId: String) {
        super.initData(meetingId)
        mBinding.settingBox.initData(meetingSDk,meetingId)
        mBinding.avatarInfoView.initData(meetingSDk)
        initMeetingVo()
        FileLogger.getInstance().debug(
            "MeetingView", "Meetingsdk---initData:meetingId:" + meetingId + ",uid:" + meetingSDk.auid,
            true
        )
    }

    override fun initMeetingVo() {
        viewModel?.getMeetingVo(meetingId, meetingSDk)
            ?.observe(context as LifecycleOwner) { meetingModelVo ->
                FileLogger.getInstance().debug(
                    "MeetingView", "Meetingsdk---initMeetingVo， model:" + (meetingModelVo?.toJsonObject()),
                    true
                )
                // The model is stored even when it is null, and the UI then hangs up.
                this.meetingModelVo = meetingModelVo
                if (meetingModelVo == null) {
                    hangUpUi()
                    return@observe
                }
                // The type must be updated before initMeetingView, because the single-or-group
                // choice reads it.
                currentMeetingTypeVo.updateType(meetingModelVo)
                initMeetingView()
                setMeetingModelVo(meetingModelVo)
                groupMeetingView?.initMeetingVo(meetingModelVo)
                getMeetingMembers(meetingModelVo)
            }
    }

    /**
     * Switches a single call to the group layout. The single view's video bitmap is captured
     * first, because that view is disposed at the end of this method.
     */
    override fun changeGroupUi(
        vo: MeetingModelVo
    ) {
        val bigVideoView = singMeetingView?.getBigVideoBitmap()
        val bitmap = bigVideoView?.first
        // Without a single view, isSmall defaults to true, so 0 is passed as the mode.
        var isSmall = bigVideoView?.second ?: true
        viewModel?.getMeetingMembers(meetingId, meetingSDk)
            ?.observe(context as LifecycleOwner) { memberUsers ->
                if (memberUsers == null || memberUsers.isEmpty()) {
                    hangUpUi()
                    return@observe
                }
                val meVo = memberUsers.filter { it.isSameUid(meetingSDk) }.toMutableList()
                    .firstOrNull()
                // Inflates and initializes the group view and reapplies the bar heights before it
                // is used below.
                changeGroupUiDispose()
                groupMeetingView?.initMeetingVo(vo)
                // Uses the same status-bar height formula as resetViewStatusBarHeight.
                val groupUi =
                    mBinding.headerDivider.layoutParams.height + getDimensionPixelSize(DimenRes.statusBarOffset)
                groupMeetingView?.changeGroupUi(
                    bitmap,
                    meVo,
                    memberUsers.size,
                    if (isSmall) 0 else 1,
                    groupUi
                )
                val uids: MutableList<String> = memberUsers.map { it.uid }.toMutableList()
                meetingSDk.delegate?.onInviteUsers(
                    meetingId ?: "",
                    vo.bid ?: "",
                    uids
                )
                // 用户加入
                var fromUid = meVo?.inviter
                if (fromUid.isNullOrEmpty()) {
                    fromUid = meVo?.uid ?: ""
                }
                meetingSDk.delegate?.onUserJoin(
                    meetingId ?: "",
                    vo.bid ?: "",
                    fromUid
                )
                showMeetingConnectConstant(memberUsers, true)
                // The single view is torn down only after the group view has been built from its
                // bitmap.
                singMeetingView?.dispose()
                singMeetingView?.let { mBinding.contentLayout.removeView(it) }
                singMeetingView = null
            }
    }

    private fun changeGroupUiDispose() {
        groupMeetingView = mBinding.topStub.inflate() as GroupMeetingView
        groupMeetingView?.initData(meetingSDk,meetingId?:"")
        groupMeetingView?.initStartView()
        resetViewStatusBarHeight()
        resetViewNavigationBarHeight()
    }

    /**
     * handleGroupMeetingView is false on the refresh path from showMeetingConnectConstantMembers.
     */
    private fun initMeetingMembers(
        meVo: MeetingUserModelVo?,
        handleGroupMeetingView: Boolean = true
    ) {
        val isVideoOn = meVo?.isRtcVideoOn
        val isAudioUnknown = meVo?.isRtcAudioUnknown
        mBinding.settingBox.initOpenCamera(isVideoOn, handleGroupMeetingView)
        mBinding.settingBox.initMute(isAudioUnknown, handleGroupMeetingView)
    }

    override fun singleHangUpView(singleOrGroup: SingleOrGroupType) {
        mBinding.settingBox.singleHangUpView()
    }

    /**
     * Registers the RTC callback, the setting-box listener and the status listener;
     * onDetachedFromWindow undoes each one.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initRtcListener()
        initMeetingSettingViewListener()
        addStatusListener(this)
        mBinding.settingBox.initEvent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The RTC callback is removed only if initRtcListener ran, using the same hashCode key.
        if (rtcEventWeak != null) {
            meetingSDk.rtc.eventCallback
                .remove(rtcCallback.hashCode())
        }
        if (settingViewWeak != null) {
            mBinding.settingBox.removeCallBackListener()
        }
        removeStatusListener()
        mBinding.settingBox.dispose()
        singMeetingView?.dispose()
    }

    /**
     * Fetches the members again and refreshes their statuses; judgeBuys runs only when isAll is
     * true.
     */
    override fun resetMemberStatus(ids: MutableList<String>?, isAll: Boolean) {
        super.resetMemberStatus(ids, isAll)
        // A full reset (isAll true) causes a full refresh, which includes judgeBuys.
        viewModel?.getMeetingMembers(meetingId, meetingSDk)
            ?.observe(context as LifecycleOwner) { memberUsers ->
                if (memberUsers == null || memberUsers.isEmpty()) {
                    hangUpUi()
                    return@observe
                }
                showMeetingConnectConstant(memberUsers, isAll)
            }
    }

    override fun setMeetingModelVo(meetingModelVo: MeetingModelVo) {
        super.setMeetingModelVo(meetingModelVo)
        this.meetingModelVo = meetingModelVo
        mBinding.avatarInfoView.setMeetingVo(meetingModelVo)
    }

    /**
     * When no members are passed, they are fetched first; an empty fetch result hangs up the UI.
     */
    override fun showMeetingConnectConstant(memberUsers: MutableList<MeetingUserModelVo>?, isAll: Boolean) {
        super.showMeetingConnectConstant(memberUsers, isAll)
        if (memberUsers.isNullOrEmpty()) {
            viewModel?.getMeetingMembers(meetingId, meetingSDk)
                ?.observe(context as LifecycleOwner) { memberUsers ->
                    if (memberUsers == null || memberUsers.isEmpty()) {
                        hangUpUi()
                        return@observe
                    }
                    showMeetingConnectConstantMembers(memberUsers, isAll)
                }
        } else {
            showMeetingConnectConstantMembers(memberUsers, isAll)
        }
    }

    private fun showMeetingConnectConstantMembers(
        memberUsers: MutableList<MeetingUserModelVo>,
        isAll: Boolean = false
    ) {
        // If the context is not a LifecycleOwner, no scope exists and nothing is refreshed.
        // lifecycleScope cancels the work when the owner is destroyed.
        val context = this.context as? LifecycleOwner
        val scope = context?.lifecycleScope
        scope?.launch(Dispatchers.IO) {
            memberUsers.forEach {
                it.setConnectConstant(
                    if (currentMeetingTypeVo.isSingle) {
                        meetingSDk.getSingleMeetingConnStatus2(meetingId ?: "")
                    } else {
                        meetingSDk.getConnStatus(meetingId ?: "", it.uid)
                    }
                )
            }
            // Child views are only touched on the main thread after all statuses have been set.
            withContext(Dispatchers.Main) {
                singMeetingView?.resetMember(memberUsers)
                groupMeetingView?.resetMember(memberUsers)
                mBinding.avatarInfoView.resetMember(memberUsers)
                val meVo = memberUsers.filter { it.isSameUid(meetingSDk) }.toMutableList()
                    .firstOrNull()
                
                // The state handler runs only on a full refresh and only when the local user is in
                // the list.
                if (isAll && meVo != null) {
                    judgeBuys(meVo)
                }
                if (meVo != null) {
                    initMeetingMembers(meVo, false)
                    mBinding.settingBox.showMeetingConnectConstant(meVo)
                    mBinding.inviterView.showMeetingConnectConstant(meVo)
                }
                
            }
        }
    }

    /**
     * The visibility check makes sure the chronometer is started only once, however many times
     * this runs.
     */
    internal fun callSuccess() {
        if (!ViewUtils.isVisible(mBinding.chronometerView)) {
            ViewUtils.visible(mBinding.chronometerView)
            mBinding.chronometerView.startTime(meetingId?:"",meetingSDk)
        }
        singMeetingView?.callSuccess()
        groupMeetingView?.callSuccess()
    }

    override fun creating(singleOrGroup: SingleOrGroupType) {
        mBinding.settingBox.creating()
        // The creating state reuses the group view's calling UI.
        groupMeetingView?.calling()
    }

    override fun calling(singleOrGroup: SingleOrGroupType) {
        mBinding.settingBox.calling()
        groupMeetingView?.calling()
        singMeetingView?.calling()
    }

    override fun waiting(singleOrGroup: SingleOrGroupType) {
        mBinding.settingBox.waiting()
        groupMeetingView?.waitUi()
        singMeetingView?.waiting()
    }

    /**
     * Shows the busy dialog, updates the setting box and single view, then hangs up the UI.
     */
    override fun busy(singleOrGroup: SingleOrGroupType) {
        meetingSDk.callController.showDialog(
            StyleIds.styleDialog,
            isLeft = true,
            isBackground = false
        )
        mBinding.settingBox.busy()
        singMeetingView?.busy()
        hangUpUi()
    }

    override fun inOtherDevice(singleOrGroup: SingleOrGroupType) {
        // Being on another device uses the same hang-up view as singleHangUpView.
        mBinding.settingBox.singleHangUpView()
    }

    override fun end(singleOrGroup: SingleOrGroupType) {
        mBinding.settingBox.end()
        hangUpUi()
    }

    override fun change(newTypeVo: CallStatus) {
        super.change(newTypeVo)
        // The avatar view is also told about the new call type.
        mBinding.avatarInfoView.changeMeetingTypeVo(newTypeVo)
    }

    override fun onUpdateMeetingBluetooth(
        hasBluetooth: Boolean,
        bluetoothName: String
    ) {
        super.onUpdateMeetingBluetooth(hasBluetooth, bluetoothName)
        // Bluetooth availability and the device name are passed on to the setting box.
        mBinding.settingBox.onUpdateMeetingBluetooth(hasBluetooth, bluetoothName)
    }
}
