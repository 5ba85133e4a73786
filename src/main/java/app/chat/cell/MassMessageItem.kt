/*
 * Binds a chat row for a mass message: its text (or a fixed label for non-text content), the
 * recipient count, and the names of up to ten target chats joined with semicolons. When the stored
 * names don't match the first ten chat ids, a dots animation fills the name view until a later
 * bind or a "ResetUserInfo" payload leads to getChatNames. getChatNames fetches the names on an IO
 * coroutine and writes them back on the main thread. One animator and one dotsHolder are shared by
 * every holder this item binds, and boundMessages lets a late result check that its holder still
 * shows the same message.
 */
package app.chat.cell

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.MessageVo
import im.viewholder.BaseMessageViewHolder
import app.chat.binding.ChatSendingItemBinding
import com.chad.library.adapter4.BaseQuickAdapter
import app.chat.res.Dimens
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.chat.res.StringIds
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import helper.DotLoadingAnimator
import common.hide
import common.show
import chat.ui.MessageAdapter
import chat.ui.MessageType
import com.blankj.utilcode.util.StringUtils
import com.im.sdk.logic.content.IMTextMessageContent
import im.message.ConversationApiManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.WeakHashMap

class MassMessageItem(
	imContext: IMSdk.ImContext,
	onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>
) : BaseMessageViewHolder<GenericBindingHolder>(imContext, onClickBlock) {

	override val imageLoader: MessageType = MessageType.IMMass

	/**
	 * Shared by all holders, so the dots run for one row at a time; startLoadingDots creates it on
	 * first use and reuses it after that.
	 */
	private var dotsAnimator: ValueAnimator? = null

	/** Holder that the dots listener currently writes to. */
	private var dotsHolder: GenericBindingHolder? = null

	/** Message each holder was last bound to. */
	private val boundMessages = WeakHashMap<GenericBindingHolder, MessageVo?>()

	/**
	 * Adds the debounced click handler to the chat names child view; if the holder's adapter is
	 * not a MessageAdapter, no handler is added.
	 */
	override fun resetHolder(holder: GenericBindingHolder) {
		(holder.bindingAdapter as? MessageAdapter)?.addOnDebouncedChildClick(ResourceIds.chatNames, block = clickHandler)
	}

	/**
	 * Reapplies theme colors and drawables on every bind and reads the current theme each time, so
	 * a recycled row picks up a theme change.
	 */
	override fun onPreBind(holder: GenericBindingHolder, message: MessageVo?) {
		super.onPreBind(holder, message)
		val dividerColor = ThemeManager.getInstance().theme.dividerColor
		holder.viewBinding.messageRow.background = DrawableFactory.instance.buildStrokedRect(
			dividerColor,
			dividerColor,
			Dimens.strokeWidth
		)
		holder.viewBinding.actionText.setTextColor(ThemeManager.getInstance().theme.actionColor)
		holder.viewBinding.timeText.setTextColor(ThemeManager.getInstance().theme.bodyTimeColor)
		holder.viewBinding.bubbleView.setBackgroundColor(ThemeManager.getInstance().theme.bubbleFillColor)
		holder.viewBinding.bodyText.setTextColor(ThemeManager.getInstance().theme.bodyTextColor)
		holder.viewBinding.nameText.setTextColor(ThemeManager.getInstance().theme.planColor)
		holder.viewBinding.statusText.background = DrawableFactory.instance.buildStrokedRectWithColor(
			ThemeManager.getInstance().theme.bubbleStrokeColor,
			Dimens.strokeWidth
		)
		holder.viewBinding.statusText.setTextColor(ThemeManager.getInstance().theme.timeColor)
	}

	override fun onBind(holder: GenericBindingHolder, position: Int, message: MessageVo?) {
		super.onBind(holder, position, message)
		// Recorded before any async work, so getChatNames can compare by identity when its result
		// arrives.
		boundMessages[holder] = message
		val massContent = message?.massContent
		val content = massContent?.msgContent
		if (content is IMTextMessageContent) {
			holder.viewBinding.actionText.text = content.text
		} else {
			holder.viewBinding.actionText.text = StringUtils.getString(StringIds.nonTextContent)
		}
		val chatIds = massContent?.chatIds ?: ArrayList()
		// Counts every recipient, not only the ten whose names are shown: 25 chat ids give a count
		// of 25 and at most 10 names.
		holder.viewBinding.bodyText.text = StringUtils.getString(StringIds.recipientCount, chatIds.size.toString())

		val newCHatIds = massContent?.aChatIds ?: ArrayList()
		// Names are only resolved for the first ten chats
		val current = massContent?.chatIds?.take(10)?.size
		val currentChatNames = massContent?.chatNames?.size
		// With 15 chat ids and 10 stored names, the sizes match and the names are shown; with 7
		// names they differ and the dots run. A null massContent makes both sides null, so the
		// else branch writes an empty string.
		if (current != currentChatNames) {
			startLoadingDots(holder)
		} else {
			val chatNames = massContent?.chatNames
			var mergedChatNames = ""
			// Puts ";" between names and none after the last, so ["A","B"] becomes "A;B".
			chatNames?.forEachIndexed { index, chatName ->
				mergedChatNames = if (index != chatNames.lastIndex) {
					mergedChatNames + chatName + ";"
				} else {
					mergedChatNames + chatName
				}
			}
			// When the shared animator is driving this holder, the holder stops being the dots
			// target and the text goes through runAfter instead of being set directly.
			if (dotsHolder === holder) {
				dotsHolder = null
				dotsAnimator.runAfter { holder.viewBinding.nameText.text = mergedChatNames }
			} else {
				holder.viewBinding.nameText.text = mergedChatNames
			}
		}
		refreshChatNames(newCHatIds)
	}

	override fun onBind(holder: GenericBindingHolder, position: Int, message: MessageVo?, payloads: List<Any>) {
		super.onBind(holder, position, message, payloads)
		// Every payload is read in order, and only a Bundle is applied.
		if (payloads.isEmpty() || message == null) return
		boundMessages[holder] = message
		for (bundle in payloads) {
		if (bundle !is Bundle) continue
		for (key in bundle.keySet()) {
			when (key) {
				"ResetUserInfo" -> {
					val keys = message.userInfoMap.keys
					// These returns leave the whole method, so keys after "ResetUserInfo" are not
					// processed, nor are later payloads.
					if (keys.isEmpty()) return
					// Only the first ten ids are checked, the same ones whose names the row shows;
					// an update for other users leaves the row alone.
					val chatIds = message.massContent?.chatIds?.take(10)?.toMutableList()

					if (chatIds.isNullOrEmpty()) return
					if (chatIds.intersect(keys).toMutableList().isEmpty()) return
					val context = holder.itemView.context
					getChatNames(message, context, holder)
				}
			}
		}
		}
	}

	override fun createHolder(context: Context, parent: ViewGroup, viewType: Int): GenericBindingHolder {
		val binding = ChatSendingItemBinding.inflateAttached(LayoutInflater.from(context), parent, false)
		return GenericBindingHolder(binding)
	}

	override fun bindStatusView(holder: GenericBindingHolder, position: Int, isCurrentUser: Boolean, message: MessageVo) {
		super.bindStatusView(holder, position, isCurrentUser, message)
		if (message.isGroup()) {
			holder.viewBinding.messageStatusImg.show()
			holder.viewBinding.messageStatusImg.showMessageStatus(position, isCurrentUser, true)
		} else {
			holder.viewBinding.messageStatusImg.hide()
		}
	}

	private fun refreshChatNames(userIds: List<String>) {
		chatSettings?.refreshChatIds(userIds)
	}

	/**
	 * Nothing is launched when the context is not a LifecycleOwner or there are no ids. A result
	 * whose size differs from the id count is dropped, and the stored names stay as they were.
	 */
	private fun getChatNames(message: MessageVo?, context: Context, holder: GenericBindingHolder) {
		val finalChatIds = message?.massContent?.chatIds?.take(10)?.toMutableList()
		if (finalChatIds.isNullOrEmpty()) return
		(context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
			val block = ConversationApiManager.getConversationName(finalChatIds, imContext)
			if (block.size != finalChatIds.size) return@launch
			var chatNames = ""
			block.forEachIndexed { index, chatName ->
				chatNames = if (index != block.lastIndex) {
					chatNames + chatName + ";"
				} else {
					chatNames + chatName
				}
			}
			withContext(Dispatchers.Main) {
				// The holder now shows another message: the names are still saved on the message
				// so its next bind can show them, but this row's view is left untouched.
				if (boundMessages[holder] !== message) {
					message?.massContent?.chatNames = block
					return@withContext
				}
				dotsAnimator.runAfter {
					message?.massContent?.chatNames = block
					holder.viewBinding.nameText.text = chatNames
				}
			}
		}
	}

	private fun startLoadingDots(holder: GenericBindingHolder) {
		val baseText = StringUtils.getString(StringIds.chatNamesLoading)
		if (dotsAnimator == null) {
			dotsAnimator = ValueAnimator.ofInt(0, 4)
		}
		// Each call passes a new listener that captures this holder, and dotsHolder is updated to
		// match.
		dotsHolder = holder
		DotLoadingAnimator.start(dotsAnimator, object : DotLoadingAnimator.OnProgressListener {
			override fun onProgress(step: Int) {
				// Steps 0 to 2 give zero, one and two dots; any higher step, such as 3 or 4 from
				// the 0..4 range, shows three.
				holder.viewBinding.nameText.text = when (step) {
					0 -> baseText
					1 -> baseText + " ."
					2 -> baseText + " .."
					else -> baseText + " ..."
				}
			}
		})
	}

	/**
	 * Passes the block to DotLoadingAnimator.stop together with the animator, which is null if no
	 * dots were ever started.
	 */
	private fun ValueAnimator?.runAfter(execution: () -> Unit) {
		return DotLoadingAnimator.stop(this, execution)
	}
}
