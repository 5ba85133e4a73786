/*
 * Writes the trimmed text of an edit field into a Remark's content after each change, not into a
 * summary, and stores an empty string when the Editable is null.
 */
package com.im.bbchat.activity

import android.text.Editable
import android.text.TextWatcher
import app.conversation.item.Remark

class TagTextWatcher(val item: Remark) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        item.content = editable?.toString()?.trim() ?: ""
    }

}
