// Stand-in for kotlin.collections.MapsKt under a renamed name (g = emptyMap); hands on to it.
package or;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class f0_2 {
    private f0_2() {
    }

    public static <K, V> Map<K, V> g() {
        return MapsKt.emptyMap();
    }
}
