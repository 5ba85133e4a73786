/*
 * Binds the at-text message cell held in a TipViewHolder. For each bind, onPreBind applies theme
 * colors, onBind fills the cell view and runs a highlight flash on its divider, and onPostBind
 * wires the multi-select check box and its cover. onBindNormal hides those selection widgets and
 * onBindMultipleSelect shows them, reading the check state from the shared SelectionState.
 * Highlight animators are tracked per holder, so starting a new flash first cancels the one from
 * the previous bind.
 */
package app.chat.cell

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.WeakHashMap
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.BaseQuickAdapter
import app.chat.MessageVo
import app.chat.binding.AtTextMessageSimpleBinding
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
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver.SelectionState
import im.viewholder.BaseMessageViewHolder

class AtTextMessageDelegate(
    imContext: IMSdk.ImContext,
    private val chatView: ChatView.ChatViewCallback?,
    onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>
) : BaseMessageViewHolder<TipViewHolder>(imContext, onClickBlock) {
    /**
     * Fixed at IMAtTextSend and not reassigned in this class; imageLoader returns it.
     */
    private var messageType: MessageType = MessageType.IMAtTextSend

    // The running highlight animator of each holder, so a rebind can stop the previous one.
    private val flashAnimators = WeakHashMap<TipViewHolder, ValueAnimator>()

    // Shows the highlight and fades it out after a delay; the message's flag is cleared at the end.
    private fun flashHighlight(holder: TipViewHolder, message: MessageVo) {
        // The flag is read before the cancel below because of a rebind of the same message
        // mid-flash. With Android's ValueAnimator, cancel also delivers onAnimationEnd, which
        // clears isSelected. Since flagged is already true, the flash still restarts at full
        // alpha.
        val flagged = message.isSelected
        flashAnimators.remove(holder)?.cancel()
        if (flagged) {
            holder.viewBinding.cellView.mBinding.dividerView.setBackgroundResource(DrawableIds.messageHighlight)
            val background1 = holder.viewBinding.cellView.mBinding.dividerView.getBackground()
            // Full opacity, so the highlight shows for the whole start delay.
            background1?.alpha = 255


            // Timeline: opaque for the 1000 ms start delay, then a fade from 255 to 0 over the
            // next 1000 ms, about 2 seconds in all.
            val animation: ValueAnimator = ValueAnimator.ofInt(255, 0)
            // Stored before start, so a later flash on this holder can cancel it.
            flashAnimators[holder] = animation

            animation?.addUpdateListener {
                updateHighlightAlpha(holder, it)
            }
            animation?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    // Clearing the flag makes later rebinds of this message take the idle branch,
                    // so it flashes only once.
                    message.isSelected = false
                }

                override fun onAnimationRepeat(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {

                }
            })
            animation.setStartDelay(1000)
            animation?.setDuration(1000)?.start()

        } else {
            // With no flag, the divider gets the idle color at alpha 1 of 255, which is nearly
            // transparent.
            holder.viewBinding.cellView.mBinding.dividerView.setBackgroundColor(getColor(ColorRes.messageHighlightIdle))
            val background = holder.viewBinding.cellView.mBinding.dividerView.getBackground()
            background?.alpha = 1
        }
    }

    /**
     * Called on each animation frame; it copies the animator's current Int into the divider
     * background's alpha. With ofInt(255, 0), an interpolated fraction of 0.5 gives 127. The
     * background is looked up on every frame, so the alpha goes to whatever drawable the divider
     * holds at that moment.
     */
    private fun updateHighlightAlpha(holder: TipViewHolder, animation: ValueAnimator) {
        val alpha: Int = animation.animatedValue as Int
        val background = holder.viewBinding.cellView.mBinding.dividerView.getBackground()
        background?.alpha = alpha
    }

    /**
     * Normal mode hides both selection widgets, then calls endHaveCheckBoxTransitionX on the
     * avatar, name and receive container. It is the counterpart of applySelectionLayout in
     * onBindMultipleSelect.
     */
    override fun onBindNormal(holder: TipViewHolder, message: MessageVo) {
        super.onBindNormal(holder, message)
        val button = holder.viewBinding.multiCheckBox
        ViewUtils.hide(button)
        val selectTransBox = holder.viewBinding.multiCheckCover
        ViewUtils.hide(selectTransBox)

        val image = holder.viewBinding.messageUserAvatarImg
        val text = holder.viewBinding.messageUserNameTv
        val relativeLayout = holder.viewBinding.imMessageReceiveContainerViewBox
        endHaveCheckBoxTransitionX(avatarView = image, nameView = text, messageReceiveContainerViewBox = relativeLayout)
    }

    /**
     * Routes taps on the two child ids to the click handler; the adapter keeps one listener per
     * id, so each reset replaces them. Nothing is wired unless the adapter is a MessageAdapter.
     */
    override fun resetHolder(holder: TipViewHolder) {
        (holder.bindingAdapter as? MessageAdapter)
            ?.let { adapter ->
                adapter.addOnDebouncedChildClick(
                    ResourceIds.atTextUpdate,
                    block = clickHandler
                )
            }
        (holder.bindingAdapter as? MessageAdapter)
            ?.let { adapter ->
                adapter.addOnDebouncedChildClick(
                    ResourceIds.atTextStatusUpdate,
                    block = clickHandler
                )
            }
    }

    /**
     * New listeners are set on every bind, so each starts with lastClickTime 0 and the first click
     * after a bind passes the debounce window.
     */
    override fun onPostBind(holder: TipViewHolder, position: Int, message: MessageVo?) {
        super.onPostBind(holder, position, message)
        // A value of 0 would take the undebounced branches in both listeners; at 400 the else
        // branches run.
        val debounceMillis: Long = 400

        // The check box forwards its (debounced) click to the cover view.
        val checkBox = holder.viewBinding.multiCheckBox
        checkBox.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (debounceMillis == 0L) {
                    holder.viewBinding.multiCheckCover.performClick()
                } else {
                    // lastClickTime also moves on dropped clicks, so a burst is ignored until a
                    // gap of more than 400 ms. Clicks at 1000, 1300 and 1600 ms fire only the
                    // first.
                    if (SystemClock.elapsedRealtime() - lastClickTime > debounceMillis) {
                        holder.viewBinding.multiCheckCover.performClick()
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })

        // Toggles the selection; a message can only be added while the selection is not full.
        val coverView = holder.viewBinding.multiCheckCover
        coverView.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (debounceMillis == 0L) {
                    val button = holder.viewBinding.multiCheckBox
                    // The toggle works out as follows. A selected box becomes unselected. An
                    // unselected box becomes selected only if SelectionState is not full. When the
                    // selection is full, the box stays unselected and removeMessage runs.
                    button.isSelected = !(button.isSelected || SelectionState.isSelectionFull() || button.isSelected)
                    if (holder.viewBinding.multiCheckBox.isSelected) {
                        // A click needs the message passed to this bind to be non-null.
                        SelectionState.addMessage(message!!)
                    } else {
                        SelectionState.removeMessage(message!!)
                    }
                } else {
                    // Same toggle as the branch above, behind the same drop-and-restart window as
                    // the check box. Each listener keeps its own lastClickTime.
                    if (SystemClock.elapsedRealtime() - lastClickTime > debounceMillis) {
                        val button = holder.viewBinding.multiCheckBox
                        button.isSelected = !(button.isSelected || SelectionState.isSelectionFull() || button.isSelected)
                        if (holder.viewBinding.multiCheckBox.isSelected) {
                            SelectionState.addMessage(message!!)
                        } else {
                            SelectionState.removeMessage(message!!)
                        }
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })
    }

    /**
     * The quote bubble and footer title are themed only when the message quotes another one that
     * has an imMessageVo. Otherwise this method leaves them untouched.
     */
    override fun onPreBind(holder: TipViewHolder, message: MessageVo?) {
        val quoteMessage = message?.quoteMessage
        val imMessageVo = quoteMessage?.imMessageVo
        if(imMessageVo !=null){
            val senderBg: Int = ThemeManager.getInstance().theme.quoteBubbleColor
            val senderStroke: Int = ThemeManager.getInstance().theme.quoteBubbleStrokeColor
            val bg = DrawableFactory.instance.buildLayeredCorners(senderBg, senderStroke)
            holder.viewBinding.cellView.mBinding.leftLayout.setBackground(bg)

            val quoteColor: Int = ThemeManager.getInstance().theme.quoteTextColor
            holder.viewBinding.cellView.mBinding.footerTitle.setTextColor(quoteColor)
        }

        // trans is reused for four colors in turn. The link color comes from a color resource; the
        // text, cell background and time colors come from the current theme.
        var trans: Int = getColor(ColorRes.messageLink)
        holder.viewBinding.cellView.mBinding.timeText.setLinkTextColor(trans)

        trans = ThemeManager.getInstance().theme.messageTextColor
        holder.viewBinding.cellView.mBinding.timeText.setTextColor(trans)


        trans = ThemeManager.getInstance().theme.messageBackgroundColor
        holder.viewBinding.easyLayout.setBackgroundColor(trans)

        trans = ThemeManager.getInstance().theme.messageTimeColor
        holder.viewBinding.cellView.mBinding.dateText.setTextColor(trans)
    }

    /**
     * A null message returns after the base bind, before the cell is filled or a flash starts.
     * Otherwise the cell is filled from the message and the base class's style, config and
     * settings. Then flashHighlight either starts the fade or sets the divider to its idle color.
     */
    override fun onBind(holder: TipViewHolder, position: Int, message: MessageVo?) {
        super.onBind(holder, position, message)
        if(message ==null){
            return
        }
        val cellView = holder.viewBinding.cellView
        cellView.binding(message,style,chatConfig,imContext,chatSettings,chatView)
        flashHighlight(holder,message)
    }

    /**
     * Partial rebind: the payloads go straight to the cell view's own onBind, and this override
     * does not run flashHighlight.
     */
    override fun onBind(
        holder: TipViewHolder,
        position: Int,
        message: MessageVo?,
        payloads: List<Any>
    ) {
        super.onBind(holder, position, message, payloads)
        holder.viewBinding.cellView.onBind(position, message,payloads)
    }

    /**
     * Inflated without attaching to parent, since RecyclerView adds the item view itself.
     */
    override fun createHolder(context: Context, parent: ViewGroup, position: Int): TipViewHolder {
        val binding = AtTextMessageSimpleBinding.inflate(LayoutInflater.from(context), parent, false)
        return TipViewHolder(binding)
    }

    /**
     * Makes the status icon visible, then has it show the status, passing position and isLast
     * through.
     */
    override fun bindStatusView(holder: TipViewHolder, position: Int, isLast: Boolean, t: MessageVo) {
        super.bindStatusView(holder, position, isLast, t)
        val statusView = holder.viewBinding.cellView.mBinding.imMessageStatusImg
        ViewUtils.show(statusView)
        statusView.showMessageStatus(position,isLast)

    }

    /**
     * Multi-select mode shows the cover that takes the taps and lays out the row for selection. It
     * then sets the box from SelectionState, so a recycled holder shows the shared state instead
     * of its previous one.
     */
    override fun onBindMultipleSelect(holder: TipViewHolder, message: MessageVo) {
        super.onBindMultipleSelect(holder, message)
        val selectTransBox = holder.viewBinding.multiCheckCover
        ViewUtils.show(selectTransBox)

        val button = holder.viewBinding.multiCheckBox
        val image = holder.viewBinding.messageUserAvatarImg
        val text = holder.viewBinding.messageUserNameTv
        val relativeLayout = holder.viewBinding.imMessageReceiveContainerViewBox
        applySelectionLayout(message, button, image, text, relativeLayout)
        holder.viewBinding.multiCheckBox.isSelected = SelectionState.containsMessage(message)
    }

    override val imageLoader: MessageType get() {
        return messageType
    }


}
