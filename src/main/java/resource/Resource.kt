package resource

import app.network.ApiException

/** One state of a search section handed to the search screens. */
sealed class Resource<out T> {
    /** A batch of results. */
    class SuccessResource<out T>(val data: T) : Resource<T>()

    /** The search found nothing or failed with the exception. */
    class EmptyResult(val exception: ApiException?) : Resource<Nothing>()

    /** The search has ended. */
    class ErrorResult(val finished: Boolean) : Resource<Nothing>()
}
