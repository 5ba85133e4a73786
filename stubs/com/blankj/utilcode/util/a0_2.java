// Stand-in for the renamed utilcodex class PathUtils (a0_2); hands on to com.blankj.utilcode.util.PathUtils.
package com.blankj.utilcode.util;

public final class a0_2 {
    private a0_2() {}
    public static String b() { return PathUtils.getInternalAppFilesPath(); }
    public static String c() { return PathUtils.getInternalAppCachePath(); }
    public static String d() { return PathUtils.getExternalDcimPath(); }
    public static String e() { return PathUtils.getInternalAppDataPath(); }
}
