/*
 * An editable factory that applies a fixed set of NoCopySpan objects across the whole text of
 * every editable it creates.
 */
package chat.span;

import android.text.Editable;
import android.text.NoCopySpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public final class SpanEditableFactory extends Editable.Factory {
    private final NoCopySpan[] spans;

    public SpanEditableFactory(NoCopySpan... spans) {
        this.spans = spans;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        SpannableStringBuilder editable = SpannableStringBuilder.valueOf(source);
        for (NoCopySpan span : spans) {
            // With INCLUSIVE_INCLUSIVE, each span grows to cover text typed at either end, so it
            // keeps covering the content during editing, even when the source started empty.
            editable.setSpan(span, 0, source.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return editable;
    }
}
