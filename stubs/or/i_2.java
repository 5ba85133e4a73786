// Stand-in for kotlin.collections.ArraysKt under a renamed name (h = copyOfRange, n = plus) for byte arrays; hands on to it.
package or;

import kotlin.collections.ArraysKt;

public final class i_2 {
    private i_2() {
    }

    public static byte[] h(byte[] array, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }

    public static byte[] n(byte[] array, byte[] elements) {
        return ArraysKt.plus(array, elements);
    }
}
