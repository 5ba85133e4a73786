/*
 * A floating call window that shows, for one meeting, the local user's call status, a running call
 * timer or an end message, plus an avatar. bindData stores the meeting id and listener, then loads
 * the meeting record, which loads the member list and passes the local user's status to
 * MeetingStateFactory. That factory calls back into the MeetingView2 methods, most of which fetch
 * the connection state through showMeetingConnectConstant and render it in
 * meetingConnectConstantUi. While attached, six event subscriptions refresh members, the record,
 * the avatar or the audio route; five of them are filtered by meetingId. Lookups run on an IO
 * scope and every view change switches back to Dispatchers.Main.
 */
package com.im.meeting.view.meeting

import app.meeting.DimenRes
import app.meeting.ImageRes
import app.meeting.MeetingSdk
import app.meeting.StringRes
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import urlsign.MediaUrlBuilder
import app.call.CallState
import ui.binding2.ShadowItemBinding
import app.media.MediaInfo
import app.meeting2.MeetingUserMappingKt
import app.meeting.model.MeetingModelVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import im.meeting.event.BluetoothEvent
import im.meeting.event.CallEndNotifier
import im.meeting.event.MeetingEvent
import im.meeting.event.MeetingInfoEvent
import im.meeting.event.MeetingUserEvent
import im.meeting.event.MeetingUserInfoEvent
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.res2.dpToPx
import app.animation2.isBluetoothRoute
import common.hide
import common.show
import meeting.logic.MeetingHelper
import meeting.logic.MeetingLogic
import meeting.logic.MeetingUserManager
import meeting.status.MeetingStateFactory
import meeting.status.MeetingView2
import app.theme.AudioVideoThemeProvider

/**
 * meetingSDk has no default value, so every constructor form needs it; it supplies the service,
 * auid, delegate, call controller and rtc that every method here relies on.
 */
class MeetingFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    val meetingSDk: MeetingSdk,
) : ConstraintLayout(context, attrs,defStyle),MeetingView2 {
    /**
     * Each subscription handle is assigned in onAttachedToWindow and released in clearEvent.
     */
    private var meetingConnectionEvent: com.im.common.db.event.EventCenter<CallEndNotifier>? = null//通话结束事件监听
    private var meetingEvent: com.im.common.db.event.EventCenter<MeetingEvent>? = null//会议事件监听
    private var meetingUserEvent: com.im.common.db.event.EventCenter<MeetingUserEvent>? = null//会议用户事件监听
    private var meetingUserInfoEvent:com.im.common.db.event.EventCenter<MeetingUserInfoEvent>?=null //会议用户信息事件
    private var meetingInfoEvent:com.im.common.db.event.EventCenter<MeetingInfoEvent>?=null //会议信息事件
    private var meetingBluetoothEvent:com.im.common.db.event.EventCenter<BluetoothEvent>?=null //蓝牙中断
    /**
     * Assigned only on the main thread. It stays null until the first record load finishes, and
     * each listener treats null in its own way.
     */
    internal var meetingVo: MeetingModelVo? = null
    /**
     * Stays empty until bindData runs. Listeners compare incoming event ids against it, and
     * onAttachedToWindow skips loading while it is empty.
     */
    internal var meetingId: String = ""
    /**
     * The lookups launched on this scope read meetingId and meetingVo when they run, not when they
     * are launched.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val TAG = "MeetingFloatView"
    /**
     * Set by bindData and called only from the Success branch of meetingConnectConstantUi.
     */
    private var mDelegate: DismissListener? = null
    /**
     * The layout is inflated straight into this view, so every child is reached through mBinding.
     */
    private val mBinding = ShadowItemBinding.inflateInto(LayoutInflater.from(context),this,true)


    init {
        // Theme colours are read only once, here at construction.
        initMeetingThemeUtils()
    }

    /**
     * Setting each handle to null after release turns a repeated call into a no-op for that
     * handle.
     */
    private fun clearEvent() {
        meetingConnectionEvent?.release()
        meetingConnectionEvent = null
        meetingEvent?.release()
        meetingEvent = null
        meetingUserEvent?.release()
        meetingUserEvent = null
        meetingUserInfoEvent?.release()
        meetingUserInfoEvent = null
        meetingInfoEvent?.release()
        meetingInfoEvent = null
        meetingBluetoothEvent?.release()
        meetingBluetoothEvent = null
    }

    /**
     * Loads every member of the meeting and maps the local user's entry by auid. If the load
     * returns null, nothing happens, including the delegate callbacks. With notifyDelegate set, an
     * isTypeOne meeting reports all member uids through onInviteUsers; any other meeting,
     * including a null meetingVo, reports a single uid through onUserJoin.
     */
    internal fun getMeetingMember(notifyDelegate: Boolean = false) {
        scope.launch {
            //获取会议成员信息
            val list = MeetingLogic.getMeetingInfos(this@MeetingFloatView.meetingId,meetingSDk.service)?:return@launch
            withContext(Dispatchers.Main) {
                val meetingEntity = list.find { it.uid == meetingSDk.auid }?.let {
                    MeetingUserMappingKt.toMeetingUserModelVo(it)
                }
                // Fallback example: the inviter is null or "" and the own entry has uid "u1", so
                // onUserJoin receives "u1". With no own entry at all, it receives "".
                var uid = meetingEntity?.inviter
                if (notifyDelegate) {
                    if (meetingVo?.isTypeOne == true) {
                        // The local user's uid is not filtered out, so the delegate receives it as
                        // well.
                        val uids = list.map { it.uid }
                        val usersList = uids.toList()
                        //收到了邀请
                        meetingSDk.delegate
                            ?.onInviteUsers(this@MeetingFloatView.meetingId, meetingVo?.bid ?: "", usersList)
                    } else {
                        if (uid.isNullOrEmpty()) {
                            uid = meetingEntity?.uid ?: ""
                        }
                        //收到了邀请
                        meetingSDk.delegate?.onUserJoin(this@MeetingFloatView.meetingId, meetingVo?.bid ?: "", uid)
                    }

                }

                // Without an entry for the local user, neither the state update nor the avatar
                // lookup runs.
                meetingEntity?.let {
                    //根据会议用户的状态更新相应的UI
                    MeetingStateFactory.create(meetingEntity.status).updateView(this@MeetingFloatView, meetingEntity, meetingSDk)
                    // A null meetingVo compares as not false here, so it falls through to the
                    // avatar lookup just as isTypeOne does.
                    if (meetingVo?.isTypeOne == false) {
                        return@withContext
                    }
                    //如果是单人会议会显示头像
                    val findUserInfo =
                        list.filter { it.uid != meetingSDk.auid }.getOrNull(0)?: return@withContext
                    showAvatar(findUserInfo.avatar?:"")
                }

            }

        }

    }

    /**
     * The record is stored even when the lookup returns null, which clears meetingVo before
     * members are loaded.
     */
    private fun getMeetingVo(notifyDelegate:Boolean = false) {
        // 获取会议信息
        scope.launch {
            val roomEntity = MeetingLogic.getMeetingVo(this@MeetingFloatView.meetingId,meetingSDk.service)
            withContext(Dispatchers.Main) {
                meetingVo = roomEntity
                // isTypeTwo meetings show the record's own avatar. Other types get a member's
                // avatar later, in getMeetingMember.
                if (meetingVo?.isTypeTwo == true) {
                    meetingVo?.avatar?.let {
                        showAvatar(it)
                    }
                }
                // The members are loaded only after meetingVo is assigned, because
                // getMeetingMember branches on meetingVo.isTypeOne.
                getMeetingMember(notifyDelegate)
            }
        }


    }



    private fun initMeetingThemeUtils() {
        val theme = AudioVideoThemeProvider.companion.instance.theme
        val commonBg = theme.floatWindowBgColor
        val lineColor= theme.floatWindowBorderColor     //分割线颜色
        val defaultColor = theme.floatWindowAvatarBorderColor
        val showText = theme.floatWindowTimeColor
        mBinding.shadowLayout.run {
            setStrokeWidth(
                Utils.getApp().resources.getDimension(
                    DimenRes.strokeWidth)
            )
            setStrokeColor(lineColor)
            setShadowHidden(false)
            setShadowOffsetY(Utils.getApp().resources.getDimension(
                DimenRes.shadowOffset))
            setShadowColor(Color.parseColor("#33A2A8C3"))
            // The corner radius is given in dp and converted to pixels.
            setCornerRadius(dpToPx( 10f))
            setShadowLimit(Utils.getApp().resources.getDimension(
                DimenRes.shadowOffset).toInt())
            setLayoutBackground(commonBg)
            isClickable = false
        }
        mBinding.coverImage.run {
            strokeColor = ColorStateList.valueOf(defaultColor)
        }
        mBinding.statusTextView.setTextColor(showText)
        mBinding.vCallTimer.setTextColor(showText)
    }



    /**
     * Maps a call state to the status text or the timer. Calling, Rejected, Ringing and Incoming
     * all show the same waiting text, while Idle, Failed, Timeout and null change nothing.
     */
    internal fun meetingConnectConstantUi(b: CallState?) {
        with(mBinding) {
            if (b is CallState.Calling) {
                statusTextView.text = context.getString(StringRes.callWaiting)
            }else if (b is CallState.Rejected) {
                //对方拒绝
                statusTextView.text = context.getString(StringRes.callWaiting)
            }else if (b is CallState.Ringing) {
                statusTextView.text = context.getString(StringRes.callWaiting)
            }else if (b is CallState.Incoming) {
                statusTextView.text = context.getString(StringRes.callWaiting)
            }else if (b is CallState.Success) {
                // A Success with an empty desc swaps the status text for the timer. A Success with
                // a non-empty desc dismisses the window only while the timer is not yet visible.
                if (b.desc.isEmpty()) {
                    statusTextView.hide()
                    vCallTimer.show()
                    // The timer is started with the meeting id and the SDK.
                    vCallTimer.startTime(this@MeetingFloatView.meetingId,meetingSDk)
                } else {
                    if (vCallTimer.visibility != VISIBLE) {
                        mDelegate?.dismiss()
                    }
                }
            }else if (b is CallState.Idle) {

            }else if (b is CallState.End) {
                //对方挂断
                vCallTimer.hide()
                statusTextView.show()
                // The event's desc is shown only when both endReason.reason and
                // interruptReason.reason equal 4. For example, reason 4 with a null
                // interruptReason shows the generic ended text.
                val reason = b.endReason.reason
                if (reason == 4) {
                    val callEnd = b.endReason.interruptReason
                    if (callEnd?.reason == 4) {
                        statusTextView.text = b.desc
                    } else {
                        //通话结束
                        statusTextView.text = context.getString(StringRes.callEnded)
                    }
                } else {
                    //通话结束
                    statusTextView.text = context.getString(StringRes.callEnded)
                }
            }else if (b is CallState.Failed) {

            }else if (b is CallState.Timeout) {

            }
        }

    }


    /**
     * Fetches only the given uids. The view is updated only when the local user is among the
     * results, so changes that affect other members alone leave it untouched.
     */
    private fun resetMemberStatus(uids: List<String>) {
        //批量更新列表状态
        scope.launch {
            val list = MeetingLogic.getMembers(this@MeetingFloatView.meetingId,uids,meetingSDk.service) ?: return@launch
            withContext(Dispatchers.Main) {

                val findMeetingUserItem = list.find { it.uid == meetingSDk.auid }?.let {
                    MeetingUserMappingKt.toMeetingUserModelVo(it)
                }
                findMeetingUserItem?.let {
                    //根据状态更新邀请人状态
                    MeetingStateFactory.create(findMeetingUserItem.status).updateView(this@MeetingFloatView, findMeetingUserItem, meetingSDk)
                }
            }
        }

    }




    /**
     * s is a MediaInfo JSON string. An empty s returns at once and keeps the current image.
     */
    internal fun showAvatar(s: String) {
        if (s.isEmpty()) {
            return
        }
        // The inner catch prints and swallows Exceptions, and the outer one turns any other
        // Throwable into null. Bad JSON therefore passes null text and type to buildSignedUrl
        // instead of throwing.
        val fileInfo: MediaInfo? = try {
            try {
                Gson().fromJson(s, MediaInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } catch (e: Throwable) {
            null
        }
        val showAvatarUrl = MediaUrlBuilder.instance.buildSignedUrl(fileInfo?.text, fileInfo?.fileType)


        // The built value is checked as a local file path. If nothing exists there, the default
        // avatar is shown instead of trying a load.
        if (!FileUtils.isFileExists(showAvatarUrl)) {
            //显示默认头像
            mBinding.coverImage.setImageResource((ImageRes.defaultAvatar))
            return
        }
        mBinding.coverImage.setImageURI(UriUtils.file2Uri(FileUtils.getFileByPath(showAvatarUrl)))
    }

    /**
     * Needs a loaded meetingVo. A meeting that is not isTypeOne is queried by meetingId together
     * with auid; an isTypeOne meeting is queried by meetingId alone.
     */
    private fun showMeetingConnectConstant() {
        val rtcVoid = meetingVo ?: return
        scope.launch {
            meetingSDk.service
            val callState: CallState? = if (!rtcVoid.isTypeOne) {
                //群聊
                meetingSDk.getConnStatus(this@MeetingFloatView.meetingId, meetingSDk.auid)
            } else {
                //单聊
                meetingSDk.getSingleMeetingConnStatus2(this@MeetingFloatView.meetingId)
            }
            withContext(Dispatchers.Main) {
                //显示ui
                meetingConnectConstantUi(callState)
            }
        }
    }

    /**
     * meetingId must be set before getMeetingVo runs, because the launched lookups read it when
     * they execute. If bind happens before attach, the data loads twice: once here with delegate
     * notification and once in onAttachedToWindow without it.
     */
    fun bindData(meetingId: String, delegate: DismissListener) {
        this.meetingId = meetingId
        mDelegate = delegate
        getMeetingVo(true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //结束状态监听
        meetingConnectionEvent = CallEndNotifier.companion.subscribe(null,object : CallEndNotifier.MeetingConnectionEventListener{
            override fun onReceive(data: CallEndNotifier.MeetingConnectionEventData?) {
                // A null payload yields a null id, which never equals the non-null meetingId, so
                // the event is ignored.
                if (data?.meetingId != meetingId) {
                    return
                }
                if (data.uids.isEmpty()) return
                val roomEntity = meetingVo
                // An isTypeTwo meeting refreshes only when the local user is among the changed
                // uids. Any other type, or a null meetingVo, refreshes on any non-empty uid list.
                if (roomEntity?.isTypeTwo == true && !data.uids
                        .contains(meetingSDk.auid)
                ) {
                    return
                }
                showMeetingConnectConstant()
            }
        })
        //达到会议人数监听
        meetingEvent = MeetingHelper.registerMeetingListener(null,object : MeetingEvent.MeetingEventListener{
            override fun onReceive(data: MeetingEvent.MeetingEventData?) {
                // Reloads without delegate notification whenever this meeting appears in the
                // event's id list.
                if (!data?.meetingIds.isNullOrEmpty() && data?.meetingIds
                        ?.contains(meetingId) == true
                ) {
                    getMeetingVo()
                }
            }

        })
        //用户操作
        meetingUserEvent = MeetingHelper.registerFileListener(null,object : MeetingUserEvent.Callback{
            override fun onResult(event: MeetingUserEvent.EventData) {
                // Only member changes for this meeting with at least one uid trigger a status
                // refresh.
                if (event?.meetingId == meetingId && event.uids.isNotEmpty()) {
                    resetMemberStatus(event.uids)
                }
            }
        })
        //用户信息变化（头像等）
        meetingUserInfoEvent = MeetingUserManager.observeMeetingEvents(null,object : MeetingUserInfoEvent.Callback{

            override fun onResult(event: MeetingUserInfoEvent.EventData) {
                // Returns unless the event matches this meeting and lists at least one uid.
                if (event?.meetingIds != meetingId || event.uids.isEmpty()) {
                    return
                }

                val meetingVo = this@MeetingFloatView.meetingVo ?: return
                // An isTypeTwo meeting takes its avatar from the meeting record, so member changes
                // are ignored here.
                if (meetingVo.isTypeTwo) {
                    //群聊显示头像
                    return
                }

                val list = event.uids
                // Drops the local user. For example, [auid, "u2"] becomes ["u2"], while [auid]
                // alone ends handling at the emptiness check.
                val otherUids: MutableList<String> = mutableListOf()
                list.forEach {
                    if (it != meetingSDk.auid) {
                        otherUids.add(it)
                    }
                }//记录发生变化的uid

                val uids = otherUids.toList()
                if (uids.isEmpty()) {
                    return
                }
                scope.launch {

                    val members1 = MeetingLogic.getMembers(this@MeetingFloatView.meetingId,uids,meetingSDk.service)
                            ?: return@launch
                    withContext(Dispatchers.Main) {
                        // The avatar comes from the first returned member only.
                        val findUserInfo = members1.getOrNull(0) ?: return@withContext
                        showAvatar(findUserInfo.avatar?:"")
                    }
                }


            }

        })
        //会议信息变化（头像等）
        meetingInfoEvent = MeetingUserManager.observeUserEvents(null,object : MeetingInfoEvent.Callback{
            override fun onResult(event: MeetingInfoEvent.EventData) {
                // Reloads the record and shows its avatar whatever the meeting type. A null reload
                // keeps the old record and image.
                if (event?.meetingId == meetingId) {
                    scope.launch {
                        val roomEntity = MeetingLogic.getMeetingVo(meetingId = this@MeetingFloatView.meetingId, meetingSDk.service) ?: return@launch
                        withContext(Dispatchers.Main) {
                            meetingVo = roomEntity
                            showAvatar(roomEntity.avatar)
                        }
                    }
                }
            }
        })

        //蓝牙中断监听
        meetingBluetoothEvent = BluetoothEvent.companion.subscribe(null,object : BluetoothEvent.BluetoothEventListener{
            // No meeting id filter is applied. Every bluetooth event re-derives the route, but
            // only when the database, the dao and the local user's record are all found.
            override fun onReceive(data: BluetoothEvent.BluetoothEventData?) {
                scope.launch {
                    // The record is looked up by a key joined from meetingId and auid.
                    val localUserChatId = MeetingHelper.joinWithUid(meetingId, meetingSDk.auid)
                    val dbSdk = meetingSDk.service.getDataBase() ?: return@launch
                    val findRoomEntity = dbSdk.getMeetingDao()?.findMeetingById(localUserChatId) ?: return@launch
                    withContext(Dispatchers.Main) {
                        val uc = meetingSDk.callController
                        // A bluetooth route is kept. Otherwise rtcVideoStatus 1 turns the
                        // speakerphone on and any other value turns it off. In each branch the
                        // route label is stored in userNames under meetingId before
                        // updateRouteState is called.
                        if (uc.routeInfo?.isBluetoothRoute == true) {
                            //正在播放蓝牙
                            meetingSDk.userNames[meetingId] = "bluetooth"
                            //播放声音
                            uc.updateRouteState(false, true)
                        } else {
                            if (findRoomEntity.rtcVideoStatus == 1) {
                                //视频通话，使用扬声器播放
                                meetingSDk.userNames[meetingId] = "loudspeaker"
                                //切换扬声器或者听筒
                                meetingSDk.rtc.setSpeakerphoneEnabled(true)
                                //播放声音
                                uc.updateRouteState(true, false)

                            } else {
                                //切换听筒
                                //语音通话,使用听筒
                                meetingSDk.userNames[meetingId] = "earpiece"
                                //切换扬声器或者听筒
                                meetingSDk.rtc.setSpeakerphoneEnabled(false)
                                //播放声音
                                uc.updateRouteState(false, false)
                            }
                        }
                    }
                }

            }
        })
        // Reattaching reloads the data without delegate notification, so the invite or join
        // callbacks fire only from bindData.
        if (meetingId.isNotEmpty()) {
            getMeetingVo(false)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Subscriptions are released before running work is cancelled, so no new event can launch
        // work after cancellation.
        clearEvent()
        // Running work is cancelled here, but the scope stays usable, so a view that is attached
        // again can launch new work.
        scope.coroutineContext.cancelChildren()

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * This state leaves the window unchanged.
     */
    override fun showMeetingBusy() {

    }

    /**
     * Calling, creating, end and wait all re-query the connection state and render it through
     * meetingConnectConstantUi.
     */
    override fun showMeetingCalling() {
        showMeetingConnectConstant()
    }

    /**
     * This state leaves the window unchanged.
     */
    override fun showMeetingCallingOtherDevice() {

    }

    override fun showMeetingCreating() {
        showMeetingConnectConstant()
    }

    override fun showMeetingEnd() {
        showMeetingConnectConstant()
    }

    /**
     * This state leaves the window unchanged.
     */
    override fun showMeetingOriginal() {

    }

    override fun showMeetingWait() {
        showMeetingConnectConstant()
    }

    /**
     * This state leaves the window unchanged.
     */
    override fun showSingleHangUpView() {

    }

    /**
     * Implemented by the owner of the window. It is invoked only when a successful state with a
     * description arrives before the timer is visible.
     */
    interface DismissListener {
        fun dismiss()
    }
}
