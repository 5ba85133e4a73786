/*
 * Singleton no-argument callback that does nothing when invoked.
 */
package com.im.sdk.view

internal object EmptyUnitAction : () -> Unit {
    override fun invoke() {
        // 空实现，不做任何事
    }
}
