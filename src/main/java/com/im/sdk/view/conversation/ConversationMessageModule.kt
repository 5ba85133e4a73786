package com.im.sdk.view.conversation

import android.text.SpannableStringBuilder
import app.chat.Conversation

/** Row text actions called from the loaders of the conversation list (written from DraftContentLoader). */
object ConversationMessageModule {

    /** Shows a draft: the draft label, then the draft's text, as the row's content. */
    fun draftMessageAction(
        conversation: Conversation,
        draftText: CharSequence?,
        messageText: CharSequence?,
        view: IMItemConversationView
    ) {
        conversation.displayContent = SpannableStringBuilder(draftText ?: "").append(messageText ?: "")
        view.refreshContent(conversation)
    }
}
