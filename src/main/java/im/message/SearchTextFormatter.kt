package im.message

/**
 * Shapes message text for the full-text index (FtsDataMigrationLogic): the index's tokenizer splits
 * on spaces only, so each CJK character is set apart as a word of its own.
 */
object SearchTextFormatter {

    /** The text with a space on each side of every CJK character; "" for null. */
    fun String?.spaceCjkChars(): String {
        val text = this ?: return ""
        val out = StringBuilder()
        for (c in text) {
            if (Character.UnicodeScript.of(c.code) in CJK_SCRIPTS) out.append(' ').append(c).append(' ')
            else out.append(c)
        }
        return out.toString()
    }

    /** A search keyword as the index holds its text: the full-text query signs dropped, CJK characters set apart. */
    fun String?.buildSearchKeyword(): String = this.orEmpty().replace(Regex("[\"*:^()\\-]"), " ").spaceCjkChars()

    /** The text's words joined by one space, without leading or trailing spaces. */
    fun String.spaceBetweenChars(): String = trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.joinToString(" ")

    private val CJK_SCRIPTS = setOf(
        Character.UnicodeScript.HAN,
        Character.UnicodeScript.HIRAGANA,
        Character.UnicodeScript.KATAKANA,
        Character.UnicodeScript.HANGUL
    )
}
