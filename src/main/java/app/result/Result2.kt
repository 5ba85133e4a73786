package app.result

import app.network.ApiException

/**
 * Sealed result: only the nested Success and Failure are its subclasses. Failure stands for a
 * result of any value type, so it can be assigned to any Result2<T>.
 */
sealed class Result2<out T> {

    /**
     * Wraps a value, which may be null; equality and hash depend only on that value.
     */
    data class Success<out T>(val value: T) : Result2<T>()

    data class Failure(val throwable: ApiException) : Result2<Nothing>()
}
