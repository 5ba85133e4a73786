/*
 * Binds a video message bubble and lets the user pick it during multi-select. Content and payload
 * updates are passed to cellView; this item only shows or hides the check box and cover and lays
 * out the avatar, name and container for the current mode. In multi-select, a tap on the check box
 * is forwarded to the cover. The cover's listener flips the check box and adds or removes the
 * message in the shared SelectionState, and both listeners ignore taps within 400 ms of the
 * previous tap.
 */
package app.chat.cell

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.MessageVo
import im.viewholder.BaseMessageViewHolder
import app.chat.binding.VideoMessageBubbleBinding
import com.chad.library.adapter4.BaseQuickAdapter
import app.chat.res.IMSdk
import common.hide
import common.show
import chat.ui.MessageType
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver

class VideoMessageItem(
	imContext: IMSdk.ImContext,
	onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>
) : BaseMessageViewHolder<CardV2SentLiteHolder>(imContext, onClickBlock) {

	override val imageLoader: MessageType = MessageType.IMVideoSend

	/**
	 * Normal mode hides both selection views and resets the avatar, name and container positions.
	 */
	override fun onBindNormal(holder: CardV2SentLiteHolder, message: MessageVo) {
		super.onBindNormal(holder, message)
		holder.viewBinding.multiCheckBox.hide()
		holder.viewBinding.multiCheckCover.hide()
		endHaveCheckBoxTransitionX(
			avatarView = holder.viewBinding.messageUserAvatarImg,
			nameView = holder.viewBinding.messageUserNameTv,
			messageReceiveContainerViewBox = holder.viewBinding.imMessageReceiveContainerViewBox
		)
	}

	override fun resetHolder(holder: CardV2SentLiteHolder) {
	}

	/**
	 * New listeners replace the old ones on every bind, so the debounce timer starts over for each
	 * bound message.
	 */
	override fun onPostBind(holder: CardV2SentLiteHolder, position: Int, message: MessageVo?) {
		super.onPostBind(holder, position, message)
		holder.viewBinding.multiCheckBox.onClick(holder)
		holder.viewBinding.multiCheckCover.onSelect(message, holder)
	}

	override fun onBind(holder: CardV2SentLiteHolder, position: Int, message: MessageVo?) {
		super.onBind(holder, position, message)
		if (message == null) return
		holder.viewBinding.cellView.binding(
			message,
			style,
			chatConfig,
			imContext,
			chatSettings
		)
	}

	override fun onBind(holder: CardV2SentLiteHolder, position: Int, message: MessageVo?, payloads: List<Any>) {
		super.onBind(holder, position, message, payloads)
		holder.viewBinding.cellView.onBind(position, message, payloads)
	}

	override fun createHolder(context: Context, parent: ViewGroup, viewType: Int): CardV2SentLiteHolder {
		val vb = VideoMessageBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
		return CardV2SentLiteHolder(vb)
	}

	override fun bindStatusView(holder: CardV2SentLiteHolder, position: Int, isCurrentUser: Boolean, message: MessageVo) {
		super.bindStatusView(holder, position, isCurrentUser, message)
		// The status icon is shown for every message, whether group or not.
		val statusImage = holder.viewBinding.cellView.mBinding.imMessageStatusImg
		statusImage.show()
		statusImage.showMessageStatus(position, isCurrentUser, true)
	}

	override fun onBindMultipleSelect(holder: CardV2SentLiteHolder, message: MessageVo) {
		super.onBindMultipleSelect(holder, message)
		holder.viewBinding.multiCheckCover.show()
		applySelectionLayout(message, holder.viewBinding.multiCheckBox, holder.viewBinding.messageUserAvatarImg, holder.viewBinding.messageUserNameTv, holder.viewBinding.imMessageReceiveContainerViewBox)
		// The check box state comes from SelectionState, so a recycled view shows the right
		// selection.
		holder.viewBinding.multiCheckBox.isSelected = IMChatMessageMultipleSelectObserver.SelectionState.containsMessage(message)
	}

	private fun View.onClick(holder: CardV2SentLiteHolder) {
		setOnClickListener(DebouncedClickListener(400L, holder))
	}

	private fun View.onSelect(message: MessageVo?, holder: CardV2SentLiteHolder) {
		setOnClickListener(SelectToggleClickListener(400L, holder, message))
	}
}

/**
 * Forwards a tap to the cover view, so the check box and the cover share one toggle path.
 */
class DebouncedClickListener(
	private val interval: Long,
	private val holder: CardV2SentLiteHolder
) : View.OnClickListener {

	private var lastClickTime = 0L

	override fun onClick(v: View) {
		if (interval == 0L) {
			holder.viewBinding.multiCheckCover.performClick()
			return
		}
		// lastClickTime is updated even when a tap is ignored, so steady tapping stays suppressed:
		// with 400 ms, taps at 1000, 1300 and 1600 ms fire only the first, and a tap at 2100 ms
		// fires because 500 > 400.
		if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
			holder.viewBinding.multiCheckCover.performClick()
		}
		lastClickTime = SystemClock.elapsedRealtime()
	}
}

class SelectToggleClickListener(
	private val interval: Long,
	private val holder: CardV2SentLiteHolder,
	private val message: MessageVo?
) : View.OnClickListener {

	private var lastClickTime = 0L

	override fun onClick(v: View) {
		if (interval == 0L) {
			toggleSelection()
			return
		}
		if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
			toggleSelection()
		}
		lastClickTime = SystemClock.elapsedRealtime()
	}

	private fun toggleSelection() {
		val checkBox = holder.viewBinding.multiCheckBox
		// A message can only be selected while the selection is not full
		checkBox.isSelected = !checkBox.isSelected && !IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull()
		if (holder.viewBinding.multiCheckBox.isSelected) {
			IMChatMessageMultipleSelectObserver.SelectionState.addMessage(message)
		} else {
			IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(message)
		}
	}
}
