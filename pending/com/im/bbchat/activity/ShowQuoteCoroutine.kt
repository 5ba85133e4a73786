/*
 * Fills the quote bar above the input and shows it. It stores quoteId in the layout tag, sets the
 * text and sender, sizes the bar through updateQuote, focuses the input and attaches a 600 ms
 * debounced clear listener and jump listener.
 */
package com.im.bbchat.activity

import android.view.View
import android.view.Window
import com.blankj.utilcode.util.ThreadUtils
import com.im.bbc.R
import app.common.ViewUtils

internal fun BBChatActivity.showQuoteCoroutine(
    quoteId: String,
    content: CharSequence,
    name: String,
    index: Int
) {
    getBinding().quoteLayout.root.tag = quoteId
    getBinding().quoteLayout.quoteContent.text = content
    getBinding().quoteLayout.quoteSender.text = name

    val cornerRadius = resources.getDimensionPixelSize(R.dimen.dp_50)

    updateQuote(
        quoteHeight = cornerRadius
    )

    // show runs only when the layout is GONE, so a visible bar is just refreshed.
    if (getBinding().quoteLayout.root.visibility == View.GONE) {
        ViewUtils.show(getBinding().quoteLayout.root)

    }
    focusInputView(getBinding().inputBox.editText)

    val btnClearQuote = getBinding().quoteLayout.btnClearQuoteMessage
    btnClearQuote.setOnClickListener(ClearQuoteClickListener(600, this))

    val btnQuote = getBinding().quoteLayout.layoutQuoteMessage
    btnQuote.setOnClickListener(QuoteClickListener(600, this, quoteId))

    val window: Window? = this.window
    window?.let {
        getBinding().inputBox.inputViewRequestFocus(it)
    }
    // The chat is scrolled to index 200 ms later on the UI thread, and nothing happens if
    // getChatView returns null.
    ThreadUtils.runOnUiThreadDelayed({
        scrollToBottom(index)
    }, 200)
}

private fun BBChatActivity.scrollToBottom(index: Int) {
    getChatView()?.let {
        it.quoteScrollToBottom(index)
    }
}
