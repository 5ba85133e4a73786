// Stand-in for libphonenumber's PhoneNumberUtil under a renamed name (phone.CountryCodeResolver):
// get() is its getInstance(), codeFor(region) its getCountryCodeForRegion; hands on to libphonenumber.
package phone;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

public final class CountryCodeResolver {
    private static final CountryCodeResolver INSTANCE = new CountryCodeResolver();

    private CountryCodeResolver() {
    }

    public static CountryCodeResolver get() {
        return INSTANCE;
    }

    /** The calling code of a region such as "SG" (65); 0 for an unknown or empty region. */
    public int codeFor(String region) {
        return PhoneNumberUtil.getInstance().getCountryCodeForRegion(region);
    }
}
