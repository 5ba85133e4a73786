/*
 * Orders AtUser spans by start offset in the content, which must be a SpannableStringBuilder.
 * Starts of 3 and 10 give -7, so the first span sorts first.
 */
package com.im.bbchat.activity

import android.text.SpannableStringBuilder
import mention.AtUser

internal class QuoteSpanComparator(
    private val content: CharSequence
) : (AtUser?, AtUser?) -> Int {
    override fun invoke(a: AtUser?, b: AtUser?): Int =
        (content as SpannableStringBuilder).getSpanStart(a) - (content as SpannableStringBuilder).getSpanStart(b)
}
