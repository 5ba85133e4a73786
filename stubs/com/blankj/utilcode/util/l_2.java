// Stand-in for the renamed utilcodex class ConvertUtils (l_2); hands on to com.blankj.utilcode.util.ConvertUtils.
package com.blankj.utilcode.util;

public final class l_2 {
    private l_2() {}
    public static String a(long byteSize, int precision) { return ConvertUtils.byte2FitMemorySize(byteSize, precision); }
    public static String b(byte[] bytes) { return ConvertUtils.bytes2HexString(bytes); }
    public static String c(byte[] bytes, boolean isUpperCase) { return ConvertUtils.bytes2HexString(bytes, isUpperCase); }
}
