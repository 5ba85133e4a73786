package com.im.bbchat.activity

import android.text.SpannableStringBuilder
import mention.AtUser

// Orders mention spans by their start position in the text.
internal class SpanStartComparatorAlt(private val sequence: CharSequence) : Function2<AtUser, AtUser, Int> {
	/**
	 * Casts to SpannableStringBuilder; an unattached span reports -1 and comes first.
	 */
	override fun invoke(lhs: AtUser, rhs: AtUser) = (sequence as SpannableStringBuilder).getSpanStart(lhs) - (sequence as SpannableStringBuilder).getSpanStart(rhs)
}
