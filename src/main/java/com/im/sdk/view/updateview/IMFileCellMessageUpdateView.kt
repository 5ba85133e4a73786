/*
 * Shows an upload progress ring for a file message, in a layout whose upload section sits in a
 * lazily wrapped stub. showStatus maps the message url to an object id and subscribes to upload
 * events for it. It also reads the current percent once, and both paths hand the value to
 * showFileUploadView on the main thread. currentProcess and currentObjectId are shared between
 * calls, so progress for the same file is only ever raised.
 */
package com.im.sdk.view.updateview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import at.grabner.circleprogress.CircleProgressView
import app.chat.binding.ViewStubBinding
import im.file.event.FileUploadEvent
import com.im.common.db.event.EventCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.message.MessageStatus
import app.oss.transfer.OssPathCache
import app.status.ProgressState
import app.chat.res.ResourceIds
import app.download.UploadProgressManager
import app.res2.LazyViewStub

class IMFileCellMessageUpdateView : ConstraintLayout{
    /**
     * Wraps the upload stub so its view is reached through the wrapper's view property rather than
     * being looked up directly.
     */
    private var viewFileUpload: LazyViewStub<ConstraintLayout>? = null
    private lateinit var mBinding: ViewStubBinding

    constructor(context: Context) : super(context) {
        // Every constructor runs these same three steps, so the view starts GONE whichever one the
        // inflater calls.
        mBinding = ViewStubBinding.inflate(LayoutInflater.from(context), this)
        visibility = View.GONE
        viewFileUpload = LazyViewStub(findViewById<ViewStub>(ResourceIds.fileUploadStub))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mBinding = ViewStubBinding.inflate(LayoutInflater.from(context), this)
        visibility = View.GONE
        viewFileUpload =  LazyViewStub(findViewById<ViewStub>(ResourceIds.fileUploadStub))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        mBinding = ViewStubBinding.inflate(LayoutInflater.from(context), this)
        visibility = View.GONE
        viewFileUpload = LazyViewStub(findViewById<ViewStub>(ResourceIds.fileUploadStub))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyle,
        defStyleRes,
    ) {
        mBinding = ViewStubBinding.inflate(LayoutInflater.from(context), this)
        visibility = View.GONE
        viewFileUpload = LazyViewStub(findViewById<ViewStub>(ResourceIds.fileUploadStub))
    }



    /**
     * A null value is treated as 0; any value at or above the success code fills the ring to 100,
     * and lower values are shown as they are.
     */
    private fun showFileUploadView(integer: Int?) {
        val circleProgressView: CircleProgressView? =
            viewFileUpload?.view?.findViewById(ResourceIds.fileUploadProgress)
        when {
            (integer ?: 0) >= ProgressState.Success.code -> {
                circleProgressView?.value = 100f
            }
            else -> {
                circleProgressView?.value = (integer?.toFloat() ?: 0).toFloat()
            }
        }
    }

    /**
     * The highest percent seen for currentObjectId, so late or out-of-order results cannot move
     * the ring backwards.
     */
    internal var currentProcess: Int = 0
    private var currentObjectId = ""
    private var uploadEvent: EventCenter<FileUploadEvent>? = null

    fun showStatus(url: String?, status: Int) {
        // uploads are tracked by the url without the OSS path prefix
        val ossUrl = OssPathCache.getInstanceLazy().ossPath
        // Every occurrence of the prefix is removed, e.g. ossPath "bucket/" and url
        // "bucket/docs/a.pdf" give "docs/a.pdf"; a null url gives "".
        val objectId = url?.replace(ossUrl, "") ?: ""
        // Another file starts its ring from 0; the previous call's subscription is released.
        if (objectId != currentObjectId) {
            currentProcess = 0
            currentObjectId = objectId
        }
        uploadEvent?.release()
        // The view's context must be a LifecycleOwner, or each of these casts throws
        // ClassCastException.
        uploadEvent = UploadProgressManager.getInstance().createEventCenter(
            context as LifecycleOwner,
            object : FileUploadEvent.Callback {
                override fun onResult(data: FileUploadEvent.EventData?) {
                    // Upload events for other files are ignored; only events whose id list
                    // contains this object id trigger a read.
                    if (data?.objectIds?.contains(objectId) == true) {
                        (context as LifecycleOwner).lifecycleScope.launch(
                            Dispatchers.IO,
                        ) {
                            // The percent is read on IO, then applied on Main, where the view and
                            // currentProcess are touched.
                            val process =
                                UploadProgressManager.getInstance().getPercent(objectId)
                            withContext(Dispatchers.Main) {
                                if (currentProcess <= process) {
                                    currentProcess = process
                                }
                                showFileUploadView(currentProcess)
                            }
                        }
                    }
                }
            },
        )
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            when (status) {
                // While sending, the stored percent is shown straight away, without waiting for
                // the next upload event.
                MessageStatus.Sending.code -> {
                    val ossUrl = OssPathCache.getInstanceLazy().ossPath
                    val objectId = url?.replace(ossUrl, "") ?: ""
                    val process =
                        UploadProgressManager.getInstance().getPercent(objectId)
                    withContext(Dispatchers.Main) {
                        if (currentProcess <= process) {
                            currentProcess = process
                        }
                        showFileUploadView(process)
                    }
                }
                else -> {
                    // Any status other than Sending shows a full ring; 100 gives a value of 100
                    // whether or not it reaches the success code.
                    withContext(Dispatchers.Main) {
                        showFileUploadView(100)
                    }
                }
            }
        }
    }
}
