// Stand-in for the renamed utilcodex class TimeUtils (q0_2); hands on to com.blankj.utilcode.util.TimeUtils.
package com.blankj.utilcode.util;

import java.text.SimpleDateFormat;

public final class q0_2 {
    private q0_2() {}
    public static SimpleDateFormat c(String pattern) { return TimeUtils.getSafeDateFormat(pattern); }
    public static String b(java.text.DateFormat format) { return TimeUtils.getNowString(format); }
}
