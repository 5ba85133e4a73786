/*
 * Renders a shared-moment chat message cell with a title, the sharer's avatar and nickname, an
 * optional caption, and optional media. binding stores the sharer's uid in a shared field. It then
 * starts two background jobs: bindUserInfo loads the user's info and applies it, while refreshUser
 * requests fresh data for that uid. A user-event listener registered at construction re-runs
 * bindUserInfo whenever an event lists the bound uid, so the avatar and name follow later profile
 * updates.
 */
package com.im.sdk.view.message1.cellview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.MessageVo
import com.im.sdk.view.ChatView
import app.chat.binding.MomentMediaBinding
import emoji.EmojiManager
import chat2.UserActionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.LinkHighlighter
import app.chat.core.OSS
import im.message.IMUserManager
import app.chat.res.Dimens
import app.chat.res.IMSdk.ImContext
import app.chat.res.IMSdk.ImDelegate
import app.chat.res.StringIds
import app.chat.model.ImUiSetting
import app.drawable2.ThemeManager
import app.im.dao.UserDbManager
import app.common.ViewUtils

class IMMomentMessageCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIMMessageCellView(context, attrs, defStyleAttr) {

    var mBinding: MomentMediaBinding
    /**
     * Empty until binding runs; both the event listener and the async result check compare against
     * this value.
     */
    var uid: String = ""

    init {
        val inflater = LayoutInflater.from(context)
        mBinding = MomentMediaBinding.inflate(inflater, this, true)

        // The listener is skipped in layout preview; at runtime the cast requires the hosting
        // context to be a LifecycleOwner, otherwise construction throws.
        if (!isInEditMode) {
            // 监听用户信息变化事件
            UserDbManager.getInstance().observeEvents(
                context as LifecycleOwner,
                object : UserActionEvent.UserActionListener {
                override fun onEvent(data: UserActionEvent.UserActionData?) {
                    if (data == null) return
                    val acts = data.uids
                    if (acts.isNullOrEmpty()) return

                    // Only events naming the currently bound uid cause a reload, and nothing
                    // happens while imContext is null.
                    if (acts.contains(uid)) {
                        // 需要刷新用户信息
                        imContext?.let { context ->
                            bindUserInfo(uid, context)
                        }
                    }
                }
            })
        }
    }

    /**
     * 绑定用户信息
     */
    private fun bindUserInfo(uid: String, imContext: ImContext) {
        // If the context is not a LifecycleOwner the load is silently skipped, unlike refreshUser,
        // which casts directly.
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                // 获取用户信息
                val userInfo = IMUserManager.getUserInfo(uid, imContext)
                withContext(Dispatchers.Main) {
                    // Discards stale results from recycled cells: if the cell was bound to "a" and
                    // rebound to "b" before the load finished, the info for "a" is dropped.
                    if (this@IMMomentMessageCellView.uid != uid) return@withContext
                    mBinding.coverImage
                        .load(userInfo?.avatarUrl ?: "")
                        .setResourcesId(uid)
                        .originSize(userInfo?.avatarInfo?.width ?: 0, userInfo?.avatarInfo?.height ?: 0)
                        .defaultStrategy(
                            userInfo?.avatarInfo?.bucketId,
                            userInfo?.avatarInfo?.width,
                            userInfo?.avatarInfo?.height
                        )
                        .showImage(oss, imContext)

                    mBinding.rightText.setText(userInfo?.nickname)
                }
            }
        }
    }

    private fun refreshUser(uid: String, imContext: ImContext) {
        // 刷新用户资料
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            // The refresh API takes a list, so the single uid is wrapped in a one-element list.
            val uids = mutableListOf(uid)
            IMUserManager.refreshUserinfoList(uids, imContext, userDelegate)
        }
    }

    override fun binding(
        message: MessageVo,
        uiSetting: ImUiSetting,
        oss: OSS?,
        imContext: ImContext?,
        imDelegate: ImDelegate?,
        chatViewCallback: ChatView.ChatViewCallback?
    ) {
        // The base class binding runs first, before this cell sets its own content.
        super.binding(message, uiSetting, oss, imContext, imDelegate, chatViewCallback)

        // 设置标题
        mBinding.titleText.setText(context.getString(StringIds.momentMessageTitle))

        // 设置用户信息
        this.uid = message.momentContent?.uid ?: ""
        // With a null imContext the avatar and nickname are neither loaded nor cleared, so a
        // recycled cell keeps the previous user's values.
        imContext?.let { ctx ->
            bindUserInfo(uid, ctx)
            refreshUser(uid, ctx)
        }

        // 设置文本内容
        if (message.momentContent?.text.isNullOrEmpty()) {
            // A null or empty caption hides the caption view entirely.
            ViewUtils.hide(mBinding.captionText)
        } else {
            ViewUtils.show(mBinding.captionText)

            // 处理文本内容中的链接和表情
            val originalText = message.momentContent?.text ?: ""

            // 添加链接高亮
            var processedText = LinkHighlighter.instance.highlight(originalText, false, false, "")

            // 添加表情处理
            processedText = EmojiManager.companion.getInstance().replaceEmojis(
                processedText,
                resources.getDimensionPixelSize(Dimens.emojiSize),
                resources.getDimensionPixelSize(Dimens.emojiSize),
                "16dp"
            )

            // 设置处理后的富文本
            mBinding.captionText.setText(processedText)
        }

        // 设置图片内容
        if (message.momentContent?.image == null) {
            // Without an image the media view is hidden; with one it is shown, but it is bound
            // only when imContext is non-null.
            ViewUtils.hide(mBinding.mediaView)
        } else {
            ViewUtils.show(mBinding.mediaView)
            imContext?.let { ctx ->
                mBinding.mediaView.bindMomentMessage(
                    message.momentContent.image,
                    message.momentContent.mid,
                    uiSetting,
                    oss,
                    ctx
                )
            }
        }
    }

    override fun itemViewMaskAnimated(message: MessageVo?) {
        super.itemViewMaskAnimated(message)
        // After the base mask animation, the background is set to the current theme's mask color.
        itemViewMaskAnimateBackground(ThemeManager.getInstance().theme.maskColor)
    }
}
