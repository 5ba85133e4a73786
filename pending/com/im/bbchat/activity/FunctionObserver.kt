/*
 * Wraps a function as a LiveData observer whose identity is that of the function.
 */
package com.im.bbchat.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Kotlin function to a LiveData [Observer].
 */
internal class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Equal to any observer adapter that wraps an equal function, with a matching hashCode, so
     * separate wrappers of one function compare as the same observer.
     */
    override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter &&
                    getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(t: Any?) = function(t)
}
