/*
 * Renders a received message cell: the message content goes to the embedded cellView, and this
 * class adds theme colors, a timed highlight and multi-select behavior around it. Binding runs in
 * stages. onPreBind sets theme and quote colors. onBind fills the cell and starts a fade-out
 * highlight when the message is flagged. onBindNormal or onBindMultipleSelect then hides or shows
 * the multi-select views. Taps on both multi-select views end up in MultiSelectClickListener,
 * which toggles the checkbox and keeps the shared SelectionState in step. Highlight animators are
 * tracked per holder so that a rebind cancels the previous fade.
 */
package app.chat.cell

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.WeakHashMap
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.BaseQuickAdapter
import app.chat.MessageVo
import im.viewholder.BaseMessageViewHolder
import app.chat.binding.AtTextMessageItemBinding
import app.chat.res.ColorRes
import app.chat.res.DrawableIds
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.common.ViewUtils
import app.res2.getColor
import chat.ui.MessageAdapter
import chat.ui.MessageType
import com.im.sdk.view.ChatView
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver

class AtTextReceivedCell(
    imContext: IMSdk.ImContext,
    private val chatViewListener: ChatView.ChatViewCallback?,
    onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>
) : BaseMessageViewHolder<MessageCellViewHolder>(imContext, onClickBlock) {
    /**
     * Fixed to IMAtTextReceived and read only through imageLoader, which reports the type of this
     * cell.
     */
    private var messageType = MessageType.IMAtTextReceived

    /**
     * Registers debounced child clicks on the message view and the extra view, and routes both to
     * the same clickHandler. Nothing is registered when the holder's adapter is not a
     * MessageAdapter.
     */
    override fun resetHolder(holder: MessageCellViewHolder) {
        val adapter = holder.bindingAdapter as? MessageAdapter
        adapter?.addOnDebouncedChildClick(
            ResourceIds.messageClickView,
            block = clickHandler
        )

        adapter?.addOnDebouncedChildClick(
            ResourceIds.extraClickView,
            block = clickHandler
        )
    }

    // The running highlight animator of each holder, so a rebind can stop the previous one.
    private val flashAnimators = WeakHashMap<MessageCellViewHolder, ValueAnimator>()

    /**
     * Any fade still running for this holder is cancelled and dropped first, so a recycled holder
     * does not keep animating an earlier message's highlight. A flagged message gets the highlight
     * drawable at full opacity, waits 1000 ms, and then fades its alpha from 255 to 0 over 1000
     * ms. An unflagged message gets the plain bubble color.
     */
    private fun applyHighlight(holder: MessageCellViewHolder, message: MessageVo) {
        val flagged = message.isSelected
        flashAnimators.remove(holder)?.cancel()
        if (flagged) {
            holder.viewBinding.cellView.mBinding.dividerView.setBackgroundResource(DrawableIds.messageHighlightBackground)
            holder.viewBinding.cellView.mBinding.dividerView.background?.alpha = 255
            val animator = ValueAnimator.ofInt(255, 0)
            flashAnimators[holder] = animator
            animator?.addUpdateListener { valueAnimator: ValueAnimator ->
                updateHighlightAlpha(
                    holder,
                    valueAnimator
                )
            }

            // Android also calls onAnimationEnd when a started animator is cancelled, so the flag
            // is cleared either way and a later rebind of that message shows no highlight.
            animator?.addListener(AnimationEndResetListener(message))

            animator.startDelay = 1000
            animator.setDuration(1000)?.start()
        } else {
            holder.viewBinding.cellView.mBinding.dividerView.setBackgroundColor((getColor(ColorRes.bubbleBackground)))
            holder.viewBinding.cellView.mBinding.dividerView.background?.alpha = 1
        }
    }

    /**
     * Holds the message rather than the holder, so the flag is cleared on the data even if the
     * holder has since been rebound to another message.
     */
    private class AnimationEndResetListener(private val message: MessageVo) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            message.isSelected = false
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    }

    /**
     * Runs on each animation frame with the current value, which goes from 255 down to 0. The
     * null-safe call skips the step when the divider has no background.
     */
    private fun updateHighlightAlpha(holder: MessageCellViewHolder, animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        holder.viewBinding.cellView.mBinding.dividerView.background?.alpha = value
    }

    /**
     * Normal mode hides all three multi-select views. It passes the avatar, name and container to
     * endHaveCheckBoxTransitionX; applySelectionLayout receives these same views in multi-select
     * mode.
     */
    override fun onBindNormal(holder: MessageCellViewHolder, message: MessageVo) {
        super.onBindNormal(holder, message)
        ViewUtils.hide(holder.viewBinding.multiCheckBox)
        ViewUtils.hide(holder.viewBinding.multiCheckCover)
        ViewUtils.hide(holder.viewBinding.checkBoxView)
        endHaveCheckBoxTransitionX(
            avatarView = holder.viewBinding.messageUserAvatarImg,
            nameView = holder.viewBinding.messageUserNameTv,
            messageReceiveContainerViewBox = holder.viewBinding.imMessageReceiveContainerViewBox
        )
    }

    override fun onPostBind(
        holder: MessageCellViewHolder,
        position: Int,
        message: MessageVo?
    ) {
        super.onPostBind(holder, position, message)
        // A tap on the checkbox is forwarded as a click on the cover, so both views reach
        // MultiSelectClickListener and the selection logic lives in one place. New listeners are
        // set on every bind, so each bound message starts with a fresh 400 ms window.
        holder.viewBinding.multiCheckBox.setOnClickListener(
            ThrottledClickListener(
                400,
                holder
            )
        )
        holder.viewBinding.multiCheckCover.setOnClickListener(
            MultiSelectClickListener(
                400,
                holder,
                message
            )
        )
    }

    /**
     * Forwards accepted clicks to the cover. lastClickTime is updated on every click, whether
     * accepted or not, so after the first tap, taps less than 400 ms apart keep being dropped. A
     * delay of 0 forwards every click.
     */
    private class ThrottledClickListener(
        private val delay: Long,
        private val holder: MessageCellViewHolder
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (delay == 0L) {
                holder.viewBinding.multiCheckCover.performClick()
                return
            }
            if ((SystemClock.elapsedRealtime() - lastClickTime) > delay) {
                holder.viewBinding.multiCheckCover.performClick()
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Quote colors are applied only when the quoted message carries an imMessageVo. The link,
     * text, subtitle and bubble colors come from the current theme on every bind.
     */
    override fun onPreBind(holder: MessageCellViewHolder, message: MessageVo?) {
        val quoteVo = message?.quoteMessage
        if (quoteVo != null && quoteVo.imMessageVo != null) {
            run {
                val lp: LayerDrawable =
                    DrawableFactory.instance.buildLayeredCorners(
                        ThemeManager.getInstance().theme.quoteStartColor,
                        ThemeManager.getInstance().theme.quoteEndColor
                    )
                holder.viewBinding.cellView.mBinding.leftLayout.setBackground(lp)
                holder.viewBinding.cellView.mBinding.footerTitle.setTextColor(
                    ThemeManager.getInstance().theme.quoteTextColor
                )
            }
        }

        holder.viewBinding.cellView.mBinding.timeText.setLinkTextColor((getColor(ColorRes.linkText)))
        holder.viewBinding.cellView.mBinding.timeText.setTextColor(
            ThemeManager.getInstance().theme.textColor
        )
        holder.viewBinding.cellView.mBinding.subtitleText.setTextColor(
            ThemeManager.getInstance().theme.subTextColor
        )

        holder.viewBinding.easyLayout.setBackgroundColor(
            ThemeManager.getInstance().theme.bubbleColor
        )
    }

    override fun onBind(
        holder: MessageCellViewHolder,
        position: Int,
        message: MessageVo?
    ) {
        super.onBind(holder, position, message)
        // A null message stops after the base bind, so neither the cell content nor the highlight
        // is touched. When there is a message, applyHighlight runs last, after the cell content is
        // bound.
        if (message == null) return
        holder.viewBinding.cellView.binding(
            message,
            style,
            chatConfig,
            imContext,
            chatSettings,
            chatViewListener
        )
        applyHighlight(holder, message)
    }

    override fun onBind(
        holder: MessageCellViewHolder,
        position: Int,
        message: MessageVo?,
        payloads: List<Any>
    ) {
        super.onBind(holder, position, message, payloads)

        // Partial update: hands the position, message and payloads to cellView.onBind without
        // rebinding the content or restarting the highlight.
        holder.viewBinding.cellView.onBind(position,message, payloads)
    }

    override fun createHolder(
        context: Context,
        parent: ViewGroup,
        position: Int
    ): MessageCellViewHolder {
        // Inflates without attaching to the parent, because the list attaches item views itself.
        val binding = AtTextMessageItemBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return MessageCellViewHolder(binding)
    }

    override fun bindStatusView(
        holder: MessageCellViewHolder,
        position: Int,
        isRead: Boolean,
        message: MessageVo
    ) {
        super.bindStatusView(holder, position, isRead, message)
        // Hides the status image after the base method has run, so this cell shows no status icon
        // whatever isRead is.
        ViewUtils.hide(holder.viewBinding.cellView.mBinding.imMessageStatusImg)
    }

    public override fun onBindMultipleSelect(
        holder: MessageCellViewHolder,
        message: MessageVo
    ) {
        super.onBindMultipleSelect(holder, message)
        ViewUtils.show(holder.viewBinding.multiCheckCover)
        ViewUtils.show(holder.viewBinding.checkBoxView)
        applySelectionLayout(
            message,
            holder.viewBinding.multiCheckBox,
            holder.viewBinding.messageUserAvatarImg,
            holder.viewBinding.messageUserNameTv,
            holder.viewBinding.imMessageReceiveContainerViewBox
        )
        // The checkbox state is read from the shared SelectionState instead of being kept on the
        // view. This way a recycled holder shows whether this particular message is selected.
        holder.viewBinding.multiCheckBox.isSelected =
            IMChatMessageMultipleSelectObserver.SelectionState.containsMessage(message)
    }

    override val imageLoader: MessageType get() {
        return messageType
    }

    /**
     * Toggles selection on each accepted click. The box becomes selected only when it was
     * unselected and SelectionState is not full, and then the message is added. In every other
     * case the box ends up unselected and the message is removed; for example, a tap on an
     * unselected box while the selection is full leaves it unselected and calls removeMessage.
     * Clicks closer than the delay to the previous click are ignored, and every click restarts
     * that window.
     */
    private class MultiSelectClickListener(
        private val delay: Long,
        private val holder: MessageCellViewHolder,
        private val message: MessageVo?
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (delay == 0L) {
                holder.viewBinding.multiCheckBox.isSelected =
                    !holder.viewBinding.multiCheckBox.isSelected && !IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull() && !holder.viewBinding.multiCheckBox.isSelected
                if (holder.viewBinding.multiCheckBox.isSelected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.addMessage(message)
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(message)
                }
                return
            }
            if ((SystemClock.elapsedRealtime() - lastClickTime) > delay) {
                holder.viewBinding.multiCheckBox.isSelected =
                    !holder.viewBinding.multiCheckBox.isSelected && !IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull() && !holder.viewBinding.multiCheckBox.isSelected
                if (holder.viewBinding.multiCheckBox.isSelected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.addMessage(message)
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(message)
                }
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
