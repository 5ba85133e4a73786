// Stand-in for the renamed utilcodex class LanguageUtils (x_2); hands on to com.blankj.utilcode.util.LanguageUtils.
package com.blankj.utilcode.util;

import java.util.Locale;

public final class x_2 {
    private x_2() {}
    public static Locale h() { return LanguageUtils.getSystemLanguage(); }
    public static void q(Locale locale, Utils.Consumer<Boolean> consumer) { LanguageUtils.updateAppContextLanguage(locale, consumer); }
}
