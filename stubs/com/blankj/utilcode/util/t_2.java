// Stand-in for the renamed utilcodex class ImageUtils (t_2); hands on to com.blankj.utilcode.util.ImageUtils.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import java.io.File;

public final class t_2 {
    private t_2() {}
    public static Bitmap e(int resId) { return ImageUtils.getBitmap(resId); }
    public static Bitmap f(String filePath) { return ImageUtils.getBitmap(filePath); }
    public static int k(String filePath) { return ImageUtils.getRotateDegree(filePath); }
    public static Bitmap d(Drawable drawable) { return ImageUtils.drawable2Bitmap(drawable); }
    public static Drawable c(Bitmap bitmap) { return ImageUtils.bitmap2Drawable(bitmap); }
    public static Bitmap t(Bitmap src) { return ImageUtils.toRound(src); }
    public static boolean o(Bitmap src, String filePath, Bitmap.CompressFormat format) { return ImageUtils.save(src, filePath, format); }
    public static boolean q(Bitmap src, String filePath, Bitmap.CompressFormat format, boolean recycle) { return ImageUtils.save(src, filePath, format, recycle); }
    public static File r(Bitmap src, Bitmap.CompressFormat format, boolean recycle) { return ImageUtils.save2Album(src, format, recycle); }
}
