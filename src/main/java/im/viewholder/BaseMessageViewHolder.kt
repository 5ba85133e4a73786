/*
 * Base listener for a multi-type chat adapter: subclasses build the row views, and this class
 * binds the parts every message row shares, which are sender avatar and name, send-failure icon,
 * time text and the multi-select layout. A full onBind runs the attach hook, then resetHolder and
 * onPreBind, then the shared parts for a non-null item, and ends with onPostBind. The payload
 * overload rebinds only the parts named by Bundle keys. Missing sender info is fetched on an IO
 * coroutine tied to the row context's lifecycle, and density is refreshed on every full bind to
 * size the selection column.
 */
package im.viewholder

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.chat.MessageVo
import app.chat.res.IMSdk
import app.chat.res.R
import app.drawable2.ThemeManager
import app.res2.dpToPx
import common.gone
import common.isVisible
import app.res2.translateX
import common.visible
import app.time.TimeFormatter
import chat.ui.MessageType
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter4.BaseQuickAdapter
import com.im.sdk.view.image.IMImageView
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import im.ids.MessageStatusHelper
import im.message.IMGroupMemberManager
import im.message.IMUserManager
import im.ids.MessageReadUtils
import com.im.bbchat.manager.IMManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.chad.library.adapter4.BaseMultiItemAdapter

/**
 * 消息展示的基础类
 */
abstract class BaseMessageViewHolder<V : RecyclerView.ViewHolder>(
    val imContext: IMSdk.ImContext,
    val onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>,
) : BaseMultiItemAdapter.OnMultiItemAdapterListener<MessageVo, V> {

    /**
     * Nullable through the safe call; it is passed to the avatar loader as is.
     */
    val chatConfig = IMManager.getInstance().imClient?.oss
    val chatSettings = imContext.delegate()
    val style = imContext.displayOptions()

    /**
     * Pixels per dp as an Int. It stays 1 until the first full bind sets it.
     */
    private var density = 1

    abstract val imageLoader: MessageType

    /** The row's clickable children hand their clicks to [onClickBlock] (added to the adapter per child id). */
    val clickHandler = BaseQuickAdapter.OnItemChildClickListener<MessageVo> { adapter, view, position ->
        onClickBlock.onClick(adapter, view, position)
    }

    /**
     * Returns early when the cached sender entry has both an avatar URL and a name. Otherwise it
     * refreshes the sender in the background: as a group member keyed by (targetChatId, senderUid)
     * when isMediaValid is true, else as a single user. A null senderUid becomes an empty string
     * in both cases.
     */
    private fun refreshUser(msg: MessageVo, context: Context) {
        val userInfo = msg.userInfoMap[msg.senderUid ?: ""]
        if (!TextUtils.isEmpty(userInfo?.avatarUrl) && !TextUtils.isEmpty(userInfo?.name)) {
            return
        }
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            if (msg.isMediaValid) {
                val groupUserList = mutableListOf<Pair<String, String>>()
                groupUserList.add(Pair(msg.targetChatId, msg.senderUid ?: ""))
                IMGroupMemberManager.getInstance().refreshGroupMemberInfos(groupUserList, imContext, chatSettings)
            } else {
                val userList = mutableListOf(msg.senderUid ?: "")
                IMUserManager.refreshUserinfoList(userList, imContext, chatSettings)
            }
        }
    }

    private fun bindTimeText(
        vh: V,
        item: MessageVo?,
    ) {
        // Group messages are formatted from seq and other messages from sendTime, with 0 when the
        // item is null. For example, a group item with seq 5 and sendTime 9 is formatted from 5.
        val content = TimeFormatter.instance.formatTime(
            if (item?.isGroup == true) item.seq else item?.sendTime ?: 0L,
            item?.displayTime,
        )
        // Layouts without tvTime are skipped.
        vh.itemView.findViewById<TextView>(R.id.tvTime)?.let {
            it.text = content
        }
    }

    private fun bindAvatar(item: MessageVo, vh: V) {
        val ivUserAvatar = vh.itemView.findViewById<IMImageView?>(R.id.iv_avatar)
        val tvNickname = vh.itemView.findViewById<TextView?>(R.id.tvName)
        // Returns when neither the name view nor the avatar view exists and is visible, so the
        // sender lookup is skipped.
        if (tvNickname?.let { it.isVisible() } != true &&
            ivUserAvatar?.let { it.isVisible() } != true
        ) {
            return
        }
        val userInfo = item.userInfoMap[item.senderUid ?: ""]
        if (tvNickname?.let { it.isVisible() } == true) {
            val nickname = userInfo?.nickname
            if (tvNickname.visibility == View.VISIBLE) {
                tvNickname.text = nickname ?: ""
            }
        }
        if (ivUserAvatar?.visibility == View.VISIBLE) {
            val mediaInfo = userInfo?.avatarInfo
            val avatarUrl = userInfo?.avatarUrl
            val uid = item.senderUid
            // With a URL, the avatar loads through the view's builder, using the sender uid as
            // resource id and the stored size, which is 0x0 when unknown. Without a URL it shows
            // the style's error bitmap, or the built-in default avatar when that bitmap is null.
            if (!avatarUrl.isNullOrEmpty()) {
                val strategy = ivUserAvatar.load(avatarUrl)
                    .setResourcesId(uid ?: "")
                    .originSize(mediaInfo?.width ?: 0, mediaInfo?.height ?: 0)
                    .defaultStrategy(
                        mediaInfo?.bucketId,
                        mediaInfo?.width,
                        mediaInfo?.height,
                    )

                strategy.showImage(chatConfig, imContext, style)
            } else {
                style.getDefaultErrorImage()?.let {
                    // 使用返回的 Bitmap
                    ivUserAvatar.setImageBitmap(it)
                } ?: run {
                    ivUserAvatar.setImageResource(R.drawable.ic_default_avatar)
                }
            }
        }
    }

    open fun bindStatusView(
        holder: V,
        status: Int,
        readReceipt: Boolean,
        message: MessageVo,
    ) {
        // Here only isSendFailure drives the icon. The status and readReceipt arguments are there
        // for overriding subclasses.
        val ivSendErr = holder.itemView.findViewById<View?>(R.id.iv_send_err)
        if (message.isSendFailure) {
            ivSendErr?.visible()
        } else {
            ivSendErr?.gone()
        }
    }

    /**
     * Runs instead of onBindNormal while multi-select is active. Both hooks are empty by default.
     */
    open fun onBindMultipleSelect(
        holder: V,
        message: MessageVo,
    ) {
    }

    open fun onBindNormal(
        holder: V,
        message: MessageVo,
    ) {
    }

    /**
     * Animates the view's width from startWidth to endWidth, in px, over 250 ms, writing the same
     * LayoutParams object on every frame. The width is set to startWidth before the animation
     * starts, the view is made visible when it starts, and both end and cancel snap the width to
     * endWidth, so an interrupted animation never leaves a partial width.
     */
    private fun animateWidth(
        startWidth: Int,
        endWidth: Int,
        view: View,
    ) {
        val animator = ValueAnimator.ofInt(startWidth, endWidth)

        // 初始化并设置布局参数
        val layoutParams = view.layoutParams
        var widthValue = startWidth
        layoutParams.width = startWidth
        view.layoutParams = layoutParams

        // 添加动画更新监听器
        animator.addUpdateListener { animation ->
            widthValue = animation.animatedValue as Int
            layoutParams.width = widthValue
            view.layoutParams = layoutParams
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                view.visible()
            }

            override fun onAnimationEnd(animation: Animator) {
                widthValue = endWidth
                layoutParams.width = widthValue
                view.layoutParams = layoutParams
            }

            override fun onAnimationCancel(animation: Animator) {
                widthValue = endWidth
                layoutParams.width = widthValue
                view.layoutParams = layoutParams
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animator.setDuration(250)?.start()
    }

    /**
     * Lays out a row for multi-select: it shows the theme's selection drawable if there is one,
     * widens the selection button to 44 dp, and shifts the sender views.
     */
    protected fun applySelectionLayout(
        message: MessageVo,
        animationWidthView: AppCompatImageButton,
        avatarView: View,
        nameView: View,
        messageReceiveContainerViewBox: View,
    ) {
        ThemeManager.getInstance().theme.multiSelectDrawable?.let {
            animationWidthView.setImageDrawable(it)
        }
        // For example, at density 3 this gives 132 px.
        val targetPosition = 44 * density
        // Inside the debounce window the change is animated: the width grows from 0 and one-to-one
        // rows slide their sender views right by the same amount. Outside the window the final
        // state is applied at once. In both cases group rows have their views set back to
        // translation 0.
        if (IMChatMessageMultipleSelectObserver.SelectionState.isWithinDebounce()) {
            animateWidth(0, targetPosition, animationWidthView)

            if (!message.isGroup) {
                avatarView.translateX(0f, targetPosition.toFloat())
                nameView.translateX(0f, targetPosition.toFloat())
                messageReceiveContainerViewBox.translateX(0f, targetPosition.toFloat())
            } else {
                endHaveCheckBoxTransitionX(
                    avatarView = avatarView,
                    nameView = nameView,
                    messageReceiveContainerViewBox = messageReceiveContainerViewBox,
                )
            }
        } else {
            val layoutParams = animationWidthView.layoutParams
            layoutParams.width = targetPosition
            animationWidthView.layoutParams = layoutParams
            animationWidthView.visible()

            if (!message.isGroup) {
                endHaveCheckBoxTransitionX(
                    translationX = targetPosition.toFloat(),
                    avatarView = avatarView,
                    nameView = nameView,
                    messageReceiveContainerViewBox = messageReceiveContainerViewBox,
                )
            } else {
                endHaveCheckBoxTransitionX(
                    avatarView = avatarView,
                    nameView = nameView,
                    messageReceiveContainerViewBox = messageReceiveContainerViewBox,
                )
            }
        }
    }

    /**
     * Sets translationX on all three views to the given value, 0 by default, writing only the
     * views whose value differs.
     */
    protected fun endHaveCheckBoxTransitionX(
        translationX: Float = 0f,
        avatarView: View,
        nameView: View,
        messageReceiveContainerViewBox: View,
    ) {
        if (avatarView.translationX != translationX) {
            avatarView.translationX = translationX
        }
        if (nameView.translationX != translationX) {
            nameView.translationX = translationX
        }
        if (messageReceiveContainerViewBox.translationX != translationX) {
            messageReceiveContainerViewBox.translationX = translationX
        }
    }

    /**
     * Called from onCreate to build the holder for the given view type.
     */
    protected abstract fun createHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): V

    /**
     * Called at the start of every full bind, before any item data is applied, so a recycled row
     * can drop state left over from its previous message.
     */
    protected abstract fun resetHolder(holder: V)

    open fun onPreBind(
        holder: V,
        item: MessageVo?,
    ) {
    }

    open fun onItemViewAttached(view: View) {
    }

    protected open fun onPostBind(
        holder: V,
        position: Int,
        item: MessageVo?,
    ) {
    }

    /**
     * Applies the theme's loading animation, and shows the sender container only for group media
     * types. System senders hide both the avatar and the name and skip all loading. For other
     * senders, visibility comes from contentMeta and defaults to GONE when contentMeta is null.
     */
    private fun bindViewState(
        item: MessageVo,
        holder: V,
    ) {
        val sdvUserAvatar = holder.itemView.findViewById<View?>(R.id.iv_avatar)
        val tvUserName = holder.itemView.findViewById<View?>(R.id.tvName)
        val lavSending = holder.itemView.findViewById<LottieAnimationView?>(R.id.ivLoading)
        lavSending?.setAnimation(ThemeManager.getInstance().theme.loadingAnimation)
        if (MessageStatusHelper.isGroupChat(item.mediaType)) {
            holder.itemView.findViewById<View>(R.id.senderContainer)?.visible()
        } else {
            holder.itemView.findViewById<View>(R.id.senderContainer)?.gone()
        }
        // 如果是系统消息则全部隐藏
        if (item.isSystemSender) {
            sdvUserAvatar?.gone()
            tvUserName?.gone()
            return
        }
        // 是否显示头像和用户名 由消息上层决策显示与否
        sdvUserAvatar?.visibility = item.contentMeta?.avatarVisibility ?: View.GONE
        tvUserName?.visibility = item.contentMeta?.nameVisibility ?: View.GONE
        // Visibility has to be set first, because bindAvatar reads it to decide which views to
        // fill.
        bindAvatar(item, holder)
        val context = holder.itemView.context
        refreshUser(item, context)
    }

    private fun bindSelectionState(
        vh: V,
        item: MessageVo,
    ) {
        // The shared selection state decides which hook runs.
        if (IMChatMessageMultipleSelectObserver.SelectionState.isSelecting()) {
            onBindMultipleSelect(vh, item)
        } else {
            onBindNormal(vh, item)
        }
    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): V = createHolder(context, parent, viewType)

    override fun onBind(
        holder: V,
        position: Int,
        item: MessageVo?,
    ) {
        // 计算转换为 px 值
        density = dpToPx(1f)
        // Runs on every full bind, before resetHolder.
        onItemViewAttached(holder.itemView)
        // 强制清理之前的状态
        resetHolder(holder)
        // onPreBind receives the item even when it is null. For a null item the bind then ends
        // with onPostBind(item = null) and skips every shared part.
        onPreBind(holder, item)
        // 具体item的绑定
        item ?: return onPostBind(holder = holder, position = position, item = null)
        // Made visible on every non-null bind, so any hiding has to happen in a later step such as
        // onPostBind.
        holder.itemView.findViewById<View?>(R.id.layout_file_info_pack)?.visible()
        bindViewState(item, holder)
        bindSelectionState(holder, item)
        // The status comes from item.sendState and readReceipt from the media type. The base
        // implementation uses only isSendFailure.
        bindStatusView(
            holder = holder,
            status = item.sendState,
            readReceipt = MessageReadUtils.shouldShowRead(item.getMediaType()),
            message = item,
        )
        bindTimeText(holder, item)
        onPostBind(holder = holder, position = position, item = item)
    }

    override fun onBind(
        holder: V,
        position: Int,
        item: MessageVo?,
        payloads: List<Any>,
    ) {
        // With an empty payload list, this overload rebinds nothing.
        if (payloads.isEmpty()) return
        // base的payload都是Any?，
        // 所以针对payload具体类型需要做校验
        // 不然容易引起空指针
        item ?: return
        // Every payload is read in order, and only a Bundle is applied. Each known key in it
        // rebinds just its own part.
        for (payload in payloads) {
        val bundle = (payload as? Bundle) ?: continue
        bundle.keySet().forEach {
            // Keys other than the five below fall through to the empty else branch.
            when (it) {
                "enableMultipleSelect" -> {
                    bindSelectionState(holder, item)
                }
                "CreateTime" -> {
                    // Overwrites seq, which the time text uses for group messages. A value that is
                    // not a Long reads as 0.
                    item.seq = bundle.getLong("CreateTime", 0L)
                    bindTimeText(holder, item)
                }
                "ResetUserInfo" -> {
                    bindAvatar(item, holder)
                }

                "MessageStatus" -> {
                    // The new status is also stored in item.sendState, so a later full bind sees
                    // it. A value that is not an Int reads as 0.
                    val messageStatus = bundle.getInt("MessageStatus", 0)
                    val enableReadProgressMessage = MessageReadUtils.shouldShowRead(item.getMediaType())
                    item.sendState = messageStatus
                    bindStatusView(
                        holder = holder,
                        status = messageStatus,
                        readReceipt = enableReadProgressMessage,
                        message = item,
                    )
                }

                "SendTime" -> {
                    // Updates sendTime, which the time text uses only for non-group messages.
                    item.sendTime = bundle.getLong("SendTime", 0L)
                    bindTimeText(holder, item)
                }

                else -> {
                }
            }
        }
        }
    }
}
