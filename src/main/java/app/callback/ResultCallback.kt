package app.callback

/** The answer to one file transfer (OSS.fetchFile): the stored name on success, or the error. */
interface ResultCallback<T> {
    fun onSuccess(data: T?)

    fun onError(error: Error) {}
}
