// Stand-in for kotlin.collections.CollectionsKt with its renamed member n (listOf); hands on to it.
package or;

import java.util.List;

public final class CollectionsKt {
    private CollectionsKt() {
    }

    @SafeVarargs
    public static <T> List<T> n(T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
