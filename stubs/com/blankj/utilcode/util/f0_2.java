// Stand-in for the renamed utilcodex class ResourceUtils (f0_2); hands on to com.blankj.utilcode.util.ResourceUtils.
package com.blankj.utilcode.util;

import android.graphics.drawable.Drawable;

public final class f0_2 {
    private f0_2() {}
    public static int b(String name) { return ResourceUtils.getDimenIdByName(name); }
    public static Drawable c(int id) { return ResourceUtils.getDrawable(id); }
    public static boolean a(String assetsFilePath, String destFilePath) { return ResourceUtils.copyFileFromAssets(assetsFilePath, destFilePath); }
}
