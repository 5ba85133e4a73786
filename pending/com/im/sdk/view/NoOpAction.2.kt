/*
 * Shared zero-argument callback that does nothing when invoked.
 */
package com.im.sdk.view

object NoOpAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
