/*
 * Adapts a plain function to a LiveData Observer. Equality and hash use only the wrapped function,
 * so two wrappers of one function count as one observer.
 */
package com.im.bbchat.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(t: Any?) = function(t)
    /**
     * True only for observers that also expose a function delegate equal to this wrapper's.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode() = getFunctionDelegate().hashCode()
}
