/*
 * Click handler for the clear-quote button that empties and hides the quote bar, calls the
 * activity's showQuote with its default arguments and puts focus back in the input box.
 */
package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View
import app.common.ViewUtils

class ClearQuoteClickListener(private val intervalMillis: Long, private val activity: BBChatActivity) : View.OnClickListener {
	private var lastClickTime: Long = 0

	override fun onClick(v: View) {
		// An interval of zero disables throttling and returns before the click time is recorded.
		if (intervalMillis == 0L) {
			val quoteLayout = activity.mBinding.quoteLayout
			quoteLayout.quoteMessageText.text = ""
			quoteLayout.quoteSenderText.text = ""

			ViewUtils.hide(quoteLayout.root)
			activity.showQuote()
			activity.focusEditText(activity.mBinding.inputBox.editText)
			return
		} else if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) {
			val quoteLayout = activity.mBinding.quoteLayout
			quoteLayout.quoteMessageText.text = ""
			quoteLayout.quoteSenderText.text = ""

			ViewUtils.hide(quoteLayout.root)
			activity.showQuote()
			activity.focusEditText(activity.mBinding.inputBox.editText)
		}
		lastClickTime = SystemClock.elapsedRealtime()
	}
}
