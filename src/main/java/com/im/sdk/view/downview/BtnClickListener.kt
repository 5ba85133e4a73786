package com.im.sdk.view.downview

import android.os.SystemClock
import android.view.View
import com.im.sdk.view.downview.IMBaseConstraintLayoutAnimationView.DownloadState.*

// Ignores clicks that arrive within debounceMillis of the previous click.
internal class BtnClickListener(
    private val debounceMillis: Long,
    private val view: IMDownloadFileBtnView
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    // Actions depend on currentType when clicked: ready starts, finish opens, downloadFail
    // retries (both through the view's start action too); other states do nothing. A debounce of
    // 0 turns off filtering.
    override fun onClick(v: View) {
        if (debounceMillis == 0L) {
            when (view.currentType) {
                ready -> {
                    view.onDownloadListener?.onStartDownload()
                    view.startDownload?.invoke()
                }

                finish -> {
                    view.onDownloadListener?.onOpenFile()
                }

                downloadFail -> {
                    view.onDownloadListener?.onRetryDownload()
                    view.startDownload?.invoke()
                }

                else -> {

                }
            }
        } else {
            // elapsedRealtime is monotonic, so changing the wall clock does not affect the check.
            // With 400 ms, clicks at 0 and 300 ms fire only once.
            if (SystemClock.elapsedRealtime() - lastClickTime > debounceMillis) {
                when (view.currentType) {
                    ready -> {
                        view.onDownloadListener?.onStartDownload()
                        view.startDownload?.invoke()
                    }

                    finish -> {
                        view.onDownloadListener?.onOpenFile()
                    }

                    downloadFail -> {
                        view.onDownloadListener?.onRetryDownload()
                        view.startDownload?.invoke()
                    }

                    else -> {

                    }
                }
            }
            // Every click resets the timer, including ignored ones, so repeated tapping stays
            // blocked until a 400 ms gap.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

}
