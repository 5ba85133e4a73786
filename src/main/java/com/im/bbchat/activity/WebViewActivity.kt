/*
 * Shows a web page in an activity whose web view is built in code, loading a link assembled from
 * launch extras and letting page script ask for native navigation. start() packs the extras;
 * initData reads them through readIntentExtras, which also builds the top bar, then initWebView
 * creates the view and adds a bridge unless onlyLoad is set, and finally the link is loaded.
 * Bridge calls either reload this view, hand the link to another app, or close the page. Back
 * navigation walks web history first, and onDestroy tears the view down.
 */
package com.im.bbchat.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.Utils
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.vo.LinkVo
import com.im.bbchat.widget.TopBarHelper
import com.im.bbchat.widget.web.core.x5.StWebView

import jsbridge.MapWebClient

import ui.binding.WebViewBinding

import jsbridge.NativeActionInterface

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.util.LanguageHelper

import logging.AppLog

import app.common.ViewBindingHelper
import app.common.ViewUtils

class WebViewActivity : BaseActivity() {

    private lateinit var binding: WebViewBinding
    private var webView: StWebView? = null
    private var urlType = 0
    /**
     * When true, buildUrl appends a lang parameter instead of using LinkVo.buildRealUrl, and no
     * script bridge is installed.
     */
    private var onlyLoad = false
    private lateinit var titleBar: TopBarHelper

    private var url = ""
    private var pageTitle = ""
    private var cover = ""
    /**
     * While true and no title was passed in, each finished page writes its own title into the top
     * bar; "news" links switch it off.
     */
    private var titleEnable = true
    /**
     * While true, the hardware back key walks web history; "news" links set it false so back
     * closes the page instead.
     */
    private var interceptBack = true

    // 1: load the link in this page, 2: open it with an external app
    private fun handleLinkAction(i: Int, vo: LinkVo) {
        when (i) {
            1 -> loadLink(vo)
            2 -> openExternal(vo)
        }
    }

    private fun openExternal(vo: LinkVo) {
        // A link that fails to parse is replaced by LinkVo.defaultUrl().
        val uri = try {
            Uri.parse(vo.url)
        } catch (e: Exception) {
            Uri.parse(LinkVo.defaultUrl())
        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = uri
        // If no installed app can handle the uri, the failure is only logged and this page stays
        // open.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLog.d("===>WebView no activity for link:$uri")
        }
    }

    private fun loadLink(vo: LinkVo) {
        val target = vo.url ?: ""
        // Scheme links are routed by host: "news" reloads this view with its url query parameter,
        // passed through buildUrl; any other host closes the activity. Other links load unchanged.
        if (LinkVo.isBbchatScheme(target)) {
            val uri = Uri.parse(target)
            when (uri.host) {
                "news" -> {
                    titleEnable = false
                    // A missing url parameter leaves url empty.
                    url = uri.getQueryParameter("url") ?: ""
                    interceptBack = false
                    webView?.loadUrl(buildUrl())
                }

                else -> {
                    interceptBack = true
                    finish()
                }
            }
        } else {
            webView?.loadUrl(target)
        }
    }

    private fun initWebView() {
        // The view is built from the application context and only joins the layout at the end of
        // this method.
        val view = StWebView(this.applicationContext)
        webView = view
        view.webViewClient = object : MapWebClient(view) {
            override fun onPageFinished(view: android.webkit.WebView, url: String) {
                super.onPageFinished(view, url)
                var title = view.title ?: ""
                // The top bar starts as a single space when no title was given, so the page's own
                // title fills it here.
                if (titleEnable && TextUtils.isEmpty(pageTitle)) {
                    titleBar.getTitle()?.text = title
                }
            }
        }
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: android.webkit.WebView, progress: Int) {
                // At 100 the bar is hidden; below that it is shown with the current value.
                if (progress == 100) {
                    ViewUtils.gone(binding.progressBar)
                } else {
                    ViewUtils.visible(binding.progressBar)
                    binding.progressBar.progress = progress
                }
            }
        }
        if (!onlyLoad) {
            // Handling is moved onto the main thread, where views and finish() can be used; a
            // callback with a null link closes the page.
            val action = NativeActionInterface { i, vo ->
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        vo?.let {
                            handleLinkAction(i, it)
                        }
                        if (vo == null) {
                            finish()
                        }
                    }
                }
            }
            action.setShareVisibleCallback {
                forwardShareVisible(it)
            }
            // Page script reaches the bridge under this name; onDestroy removes the same name.
            webView?.addJavascriptInterface(action, "NativeAction")
        }
        webView?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        binding.webContainer.addView(webView)
    }

    private fun forwardShareVisible(z: Boolean) {
    }

    private fun buildUrl(): String {
        return if (onlyLoad) {
            "${url}${if (url.contains("?")) "&" else "?"}lang=${LanguageHelper.getAppLanguage()}"
        } else {
            LinkVo.buildRealUrl(url)
        }
    }

    /**
     * Fills the fields from the extras and returns the built link; a blank link closes the
     * activity and returns "" before the top bar is made.
     */
    private fun readIntentExtras(): String {
        url = intent.getStringExtra("URL")?:""
        pageTitle = intent.getStringExtra("TITLE")?:""
        cover = intent.getStringExtra("COVER")?:""
        urlType = intent.getIntExtra("URL_TYPE", 0)
        titleEnable = intent.getBooleanExtra("TITLE_ENABLE", true)
        onlyLoad = intent.getBooleanExtra("ONLY_LOAD", false)
        intent.getBooleanExtra("SHARE_VISIBLE", false)
        val realLink = buildUrl()
        if (realLink.isBlank()) {
            finish()
            return ""
        }

        //设置topbar: the given title, else the page's own once it has loaded
        titleBar = TopBarHelper()
        titleBar.bindConstraintLayout(
            binding.root,
            pageTitle.ifEmpty { " " },
            R.drawable.ic_bb_back,
            "",
            {
                // The top-bar back button steps through web history whatever interceptBack holds,
                // and closes the page once history is exhausted.
                if (webView != null && webView!!.canGoBack()) {
                    webView!!.goBack()
                } else {
                    finish()
                }
            },
            0, "", null, 0, null
        )
        return realLink
    }

    override fun onDestroy() {
        // The view is taken out of its parent and stripped of the bridge before destroy(), and the
        // reference is cleared so later calls see null.
        if (this.webView != null) {
            val webView = this.webView!!
            val parent = webView.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(webView)
            }
            webView.removeJavascriptInterface("NativeAction")
            webView.removeAllViews()
            webView.destroy()
            this.webView = null
        }
        super.onDestroy()
    }

    override fun onKeyDown(i: Int, keyEvent: KeyEvent?): Boolean {
        // The back key is consumed only when interception is on and there is history to go back
        // to; otherwise the default handling runs.
        if (interceptBack && i == KeyEvent.KEYCODE_BACK && webView != null && webView!!.canGoBack()) {
            if (webView != null) {
                webView!!.goBack()
            }
            return true
        }
        return super.onKeyDown(i, keyEvent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun initViews() {
        binding = WebViewBinding.inflate(layoutInflater)
        binding = ViewBindingHelper.bind(binding, this) as WebViewBinding
    }

    override fun initListeners() {
    }

    override fun initData() {
        // Extras are read first so that onlyLoad is known when initWebView decides on the bridge.
        val realLink = readIntentExtras()
        initWebView()
        AppLog.d("===>WebView RealLink:$realLink")
        webView?.loadUrl(realLink)
    }

    override fun initObservers() {
    }

    companion object {
        fun start(
            url: String, title: String = "", cover: String? = "", urlType: Int = 0,
            share: Boolean = false, titleEnable: Boolean = true, onlyLoad: Boolean = false
        ) {
            val intent = Intent(Utils.getApp(), WebViewActivity::class.java)
            // NEW_TASK is set because the activity is started from the application context rather
            // than from an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("URL", url)
            intent.putExtra("TITLE", title)
            intent.putExtra("COVER", cover)
            intent.putExtra("URL_TYPE", urlType)
            intent.putExtra("SHARE_VISIBLE", false)
            intent.putExtra("TITLE_ENABLE", titleEnable)
            intent.putExtra("ONLY_LOAD", onlyLoad)
            AppLog.d("WebViewActivity init :url:$url urlType:$urlType \n share:$share title:$title titleEnable:$titleEnable onlyLoad:$onlyLoad")
            Utils.getApp().startActivity(intent)
        }
    }
}
