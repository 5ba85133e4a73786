/*
 * Item animator listener that ignores every event it receives.
 */
package com.im.sdk.view

import chat2.ItemAnimatorEvent

class ChatViewEmptyListener internal constructor() : ItemAnimatorEvent.ItemAnimatorListener {
    override fun onEvent(data: ItemAnimatorEvent.ItemAnimatorData) = Unit
}
