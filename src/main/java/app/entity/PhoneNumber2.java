/*
 * Mutable holder for the parts of one phone number: its country code, prefix, label and the number
 * itself.
 */
package app.entity;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneNumber2 {
    private String countryCode = "";
    private String prefix = "";
    private String label = "";
    /**
     * Unlike the three fields above, number has no initializer, so getNumber returns null until
     * setNumber is called.
     */
    private String number;

    public final String getNumber() {
        return this.number;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setCountryCode(String countryCode) {
        // Only countryCode rejects null; setPrefix, setLabel and setNumber all accept it.
        Intrinsics.checkNotNullParameter(countryCode, "<set-?>");
        this.countryCode = countryCode;
    }

    public final void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
