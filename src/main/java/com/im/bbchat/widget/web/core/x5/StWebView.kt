package com.im.bbchat.widget.web.core.x5

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The app's web view (the map page and the web screen): a platform WebView with JavaScript and DOM
 * storage on, as the pages' bridges (addJavascriptInterface, MapWebClient) need.
 */
@SuppressLint("SetJavaScriptEnabled")
class StWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
