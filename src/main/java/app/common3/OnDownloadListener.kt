package app.common3

import android.view.View

/**
 * Hears a download view's state changes and its buttons' clicks. Every member does nothing until
 * overridden; the download views call the ones they report, listeners override the ones they need.
 */
open class OnDownloadListener {
    // state changes reported by the download views
    open fun onChangeStart() {}
    open fun onDownloading() {}
    open fun onDownloading(progress: Int) {}
    open fun onProgress(progress: Int) {}
    open fun onProgressChanged(progress: Int) {}
    open fun onDownloadPause() {}
    open fun onDownloadStop() {}
    open fun onDownloadResume() {}
    open fun onDownloadStart() {}
    open fun onDownloadFail() {}
    open fun onDownloadFailed() {}
    open fun onDownloadRetry() {}
    open fun onDownloadSuccess() {}
    open fun onDownloadComplete() {}
    open fun onDownload() {}
    open fun onFinish() {}
    open fun onFinished() {}
    open fun onComplete() {}
    open fun onSuccess() {}
    open fun onReset() {}
    open fun onPause() {}
    open fun onResume() {}
    open fun onRetry() {}
    open fun onWifiCheck() {}
    open fun onConfirmWifi() {}
    open fun onHideWifiHint() {}
    open fun onDelayedOpen() {}
    open fun bindView(view: View) {}

    // clicks on the download views' buttons
    open fun onStartDownload() {}
    open fun onPauseDownload() {}
    open fun onResumeDownload() {}
    open fun onStopDownload() {}
    open fun onRetryDownload() {}
    open fun onCancelDownload() {}
    open fun onOpenFile() {}
    open fun onDownloadingClick() {}
    open fun onFailedClick() {}
    open fun onStopClick() {}
}
