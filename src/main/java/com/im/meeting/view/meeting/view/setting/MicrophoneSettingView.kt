/*
 * A microphone tile that toggles local audio mute. A tap first requests microphone permission, and
 * only when it is granted does it animate and ask the SDK's rtc to flip the mute state. The tile's
 * state, its look and the mute or unmute callback change only when the SDK reports success, and a
 * failure reports onMuteFailed. setMute lets outside code sync the shown state without calling the
 * SDK, and any permission denial goes to the listener with flags that tell the two kinds apart.
 */
package com.im.meeting.view.meeting.view.setting

import ext.setOnSingleClickListener
import android.Manifest
import android.content.Context
import android.util.AttributeSet
import app.meeting.ImageRes
import app.meeting.StringRes
import com.blankj.utilcode.constant.PermissionConstants
import common.requestPermissions

class MicrophoneSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MeetingSettingBaseView(context, attrs, defStyleAttr) {
    //true 是开麦，false是关麦
    private var isOpen = true
    /**
     * Cleared by dispose, so a detached and reattached tile stays silent until setCallBackListener
     * is called again.
     */
    private var callBackListener: MicrophoneCallBackListener? = null

    fun setMute(isMute: Boolean, animated: Boolean = true) {
        // Only redraws and never calls the SDK or listener. For example, setMute(true) on a
        // disabled tile shows the disabled mic-off icon.
        isOpen = !isMute
        initView(animated = animated)
    }

    fun setCallBackListener(callBackListener: MicrophoneCallBackListener) {
        this.callBackListener = callBackListener
    }

    interface MicrophoneCallBackListener {

        /**
         * Called when the microphone has been muted.
         */
        fun onMuted()

        /**
         * Called when the microphone has been unmuted.
         */
        fun onUnmuted()

        /**
         * Called when mute or unmute fail due to any reason.
         */
        fun onMuteFailed()

        /**
         * Called when the permission to use the microphone was not granted.
         */
        fun onPermissionRequest(permission: String, denied: Boolean, deniedForever: Boolean)
    }

    override fun initClick() {
        // The listener is set on the whole tile, not just the icon.
        setOnSingleClickListener {
            checkPermissionsClick()
        }
    }

    private fun checkPermissionsClick() {
        // Exactly one of denied or deniedForever is true. RECORD_AUDIO is reported whatever the
        // permission group contains.
        requestPermissions(
            *PermissionConstants.getPermissions("MICROPHONE"),
            onGranted = {
                startAnimatorView()
                microphoneSettingViewClick()
            },
            onDenied = {
                callBackListener?.onPermissionRequest(
                    Manifest.permission.RECORD_AUDIO,
                    denied = true,
                    deniedForever = false
                )
            }, onForeverDenied = {
                callBackListener?.onPermissionRequest(
                    Manifest.permission.RECORD_AUDIO,
                    denied = false,
                    deniedForever = true
                )
            }
        )
    }

    private fun microphoneSettingViewClick() {
        ///如果是开麦，当前应该闭麦，反之。
        val result = if (isOpen) {
            muteLocalAudio(true)
        } else {
            muteLocalAudio(false)
        }
        if (result) {
            // Because isOpen flips only on success, a failed call leaves the icon matching the
            // real mic state. availableView is called directly because only an enabled tile can be
            // tapped.
            isOpen = !isOpen
            availableView()
            if (isOpen) {
                callBackListener?.onUnmuted()
                // The view model's toast check runs only when unmuting, after the listener has
                // been told.
                viewModel?.openLocalAudioJudgeToast(meetingId, meetingSDk)
            } else {
                callBackListener?.onMuted()
            }
        } else {
            callBackListener?.onMuteFailed()
        }
    }

    private fun muteLocalAudio(isMute: Boolean): Boolean {
        // A missing SDK or rtc counts as failure, and the view model is updated only after the SDK
        // call succeeds.
        var res = meetingSDk?.rtc?.muteLocalAudio(isMute) ?: false
        if (res) {
            viewModel?.muteLocalAudio(isMute, meetingId, meetingSDk)
        }
        return res
    }

    override fun notAvailableView(animated: Boolean) {
        // The disabled look keeps the same text as the enabled one and changes only the icon and
        // text colour.
        if (isOpen) {
            setImageResourceMain(ImageRes.micOnDisabledIcon)
            setTextMain(StringRes.micOnText)
        } else {
            setImageResourceMain(ImageRes.micOffDisabledIcon)
            setTextMain(StringRes.micOffText)
        }
        unclickableButtonText?.let {
            setTextColorMain(it)
        }
    }

    override fun availableView(animated: Boolean) {
        if (isOpen) {
            setImageResourceMain(ImageRes.micOnIcon)
            setTextMain(StringRes.micOnText)
        } else {
            setImageResourceMain(ImageRes.micOffIcon)
            setTextMain(StringRes.micOffText)
        }
        clickableButtonText?.let {
            setTextColorMain(it)
        }
    }

    override fun dispose() {
        super.dispose()
        callBackListener = null
    }
}
