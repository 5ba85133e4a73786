// Stand-in for kotlin.collections.SetsKt under a renamed name (e = setOf(element), setOf(vararg elements)); hands on to it.
package or;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class m0_2 {
    private m0_2() {
    }

    public static <T> Set<T> e(T element) {
        return SetsKt.setOf(element);
    }

    public static <T> Set<T> e(T[] elements) {
        return SetsKt.setOf(elements);
    }
}
