// Stand-in for kotlin.collections.CollectionsKt under an invented name; hands on to it.
package app.collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> int collectionSizeOrDefault(Iterable<? extends T> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList((Iterable<T>) items);
    }
}
