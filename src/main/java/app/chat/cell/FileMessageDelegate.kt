/*
 * Renders received file messages as chat list cells and wires up their multi-select check box.
 * Binding runs through the base holder's hooks. onPreBind paints the cell background from the
 * theme, and onBind hands the message to the cell view. onBindNormal or onBindMultipleSelect then
 * either hides the check controls or shows them with the selection layout. On every bind,
 * onPostBind attaches new listeners: a click on the check box is passed on to the cover, and the
 * cover's listener toggles the box and updates the shared SelectionState, both ignoring repeat
 * clicks within 400 ms.
 */
package app.chat.cell

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.MessageVo
import app.chat.binding.FileMessageCellBinding
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.common.ViewUtils
import im.viewholder.BaseMessageViewHolder
import com.chad.library.adapter4.BaseQuickAdapter
import chat.ui.MessageAdapter
import chat.ui.MessageType
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver.SelectionState
import com.chad.library.adapter4.util.addOnDebouncedChildClick

class FileMessageDelegate(imContext: IMSdk.ImContext, onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>) :
    BaseMessageViewHolder<ReceivedMessageViewHolder>(imContext, onClickBlock) {
    override val imageLoader: MessageType
        get() = MessageType.IMFileReceived

    /**
     * In normal mode all three check controls are hidden. The avatar, name and content container
     * go to endHaveCheckBoxTransitionX, which positions them for the layout without a check box.
     */
    override fun onBindNormal(holder: ReceivedMessageViewHolder, messageVo: MessageVo) {
        super.onBindNormal(holder, messageVo)
        ViewUtils.hide(holder.viewBinding.multiCheckBox)
        ViewUtils.hide(holder.viewBinding.multiCheckCover)
        ViewUtils.hide(holder.viewBinding.checkBoxView)

        endHaveCheckBoxTransitionX(
            avatarView = holder.viewBinding.messageUserAvatarImg,
            nameView = holder.viewBinding.messageUserNameTv,
            messageReceiveContainerViewBox = holder.viewBinding.imMessageReceiveContainerViewBox
        )
    }

    /**
     * The shared clickHandler is registered as a debounced child click on ResourceIds.messageList
     * only when the holder's adapter is a MessageAdapter; with any other adapter, or none, nothing
     * is registered.
     */
    override fun resetHolder(holder: ReceivedMessageViewHolder) {
        val adapter = holder.bindingAdapter
        if (adapter is MessageAdapter) {
            adapter.addOnDebouncedChildClick(
                ResourceIds.messageList, block = clickHandler
            )
        }
    }

    /**
     * A new listener pair is built on each bind, capturing this holder and the current message
     * with lastClickTime at 0. setOnClickListener replaces the previous pair, so a recycled holder
     * does not act on the message it showed before.
     */
    override fun onPostBind(holder: ReceivedMessageViewHolder, p: Int, data: MessageVo?) {
        super.onPostBind(holder, p, data)
        val checkClickListener = FileMessageCheckClickListener(400L, holder)
        val checkSelectListener = FileMessageCheckSelectListener(400L, holder, data)
        holder.viewBinding.multiCheckBox.setOnClickListener(checkClickListener)
        holder.viewBinding.multiCheckCover.setOnClickListener(checkSelectListener)
    }

    /**
     * The background is rebuilt on each pre-bind from the theme's current primary color, passed as
     * both arguments to buildLayeredBorder, so a theme change appears at the next bind.
     */
    override fun onPreBind(holder: ReceivedMessageViewHolder, data: MessageVo?) {
        val avatarImage: View = holder.viewBinding.cellView
        val button = ThemeManager.getInstance().theme.primaryColor
        avatarImage.background = DrawableFactory.instance
            .buildLayeredBorder(button, button)
    }

    /**
     * For a null message only the base binding runs; otherwise the cell view receives the message
     * with the style, chat config, context and settings held by the base class.
     */
    override fun onBind(holder: ReceivedMessageViewHolder, p: Int, data: MessageVo?) {
        super.onBind(holder, p, data)
        super.onBind(holder, p, data)
        if (null == data) return
        val cellView = holder.viewBinding.cellView
        cellView.binding(
            data, style, chatConfig, imContext, chatSettings
        )
    }

    /**
     * The payload variant skips binding and passes the position, message and payloads directly to
     * the cell view's own onBind after the base handling.
     */
    override fun onBind(
        holder: ReceivedMessageViewHolder, p: Int, data: MessageVo?, payloads: List<Any>
    ) {
        super.onBind(holder, p, data, payloads)
        holder.viewBinding.cellView.onBind(p, data, payloads)
    }

    /**
     * The layout is inflated with attachToRoot false because RecyclerView attaches item views
     * itself.
     */
    override fun createHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): ReceivedMessageViewHolder {
        val binding = FileMessageCellBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ReceivedMessageViewHolder(binding)
    }

    /**
     * After the base status binding, the status image inside the cell view is hidden, so file
     * cells show no status indicator.
     */
    override fun bindStatusView(holder: ReceivedMessageViewHolder, position: Int, mine: Boolean, data: MessageVo) {
        super.bindStatusView(holder, position, mine, data)
        val filledCircleMessageStatus = holder.viewBinding.cellView.mBinding.imMessageStatusImg
        ViewUtils.hide(filledCircleMessageStatus)
    }

    /**
     * Selection mode shows the cover and the check box view and lays out the row through
     * applySelectionLayout. It then reads the box state back from SelectionState, so a recycled
     * row shows the stored selection, not its previous one.
     */
    override fun onBindMultipleSelect(holder: ReceivedMessageViewHolder, data: MessageVo) {
        super.onBindMultipleSelect(holder, data)
        ViewUtils.show(holder.viewBinding.multiCheckCover)
        ViewUtils.show(holder.viewBinding.checkBoxView)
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
    internal class FileMessageCheckClickListener(
        private val minClickDelayTime: Long, private val mHolder: ReceivedMessageViewHolder
    ) : View.OnClickListener {
        /**
         * Elapsed-realtime of the last click, counting dropped clicks too; at 0 the first click
         * passes as soon as elapsed realtime exceeds the delay.
         */
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            // A delay of 0 turns debouncing off, and every click reaches the cover.
            if (minClickDelayTime == 0L) mHolder.viewBinding.multiCheckCover.performClick()
            else {
                val currentTime = SystemClock.elapsedRealtime()
                // Example with 400 ms: taps at 1000 and 1300 ms give a gap of 300, which is not
                // greater than 400, so the second tap is dropped.
                if (currentTime - lastClickTime > minClickDelayTime) {
                    mHolder.viewBinding.multiCheckCover.performClick()
                }
                // This is updated on dropped clicks as well, so taps that keep coming less than
                // 400 ms apart are all dropped until a pause longer than the delay.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    // Toggles the message's selection; a new selection is refused once the selection is full
    internal class FileMessageCheckSelectListener(
        private val minClickDelayTime: Long,
        private val mHolder: ReceivedMessageViewHolder,
        private val data: MessageVo?
    ) : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {

            if (minClickDelayTime == 0L) {
                // A selected box becomes unselected. An unselected box becomes selected only while
                // SelectionState.isSelectionFull() is false, and stays unselected once the
                // selection is full.
                mHolder.viewBinding.multiCheckBox.isSelected =
                    if (mHolder.viewBinding.multiCheckBox.isSelected || !SelectionState.isSelectionFull() || mHolder.viewBinding.multiCheckBox.isSelected) {
                        !mHolder.viewBinding.multiCheckBox.isSelected
                    } else {
                        false
                    }
                // The store follows the box's new state. A refused selection leaves the box
                // unselected, so removeMessage runs for a message that was never added; data may
                // also be null here.
                if (mHolder.viewBinding.multiCheckBox.isSelected) SelectionState.addMessage(
                    data
                )
                else SelectionState.removeMessage(data)
            } else {
                val currentTime = SystemClock.elapsedRealtime()
                // This is the same toggle as the undebounced branch, but it runs only when more
                // than minClickDelayTime ms have passed since the previous click.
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
                // This is also set for dropped clicks, so rapid repeated taps keep extending the
                // quiet window.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

}
