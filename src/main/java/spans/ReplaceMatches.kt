package spans

import android.text.SpannableString
import android.text.Spanned

/**
 * The text with the span that handler makes for each match of regex set over that match; the
 * text's own spans stay.
 */
fun CharSequence.replaceMatches(regex: Regex, handler: (MatchResult) -> Any): CharSequence {
    val result = SpannableString(this)
    regex.findAll(this).forEach {
        result.setSpan(handler(it), it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return result
}
