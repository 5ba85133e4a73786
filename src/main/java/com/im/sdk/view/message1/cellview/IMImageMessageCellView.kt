/*
 * Renders an image chat message as a rounded thumbnail sized from the attachment's dimensions,
 * with a progress overlay for sending or failed messages. binding converts the corner radius,
 * subscribes to download events, then calls initImageView, which sizes the container, loads the
 * thumbnail and sets up the overlay in that order. When a download event names this message,
 * getResourceStatus reads the download record on the IO dispatcher and redraws on the main thread.
 * onBind applies partial updates carried in Bundle payloads, currently only the send state.
 */
package com.im.sdk.view.message1.cellview

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.FileUtils
import com.im.common.db.event.EventCenter
import com.im.sdk.view.ChatView
import com.im.sdk.view.updateview.IMBaseUpdateAnimationView
import app.chat.binding.ImageMessageBinding
import app.im.dao.FileDownloadDbManager
import app.common.ChatTextKt.stripAppTag
import chat2.IdListEvent
import image.size.ImageSizeCalculator
import app.chat.res.DrawableIds
import app.chat.res.IMSdk
import im.ids.BusinessKeyBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common3.ItemActionListener
import app.chat.MessageVo
import app.oss.transfer.OssPathCache
import app.status.ProgressState
import app.chat.model.ImUiSetting
import com.google.android.material.shape.ShapeAppearanceModel as ImageStyle
import com.google.android.material.shape.RoundedCornerTreatment as ImageTransformation
import app.message.MessageStatus
import app.chat.core.OSS
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.audio.FileTransferUtils
import app.res2.dpToPx
import common.gone
import common.visible

class IMImageMessageCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIMMessageCellView(context, attrs, defStyleAttr) {

    /**
     * Current download-event subscription, replaced on every bind so a recycled cell only reacts
     * to events for its latest message.
     */
    private var fileEventCenter: EventCenter<IdListEvent>? = null

    //图片圆角的大小
    private var dimensionPixelSize: Float = 10f

    /**
     * Inflated and attached to this view at construction, so child views exist before the first
     * binding call.
     */
    var mBinding: ImageMessageBinding =
        ImageMessageBinding.inflateWithParent(LayoutInflater.from(getContext()), this, true)

    override fun binding(
        message: MessageVo, uiSetting: ImUiSetting, oss: OSS?, imContext: IMSdk.ImContext?,
        imDelegate: IMSdk.ImDelegate?, chatViewCallback: ChatView.ChatViewCallback?
    ) {
        super.binding(message, uiSetting, oss, imContext, imDelegate, chatViewCallback)
        // The 10f default is in raw pixels; converting 10dp here makes the corner radius
        // density-independent, and it must happen before initImageView because showImageUrl reads
        // it.
        dimensionPixelSize = dpToPx(10f).toFloat()
        // Subscribing before drawing means a download that finishes after initImageView still
        // triggers a redraw.
        addResourceStatusCallback(message)
        // Ties the thumbnail to a shared-element transition keyed by message id; a null id gives
        // an empty name.
        ViewCompat.setTransitionName(mBinding.picImageView, message.mid ?: "")
        initImageView(message)
        // Runs after initImageView, so the themed border set here replaces the error background
        // that showImageUrl sets when there is no thumbnail URL.
        initTheme()
    }


    private fun addResourceStatusCallback(message: MessageVo) {
        clearFileEventCenter()
        // Requires the view's context to implement LifecycleOwner; any other context fails this
        // cast.
        fileEventCenter = FileDownloadDbManager.subscribe(context as LifecycleOwner,
            object : IdListEvent.IdListListener {
                override fun onEvent(data: IdListEvent.IdListData?) {
                    data?.ids?.forEach {
                        // Matching is by substring, and getResourceStatus runs once for every id
                        // in the event that contains the mid.
                        if (it.contains(message.mid ?: "")) {
                            getResourceStatus(message)
                        }
                    }
                }
            })
    }

    /**
     * Drops the previous subscription so a listener holding an earlier message stops firing.
     */
    private fun clearFileEventCenter() {
        fileEventCenter?.release()
        fileEventCenter?.release()
        fileEventCenter = null
    }


    fun getResourceStatus(message: MessageVo) {
        val fileId = OssPathCache.getInstance().getOssPath()
        //小图路径
        val thumbPath = message.attachment?.smallThumbFilePath
        // Removes every occurrence of the cached OSS path from the thumbnail path before building
        // the lookup key; a null thumbnail path gives an empty string.
        val smallThumbFilePath = thumbPath?.replace(fileId, "") ?: ""
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            val ids = listOf(
                BusinessKeyBuilder.buildBusinessKey(
                    message.mid
                        ?: "", smallThumbFilePath
                )
            )

            // One key is queried and only the first returned record is used.
            val exist = FileDownloadDbManager.getFileDownloads(
                ids,
                imContext!!
            )
            val fileEntity = exist.getOrNull(0)
            // With no record the status falls back to ProgressState.Default.code.
            val downloadTaskCode = fileEntity?.type ?: ProgressState.Default.code
            // Back on Main because initImageView changes views.
            withContext(Dispatchers.Main) {
                // A thumbnail already on disk redraws regardless of the recorded status; otherwise
                // a redraw happens only when the first element of splitStatusCode's result is 1.
                if (FileUtils.isFileExists(thumbPath)) {
                    initImageView(message)
                } else {
                    val result = FileTransferUtils.splitStatusCode(downloadTaskCode)
                    if (result.first == 1) {
                        initImageView(message)
                    }
                }
            }
        }
    }


    /**
     * 获取图片宽高
     */
    private fun getWidthHeight(message: MessageVo): Pair<Int, Int> {
        val screenWidth: Int
        val extraMargin: Int
        if (message.isGroup) {
            screenWidth = ScreenUtils.getScreenWidth()
            extraMargin = dpToPx(68f)
        } else {
            screenWidth = ScreenUtils.getScreenWidth()
            extraMargin = dpToPx(116f)
        }
        // Available width is the screen width minus 68dp in group chats or 116dp otherwise.
        val maxWidth = screenWidth - extraMargin

        val width = message.attachment?.width?.toInt() ?: 0
        val height = message.attachment?.height?.toInt() ?: 0
        val (bucketW, bucketH) = ImageSizeCalculator.INSTANCE.fitToBucket(width, height)

        // Bucket units are scaled so 240 units equal 120dp, i.e. halved in dp; at density 3 a
        // 240x360 bucket becomes 360x540 px.
        var w = bucketW * dpToPx(120f) / 240
        var h = bucketH * dpToPx(120f) / 240

        // Oversized widths are clamped to maxWidth and the height is scaled by the same ratio,
        // e.g. 900x600 with maxWidth 700 gives 700x466 by integer division; the w > 0 check avoids
        // dividing by zero when maxWidth is negative.
        if (maxWidth != 0 && w > maxWidth) {
            if (w > 0) {
                h = h * maxWidth / w
            }
            w = maxWidth
        }
        return Pair(w, h)
    }


    /** 初始化图片View的上传下载*/
    private fun initDataImageUpdateDownTransfer(message: MessageVo) {
        // Without an attachment the overlay keeps whatever state it already had.
        val att = message.attachment ?: return
        val sendState = message.sendState
        val smallThumbFilePath = att.smallThumbFilePath
        // The overlay's file name is objectId.fileFormat.
        val fileName = "${att.objectId}.${att.fileFormat}"
        mBinding.loadingProgressView.initData(
            smallThumbFilePath ?: "",
            fileName,
            message
        )

        //设置对应的监听
        mBinding.loadingProgressView.addStatusListener(object : ItemActionListener() {
            // Any action the progress view reports through bindView is forwarded as a click on
            // picClickView, reusing that view's click handling.
            override fun bindView(view: View) {
                super.bindView(view)
                mBinding.picClickView.performClick()
            }
        })
        // Sending shows the overlay in its uploading animation; failure shows it without changing
        // its type; any other state hides it and shows durationView.
        if (sendState == MessageStatus.Sending.code) {
            mBinding.loadingProgressView.visible()
            mBinding.loadingProgressView.changeType(IMBaseUpdateAnimationView.UpdateType.updateing)
            mBinding.durationView.gone()
        } else if (sendState == MessageStatus.Send_Failure.code) {
            mBinding.loadingProgressView.visible()
            mBinding.durationView.gone()
        } else {
            mBinding.loadingProgressView.gone()
            mBinding.durationView.show()
        }
    }


    /**
     * Called from binding, from download events and after send-state payloads; sizing comes first
     * so the container matches the overrideSize given to the loader.
     */
    fun initImageView(message: MessageVo) {
        val widthHeight = getWidthHeight(message)
        initParams(widthHeight.first, widthHeight.second)
        showImageUrl(message, widthHeight.first, widthHeight.second)
        initDataImageUpdateDownTransfer(message)
    }

    /**初始化参数*/
    private fun initParams(width: Int, height: Int) {
        val lp = mBinding.bgLayout.layoutParams
        lp?.width = width
        lp?.height = height
        mBinding.bgLayout.layoutParams = lp

        mBinding.picImageView.layoutParams?.width = width - dpToPx(1f)
        mBinding.picImageView.layoutParams?.height = height - dpToPx(1f)
    }

    /**
     *动态绘制边框
     */
    private fun initTheme() {

        // Colors are read from the theme on every bind, so a theme change appears once the cell is
        // rebound.
        val stroke = ThemeManager.getInstance().theme.imageStrokeColor
        val fill = ThemeManager.getInstance().theme.imageFillColor
        val drawable: LayerDrawable =
            DrawableFactory.instance.buildDoubleBorder(stroke, fill)
        mBinding.bgLayout
            .setBackground(drawable)

        val color = ThemeManager.getInstance().theme.messageTextColor
        mBinding.voiceLength.setTextColor(color)
    }

    private fun showImageUrl(message: MessageVo, w: Int, h: Int) {
        val smallUrl = message.attachment?.smallThumbFilePath
        val failureResId = if (message.isGroup)
            DrawableIds.imageErrorHolder
        else
            DrawableIds.imageErrorHolder


        // A null or blank thumbnail URL skips loading and shows a fixed 130x80dp placeholder
        // instead.
        if (smallUrl != null && smallUrl.isNotBlank()) {
            var builder = mBinding.picImageView
                .load(smallUrl)
                .setResourcesId(message.mid ?: "")
                .overrideSize(w, h)
                .quality(998, 1)
                .style(
                    ImageStyle.builder()
                        .setAllCorners(ImageTransformation())
                        .setTopLeftCornerSize(dimensionPixelSize)
                        .setTopRightCornerSize(dimensionPixelSize)
                        .setBottomRightCornerSize(dimensionPixelSize)
                        .setBottomLeftCornerSize(dimensionPixelSize)
                        .build()
                )
                .errorHolder(failureResId)

            // Unknown original dimensions are passed as 0, while defaultStrategy receives the raw
            // nullable values plus bucketId.
            val originWidth = message.attachment?.width?.toInt() ?: 0
            val originHeight = message.attachment?.height?.toInt() ?: 0
            builder = builder.originSize(originWidth, originHeight)
            builder.defaultStrategy(
                message.attachment?.bucketId,
                message.attachment?.width?.toInt(),
                message.attachment?.height?.toInt()
            ).showImage(oss, imContext)
        } else {
            val lp = mBinding.bgLayout.layoutParams
            lp?.width = dpToPx(130f)
            lp?.height = dpToPx(80f)
            mBinding.bgLayout.layoutParams = lp
            mBinding.picImageView.layoutParams?.width = dpToPx(130f)
            mBinding.picImageView.layoutParams?.height = dpToPx(80f)
            mBinding.bgLayout.setBackgroundResource(failureResId)
            mBinding.picImageView.setImageResource(DrawableIds.imagePlaceholder)
        }

        // Runs in both branches, passing the URL with the app tag stripped and the raw URL; both
        // are empty strings when there is no URL.
        mBinding.durationView.initData(
            imContext, oss,
            stripAppTag(smallUrl ?: ""),
            smallUrl ?: "", message.mid ?: ""
        )
    }

    override fun itemViewMaskAnimated(message: MessageVo?) {
        super.itemViewMaskAnimated(message)
        // Adds a themed foreground mask on top of the base mask animation.
        itemViewMaskAnimateForeground(ThemeManager.getInstance().theme.maskForegroundColor)
    }

    override fun onBind(
        position: Int,
        item: MessageVo?,
        payloads: List<Any>
    ) {
        super.onBind(position, item, payloads)
        // Only partial updates in payloads are handled here; an empty list or a null item stops
        // after the base call.
        if (payloads.isEmpty()) {
            return
        }
        if (item == null) {
            return
        }
        // Every payload in the list is read in order; any that is not a Bundle is skipped.
        for (bundle in payloads) {
        if (bundle !is Bundle) {
            continue
        }
        val keySet = bundle.keySet()
        val iterator = keySet.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            when (key) {
                "MessageStatus" -> {
                    // The key comes from keySet, so 0 is returned only if the stored value is not
                    // an Int; updating sendState and rebuilding the overlay refreshes progress
                    // without reloading the image.
                    item.sendState = bundle.getInt("MessageStatus", 0)
                    initDataImageUpdateDownTransfer(item)
                }
            }
        }
        }
    }
}
