// Stand-in for the renamed utilcodex class ColorUtils (k_2); hands on to com.blankj.utilcode.util.ColorUtils.
package com.blankj.utilcode.util;

public final class k_2 {
    private k_2() {}
    public static int a(int colorId) { return ColorUtils.getColor(colorId); }
    public static int b(String colorString) { return ColorUtils.string2Int(colorString); }
}
