/*
 * Ignores the received result and calls hideLoading on the given view.
 */
package com.im.sdk.view

import app.result.Result2

class HideLoadingCallback(private val view: ChatListView) : (Result2<*>) -> Unit {
    override fun invoke(p1: Result2<*>) {
        view.hideLoading()
    }
}
