/*
 * Stores the chosen language code in an MMKV store and reads it back, falling back to the English
 * code when nothing is saved.
 */
package animation2;

import app.call.Language;

import com.tencent.mmkv.MMKV;

public final class LanguageStore {
    public static final LanguageStore instance = new LanguageStore();

    private static String defaultLanguage = Language.English.getCode();

    private LanguageStore() { }

    public final String getLanguage() {
        MMKV mmkv = MMKV.mmkvWithID("IMSDK", 1);
        String value = mmkv.decodeString("lang", defaultLanguage);
        // The code "in" is returned as "id" when read, while setLanguage stores whatever code it
        // is given unchanged.
        if ("in".equals(value)) {
            return "id";
        }
        return value;
    }

    public final void setLanguage(String lang) {
        MMKV mmkv = MMKV.mmkvWithID("IMSDK", 1);
        mmkv.encode("lang", lang);
    }
}
