package com.im.sdk.view

import adapterconfig.AdapterConfig
import adapterhelper.AdapterWrapper
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.FileLogger
import app.chat.Conversation
import app.chat.LocationInfo
import app.chat.MessageVo
import app.chat.binding.ConversationListBinding
import app.chat.model.ImUiSetting
import app.chat.res.ColorRes
import app.chat.res.IMSdk
import app.chat.res.StringIds
import app.chat3.ChatInfoViewModel
import app.im.dao.MessageDao
import app.im.dao.UserDbManager
import app.media4.AudioPlayer
import chat.longpress.CellLongClickUtils
import chat.longpress.ChatItemBuilder
import chat.ui.LoadingFooterAdapter
import chat.ui.MessageAdapter
import chat2.MessageIdsEvent
import chat2.ReadReceiptEvent
import chat2.UserActionEvent
import com.blankj.utilcode.util.v0_2
import com.im.common.db.event.EventCenter
import com.im.sdk.view.base.IMPageLoadingDialog
import com.im.sdk.view.dialog.IMDialogCommon
import com.im.sdk.view.guide.EasyGuideLayer
import com.im.sdk.view.popup.ChatListMessageMorePopupWindow
import im.ids.MessageStatusHelper
import im.message.BurnMessageLogic
import java.math.BigDecimal
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loadmore.LoadMoreAdapter
import longclick.OnChatListItemLongClickListener
import razerdp.basepopup.BasePopupWindow

class ChatListView : ConstraintLayout, LifecycleEventObserver,
    OnChatListItemLongClickListener {
  val TAG = this.javaClass.simpleName
  internal val imSdk: IMSdk
  var chatId: String = ""
  var aChatId: String = ""
  var messageAdapter: MessageAdapter? = null
  var isCanLoadMoreMessage = false
  var linearLayoutManager: LinearLayoutManager? = null
  private var voiceSeekToTouchDelegate: ChatView.SeekBarListener? = null
  private var onUpdateCardMessageContentDelegate: ChatView.CardContentDelegate? = null
  var delegate: ChatView.ViewCallback? = null
  private var mediaPreviewDelegate: ChatView.MediaPreviewDelegate? = null
  // 长按菜单的显示
  private var isShowLongClickMenu = false
  private var popupMenuView: ChatListMessageMorePopupWindow? = null
  var imUiSetting: ImUiSetting
  var mConversation: Conversation? = null
  var mController: EasyGuideLayer.Controller? = null
  private val mIMVoiceManager: AudioPlayer // 音频管理器
  private val singleScope: CoroutineScope
  var mBinding: ConversationListBinding
  private var loadingDialog: IMPageLoadingDialog? = null
  private var tempStopVoiceMid: String = ""
  var playMid: String = ""
  var scrollQuoteIndex: Int = 0
  private var mChatInfoViewModel: ChatInfoViewModel? = null
  private var guideMid: String = ""
  private var messageEvent: EventCenter<ReadReceiptEvent>? = null
  private var burnMessageEvent: EventCenter<MessageIdsEvent>? = null
  private var iMUserEventCenter: EventCenter<UserActionEvent>? = null
  lateinit var helper: AdapterWrapper

  companion object {
    fun newInstance(context: Context, imSdk: IMSdk): ChatListView {
      return ChatListView(context, imSdk = imSdk)
    }
  }


  private fun setupMessageCellList() {
    // initialize the layout and apply to the chat screen of the message
    linearLayoutManager =  LinearLayoutManager(context)
    mBinding.messageList.layoutManager = linearLayoutManager
    // Item animations are off, so the frequent range rebinds below redraw in place without
    // animating.
    mBinding.messageList.itemAnimator = null
    //initialize the adapter
    val viewClick = initCellViewClick()
    val chatListMsgAdapter = ChatItemBuilder.buildItems(
      imSdk.conversationRepository,
      delegate,
      onUpdateCardMessageContentDelegate, voiceSeekToTouchDelegate, viewClick
    )
    // Both overloads are called. One wires the shared viewClick handler and the other sets up the
    // adapter's remaining listeners.
    initCellViewClickListener(chatListMsgAdapter, viewClick);
    initCellViewClickListener(chatListMsgAdapter)
    messageAdapter = chatListMsgAdapter


    // Loading more
    val loadingFooterAdapter: LoadMoreAdapter<LoadingFooterAdapter.LoadingViewHolder> = LoadingFooterAdapter()

    loadingFooterAdapter.setLoadMoreListener(object : LoadMoreAdapter.LoadMoreListener {
      override fun canLoadMore(): Boolean {
        return isCanLoadMoreMessage
      }

      override fun loadMore() {
        loadBottomHistoryMessages()
      }
    })
    // The footer starts with load-more turned off. canLoadMore still reads isCanLoadMoreMessage
    // when it asks.
    loadingFooterAdapter.setLoadMoreEnabled(false)
    helper = AdapterWrapper.Builder(chatListMsgAdapter).build()
    helper.setHeaderConfig(AdapterConfig.Config(true))
    helper.setFooterConfig(AdapterConfig.Config(true))
    // The list is given the wrapped adapter, which adds a header and footer around the message
    // adapter. Position-based calls on messageAdapter therefore refer to its own indices.
    mBinding.messageList.adapter = helper.adapter
    messageAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        FileLogger.getInstance().d(TAG, "onItemRangeInserted() called with: positionStart = $positionStart, itemCount = $itemCount")
        super.onItemRangeInserted(positionStart, itemCount)
        // Unless the conversation type is excluded, also rebind the item before the changed range
        if (!MessageStatusHelper.MessageReadUtils.isEligible(mConversation?.type)) {
          val itemCount = messageAdapter?.getItems()?.size ?: 0
          if (itemCount >= 2) {
            // Rebinds two items starting one position before the change, so the neighbour of an
            // inserted item redraws as well. At position 0 there is no earlier item, so the range
            // starts at 0. The size check keeps a one-item list from being notified for two rows.
            messageAdapter?.notifyItemRangeChanged(if (positionStart == 0) 0 else positionStart - 1, 2)
          }
        }
      }

      override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        FileLogger.getInstance().d(TAG, "onItemRangeRemoved() called with: positionStart = $positionStart, itemCount = $itemCount")
        // Unless the conversation type is excluded, also rebind the item before the changed range
        if (!MessageStatusHelper.MessageReadUtils.isEligible(mConversation?.type)) {
          val itemCount = messageAdapter?.getItems()?.size ?: 0
          if (itemCount >= 2) {
            // The same two-item rebind as for inserts, so the item before a removed range redraws.
            // Example: removing at 5 rebinds positions 4 and 5.
            messageAdapter?.notifyItemRangeChanged(if (positionStart == 0) 0 else positionStart - 1, 2)
          }
        }
      }
    })
  }


  private fun setupMessageEvent() {
    // Register event listeners
    // Listen for burn-after-reading events
    burnMessageEvent = BurnMessageLogic.observeEvents(
      if (context is LifecycleOwner)
        context as LifecycleOwner
      else null,
      object : MessageIdsEvent.MessageIdsListener {
        override fun onEvent(data: MessageIdsEvent.MessageIdsData?) {
          val mids = data?.mids ?: mutableSetOf()
          // Events arrive for every chat. Only non-empty sets of ids that belong to this chatId
          // are acted on.
          if (mids.isEmpty() || data?.chatId != chatId)
            return
          burnMessages(mids)
        }

      }
    )
    messageEvent = MessageDao.getInstanceLazy()
      .subscribe(
        if (context is LifecycleOwner)
          context as LifecycleOwner
        else null,
        object : ReadReceiptEvent.ReadReceiptListener {
          override fun onEvent(data: ReadReceiptEvent.ReadReceiptData?) {
            singleScope.launch {
              data?.messages?.forEach {
                // Claim states change on singleScope before the rebind moves to the main thread.
                it.claimState = ClaimState.Claimed
              }
              withContext(Dispatchers.Main.immediate) {
                (mBinding.messageList.layoutManager as? LinearLayoutManager)?.let { linearLayoutManager ->
                  val start = linearLayoutManager.findFirstVisibleItemPosition()
                  val end = linearLayoutManager.findLastVisibleItemPosition()
                  // Rebinds the visible rows after read receipts update claim states. Starting one
                  // row above the first visible row also refreshes the row just above the screen.
                  // Example: start 4, end 9 gives notifyItemRangeChanged(3, 6), which covers rows
                  // 3 through 8.
                  messageAdapter?.notifyItemRangeChanged(max(start - 1, 0), max(end - start, 0) + 1)
                }
              }
            }
          }
        }
      )

    // The user event subscription is created only once. Calling this method again keeps the
    // existing center, so no second listener is registered.
    iMUserEventCenter = if (iMUserEventCenter == null) UserDbManager.getInstance().observeEvents(
      if (context is LifecycleOwner)
        context as LifecycleOwner
      else
        null,
      object : UserActionEvent.UserActionListener {
        override fun onEvent(data: UserActionEvent.UserActionData?) {
          // A null payload or null uid set ends the handler early. So does an empty set.
          val uids = data?.uids ?: return
          if (uids.isEmpty()) {
            return
          }
          val adapter = messageAdapter
          if (adapter == null) {
            return
          }
          singleScope.launch {
            val userList =
              DbChatUserDao.getInstanceLazy().getChatUsers(uids?.toList(), imSdk.chatId)
            val ids: ArrayList<String> = arrayListOf()
            userList.forEach {
              // Only users whose uid is in the event's set are passed on. Their ids, not their
              // uids, are collected for the adapter.
              if (uids.contains(it.uid)) {
                ids.add(it.id)
              }
            }
            adapter.updateUserInfo(ids)
            withContext(Dispatchers.Main) {
              (mBinding.messageList.layoutManager as? LinearLayoutManager)?.let { linearLayoutManager ->
                val first = linearLayoutManager.findFirstVisibleItemPosition()
                val last = linearLayoutManager.findLastVisibleItemPosition()
                // Rebinds exactly the visible rows on the main thread. If nothing is visible both
                // positions are -1 and the count is 1.
                adapter.notifyItemRangeChanged(first, last - first + 1)
              }
            }
          }
        }
      }
    ) else iMUserEventCenter
  }


  /**
   * @param messageVo message data
   * @param v View
   * */
  private fun showBigImage(messageVo: MessageVo, v: View, url: String? = null) {
    delegate?.refreshAll()
    mediaPreviewDelegate?.onMediaPreviewVideo(messageVo.amid, aChatId, messageVo.messageId, v, url)
  }


  private fun showDeleteDialog(messageVo: MessageVo) {
    val context = context
    val confirmDialog = IMDialogCommon(context)
    confirmDialog.setConfirmTextColor(ColorRes.colorDanger)
    confirmDialog.setCancelClickListener {
      // cancel event silent
    }
    confirmDialog.setConfirmClickListener {
      // deletion operation
      // Show loading
      showLoading()
      mChatInfoViewModel?.deleteMessages(
        chatId, mutableListOf(messageVo.mid ?: ""),
        imSdk.messageRepository,
        imSdk.conversationRepository
      )?.observe(context as LifecycleOwner) {
        hideLoading()
      }
    }
    confirmDialog.show(
      context.getString(StringIds.delete_message_tip),
      confirmText = context.getString(StringIds.delete)
    )
  }


  private fun showRetractDialog(messageVo: MessageVo) {
    val context = context
    val confirmDialog = IMDialogCommon(context)
    confirmDialog.setConfirmTextColor(ColorRes.colorDanger)
    confirmDialog.setCancelClickListener {
      // cancel event silent
    }
    confirmDialog.setConfirmClickListener {
      // retract operation
      showLoading()
      mChatInfoViewModel?.retractMessages(
        chatId, mutableListOf(messageVo.mid ?: ""),
        imSdk.messageRepository,
        imSdk.conversationRepository
      )?.observe(context as LifecycleOwner) {
        hideLoading()
      }
    }
    confirmDialog.show(
      context.getString(StringIds.delete_message_for_all_tip),
      confirmText = context.getString(StringIds.delete_for_all)
    )
  }

  /**
   * Runs the highlight animation for a pending quote scroll target, if there is one.
   *  */
  private fun startQuoteIndex() {
    if (scrollQuoteIndex != -1) {
      val quoteIndex = scrollQuoteIndex
      // The pending index is reset to -1 before the animation runs, so each quote target is
      // highlighted only once.
      scrollQuoteIndex = -1
      itemViewMaskAnimated(quoteIndex)
    }
  }

  /**
   * Stop voice playback due to revocation
   */
  fun stopPlayByRevoke(mids: Set<String>?) {
    // Playback stops only when a message is playing and its mid is in the given set. A null set
    // never stops playback.
    if (playMid.isEmpty()) return
    if (!mIMVoiceManager.isPlaying) return
    if (mids?.contains(playMid) == true && mIMVoiceManager.isPlaying) {
      playMid = ""
      mIMVoiceManager.stop()
    }
  }


  /**
   * @param messageVo message data
   * passes the location of the message to the delegate
   */
  private fun takeLocation(messageVo: MessageVo) {
    val locationContent = messageVo.locationContent ?: return
    val delegate = delegate ?: return
    // Latitude and longitude go through BigDecimal before becoming Doubles. A string that is not a
    // valid number throws NumberFormatException here.
    val latitude: Double = BigDecimal(locationContent.lat).toDouble()
    val longitude: Double = BigDecimal(locationContent.lon).toDouble()
    val locationText = locationContent.desc
    val source = locationContent.addr
    val location = LocationInfo(latitude, longitude, locationContent.zoom, locationText, source
    )
    delegate.addMessage(messageVo.amid, location)
  }


  private fun takeMeetingMessage(messageVo: MessageVo) {
    val meetingMsg = messageVo.meetingContent ?: return
    // A missing meeting type is passed on as 1.
    delegate?.updateProgress(messageVo.amid, meetingMsg.meetingType ?: 1)
  }

  private fun takeMeetingMessageV2(messageVo: MessageVo) {
    val meetingMsg = messageVo.meetingContentV2 ?: return
    delegate?.updateProgress(messageVo.amid, meetingMsg.meetingType ?: 1)
  }

  private fun tempStopVoice(mid: String?) {
    // A null mid is stored as an empty string.
    tempStopVoiceMid = mid ?: ""
  }

  /**
   * Updates the not-yet-seen marker from the browsed messages
   */
  fun updateBrowsedMessageId(messageList: MutableList<MessageVo>?) {
    if (messageList.isNullOrEmpty()) return
    // When no marker is set, the comparison baseline is 0L, so only message ids of 0 or below can
    // match.
    val noReadMessageId = mBinding.seeMarkImage.noSeeMessageId ?: 0L
    val messageIds = messageList.map { m -> m.messageId }
    // Picks the smallest browsed id that is at or below the current marker, so the marker never
    // moves to a larger id. Example: marker 50 and browsed ids [70, 40, 45] set the marker to 40.
    messageIds.sorted().firstOrNull { l -> l <= noReadMessageId }?.also {
      mBinding.seeMarkImage.setNoSeeMessageId(it)
    }
  }


  private fun showLoading(
    canClickCancel: Boolean = false,
    anchor: View? = null
  ) {
    // A new dialog is created on every call, replacing the previous reference.
    loadingDialog = IMPageLoadingDialog(context)
    if (canClickCancel) {
      loadingDialog?.m0(true)
      loadingDialog?.l0(true)
      loadingDialog?.U(true)
    }
    if (anchor == null) {
      loadingDialog?.v0()
    } else {
      loadingDialog?.w0(anchor)
    }
  }

  private fun showQuickPanel(
    anchor: View, index: Int, messageVo: MessageVo?
  ) {
    // Sends ACTION_CANCEL to the list first, so the press that triggered the long click does not
    // go on to a click or a scroll.
    mBinding.messageList.dispatchTouchEvent(
      MotionEvent.obtain(
        0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0
      )
    )
    // The list touch is cancelled even when no menu will be shown.
    if (!isShowLongClickMenu) return
    if (messageVo == null) return
    val adapter: MessageAdapter? = messageAdapter
    if (adapter == null) return
    val menuItems = CellLongClickUtils.buildMenuItems(imSdk, imUiSetting, messageVo)
    // When the message allows no menu actions, nothing is shown. guideMid and the popup stay
    // unchanged.
    if (menuItems.isEmpty()) return
    delegate?.refreshAll()
    guideMid = messageVo.mid ?: ""
    popupMenuView = CellLongClickUtils.createPopupWindow(
      anchor, messageVo.isGroup, menuItems,
      object : BasePopupWindow.OnDismissListener() {
        override fun onDismiss() {
          // Clearing the field on dismiss lets the delayed block skip showing a popup that has
          // already gone. The guide layer closes together with the menu.
          popupMenuView = null
          mController?.dismiss()
        }
      }, {
        longClickPopupItemClick(index, messageVo, adapter, it)
      }
    )
    // While the view has a height, the guide and popup wait 300 ms. Before layout (height 0) they
    // are posted with no delay.
    anchor.postDelayed({
      CellLongClickUtils.showGuideLayer(
        context as Activity, anchor, index, linearLayoutManager,
        {
          mController = it
          it.setController()
        },
        {
          // A tap on the blank guide layer makes the window not touch modal, so touches outside
          // reach what lies behind it, and then closes the guide.
          val easyGuideLayer = getBlankEasyGuideLayer()
          easyGuideLayer.gravity = Gravity.CENTER
          easyGuideLayer.onClickListener = {
            (context as Activity?)?.window?.setFlags(
              WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
              WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
            mController?.dismiss()
          }
          it.addEasyGuideLayer(easyGuideLayer)

        }
      )
      v0_2.b(50)
      popupMenuView?.w0(anchor)
    }, if (height > 0) 300L else 0L)
  }


}
