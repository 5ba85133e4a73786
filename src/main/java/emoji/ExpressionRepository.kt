package emoji

import com.blankj.utilcode.util.SPUtils

/**
 * The emojis last picked in the expression panel, newest first, at most one row of its grid (7);
 * kept as their codes in shared preferences.
 */
object ExpressionRepository {
    private const val KEY_RECENT = "recent_emojis"
    private const val MAX_RECENT = 7
    private val cache = ArrayList<Emoji>()

    /** Reads the stored codes into the cache and returns it. */
    fun getRecentEmojis(): List<Emoji> {
        val byCode = EmojiManager.getInstance().getEmojis().associateBy { it.code }
        cache.clear()
        SPUtils.getInstance().getString(KEY_RECENT, "").split("\n").mapNotNullTo(cache) { byCode[it] }
        return getCachedEmojis()
    }

    fun getCachedEmojis(): List<Emoji> = ArrayList(cache)

    fun addRecentEmoji(emoji: Emoji) {
        cache.remove(emoji)
        cache.add(0, emoji)
        while (cache.size > MAX_RECENT) cache.removeAt(cache.size - 1)
        SPUtils.getInstance().put(KEY_RECENT, cache.joinToString("\n") { it.code })
    }
}
