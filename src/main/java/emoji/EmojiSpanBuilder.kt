package emoji

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan

/**
 * Builds the text that shows an emoji picture. With an emoji the text under the picture is its
 * code, so the code is what gets copied or sent; without one it is a single object-replacement
 * character.
 */
class EmojiSpanBuilder {
    private var text: String = "\uFFFC"
    private var span: ImageSpan? = null

    fun withAlignment(bitmap: Bitmap, verticalAlignment: Int): EmojiSpanBuilder {
        span = ImageSpan(bitmap, verticalAlignment)
        return this
    }

    fun withEmoji(bitmap: Bitmap, emoji: Emoji): EmojiSpanBuilder {
        text = emoji.code
        span = ImageSpan(bitmap, DynamicDrawableSpan.ALIGN_BOTTOM)
        return this
    }

    fun build(): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        span?.let { builder.setSpan(it, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return builder
    }
}
