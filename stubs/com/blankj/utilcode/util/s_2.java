// Stand-in for the renamed utilcodex class GsonUtils (s_2); hands on to com.blankj.utilcode.util.GsonUtils.
package com.blankj.utilcode.util;

import java.lang.reflect.Type;

public final class s_2 {
    private s_2() {}
    public static Type h(Type rawType, Type... typeArguments) { return GsonUtils.getType(rawType, typeArguments); }
    public static String i(Object object) { return GsonUtils.toJson(object); }
}
