/*
 * Renders a shared moment inside a chat list row: each bind sets padding by chat type, fills the
 * title, the text with highlighted links and emoji, and the media view, and wires click and
 * long-press handlers. The sender's avatar and nickname load asynchronously by uid in the hosting
 * context's lifecycle scope. A user-event observer registered in init repeats that load when the
 * current sender changes. Bundle payloads for the same message refresh only the time label and the
 * send status. Bind sets currentMessage and senderUid, and the payload path, time formatting and
 * async results all read them to stay tied to the latest message.
 */
package app.chat.meeting

import im.ids.MessageReadUtils
import app.res2.getDimensionPixelSize
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import emoji.EmojiManager
import app.chat.MessageVo
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.ColorRes
import app.chat.res.Dimens
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.chat.res.StringIds
import app.drawable2.ThemeManager
import app.im.dao.UserDbManager
import app.util.LinkHighlighter
import app.common.ViewUtils
import app.res2.getColor
import chat2.UserActionEvent
import com.im.sdk.view.ChatView
import com.im.sdk.view.image.IMImageView
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.message.widget.IMMomentMessageMediaView
import im.ids.MessageStatusHelper
import im.message.IMUserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.time.TimeFormatter

class MomentMessageCellView(
    itemView: android.view.View,
    private val listener: OSS?,
    imContext: IMSdk.ImContext,
    imDelegate: IMSdk.ImDelegate?,
    chatListener: ChatView.ChatViewCallback?,
    uiSetting: ImUiSetting
) : MessageCellView(itemView, listener, imContext, chatListener, imDelegate,uiSetting) {

    /**
     * Only read in bind, where it pads the right side for group chats and the left side otherwise.
     */
    private var padding = 0
    /**
     * Message from the latest bind; payloads for any other mid are ignored, and updateTime writes
     * seq and send time back into it.
     */
    private var currentMessage: MessageVo? = null
    /**
     * Avatar source size, set with avatarUrl and userId only on Main after a lookup whose uid
     * still equals senderUid.
     */
    private var imageWidth = 0
    private var imageHeight = 0
    private var avatarUrl: String = ""
    /**
     * Author uid of the moment, empty when the content or its uid is missing; async results and
     * user events are matched against it.
     */
    private var senderUid: String = ""
    /**
     * Holds the avatar's bucket id, not a uid.
     */
    private var userId: String = ""

    init {
        // The observer is tied to this owner, so it is registered once per holder rather than once
        // per bind.
        val lifecycleOwner = context as LifecycleOwner
        UserDbManager.getInstance().observeEvents(lifecycleOwner, object : UserActionEvent.UserActionListener {
            override fun onEvent(event:UserActionEvent.UserActionData?) {
                if (event != null && event.getUids()?.isNotEmpty() == true) {
                    // senderUid is read when the event arrives, so a recycled holder reacts to
                    // whichever sender it shows now.
                    if (event.getUids()?.contains(senderUid) == true) {
                        bindUserInfo(senderUid)
                    }
                }
            }
        })
    }
    fun getListener(): OSS? = listener
    override fun resetAnimations() {
        super.resetAnimations()
        animateSelectHint(ThemeManager.getInstance().theme.momentCellConfig)
    }

    override fun bind(message: MessageVo, position: Int) {
        // The moment-specific padding, background and hidden bottom area are applied after the
        // base binding.
        super.bind(message, position)
        currentMessage = message
        if(message.isGroup()){
            contentView?.setPadding(0, 0, padding, 0)
        }else{
            contentView?.setPadding(padding, 0, 0, 0)
        }
        contentView?.showBottom(false)

        contentView?.setMessageBackgroundColor(getColor(ColorRes.momentBackground))

        val icon = ThemeManager.getInstance().theme.momentIcon
        if (icon != null) {
            itemView.findViewById<AppCompatImageView>(ResourceIds.ivMomentIcon)?.setImageDrawable(icon)
        }
        itemView.findViewById<android.widget.TextView>(ResourceIds.tvMomentTitle)?.setText(context.getString(StringIds.momentTitle))

        senderUid = message.getMomentContent()?.getUid() ?: ""
        // bindUserInfo fills the views from a lookup now, while refreshUser requests fresh data; a
        // later user event naming this uid makes the init observer bind again.
        bindUserInfo(senderUid)
        refreshUser(senderUid)

        if (message.getMomentContent()?.getText().isNullOrEmpty()) {
            ViewUtils.hide(itemView.findViewById<TextView>(ResourceIds.tvContent))
        } else {
            ViewUtils.show(itemView.findViewById<TextView>(ResourceIds.tvContent))
            val textContent = message.getMomentContent()?.getText() ?: ""
            // Links are highlighted first, and emoji are then replaced in that spannable, using
            // the emoji dimension for both width and height.
            var spannable = LinkHighlighter.instance.highlight(textContent, false, false, "")

            spannable = EmojiManager.getInstance().replaceEmojis(
                spannable,
                context.resources.getDimensionPixelSize(Dimens.emojiSize),
                context.resources.getDimensionPixelSize(Dimens.emojiSize),
                "16dp"
            )
            itemView.findViewById<android.widget.TextView>(ResourceIds.tvContent)?.setText(spannable)
        }

        // 判断 IMMomentMessageContent 中 image 是否为空，为空则隐藏 MomentMessageMediaView
        if (message.getMomentContent()?.getImage() == null) {
            // A null image hides the media view; otherwise it is shown and bound with the moment
            // mid, or an empty mid if none.
            itemView.findViewById<IMMomentMessageMediaView>(ResourceIds.momentMediaView)?.let { ViewUtils.hide(it) }
        } else {
            itemView.findViewById<IMMomentMessageMediaView>(ResourceIds.momentMediaView)?.let { ViewUtils.show(it) }
            itemView.findViewById<IMMomentMessageMediaView>(ResourceIds.momentMediaView)?.bindMomentMessage(
                message.getMomentContent()?.getImage(),
                message.getMomentContent()?.getMid() ?: "",
                uiSetting,
                session,
                imContext
            )
        }
        // A new listener is made on every bind, so lastClickTime starts at 0 for each bound
        // message.
        contentView?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val delayTime: Long = 400
                if (delayTime == 0L) {
                    // If delay is 0, just execute the action immediately
                    chatListener?.updateText(message.getAmid(), message.getMomentContent()?.getMid())
                    return
                }

                // lastClickTime is updated even for ignored clicks: clicks at 1000, 1300 and 1650
                // ms fire only the first (gaps 300 and 350 are not over 400), and a click at 2100
                // fires again.
                if (SystemClock.elapsedRealtime() - lastClickTime > delayTime) {
                    chatListener?.updateText(message.getAmid(), message.getMomentContent()?.getMid())
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        // The long press is always consumed, so it never also triggers the click handler.
        contentView?.setOnLongClickListener { view ->
            handleLongClick(view)
        }
        // Zero arguments overwrite nothing; the label is formatted from the seq or send time the
        // message already holds.
        updateTime(0L, 0L)
        updateSendingStatus(
            message.getSendState(),
            MessageReadUtils.shouldShowRead(message.getMediaType()),
            message
        )
    }

    override fun bindWithPayloads(imMessage: MessageVo, position: Int, payloads: List<Any>) {
        super.bindWithPayloads(imMessage, position, payloads)

        // Payloads are only applied while the holder still shows the message they target.
        if (payloads.isEmpty()) return
        if (imMessage.getMid() != currentMessage?.getMid()) return

        for (payload in payloads) {
        if (payload !is Bundle) continue

        // Several keys may arrive in one Bundle; each is applied in turn, and every payload in
        // the list is read in order.
        for (key in payload.keySet()) {
            when (key) {
                "CreateTime" -> {
                    // A CreateTime value is passed as seq, and a SendTime value as sendTime; a 0
                    // result is treated by updateTime as no change.
                    val seq = payload.getLong("CreateTime", 0L)
                    updateTime(0L, seq)
                }

                "SendTime" -> {
                    val seq = payload.getLong("SendTime", 0L)
                    updateTime(seq, 0L)
                }

                "MessageStatus" -> {
                    val sendingStatus = payload.getInt("MessageStatus", 0)
                    updateSendingStatus(
                        sendingStatus,
                        MessageReadUtils.shouldShowRead(imMessage.getMediaType()),
                        imMessage
                    )
                    // The select width is reset after every status change, using the new status.
                    resetSelectWidth(sendingStatus)
                }
            }
        }
        }
    }

    /**
     * 根据 uid 查询朋友圈用户信息信息
     */
    private fun bindUserInfo(uid: String) {
        // The job is launched in the owner's lifecycleScope, so it is cancelled with that owner.
        if (context is LifecycleOwner) {
            val lifecycleOwner = context as LifecycleOwner
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val userInfo = IMUserManager.getUserInfo(
                    uid,
                    imContext
                )
                // The lookup runs on IO, but fields and views are only touched on Main. If the
                // holder was rebound meanwhile, this result is dropped so it cannot overwrite the
                // newer sender's avatar and nickname.
                withContext(Dispatchers.Main) {
                    if (uid != senderUid) return@withContext
                    // A null userInfo clears the avatar URL, bucket id and size to empty or 0, and
                    // sets the nickname text to null.
                    this@MomentMessageCellView.avatarUrl = userInfo?.avatarUrl ?: ""
                    this@MomentMessageCellView.userId = userInfo?.avatarInfo?.getBucketId() ?: ""
                    this@MomentMessageCellView.imageWidth = userInfo?.avatarInfo?.getWidth() ?: 0
                    this@MomentMessageCellView.imageHeight = userInfo?.avatarInfo?.getHeight() ?: 0
                    itemView.findViewById<IMImageView>(ResourceIds.ivAvatar)
                        ?.load(avatarUrl)
                        ?.setResourcesId(uid)
                        ?.originSize(imageWidth, imageHeight)
                        ?.defaultStrategy(
                            userInfo?.avatarInfo?.getBucketId(),
                            userInfo?.avatarInfo?.getWidth(),
                            userInfo?.avatarInfo?.getHeight()
                        )
                        ?.showImage(listener, imContext)
                    itemView.findViewById<android.widget.TextView>(ResourceIds.tvNickname)!!.text =
                        userInfo?.nickname
                }
            }
        }
    }
    /**
     * 获取朋友圈用户信息信息
     */
    private fun refreshUser(uid: String) {
        val lifecycleOwner = context as LifecycleOwner
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val userList: List<String> = mutableListOf(uid)
            // The refresh API takes a list, so the single uid is wrapped in one.
            IMUserManager.refreshUserinfoList(userList, imContext, imConfig)
        }
    }

    private fun handleLongClick(view: View): Boolean {
        val contentAdapter = getAdapter()
        val position = adapterPosition
        // A negative position means the holder has no current adapter position; the press is still
        // consumed.
        if (position < 0) return true
        // The message comes from the adapter at the current position, not from currentMessage.
        val callBackMessage = contentAdapter.getItem(position) as MessageVo
        dispatchEvent(view, position,callBackMessage,true)
        return true
    }

    private fun updateSendingStatus(status: Int, shouldShow: Boolean, message: MessageVo) {
        // Only group chats show the sending view and status; in direct chats it is hidden and the
        // status is not applied.
        if(message.isGroup()){
            itemView.findViewById<IMMessageSendingView>(ResourceIds.sendingView)?.let { ViewUtils.show(it)}
            itemView.findViewById<IMMessageSendingView>(ResourceIds.sendingView)?.showMessageStatus(status, shouldShow)
        }else{
            itemView.findViewById<IMMessageSendingView>(ResourceIds.sendingView)?.let { ViewUtils.hide(it)}
        }
    }

    private fun updateTime(sendTime: Long, seq: Long) {
        // Zero acts as a "keep current value" marker for both seq and send time.
        if (seq != 0L) {
            currentMessage?.setSeq(seq)
        }

        if (sendTime != 0L) {
            currentMessage?.setSendTime(sendTime)
        }

        // Group messages show seq and direct messages show send time, so a SendTime payload on a
        // group message updates the field but not the label.
        val time = if (currentMessage?.isGroup() == true) {
            currentMessage?.let { it.getSeq() } ?: 0L
        } else {
            currentMessage?.let { it.getSendTime() } ?: 0L
        }
        val displayText = TimeFormatter.instance.formatTime(
            time,
            currentMessage?.getDisplayTime(),
        )
        itemView.findViewById<android.widget.TextView>(ResourceIds.tvTime)?.setText(
            displayText
        )
    }

}
