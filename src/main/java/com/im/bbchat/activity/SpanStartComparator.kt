package com.im.bbchat.activity

import android.text.SpannableStringBuilder
import mention.AtUser

// Orders mention spans by their start position in the text.
internal class SpanStartComparator(private val sequence: CharSequence) : Function2<AtUser, AtUser, Int> {
    /**
     * Needs a SpannableStringBuilder; a span missing from the text starts at -1 and sorts first.
     */
    override fun invoke(lhs: AtUser, rhs: AtUser) = (sequence as SpannableStringBuilder).getSpanStart(lhs) - (sequence as SpannableStringBuilder).getSpanStart(rhs)
}
