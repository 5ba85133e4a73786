/*
 * Shared singleton no-argument function that does nothing when invoked.
 */
package com.im.sdk.view

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
