package voice

import com.blankj.utilcode.util.SizeUtils

/** The width of a voice message's bar: it grows with the clip's length, from a short bar up to a full one at a minute. */
object VoiceWidthCalculator {
    private const val MIN_WIDTH_DP = 70f
    private const val MAX_WIDTH_DP = 200f
    private const val FULL_LENGTH_MS = 60_000L

    @JvmStatic
    fun calculateWidth(durationMs: Long): Int {
        val part = durationMs.coerceIn(0L, FULL_LENGTH_MS).toFloat() / FULL_LENGTH_MS
        return SizeUtils.dp2px(MIN_WIDTH_DP + (MAX_WIDTH_DP - MIN_WIDTH_DP) * part)
    }
}
