/*
 * Runs a QR scanner screen that puts gallery, my-code and back buttons over the camera layout and
 * routes text decoded from the camera or from a picked image. Text matching the app's URL patterns
 * is split into a type segment and a base64 id, which is decoded on an IO coroutine and checked by
 * ChecksumVerifier. A passing id goes to a handler chosen by type through QrTypeFactory. A failing
 * id either becomes an error or falls back to a server lookup that opens a web page. Other http(s)
 * links open a copy screen, and each failure path ends in a toast and a delayed restart of
 * scanning.
 */
package com.im.bbchat.activity.qr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.im.bbc.R
import com.im.bbchat.activity.WebViewActivity
import com.im.bbchat.api.QrCodeInfoResponse
import com.im.bbchat.event.QrScanEvent
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.ui.view.PageLoadingDialog
import com.king.zxing.CaptureActivity
import app.api.QrCodeInfoApi
import app.checksum.ChecksumVerifier
import app.common2.CommonModule
import app.event.listener.GroupEventListener
import app.network.ApiException
import app.network.ErrorCode
import app.qr.strategy.QrCodeGenerateUtil
import app.qr.strategy.QrTypeFactory
import app.result.Result2
import app.util.ToastHelper
import image.loader.ChooseImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.util.EnumMap
import java.util.regex.Pattern

/**
 * The camera and decoding come from CaptureActivity; this subclass adds the overlay buttons and
 * the handling of results.
 */
class ScanQrCodeActivity : CaptureActivity() {

    /**
     * Set by showLoading and cleared from view by dismissLoading, which the result helpers and
     * onDestroy call.
     */
    private var loadingDialog: PageLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hints: MutableMap<DecodeHintType, Any> = EnumMap(DecodeHintType::class.java)
        val decodeFormats: MutableList<BarcodeFormat> = ArrayList()
        decodeFormats.add(BarcodeFormat.QR_CODE)
        hints[DecodeHintType.POSSIBLE_FORMATS] = decodeFormats
        hints[DecodeHintType.TRY_HARDER] = true
        hints[DecodeHintType.CHARACTER_SET] = "utf-8"
        // Takes the first child of the content view, the root of the inflated layout, so the three
        // icons below are drawn over the scanner.
        val rootView = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0) as ViewGroup
        // 添加相册图标
        val picImageView = AppCompatImageView(this)
        picImageView.setImageResource(R.drawable.ic_scan_qr)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_60)
        params.marginEnd = resources.getDimensionPixelSize(R.dimen.dp_43)
        params.gravity = Gravity.BOTTOM or Gravity.END
        rootView.addView(picImageView, params)
        // A 600 ms interval means taps closer together than that are ignored.
        picImageView.setOnClickListener(PickImageClickListener(600L, this))

        // 添加我的二维码
        val myQrImageView = AppCompatImageView(this)
        myQrImageView.setImageResource(R.drawable.ic_scan_wechat)
        val myQrLp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        myQrLp.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_60)
        myQrLp.marginStart = resources.getDimensionPixelSize(R.dimen.dp_43)
        myQrLp.gravity = Gravity.BOTTOM or Gravity.START
        rootView.addView(myQrImageView, myQrLp)
        o().g(false)
        myQrImageView.setOnClickListener(ShowMyQrClickListener(600L))
        val backImageView = AppCompatImageView(this)
        backImageView.setImageResource(R.drawable.ic_arrow_back)
        val backLp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        backLp.marginStart = resources.getDimensionPixelSize(R.dimen.dp_20)
        backLp.topMargin = resources.getDimensionPixelSize(R.dimen.dp_40)
        rootView.addView(backImageView, backLp)
        backImageView.setOnClickListener(BackClickListener(600L, this))
        // Any QrScanResult event delivered while this activity is observing closes the scanner.
        CommonModule.getInstance().observeEvents(this, object : GroupEventListener {
            override fun onGroupEvent(event: QrScanEvent.QrScanResult) {
                finish()
            }
        })
    }

    /**
     * Supplies activity_capture as the layout inflated by CaptureActivity.
     */
    override fun q(): Int {
        return R.layout.activity_capture
    }

    /**
     * Hands each decoded text to handleResult and returns true for every result.
     */
    override fun d(result: String?): Boolean {
        handleResult(result)
        return true
    }

    /**
     * Shared entry for camera results and gallery decodes. A null result, such as a failed image
     * decode, gets the invalid-code toast and a restart.
     */
    private fun handleResult(result: String?) {
        // Empty text goes to processScanResult, which shows its own toast.
        if (result != null) {
            processScanResult(result)
        }
        if (result == null) {
            ToastHelper.showShortToast(getString(R.string.qr_invalid))
            restartScanning()
        }
    }

    private val fullUrlPattern: Pattern = Pattern.compile("^http[s]?://(qr|dev-ilk[.\\w]*|ilk[.\\w]*)/([a-zA-Z]{1,10})/([0-9a-zA-Z_-]{12,100})$")

    /**
     * Only the bare "qr" host form; a failed match on both patterns sends the text down the link
     * or unknown path.
     */
    private val qrUrlPattern: Pattern = Pattern.compile("^http[s]?://qr/([a-zA-Z]{1,10})/([0-9a-zA-Z_-]{12,100})$")
    /**
     * Runs on the main thread up to the coroutine launch, so each early return toasts and restarts
     * without a loading dialog.
     */
    private fun processScanResult(scanResult: String) {
        Log.w("TAG", "scanResult: $scanResult")
        
        // 验证二维码不为空
        if (scanResult.isEmpty()) {
            ToastHelper.showShortToast(getString(R.string.qr_invalid))
            restartScanning()
            return
        }
        
        // 使用正则表达式验证URL
        val fullUrlMatcher = fullUrlPattern.matcher(scanResult)
        val qrUrlMatcher = qrUrlPattern.matcher(scanResult)
        
        // 检查是否匹配正则表达式
        if (!fullUrlMatcher.matches() && !qrUrlMatcher.matches()) {
            // 正则匹配失败，检查是否为http或https链接
            if (scanResult.startsWith("https://") || scanResult.startsWith("http://")) {
                // 跳转二维码内容复制页面
                QrScanCopyResultActivity.Companion.start(scanResult)
                // The copy screen takes over, so scanning is not restarted here.
                finish()  // 关闭当前扫描页面
                return
            }
            // 既不是标准格式也不是http/https，显示错误信息
            showUnknownResult(scanResult)
            return
        }
        
        // 解析URI路径段
        val uri = android.net.Uri.parse(scanResult)
        val pathSegments = uri.pathSegments
        if (pathSegments.isEmpty()) {
            ToastHelper.showShortToast(getString(R.string.qr_invalid))
            restartScanning()
            return
        }
        
        // 提取type参数（路径的第一段）
        val type = pathSegments.getOrNull(0)
        if (type.isNullOrEmpty()) {
            ToastHelper.showShortToast(getString(R.string.qr_invalid))
            restartScanning()
            return
        }
        
        // 提取encryptId参数（路径的第二段）
        val encryptId = pathSegments.getOrNull(1)
            ?.replace("-", "+")
            ?.replace("_", "/")
        // The replacements turn URL-safe base64 into the standard alphabet, so "ab-_" becomes
        // "ab+/" before decoding.
        if (encryptId.isNullOrEmpty()) {
            ToastHelper.showShortToast(getString(R.string.qr_invalid))
            restartScanning()
            return
        }
        
        // 显示加载对话框
        showLoading()

        // Decoding, checksum and network work run off the main thread; every branch switches back
        // to the main thread before touching the dialog or toasts.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Bytes become unsigned ints from 0 to 255, so byte -1 becomes 255, in the form
                // ChecksumVerifier and QrCodeInfoApi take.
                val decodedBytes = EncodeUtils.base64Decode(encryptId).map { it.toInt() and 0xFF }.toIntArray()
                val verifyChecksum = ChecksumVerifier().verify(decodedBytes)

                // Only a Failure changes the path; any other checksum result continues to the type
                // handler below.
                if (verifyChecksum is Result2.Failure) {
                    when (verifyChecksum.throwable?.code) {
                        // Code 100 ends with no server lookup; deliverResult chooses the toast
                        // from this failure's code.
                        100 -> {
                            runOnUiThread {
                                dismissAndDeliver(verifyChecksum)
                            }
                            return@launch
                        }
                        else -> {
                            // Any other checksum failure is resolved by asking the server about
                            // the type and the decoded id.
                            val fallbackResult = QrCodeInfoApi.queryQrCodeInfo(type, decodedBytes)
                            if (fallbackResult !is Result2.Success) {
                                // A Failure keeps the server's throwable. Any other non-success
                                // result is reported as a network failure, so the toast reads as a
                                // network error.
                                val failureResult = if (fallbackResult is Result2.Failure) {
                                    Result2.Failure(fallbackResult.throwable)
                                } else {
                                    Result2.Failure(ApiException.networkExceptionTypes)
                                }
                                runOnUiThread {
                                    dismissAndDeliverFailure(failureResult)
                                }
                                return@launch
                            }
                            // On success the web page opens and the scanner finishes; see
                            // dismissAndOpenWebPage.
                            runOnUiThread {
                                dismissAndOpenWebPage(fallbackResult)
                            }
                            return@launch
                        }
                    }
                }

                // The handler gets both the raw text and the decoded bytes; a null result is
                // turned into a generic Failure.
                val result = QrTypeFactory.INSTANCE.create(type).handleCode(scanResult, decodedBytes)
                withContext(Dispatchers.Main) {
                    dismissAndDeliver(result ?: Result2.Failure(ApiException("")))
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    dismissAndDeliverFailure(Result2.Failure(ApiException("")))
                }
            }
        }
    }

    /**
     * Only Failure results act here: network and common error codes get their own toasts, every
     * other code gets the invalid-code toast, then scanning restarts. Success or null leaves the
     * screen as it is.
     */
    private fun deliverResult(result: Result2<*>?) {
        when (result) {
            is Result2.Failure -> {
                when (result.throwable?.code) {
                    ErrorCode.ERROR_NETWORK.code -> ToastHelper.showShortToast(getString(R.string.net_something))
                    ErrorCode.ERROR_COMMON.code -> ToastHelper.showShortToast(getString(R.string.error_remind_500_server))
                    else -> ToastHelper.showShortToast(getString(R.string.qr_invalid))
                }
                restartScanning()
            }
            else -> Unit
        }
    }

    /**
     * Waits 1500 ms on the UI thread, so the toast is visible before the next scan attempt.
     */
    private fun restartScanning() {
        ThreadUtils.runOnUiThreadDelayed(Runnable {
            o().g(false)
            o().w()
        }, 1500)
    }

    /**
     * Reports non-link text as a generic failure, so it shows the invalid-code toast and restarts
     * scanning.
     */
    private fun showUnknownResult(scanResult: String) {
        dismissLoading()
        deliverResult(Result2.Failure(ApiException("")))
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Creates a new dialog on each call and replaces the stored reference. With isTransparent,
     * outside touches and back presses can dismiss it; this class calls it with the default false.
     */
    fun showLoading(isTransparent: Boolean = false) {
        loadingDialog = PageLoadingDialog(this)
        if (isTransparent) {
            loadingDialog?.setOutSideTouchable(true)
            loadingDialog?.setOutSideDismiss(true)
            loadingDialog?.setBackPressEnable(true)
        }
        loadingDialog?.showPopupWindow()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any dialog still showing when the activity is destroyed.
        dismissLoading()
    }

    companion object Launcher {
        /**
         * Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, because there is no
         * calling activity task to join.
         */
        fun startFromApplication() {
            val intent = Intent(Utils.getApp(), ScanQrCodeActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Utils.getApp().startActivity(intent)
        }

        fun start(context: Context) {
            val intent = Intent(context, ScanQrCodeActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Debounced opener for the current user's own code screen; an interval of 0 turns the timing
     * check off.
     */
    fun ShowMyQrClickListener(interval: Long): View.OnClickListener {
        return object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (interval == 0L) {
                    UserQrCodeOfShowActivity.start(LoginManager.uid)
                    return
                }

                // The first tap compares against 0, so it passes once elapsedRealtime exceeds the
                // interval.
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    UserQrCodeOfShowActivity.start(LoginManager.uid)
                }

                // Updated on every tap, including ignored ones. With 600 ms, taps at 1000, 1400
                // and 2100 run, skip (400 ms gap) and run (700 ms gap).
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Same debounce as above; opens the picker for a single image with results delivered to
     * ImagePickCallback.
     */
    fun PickImageClickListener(interval: Long, activity: ScanQrCodeActivity): View.OnClickListener {
        return object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (interval == 0L) {
                    ChooseImageUtils.selectMultipleAlt(
                        activity,
                        1,
                        mediaType = SelectMimeType.ofImage(),
                        fastSelectMode = false,
                        listener = ImagePickCallback(activity),
                    )
                    return
                }

                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    ChooseImageUtils.selectMultipleAlt(
                        activity,
                        1,
                        mediaType = SelectMimeType.ofImage(),
                        fastSelectMode = false,
                        listener = ImagePickCallback(activity),
                    )
                }

                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Same debounce, routed to the activity's back handling.
     */
    fun BackClickListener(interval: Long, activity: ScanQrCodeActivity): View.OnClickListener {
        return object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (interval == 0L) {
                    activity.onBackPressed()
                    return
                }

                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    activity.onBackPressed()
                }

                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Decodes a QR code from the picked image and feeds the text into the same handleResult path
     * as the camera.
     */
    class ImagePickCallback(private val activity: ScanQrCodeActivity) : OnResultCallbackListener<LocalMedia> {
        override fun onResult(list: ArrayList<LocalMedia?>?) {
            // An empty or null selection, or onCancel, leaves scanning as it was.
            if (list == null || list.isEmpty()) return
            val path = list[0]!!
            // Runs in the activity's lifecycle scope, so the decode is cancelled if the activity
            // is destroyed first.
            activity.lifecycleScope.launch {
                val scanResult: String? = withContext(Dispatchers.IO) {
                    try {
                        QrCodeGenerateUtil().scanFile(path.realPath)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                // Back on the main thread; a null from a failed decode gets the invalid-code toast
                // in handleResult.
                activity.handleResult(scanResult)
            }
        }

        override fun onCancel() {
        }
    }

    /**
     * Used for checksum and handler results, which may be null; deliverResult ignores null.
     */
    private fun dismissAndDeliver(result: Result2<*>?) {
        dismissLoading()
        deliverResult(result)
    }

    private fun dismissAndDeliverFailure(result: Result2<*>) {
        dismissLoading()
        deliverResult(result)
    }

    /**
     * Only called with a Success from QrCodeInfoApi. A missing response or url opens the web
     * screen with an empty string, and the scanner then finishes.
     */
    private fun dismissAndOpenWebPage(result: Result2<*>) {
        dismissLoading()
        val target = (result as Result2.Success<*>).value as QrCodeInfoResponse?
        val qrCodeInfo = target?.url ?: ""
        WebViewActivity.start(qrCodeInfo)
        finish()
    }
}
