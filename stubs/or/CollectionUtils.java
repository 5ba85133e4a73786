// Stand-in for kotlin.collections.CollectionsKt under an invented name; hands on to it.
package or;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> int collectionSizeOrDefault(Iterable<? extends T> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    public static <T> boolean containsItem(Iterable<? extends T> items, T element) {
        return CollectionsKt.contains(items, element);
    }

    public static <T> Set<T> intersect(Iterable<? extends T> items, Iterable<? extends T> other) {
        return CollectionsKt.intersect((Iterable<T>) items, (Iterable<T>) other);
    }

    public static <T> T lastOrNull(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }

    public static <T> Set<T> subtract(Iterable<? extends T> items, Iterable<? extends T> other) {
        return CollectionsKt.subtract((Iterable<T>) items, (Iterable<T>) other);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList((Iterable<T>) items);
    }

    public static <T> List<T> toMutableList(Collection<? extends T> items) {
        return CollectionsKt.toMutableList((Collection<T>) items);
    }

    public static <T> Set<T> toMutableSet(Iterable<? extends T> items) {
        return CollectionsKt.toMutableSet((Iterable<T>) items);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        return CollectionsKt.toSet((Iterable<T>) items);
    }

    public static <T> Set<T> union(Iterable<? extends T> items, Iterable<? extends T> other) {
        return CollectionsKt.union((Iterable<T>) items, (Iterable<T>) other);
    }
}
