// Stand-in for the renamed utilcodex class SpanUtils (n0_2); hands on to com.blankj.utilcode.util.SpanUtils.
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;

public final class n0_2 {
    private final SpanUtils span = new SpanUtils();
    public n0_2 a(CharSequence text) { span.append(text); return this; }
    public n0_2 m(int color) { span.setForegroundColor(color); return this; }
    public n0_2 d(int size) { span.appendSpace(size); return this; }
    public SpannableStringBuilder h() { return span.create(); }
}
