// Stand-in for the renamed kotlin.jvm.internal.Intrinsics (null checks and equality); hands on to it.
package as;

import kotlin.jvm.internal.Intrinsics;

public final class o_2 {
    private o_2() {
    }

    public static void f(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void e(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
