/*
 * Implements SpanWatcher with empty callbacks, so when it is attached to a Spannable, span
 * additions, removals and range changes trigger no action.
 */
package text.span;

import android.text.SpanWatcher;
import android.text.Spannable;

public class SpanArgsChecker implements SpanWatcher {
    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int oldStart, int oldEnd, int newStart, int newEnd) {
    }
}
