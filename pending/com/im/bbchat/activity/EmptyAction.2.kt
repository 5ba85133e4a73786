package com.im.bbchat.activity

/**
 * 空回调
 */
object EmptyAction : () -> Unit {
    /**
     * Shared stateless no-op, so one instance serves every caller.
     */
    override fun invoke() {}
}
