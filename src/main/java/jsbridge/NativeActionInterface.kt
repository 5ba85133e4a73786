package jsbridge

import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.vo.LinkVo

/**
 * The web screen's page bridge, added as "NativeAction": the page hands a link (a LinkVo as JSON)
 * with what to do with it (1: load it in the screen, 2: open it in another app); no link closes the
 * screen. It also says whether the share entry shows.
 */
class NativeActionInterface(private val onAction: (Int, LinkVo?) -> Unit) {
    private var shareVisibleCallback: ((Boolean) -> Unit)? = null

    fun setShareVisibleCallback(callback: (Boolean) -> Unit) {
        shareVisibleCallback = callback
    }

    @JavascriptInterface
    fun action(type: Int, link: String?) {
        val vo = if (link.isNullOrEmpty()) null else GsonUtils.fromJson(link, LinkVo::class.java)
        onAction(type, vo)
    }

    @JavascriptInterface
    fun shareVisible(visible: Boolean) {
        shareVisibleCallback?.invoke(visible)
    }
}
