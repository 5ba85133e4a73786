/*
 * Shows the call control panel of a meeting screen and turns taps on it into calls on a
 * CallBackListener. Callers drive it through state methods (creating, calling, waiting, busy,
 * end). Each one switches which row of big buttons is shown and whether the camera flip, camera,
 * microphone and loudspeaker controls are visible and enabled. initData must run before those four
 * controls act, because it hands them the MeetingSdk and meeting id and then asks for microphone
 * and camera permission. initEvent wires the click handling, and setCallBackListener supplies the
 * receiver for every forwarded event, including permission refusals sent as lists of
 * PermissionResult.
 */
package com.im.meeting.view.meeting.cellview

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.call.CallState
import com.blankj.utilcode.util.PermissionUtils
import com.im.meeting.view.meeting.view.setting.CameraOpenSettingView
import com.im.meeting.view.meeting.view.setting.MeetingBigSettingView
import com.im.meeting.view.meeting.view.setting.MicrophoneSettingView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ui.binding2.MeetingSettingsBinding
import app.audio.FileLogger
import app.meeting2.MeetingUserModelVo
import app.call2.CallStatus
import app.call2.PermissionResult
import app.call2.PermissionType
import app.meeting.DimenRes
import app.meeting.MeetingSdk
import app.meeting.StringRes
import app.res2.getDimensionPixelSize
import common.gone
import app.common.ViewUtils
import common.requestPermissions
import common.visible

/**
 * Construction inflates the layout and runs initView only, so no listener, SDK or click handling
 * exists until setCallBackListener, initData and initEvent are called.
 */
class MeetingSettingBoxView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach set to true, so the settings layout becomes a child of this
     * ConstraintLayout, and every control below is reached through this binding.
     */
    private val mBinding = MeetingSettingsBinding.inflateInto(
        LayoutInflater.from(context), this, true
    )

    /**
     * Both stay null until initData. initOpenCamera reads them to look up a user name, and a null
     * here makes that lookup null, which it treats as empty.
     */
    var meetingId: String? = null
    var meetingSDk: MeetingSdk? = null
    internal val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Every forward uses a safe call, so events that arrive while this is null are dropped.
     */
    private var callBackListener: CallBackListener? = null

    init {
        initView()
    }

    /**
     * Called from initData. A full grant is ignored. On a denial it rechecks each permission and
     * reports only those still missing, with the flag pair (true, false) for a plain denial and
     * (false, true) for a permanent one. If both are granted by the time the callback runs, the
     * list stays empty and nothing is reported.
     */
    private fun checkPermissions() {
        requestPermissions("MICROPHONE", "CAMERA",
            onGranted = {}, // noOp does nothing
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
            onForeverDenied = {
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
        // settingThird, settingFirst and settingFifth all end the call through hangUp,
        // settingSecond declines, and settingFourth answers only after the permission check in
        // waitAnswerViewClick.
        mBinding.settingThird.clickListener(object :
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
        // Opening or closing the camera also toggles the flip control, so flipping stays enabled
        // only while the camera is on.
        mBinding.cameraOpenSetting.setCallBackListener(
            object : CameraOpenSettingView.CallBackListener {
                override fun onCameraOpened() {
                    callBackListener?.onCameraOpened()
                    mBinding.cameraFlipSetting.setCusEnabled(true)
                }

                override fun onCameraClosed() {
                    callBackListener?.onCameraClosed()
                    mBinding.cameraFlipSetting.setCusEnabled(false)
                }

                override fun onOpenFailed() {

                }

                // A single camera permission outcome is forwarded as a one-item list, keeping
                // isPermission and isNoLongerTips in the order received.
                override fun onPermissionResult(
                    permission: String,
                    isPermission: Boolean,
                    isNoLongerTips: Boolean
                ) {
                    val list = mutableListOf<PermissionResult>()
                    list.add(PermissionResult(PermissionType.CAMERA, isPermission, isNoLongerTips))
                    callBackListener?.permissionsFail(list)
                }
            })
        // Microphone changes go straight to the listener, and, as with the camera, a microphone
        // permission outcome becomes a one-item list for permissionsFail.
        mBinding.microphoneSetting.setCallBackListener(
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
                    val list = mutableListOf<PermissionResult>()
                    list.add(
                        PermissionResult(
                            PermissionType.MICROPHONE, isPermission, isNoLongerTips
                        )
                    )
                    callBackListener?.permissionsFail(list)
                }
            })
    }

    /**
     * Sets the label and style of each big button once; later state methods mostly change
     * visibility, and only settingThird gets restyled again. layoutSecond and the alert text start
     * hidden until a state method shows them.
     */
    private fun initView() {
        val waitView = mBinding.settingThird
        waitView.hangUpView()
        //对方忙线中
        mBinding.settingFirst.closeView(StringRes.close)
        //拒绝接听等待中
        mBinding.settingSecond.answerWhiteView(StringRes.decline)
        //挂断
        mBinding.settingFifth.hangUpView(StringRes.hangUp)
        //接听
        mBinding.settingFourth.answerGreenView(StringRes.answer)
        mBinding.layoutSecond.gone()
        mBinding.titleText.gone()
    }

    /**
     * Chooses the alert text for one member's connection state. Success with an empty desc asks
     * the listener to supply a tip for uid instead of showing anything here, while a non-empty
     * desc is shown. A Failed desc is shown only when the listener reports a group call; with no
     * listener or no connectState the isGroup test is not true, so the text is hidden. Any other
     * state, including null, hides it.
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
     * An empty or null description hides the text view instead of showing a blank line, so
     * toString in the else branch only ever runs on a non-empty value.
     */
    private fun setAlertTextString(description: String? = null) {
        if (TextUtils.isEmpty(description)) {
            mBinding.titleText.gone()
        } else {
            mBinding.titleText.text = description.toString()
            mBinding.titleText.visible()

        }
    }

    /**
     * Answering goes ahead only when both microphone and camera are granted. Otherwise
     * onAnswerCall is never reached, and the missing permissions are reported with the same flag
     * pairs as in checkPermissions.
     */
    private fun waitAnswerViewClick() {
        //点击接听
        requestPermissions("MICROPHONE", "CAMERA",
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
            onForeverDenied = {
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

    /**
     * Reads back the height last applied by setNavigationBarHeight, or the layout's own height
     * before that call.
     */
    fun getNavigationBarHeight(): Int {
        return mBinding.divider.layoutParams.height
    }

    fun setNavigationBarHeight(height: Int) {
        val layoutParams = mBinding.divider.layoutParams
        // Clamps to the minimum dimension: if it resolved to 48 px, a height of 0 would give 48
        // and 120 would stay 120. Reassigning layoutParams on the next line is what makes the view
        // lay out again.
        layoutParams.height = Math.max(height, getDimensionPixelSize(DimenRes.minNavigationBarHeight))
        mBinding.divider.layoutParams = layoutParams
    }

    /**
     * Busy reuses the single hang-up layout, so all four bottom controls are hidden rather than
     * just disabled.
     */
    fun busy() {
        singleHangUpView()
        FileLogger.instance.debug("MeetingSettingBoxView", "Meetingsdk---busy", true)
    }

    /**
     * Shows settingThird as the only hang-up button and makes the four controls usable. Flip is
     * enabled only when the camera control reports the camera open.
     */
    fun calling() {
        mBinding.layoutSecond.visible()
        mBinding.layoutFirst.gone()
        mBinding.layoutThird.gone()
        mBinding.settingThird.visible()
        mBinding.titleText.gone()
        mBinding.settingThird.hangUpView()
        //下方4个按钮可以操作
        mBinding.cameraFlipSetting.visible()
        mBinding.cameraOpenSetting.visible()
        mBinding.microphoneSetting.visible()
        mBinding.loudSpeakerSetting.visible()
        if (mBinding.cameraOpenSetting.getIsOpenCamera()) {
            mBinding.cameraFlipSetting.setCusEnabled(true)
        } else {
            mBinding.cameraFlipSetting.setCusEnabled(false)
        }
        mBinding.cameraOpenSetting.setCusEnabled(true)
        mBinding.microphoneSetting.setCusEnabled(true)
        mBinding.loudSpeakerSetting.setCusEnabled(true)
        FileLogger.instance.debug("MeetingSettingBoxView", "Meetingsdk---calling", true)
    }

    /**
     * Unlike calling, this never makes the four controls visible. They keep whatever visibility an
     * earlier state gave them and are only disabled here.
     */
    fun creating() {
        //四个按钮不可以点击
        mBinding.layoutSecond.visible()
        mBinding.layoutFirst.gone()
        mBinding.layoutThird.gone()
        mBinding.settingThird.visible()
        mBinding.titleText.gone()
        mBinding.cameraFlipSetting.setCusEnabled(false)
        mBinding.cameraOpenSetting.setCusEnabled(false)
        mBinding.microphoneSetting.setCusEnabled(false)
        mBinding.loudSpeakerSetting.setCusEnabled(false)
        FileLogger.instance.debug("MeetingSettingBoxView", "Meetingsdk---creating", true)
    }


    /**
     * 释放资源
     */
    fun dispose() {
        // Only the camera and microphone controls are released, and the listener stays set until
        // removeCallBackListener is called.
        mBinding.cameraOpenSetting.dispose()
        mBinding.microphoneSetting.dispose()
    }

    fun end() {
        mBinding.titleText.gone()
        // The hang-up row and the four controls are rebuilt only when neither layoutSecond nor
        // layoutFirst is visible; otherwise the current buttons stay as they are. In either case
        // the four controls end disabled.
        if (!ViewUtils.isVisible(mBinding.layoutSecond) && !ViewUtils.isVisible(mBinding.layoutFirst)) {
            mBinding.layoutSecond.visible()
            mBinding.layoutFirst.gone()
            mBinding.layoutThird.gone()
            mBinding.settingThird.visible()
            mBinding.settingThird.hangUpView()
            //下方4个按钮不可操作
            mBinding.cameraFlipSetting.visible()
            mBinding.cameraOpenSetting.visible()
            mBinding.microphoneSetting.visible()
            mBinding.loudSpeakerSetting.visible()
        }
        mBinding.cameraFlipSetting.setCusEnabled(false)
        mBinding.cameraOpenSetting.setCusEnabled(false)
        mBinding.microphoneSetting.setCusEnabled(false)
        mBinding.loudSpeakerSetting.setCusEnabled(false)
        FileLogger.instance.debug("MeetingSettingBoxView", "Meetingsdk---end", true)
    }

    /**
     * Each of the four controls receives the SDK and meeting id here, and the method ends with the
     * first permission request. Its denials reach the listener only if one is already set.
     */
    fun initData(meetingSDk: MeetingSdk, meetingId: String) {
        this.meetingSDk = meetingSDk
        this.meetingId = meetingId
        mBinding.cameraFlipSetting.setMeetingSdk(meetingSDk, meetingId)
        mBinding.cameraOpenSetting.setMeetingSdk(meetingSDk, meetingId)
        mBinding.microphoneSetting.setMeetingSdk(meetingSDk, meetingId)
        mBinding.loudSpeakerSetting.setMeetingSdk(meetingSDk, meetingId)
        checkPermissions()
    }

    /**
     * Click handlers are attached only through this call, so taps do nothing until it runs.
     */
    fun initEvent() {
        initClick()
    }

    /**
     * A null or false request still ends muted when RECORD_AUDIO is not granted. For example,
     * false with the permission denied calls setMute(true), so the control never shows an open
     * microphone without permission.
     */
    fun initMute(muete: Boolean?, usePermission: Boolean = true) {
        if (muete == true) {
            mBinding.microphoneSetting.setMute(muete, usePermission)
        } else {
            if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                mBinding.microphoneSetting.setMute(true, usePermission)
            } else {
                mBinding.microphoneSetting.setMute(false, usePermission)
            }
        }
    }

    fun initOpenCamera(openCamera: Boolean?, usePermission: Boolean = true) {
        // The loudspeaker state is changed below only when this name is empty or missing, which
        // includes the case where initData has not run.
        val groupName = meetingSDk?.userNames?.get(meetingId)
        // A request to open the camera falls back to closed without CAMERA permission, and the
        // loudspeaker follows the camera's resulting state. A false or null request leaves the
        // camera control untouched and only turns the loudspeaker off.
        if (openCamera == true) {
            if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                mBinding.cameraOpenSetting.setOpenCamera(false, usePermission)
                if (TextUtils.isEmpty(groupName)) {
                    mBinding.loudSpeakerSetting.isOpenLoudspeaker(false, usePermission)
                }
            } else {
                mBinding.cameraOpenSetting.setOpenCamera(true, usePermission)
                if (TextUtils.isEmpty(groupName)) {
                    mBinding.loudSpeakerSetting.isOpenLoudspeaker(true, usePermission)
                }
            }
        } else {
            if (TextUtils.isEmpty(groupName)) {
                mBinding.loudSpeakerSetting.isOpenLoudspeaker(false, usePermission)
            }
        }
    }

    fun onAudioRouteChanged(route: Int) {
        mBinding.loudSpeakerSetting.onAudioRouteChanged(route)
    }

    fun onUpdateMeetingBluetooth(isOpen: Boolean, bluetoothName: String) {
        // The camera's current open state is passed along with the Bluetooth update.
        mBinding.loudSpeakerSetting.onUpdateMeetingBluetooth(
            isOpen, bluetoothName, mBinding.cameraOpenSetting.getIsOpenCamera()
        )
    }

    fun removeCallBackListener() {
        // After this, every forward in the view does nothing until a new listener is set.
        this.callBackListener = null
    }

    internal fun setCallBackListener(callBackListener: CallBackListener) {
        this.callBackListener = callBackListener
    }

    fun singleHangUpView() {
        // Restyles settingThird with the single hang-up label and hides the four bottom controls,
        // which calling or waiting show again.
        mBinding.layoutSecond.visible()
        mBinding.layoutFirst.gone()
        mBinding.layoutThird.gone()
        mBinding.settingThird.visible()
        mBinding.settingThird.closeView(StringRes.singleHangUp)
        //下方4个按钮不可操作
        mBinding.cameraFlipSetting.gone()
        mBinding.cameraOpenSetting.gone()
        mBinding.microphoneSetting.gone()
        mBinding.loudSpeakerSetting.gone()
        FileLogger.instance.debug("MeetingSettingBoxView", "Meetingsdk---singleHangUpView", true)

    }

    fun waiting() {
        // Differs from calling by showing layoutThird and hiding settingThird. settingThird is
        // still restyled as hang-up, so it is ready when calling or end shows it again.
        mBinding.layoutSecond.visible()
        mBinding.layoutFirst.gone()
        mBinding.layoutThird.visible()
        mBinding.settingThird.gone()
        mBinding.titleText.gone()
        mBinding.settingThird.hangUpView()

        //下方4个按钮可以操作
        mBinding.cameraFlipSetting.visible()
        mBinding.cameraOpenSetting.visible()
        mBinding.microphoneSetting.visible()
        mBinding.loudSpeakerSetting.visible()
        if (mBinding.cameraOpenSetting.getIsOpenCamera()) {
            mBinding.cameraFlipSetting.setCusEnabled(true)
        } else {
            mBinding.cameraFlipSetting.setCusEnabled(false)
        }
        mBinding.cameraOpenSetting.setCusEnabled(true)
        mBinding.microphoneSetting.setCusEnabled(true)
        mBinding.loudSpeakerSetting.setCusEnabled(true)
        FileLogger.instance.debug("MeetingSettingBoxView", "Meetingsdk---waiting", true)
    }

    internal fun showMeetingConnectConstant(members: MeetingUserModelVo) {
        // Passes only the member's connection state and uid on to meetingConnectConstantUi.
        meetingConnectConstantUi(members.connectConstant, members.uid)
    }

    /**
     * Receives every event this view forwards. connectState is read only to decide whether a
     * Failed description is shown.
     */
    interface CallBackListener {
        fun onCameraOpened()

        fun onCameraClosed()

        fun onMicrophoneOpened()

        fun onMicrophoneClosed()

        fun onDeclineCall()

        fun onAnswerCall()

        fun hangUp()

        /**
         * Receives a list with one or two PermissionResult entries and is never called with an
         * empty one.
         */
        fun permissionsFail(permission: List<PermissionResult>)

        val connectState: CallStatus?

        fun onTipRequested(uid: String)
    }
}
