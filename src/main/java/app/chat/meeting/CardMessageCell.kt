/*
 * Renders a contact-card chat message in a list row. bind stores the message in mIMMessage and
 * installs debounced click listeners. It then applies theme colours through an IO coroutine that
 * switches back to Main, sets the time text and send status, and fills the avatar and nickname
 * from the message's userInfoMap. bindWithPayloads applies partial Bundle updates only while the
 * incoming message id matches the stored one, so bind must run first. resetAnimations shows a
 * highlight layer that fades out and then clears the message's selection.
 */
package app.chat.meeting

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.im.sdk.view.ChatView
import com.im.sdk.view.image.IMImageView
import com.im.sdk.view.message.widget.IMMessageSendingView
import app.chat.MessageVo
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.Dimens
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.chat.res.StringIds
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.group2.UserInfo
import common.gone
import common.visible
import app.time.TimeFormatter
import chat.model.ShowUserInfo
import im.ids.MessageReadUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 名片消息 Cell
class CardMessageCell(
    view: View,
    private val oss: OSS?,
    imContext: IMSdk.ImContext,
    imDelegate: IMSdk.ImDelegate?,
    chatViewCallback: ChatView.ChatViewCallback?,
    uiSetting: ImUiSetting,
) : MessageCellView(view, oss, imContext, chatViewCallback, imDelegate, uiSetting) {

    /**
     * Last message passed to bind. The time text, payload updates, the theme callback and the end
     * of the fade all read or change this instance, so bind must set it before they run.
     */
    private var mIMMessage: MessageVo? = null

    /**
     * Each view is looked up once per holder, and every later use goes through a safe call, so a
     * layout without one of these ids just skips that part.
     */
    private val baseTimeView: AppCompatTextView? = itemView.findViewById(ResourceIds.base_time_view)

    private val sendingView: IMMessageSendingView? = itemView.findViewById(ResourceIds.sending_view)
    private val avatarView: IMImageView? = itemView.findViewById(ResourceIds.avatar_view)
    private val nicknameView: TextView? = itemView.findViewById(ResourceIds.nickname_view)

    // 名片内容
    private val nameTextView: TextView? = itemView.findViewById(ResourceIds.name_text_view)
    private val personalIcon: ImageView? = itemView.findViewById(ResourceIds.personal_icon)
    private val vBack: View? = itemView.findViewById(ResourceIds.v_back)

    // 选中高亮层
    private val backgroundImage: View? = itemView.findViewById(ResourceIds.background_image)

    // 分割线
    private val viewLine: View? = itemView.findViewById(ResourceIds.view_line)

    // 发送失败提示
    private val sendFailureView: View? = itemView.findViewById(ResourceIds.send_failure_view)

    // 拉取名片对应的用户信息
    private fun refreshUser(mimMessage: MessageVo) {
        // Returns without fetching when the context is not a LifecycleOwner, because the coroutine
        // belongs to that owner's lifecycleScope and is cancelled with it.
        val lifecycleOwner = context as? LifecycleOwner ?: return
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val user = ShowUserInfo().apply {
                uid = mimMessage.contactCardContent?.getAuid() ?: ""
                chatId = ""
            }
            // The request runs on the IO dispatcher and nothing here applies its result; the row's
            // user info is redrawn only in bind or on a ResetUserInfo payload.
            imConfig?.onShowUserInfo(mutableListOf(user))
        }
    }

    private fun bindUserInfo(mimMessage: MessageVo) {
        val userInfoMap: Map<String, UserInfo> = mimMessage.userInfoMap
        val uid = mimMessage.contactCardContent?.getUid() ?: ""
        // A uid missing from the map gives null, so the avatar loads from an empty url with an
        // original size of 0 by 0 and the nickname falls back to three dots.
        val userInfo: UserInfo? = userInfoMap[uid]

        avatarView?.load(userInfo?.avatarUrl ?: "")
            ?.setResourcesId(mimMessage.contactCardContent?.getUid() ?: "")
            ?.originSize(userInfo?.avatarInfo?.width ?: 0, userInfo?.avatarInfo?.height ?: 0)
            ?.defaultStrategy(
                userInfo?.avatarInfo?.bucketId,
                userInfo?.avatarInfo?.width,
                userInfo?.avatarInfo?.height
            )
            ?.showImage(oss, imContext, uiSetting)

        // Deleted users get a fixed label in the theme's deleted colour; initIMThemeUtils checks
        // the same flag so that its later colour write does not replace this one.
        if (userInfo?.isDeleted == true) {
            nicknameView?.setText(StringIds.deleted_user_name)
            val deletedColor = ThemeManager.getInstance().theme.deletedUserNameColor
            nicknameView?.setTextColor(deletedColor)
        } else {
            // The colour for a non-deleted name is not set here; it comes from the theme coroutine
            // in initIMThemeUtils.
            nicknameView?.text = userInfo?.nickname ?: "..."
        }
    }

    // 在 IO 协程读取主题色, 回主线程应用
    private fun initIMThemeUtils(mimMessage: MessageVo) {
        val lifecycleOwner = context as? LifecycleOwner ?: return
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val showPersonalColor = ThemeManager.getInstance().theme.cardAvatarStrokeColor
            val nameColor = ThemeManager.getInstance().theme.cardNameTextColor
            val lineColor = ThemeManager.getInstance().theme.cardLineColor
            val fromColor = ThemeManager.getInstance().theme.cardLabelTextColor
            val timeColor = ThemeManager.getInstance().theme.messageTimeTextColor
            val drawable = ThemeManager.getInstance().theme.cardIconDrawable
            val strokeWidth = ThemeManager.getInstance().theme.cardBackStroke
            val colorStateList = ThemeManager.getInstance().theme.cardBackFill
            // The back panel's outlined shape is built off the main thread from the theme's fill
            // list, the stroke width and the fixed corner radius.
            val backDrawable = DrawableFactory.instance.buildStrokedRect(colorStateList, strokeWidth, Dimens.card_back_corner_radius)

            val mainDispatcher = Dispatchers.Main
            withContext(mainDispatcher) {
                avatarView?.setStrokeColor(ColorStateList.valueOf(showPersonalColor))
                // The holder may have been rebound before this block runs, so the nickname colour
                // check uses the message held now and falls back to the one captured at launch.
                val boundMessage = mIMMessage ?: mimMessage
                val boundUid = boundMessage.contactCardContent?.getUid() ?: ""
                if (boundMessage.userInfoMap[boundUid]?.isDeleted != true) {
                    nicknameView?.setTextColor(nameColor)
                }
                viewLine?.setBackgroundColor(lineColor)
                nameTextView?.setTextColor(fromColor)
                baseTimeView?.setTextColor(timeColor)
                vBack?.background = backDrawable
                personalIcon?.setImageDrawable(drawable)
            }
        }
    }

    private fun onHighlightAnimationUpdate(animation: ValueAnimator) {
        // The animator is built with ofInt, so the value is an Int going from 255 down to 0 and
        // maps directly onto drawable alpha.
        val currentAlpha = animation.getAnimatedValue() as Int
        backgroundImage?.background?.alpha = currentAlpha
    }

    override fun resetAnimations() {
        super.resetAnimations()

        // A new solid drawable is set at full opacity on every call, so a restarted highlight
        // never keeps the alpha left by an earlier fade.
        val drawable = DrawableFactory.instance.buildSolidRadiusColor(
            ThemeManager.getInstance().theme.highlightColor
        )
        backgroundImage?.background = drawable
        backgroundImage?.background?.alpha = 255
        backgroundImage?.visible()

        cancelRunningAnimators()

        // Timeline: the highlight stays fully opaque for the 1000 ms start delay, then fades from
        // 255 to 0 over the next 1000 ms, about two seconds in all.
        fadeAnimator = ValueAnimator.ofInt(0xFF, 0x0)
        fadeAnimator?.addUpdateListener { onHighlightAnimationUpdate(it) }
        fadeAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // A completed fade marks the stored message as no longer selected and drops the
                // animator reference, so the next resetAnimations builds a fresh one.
                mIMMessage?.isSelected = false
                fadeAnimator?.cancel()
                fadeAnimator = null
            }

            // Cancelling leaves isSelected untouched; only an animation that runs to its end
            // clears it.
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        fadeAnimator?.startDelay = 1000L
        fadeAnimator?.setDuration(1000L)?.start()
    }

    // 防抖点击: mInterval=0 即关闭, 直接调度 onMessageClick
    override fun bind(imMessage: MessageVo, position: Int) {
        super.bind(imMessage, position)
        mIMMessage = imMessage

        if (imMessage.isGroup) {
            contentView?.setPadding(0, 0, 0, 0)
        } else {
            contentView?.setPadding(0, 0, 0, 0)
        }

        // Colour 0 is fully transparent ARGB, so no bubble colour is drawn behind the card.
        contentView?.setMessageBackgroundColor(0)

        contentView?.setOnClickListener(object : View.OnClickListener {
            // Every bind installs a new listener with its own lastClickTime, so the debounce
            // window starts over after a rebind.
            private var lastClickTime = 0L
            private val mInterval = 400L
            override fun onClick(v: View) {
                if (mInterval == 0L) {
                    // layoutPosition is read at click time, so the dispatched item is whatever the
                    // row shows at that moment.
                    dispatchEvent(v, layoutPosition, getItem(layoutPosition), false)
                    return
                }
                // A tap fires only when more than 400 ms have passed since the previous tap. For
                // taps at 0, 300 and 800 ms: the first fires, the second is dropped, and the third
                // fires because it comes 500 ms after the second.
                if (SystemClock.elapsedRealtime() - lastClickTime > mInterval) {
                    dispatchEvent(v, layoutPosition, getItem(layoutPosition), false)
                }
                // Updated even on dropped taps, so a steady run of taps under 400 ms apart fires
                // only once.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        // Same debounce and dispatch as the card body; only the View argument differs.
        sendFailureView?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            private val mInterval = 400L
            override fun onClick(v: View) {
                if (mInterval == 0L) {
                    dispatchEvent(v, layoutPosition, getItem(layoutPosition), false)
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > mInterval) {
                    dispatchEvent(v, layoutPosition, getItem(layoutPosition), false)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        initIMThemeUtils(imMessage)

        // Zeros keep the stored seq and sendTime and only reformat the time text.
        updateTime(0, 0)

        val isRead = MessageReadUtils.shouldShowRead(imMessage.mediaType)
        updateSendingStatus(imMessage.sendState, isRead, mIMMessage)

        bindUserInfo(imMessage)
        // The fetch starts after bindUserInfo, so the row first shows whatever userInfoMap already
        // holds.
        refreshUser(imMessage)
    }

    override fun bindWithPayloads(imMessage: MessageVo, position: Int, payloads: List<Any>) {
        super.bindWithPayloads(imMessage, position, payloads)

        if (payloads.isEmpty()) return
        // Skips payloads meant for a different message than the one this holder last bound. Every
        // payload is examined in order.
        if (imMessage.mid != mIMMessage?.mid) return
        for (payloadBundle in payloads) {
        // Payloads that are not a Bundle are skipped. Within a Bundle every known key is applied,
        // so one Bundle can carry several updates at once.
        if (payloadBundle !is Bundle) continue

        for (key in payloadBundle.keySet()) {
            when (key) {
                "SendTime" ->
                    updateTime(payloadBundle.getLong("SendTime", 0L), 0L)

                "CreateTime" ->
                    updateTime(0L, payloadBundle.getLong("CreateTime", 0L))

                "MessageStatus" -> {
                    // A missing key reads as status 0.
                    val sendStatus = payloadBundle.getInt("MessageStatus", 0)
                    val isRead = MessageReadUtils.shouldShowRead(imMessage.mediaType)
                    updateSendingStatus(sendStatus, isRead, imMessage)
                    resetSelectWidth(sendStatus)
                }

                "ResetUserInfo" -> {
                    // The new map is copied into the stored message so that the theme callback
                    // checks the same deleted flag that bindUserInfo uses.
                    mIMMessage?.userInfoMap = imMessage.userInfoMap
                    bindUserInfo(imMessage)
                }
            }
        }
        }
    }

    // 时间文案按消息类型分流 (群=seq, 单=sendTime), 0 表示维持原值.
    private fun updateTime(sendTime: Long, seq: Long) {
        // Example: in a group, updateTime(0, 42) stores seq 42 and formats 42 with displayTime. In
        // a single chat, the same call still stores seq but formats the stored sendTime.
        if (seq != 0L) mIMMessage?.seq = seq
        if (sendTime != 0L) mIMMessage?.sendTime = sendTime

        // With no stored message, the single-chat branch formats 0 with a null displayTime.
        val textContent = if (mIMMessage?.isGroup == true) {
            TimeFormatter.instance.formatTime(
                mIMMessage?.seq ?: 0L,
                mIMMessage?.displayTime
            )
        } else {
            TimeFormatter.instance.formatTime(
                mIMMessage?.sendTime ?: 0L,
                mIMMessage?.displayTime
            )
        }
        baseTimeView?.text = textContent
    }

    private fun updateSendingStatus(sendStatus: Int, isRead: Boolean, imMessage: MessageVo?) {
        // Only group messages show the sending status and the failure marker. In single chats both
        // are hidden.
        if (imMessage?.isGroup == true) {
            sendingView?.visible()
            sendingView?.showMessageStatus(sendStatus, isRead, isGroup = true)

            // The failure marker follows the message's own isSendFailure flag, not the sendStatus
            // argument, so a payload status change alone does not toggle it.
            if (imMessage.isSendFailure) { // 发送失败
                sendFailureView?.visible()
            } else {
                sendFailureView?.gone()
            }
        } else {
            sendingView?.gone()
            sendFailureView?.gone()
        }
    }
}
