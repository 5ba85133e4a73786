// Stand-in for the renamed utilcodex class ClipboardUtils (i_2); hands on to com.blankj.utilcode.util.ClipboardUtils.
package com.blankj.utilcode.util;

public final class i_2 {
    private i_2() {}
    public static void a(CharSequence text) { ClipboardUtils.copyText(text); }
}
