/*
 * A stateless callback object whose invocation has no effect.
 */
package com.im.bbchat.activity

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
