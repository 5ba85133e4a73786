/*
 * Rebinds every adapter row, passing the bundle as the payload.
 */
package com.im.sdk.view

import android.os.Bundle
import chat.ui.MessageAdapter

internal class ResetMultipleSelectCoroutine(
    private val adapter: MessageAdapter,
    private val bundle: Bundle
) {
    fun execute() {
        // The range runs from 0 across all itemCount rows.
        adapter.notifyItemRangeChanged(0, adapter.itemCount, bundle)
    }
}
