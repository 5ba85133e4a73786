package phone

import com.google.i18n.phonenumbers.PhoneNumberUtil

/** Phone number facts from libphonenumber. */
class PhoneUtils private constructor() {
    /** The dialing code of an ISO region (e.g. "SG" gives 65); 0 for an unknown region. */
    fun getCountryCode(region: String): Int = PhoneNumberUtil.getInstance().getCountryCodeForRegion(region)

    companion object {
        private val instance = PhoneUtils()

        @JvmStatic
        fun getInstance(): PhoneUtils = instance
    }
}
