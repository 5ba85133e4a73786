/*
 * Set as a span watcher on editable text, it checks each move of either selection end against
 * spans of kind. An end that lands strictly inside such a span is reset to that span's start or
 * end.
 */
package chat.factory

import android.text.NoCopySpan
import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import kotlin.math.abs
import kotlin.reflect.KClass

/**
 * Watches the selection of the text it is set on: a cursor end that lands inside a span of the
 * given kind moves to that span's nearer edge.
 */
class SpanFactory(private val kind: KClass<*>) : SpanWatcher, NoCopySpan {
    private var selStart = 0
    private var selEnd = 0

    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
        // selStart and selEnd hold the last positions seen, so a change that does not move an end
        // is ignored. The setSelection call fires again with the edge, which is not strictly
        // inside the span, so it stops there.
        if (what === Selection.SELECTION_END && selEnd != nstart) {
            selEnd = nstart
            nearerEdge(text, nstart)?.let { Selection.setSelection(text, Selection.getSelectionStart(text), it) }
        }
        if (what === Selection.SELECTION_START && selStart != nstart) {
            selStart = nstart
            nearerEdge(text, nstart)?.let { Selection.setSelection(text, it, Selection.getSelectionEnd(text)) }
        }
    }

    private fun nearerEdge(text: Spannable, index: Int): Int? {
        val span = text.getSpans(index, index, kind.java)
            .firstOrNull { text.getSpanStart(it) < index && index < text.getSpanEnd(it) } ?: return null
        val start = text.getSpanStart(span)
        val end = text.getSpanEnd(span)
        // Ties go to the end. For a span 5..9, index 7 is 2 from each edge and moves to 9, while
        // index 6 moves to 5.
        return if (abs(index - end) > abs(index - start)) start else end
    }

    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {
    }

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {
    }
}
