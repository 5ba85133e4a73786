/*
 * Stores the trimmed field text as the TitleItem's summary after each change. It first logs the
 * raw, untrimmed text at warning level, and a null Editable stores an empty string.
 */
package com.im.bbchat.activity

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import app.conversation.item.TitleItem

class ConvertTextWatcher(val item: TitleItem) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        Log.w("EditUserRemarkActivity", "convert: doAfterTextChanged ==== ${editable?.toString()}")
        item.summary = editable?.toString()?.trim() ?: ""
    }

}
