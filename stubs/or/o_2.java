// Stand-in for kotlin.collections.CollectionsKt under a renamed name (members renamed, meanings read from the callers); hands on to it.
package or;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class o_2 {
    private o_2() {
    }

    /** contains */
    public static <T> boolean F(Iterable<? extends T> items, T element) {
        return CollectionsKt.contains(items, element);
    }

    /** first */
    public static <T> T L(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    /** firstOrNull */
    public static <T> T N(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** getOrNull */
    public static <T> T O(List<? extends T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** intersect */
    public static <T> Set<T> Q(Iterable<? extends T> items, Iterable<? extends T> other) {
        return CollectionsKt.intersect((Iterable<T>) items, (Iterable<T>) other);
    }

    /** last */
    public static <T> T V(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    /** plus: the elements of items, then those of other */
    public static <T> List<T> b0(Collection<? extends T> items, Iterable<? extends T> other) {
        return CollectionsKt.plus((Collection<T>) items, (Iterable<T>) other);
    }

    /** reversed */
    public static <T> List<T> e0(Iterable<? extends T> items) {
        return CollectionsKt.reversed((Iterable<T>) items);
    }

    /** reversed */
    public static <T> List<T> i0(Iterable<? extends T> items) {
        return CollectionsKt.reversed((Iterable<T>) items);
    }

    /** sortedWith */
    public static <T> List<T> j0(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith((Iterable<T>) items, comparator);
    }

    /** plus: the elements of items, then those of other */
    public static <T> List<T> k0(Collection<? extends T> items, Iterable<? extends T> other) {
        return CollectionsKt.plus((Collection<T>) items, (Iterable<T>) other);
    }

    /** listOf */
    @SafeVarargs
    public static <T> List<T> n(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** toList */
    public static <T> List<T> q0(Iterable<? extends T> items) {
        return CollectionsKt.toList((Iterable<T>) items);
    }

    /** toMutableSet */
    public static <T> Set<T> r0(Iterable<? extends T> items) {
        return CollectionsKt.toMutableSet((Iterable<T>) items);
    }

    /** collectionSizeOrDefault */
    public static <T> int s(Iterable<? extends T> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    /** toMutableList */
    public static <T> List<T> s0(Collection<? extends T> items) {
        return CollectionsKt.toMutableList((Collection<T>) items);
    }

    /** union */
    public static <T> Set<T> t0(Iterable<? extends T> items, Iterable<? extends T> other) {
        return CollectionsKt.union((Iterable<T>) items, (Iterable<T>) other);
    }

    /** sortWith, in place */
    public static <T> void w(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
