/*
 * Holds one static helper that rewrites search keywords so that their special characters are taken
 * literally in a LIKE pattern.
 */
package app.audio;

public final class LikeEscaper {
    public static final LikeEscaper INSTANCE = new LikeEscaper();

    private LikeEscaper() {
    }

    // Escapes the keyword for a LIKE pattern with '/' as escape character and doubles single quotes
    public static String escape(String keyWord) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyWord, "keyWord");
        // The slash must be doubled first; done later, it would also double the slashes that the
        // following replacements insert. For example, "a/b" becomes "a//b" and "50%_x" becomes
        // "50/%/_x".
        String replace = kotlin.text.StringsKt.replace(keyWord, "/", "//", false);
        // Doubling quotes turns "it's" into "it''s", so the keyword cannot end a quoted SQL string
        // early.
        String replace2 = kotlin.text.StringsKt.replace(replace, "'", "''", false);
        String replace3 = kotlin.text.StringsKt.replace(replace2, "[", "/[", false);
        String replace4 = kotlin.text.StringsKt.replace(replace3, "]", "/]", false);
        String replace5 = kotlin.text.StringsKt.replace(replace4, "%", "/%", false);
        String replace6 = kotlin.text.StringsKt.replace(replace5, "&", "/&", false);
        String replace7 = kotlin.text.StringsKt.replace(replace6, "_", "/_", false);
        String replace8 = kotlin.text.StringsKt.replace(replace7, "(", "/(", false);
        String replace9 = kotlin.text.StringsKt.replace(replace8, ")", "/)", false);
        return replace9;
    }
}
