// Stand-in for the renamed utilcodex class JsonUtils (v_2); hands on to com.blankj.utilcode.util.JsonUtils.
package com.blankj.utilcode.util;

public final class v_2 {
    private v_2() {}
    public static String a(String json) { return JsonUtils.formatJson(json); }
}
