package com.im.bbchat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.im.bbc.R

/**
 * Shows an invite link's member limit; -1 (or less than one) means no limit.
 */
class LimitJoinPersonTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setLimit(limit: Int) {
        text = if (limit < 1) context.getString(R.string.link_limit_none)
        else context.getString(R.string.link_limit_people, limit)
    }
}
