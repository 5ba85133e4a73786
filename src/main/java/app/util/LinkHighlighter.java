/*
 * Turns text into a SpannableStringBuilder in which each match of LinkMatcher's pattern carries a
 * TypedLinkSpan in the link color. Null or empty input yields an empty builder.
 */
package app.util;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.im.bbc.R;

import java.util.regex.Matcher;

import app.link.LinkMatcher;

public final class LinkHighlighter {

    public static final LinkHighlighter instance = new LinkHighlighter();
    private static final int highlightColor = ColorUtils.getColor(R.color.text_FFA100);
    private static final int linkColor = ColorUtils.getColor(R.color.text_00C6DB);

    private LinkHighlighter() {
    }

    public final SpannableStringBuilder highlight(String source, boolean firstFlag, boolean secondFlag, String location) {
        if (TextUtils.isEmpty(source)) {
            return new SpannableStringBuilder("");
        }

        SpannableStringBuilder sb = new SpannableStringBuilder(source);
        Matcher mat = LinkMatcher.LinkPatternHolder.PATTERN.matcher(source);
        // Each find resumes after the previous match, so marked ranges never overlap.
        while (mat.find()) {
            int start = mat.start();
            int end = mat.end();
            // The span receives the matched text itself, so each link keeps its own value.
            String value = source.subSequence(start, end).toString();
            sb.setSpan(
                    new TypedLinkSpan(value, linkColor, 4, true),
                    start, end, 17);
        }
        return sb;
    }
}
