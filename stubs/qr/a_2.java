// Stand-in for kotlin.comparisons.ComparisonsKt under a renamed name (d = compareValues, nulls first); hands on to it.
package qr;

import kotlin.comparisons.ComparisonsKt;

public final class a_2 {
    private a_2() {
    }

    public static <T extends Comparable<?>> int d(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }
}
