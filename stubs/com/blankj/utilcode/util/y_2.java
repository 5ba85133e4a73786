// Stand-in for the renamed utilcodex class NetworkUtils (y_2); hands on to com.blankj.utilcode.util.NetworkUtils.
package com.blankj.utilcode.util;

public final class y_2 {
    private y_2() {}
    public static boolean h() { return NetworkUtils.isConnected(); }
    // the callers read it as "is there a network" before a request; NetworkUtils.isAvailable() would ping an outside host
    public static boolean g() { return NetworkUtils.isConnected(); }
    public static boolean c() { return NetworkUtils.isWifiConnected(); }
}
