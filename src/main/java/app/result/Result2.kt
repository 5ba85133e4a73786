package app.result

import app.network.ApiException

/**
 * Sealed-style result: the private constructor leaves only the nested Success and Failure as
 * subclasses.
 */
sealed class Result2<out T> {

    /**
     * Wraps a value, which may be null; equality and hash depend only on that value.
     */
    data class Success<out T>(val value: T) : Result2<T>()

    /**
     * Extends Result2<Nothing>, so it can be assigned to any Result2<T>.
     */
    data class Failure(val throwable: ApiException?) : Result2<Nothing>()
}
