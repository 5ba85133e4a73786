package com.im.bbchat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.im.bbc.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Shows how long an invite link stays valid: until a deadline, or for a duration in hours; -1
 * means it never expires.
 */
class LinkTimeLimitTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setDeadline(deadline: Long) {
        text = if (deadline < 0) context.getString(R.string.link_limit_none)
        else SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(deadline))
    }

    fun setDuration(duration: Long) {
        text = if (duration < 0) context.getString(R.string.link_limit_none)
        else context.getString(R.string.link_limit_hours, TimeUnit.MILLISECONDS.toHours(duration))
    }
}
