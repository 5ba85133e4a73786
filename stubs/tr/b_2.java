// Stand-in for kotlin.coroutines.jvm.internal.Boxing under a renamed name; hands on to it.
package tr;

import kotlin.coroutines.jvm.internal.Boxing;

public final class b_2 {
    private b_2() {
    }

    public static Boolean a(boolean value) {
        return Boxing.boxBoolean(value);
    }
}
