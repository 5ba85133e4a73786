/*
 * Renders red packet message cells with the same bind hooks and multi-select wiring as the file
 * message delegate, but built on NoticeViewHolder and RedPacketBinding. It differs in four ways:
 * resetHolder registers nothing, the status image is shown and filled through showMessageStatus,
 * the cell view's binding gets an extra null argument, and selection mode shows only the cover. A
 * check box click is passed on to the cover, whose listener toggles the box and records the choice
 * in the shared SelectionState; both listeners ignore repeats within 400 ms.
 */
package app.chat.cell

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.MessageVo
import app.chat.binding.RedPacketBinding
import app.chat.res.IMSdk
import app.common.ViewUtils
import im.viewholder.BaseMessageViewHolder
import com.chad.library.adapter4.BaseQuickAdapter
import chat.ui.MessageType
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver.SelectionState

class RedPacketMessageDelegate(
    imContext: IMSdk.ImContext, onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>
) : BaseMessageViewHolder<NoticeViewHolder>(imContext, onClickBlock) {
    override val imageLoader: MessageType
        get() = MessageType.IMRedPacketSend

    /**
     * Normal mode hides only the box and the cover, then positions the avatar, name and container
     * for the layout without a check box.
     */
    override fun onBindNormal(holder: NoticeViewHolder, messageVo: MessageVo) {
        super.onBindNormal(holder, messageVo)
        ViewUtils.hide(holder.viewBinding.multiCheckBox)
        ViewUtils.hide(holder.viewBinding.multiCheckCover)

        endHaveCheckBoxTransitionX(
            avatarView = holder.viewBinding.messageUserAvatarImg,
            nameView = holder.viewBinding.messageUserNameTv,
            messageReceiveContainerViewBox = holder.viewBinding.imMessageReceiveContainerViewBox
        )
    }

    /**
     * Left empty, so no debounced child click handler is registered for these cells.
     */
    override fun resetHolder(holder: NoticeViewHolder) {

    }

    /**
     * A new listener pair is built on each bind and replaces the old one, so the select listener
     * always holds the message this holder currently shows.
     */
    override fun onPostBind(holder: NoticeViewHolder, p: Int, data: MessageVo?) {
        super.onPostBind(holder, p, data)
        val checkClickListener = RedPacketCheckClickListener(400L, holder)
        val checkSelectListener = RedPacketCheckSelectListener(400L, holder, data)
        holder.viewBinding.multiCheckBox.setOnClickListener(checkClickListener)
        holder.viewBinding.multiCheckCover.setOnClickListener(checkSelectListener)
    }

    /**
     * A null message stops after the base binding; otherwise the cell view is bound with the base
     * class's style, config, context and settings, plus null as the final argument.
     */
    override fun onBind(holder: NoticeViewHolder, p: Int, data: MessageVo?) {
        super.onBind(holder, p, data)
        if (null == data) return
        val cellView = holder.viewBinding.cellView
        cellView.binding(
            data, style, chatConfig, imContext, chatSettings, null
        )
    }

    /**
     * Partial updates hand the payloads to the cell view's own onBind after the base handling,
     * instead of calling a full binding.
     */
    override fun onBind(
        holder: NoticeViewHolder, p: Int, data: MessageVo?, payloads: List<Any>
    ) {
        super.onBind(holder, p, data, payloads)
        holder.viewBinding.cellView.onBind(p, data, payloads)
    }

    /**
     * Inflated without attaching, because RecyclerView adds item views to the list itself.
     */
    override fun createHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): NoticeViewHolder {
        val binding = RedPacketBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return NoticeViewHolder(binding)
    }

    /**
     * After the base status binding, the status image is made visible explicitly and given the
     * position and the mine flag through showMessageStatus.
     */
    override fun bindStatusView(holder: NoticeViewHolder, p: Int, mine: Boolean, data: MessageVo) {
        super.bindStatusView(holder, p, mine, data)
        val binding = holder.viewBinding.cellView.mBinding
        val filledCircleMessageStatus = binding.imMessageStatusImg
        ViewUtils.show(filledCircleMessageStatus)
        holder.viewBinding.cellView.mBinding.imMessageStatusImg.showMessageStatus(p, mine)
    }

    /**
     * Selection mode shows the cover, applies the selection layout, and then restores the box
     * state from SelectionState, so a reused row reflects the stored selection.
     */
    override fun onBindMultipleSelect(holder: NoticeViewHolder, data: MessageVo) {
        super.onBindMultipleSelect(holder, data)
        ViewUtils.show(holder.viewBinding.multiCheckCover)
        applySelectionLayout(
            data,
            holder.viewBinding.multiCheckBox,
            holder.viewBinding.messageUserAvatarImg,
            holder.viewBinding.messageUserNameTv,
            holder.viewBinding.imMessageReceiveContainerViewBox
        )
        holder.viewBinding.multiCheckBox.isSelected =
            SelectionState.containsMessage(data)
    }

    // Forwards check box clicks to the cover, ignoring repeats within minClickDelayTime
    internal class RedPacketCheckClickListener(
        private val minClickDelayTime: Long, private val mHolder: NoticeViewHolder
    ) : View.OnClickListener {
        /**
         * Elapsed-realtime of the previous click, dropped clicks included; starts at 0.
         */
        private var lastClickTime = 0L
        override fun onClick(v: View) {
            // A delay of 0 forwards every click to the cover with no debouncing.
            if (minClickDelayTime == 0L) mHolder.viewBinding.multiCheckCover.performClick()
            else {
                val currentTime = SystemClock.elapsedRealtime()
                // With 400 ms, clicks at 2000 and 2500 ms differ by 500, which is more than 400,
                // so both reach the cover.
                if (currentTime - lastClickTime > minClickDelayTime) {
                    mHolder.viewBinding.multiCheckCover.performClick()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    // Toggles the message's selection; a new selection is refused once the selection is full
    internal class RedPacketCheckSelectListener(
        private val minClickDelayTime: Long,
        private val mHolder: NoticeViewHolder,
        private val data: MessageVo?
    ) : View.OnClickListener {
        /**
         * Shared timestamp for both branches; only the debounced branch reads or writes it.
         */
        private var lastClickTime = 0L
        override fun onClick(v: View) {

            if (minClickDelayTime == 0L) {
                // A selected box turns off. An unselected box turns on only while the selection is
                // not full, and otherwise stays off.
                mHolder.viewBinding.multiCheckBox.isSelected =
                    if (mHolder.viewBinding.multiCheckBox.isSelected || !SelectionState.isSelectionFull() || mHolder.viewBinding.multiCheckBox.isSelected) {
                        !mHolder.viewBinding.multiCheckBox.isSelected
                    } else {
                        false
                    }
                // The box's new state decides whether data is added to or removed from
                // SelectionState, so a refused selection calls removeMessage.
                if (mHolder.viewBinding.multiCheckBox.isSelected) SelectionState.addMessage(
                    data
                )
                else SelectionState.removeMessage(data)
            } else {
                val currentTime = SystemClock.elapsedRealtime()
                // The toggle runs only when more than minClickDelayTime ms have passed since the
                // last click.
                if (currentTime - lastClickTime > minClickDelayTime) {
                    mHolder.viewBinding.multiCheckBox.isSelected =
                        if (mHolder.viewBinding.multiCheckBox.isSelected || !SelectionState.isSelectionFull() || mHolder.viewBinding.multiCheckBox.isSelected) {
                            !mHolder.viewBinding.multiCheckBox.isSelected
                        } else {
                            false
                        }
                    if (mHolder.viewBinding.multiCheckBox.isSelected) SelectionState.addMessage(
                        data
                    )
                    else SelectionState.removeMessage(data)
                }
                // Updated even for ignored clicks, so a burst of close taps produces a single
                // toggle.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

}
