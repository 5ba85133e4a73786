package util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * The country the device is in, as a region code ("SG"): the SIM's country, else the mobile
 * network's, else the locale's; empty when none is known.
 */
object LastCountryStore {
    fun read(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val region = telephony?.simCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: telephony?.networkCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: Locale.getDefault().country
        return region.uppercase(Locale.ROOT)
    }
}
