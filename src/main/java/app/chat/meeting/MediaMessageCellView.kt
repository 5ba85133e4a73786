package app.chat.meeting

import android.view.View
import app.chat.Conversation
import app.chat.MessageVo
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import com.im.sdk.view.ChatView
import com.im.sdk.view.message1.cellview.IMImageMessageCellView

/**
 * The chat view's picture message row: the picture cell (IMImageMessageCellView) inside the
 * common message frame. A tap opens the large picture, as ChatView.showBigImage does.
 */
class MediaMessageCellView(
    view: View,
    conversation: Conversation?,
    imContext: IMSdk.ImContext,
    oss: OSS?,
    chatCallback: ChatView.ChatViewCallback?,
    private val mediaPreviewDelegate: ChatView.MediaPreviewDelegate?,
    imDelegate: IMSdk.ImDelegate?,
    uiSetting: ImUiSetting
) : MessageCellView(view, oss, imContext, chatCallback, imDelegate, uiSetting) {

    private val cellView: IMImageMessageCellView? = view.findViewById(ResourceIds.imageCell)

    override fun bind(message: MessageVo, i2: Int) {
        super.bind(message, i2)
        cellView?.binding(message, uiSetting, session, imContext, imConfig, chatListener)
        // A long press on the picture opens the row's quick panel, as on the bubble.
        cellView?.mBinding?.picClickView?.setOnLongClickListener { v ->
            dispatchEvent(v, bindingAdapterPosition, message, true)
            true
        }
        cellView?.mBinding?.picClickView?.setOnClickListener {
            chatListener?.refreshAll()
            mediaPreviewDelegate?.onMediaPreviewVideo(
                message.amid, message.aChatId ?: "", message.messageId,
                cellView.mBinding.picImageView, message.attachment?.smallThumbFilePath
            )
        }
    }

    override fun bindWithPayloads(imMessage: MessageVo, position: Int, payloads: List<Any>) {
        super.bindWithPayloads(imMessage, position, payloads)
        cellView?.onBind(position, imMessage, payloads)
    }
}
