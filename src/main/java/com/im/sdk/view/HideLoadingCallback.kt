/*
 * Callback that hides the view's loading indicator for any Result2, without reading the result.
 */
package com.im.sdk.view

import app.result.Result2

internal class HideLoadingCallback(
    private val view: ChatListView
) : (Result2<*>) -> Unit {

    fun onLoadingResult(result: Result2<*>) {
        view.hideLoading()
    }

    override fun invoke(p1: Result2<*>) {
        onLoadingResult(p1)
    }
}
