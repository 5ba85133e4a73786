// Stand-in for the renamed kotlin.jvm.internal.TypeIntrinsics; hands on to it.
package as;

import kotlin.jvm.internal.TypeIntrinsics;

public final class b0_2 {
    private b0_2() {
    }

    public static boolean k(Object obj) {
        return TypeIntrinsics.isMutableMap(obj);
    }
}
