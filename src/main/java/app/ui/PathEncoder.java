/*
 * Strips every case-sensitive occurrence of the path held by OssPathCache from url, e.g. a full
 * object URL becomes a relative key; a null url gives "".
 */
package app.ui;

import app.oss.transfer.OssPathCache;

import kotlin.text.StringsKt;

public final class PathEncoder {
    public static final String removeAccountSuffix(String url) {
        String ossPath = OssPathCache.getInstance().getOssPath();
        if (url != null) {
            String result = StringsKt.replace(url, ossPath, "", false);
            if (result != null) {
                return result;
            }
        }
        return "";
    }
}
