/*
 * Keeps a GroupChatItem in step with an edit field: after each change the trimmed text becomes the
 * item's summary, and a null Editable stores an empty string.
 */
package com.im.bbchat.activity

import android.text.Editable
import android.text.TextWatcher
import app.conversation.item.GroupChatItem

class AddressTextWatcher(val item: GroupChatItem) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        item.summary = editable?.toString()?.trim() ?: ""
    }

}
