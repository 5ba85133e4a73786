package app.audio;

/**
 * Stateless singleton for escaping user keywords before they go into a LIKE pattern.
 */
public final class LikeEscaper {
    public static final LikeEscaper INSTANCE = new LikeEscaper();

    private LikeEscaper() {
    }

    // Escapes the keyword for a LIKE pattern with '/' as escape character and doubles single quotes
    public static String escape(String keyWord) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyWord, "keyWord");
        // The escape character itself is doubled first; done later, it would double the slashes
        // added by the other replacements. For example "a_b" becomes "a/_b".
        String replace = is.m_2.B(keyWord, "/", "//", false, 4, null);
        // Single quotes are doubled, so this also covers keywords placed inside a quoted SQL
        // string literal.
        String replace2 = is.m_2.B(replace, "'", "''", false, 4, null);
        String replace3 = is.m_2.B(replace2, "[", "/[", false, 4, null);
        String replace4 = is.m_2.B(replace3, "]", "/]", false, 4, null);
        String replace5 = is.m_2.B(replace4, "%", "/%", false, 4, null);
        String replace6 = is.m_2.B(replace5, "&", "/&", false, 4, null);
        String replace7 = is.m_2.B(replace6, "_", "/_", false, 4, null);
        String replace8 = is.m_2.B(replace7, "(", "/(", false, 4, null);
        String replace9 = is.m_2.B(replace8, ")", "/)", false, 4, null);
        return replace9;
    }
}
