/*
 * Renders a second-style card cell with a colored title, optional body text, an optional image
 * scaled to a fixed display width, and a button menu. After the base binding runs, a single
 * binding override fills each part in turn. Color strings from the content are parsed with a theme
 * fallback when they are missing or unparsable. Button clicks are forwarded to the chat callback
 * with the message amid and the button's id.
 */
package com.im.sdk.view.message1.cellview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.oss.transfer.OssPathCache
import app.chat.MessageVo
import com.blankj.utilcode.util.ColorUtils
import com.im.sdk.logic.content.IMCardV2MessageContent
import com.im.sdk.view.ChatView.ChatViewCallback
import androidx.core.view.updateLayoutParams
import app.chat.binding.CardV2MessageBinding
import com.google.android.material.shape.ShapeAppearanceModel as ImageStyle
import com.google.android.material.shape.RoundedCornerTreatment as ImageTransformation
import app.chat.res.Dimens
import app.chat.res.DrawableIds
import app.chat.res.IMSdk.ImContext
import app.chat.res.IMSdk.ImDelegate
import app.chat.model.ImUiSetting
import app.chat.core.CacheFileName
import app.chat.core.OSS
import app.drawable2.ThemeManager
import app.common.ViewUtils
import app.res2.getDimensionPixelSize as getDimensionPixelSize2

class IMCardV2MessageCellView : BaseIMMessageCellView {

    /**
     * Inflated and attached in the constructor; binding reaches all child views through it.
     */
    var mBinding: CardV2MessageBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        mBinding = CardV2MessageBinding.inflateAttached(LayoutInflater.from(context), this, true)
    }

    /**
     * Every part is either filled or hidden on each call, so a reused view keeps nothing from its
     * previous message.
     */
    override fun binding(
        message: MessageVo,
        uiSetting: ImUiSetting,
        oss: OSS?,
        imContext: ImContext?,
        imDelegate: ImDelegate?,
        callback: ChatViewCallback?,
    ) {
        super.binding(message, uiSetting, oss, imContext, imDelegate, callback)
        val ossPath = OssPathCache.getInstance().getOssPath()
        val theme = ThemeManager.getInstance().theme
        val titleColor = theme.titleColor
        mBinding.titleText.setTextColor(titleColor)

        val cardV2Content = message.cardV2Content
        val title = cardV2Content?.title
        // The title text goes into footerText; titleText only receives the theme title color here.
        mBinding.footerText.text = title?.value
        val textColor = title?.color
        if (title != null && textColor != null) {
            // runCatching turns an unparsable color string into defaultTitleColor instead of an
            // exception.
            mBinding.footerText.setTextColor(
                runCatching { ColorUtils.string2Int(textColor) }.getOrElse { theme.defaultTitleColor }
            )
        } else {
            mBinding.footerText.setTextColor(theme.defaultTitleColor)
        }

        val text = cardV2Content?.text
        val value = text?.value
        // Blank or missing body text hides timeText entirely. Otherwise its color follows the same
        // parse-with-fallback rule as the title, using defaultContentColor.
        if (value.isNullOrBlank()) {
            ViewUtils.hide(mBinding.timeText)
        } else {
            ViewUtils.show(mBinding.timeText)
            val textColor1 = text?.color
            if (textColor1 != null) {
                mBinding.timeText.setTextColor(
                    runCatching { ColorUtils.string2Int(textColor1) }.getOrElse { theme.defaultContentColor }
                )
            } else {
                mBinding.timeText.setTextColor(theme.defaultContentColor)
            }
            mBinding.timeText.text = value
        }

        // Plain let rather than ?.let, so a null image still reaches the hide branch inside.
        cardV2Content?.image.let { image ->
            val qualifiedText = image?.text
            val cardImageBucketId = image?.bucketId
            // The image is shown only when it has both a non-blank text and a non-blank bucketId.
            if (image == null || qualifiedText.isNullOrBlank() || cardImageBucketId.isNullOrBlank()) {
                ViewUtils.hide(mBinding.imageView)
            } else {
                ViewUtils.show(mBinding.imageView)
                val originWidth = image.width ?: 0
                val originHeight = image.height ?: 0
                val realCardImageWidth =
                    getDimensionPixelSize2(Dimens.cardImageMaxWidth)
                // The height is scaled to the fixed display width and kept in integer maths. For
                // example, a 600x300 original at a width of 400 gives a height of 200. An
                // originWidth of 0 (also the default when width is missing) is treated as 1.
                var realCardImageHeight =
                    realCardImageWidth * originHeight / originWidth.coerceAtLeast(1)
                // Caps the height at the width, so the box is never taller than a square: a
                // 300x600 original at a width of 400 computes 800 and is cut to 400.
                if (realCardImageHeight > realCardImageWidth) {
                    realCardImageHeight = realCardImageWidth
                }
                val cardImageName = CacheFileName.Companion.create(image.text ?: "")
                // The cache name is built from the display width and height passed to buildName,
                // and the image's fileType is appended after a dot.
                val imageName = "$ossPath${
                    cardImageName.buildName(
                        realCardImageWidth, realCardImageHeight, 1
                    )
                }.${image.fileType}"

                // The view is resized before loading so it takes the display box at once. The load
                // gets originSize for the source, overrideSize for the box, and corners rounded by
                // cardImageRadius.
                mBinding.imageView.updateLayoutParams {
                    width = realCardImageWidth
                    height = realCardImageHeight
                }
                val radius = getDimensionPixelSize2(Dimens.cardImageRadius)
                mBinding.imageView.load(imageName)
                    .setResourcesId((message.mid ?: ""))
                    .style(
                        ImageStyle.builder()
                            .setAllCorners(ImageTransformation())
                            .setAllCornerSizes(radius.toFloat())
                            .build()
                    ).originSize(originWidth, originHeight)
                    .overrideSize(realCardImageWidth, realCardImageHeight)
                    .errorHolder(DrawableIds.cardImageError)
                    .defaultStrategy(image.bucketId).showImage(oss, imContext)
            }
        }

        // Same plain let as for the image: null or empty buttons hide menuView, and otherwise the
        // whole list is handed to it.
        cardV2Content?.buttons.let { buttons ->
            if (buttons.isNullOrEmpty()) {
                ViewUtils.hide(mBinding.menuView)
            } else {
                ViewUtils.show(mBinding.menuView)
                mBinding.menuView.setData(buttons)
            }
        }

        val adapter = mBinding.menuView.mAdapter
        // Replaced on each bind so the listener captures the current message and callback, and it
        // is set even when the menu is hidden. Only ButtonItem entries react, passing the message
        // amid and the buttonId, or an empty string when that is null, to callback.updateName.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item is IMCardV2MessageContent.ButtonItem) {
                callback?.updateName(message.amid, item.buttonId ?: "")
            }
        }
    }
}
