/*
 * Language codes the app supports, each constant holding its short code string, read through
 * getCode, e.g. Turkish gives "tr".
 */
package app.locale;

public enum LocaleStrings {
    SimplifiedChinese("cn"),
    English("en"),
    Turkish( "tr"),
    TraditionalChinese("zh-hant"),
    Indonesia("in"),
    Spain("es"),
    Japanese( "ja"),
    Korean( "ko"),
    Portuguese("pt");
    private final String code;

    LocaleStrings(String code) {
        this.code = code;
    }
    public final String getCode() {
        return code;
    }
}
