/*
 * Rewrites the card text and summary of the message at one adapter position, then notifies the
 * adapter so that row is rebound.
 */
package com.im.sdk.view

import android.os.Bundle
import app.chat.MessageVo
import com.blankj.utilcode.util.SpanUtils
import com.im.sdk.logic.content.IMCardMessageContent

internal class ChatViewCardContentUpdater(
    private val chatView: ChatView,
    private val position: Int,
    private val textItems: List<IMCardMessageContent.TextItem>,
    private val summary: SpanUtils,
) {
    fun update() {
        // The item at position must be a MessageVo, or the cast throws.
        val messageVo = chatView.adapter.getItem(position) as MessageVo
        // With no card content the text step is skipped, but the summary is still replaced.
        messageVo.getCardContent()?.text = textItems
        messageVo.setSpannedSummary(summary.create())
        // Payload marks a partial rebind of the card cell.
        val bundle = Bundle()
        bundle.putLong("UpdateCardMessageContent", 0)
        chatView.adapter.notifyItemChanged(position, bundle)
    }
}
