/*
 * Renders one square tile of a chat media grid, sized to a third of the screen width, with a
 * duration caption for one message subtype. bindMediaMessage sizes the container and image, picks
 * the thumbnail or source MediaInfo, and resolves it to a local cache path through getImageUrl. It
 * stores the relative object id and hands the path to the image loader together with the OSS
 * client and context. The caption is then styled from the current theme.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.oss.transfer.OssPathCache
import app.chat.TransferTask
import com.blankj.utilcode.util.ScreenUtils
import com.im.common.db.event.EventCenter
import app.chat.binding.ChatTipBinding
import im.file.event.FileDownloadEvent
import image.size.ImageSizeCalculator
import app.chat.res.IMSdk
import imsdk.R
import app.media.MediaInfo
import app.message.MessageCode
import app.chat.core.CacheFileName
import app.chat.core.OSS
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.time.DurationFormatter
import app.chat.model.ImUiSetting
import app.res2.dpToPx
import common.gone
import common.visible
import java.util.Locale

class IMChatMediaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val mBinding: ChatTipBinding = ChatTipBinding.inflate(LayoutInflater.from(context), this, true)

    private var eventDownload: EventCenter<FileDownloadEvent>? = null
    private var objectId: String = ""
    private var currentDownloadProgress: Int = 0

    /**
     * For GIFs, matched case-insensitively, the path is the cache directory plus qualifiedText.
     * For other types, the name is built from the media text and the width and height fitted by
     * ImageSizeCalculator, then the original extension is appended.
     */
    private fun getImageUrl(media: MediaInfo?): String {
        val fileType = media?.fileType
        if (fileType?.lowercase(Locale.ROOT) == "gif") {
            return  OssPathCache.getInstance().ossPath + media?.qualifiedText
        } else {
            val whPair = ImageSizeCalculator.INSTANCE.fitToBucket(media?.width, media?.height)
            val fileName = CacheFileName.Companion.create(media?.text ?: "").buildName(whPair.first, whPair.second, 1)
            return OssPathCache.getInstance().ossPath + "$fileName.${media?.fileType}"
        }
    }

    internal fun bindMediaMessage(
        media: TransferTask,
        imContext: IMSdk.ImContext,
        oss: OSS?,
        setting: ImUiSetting? = null,
    ) {
        // The screen width minus 8dp is split into three equal columns. For example, a 1080px
        // screen at density 3 gives (1080 - 24) / 3 = 352px per side.
        val viewWidth = ((ScreenUtils.getScreenWidth() - dpToPx(8F)) / 3).toInt()
        val contentParams = mBinding.contentLayout.layoutParams
        contentParams.width = viewWidth
        contentParams.height = viewWidth
        mBinding.contentLayout.layoutParams = contentParams
        val imageViewParams = mBinding.imageView.layoutParams
        imageViewParams.width = viewWidth
        imageViewParams.height = viewWidth
        mBinding.imageView.layoutParams = imageViewParams

        // When isSubType4 matches, the caption shows media.transferred formatted as a duration and
        // the thumbnail is loaded. Otherwise the caption is hidden and the source file is shown.
        val pairSrc: MediaInfo? = if (MessageCode.instance.isSubType4(media.type)) {
            mBinding.subtitleText.visible()
            mBinding.subtitleText.text = DurationFormatter.instance.formatDuration(media.transferred, null)
            media.thumbFile
        } else {
            mBinding.subtitleText.gone()
            media.sourceFile
        }
        val originImageUrl = getImageUrl(pairSrc)
        // Stripping the cache directory prefix leaves only the file name, which is kept as
        // objectId.
        objectId = originImageUrl.replace(OssPathCache.getInstance().ossPath, "")
        mBinding.imageView.load(originImageUrl).setResourcesId(media.mid).defaultStrategy(
            pairSrc?.bucketId,
            pairSrc?.width,
            pairSrc?.height,
        ).originSize(pairSrc?.width ?: 0, pairSrc?.height ?: 0).quality(998, 1)
            .errorHolder(R.drawable.imagePlaceholder).placeHolder(R.drawable.imagePlaceholder)
            .showImage(oss, imContext)

        // Styling runs on every bind, so a theme change shows the next time the tile is bound.
        var gradientDrawable = DrawableFactory.instance.buildSolidRadiusLarge(ThemeManager.getInstance().theme.backgroundColor)
        mBinding.subtitleText.background = gradientDrawable
        mBinding.subtitleText.setTextColor(ThemeManager.getInstance().theme.textColor)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
