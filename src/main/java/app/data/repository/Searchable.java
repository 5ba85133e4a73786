/*
 * A Kotlin suspend search seen from Java: given a keyword, yields a List of T.
 */
package app.data.repository;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface Searchable<T> {
    Object search(String keyword, Continuation<? super List<T>> continuation);
}
