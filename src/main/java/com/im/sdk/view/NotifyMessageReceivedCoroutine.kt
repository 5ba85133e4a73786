/*
 * Passes a partial-update bundle to the adapter item at that position.
 */
package com.im.sdk.view

import android.os.Bundle

fun ConversationView.notifyMessageReceived(id: Int, bundle: Bundle) {
    mConversationAdapter.notifyItemChanged(id, bundle)
}
