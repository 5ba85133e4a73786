// Stand-in for the renamed utilcodex class EncodeUtils (o_2); hands on to com.blankj.utilcode.util.EncodeUtils.
package com.blankj.utilcode.util;

public final class o_2 {
    private o_2() {}
    public static String b(byte[] input) { return EncodeUtils.base64Encode2String(input); }
}
