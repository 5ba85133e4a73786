/*
 * Shows one image item of a moment message as a thumbnail with rounded corners. bindMomentMessage
 * hides the whole view when the item lacks an objectId or bucketId. Otherwise it builds a local
 * cache path from the OSS path cache and a file name, clips the content layout to a rounded
 * outline and shows or hides the play icon by mediaType. It then passes the path, message id,
 * sizes and bucket to the thumbnail loader. Each bind overwrites mid and localPath.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.binding.ImageCellBinding
import app.chat.core.CacheFileName
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.Dimens
import app.chat.res.IMSdk
import app.oss.transfer.OssPathCache
import common.hide
import common.show
import com.im.common.db.event.EventCenter
import com.im.sdk.logic.content.IMMomentMessageContent
import im.file.event.FileDownloadEvent
import image.size.ImageSizeCalculator
import java.util.Locale

class IMMomentMessageMediaView : ConstraintLayout {
    private var eventCenter: EventCenter<FileDownloadEvent>? = null
    //消息id
    private var mid = ""
    //缓存的文件名
    private var localPath = ""
    //进度条唯一id
    private var fileProgressId = ""
    private lateinit var mediaBinding: ImageCellBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
       // Passing this as the parent attaches the inflated cell to this layout, so the binding is
       // ready before any bind call.
       mediaBinding=ImageCellBinding.inflate(LayoutInflater.from(context),this)
    }

    internal fun bindMomentMessage(item: IMMomentMessageContent.ImageItem?,
                            mid: String, uiSetting: ImUiSetting? = null,
                            oss: OSS?,
                            imContext: IMSdk.ImContext) {
        //如果图片数据不全，不显示
        mediaBinding.contentLayout.hide()
        // Both ids are required, so later code can rely on a non-empty objectId.
        if (item == null  || item.objectId.isNullOrEmpty() || item.bucketId.isNullOrEmpty()) {
            this.hide()
            return
        }
        this.show()
        mediaBinding.contentLayout.show()
        this.mid = mid
        //计算缓存文件名
        if (item.fileType?.lowercase(Locale.getDefault()) == "gif") { //gif
            val fileName = item.objectId + "." + item.fileType
            localPath = OssPathCache.getInstance().ossPath + fileName

        } else {
            // The name is built from the objectId and the base size computed from the item's width
            // and height, so it changes with the image dimensions.
            val cacheFileName = CacheFileName.Companion.create(item.objectId ?: "")
            //计算缩略图大小
            val (first, second) = ImageSizeCalculator.INSTANCE.baseSize(
                item.width,
                item.height)
            val fileName = cacheFileName.buildName(first, second, 1) + "." + item.fileType
            localPath = OssPathCache.getInstance().ossPath + fileName
        }
        //设置圆角
        mediaBinding.contentLayout.outlineProvider = object : ViewOutlineProvider() {
            override
            fun getOutline(view: View?, outline: Outline?) {
                // Width and height are read when the outline is built, so the rounded rect follows
                // later size changes.
                outline?.setRoundRect(0, 0, view?.width?: 0, view?.height?: 0, resources.getDimensionPixelSize(Dimens.cornerRadius).toFloat())
            }
        }
        mediaBinding.contentLayout.clipToOutline = true
        //mediaType 为 1 时隐藏播放图标，否则显示
        if (item.mediaType == 1) {
            mediaBinding.iconImage.hide()
        } else {
            mediaBinding.iconImage.show()
        }
        // The loader gets the cache path, the message id as resource id, the original size and the
        // bucket id.
        mediaBinding.thumbnailImage.load(localPath)
            .setResourcesId(mid)
            .quality(998, 1)
            .originSize(item.width, item.height)
            .defaultStrategy(item.bucketId, item.width, item.height, 1)
            .showImage(oss, imContext)
    }
}
