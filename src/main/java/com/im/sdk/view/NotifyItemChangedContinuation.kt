/*
 * Captures an adapter, a position and a Bundle payload so that a partial item refresh can be run
 * later through invoke.
 */
package com.im.sdk.view

import android.os.Bundle
import chat.ui.MessageAdapter

class NotifyItemChangedContinuation(
    private val adapter: MessageAdapter,
    private val position: Int,
    private val payload: Bundle
) {
    fun invoke() {
        adapter.notifyItemChanged(position, payload)
    }
}
