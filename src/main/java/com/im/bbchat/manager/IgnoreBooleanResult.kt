/*
 * Boolean callback that discards its value, for places that require a (Boolean) -> Unit.
 */
package com.im.bbchat.manager

/**
 * 仅占位
 */
internal object IgnoreBooleanResult: (Boolean) -> Unit {
    fun onResult(ignore: Boolean) {
        // 占位
    }

    override fun invoke(p1: Boolean) {
        onResult(p1)
    }

}
