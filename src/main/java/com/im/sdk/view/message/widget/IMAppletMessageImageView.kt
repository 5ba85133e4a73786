/*
 * Shows an image item from an applet message, using the appletImage layout, which is inflated into
 * this view when the object is constructed. bindAppletImage ignores a null item. Otherwise it logs
 * the message id and builds the expected local cache path by joining the OSS cache directory, the
 * item's object id, a dot and the file type.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import app.oss.transfer.OssPathCache
import com.im.common.db.event.EventCenter
import com.im.sdk.logic.content.IMAppletMessageContent
import app.chat.binding.ImageMessageBinding2
import im.file.event.FileDownloadEvent
import imsdk.R
import app.chat.model.ImUiSetting

class IMAppletMessageImageView : ConstraintLayout {

    private val mBinding: ImageMessageBinding2 = ImageMessageBinding2.bind(inflate(context, R.layout.appletImage, this))

    private val fileCacheService = OssPathCache.getInstance()
    private var localPath = ""
    private var fileProgressId = ""
    private var eventCenter: EventCenter<FileDownloadEvent>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun bindAppletImage(item: IMAppletMessageContent.ImageItem?, mid: String, setting: ImUiSetting? = null) {
        if (item == null) {
            return
        }
        Log.e("TAG", "bindAppletImage: $mid")
        // For example, object id abc with file type png gives the cache directory followed by
        // abc.png.
        this.localPath = fileCacheService.ossPath + item.objectId + "." + item.fileType
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
    }
}
