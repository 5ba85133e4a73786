package com.im.meeting.view.meeting.cellview

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.call.CallState
import app.animation2.PermissionUtils
import com.im.meeting.view.meeting.view.setting.CameraOpenSettingView
import com.im.meeting.view.meeting.view.setting.MeetingBigSettingView
import com.im.meeting.view.meeting.view.setting.MicrophoneSettingView
import concurrent.AppDispatchers
import concurrent.newScope
import ui.binding2.MeetingSettingsBinding
import app.audio.FileLogger
import app.meeting2.MeetingUserModelVo
import app.call2.CallStatus
import app.call2.PermissionResult
import app.call2.PermissionType
import app.meeting.DimenRes
import app.meeting.MeetingSdk
import app.meeting.StringRes
import util.dimenPx
import common.gone
import util.isViewVisible
import util.requestPermissions
import common.visible

/**
 * Call control panel that switches between creating, waiting, calling, busy and end layouts. It
 * forwards user actions and permission outcomes to a single CallBackListener.
 */
class MeetingSettingBoxView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val mBinding = MeetingSettingsBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    var meetingId: String? = null
    var meetingSDk: MeetingSdk? = null
    internal val scope = newScope(AppDispatchers.scopeDispatcher())
    private var callBackListener: CallBackListener? = null

    init {
        initView()
    }

    private fun checkPermissions() {
        // Runs from initData. Granting needs no action here; denial reports only the permissions
        // that are still missing.
        arrayOf("MICROPHONE", "CAMERA").requestPermissions(
            onGranted = {}, // noOp does nothing
            onDenied = {
                val list = mutableListOf<PermissionResult>()
                if (!PermissionUtils.isGranted("MICROPHONE")) {
                    // The flags (true, false) mark a plain denial, while the dialog path below
                    // uses (false, true). The listener relies on this order to tell the two cases
                    // apart.
                    list.add(PermissionResult(PermissionType.MICROPHONE, true, false))
                }
                if (!PermissionUtils.isGranted("CAMERA")) {
                    list.add(PermissionResult(PermissionType.CAMERA, true, false))
                }
                if (list.isNotEmpty()) {
                    callBackListener?.permissionsFail(list)
                }
            },
            showDeniedDialog = {
                val list = mutableListOf<PermissionResult>()
                if (!PermissionUtils.isGranted("MICROPHONE")) {
                    list.add(PermissionResult(PermissionType.MICROPHONE, false, true))
                }
                if (!PermissionUtils.isGranted("CAMERA")) {
                    list.add(PermissionResult(PermissionType.CAMERA, false, true))
                }
                if (list.isNotEmpty()) {
                    callBackListener?.permissionsFail(list)
                }
            },
        )
    }

    private fun initClick() {
        mBinding.hangUpView.clickListener(object :
            MeetingBigSettingView.BigSettingCallBackListener {
            override fun onViewClicked() {
                //呼叫中
                callBackListener?.hangUp()
            }
        })
        mBinding.settingFirst.clickListener(object :
            MeetingBigSettingView.BigSettingCallBackListener {
            override fun onViewClicked() {
                //对方忙线中
                callBackListener?.hangUp()
            }
        })
        mBinding.settingSecond.clickListener(object :
            MeetingBigSettingView.BigSettingCallBackListener {
            override fun onViewClicked() {
                //拒绝等待应答
                callBackListener?.onDeclineCall()
            }
        })
        mBinding.settingFourth.clickListener(object :
            MeetingBigSettingView.BigSettingCallBackListener {
            override fun onViewClicked() {
                //接听等待应答
                waitAnswerViewClick()
            }
        })
        mBinding.settingFifth.clickListener(object :
            MeetingBigSettingView.BigSettingCallBackListener {
            override fun onViewClicked() {
                //等待中
                callBackListener?.hangUp()
            }
        })
        mBinding.cameraIsOpenView.callBackListener =
            object : CameraOpenSettingView.CallBackListener {
                override fun onCameraOpened() {
                    callBackListener?.onCameraOpened()
                    // Keeps the camera toggle in step with the open state, matching what calling()
                    // and waiting() set.
                    mBinding.cameraToggleView.cusEnabled = true
                }

                override fun onCameraClosed() {
                    callBackListener?.onCameraClosed()
                    mBinding.cameraToggleView.cusEnabled = false
                }

                override fun onOpenFailed() {

                }

                override fun onPermissionResult(
                    permission: String,
                    isPermission: Boolean,
                    isNoLongerTips: Boolean
                ) {
                    val list = mutableListOf<PermissionResult>()
                    // A single camera permission result is wrapped in a list to fit
                    // permissionsFail.
                    list.add(PermissionResult(PermissionType.CAMERA, isPermission, isNoLongerTips))
                    callBackListener?.permissionsFail(list)
                }
            }
        mBinding.microphoneView.callBackListener =
            object : MicrophoneSettingView.MicrophoneCallBackListener {
                override fun onMuted() {
                    callBackListener?.onMicrophoneOpened()
                }

                override fun onUnmuted() {
                    callBackListener?.onMicrophoneClosed()
                }

                override fun onMuteFailed() {

                }

                override fun onPermissionRequest(
                    permission: String,
                    isPermission: Boolean,
                    isNoLongerTips: Boolean
                ) {
                    // The microphone result is forwarded the same way, as a one-entry list.
                    val list = mutableListOf<PermissionResult>()
                    list.add(
                        PermissionResult(
                            PermissionType.MICROPHONE, isPermission, isNoLongerTips
                        )
                    )
                    callBackListener?.permissionsFail(list)
                }
            }
    }

    /**
     * Starts with the calling box and alert hidden, so nothing shows until a state method runs.
     */
    private fun initView() {
        val waitView = mBinding.hangUpView
        waitView.hangUpView()
        //对方忙线中
        mBinding.settingFirst.closeView(StringRes.close)
        //拒绝接听等待中
        mBinding.settingSecond.answerWhiteView(StringRes.decline)
        //挂断
        mBinding.settingFifth.hangUpView(StringRes.hangUp)
        //接听
        mBinding.settingFourth.answerGreenView(StringRes.answer)
        mBinding.callingUiBox.gone()
        mBinding.alertTextView.gone()
    }

    /**
     * Success with an empty desc does not show any text; the tip is requested from the listener
     * for this uid instead. Failed shows its desc only when the listener reports a group call.
     * Every other state, including null, hides the alert.
     */
    private fun meetingConnectConstantUi(connectConstant: CallState?, uid: String) {
        if (connectConstant is CallState.Success) {
            if (TextUtils.isEmpty(connectConstant.desc)) {
                callBackListener?.onTipRequested(uid)
            } else {
                setAlertTextString(connectConstant.desc)
            }
        } else if (connectConstant is CallState.Failed) {
            //只在群聊中显示
            if (callBackListener?.connectState?.isGroup == true) {
                setAlertTextString(connectConstant.desc)
            } else {
                setAlertTextString("")
            }
        } else {
            setAlertTextString("")
        }
    }

    /**
     * Null or empty hides the alert view, so passing "" elsewhere is the way to clear it.
     */
    private fun setAlertTextString(description: String? = null) {
        if (TextUtils.isEmpty(description)) {
            mBinding.alertTextView.gone()
        } else {
            mBinding.alertTextView.text = description.toString()
            mBinding.alertTextView.visible()

        }
    }

    /**
     * The call is answered only when both permissions are granted. Any denial reports the missing
     * ones and does not answer.
     */
    private fun waitAnswerViewClick() {
        //点击接听
        arrayOf("MICROPHONE", "CAMERA").requestPermissions(
            onGranted = {
                callBackListener?.onAnswerCall()
            },
            onDenied = {
                val list = mutableListOf<PermissionResult>()
                if (!PermissionUtils.isGranted("MICROPHONE")) {
                    list.add(PermissionResult(PermissionType.MICROPHONE, true, false))
                }
                if (!PermissionUtils.isGranted("CAMERA")) {
                    list.add(PermissionResult(PermissionType.CAMERA, true, false))
                }
                if (list.isNotEmpty()) {
                    callBackListener?.permissionsFail(list)
                }
            },
            showDeniedDialog = {
                val list = mutableListOf<PermissionResult>()
                if (!PermissionUtils.isGranted("MICROPHONE")) {
                    list.add(PermissionResult(PermissionType.MICROPHONE, false, true))
                }
                if (!PermissionUtils.isGranted("CAMERA")) {
                    list.add(PermissionResult(PermissionType.CAMERA, false, true))
                }
                if (list.isNotEmpty()) {
                    callBackListener?.permissionsFail(list)
                }
            },
        )
    }

    fun getNavigationBarHeight(): Int {
        return mBinding.divider.layoutParams.height
    }

    fun setNavigationBarHeight(height: Int) {
        val layoutParams = mBinding.divider.layoutParams
        // The height never drops below the minimum dimension. For example, a reported height of 0
        // still gets the minNavigationBarHeight size.
        layoutParams.height = Math.max(height, dimenPx(DimenRes.minNavigationBarHeight))
        mBinding.divider.layoutParams = layoutParams
    }

    fun busy() {
        // Busy reuses the single hang-up layout and only adds a log entry.
        singleHangUpView()
        FileLogger.instance.debug("MeetingSettingBoxView", "Meetingsdk---busy", true)
    }

    fun calling() {
        mBinding.callingUiBox.visible()
        mBinding.busyUiBox.gone()
        mBinding.waitUiBox.gone()
        mBinding.hangUpView.visible()
        mBinding.alertTextView.gone()
        mBinding.hangUpView.hangUpView()
        //下方4个按钮可以操作
        mBinding.cameraToggleView.visible()
        mBinding.cameraIsOpenView.visible()
        mBinding.microphoneView.visible()
        mBinding.loudspeakerView.visible()
        // The camera toggle is usable only while the camera is open.
        if (mBinding.cameraIsOpenView.getIsOpenCamera()) {
            mBinding.cameraToggleView.cusEnabled = true
        } else {
            mBinding.cameraToggleView.cusEnabled = false
        }
        mBinding.cameraIsOpenView.cusEnabled = true
        mBinding.microphoneView.cusEnabled = true
        mBinding.loudspeakerView.cusEnabled = true
        FileLogger.instance.debug("MeetingSettingBoxView", "Meetingsdk---calling", true)
    }

    /**
     * Shows the calling layout, but all four controls stay disabled until calling() enables them.
     */
    fun creating() {
        //四个按钮不可以点击
        mBinding.callingUiBox.visible()
        mBinding.busyUiBox.gone()
        mBinding.waitUiBox.gone()
        mBinding.hangUpView.visible()
        mBinding.alertTextView.gone()
        mBinding.cameraToggleView.cusEnabled = false
        mBinding.cameraIsOpenView.cusEnabled = false
        mBinding.microphoneView.cusEnabled = false
        mBinding.loudspeakerView.cusEnabled = false
        FileLogger.instance.debug("MeetingSettingBoxView", "Meetingsdk---creating", true)
    }


    /**
     * 释放资源
     */
    fun dispose() {
        mBinding.cameraIsOpenView.dispose()
        mBinding.microphoneView.dispose()
    }

    fun end() {
        mBinding.alertTextView.gone()
        // The calling layout is rebuilt only when neither the calling nor the busy box is showing,
        // so an already visible busy layout stays as it is. The four controls below are disabled
        // in every case.
        if (!mBinding.callingUiBox.isViewVisible() && !mBinding.busyUiBox.isViewVisible()) {
            mBinding.callingUiBox.visible()
            mBinding.busyUiBox.gone()
            mBinding.waitUiBox.gone()
            mBinding.hangUpView.visible()
            mBinding.hangUpView.hangUpView()
            //下方4个按钮不可操作
            mBinding.cameraToggleView.visible()
            mBinding.cameraIsOpenView.visible()
            mBinding.microphoneView.visible()
            mBinding.loudspeakerView.visible()
        }
        mBinding.cameraToggleView.cusEnabled = false
        mBinding.cameraIsOpenView.cusEnabled = false
        mBinding.microphoneView.cusEnabled = false
        mBinding.loudspeakerView.cusEnabled = false
        FileLogger.instance.debug("MeetingSettingBoxView", "Meetingsdk---end", true)
    }

    /**
     * Must be called before the controls act, since each sub view gets the SDK and meeting id
     * here. It also starts the permission request.
     */
    fun initData(meetingSDk: MeetingSdk, meetingId: String) {
        this.meetingSDk = meetingSDk
        this.meetingId = meetingId
        mBinding.cameraToggleView.setMeetingSdk(meetingSDk, meetingId)
        mBinding.cameraIsOpenView.setMeetingSdk(meetingSDk, meetingId)
        mBinding.microphoneView.setMeetingSdk(meetingSDk, meetingId)
        mBinding.loudspeakerView.setMeetingSdk(meetingSDk, meetingId)
        checkPermissions()
    }

    /**
     * Click handlers and sub view callbacks are not wired until this is called.
     */
    fun initEvent() {
        initClick()
    }

    /**
     * Only an explicit true mutes directly. For null or false, the mic is still shown muted when
     * RECORD_AUDIO is not granted, so the UI never shows an open mic without permission.
     */
    fun initMute(muete: Boolean?, usePermission: Boolean = true) {
        if (muete == true) {
            mBinding.microphoneView.setMute(muete, usePermission)
        } else {
            if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                mBinding.microphoneView.setMute(true, usePermission)
            } else {
                mBinding.microphoneView.setMute(false, usePermission)
            }
        }
    }

    /**
     * The loudspeaker is only changed when meetingSDk has no user name stored under meetingId.
     * When a name exists, only the camera state is applied.
     */
    fun initOpenCamera(openCamera: Boolean?, usePermission: Boolean = true) {
        val groupName = meetingSDk?.userNames?.get(meetingId)
        // A camera request is honoured only if CAMERA is granted; otherwise the camera view is
        // forced off. For null or false, the camera view is left as it was.
        if (openCamera == true) {
            if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                mBinding.cameraIsOpenView.setOpenCamera(false, usePermission)
                if (TextUtils.isEmpty(groupName)) {
                    mBinding.loudspeakerView.isOpenLoudspeaker(false, usePermission)
                }
            } else {
                mBinding.cameraIsOpenView.setOpenCamera(true, usePermission)
                if (TextUtils.isEmpty(groupName)) {
                    mBinding.loudspeakerView.isOpenLoudspeaker(true, usePermission)
                }
            }
        } else {
            if (TextUtils.isEmpty(groupName)) {
                mBinding.loudspeakerView.isOpenLoudspeaker(false, usePermission)
            }
        }
    }

    fun onAudioRouteChanged(route: Int) {
        mBinding.loudspeakerView.onAudioRouteChanged(route)
    }

    /**
     * The camera state is passed along so the loudspeaker view can take it into account.
     */
    fun onUpdateMeetingBluetooth(isOpen: Boolean, bluetoothName: String) {
        mBinding.loudspeakerView.onUpdateMeetingBluetooth(
            isOpen, bluetoothName, mBinding.cameraIsOpenView.getIsOpenCamera()
        )
    }

    /**
     * Once this is cleared, every click and permission result is dropped, because all forwards use
     * safe calls.
     */
    fun removeCallBackListener() {
        this.callBackListener = null
    }

    /**
     * Replaces any earlier listener; only one receives events.
     */
    internal fun setCallBackListener(callBackListener: CallBackListener) {
        this.callBackListener = callBackListener
    }

    /**
     * The four controls are removed from the layout rather than just disabled, and the hang-up
     * button shows the close label.
     */
    fun singleHangUpView() {
        mBinding.callingUiBox.visible()
        mBinding.busyUiBox.gone()
        mBinding.waitUiBox.gone()
        mBinding.hangUpView.visible()
        mBinding.hangUpView.closeView(StringRes.singleHangUp)
        //下方4个按钮不可操作
        mBinding.cameraToggleView.gone()
        mBinding.cameraIsOpenView.gone()
        mBinding.microphoneView.gone()
        mBinding.loudspeakerView.gone()
        FileLogger.instance.debug("MeetingSettingBoxView", "Meetingsdk---singleHangUpView", true)

    }

    fun waiting() {
        mBinding.callingUiBox.visible()
        mBinding.busyUiBox.gone()
        mBinding.waitUiBox.visible()
        // The hang-up button is hidden while the wait box shows its answer and decline buttons.
        // Its style is still reset so it appears as hang-up once visible again.
        mBinding.hangUpView.gone()
        mBinding.alertTextView.gone()
        mBinding.hangUpView.hangUpView()

        //下方4个按钮可以操作
        mBinding.cameraToggleView.visible()
        mBinding.cameraIsOpenView.visible()
        mBinding.microphoneView.visible()
        mBinding.loudspeakerView.visible()
        if (mBinding.cameraIsOpenView.getIsOpenCamera()) {
            mBinding.cameraToggleView.cusEnabled = true
        } else {
            mBinding.cameraToggleView.cusEnabled = false
        }
        // Camera, mic and speaker are enabled even before the call connects.
        mBinding.cameraIsOpenView.cusEnabled = true
        mBinding.microphoneView.cusEnabled = true
        mBinding.loudspeakerView.cusEnabled = true
        FileLogger.instance.debug("MeetingSettingBoxView", "Meetingsdk---waiting", true)
    }

    internal fun showMeetingConnectConstant(members: MeetingUserModelVo) {
        meetingConnectConstantUi(members.connectConstant, members.uid)
    }

    interface CallBackListener {
        fun onCameraOpened()

        fun onCameraClosed()

        fun onMicrophoneOpened()

        fun onMicrophoneClosed()

        fun onDeclineCall()

        fun onAnswerCall()

        fun hangUp()

        fun permissionsFail(permission: List<PermissionResult>)

        val connectState: CallStatus?

        fun onTipRequested(uid: String)
    }
}
