/*
 * Fills the quote bar from a draft, shows it, applies the draft text and wires up the clear
 * button.
 */
package com.im.bbchat.activity

import anim.ViewAnimations
import app.chat.DraftBundle
import app.common.ViewUtils
import com.im.bbc.R

internal fun showQuoteCoroutine(
	activity: BBChatActivity,
	draft: DraftBundle,
	name: String?,
) {
	val quoteLayout = activity.mBinding.quoteLayout

	ViewAnimations.animateOut(quoteLayout.root)
	val quote = draft.quote
	// The view's tag holds the quoted message's quoteAmid.
	quoteLayout.root.tag = quote?.quoteAmid
	quoteLayout.quoteMessageText.text = quote?.quoteMessage
	quoteLayout.quoteSenderText.text = name
	ViewUtils.show(quoteLayout.root)

	// Reserves 50dp for the quote bar through showQuote; the clear handler later calls showQuote
	// again with defaults.
	activity.showQuote(height = activity.resources.getDimensionPixelSize(R.dimen.dp_50))
	activity.applyDraft(draft.draft)
	quoteLayout.btnClearQuoteMessage.setOnClickListener(ClearQuoteClickListener(600, activity))
}
