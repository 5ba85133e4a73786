package common

import android.content.Context
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.Utils

/** Whether the device is in mainland China, read from the country of its mobile network. */
object BucketIdHolder {
    @JvmStatic
    fun isEnabled(): Boolean {
        val telephony = Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return "cn".equals(telephony?.networkCountryIso, ignoreCase = true)
    }
}
