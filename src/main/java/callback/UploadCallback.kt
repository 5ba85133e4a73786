package callback

/** Result of a file handed to the storage upload: the stored value on success, the error otherwise. */
interface UploadCallback<T> {
    fun onSuccess(value: T)

    fun onError(error: Error)
}
