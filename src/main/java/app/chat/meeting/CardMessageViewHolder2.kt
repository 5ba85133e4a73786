/*
 * Renders a card-style chat message in a list cell: a title, an optional description, an optional
 * rounded image and an optional row of buttons, plus a time label and a send-status indicator.
 * bind() fills every view from the message's cardV2Content and keeps the message in a field.
 * bindWithPayloads() later applies partial time and status updates, but only when the incoming
 * message id matches that stored message. Both paths end in updateTime and updateSendingStatus,
 * which read and write the stored message rather than their caller's argument.
 */
package app.chat.meeting

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import app.chat.MessageVo
import app.chat.core.CacheFileName
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.Dimens
import app.chat.res.DrawableIds
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.drawable2.ThemeManager
import app.oss.transfer.OssPathCache
import app.res2.getDimensionPixelSize
import common.hide
import common.show
import app.time.TimeFormatter
import com.blankj.utilcode.util.ColorUtils
import com.im.sdk.logic.content.IMCardV2MessageContent
import com.im.sdk.view.ChatView
import com.im.sdk.view.image.IMImageView
import androidx.core.view.updateLayoutParams
import com.im.sdk.view.message.cellview.IMCardV2MessageMenu
import com.im.sdk.view.message.widget.IMMessageSendingView
import im.ids.MessageReadUtils

class CardMessageViewHolder2(
    view: View,
    session: OSS?,
    imContext: IMSdk.ImContext,
    imDelegate: IMSdk.ImDelegate?,
    chatListener: ChatView.ChatViewCallback?,
    uiSetting: ImUiSetting,
) : MessageCellView(
    view, session, imContext, chatListener, imDelegate, uiSetting
) {

    /**
     * Read once when the holder is created and used as the prefix of each image cache key built in
     * bind.
     */
    private val userId = OssPathCache.getInstance().getOssPath()

    /**
     * The views are nullable because findViewById returns null when the layout lacks an id, and
     * each use below goes through a null check or a safe call.
     */
    private val timeView: AppCompatTextView?
    private val sendingView: IMMessageSendingView?
    private val titleView: AppCompatTextView?
    private val descriptionView: AppCompatTextView?
    private val imageView: IMImageView?
    private val menuView: IMCardV2MessageMenu?

    private var message: MessageVo? = null

    init {
        timeView = itemView.findViewById(ResourceIds.itChatTime)
        sendingView = itemView.findViewById(ResourceIds.imvMessageSendingStatus)
        titleView = itemView.findViewById(ResourceIds.tvCardMessageTitle)
        descriptionView = itemView.findViewById(ResourceIds.tvCardMessageDescription)
        imageView = itemView.findViewById(ResourceIds.itItemImageView)
        menuView = itemView.findViewById(ResourceIds.recyclerview)

        // The listener reads the message field at click time, so it reports the card currently
        // bound, not the one present when the holder was created. A missing amid or buttonId is
        // passed as an empty string, and items that are not ButtonItem are ignored.
        menuView?.mAdapter?.setOnItemClickListener { adapter, view, position ->
            val buttonItem = adapter.getItem(position)
            if (buttonItem !is IMCardV2MessageContent.ButtonItem) return@setOnItemClickListener
            chatListener?.updateName(message?.amid ?: "", buttonItem.buttonId ?: "")
        }
    }

    /**
     * The indicator shows only for group messages. A null message or a one-to-one message hides
     * it, so a recycled cell does not keep a status from an earlier group message.
     */
    private fun updateSendingStatus(status: Int, showRead: Boolean, message: MessageVo?) {
        message?.let {
            if (it.isGroup) {
                sendingView?.show()
                sendingView?.showMessageStatus(status, showRead)
            } else {
                sendingView?.hide()
            }
        } ?: sendingView?.hide()
    }

    /**
     * A zero argument means no change, so a payload can update sendTime or seq alone. Group
     * messages display seq and others display sendTime. For example, updateTime(0, 42) on a group
     * message stores seq 42 and formats 42. With no bound message the time formatted is 0.
     */
    private fun updateTime(sendTime: Long, seq: Long) {
        if (seq != 0L) {
            message?.seq = seq
        }
        if (sendTime != 0L) {
            message?.sendTime = sendTime
        }
        val time = message?.let { message ->
            return@let if (message.isGroup) message.seq else message.sendTime
        } ?: 0L
        val formatted = TimeFormatter.instance.formatTime(time, message?.displayTime)
        timeView?.text = formatted
    }

    override fun bind(message: MessageVo, pos: Int) {
        super.bind(message, pos)

        // Stored before the helpers below run, since updateTime reads this field and not the
        // parameter.
        this.message = message

        if (message.isGroup) {
            contentView?.setPadding(0, 0, 0, 0)
        } else {
            contentView?.setPadding(0, 0, 0, 0)
        }

        contentView?.setMessageBackgroundColor(
            ThemeManager.getInstance().theme.bubbleColor,
            strokeColor = ThemeManager.getInstance().theme.bubbleBorderColor
        )

        timeView?.setTextColor(ThemeManager.getInstance().theme.timeColor)


        val value = message.cardV2Content
        val title = value?.title
        titleView?.text = title?.value

        val titleColor = title?.color
        // A color string that fails to parse falls back to the theme title color instead of
        // throwing. An absent color also uses the theme color.
        if (titleColor != null && titleView != null) {
            titleView.setTextColor(
                runCatching { ColorUtils.string2Int(titleColor) }
                    .getOrElse { ThemeManager.getInstance().theme.titleColor }
            )
        } else {
            titleView?.setTextColor(ThemeManager.getInstance().theme.titleColor)
        }

        val text = value?.text
        val value1 = text?.value
        // A null, empty or whitespace-only text hides the description row entirely.
        if (value1 == null || value1.isBlank()) {
            descriptionView?.hide()
        } else {
            descriptionView?.show()
            val color = text?.color
            if (color != null && descriptionView != null) {
                descriptionView.setTextColor(
                    runCatching { ColorUtils.string2Int(color) }
                        .getOrElse { ThemeManager.getInstance().theme.descriptionColor }
                )
            } else {
                descriptionView?.setTextColor(ThemeManager.getInstance().theme.descriptionColor)
            }
            descriptionView?.text = value1
        }

        val image = value?.image
        val key = image?.text
        val bucketId = image?.bucketId

        // The image is shown only with a non-blank key and a non-blank bucket id; any other case
        // hides it.
        if (image != null && key != null &&
            !key.isBlank() &&

            bucketId != null && !bucketId.isBlank()
        ) {
            imageView?.show()
            val width = image.width ?: 0
            val height = image.height ?: 0
            val showWidth = getDimensionPixelSize(Dimens.cardImageWidth)
            // without a known width the height cannot be scaled, so fall back to the maximum
            val showHeight = if (width > 0) height * showWidth / width else showWidth
            // The height is capped at the display width, and the division is integer. With
            // showWidth 200, a 400x300 image gives 300*200/400 = 150. A 100x400 image gives 800,
            // which is capped to 200, a square box.
            val wightHeight = if (showHeight > showWidth) {
                showWidth
            } else {
                showHeight
            }

            // The cache name combines the key with the display size, so the same file shown at
            // another size gets its own entry. The stored user path and the file type complete the
            // key.
            val key1 = CacheFileName.Companion.create(image.text ?: "")
                .buildName(
                    showWidth, wightHeight, 1
                )

            val uniqueKey = userId + key1 + "." + image.fileType


            // The view gets the computed box first, and the loader below is also told both the
            // original and the display sizes.
            imageView?.updateLayoutParams<ViewGroup.LayoutParams> { this.width = showWidth; this.height = wightHeight }

            val imcLargeRR = getDimensionPixelSize(Dimens.imageCornerRadius).toFloat()

            // The builder chain sets the resource id from mid (empty if absent), corners rounded
            // by the dimen radius, an error drawable and a strategy chosen by bucket id. showImage
            // then starts loading through the session and context.
            imageView?.load(uniqueKey)
                ?.setResourcesId(message.mid ?: "")
                ?.style(
                    com.google.android.material.shape.ShapeAppearanceModel.builder()
                        .setAllCorners(com.google.android.material.shape.RoundedCornerTreatment())
                        .setAllCornerSizes(imcLargeRR)
                        .build()
                )
                ?.originSize(width, height)?.overrideSize(showWidth, wightHeight)
                ?.errorHolder(DrawableIds.imageLoadError)
                ?.defaultStrategy(image.bucketId)
                ?.showImage(session, imContext)

        } else {
            imageView?.hide()
        }


        val buttons = message.cardV2Content?.buttons
        // A null or empty button list hides the menu; otherwise the list replaces the menu's data.
        if (buttons.isNullOrEmpty()) {
            menuView?.hide()
        } else {
            menuView?.show()
            menuView?.setData(buttons)
        }

        // Zeros leave the stored times as they are and only reformat the label for the newly bound
        // message.
        updateTime(0L, 0L)
        val showRead = MessageReadUtils.shouldShowRead(message.mediaType)
        updateSendingStatus(message.sendState, showRead, message)
    }

    override fun bindWithPayloads(
        message: MessageVo, pos: Int, payloadList: List<Any>
    ) {
        super.bindWithPayloads(message, pos, payloadList)
        if (payloadList.isEmpty()) return
        // Updates for a different message id are ignored, so a payload arriving after the holder
        // was rebound cannot change the new cell.
        if (message.mid != this.message?.mid) return
        // Every payload is read in order, and only a Bundle is applied.
        for (payload in payloadList) {
        val bundle = payload as? Bundle ?: continue
        for (key in bundle.keySet()) {
            if (key == null) continue
            // Unknown keys are skipped. A missing SendTime or CreateTime value reads as 0, which
            // updateTime treats as no change. MessageStatus also recalculates the selection width
            // from the new state.
            when (key) {
                "SendTime" -> {
                    val sendTime = bundle.getLong("SendTime", 0L)
                    updateTime(sendTime, 0L)
                }

                "CreateTime" -> {
                    val seq = bundle.getLong("CreateTime", 0L)
                    updateTime(0L, seq)
                }

                "MessageStatus" -> {
                    val sendState = bundle.getInt("MessageStatus")
                    val showRead =
                        MessageReadUtils.shouldShowRead(message.mediaType)
                    updateSendingStatus(sendState, showRead, message)
                    resetSelectWidth(sendState)
                }
            }
        }
        }
    }

}
