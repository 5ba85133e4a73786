/*
 * Splits a scheme link into an action key and a payload, then sends the user to the matching
 * screen or handler. dispatchSchemeUrl gets both values from parseSchemeSegments. That method
 * returns the path of links that matchesQrLink accepts; for other links it returns the host, or
 * the first two path segments. Fixed keys open screens directly, and h5 decodes its payload into a
 * web address. Any other key first fetches data for the payload, shows a loading indicator
 * meanwhile, and then passes the result to the handler registered for that key.
 */
package app.util

import android.net.Uri
import app.common.ResourceUtils
import common.requestPermissions
import app.link.CodeFetcher
import app.loading.GlobalLoadingUtils
import app.result.Result2
import app.scheme.CodeResultRegistry
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.activity.ContactsFindActivity
import com.im.bbchat.activity.WebViewActivity
import com.im.bbchat.activity.login.LoginDevicesManagerActivity
import com.im.bbchat.activity.qr.ScanQrCodeActivity
import com.im.bbchat.activity.qr.UserQrCodeOfShowActivity
import com.im.bbchat.manager.LoginManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.regex.Pattern

/**
 * ============================================================
 * 通用 URI Intent 解析工具
 * ============================================================
 *
 * 用于解析传入的 scheme 链接，拆分出动作类型和短码，并分发给对应的处理逻辑。
 *
 * ----- 支持的动作类型 -----
 *   mqr  → 我的二维码（展示本人二维码页面）
 *   us   → 查找用户（联系人查找页面）
 *   h5   → H5 页面（内容为 URL 经 base64 编码，URL-safe 变体）
 *   sq   → 扫描二维码（申请相机权限后打开扫码页面）
 *   dl   → 登录设备管理页面
 *   mc   → 预留，不做处理
 *   其它 → 先请求短码对应的数据，再交给该类型注册的处理器
 */
object IntentParser {

    private var runningLock = false

    /** 是否正在执行 scheme 链接的请求 */
    val isRunning: Boolean
        get() = runningLock

    /**
     * 对外的调用入口：解析 scheme 链接并按动作类型分发处理
     */
    fun dispatchSchemeUrl(schemeUrl: String) {
        // Missing parts come back as null, so a link that fails to parse stops at the empty-key
        // check below.
        val parts = parseSchemeSegments(schemeUrl)
        val type = parts?.getOrNull(0)
        val payload = parts?.getOrNull(1)

        if (type.isNullOrEmpty()) {
            return
        }

        when (type) {
            "mqr" -> UserQrCodeOfShowActivity.start(LoginManager.getUid())
            "us" -> ContactsFindActivity.launch()
            "sq" -> {
                // Opens the scanner only when the camera permission is granted. Denial and
                // permanent denial both show the camera permission toast.
                val permissions = PermissionConstants.getPermissions("CAMERA")
                requestPermissions(
                    *permissions,
                    onGranted = ScanQrLauncher,
                    onDenied = CameraPermissionToast,
                    onForeverDenied = CameraPermissionDeniedToast
                )
            }
            "dl" -> LoginDevicesManagerActivity.start()
            "mc" -> { /* 预留，不做处理 */ }
            "h5" -> {
                // Maps the URL-safe characters back to the standard base64 alphabet before
                // decoding, e.g. ab-c_d becomes ab+c/d.
                val fixedUrlSafe = payload?.replace("-", "+")?.replace("_", "/")
                val content = String(EncodeUtils.base64Decode(fixedUrlSafe), Charsets.UTF_8)
                WebViewActivity.start(content)
            }
            else -> {
                // The loading indicator is shown before the request and dismissed on both
                // outcomes. A failed fetch also shows the check-link-failed toast and never
                // reaches a handler.
                GlobalLoadingUtils.instance.showLoading()
                CoroutineScope(Dispatchers.Main).launch {
                    val res = CodeFetcher.fetchCodes(payload)
                    if (res !is Result2.Success) {
                        ThreadUtils.runOnUiThread {
                            GlobalLoadingUtils.instance.dismissLoading()
                            ToastHelper.showShortToast(
                                ResourceUtils.getString(R.string.error_remind_100028_check_link_failed)
                            )
                        }
                        return@launch
                    }
                    val codeInteger = res.value
                    // When no handler is registered for the key, the fetched value is dropped and
                    // only the loading indicator is dismissed. A null payload reaches the handler
                    // as an empty string.
                    val handler = CodeResultRegistry.find(type)
                    handler?.handleCode(schemeUrl, codeInteger, payload ?: "")
                    ThreadUtils.runOnUiThread {
                        GlobalLoadingUtils.instance.dismissLoading()
                    }
                }
            }
        }
    }

    private object ScanQrLauncher : () -> Unit {
        override fun invoke() {
            ScanQrCodeActivity.startFromApplication()
        }
    }

    private object CameraPermissionToast : () -> Unit {
        override fun invoke() {
            ToastUtils.showShort(R.string.permission_camera)
        }
    }

    private object CameraPermissionDeniedToast : () -> Unit {
        override fun invoke() {
            ToastUtils.showShort(R.string.permission_camera)
        }
    }

    fun parseSchemeSegments(url: String?): List<String>? {
        // 1. 非空检查
        if (url.isNullOrEmpty()) return null

        // 2. 使用 Android 的 Uri 解析 URL
        val uri = Uri.parse(url) ?: return null

        // 3. 获取路径片段
        val pathSegments = uri.pathSegments ?: return null

        // - 如果是二维码 HTTP 链接，直接返回 pathSegments
        // - 否则 pathSegments 为空时取 host 和空串，不为空时取 pathSegments 的前两个部分
        val isMagicQrLink = matchesQrLink(url)
        if (isMagicQrLink) {
            return pathSegments
        }

        // 4. host 不可为空
        if (uri.host.isNullOrEmpty()) return null

        val parts = if (pathSegments.isEmpty()) {
            listOf(uri.host ?: "", "")
        } else {
            listOf(pathSegments[0] ?: "", pathSegments.getOrNull(1) ?: "")
        }

        return parts
    }

    fun matchesQrLink(url: String?): Boolean {
        if (url == null) return false
        // Must match the whole string: http or https; host qr, or a host starting with example or
        // dev-example; a type of 1 to 10 letters; and a code of 12 to 100 letters, digits,
        // underscores or hyphens. The pattern is compiled on every call.
        val pattern = Pattern.compile("^http[s]?://(qr|dev-example[.\\w]*|example[.\\w]*)/([a-zA-Z]{1,10})/([0-9a-zA-Z_-]{12,100})$")
        val matcher = pattern.matcher(url)
        return matcher.matches()
    }
}
