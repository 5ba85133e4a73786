/*
 * Hosts the first-run data sync screen, showing a loading indicator while basic data syncs and a
 * retry view when it fails. sync shows the loader and starts CommonModule's syncBasicData on an IO
 * coroutine of the host activity. It hands that call an SdkInitCallback, which later moves this
 * view to its failed state or finishes the activity.
 */
package com.im.bbchat.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.common.ViewUtils
import app.common2.CommonModule
import ui.binding.ViewInitBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class InitPopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    val TAG = "InitPopView"
    /**
     * Internal so that InitRetryClickListener and SdkInitCallback can toggle views and set text
     * directly.
     */
    internal val mBinding: ViewInitBinding = ViewInitBinding.inflate(LayoutInflater.from(context), this)

    fun init(callback: () -> Unit) {
        sync(callback)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun showFailedView(callback: () -> Unit) {
        ViewUtils.visible(mBinding.dataRefreshGroup)
        mBinding.loadingView.stop()
        ViewUtils.gone(mBinding.loadingView)
        ViewUtils.gone(mBinding.loadingBox)
        mBinding.dataContent.text =
            context.getString(com.im.bbc.R.string.load_fail_retry)
        // Each failure installs a fresh listener with a 600 ms window, so its last-click time
        // starts again from zero.
        mBinding.dataRefresh.setOnClickListener(InitRetryClickListener(600, this, callback))
    }

    fun showLoadingView() {
        ViewUtils.invisible(mBinding.dataRefreshGroup)
        mBinding.loadingView.start()
        ViewUtils.visible(mBinding.loadingView)
        ViewUtils.visible(mBinding.loadingBox)
    }

    fun sync(callback: () -> Unit) {
        // The cast throws unless the view's context is an AppCompatActivity; the callback keeps
        // the activity only weakly so it can finish it later.
        val fragmentWeakReference = WeakReference(context as AppCompatActivity)
        showLoadingView()
        // The coroutine belongs to the activity's lifecycleScope, so it is cancelled if the
        // activity is destroyed.
        fragmentWeakReference.get()?.lifecycleScope?.launch(Dispatchers.IO) {
            CommonModule.getInstance().syncBasicData(SdkInitCallback(callback, this@InitPopView, fragmentWeakReference))
        }
    }
}
