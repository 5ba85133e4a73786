/*
 * Renders a chat cell for a video message: it sizes and loads a rounded cover thumbnail, shows the
 * file size, and switches between an upload-progress view and a download view depending on the
 * send state. A full bind goes through binding. That calls the base class, then applies theme
 * drawables and colours, caching them on the shared uiSetting, then wires listeners and data into
 * the two child views. Partial updates arrive through the public onBind with payloads, which react
 * only to a "MessageStatus" key and toggle the same two views. The download listener redraws the
 * thumbnail on success, and the upload listener shows the play icon again on reset.
 */
package com.im.sdk.view.message1.cellview

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.chat.MessageVo
import app.chat.binding.VideoMessageCellBinding
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.DrawableIds
import app.chat.res.IMSdk
import app.common3.ItemActionListener
import app.common3.OnDownloadListener
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.image.ImageInfo
import app.message.MessageStatus
import app.oss.transfer.OssPathCache
import app.res2.dpToPx
import common.gone
import common.visible
import app.common.ChatTextKt.stripAppTag
import com.blankj.utilcode.util.ScreenUtils
import com.im.sdk.logic.content.IMAttachment
import com.im.sdk.view.ChatView
import com.im.sdk.view.updateview.IMBaseUpdateAnimationView
import com.google.android.material.shape.ShapeAppearanceModel as ImageStyle
import com.google.android.material.shape.RoundedCornerTreatment as ImageTransformation
import image.size.ImageSizeCalculator
import im.ids.MessageReadUtils
import com.blankj.utilcode.util.ConvertUtils

/**
 * Video bubble whose child views are all reached through mBinding. The view state is rebuilt on
 * each full bind, so a recycled cell carries nothing over from its previous message.
 */
class IMVideoMessageCellView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    BaseIMMessageCellView(context, attrs, defStyleAttr) {
    /**
     * Inflated once in init and attached directly to this view, so the cell has no extra wrapper
     * layout.
     */
    var mBinding: VideoMessageCellBinding

    /**
     * Held between calls, but the private onBind nulls both fields first, so every full bind
     * creates fresh listener objects.
     */
    private var onDownloadListener: OnDownloadListener? = null
    private var onUpdateStatusListener: ItemActionListener? = null

    /**
     * Both secondary constructors delegate to the primary one, with null attributes and default
     * style 0.
     */
    @JvmOverloads
    constructor(context: Context) : this(context, null, 0)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        mBinding =
            VideoMessageCellBinding.inflateWithAttach(LayoutInflater.from(getContext()), this, true)
    }

    /**
     * Partial-update path. An empty payload list means a full rebind, which is handled by binding,
     * so nothing is done here after the base call.
     */
    override fun onBind(position: Int, item: MessageVo?, payloads: List<Any>) {
        super.onBind(position, item, payloads)
        if (payloads.isEmpty()) {
            return
        }
        if (item == null) {
            return
        }
        // Every payload is read in order, and only a Bundle of changed fields is applied.
        for (bundle in payloads) {
        if (bundle !is Bundle) {
            continue
        }
        val keys = bundle.keySet()
        for (key in keys) {
            when (key) {
                "MessageStatus" -> {
                    // A missing key reads as 0. The status is written back into item so a later
                    // full bind sees the same state.
                    val status = bundle.getInt("MessageStatus", 0)
                    item.sendState = status
                    // Sending and failed both show the upload view, with the spinning or failed
                    // animation, and hide the download view.
                    if (status == MessageStatus.Sending.value) {
                        mBinding.updateView.visible()
                        mBinding.updateView.changeType(IMBaseUpdateAnimationView.UpdateType.updateing)
                        mBinding.downloadView.gone()
                    } else if (status == MessageStatus.Send_Failure.value) {
                        mBinding.updateView.visible()
                        mBinding.updateView.changeType(IMBaseUpdateAnimationView.UpdateType.updateFail)
                        mBinding.downloadView.gone()
                    } else {
                        // Any other status, for example a completed send, hides the upload view
                        // and shows the download view.
                        mBinding.updateView.gone()
                        mBinding.downloadView.show()
                    }
                }
            }
        }
        }
    }

    /**
     * Listeners are cleared on the fields and on both views before being added again. Without
     * this, the isHaveStatusListener guards would keep the listener from the cell's previous
     * message.
     */
    private fun onBind(item: MessageVo) {
        onDownloadListener = null
        onUpdateStatusListener = null
        mBinding.downloadView.removeStatusListener()
        mBinding.updateView.removeStatusListener()
        addOnDownloadListener()
        addOnUpdateStatusListener()

        // The icon is applied only when the theme supplies one; otherwise the status icon keeps
        // whatever it already shows.
        val imgResourcesId = ThemeManager.getInstance().theme.videoStatusIcon
        if (imgResourcesId != null) {
            mBinding.statusIcon.setImageDrawable(imgResourcesId)
        }
        val attachment: IMAttachment? = item.attachment
        // A missing attachment shows a size of 0, formatted with one decimal place.
        var fileSize = attachment?.size ?: 0L
        mBinding.nameText.text = ConvertUtils.byte2FitMemorySize(fileSize, 1)
        // String templates print a null objectId or fileFormat as the text "null", so the key is
        // never empty.
        val mid = "${item.attachment?.objectId}.${item.attachment?.fileFormat}"
        val image = item.attachment?.videoCover ?: ""
        val imageInfo = ImageInfo.parse(image)
        val imageUrl = imageInfo?.url
        // The cache root and the key are joined with no separator added here.
        val filePath: String = OssPathCache.getInstance().ossPath + mid
        loadImage(item)
        // The download view gets the stripped cover when there is one, otherwise the stripped
        // cache path. The second argument passes the same choice unstripped.
        mBinding.downloadView.initData(
            imContext, oss, item.attachment?.videoCover?.let { stripAppTag(it) } ?: stripAppTag(
                filePath
            ),
            item.attachment?.videoCover ?: filePath,
            item.mid ?: ""
        )
        mBinding.updateView.initData(filePath, mid, item)

        // Initial visibility follows the same rule as the payload branch, so full and partial
        // binds agree.
        if (item.sendState == MessageStatus.Sending.value || item.isSendFailure) {
            mBinding.updateView.visible()
            mBinding.downloadView.gone()
        } else {
            mBinding.updateView.gone()
            mBinding.downloadView.show()
        }
    }

    /**
     * Returns early if the view already holds a listener. After the private onBind removes
     * listeners, it normally goes on and registers one.
     */
    private fun addOnDownloadListener() {
        if (mBinding.downloadView.isHaveStatusListener()) {
            return
        }
        if (onDownloadListener == null) {
            onDownloadListener = object : OnDownloadListener() {
                override fun onDownloadSuccess() {
                    super.onDownloadSuccess()
                    // Redrawing the thumbnail runs inside the try, so an exception there does not
                    // leave the download callback.
                    try {
                        val imImageView = mBinding.thumbnail

                        //缩略图
                        imImageView.showImage(oss, imContext)
                    } catch (e: Exception) {
                    }
                }
            }
        }
        mBinding.downloadView.addStatusListener(onDownloadListener)
    }

    private fun addOnUpdateStatusListener() {
        if (mBinding.updateView.isHaveStatusListener()) {
            return
        }
        if (onUpdateStatusListener == null) {
            onUpdateStatusListener = object : ItemActionListener() {
                override fun bindView(view: View) {
                    super.bindView(view)
                    // Forwards the bind event as a click on spacerEnd, triggering whatever click
                    // handler that view has.
                    mBinding.spacerEnd.performClick()
                }

                override fun onReset() {
                    super.onReset()
                    // Restores the play icon when the upload view resets.
                    mBinding.icon.visible()
                }
            }
        }
        mBinding.updateView.addStatusListener(onUpdateStatusListener)
    }


    /**
     * Each drawable is built only when uiSetting has none yet and is then stored there. Later
     * cells sharing that uiSetting reuse the same instance.
     */
    private fun initTheme() {
        var leftBg: Drawable? = uiSetting.leftIcon
        if (leftBg == null) {
            var borderOuterColor = ThemeManager.getInstance().theme.videoBorderOuterColor
            var borderInnerColor = ThemeManager.getInstance().theme.videoBorderInnerColor
            leftBg = DrawableFactory.instance.buildDoubleBorder(borderOuterColor, borderInnerColor)
            uiSetting.leftIcon = leftBg
        }
        mBinding.contentLayout.background = leftBg

        // durationText
        var textColor = ThemeManager.getInstance().theme.videoDurationTextColor
        mBinding.durationText.setTextColor(textColor)

        var rightBg: Drawable? = uiSetting.rightIcon
        if (rightBg == null) {
            rightBg = DrawableFactory.instance.buildRoundRectShape(ThemeManager.getInstance().theme.videoBottomBgColor)
            uiSetting.rightIcon = rightBg
        }
        mBinding.bottomLayout.setBackground(rightBg)

        // playImageView
        var playDrawable: Drawable? = uiSetting.defaultIcon
        if (playDrawable == null) {
            playDrawable =
                ThemeManager.getInstance().theme.videoPlayIcon
            uiSetting.defaultIcon = playDrawable
        }
        mBinding.icon.setImageDrawable(playDrawable)
        // Colour 0 is fully transparent, so only the loaded image and the rounded shape show.
        mBinding.thumbnail.setBackgroundColor(0)
        // nameText
        mBinding.nameText.setTextColor(ThemeManager.getInstance().theme.videoNameTextColor)
    }

    /**
     * 加载图片
     */
    private fun loadImage(message: MessageVo?) {
        // Corner radius in pixels, applied to all four thumbnail corners.
        val baseSize = dpToPx(10.0f).toFloat()
        var defaultImageResourcesId: Int = DrawableIds.videoGroupErrorHolder
        var maxWidth = 0
        message?.let {
            // Group cells subtract 23+30+5+10 = 68dp. One-to-one cells subtract 116dp when read
            // receipts are shown for this media type, otherwise 68dp.
            maxWidth = if (message.isGroup) {
                defaultImageResourcesId = DrawableIds.videoGroupErrorHolder
                ScreenUtils.getScreenWidth() - dpToPx(23 + 30 + 5 + 10.0f)
            } else {
                defaultImageResourcesId = DrawableIds.videoErrorHolder;
                (if (MessageReadUtils.shouldShowRead(
                        message.mediaType
                    )
                ) {
                    ScreenUtils.getScreenWidth() - dpToPx(116.0f)
                } else {
                    ScreenUtils.getScreenWidth() - dpToPx(68.0f)
                })
            }
            val maxSize = dpToPx(120.0f)
            // The bucketed size is scaled by maxSize/240 in integer arithmetic. For example, a
            // bucket of (240, 135) with maxSize 360px gives w=360 and h=135*360/240=202.
            val result: Pair<Int, Int> = ImageSizeCalculator.INSTANCE.fitToBucket(
                message.attachment?.width?.toInt() ?: 0,
                message.attachment?.height?.toInt() ?: 0
            )
            var w = result.first * maxSize / 240
            var h = result.second * maxSize / 240
            // h is rescaled before w is overwritten so the ratio uses the old width: w=400, h=200,
            // maxWidth=300 gives h=150, w=300. A maxWidth of 0 skips clamping.
            if (maxWidth != 0 && w > maxWidth) {
                // keep the aspect ratio when clamping to the maximum width
                h = h * maxWidth / w
                w = maxWidth
            }

            //layoutParams
            val layoutParams = mBinding.thumbnail.layoutParams
            // With no layout params, the safe calls set nothing. Reassigning the params requests a
            // new layout with the computed size.
            layoutParams?.width = w
            layoutParams?.height = h
            mBinding.thumbnail.layoutParams = layoutParams


            //缩略图
            mBinding.thumbnail.load(message.attachment?.videoCover)
                .setResourcesId(message.mid ?: "")
                .quality(998, 1)
                .style(
                    ImageStyle.builder()
                        .setAllCorners(ImageTransformation()) // 圆角
                        .setBottomLeftCornerSize(baseSize)
                        .setTopRightCornerSize(baseSize)
                        .setTopLeftCornerSize(baseSize)
                        .setBottomRightCornerSize(baseSize)
                        .build()
                )
                .overrideSize(w, h)
                .errorHolder(defaultImageResourcesId)
                .originSize(
                    message.attachment?.width?.toInt() ?: 0,
                    message.attachment?.height?.toInt() ?: 0
                )
                .defaultStrategy(
                    message.attachment?.bucketId,
                    message.attachment?.posterWidth,
                    message.attachment?.posterHeight,
                )
                .showImage(oss, imContext)
        }
    }

    override fun binding(
        message: MessageVo,
        uiSetting: ImUiSetting,
        oss: OSS?,
        imContext: IMSdk.ImContext?,
        imDelegate: IMSdk.ImDelegate?,
        callback: ChatView.ChatViewCallback?
    ) {
        // The base class runs first, then the theme is applied, then message data is bound, so
        // views are styled before content and visibility are set.
        super.binding(message, uiSetting, oss, imContext, imDelegate, callback)
        initTheme()
        onBind(message)
    }

    public override fun itemViewMaskAnimated(item: MessageVo?) {
        super.itemViewMaskAnimated(item)
        // After the base mask animation, a foreground mask in the theme's item mask colour is
        // added.
        itemViewMaskAnimateForeground(
            ThemeManager.getInstance().theme.itemMaskColor
        )
    }
}
