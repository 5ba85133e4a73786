/*
 * Shows a meeting message as a chat row in a list that can switch into multi-select mode.
 * createHolder inflates the meeting layout into a TextCellHolder, and the base holder then calls
 * the bind hooks. These hooks theme the bubble, bind the cell view, show the send status and
 * switch between the normal and multi-select layouts. Selection lives in the shared
 * IMChatMessageMultipleSelectObserver.SelectionState, not in the holder, so every multi-select
 * bind reads it back into the check box. A tap on the check box is forwarded to the cover, and the
 * cover's listener is the one place that flips the box and adds or removes the message.
 */
package app.chat.cell

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.MessageVo
import app.chat.binding.MeetingMessageItemBinding
import app.chat.res.IMSdk
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.common.ViewUtils
import chat.ui.MessageType
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import im.viewholder.BaseMessageViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class MeetingItemDelegate(
    imContext: IMSdk.ImContext,
    onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>
) : BaseMessageViewHolder<TextCellHolder>(imContext, onClickBlock){

    /**
     * Never reassigned here, so imageLoader always reports IMMeetingSend for this delegate.
     */
    private var messageType: MessageType = MessageType.IMMeetingSend

    override fun createHolder(
        ctx: Context,
        parent: ViewGroup,
        viewType: Int
    ): TextCellHolder =
        TextCellHolder(
            MeetingMessageItemBinding.inflateWithParent(
                LayoutInflater.from(ctx), parent, false
            )
        )

    /**
     * In normal mode both selection views are hidden, and the avatar, name and container get
     * endHaveCheckBoxTransitionX with 0f. This is the counterpart of applySelectionLayout on the
     * same three views in onBindMultipleSelect.
     */
    override fun onBindNormal(holder: TextCellHolder, item: MessageVo) {
        super.onBindNormal(holder, item)
        ViewUtils.hide(holder.viewBinding.multiCheckBox)
        ViewUtils.hide(holder.viewBinding.multiCheckCover)
        endHaveCheckBoxTransitionX(0f,holder.viewBinding.messageUserAvatarImg,holder.viewBinding.messageUserNameTv,holder.viewBinding.imMessageReceiveContainerViewBox)
    }

    override fun resetHolder(holder: TextCellHolder) {

    }

    /**
     * New listener instances are made on every bind, so their throttle clocks start fresh and the
     * cover listener holds this bind's item, not one from a recycled row.
     */
    override fun onPostBind(holder: TextCellHolder, position: Int, item: MessageVo?) {
        super.onPostBind(holder, position, item)
        // The check box does not change the selection itself; it forwards to the cover, so taps on
        // either view end in the same toggle logic.
        holder.viewBinding.multiCheckBox.setOnClickListener(ThrottledMeetingCheckBoxClickListener(400, holder))
        holder.viewBinding.multiCheckCover.setOnClickListener(MeetingMultiSelectClickListener(400, holder, item))
    }

    override fun onPreBind(holder: TextCellHolder, item: MessageVo?) {
        super.onPreBind(holder, item)
        // Theme colors are reapplied on every bind so a recycled row picks up the current theme.
        holder.viewBinding.cellView.mBinding
            .statusText
            .setTextColor(ThemeManager.getInstance().theme.primaryTextColor)
        holder.viewBinding.cellView.mBinding
            .timeText
            .setTextColor(ThemeManager.getInstance().theme.secondaryTextColor)

        // A new rounded bubble drawable is built from bubbleColor on each bind instead of being
        // shared between rows.
        val drawable: GradientDrawable = DrawableFactory.instance.buildSolidRadiusColor(
            ThemeManager.getInstance().theme.bubbleColor
        )
        holder.viewBinding.cellView.mBinding
            .contentLayout
            .background = drawable

        holder.viewBinding.conLayout.setBackgroundColor(
            ThemeManager.getInstance().theme.backgroundColor
        )
    }

    override fun onBind(holder: TextCellHolder, position: Int, item: MessageVo?) {
        super.onBind(holder, position, item)
        // A null item stops after the base bind, and the cell view keeps whatever it last showed.
        item ?: return
            holder.viewBinding.cellView
                .binding(item, style, chatConfig, imContext, chatSettings, null)
    }

    override fun onBind(
        holder: TextCellHolder,
        position: Int,
        item: MessageVo?,
        payloads: List<Any>
    ) {
        super.onBind(holder, position, item, payloads)
        // Partial-update path: item may be null here and goes straight to the cell view along with
        // the payloads.
        holder.viewBinding.cellView.onBind(position, item, payloads)
    }

    override fun bindStatusView(
        holder: TextCellHolder,
        position: Int,
        fromSelf: Boolean,
        item: MessageVo
    ) {
        super.bindStatusView(holder, position, fromSelf, item)
        // The status image is made visible on each status bind, then showMessageStatus fills it
        // from position and fromSelf.
        ViewUtils.show(holder.viewBinding.cellView.mBinding.imMessageStatusImg)
        holder.viewBinding.cellView.mBinding.imMessageStatusImg
            .showMessageStatus(position,fromSelf)
    }

    override fun onBindMultipleSelect(holder: TextCellHolder, item: MessageVo) {
        super.onBindMultipleSelect(holder, item)
        ViewUtils.show(holder.viewBinding.multiCheckCover)
        applySelectionLayout(item,holder.viewBinding.multiCheckBox,holder.viewBinding.messageUserAvatarImg, holder.viewBinding.messageUserNameTv, holder.viewBinding.imMessageReceiveContainerViewBox)
        // The check state comes from the shared SelectionState, so a recycled row shows whether
        // this message is selected.
        holder.viewBinding.multiCheckBox.isSelected = IMChatMessageMultipleSelectObserver.SelectionState.containsMessage(item)
    }

    override val imageLoader: MessageType get() {
        return messageType
    }


    class ThrottledMeetingCheckBoxClickListener(
        private val throttleMillis: Long,
        private val holder: TextCellHolder
    ) : View.OnClickListener {

        /**
         * Starts at 0, so the first tap passes whenever elapsedRealtime, counted since boot, is
         * already above the throttle.
         */
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (throttleMillis == 0L) {
                // If throttleMillis is 0, perform the click immediately.
                holder.viewBinding.multiCheckCover.performClick()
                return
            }

            val currentTime = SystemClock.elapsedRealtime()
            val elapsedTime = currentTime - lastClickTime
            if (elapsedTime > throttleMillis) {
                holder.viewBinding.multiCheckCover.performClick()
            }
            // Updated even when a tap is dropped. With 400 ms and taps at 0, 300 and 650 ms, only
            // the first fires, because 650 − 300 = 350 is still under the limit.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }


    class MeetingMultiSelectClickListener(
        private val throttleMillis: Long,
        private val holder: TextCellHolder,
        private val item: MessageVo?
    ) : View.OnClickListener {

        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (throttleMillis == 0L) {
                // If throttleMillis is 0, handle the click immediately.
                val actionButton = holder.viewBinding.multiCheckBox
                // Toggle rule: a selected box becomes unselected. An unselected box becomes
                // selected only if SelectionState is not full; otherwise it stays unselected.
                actionButton.isSelected = (
                        actionButton.isSelected ||
                                IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull() ||
                                actionButton.isSelected).not()

                // The shared selection follows the new box state. When the selection was full and
                // the box stayed unselected, removeMessage is still called for this item.
                if (holder.viewBinding.multiCheckBox.isSelected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.addMessage(item)
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(item)
                }
                return
            }

            val currentTime = SystemClock.elapsedRealtime()
            // Same toggle as the zero-throttle branch, run only when more than throttleMillis has
            // passed since the previous tap, whether that tap was handled or dropped.
            if (currentTime - lastClickTime > throttleMillis) {
                // Handle the click action.
                val actionButton = holder.viewBinding.multiCheckBox
                actionButton.isSelected = (
                        actionButton.isSelected ||
                                IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull() ||
                                actionButton.isSelected).not()

                if (holder.viewBinding.multiCheckBox.isSelected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.addMessage(item)
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(item)
                }
            }
            // Update the last click time.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
