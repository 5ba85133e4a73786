/*
 * Shared no-op callback; invoking it has no effect at all.
 */
package com.im.bbchat.activity

private object EmptyUnitCallback : () -> Unit {
    override fun invoke() = Unit
}
