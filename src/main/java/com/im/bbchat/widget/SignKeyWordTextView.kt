package com.im.bbchat.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import com.blankj.utilcode.util.ColorUtils
import com.im.bbc.R
import styles.AttrStyleables
import java.util.regex.Pattern

/**
 * Text view of the search rows: after the text is set, setSignText marks each case-insensitive
 * match of the keyword in the sign colour (attribute signTextColor, else the highlight colour).
 */
class SignKeyWordTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BBAppCompatTextView(context, attrs) {

    private var mSignTextColor = ColorUtils.getColor(R.color.text_00C6DB)

    init {
        val t = context.obtainStyledAttributes(attrs, AttrStyleables.SignKeyWordTextView)
        mSignTextColor = t.getColor(1, mSignTextColor)
        t.recycle()
    }

    fun setSignText(signText: String?) {
        val original = text?.toString() ?: ""
        val builder = SpannableStringBuilder(original)
        if (!signText.isNullOrEmpty()) {
            val matcher = Pattern.compile(Pattern.quote(signText), Pattern.CASE_INSENSITIVE).matcher(original)
            while (matcher.find()) {
                builder.setSpan(ForegroundColorSpan(mSignTextColor), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        text = builder
    }
}
