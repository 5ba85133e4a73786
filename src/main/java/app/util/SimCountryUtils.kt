/*
 * Reads the SIM's country ISO code from TelephonyManager and upper-cases it with Locale.ROOT, e.g.
 * "tr" becomes "TR"; a null code stays null.
 */
package app.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

object SimCountryUtils {
    private val turkeyLocale = Locale("tr", "TR")

    fun getSimCountry(context: Context): String? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.simCountryIso?.uppercase(Locale.ROOT)
    }


}
