// Stand-in for the renamed utilcodex class SPUtils (g_2); hands on to com.blankj.utilcode.util.SPUtils.
package com.blankj.utilcode.util;

public final class g_2 {
    private final SPUtils sp;
    private g_2(SPUtils sp) { this.sp = sp; }
    public static g_2 b() { return new g_2(SPUtils.getInstance()); }
    /** The stored string, or null when none is stored (its callers test for null). */
    public String e(String key) { return sp.getString(key, null); }
    public void g(String key, String value) { sp.put(key, value); }
}
