/*
 * Zero-argument callback that does nothing, for any place needing a () -> Unit.
 */
package com.im.sdk.view

internal object NoOpAction : () -> Unit {
    override fun invoke() {

    }
}
