/*
 * Shows and switches the meeting's audio output device (earpiece, loudspeaker or bluetooth) as a
 * settings button whose icon and label come from a map of device entries filled in initData. Route
 * events from onAudioRouteChanged, onUpdateMeetingBluetooth and isOpenLoudspeaker pick a device;
 * setCurrentDevice or a tap updates currentDevice, redraws through availableView, then applies the
 * speaker setting on an IO coroutine and rolls back if that fails. currentDevice is the shared
 * state: availableView stores it in the SDK's userNames under the meeting id, and setMeetingSdk
 * reads it back later. The map must be filled by initData before any redraw, or the redraw falls
 * back to resource 0 and empty text.
 */
package com.im.meeting.view.meeting.view.setting

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.ViewUtils
import app.res2.getString
import app.res2.getColor
import app.animation2.isBluetoothRoute
import app.meeting.ColorIds
import app.meeting.ImageRes
import app.meeting.MeetingSdk
import app.meeting.StringRes
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.im.meeting.view.meeting.popup.PlaybackDevicePopupWindow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoudSpeakerSettingView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : MeetingSettingBaseView(context, attrs, defStyleAttr) {
    private var callBackListener: CallBackListener? = null
    private var popupMenuView: PlaybackDevicePopupWindow? = null
    /**
     * Keyed by the four companion constants; only the bluetooth entry's text changes after
     * initData, taking the connected headset's name.
     */
    private val playBackDeviceVoMap = HashMap<String, PlaybackDeviceInfo>()
    /**
     * Holds one of the companion constants and is written on the main thread before any route
     * call, so the UI shows the new choice at once.
     */
    var currentDevice = loudspeaker

    /**
     * An active bluetooth route overrides the speaker flag, so isOpen = true still ends on
     * bluetooth when a headset is routed.
     */
    fun isOpenLoudspeaker(isOpen: Boolean, isBluetoothOpen: Boolean = true) {
        currentDevice = if (isOpen) loudspeaker else earpiece
        if (meetingSDk?.callController?.routeInfo?.isBluetoothRoute == true) {
            currentDevice = bluetooth
            val deviceNames = (meetingSDk?.callController?.routeInfo?.name ?: "").toString()
            playBackDeviceVoMap[bluetooth]?.text = if (TextUtils.isEmpty(deviceNames)) getString(StringRes.bluetoothDefault) else deviceNames
        }
        initView(animated = isBluetoothOpen)
    }

    /**
     * Toasts only on a change that enters or leaves bluetooth; switching between earpiece and
     * loudspeaker shows nothing.
     */
    private fun judgeBluetooth(oldDevice: String, newDevice: String) {
        if (newDevice == oldDevice) return
        if (newDevice == bluetooth) {
            ToastUtils.showShort(StringRes.bluetoothConnected)
        }
        if (oldDevice == bluetooth) {
            ToastUtils.showShort(StringRes.bluetoothDisconnected)
        }
    }

    @JvmName("selectCurrentDevice")
    private fun setCurrentDevice(device: String) {
        // Reselecting bluetooth still redraws, because the caller may just have stored a new
        // headset name in the map.
        if (currentDevice == device) {
            if (device == bluetooth) {
                currentDevice = device
                availableView()
            }
            return
        }
        judgeBluetooth(currentDevice, device)
        val isOpenSpeaker = device == loudspeaker
        currentDevice = device
        availableView()
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            if (speaker(isOpenSpeaker) != true) {
                withContext(Dispatchers.Main) {
                    this@LoudSpeakerSettingView.currentDevice = if (isOpenSpeaker) earpiece else loudspeaker
                    availableView()
                }
            }
        }
    }

    /**
     * Toggles between earpiece and loudspeaker: from earpiece, isOpenSpeaker is true and the
     * target is loudspeaker. Bluetooth is left alone because a tap cannot route away from it.
     */
    fun showPopupMenu() {
        if (currentDevice == bluetooth) return
        val isOpenSpeaker = currentDevice == earpiece
        currentDevice = if (currentDevice == earpiece) loudspeaker else earpiece
        availableView()
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            if (speaker(isOpenSpeaker) != true) {
                withContext(Dispatchers.Main) {
                    this@LoudSpeakerSettingView.currentDevice = if (isOpenSpeaker) earpiece else loudspeaker
                    availableView()
                }
            }
        }
    }


    /**
     * Uses setSpeakerphoneEnabled when isMeSuccess() holds and setDefaultAudioRouteToSpeakerphone
     * otherwise; the call controller is told in both cases, but only the rtc result is returned,
     * and a null SDK returns null.
     */
    private fun speaker(isOpen: Boolean): Boolean? {
        val result = if (isMeSuccess()) meetingSDk?.rtc?.setSpeakerphoneEnabled(isOpen)
        else meetingSDk?.rtc?.setDefaultAudioRouteToSpeakerphone(isOpen)
        meetingSDk?.callController?.setSpeakerOn(isOpen)
        return result
    }

    override fun availableView(isUpdate: Boolean) {
        clickableButtonText?.let { setTextColorMain(it.toInt()) }
        setImageResourceMain(playBackDeviceVoMap[currentDevice]?.imageRes ?: 0)
        setTextMain(playBackDeviceVoMap[currentDevice]?.text ?: "")
        // Saving the device under the meeting id lets setMeetingSdk restore it when the view is
        // bound again; a null id is saved under "".
        meetingSDk?.userNames?.set(meetingId ?: "", currentDevice)
        meetingSDk?.callController?.updateRouteState(currentDevice == loudspeaker, currentDevice == bluetooth)
    }

    override fun dispose() {
        callBackListener = null
    }

    override fun initClick() {
        setOnClickListener(ThrottledClickListener(600, this))
    }

    override fun initData() {
        super.initData()
        // Editor previews skip the map, since the resource and SDK lookups are not available
        // there.
        if (isInEditMode) return
        playBackDeviceVoMap[earpiece] = PlaybackDeviceInfo().apply {
            imageRes = ImageRes.earpieceIcon
            deviceName = earpiece
            text = getString(StringRes.deviceName)
            tintColor = getColor(ColorIds.colorPrimary)
        }
        playBackDeviceVoMap[loudspeaker] = PlaybackDeviceInfo().apply {
            imageRes = ImageRes.loudspeakerIcon
            deviceName = loudspeaker
            text = getString(StringRes.deviceName)
            tintColor = getColor(ColorIds.colorPrimary)
        }
        playBackDeviceVoMap[notAvailable] = PlaybackDeviceInfo().apply {
            imageRes = ImageRes.notAvailableIcon
            deviceName = notAvailable
            text = getString(StringRes.deviceName)
            tintColor = getColor(ColorIds.colorAccent)
        }
        playBackDeviceVoMap[bluetooth] = PlaybackDeviceInfo().apply {
            imageRes = ImageRes.bluetoothIcon
            deviceName = bluetooth
            text = getString(StringRes.bluetoothDefault)
            tintColor = getColor(ColorIds.colorPrimary)
        }
    }

    override fun notAvailableView(isUpdate: Boolean) {
        unclickableButtonText?.let { setTextColorMain(it.toInt()) }
        setImageResourceMain(playBackDeviceVoMap[notAvailable]?.imageRes ?: 0)
        setTextMain(playBackDeviceVoMap[notAvailable]?.text ?: "")
    }

    /**
     * 根据音频路由类型，切换当前播放设备的图标和名称
     *
     * @param firstEnter 音频路由类型
     */
    fun onAudioRouteChanged(firstEnter: Int) {
        var deviceType = loudspeaker
        // Any code not listed, e.g. 7, returns with no change.
        when (firstEnter) {
            0,
            1,
            2,
            -> deviceType = earpiece // 听筒
            3,
            4 -> Unit // 扬声器
            5 -> { // 蓝牙
                val routeInfo = meetingSDk?.callController?.routeInfo
                val name = if (routeInfo?.isBluetoothRoute == true) {
                    (routeInfo.name ?: "").toString()
                } else getString(StringRes.bluetoothDefault)
                playBackDeviceVoMap[bluetooth]?.text =
                    if (TextUtils.isEmpty(name)) getString(StringRes.bluetoothDefault) else name
                deviceType = bluetooth
            }
            -1 -> {
                deviceType = if (meetingSDk?.rtc?.isSpeakerphoneEnabled() == true) {
                    loudspeaker
                } else earpiece
            }
            else -> return
        }
        // A live bluetooth route wins over the reported type: type 3 while routeInfo is a
        // bluetooth route still selects bluetooth.
        if (deviceType != bluetooth) {
            val info = meetingSDk?.callController?.routeInfo
            if (meetingSDk != null && info?.isBluetoothRoute == true) {
                deviceType = bluetooth
                val name = (info.name ?: "").toString()
                playBackDeviceVoMap[bluetooth]?.text =
                    if (TextUtils.isEmpty(name)) getString(StringRes.bluetoothDefault) else name
            }
        }
        // Route callbacks may come from other threads, and setCurrentDevice touches views, so it
        // is posted to the UI thread.
        ThreadUtils.runOnUiThread {
            setCurrentDevice(deviceType)
        }
    }

    /**
     * An empty bluetoothName falls back to the default bluetooth label; when not connected,
     * isOpenSpeaker picks loudspeaker or earpiece.
     */
    fun onUpdateMeetingBluetooth(isBluetoothConnected: Boolean, bluetoothName: String, isOpenSpeaker: Boolean) {
        val device = if (isBluetoothConnected) {
            playBackDeviceVoMap[bluetooth]?.text =
                if (TextUtils.isEmpty(bluetoothName)) getString(StringRes.bluetoothDefault) else bluetoothName
            bluetooth
        } else if (isOpenSpeaker) loudspeaker else earpiece
        ThreadUtils.runOnUiThread {
            setCurrentDevice(device)
        }
    }

    fun setCallBackListener(callBackListener: CallBackListener) {
        this.callBackListener = callBackListener
    }

    interface CallBackListener

    /**
     * With interval 0 every tap acts; otherwise a tap acts only when more than interval ms have
     * passed since the previous tap.
     */
    class ThrottledClickListener(private val interval: Long, private val view: LoudSpeakerSettingView) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (interval == 0L) {
                if (view.currentDevice == bluetooth) return
                view.startAnimatorView()
                view.showPopupMenu()
            } else {
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime > interval && view.currentDevice != bluetooth) {
                    view.startAnimatorView()
                    view.showPopupMenu()
                }
                // Updated on every tap, ignored ones too: with 600 ms, taps at 1000, 1500 and 2000
                // act only at 1000, since each later gap is 500.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    override fun setMeetingSdk(meetingSdk: MeetingSdk, meetingId: String) {
        super.setMeetingSdk(meetingSdk, meetingId)
        // A meeting with no saved device starts on loudspeaker.
        this.currentDevice = meetingSdk.userNames[meetingId] ?: loudspeaker
        initView()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Re-enabling reapplies the audio route: speaker on only for loudspeaker, off for earpiece
        // or bluetooth.
        if (enabled) speaker(currentDevice == loudspeaker)
    }

    class PlaybackDeviceInfo {
        var imageRes: Int = 0
        var text: String = ""
        var deviceName: String = ""
        var tintColor: Int = 0
    }

    companion object {
        const val earpiece = "earpiece"
        const val loudspeaker = "loudspeaker"
        const val bluetooth = "bluetooth"
        const val notAvailable = "notAvailable"
    }
}
