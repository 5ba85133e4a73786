package com.im.sdk.view

import androidx.lifecycle.Observer

/** LiveData observer that forwards updates to the supplied Kotlin function type. */
private class LiveDataFunctionObserver(private val function: (v: Any?) -> Unit) : Observer<Any?> {
    /**
     * Null values are passed to the function unchanged.
     */
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
