/*
 * Singleton helper that turns any text into a Spannable covering its whole length with one
 * SpanWrapper.
 */
package com.im.bbchat.dialog;

import android.text.Spannable;
import android.text.SpannableString;

import kotlin.jvm.internal.Intrinsics;

public final class SpannableFactory {
    public static final SpannableFactory INSTANCE = new SpannableFactory();
    private SpannableFactory() {}

    public final Spannable applySpan(CharSequence charSequence, SpanWrapper spanWrapper) {
        Intrinsics.checkNotNullParameter(charSequence, "source");
        Intrinsics.checkNotNullParameter(spanWrapper, "wrapper");
        SpannableString valueOf = SpannableString.valueOf(charSequence);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either edge is not
        // covered. For "abc" the span runs from 0 to 3.
        valueOf.setSpan(spanWrapper, 0, valueOf.length(), 33);
        Intrinsics.checkNotNullExpressionValue(valueOf, "valueOf(source).apply {\n\u2026SIVE_EXCLUSIVE)\n        }");
        return valueOf;
    }
}
