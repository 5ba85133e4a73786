/*
 * Binds chat rows that show a contact card, inflating ContactCardBinding for each holder and
 * handing the card's content and partial refreshes to contactCardView. A row runs in one of two
 * modes. Normal mode hides the selection controls. Multi-select mode shows them and mirrors the
 * shared IMChatMessageMultipleSelectObserver.SelectionState, which onPostBind's click listeners
 * also update, so a recycled row shows the current selection.
 */
package app.chat.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.MessageVo
import app.chat.binding.ContactCardBinding
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.common.ViewUtils
import ext.setOnSingleClickListener
import com.chad.library.adapter4.BaseQuickAdapter
import chat.ui.MessageType
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import im.viewholder.BaseMessageViewHolder

class ContactCardDelegate(
    imContext: IMSdk.ImContext,
    onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>,
) : BaseMessageViewHolder<ContactCardViewHolder>(imContext, onClickBlock) {
    /**
     * Set on every full onBind, including to null when that bind gets no message.
     */
    private var currentMessage: MessageVo? = null
    /**
     * Always returns MessageType.IMContactCardSend, whatever message is bound.
     */
    override val imageLoader: MessageType get() {
        return  MessageType.IMContactCardSend
    }

    /**
     * Hides the action button and select box, then passes the avatar, name and inner layout to
     * endHaveCheckBoxTransitionX. These are the same three views onBindMultipleSelect hands to
     * applySelectionLayout.
     */
    override fun onBindNormal(holder: ContactCardViewHolder, message: MessageVo) {
        super.onBindNormal(holder, message)
        ViewUtils.hide(holder.viewBinding.actionButton)
        ViewUtils.hide(holder.viewBinding.selectBox)
        endHaveCheckBoxTransitionX(
            avatarView = holder.viewBinding.avatarImage,
            nameView = holder.viewBinding.nameText,
            messageReceiveContainerViewBox = holder.viewBinding.innerLayout
        )
    }

    override fun resetHolder(holder: ContactCardViewHolder) {

    }

    override fun onPostBind(holder: ContactCardViewHolder, position: Int, message: MessageVo?) {
        super.onPostBind(holder, position, message)
        // Tapping the action button replays a tap on the select box, so both controls go through
        // the one toggle below.
        holder.viewBinding.actionButton.setOnSingleClickListener {
            holder.viewBinding.selectBox.performClick()
        }
        holder.viewBinding.selectBox.setOnSingleClickListener {
            // Becomes true only if it was false and the selection is not full. Otherwise it
            // becomes false: a selected card is removed, and an unselected card tapped while the
            // selection is full stays unselected and still goes through removeMessage.
            holder.viewBinding.actionButton.isSelected = !holder.viewBinding.actionButton.isSelected && !IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull() && !holder.viewBinding.actionButton.isSelected
            if (holder.viewBinding.actionButton.isSelected){
                IMChatMessageMultipleSelectObserver.SelectionState.addMessage(message)
            }else{
                IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(message)
            }
        }
    }

    override fun onBind(
        holder: ContactCardViewHolder,
        position: Int,
        message: MessageVo?
    ) {
        super.onBind(holder, position, message)
        // Cached before the null check, so a null bind clears it.
        currentMessage = message
        // With no message the card view is not rebound.
        message?:return

        holder.viewBinding.contactCardView.binding(message, style, chatConfig, imContext,chatSettings, null)
    }

    override fun onBind(
        holder: ContactCardViewHolder,
        position: Int,
        message: MessageVo?,
        payloads: List<Any>
    ) {
        super.onBind(holder, position, message, payloads)
        // Forwards position and payloads to the card view for a partial refresh, with no null
        // check on message.
        holder.viewBinding.contactCardView.onBind(position, message, payloads)
    }

    override fun createHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ContactCardViewHolder {
        return ContactCardViewHolder( ContactCardBinding.inflateWithParent(LayoutInflater.from(context),parent,false))
    }

    override fun bindStatusView(
        holder: ContactCardViewHolder,
        status: Int,
        lahThanFive: Boolean ,
        message: MessageVo
    ) {
        super.bindStatusView(holder, status, lahThanFive, message)
        // The status image is made visible before showMessageStatus draws the given status into
        // it.
        ViewUtils.show(holder.viewBinding.contactCardView.mBinding.imMessageStatusImg)
        holder.viewBinding.contactCardView.mBinding.imMessageStatusImg.showMessageStatus(status,lahThanFive, true)
    }

    private var headerView: View? = null
    override fun onItemViewAttached(view: View) {
        super.onItemViewAttached(view)
        // findViewById returns null when the attached view has no view with this id, so headerView
        // may be null.
        headerView = view.findViewById(ResourceIds.headerView)
    }

    /**
     * Shows the select box and shifts the layout through applySelectionLayout. The action button's
     * selected state is then read back from SelectionState, so a reused holder never keeps another
     * message's tick.
     */
    override fun onBindMultipleSelect(holder: ContactCardViewHolder, message: MessageVo) {
        super.onBindMultipleSelect(holder, message)
        ViewUtils.show(holder.viewBinding.selectBox)
        applySelectionLayout(message,
            holder.viewBinding.actionButton,
            holder.viewBinding.avatarImage,
            holder.viewBinding.nameText,
            holder.viewBinding.innerLayout)

        holder.viewBinding.actionButton.isSelected =
            IMChatMessageMultipleSelectObserver.SelectionState.containsMessage(message)
    }
 
}
