package chat.span

import android.text.Selection
import android.text.Spannable
import chat.model.SpanType

/**
 * A delete with the cursor right after a mention selects the whole mention (and is consumed), so
 * the next delete removes it in one piece.
 */
object MentionDeleteHandler {
    fun handleDelete(text: Spannable): Boolean {
        val start = Selection.getSelectionStart(text)
        val end = Selection.getSelectionEnd(text)
        val span = text.getSpans(start, end, SpanType::class.java).firstOrNull { text.getSpanEnd(it) == start }
            ?: return false
        if (start != end) return false
        Selection.setSelection(text, text.getSpanStart(span), text.getSpanEnd(span))
        return true
    }
}
