// Stand-in for the renamed utilcodex class EncryptUtils (p_2); hands on to com.blankj.utilcode.util.EncryptUtils.
package com.blankj.utilcode.util;

public final class p_2 {
    private p_2() {}
    public static byte[] c(byte[] data) { return EncryptUtils.encryptMD5(data); }
}
