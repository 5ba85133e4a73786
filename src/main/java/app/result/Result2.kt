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
    data class Success<out T>(val value: T) : Result2<T>() {
        /** The value, as some callers name it. */
        val data: T get() = value
    }

    /**
     * Extends Result2<Nothing>, so it can be assigned to any Result2<T>.
     */
    data class Failure(val throwable: ApiException?) : Result2<Nothing>() {
        /** The exception, as some callers name it. */
        val exception: ApiException? get() = throwable
    }

    /** A Success's value as the caller's type; null for a Failure. */
    @Suppress("UNCHECKED_CAST")
    fun <R> getOrNull(): R? = (this as? Success<*>)?.value as R?

    /** A Success's value handed on to [transform]; a Failure stays as it is. */
    inline fun <R> flatMap(transform: (T) -> Result2<R>): Result2<R> = when (this) {
        is Success -> transform(value)
        is Failure -> this
    }
}
