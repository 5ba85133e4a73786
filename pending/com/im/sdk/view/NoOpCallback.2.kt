package com.im.sdk.view

/**
 * Shared callback for places that need a () -> Unit but have nothing to run.
 */
object NoOpCallback : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    fun doNothing() {
        /* no-op */
    }
}
