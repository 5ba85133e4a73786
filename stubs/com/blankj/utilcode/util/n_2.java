// Stand-in for the renamed utilcodex class DeviceUtils (n_2); hands on to com.blankj.utilcode.util.DeviceUtils.
package com.blankj.utilcode.util;

public final class n_2 {
    private n_2() {}
    public static String d() { return DeviceUtils.getUniqueDeviceId(); }
}
