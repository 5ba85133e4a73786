/*
 * A function object that does nothing when invoked, for callbacks that need no action.
 */
package com.im.bbchat.activity

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
