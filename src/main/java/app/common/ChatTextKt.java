/*
 * Removes every occurrence of the path held by OssPathCache from a piece of text. It also
 * recognizes the fixed "sp-masssender" user id, which getBroadcastTitle turns into a broadcast
 * title string.
 */
package app.common;

import app.oss.transfer.OssPathCache;
import com.blankj.utilcode.util.StringUtils;
import com.im.bbc.R;

public final class ChatTextKt {
    public static final String stripAppTag(String text) {
        String ossPath = OssPathCache.Companion.getInstance().getOssPath();
        // The replace is case-sensitive and swaps each match for the empty string. A null text
        // skips the replace and falls through to return "", so the result is not null on either
        // path.
        if (!(text == null || (text = kotlin.text.StringsKt.replace(text, ossPath, "", false)) == null)) {
            return text;
        }
        return "";
    }

    public static final boolean isMassSender(String userId) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(userId, "sp-masssender")) {
            return true;
        }
        return false;
    }

    public static final String getBroadcastTitle(String userId) {
        if (isMassSender(userId)) {
            return StringUtils.getString(R.string.broadcast_messages);
        }
        return null;
    }
}
