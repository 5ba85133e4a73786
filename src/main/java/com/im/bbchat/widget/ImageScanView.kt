/*
 * Resolves an image reference to a local file, decodes a QR code from it off the main thread, and
 * passes any decoded text to a service in the same package. scanImage is the entry point: it
 * downloads http and https URLs through Glide into a file and treats any other string as a local
 * path. The loading indicator is shown only while the file is being resolved. The early exits and
 * the normal end each invoke the caller's callback once. The view must sit in a context that is a
 * LifecycleOwner, because the work runs in that owner's lifecycleScope.
 */
package com.im.bbchat.widget

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.im.bbc.R
import app.common.ViewUtils
import app.qr.strategy.QrCodeGenerateUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.binding.ImageScanViewBinding

class ImageScanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    /**
     * Holds viewScanLoading, the indicator that showLoadingView and hideLoadingView start and
     * stop.
     */
    private val mBinding = ImageScanViewBinding.inflate(LayoutInflater.from(context), this)
    val qrCodeGenerateUtil = QrCodeGenerateUtil()

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun scanImage(imageUrl: String, callback: () -> Unit) {
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.showShort(StringUtils.getString(R.string.fail))
            callback.invoke()
            return
        }
        // Copying the context into a local val lets the smart cast to LifecycleOwner hold inside
        // the coroutine below.
        val context = context
        if (context !is LifecycleOwner) {
            callback.invoke()
            return
        }

        // Shown before the coroutine starts and hidden just after the path is resolved, whether or
        // not the download succeeded.
        showLoadingView()
        context.lifecycleScope.launch {
            // Remote images are downloaded to a local file before decoding
            val scanImagePath = if (imageUrl.startsWith("https://") || imageUrl.startsWith("http://")) {
                // Glide's blocking get() must stay off the main thread; a load failure yields an
                // empty path.
                withContext(Dispatchers.IO) {
                    try {
                        Glide.with(context)
                            .asFile()
                            .load(imageUrl)
                            .submit()
                            .get()
                    } catch (e: Exception) {
                        null
                    }
                }?.path ?: ""
            } else {
                // Any string without an http or https prefix is used as a file path unchanged, for
                // example a path under the app's cache directory.
                imageUrl
            }

            hideLoadingView()
            // Covers both a failed download, which gives an empty path, and a local path that does
            // not point to an existing file.
            if (scanImagePath.isEmpty() || !FileUtils.isFileExists(scanImagePath)) {
                ToastUtils.showShort(StringUtils.getString(R.string.fail))
                callback.invoke()
                return@launch
            }

            val scanText = withContext(Dispatchers.IO){
                qrCodeGenerateUtil.scanFile(scanImagePath)
            }

            if(TextUtils.isEmpty(scanText)){
                ToastUtils.showShort(StringUtils.getString(R.string.fail))
            }else{
                // The intent is implicit by action but limited to this app's package, so it only
                // reaches a service here that declares this action; the text travels in the
                // "param_key_data" extra.
                val intent = Intent()
                intent.action = "com.im.bbchat.activity.qr.ScanResultIntentService"
                intent.setPackage(context.getPackageName())
                intent.putExtra("param_key_data", scanText)
                context.startService(intent)
            }
            callback.invoke()
        }
    }

    fun showLoadingView() {
        mBinding.viewScanLoading.start()
        ViewUtils.visible(mBinding.viewScanLoading)
    }

    fun hideLoadingView() {
        mBinding.viewScanLoading.stop()
        ViewUtils.gone(mBinding.viewScanLoading)
    }

}
