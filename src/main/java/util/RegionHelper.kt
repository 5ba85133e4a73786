package util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/** The region the user is in, as an upper-case ISO country code. */
object RegionHelper {
    /** The SIM's country, else the network's, else the default locale's ("" when none is known). */
    fun currentRegion(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val iso = telephony?.simCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: telephony?.networkCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: Locale.getDefault().country
        return iso.uppercase(Locale.ROOT)
    }
}
