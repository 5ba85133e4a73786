package app.ui;

import app.oss.transfer.OssPathCache;

import is.CharUtils;

public final class PathEncoder {
    public static final String removeAccountSuffix(String url) {
        // The cached OSS path is removed from url. A null url, or a null replace result, yields an
        // empty string, never null.
        String ossPath = OssPathCache.getInstance().getOssPath();
        if (url != null) {
            String result = CharUtils.replace$default(url, ossPath, "", false, 4, null);
            if (result != null) {
                return result;
            }
        }
        return "";
    }
}
