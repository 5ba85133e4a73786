/*
 * Turns a chat menu event into its display text. MASS_DELIVERY maps to the new_message string
 * resource.
 */
package app.common2;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.StringUtils;
import com.im.bbc.R;

import kotlin.NoWhenBranchMatchedException;

public final class ChatEventTextKt {
    public static final String describeEvent(final MenuItem2 item) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        switch (item) {
            case MASS_DELIVERY -> {
                final String s = StringUtils.getString(R.string.new_message);
                // Throws if the resource lookup yields null, so the caller always gets a non-null
                // string.
                Intrinsics.checkNotNullExpressionValue(s, "getString(com.im.bbchat.\u2026yle.R.string.new_message)");
                return s;
            }
            // Only reachable for a constant with no branch; every current constant has one.
            default -> throw new NoWhenBranchMatchedException();
        }
    }
}
