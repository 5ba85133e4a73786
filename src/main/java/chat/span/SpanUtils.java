/*
 * A singleton helper that wraps text in a SpannableString and applies each given span across the
 * full length.
 */
package chat.span;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

public final class SpanUtils {
    public static final SpanUtils instance = new SpanUtils();

    private SpanUtils() {
    }

    public final Spannable withSpans(CharSequence source, Object... spans) {
        SpannableString spannable = SpannableString.valueOf(source);
        for (Object span : spans) {
            // With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge falls outside the span.
            spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
