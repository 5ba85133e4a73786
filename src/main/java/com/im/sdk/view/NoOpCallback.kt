/*
 * Singleton no-argument callback whose invoke only delegates to an empty doNothing.
 */
package com.im.sdk.view

object NoOpCallback : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    fun doNothing() {
        /* no-op */
    }
}
