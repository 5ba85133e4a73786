// Stand-in for the renamed utilcodex class StringUtils (o0_2); hands on to com.blankj.utilcode.util.StringUtils.
package com.blankj.utilcode.util;

public final class o0_2 {
    private o0_2() {}
    public static String d(int id, Object... formatArgs) { return StringUtils.getString(id, formatArgs); }
}
