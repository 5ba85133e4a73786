/*
 * Resets the adapter contents to the view's current datas list.
 */
package com.im.sdk.view

internal class RefreshDataCoroutine(
    private val view: ConversationView
) {

    fun run() {
        view.setAdapterData(view.datas)
    }
}
