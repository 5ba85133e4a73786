/*
 * Binds a video message row in the chat list: it sizes and loads the cover thumbnail, shows the
 * file size, timestamp, sending status and retry button, and switches between an upload cell and a
 * download cell. A full bind resets the per-message state, re-attaches listeners to both cells and
 * then derives every view from the MessageVo and the current theme. A partial rebind with Bundle
 * payloads changes only the time or the send status, and only while the holder still shows the
 * same message id. Clicks go through two throttled listeners, and upload or download callbacks
 * come back through listeners held in fields.
 */
package app.chat.meeting

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.chat.MessageVo
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.DrawableIds
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.common3.ItemActionListener
import app.common3.OnDownloadListener
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.image.ImageInfo
import app.message.MessageStatus
import app.oss.transfer.OssPathCache
import app.common.ViewUtils
import app.res2.dpToPx
import app.common.ChatTextKt.stripAppTag
import com.blankj.utilcode.util.ScreenUtils
import com.im.sdk.logic.content.IMAttachment
import com.im.sdk.view.ChatView.ChatViewCallback
import com.im.sdk.view.downview.IMVideoCellMessageDownCellView
import com.im.sdk.view.image.IMImageView
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.updateview.IMBaseUpdateAnimationView
import com.im.sdk.view.updateview.IMVideoCellMessageUpdateCellView
import com.google.android.material.shape.ShapeAppearanceModel as ImageStyle
import com.google.android.material.shape.RoundedCornerTreatment as ImageTransformation
import image.size.ImageSizeCalculator
import im.ids.MessageReadUtils
import com.blankj.utilcode.util.ConvertUtils
import app.time.TimeFormatter

/**
 * Receives the SDK context, OSS callback, delegate and chat callback and forwards them to
 * MessageCellView, which takes them in a different order than this constructor.
 */
class VideoMessageViewHolder(
    view: View,
    imContext: IMSdk.ImContext,
    imCallback: OSS?,
    imDelegate: IMSdk.ImDelegate?,
    chatCallback: ChatViewCallback?,
    uiSetting: ImUiSetting
) : MessageCellView(view, imCallback, imContext, chatCallback, imDelegate, uiSetting) {

    /**
     * Kept as its own property because the download listener and bindVideoImage pass it to
     * showImage and initData.
     */
    val imCallback: OSS?
    private val cornerRadius = dpToPx(10f).toFloat()
    /**
     * Message of the latest bind; bindWithPayloads compares its mid with the payload's item, and
     * updateTime writes seq and sendTime into it.
     */
    private var currentMessage: MessageVo? = null
    private var coverUrl: String = ""
    private var videoCover: String = ""
    private var coverKey: String = ""
    private var fileName: String = ""
    /**
     * The download cell, upload cell and retry view are looked up once in init and may be null if
     * the layout lacks them; every use is null-safe.
     */
    private var downCellView: IMVideoCellMessageDownCellView? = null
    private var updateCellView: IMVideoCellMessageUpdateCellView? = null
    private var retryView: View? = null
    /**
     * Rebuilt after each bind, because bind sets it to null before attachDownListener runs.
     */
    private var statusListener: OnDownloadListener? = null

    private var updateListener: ItemActionListener? = null

    init {
        this.imCallback = imCallback

        // A long press on the thumbnail dispatches with the last flag true, while taps dispatch
        // with false; returning true consumes the long press so no tap follows it.
        view.findViewById<IMImageView>(ResourceIds.messageAttachmentVideoImg)?.setOnLongClickListener({ v ->
            val model = adapter.getItem(getAdapterPosition()) as MessageVo?
            this@VideoMessageViewHolder.dispatchEvent(v, getAdapterPosition(), model, true)
            true
        })

        this.downCellView = itemView.findViewById(ResourceIds.videoDownCell)
        this.updateCellView = itemView.findViewById(ResourceIds.videoUpdateCell)
        this.retryView = itemView.findViewById(ResourceIds.videoRetry)

        // The retry listener reads the message from the adapter at click time, since it is created
        // once and outlives any single bind.
        retryView?.setOnClickListener(
            ThrottledItemClickListener(
                400L, this
            )
        )

    }

    override fun resetAnimations() {
        super.resetAnimations()
        // Runs after the base reset so the select hint animation restarts with the current theme's
        // duration.
        animateSelectHint(ThemeManager.getInstance().theme.selectHintDuration)
    }

    /**
     * Order matters: listeners are cleared and removed before attach*Listener runs, because those
     * methods return early when a cell already holds a listener.
     */
    override fun bind(item: MessageVo, position: Int) {
        super.bind(item, position)
        currentMessage = item
        statusListener = null
        updateListener = null


        downCellView?.removeStatusListener()

        updateCellView?.removeStatusListener()

        attachDownListener()
        attachUpdateListener()

        val primaryColor = ThemeManager.getInstance().theme.primaryColor
        val secondaryColor = ThemeManager.getInstance().theme.secondaryColor

        val border: LayerDrawable = DrawableFactory.instance.buildDoubleBorder(primaryColor, secondaryColor)
        // The layout must contain videoBorder, messageAttachmentVideoImg, videoSize and
        // videoSizeBackground; the !! lookups throw otherwise.
        itemView.findViewById<View>(ResourceIds.videoBorder)!!.background = border

        // Apply theme colors
        itemView.findViewById<TextView>(ResourceIds.messageTime)?.setTextColor(
            ThemeManager.getInstance().theme.textColor
        )

        // A new throttled listener is set on each bind, so the tap always carries the message of
        // this bind and its 400 ms window starts fresh.
        itemView.findViewById<View>(ResourceIds.messageAttachmentVideoImg)!!.setOnClickListener(
            ThrottledMessageClickListener(400L, this, item)
        )

        // Set background color for the video thumbnail container
        contentView?.setMessageBackgroundColor(Color.TRANSPARENT, strokeColor = secondaryColor)
        itemView.findViewById<IMImageView>(ResourceIds.messageAttachmentVideoImg)!!.setBackgroundColor(Color.TRANSPARENT)
        contentView?.showBottom(false)

        val attach: IMAttachment? = item.attachment
        // Get and display video size
        val size = attach?.size ?: 0L
        // A missing attachment shows as 0 bytes; the size is shown with one decimal in the
        // best-fitting unit, so 1536 bytes reads as about 1.5 KB.
        itemView.findViewById<TextView>(ResourceIds.videoSize)!!.setText(ConvertUtils.byte2FitMemorySize(size, 1))
        val playBackground: ShapeDrawable =
            DrawableFactory.instance.buildRoundRectShape(ThemeManager.getInstance().theme.bubbleColor)
        itemView.findViewById<TextView>(ResourceIds.videoSize)!!
            .setTextColor(ThemeManager.getInstance().theme.sizeTextColor)
        itemView.findViewById<View>(ResourceIds.videoSizeBackground)!!.background = playBackground

        this.fileName = "${attach?.objectId}.${attach?.fileFormat}"
        this.videoCover = attach?.videoCover ?: ""

        val info = ImageInfo.parse(videoCover)
        coverKey = info?.url ?: ""

        // The remote path is the OSS base path from OssPathCache plus fileName, which is
        // objectId.fileFormat.
        coverUrl = OssPathCache.getInstance().ossPath + fileName

        // Configure play icon using theme or default
        val playIcon: Drawable? = ThemeManager.getInstance().theme.playIcon
        // The play and download icons change only when the theme provides one; otherwise the
        // layout's drawables stay.
        playIcon?.let {
            itemView.findViewById<AppCompatImageView?>(ResourceIds.ivAttachmentVideoPlay)?.setImageDrawable(it)
        }
        val downIcon: Drawable? = ThemeManager.getInstance().theme.downloadIcon
        downIcon?.let {
            itemView.findViewById<AppCompatImageView?>(ResourceIds.videoDownloadIcon)?.setImageDrawable(it)
        }

        bindVideoImage(item)
        // Passing zeros changes no stored time and only renders the time the message already
        // holds.
        updateTime(0L, 0L)

        updateSendingStatus(
            item.sendState,
            MessageReadUtils.shouldShowRead(item.mediaType), item
        )
        // The cover passes through stripAppTag for the first argument and raw for the second;
        // coverUrl stands in when the attachment has no videoCover.
        downCellView?.initData(
            imContext,
            imCallback,
            attach?.videoCover?.let { stripAppTag(it) } ?: stripAppTag(coverUrl),
            attach?.videoCover ?: coverUrl,
            item.mid ?: ""
        )
        this.fileName = "${attach?.objectId}.${attach?.fileFormat}"
        updateCellView?.initData(coverUrl, fileName, item)

        // A message that is sending or has failed shows the upload cell; any other state shows the
        // download cell, and the two never show together.
        if (item.sendState == MessageStatus.Sending.code || item.isSendFailure) {
            updateCellView?.let { ViewUtils.show(it) }
            downCellView?.let { ViewUtils.hide(it) }
        } else {
            updateCellView?.let { ViewUtils.hide(it) }
            downCellView?.show()
        }


    }

    /**
     * Payloads that arrive after the holder was rebound to another message are dropped by the mid
     * check, so a late update cannot change the wrong row.
     */
    override fun bindWithPayloads(item: MessageVo, position: Int, payloads: List<Any>) {
        super.bindWithPayloads(item, position, payloads)
        if (payloads.isEmpty()) {
            return
        }
        if (item.mid != currentMessage?.mid) {
            return
        }
        // Every payload in the list is read in order, and only a Bundle is applied; any other is
        // skipped.
        for (payload in payloads) {
        if (payload !is Bundle) {
            continue
        }
        for (key in payload.keySet()) {
            when (key) {
                "CreateTime" -> {
                    // Each time key changes one field: CreateTime sets seq and SendTime sets
                    // sendTime, and a 0 value leaves that field unchanged.
                    updateTime(0L, payload.getLong("CreateTime", 0L))
                }

                "SendTime" -> {
                    updateTime(payload.getLong("SendTime", 0L), 0L)
                }

                "MessageStatus" -> {
                    val messageStatus = payload.getInt("MessageStatus", 0)
                    // Both the stored message and the bound item get the new state, so a later
                    // payload or full bind sees the same status.
                    currentMessage?.sendState = messageStatus
                    item.sendState = messageStatus
                    updateSendingStatus(
                        messageStatus,
                        MessageReadUtils.shouldShowRead(item.mediaType), item
                    )

                    val imageView =
                        itemView.findViewById<IMVideoCellMessageUpdateCellView>(ResourceIds.videoUpdateCell)
                    val downCellView =
                        itemView.findViewById<IMVideoCellMessageDownCellView>(ResourceIds.videoDownCell)

                    // Unlike a full bind, this also sets the upload cell's animation type: a
                    // progress animation while sending and a failure look on Send_Failure.
                    if (messageStatus == MessageStatus.Sending.code) {
                        imageView?.let { ViewUtils.show(it) }
                        imageView?.changeType(IMBaseUpdateAnimationView.UpdateType.updateing)
                        downCellView?.let { ViewUtils.hide(it) }
                    } else if (messageStatus == MessageStatus.Send_Failure.code) {
                        imageView?.let { ViewUtils.show(it) }
                        imageView?.changeType(IMBaseUpdateAnimationView.UpdateType.updateFail)
                        downCellView?.let { ViewUtils.hide(it) }

                    } else {
                        imageView?.let { ViewUtils.hide(it) }
                        downCellView?.show()
                    }

                    resetSelectWidth(messageStatus)
                }

                else -> {}
            }
        }
        }
    }

    /**
     * Tied to one message, so a tap dispatches that message even if the adapter has changed since
     * the bind.
     */
    private class ThrottledMessageClickListener(
        private val intervalMs: Long,
        private val holder: VideoMessageViewHolder,
        private val message: MessageVo
    ) : View.OnClickListener {
        private var lastClickTime = 0L

        /**
         * A tap fires only when more than intervalMs has passed since the previous tap, and each
         * tap, fired or skipped, resets the timer; with 400 ms, taps at 1000, 1300 and 1800 ms
         * fire, skip and fire.
         */
        override fun onClick(v: View) {
            // 如果 intervalMs == 0，则不做节流
            if (intervalMs == 0L) {
                holder.dispatchEvent(v, holder.adapterPosition, message, false)
                return
            }

            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime > intervalMs) {
                holder.dispatchEvent(v, holder.adapterPosition, message, false)
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    private class ThrottledItemClickListener(
        private val intervalMs: Long,
        private val holder: VideoMessageViewHolder
    ) : View.OnClickListener {
        private var lastClickTime = 0L

        /**
         * Same timing rule as ThrottledMessageClickListener, but the message comes from the
         * adapter position at the moment of the tap.
         */
        override fun onClick(v: View) {
            // 如果 intervalMs == 0，则不做节流
            if (intervalMs == 0L) {
                val model = holder.adapter.getItem(holder.adapterPosition) as MessageVo?
                holder.dispatchEvent(v, holder.adapterPosition, model, false)
                return
            }

            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime > intervalMs) {
                val model = holder.adapter.getItem(holder.adapterPosition) as MessageVo?
                holder.dispatchEvent(v, holder.adapterPosition, model, false)
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Returns without change when there is no download cell or it already has a listener;
     * otherwise it adds the listener made for this bind.
     */
    private fun attachDownListener() {
        val cellView: IMVideoCellMessageDownCellView? = this.downCellView
        if (cellView == null) {
            return
        }

        if (cellView.isHaveStatusListener()) {
            return
        }

        if (statusListener == null) {
            statusListener = object : OnDownloadListener() {
                // After a finished download the thumbnail is reloaded through showImage; any
                // exception from the lookup or the load is swallowed so the callback cannot crash
                // the list.
                override fun onSuccess() {
                    super.onSuccess()
                    try {
                        itemView.findViewById<IMImageView>(ResourceIds.messageAttachmentVideoImg)!!.showImage(
                            imCallback,
                            imContext
                        )
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
        downCellView?.addStatusListener(statusListener!!)
    }

    /**
     * Mirrors attachDownListener for the upload cell, with the same early returns.
     */
    private fun attachUpdateListener() {
        val cellView: IMVideoCellMessageUpdateCellView? = this.updateCellView
        if (cellView == null) {
            return
        }

        if (cellView.isHaveStatusListener()) {
            return
        }

        if (updateListener == null) {
            updateListener = object : ItemActionListener() {
                override fun bindView(view: View) {
                    super.bindView(view)

                    // Forwards the upload cell's view as a non-long-press event for
                    // currentMessage, the message of the latest bind.
                    dispatchEvent(view, adapterPosition, currentMessage, false)
                }

                override fun onReset() {
                    super.onReset()
                    // Shows the play icon again when the upload cell resets.
                    ViewUtils.show(itemView.findViewById(ResourceIds.ivAttachmentVideoPlay))

                }
            }
        }
        updateCellView?.addStatusListener(updateListener!!)
    }

    /**
     * The width cap depends on the row type: group rows subtract 68 dp from the screen width,
     * other rows 116 dp when read state is shown and 68 dp otherwise; each type has its own error
     * placeholder.
     */
    private fun bindVideoImage(item: MessageVo?) {
        if (item == null) {
            return
        }
        val defaultWidth: Int
        val defaultBg: Int
        if (item.isGroup) {
            defaultWidth = ScreenUtils.getScreenWidth() - dpToPx(68f)
            defaultBg = DrawableIds.videoErrorGroup
        } else {
            if (MessageReadUtils.shouldShowRead(item.mediaType)) {
                defaultWidth = ScreenUtils.getScreenWidth() - dpToPx(116f)
            } else {
                defaultWidth = ScreenUtils.getScreenWidth() - dpToPx(68f)
            }
            defaultBg = DrawableIds.videoError
        }

        // fitToBucket maps the attachment's size to a pair, and the display size is that pair
        // scaled by dpToPx(120f)/240; if it gives (480, 360) and dpToPx(120f) is 360, the
        // thumbnail is 720 by 540.
        val bitmapInfo: Pair<Int, Int> =
            ImageSizeCalculator.INSTANCE.fitToBucket(item.attachment?.width?.toInt() ?: 0, item.attachment?.height?.toInt() ?: 0)
        var width = bitmapInfo.first * dpToPx(120f) / 240
        var height = bitmapInfo.second * dpToPx(120f) / 240

        // Too-wide thumbnails shrink to defaultWidth while keeping their aspect ratio: 960 by 720
        // with a cap of 876 becomes 876 by 657, using integer division after the multiply.
        if (defaultWidth != 0 && width > defaultWidth) {
            //(h/w) = (xh/xw)
            height = height * defaultWidth / width
            width = defaultWidth
        }

        // The new size is written to the view's layout params before loading, and the same size
        // goes to overrideSize so the loaded cover fits the laid-out box.
        val oldId = ResourceIds.messageAttachmentVideoImg
        val view = itemView.findViewById<View?>(oldId)
        val params: ViewGroup.LayoutParams? = view?.layoutParams
        params?.width = width
        params?.height = height
        itemView.findViewById<View?>(oldId)?.layoutParams = params

        itemView.findViewById<IMImageView>(ResourceIds.messageAttachmentVideoImg)!!
            .load(item.attachment?.videoCover)
            .setResourcesId(item.mid ?: "")
            .quality(998, 1)

            .style(
                ImageStyle.builder()
                    .setAllCorners(ImageTransformation())
                    .setTopLeftCornerSize(cornerRadius)
                    .setTopRightCornerSize(cornerRadius)
                    .setBottomLeftCornerSize(cornerRadius)
                    .setBottomRightCornerSize(cornerRadius)
                    .build()
            )
            .overrideSize(width, height)
            .errorHolder(defaultBg)
            .originSize(
                item.attachment?.width?.toFloat()?.toInt() ?: 0,
                item.attachment?.height?.toFloat()?.toInt() ?: 0
            )
            .defaultStrategy(
                item.attachment?.bucketId,
                item.attachment?.posterWidth,
                item.attachment?.posterHeight
            )
            .showImage(imCallback, imContext)
    }

    /**
     * Only group rows show the sending view; isOpen is passed through to showMessageStatus
     * together with a fixed true.
     */
    private fun updateSendingStatus(messageStatus: Int, isOpen: Boolean, item: MessageVo) {
        if (item.isGroup) {
            itemView.findViewById<IMMessageSendingView?>(ResourceIds.messageSendingView)
                ?.let { ViewUtils.show(it) }

            itemView.findViewById<IMMessageSendingView?>(ResourceIds.messageSendingView)
                ?.showMessageStatus(messageStatus, isOpen, true)

            // The retry button shows only for failed group messages; outside groups the sending
            // view and retryView are hidden.
            if (item.isSendFailure) {
                retryView?.let { ViewUtils.show(it) }
            } else {
                retryView?.let { ViewUtils.hide(it) }
            }
        } else {
            itemView.findViewById<IMMessageSendingView?>(ResourceIds.messageSendingView)
                ?.let { ViewUtils.hide(it) }
            retryView?.let { ViewUtils.hide(it) }
        }
    }

    /**
     * A 0 argument leaves that stored time unchanged; group rows then show seq and other rows show
     * sendTime, formatted with the message's displayTime.
     */
    private fun updateTime(sendTime: Long, createTime: Long) {
        if (createTime != 0L) {
            currentMessage?.seq = createTime

        }
        if (sendTime != 0L) {
            currentMessage?.sendTime = sendTime
        }

        val time = if (currentMessage?.isGroup == true) {
            currentMessage?.seq ?: 0L
        } else {
            currentMessage?.sendTime ?: 0L
        }
        val timeStr = TimeFormatter.instance.formatTime(time, currentMessage?.displayTime)
        itemView.findViewById<TextView?>(ResourceIds.messageTime)?.setText(timeStr)
    }
}
