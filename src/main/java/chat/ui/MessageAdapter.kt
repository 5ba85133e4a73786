package chat.ui

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.chat.MessageVo
import app.chat.res.IMSdk.ImContext
import app.group2.UserInfo
import base.BaseListAdapter
import chat.longpress.MessageTypeMapper
import diff.MessageDiffCallback
import extra.MessageExtraBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import im.message.IMGroupMemberManager
import im.message.IMUserManager
import multitype.listener.MessageViewHolder
import util.ImMessageComparator
import im.viewholder.BaseMessageViewHolder

/**
 * RecyclerView adapter for chat messages.
 *
 * Extends [BaseListAdapter] with [MessageDiffCallback] for diff calculation.
 *
 * Features:
 * - Type-discriminated view holder registration ([registerTypes])
 * - Visibility pair computation for each bound message
 * - User information refresh coordination
 *
 * @property messages Mirror of the last submitted message list
 * @property imContext The IM SDK context providing display options and the delegate used for member refreshes
 */
class MessageAdapter(data: MutableList<MessageVo>, val imContext: ImContext) : BaseListAdapter<MessageVo>(
  MessageDiffCallback(), data) {

  // ── State ────────────────────────────────────────────────────────────────

  val messages = mutableListOf<MessageVo>()
  private val types = mutableListOf<Any>()

  // ── Type Resolution ──────────────────────────────────────────────────────

  /**
   * Resolves the view type for a message at the given position.
   *
   * Uses [MessageTypeMapper] to determine the message type ordinal,
   * then validates against registered types. Falls back to:
   * - [MessageType.IMUnknownCenter] when the item is missing or from the system sender
   * - [MessageType.IMUnknownSend] when `isGroup` is set
   * - [MessageType.IMUnknownReceived] otherwise
   */
  private fun resolveViewType(
    typeList: Set<Int>,
    position: Int,
    list: MutableList<MessageVo>
  ): Int {
    // An out-of-range position maps to the centered unknown type instead of throwing.
    val item = list.getOrNull(position) ?: return MessageType.IMUnknownCenter.ordinal
    val type = MessageTypeMapper.INSTANCE.resolveType(item).ordinal

    // Only ordinals registered by registerTypes are returned directly; any other resolved type
    // falls back to an unknown layout.
    if (typeList.contains(type)) return type

    return when {
      // The system-sender check runs before isGroup, so a system message in a group still falls
      // back to the centered layout.
      item.isSystemSender -> MessageType.IMUnknownCenter.ordinal
      item.isGroup -> MessageType.IMUnknownSend.ordinal
      else -> MessageType.IMUnknownReceived.ordinal
    }
  }

  // ── Type Registration ────────────────────────────────────────────────────

  /**
   * Registers all configured view holder types and installs the type resolver.
   * Returns `this` for method chaining.
   */
  fun registerTypes(): MessageAdapter {
    val ids = mutableSetOf<Int>()

    // Entries that are not BaseMessageViewHolder are skipped without error and get no view type.
    types.forEach {
      if (it is BaseMessageViewHolder<*>) {
        // The imageLoader ordinal is both the view type and the key checked in resolveViewType, so
        // two holders with the same ordinal share one view type.
        ids.add(it.imageLoader.ordinal)
        addItemType(it.imageLoader.ordinal, it as MessageViewHolder)
      }
    }

    // The resolver captures this ids set, so types added with addType after this call are never
    // resolved.
    onItemViewType { position, data ->
      resolveViewType(ids, position, data)
    }


    return this
  }

  // ── Message Lookup ───────────────────────────────────────────────────────

  /**
   * Finds a message by its [mid] and returns both the message and its position.
   *
   * @param mid The message ID to search for
   * @return Pair of (node, position) or null if not found
   */
  fun findMessageIndex(mid: String): Pair<MessageVo, Int>? {
    items.forEachIndexed { index, node ->
      if (node.mid == mid) return Pair(node, index)
    }
    return null
  }

  // ── Binding ──────────────────────────────────────────────────────────────

  /**
   * Stores the computed visibility pair in the item's extra data before binding,
   * unless the extra data already carries a visibility state.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: MessageVo?) {
    // A stored visibility state is kept as is, so the pair is computed once per message object; a
    // new object from a later submitList is computed again.
    if (item?.contentMeta?.getVisibilityState() != null) {
      super.onBindViewHolder(holder, position, item)
    } else {
      // Reads the previous row from the adapter's current items, not from the messages mirror;
      // position 0 passes null so the first message never compares against a predecessor.
      val visibilityPair = computeVisibilities(item, position.takeIf { it > 0 }?.let { items[it - 1] }, position)
      val ext = item?.contentMeta
      if (ext != null) {
        ext.setFirstVisibility(visibilityPair.first)
        ext.setSecondVisibility(visibilityPair.second)
      } else {
        item?.contentMeta = MessageExtraBase()
        item?.contentMeta?.setFirstVisibility(visibilityPair.first)
        item?.contentMeta?.setSecondVisibility(visibilityPair.second)
      }
      super.onBindViewHolder(holder, position, item)
    }
  }

  /**
   * Computes the visibility pair stored in a message's extra data.
   *
   * @param item The current message
   * @param prev The previous message (null for first)
   * @param position The current position
   * @return Pair of (firstVisibility, secondVisibility)
   */
  private fun computeVisibilities(item: MessageVo?, prev: MessageVo?, position: Int): Pair<Int, Int> {
    if (item == null) return Pair(View.GONE, View.GONE)

    var visibility1 = View.GONE
    var visibility2 = View.GONE

    try {
      when {
        position > 0 -> {
          // A missing previous item at a positive position hides both views instead of falling
          // through to the first-row rules.
          val prevItem = prev ?: return Pair(View.GONE, View.GONE)
          val show = ImMessageComparator.isSameDisplayTime(prevItem.displayTime, item.displayTime)
          // Same sender within the same display-time window collapses the header: the first view
          // keeps its space as INVISIBLE or drops to GONE, and the second view is always GONE.
          if (prevItem.senderUid == item.senderUid && show) {
            visibility1 = if (item.isGroup) {
              if (!imContext.displayOptions().isShowLeftAvatar) View.GONE else View.INVISIBLE
            } else {
              if (!item.isMediaValid && !imContext.displayOptions().isShowLeftAvatarBySingleChat) View.GONE else View.INVISIBLE
            }
            visibility2 = View.GONE
          } else {
            visibility2 = if (!item.isMediaValid) View.GONE else View.VISIBLE
            // A group item whose option is off also hides the second view
            if (item.isGroup) {
              // For groups the option decides both views: off forces the second view to GONE and
              // leaves the first GONE, on shows the first view.
              if (!imContext.displayOptions().isShowLeftAvatar) visibility2 = View.GONE else visibility1 = View.VISIBLE
            } else if (item.isMediaValid || imContext.displayOptions().isShowLeftAvatarBySingleChat) {
              visibility1 = View.VISIBLE
            }
          }
        }

        // Matches the branch above for a new sender, so the first row always gets full header
        // treatment.
        position == 0 -> {
          visibility2 = if (!item.isMediaValid) View.GONE else View.VISIBLE
          // A group item whose option is off also hides the second view
          if (item.isGroup) {
            if (!imContext.displayOptions().isShowLeftAvatar) visibility2 = View.GONE else visibility1 = View.VISIBLE
          } else if (item.isMediaValid || imContext.displayOptions().isShowLeftAvatarBySingleChat) {
            visibility1 = View.VISIBLE
          }
        }

        else -> visibility2 = View.GONE
      }
    } catch (exception: Exception) {
      // Any failure in the option lookups is only printed, and whatever values were assigned
      // before the throw are returned.
      exception.printStackTrace()
    }

    return Pair(visibility1, visibility2)
  }

  // ── Type Management ──────────────────────────────────────────────────────

  /**
   * Adds a view holder type to the registration list.
   * Must be called before [registerTypes] to have effect.
   *
   * @param other The view holder type to add
   * @return `this` for method chaining
   */
  fun addType(other: Any): MessageAdapter {
    types.add(other)
    return this
  }

  // ── List Submission ──────────────────────────────────────────────────────

  /**
   * Submits a new message list, mirrors it into [messages] and triggers a member info refresh.
   *
   * @param list The new message list, or null to clear
   * @param commitCallback Optional callback after DiffUtil commits
   */
  override fun submitList(list: List<MessageVo>?, commitCallback: Runnable?) {
    super.submitList(list, commitCallback)
    // The mirror is rebuilt right after handing the list to the base class, so messages may
    // already hold the new list before the diff commits.
    messages.clear()
    list?.let { messages.addAll(list) }
    refreshMemberInfos(list)
  }

  // ── Member Refresh ───────────────────────────────────────────────────────

  /**
   * Launches a coroutine to refresh user and group member information
   * for entries that are missing a name or remark.
   *
   * @param list The message list to scan for missing user info
   */
  private fun refreshMemberInfos(list: List<MessageVo>?) {
    // Without a LifecycleOwner context no refresh is launched; with one, the job is cancelled when
    // that lifecycle ends.
    val host = context
    if (host is LifecycleOwner) {
      host.lifecycleScope.launch(Dispatchers.IO) {
        val refreshUserList = mutableListOf<String>()
        val refreshGroupList = mutableListOf<Pair<String, String>>()
        list?.forEach { node ->
          node.userInfoMap.forEach(fun(entry) {
            val userInfo: UserInfo? = entry.value
            // An entry missing either the name or the remark is queued, and blank keys are
            // skipped.
            if (TextUtils.isEmpty(userInfo?.name) || TextUtils.isEmpty(userInfo?.remark)) {
              if (!TextUtils.isEmpty(entry.key)) {
                // isMediaValid routes the key to the group refresh together with the chat id,
                // otherwise to the plain user refresh; duplicates across messages are not removed.
                if (node.isMediaValid) refreshGroupList.add(Pair(node.targetChatId, entry.key)) else refreshUserList.add(entry.key)
              }
            }
          })
        }

        // Each manager is called only when its list is non-empty, and the call runs on the IO
        // dispatcher.
        if (refreshGroupList.isNotEmpty()) IMGroupMemberManager.getInstance().refreshGroupMemberInfos(refreshGroupList, imContext, imContext.delegate())
        if (refreshUserList.isNotEmpty()) IMUserManager.refreshUserinfoList(refreshUserList, imContext, imContext.delegate())
      }
    }
  }

}
