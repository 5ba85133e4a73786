package app.audio

import android.os.Build

/** What the request headers say about this device: system version, a stable device id and its name. */
object DeviceUtils {

    /** The Android version name, e.g. "14". */
    @JvmStatic
    fun b(): String = com.blankj.utilcode.util.DeviceUtils.getSDKVersionName()

    @JvmStatic
    fun getUniqueDeviceId(): String = com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId()

    fun getDeviceName(): String = Build.MANUFACTURER + " " + Build.MODEL
}
