/*
 * Runs one chat screen, for a single peer or a group, keyed by the chatId extra. initViews
 * inflates mBinding, then initData reads chatId, searchMid and the unread count, observes the
 * contact or group LiveData to fill the top bar, embeds the ChatListView made by the IM client and
 * wires the input box, panels and keyboard helper. Text, @ mentions, voice, photos, videos and
 * files go out through IMManager.instance.imClient, each with a fresh id from MessageIdBuilder,
 * while ChatMessageViewModel stores the draft together with the quoted message id that the quote
 * bar's tag holds. onNewIntent switches chats in place by removing the observers kept in
 * chatLiveData and re-running the same observe and init calls; the event listeners read chatId
 * when they fire, so they follow the switch. Multi-select, the quote bar and the edit dialog all
 * change the same bottom padding, top bar views and keyboard state, and each restores them on
 * exit.
 */
package com.im.bbchat.activity

import app.chat.res.createChatListView
import app.chat.res.sendTextMessage
import app.chat.res.sendImages
import app.chat.res.sendAtMessage
import app.chat.res.forwardText
import app.chat.res.forwardMessages
import app.chat.res.sendFile
import app.chat.res.sendVoiceMessage
import app.chat.res.sendVideo
import app.chat.res.inviteToGroup
import app.chat.res.deleteMessages
import app.chat.res.editMessage
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.permission.PermissionDeniedListener
import chat.ChatTarget
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.dialog.BottomEditTextBottomDialog
import com.im.bbchat.event.EventPublisher
import com.im.bbchat.event.GroupNoticeEvent
import com.im.bbchat.event.ImSyncEvent
import com.im.bbchat.event.MeetingStateEvent
import com.im.bbchat.event.UidsActionEvent
import com.im.bbchat.manager.ChatDataManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.meeting.view.ChatGroupMeetingView
import com.im.bbchat.ui.view.ExpressionView
import com.im.bbchat.utils.selectchats.FinishSelectStrategy
import com.im.bbchat.utils.selectchats.SelectChatsUtils
import com.im.bbchat.widget.BBChatGroupNoticeView
import com.im.bbchat.widget.ChatAtListView
import com.im.bbchat.widget.ChatInputView
import com.im.bbchat.widget.ChatMessageMultipleSelectObserver
import com.im.bbchat.widget.ChatMoreView
import com.im.bbchat.widget.ImEditText
import com.im.sdk.logic.content.AtMessageContentItem
import com.im.sdk.logic.content.AtMessagePartModel
import com.im.sdk.logic.content.AtTargetType
import com.im.sdk.view.ChatListView
import com.im.sdk.view.ChatView
import com.im.sdk.view.IMConversationViewModel
import com.blankj.utilcode.constant.PermissionConstants
import contract.PickFileContract
import ui.binding.ActivityChatBinding
import app.chat.DraftBundle
import emoji.Emoji
import app.res2.dpToPx
import common.gone
import common.invisible
import common.isVisible
import ext.launchIO
import common.requestPermissions
import ext.resString
import common.rotate
import ext.setOnSingleClickListener
import app.keyboard.showKeyboard
import common.visible
import chat2.MessageSender
import keyboard.KeyboardHeightStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.event.listener.MessageEventListener
import app.event.listener.SessionEventListener
import app.map.MapMessageSender
import mediacallback.PickResultCallback
import mediaentity.PickedMedia
import mediatype.MimeTypeUtils
import mediatype.SelectType
import meeting2.MeetingManager
import com.im.bbchat.event.MeetingChangeEvent
import chat.model.ImageMessageInfo
import app.contact.ContactProfile
import app.contact.ConversationVo
import org.garrobex.core.ui.layout.StateToolBarConstraintLayout
import panel.KeyboardHelper
import panelscroll.ScrollMeasurer
import picker.MediaPicker
import app.util.ToastHelper
import app.model.SourceType
import app.viewmodel.ChatMessageViewModel
import app.viewmodel.ContactsViewModel
import app.viewmodel.GroupViewModel
import java.io.File
import java.lang.ref.WeakReference
import java.util.Arrays
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.CreationExtras
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.widget.keyborad1.view.panel.PanelToggleHost
import app.common.ResourceUtils
import app.common.ViewUtils
import app.contact.UserProfile
import mediatype.MimeTypeUtils as MimeTypes
import mention.AtUser
import im.ids.MessageIdBuilder
import mediaentity.PickedMedia as MediaItem
import mediacallback.PickResultCallback as MediaSelectCallback

/**
 * Implements View.OnFocusChangeListener so that initInputListeners can register the activity
 * itself on chatEdit; losing focus while the keyboard helper is in keyboard state resets that
 * helper.
 */
class ChatListActivity : BaseActivity(),
    View.OnFocusChangeListener {
    private val tag = "ChatListActivity"
    /**
     * The three view models are created lazily by viewModels() and scoped to this activity, so
     * they survive onNewIntent chat switches; only the LiveData they hand out is swapped per chat.
     */
    private val chatViewModel: ChatMessageViewModel by viewModels()
    private val contactViewModel: ContactsViewModel by viewModels()
    private val memberViewModel: GroupViewModel by viewModels()
    /**
     * Made by the IM client in registerListeners. The previous instance is released before each
     * new one is created, and onDestroy releases the last one.
     */
    private var chatManager: IMConversationViewModel? = null
    /**
     * Set once the sync listener is added, so a second registerListeners call from onNewIntent
     * does not add another; the listener reads chatId when an event arrives and so serves
     * whichever chat is open.
     */
    private var syncListenerAdded = false
    /**
     * Built in initKeyboardListener, which initData calls after the input listeners and chat list,
     * so every earlier or asynchronous use goes through ?. and does nothing while it is null.
     */
    internal var keyboardHelper: KeyboardHelper? = null
    private lateinit var mConversation: ConversationVo
    private lateinit var mChatInfo: ContactProfile
    /**
     * Empty until initData reads the intent, then replaced by onNewIntent; nested callback classes
     * and listeners read it at call time rather than capturing it.
     */
    internal var chatId = ""
    /**
     * observeChatInfo sets this to true exactly when the chat is not single, so below it selects
     * the group branch and enables the @ list listeners.
     */
    private var isFriend = false
    /**
     * True when the contact's memberLevel is 100 or more, as set in observeContact.
     */
    private var isLargeGroup = false
    private var unreadCount = 0
    /**
     * Starts true and is set by observeGroup from whether the signed-in uid is in the group member
     * ids; the companion's isInGroup exposes it.
     */
    private var atEnabled = true
    private var atListView: ChatAtListView? = null
    lateinit var mBinding: ActivityChatBinding
    private var chatListView: ChatListView? = null
    /**
     * Id of a message to highlight in the list, taken from the searchMid extra; stays empty when
     * the extra is absent.
     */
    private var searchMid = ""
    /**
     * Delegate that stores the new unread count and redraws the badge. registerListeners replaces
     * it, with a version that posts the update to the UI thread, only when this field has been set
     * to null.
     */
    private var messageCallback: IMConversationViewModel.UiDelegate? =
        object : IMConversationViewModel.UiDelegate {
            override fun onUnreadCountChanged(count: Int) {
                unreadCount = count
                updateUnreadCount()
            }
        }
    /**
     * The weak reference is what registerListeners hands to chatManager, while the strong field
     * above keeps the delegate alive until onDestroy clears both.
     */
    private var messageCallbackRef: WeakReference<IMConversationViewModel.UiDelegate?> =
        WeakReference(messageCallback)
    private var groupNoticeView: BBChatGroupNoticeView? = null
    var meetingView: ChatGroupMeetingView? = null
    /**
     * Last height reported by the soft-input listener, 0 while the keyboard is hidden; the @
     * search listener replays it through onKeyboardHeightChanged.
     */
    private var inputMode = 0
    /**
     * Last non-zero keyboard height, kept so panels open at the keyboard's size; while it is still
     * 0, getKeyboardHeight falls back to KeyboardHeightStore.
     */
    private var keyboardHeight = 0
    private var inviteCallback: PermissionDeniedListener? = null
    /**
     * The picker receives the listener through this weak reference, and the strong field above
     * keeps the listener reachable until onDestroy clears both.
     */
    private var inviteCallbackRef: WeakReference<PermissionDeniedListener?>? = null
    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity is started. A null result intent, a missing data Uri or a blank Uri
     * string ends the callback without sending anything.
     */
    private val activityResultLauncher: ActivityResultLauncher<Boolean> =
        registerForActivityResult(PickFileContract()) { intent ->
            if (intent == null) {
                return@registerForActivityResult
            }
            val uri = intent.data ?: return@registerForActivityResult
            val uriString = uri.toString()
            if (uriString.isBlank()) {
                return@registerForActivityResult
            }
            // File messages take their id from the chat's target id, unlike text messages, which
            // take it from the signed-in uid.
            val targetImId = MessageIdBuilder.nextMessageId(ChatTarget.parse(chatId).targetId)
            IMManager.instance.imClient?.sendFile(chatId, targetImId, uriString)
        }
    /**
     * Passed to resetChatMessageMultipleSelect when the back key leaves multi-select.
     */
    private var selectedCount: Int? = 0
    private var forwardCallback: PermissionDeniedListener? = null
    private var forwardCallbackRef: WeakReference<PermissionDeniedListener?>? = null
    /**
     * Set by showEditDialog and cleared in onResume; while it is true, onPause and onStop keep the
     * keyboard disabled instead of cancelling the pending send.
     */
    private var pendingDialog = false
    /**
     * Every per-chat LiveData observed by the observe methods is recorded here so onNewIntent can
     * remove their observers before it loads another chat.
     */
    private val chatLiveData = mutableListOf<LiveData<*>>()

    /**
     * Sends the composed text, split into @ parts when it carries AtUser spans, with the quoted
     * message id if the quote bar is showing. The quote is read from the bar's tag and consumed
     * here, so one quote goes out with one send.
     */
    private fun sendMessage(sequence: CharSequence) {
        var quoteIds: List<String>? = null
        // The bar is hidden, its tag cleared and the padding reset before the type check below
        // runs.
        if (mBinding.quoteLayout.root.isVisible()) {
            if (mBinding.quoteLayout.root.tag != null && mBinding.quoteLayout.root.tag is String) {
                quoteIds = mutableListOf(mBinding.quoteLayout.root.tag as String)
                mBinding.quoteLayout.root.tag = null
                mBinding.quoteLayout.root.gone()
                setContentBottomPadding()
            }
        }
        // Only a SpannableStringBuilder goes on to be sent; any other CharSequence returns here.
        if (sequence !is SpannableStringBuilder) {
            return
        }
        // Example: for "hi @A and @B!" with spans at 3..5 and 10..12, the loop produces text "hi
        // ", user A's value, text " and ", user B's value, then text "!".
        val userSpans = sequence.getSpans(0, sequence.length, AtUser::class.java)
        if (userSpans.isNotEmpty()) {
            // Sorted by start offset so each gap between consecutive spans can be cut by index in
            // the loop below.
            Arrays.sort(userSpans) { o1, o2 -> sequence.getSpanStart(o1) - sequence.getSpanStart(o2) }
            val atContents = ArrayList<AtMessageContentItem>()
            for ((index, span) in userSpans.withIndex()) {
                if (span == null) {
                    continue
                }
                val spanStart = sequence.getSpanStart(span)
                val spanEnd = sequence.getSpanEnd(span)
                // The leading text before the first span is added only when that span does not
                // start at offset 0.
                if (index == 0) {
                    if (spanStart != 0) {
                        atContents.add(AtMessageContentItem().apply {
                            type = AtTargetType.AT_TYPE_TEXT.code
                            value = sequence.subSequence(0, spanStart).toString()
                        })
                    }
                } else {
                    // Text between the previous span's end and this span's start; adjacent spans,
                    // where start equals the previous end, add no text item between them.
                    val previousEnd = sequence.getSpanEnd(userSpans[index - 1])
                    if (spanStart > previousEnd) {
                        atContents.add(AtMessageContentItem().apply {
                            type = AtTargetType.AT_TYPE_TEXT.code
                            value = sequence.subSequence(previousEnd, spanStart).toString()
                        })
                    }
                }
                atContents.add(AtMessageContentItem().apply {
                    type = AtTargetType.AT_TYPE_USER.code
                    value = span.value
                })
                // Trailing text is added once, after the last span, and only when text remains
                // after it.
                if (spanEnd < sequence.length && index == userSpans.size - 1) {
                    atContents.add(AtMessageContentItem().apply {
                        type = AtTargetType.AT_TYPE_TEXT.code
                        value = sequence.subSequence(spanEnd, sequence.lastIndex + 1).toString()
                    })
                }
            }
            val uid = LoginManager.uid
            // Text and @ messages build their id from the signed-in uid, while media and file
            // sends build it from the chat's target id.
            val fromId = MessageIdBuilder.nextMessageId(uid)
            IMManager.instance.imClient?.sendAtMessage(chatId, fromId, atContents, quoteIds)
            return
        }
        val uid = LoginManager.uid
        val fromId = MessageIdBuilder.nextMessageId(uid)
        IMManager.instance.imClient?.sendTextMessage(chatId, fromId, sequence.toString(), quoteIds)
    }

    private fun sendVoice(duration: Long, file: File, path: String? = null) {
        // The voice message id is built from the chat's target id; the duration and file come
        // straight from the recorder's onRecordFinished.
        val targetId = ChatTarget.parse(chatId).targetId
        val targetImId = MessageIdBuilder.nextMessageId(targetId)
        IMManager.instance.imClient?.sendVoiceMessage(duration, file, chatId, targetImId)
    }

    private fun hideGiftEntry() {
        mBinding.chatInputBox.setChatGiftVisibility(View.GONE)
    }

    /**
     * Recreates the conversation view model for the current chatId and adds two unread-count
     * delegates to it: the one held by the weak reference and an anonymous one that posts to the
     * UI thread. Each delegate the view model calls sets unreadCount and redraws the badge.
     * initData calls this first and onNewIntent calls it again, but the sync listener is added
     * only on the first call.
     */
    private fun registerListeners() {
        val manager = IMManager.instance
        val sender = manager.imClient
        chatManager?.release()
        chatManager = manager.imClient?.createConversationViewModel()
        if (messageCallback == null) {
            messageCallback = object : IMConversationViewModel.UiDelegate {
                override fun onUnreadCountChanged(count: Int) {
                    ThreadUtils.runOnUiThread {
                        unreadCount = count
                        updateUnreadCount()
                    }
                }
            }
            messageCallbackRef = WeakReference(messageCallback)
        }
        // The reference yields null only once it has been cleared, and then only the anonymous
        // delegate below is added.
        val delegate = messageCallbackRef.get()
        if (delegate != null) {
            chatManager?.addUiDelegate(delegate)
        }
        chatManager?.addUiDelegate(object : IMConversationViewModel.UiDelegate {
            override fun onUnreadCountChanged(count: Int) {
                ThreadUtils.runOnUiThread {
                    unreadCount = count
                    updateUnreadCount()
                }
            }
        })
        if (syncListenerAdded) return
        syncListenerAdded = true
        manager.addSyncListener(this, object : ImSyncEvent.Listener {
            override fun onEvent(data: ImSyncEvent.Data?) {
                // The sync refresh runs off the main thread and reads chatId at event time, so
                // after a chat switch it refreshes the new chat.
                launchIO {
                    syncConversation(chatId)
                }
            }
        })
    }

    /**
     * Decides whether the content scrolls with the panel, then sizes the @ list to the panel. The
     * helper is changed only when needChange differs from its current flag, which counts as true
     * while the helper is null; while the list's loading view shows, scrolling is forced on.
     * Example: the keyboard opens at 800 and the list reports no change needed while the flag is
     * true, so scrolling is turned off unless the loading view is visible.
     */
    private fun updatePanelHeight(height: Int) {
        val needChange = needChangePanelHeight(height)
        if (needChange != (keyboardHelper?.isContentScrollEnabled() ?: true)) {
            if (chatListView?.getLoadingView()?.isVisible() == true) {
                keyboardHelper?.setContentScrollEnabled(true)
            } else {
                keyboardHelper?.setContentScrollEnabled(needChange)
            }
        }
        // For a non-zero height the @ list waits 200 ms and then takes the helper's panelHeight,
        // not this argument; a zero height clears it at once.
        if (height != 0) {
            atListView?.postDelayed({
                atListView?.setPlaneHeight(keyboardHelper?.panelHeight ?: 0)
            }, 200L)
        } else {
            atListView?.setPlaneHeight(0)
        }
    }

    /**
     * Saves the input as a draft through ChatMessageViewModel, splitting @ spans exactly as
     * sendMessage does. Unlike sendMessage it only reads the quote tag, leaving the quote bar in
     * place, and it returns without saving when both the text and the quote are empty.
     */
    private fun saveDraft(sequence: CharSequence?) {
        if (mBinding.quoteLayout.root == null) {
            return
        }
        var quoteIds: List<String>? = null
        if (mBinding.quoteLayout.root.isVisible()) {
            if (mBinding.quoteLayout.root.tag != null && mBinding.quoteLayout.root.tag is String) {
                quoteIds = mutableListOf(mBinding.quoteLayout.root.tag as String)
            }
        }
        if (sequence.isNullOrEmpty() && quoteIds.isNullOrEmpty()) {
            return
        }
        if (sequence !is SpannableStringBuilder) {
            // Input that is not a SpannableStringBuilder cannot carry AtUser spans and is saved as
            // a plain draft; the quote ids travel as a mutable copy.
            chatViewModel.setNormalDraftMessage(sequence.toString(), chatId, pendingMids = quoteIds?.toMutableList())
            return
        }
        val userSpans = sequence.getSpans(0, sequence.length, AtUser::class.java)
        if (userSpans.isNotEmpty()) {
            Arrays.sort(userSpans) { o1, o2 -> sequence.getSpanStart(o1) - sequence.getSpanStart(o2) }
            val atContents = ArrayList<AtMessageContentItem>()
            for ((index, span) in userSpans.withIndex()) {
                if (span == null) {
                    continue
                }
                val spanStart = sequence.getSpanStart(span)
                val spanEnd = sequence.getSpanEnd(span)
                if (index == 0) {
                    if (spanStart != 0) {
                        atContents.add(AtMessageContentItem().apply {
                            type = AtTargetType.AT_TYPE_TEXT.code
                            value = sequence.subSequence(0, spanStart).toString()
                        })
                    }
                } else {
                    val previousEnd = sequence.getSpanEnd(userSpans[index - 1])
                    if (spanStart > previousEnd) {
                        atContents.add(AtMessageContentItem().apply {
                            type = AtTargetType.AT_TYPE_TEXT.code
                            value = sequence.subSequence(previousEnd, spanStart).toString()
                        })
                    }
                }
                atContents.add(AtMessageContentItem().apply {
                    type = AtTargetType.AT_TYPE_USER.code
                    value = span.value
                })
                if (spanEnd < sequence.length && index == userSpans.size - 1) {
                    atContents.add(AtMessageContentItem().apply {
                        type = AtTargetType.AT_TYPE_TEXT.code
                        value = sequence.subSequence(spanEnd, sequence.lastIndex + 1).toString()
                    })
                }
            }
            // @ drafts keep the ordered text and user parts, so restoreTextDraft can rebuild the
            // spans through setAtDraft.
            chatViewModel.setAtDraftMessage(atContents, chatId, pendingMids = quoteIds?.toMutableList())
            return
        }
        chatViewModel.setNormalDraftMessage(sequence.toString(), chatId, pendingMids = quoteIds?.toMutableList())
    }

    /**
     * Receives each soft-input height from KeyboardUtils, and the @ search listener replays the
     * last one. A non-zero height is remembered as the keyboard height before the panel is
     * resized.
     */
    private fun onKeyboardHeightChanged(height: Int) {
        inputMode = height
        if (height != 0) {
            keyboardHeight = height
            updatePanelHeight(height)
        } else {
            val emojiView = mBinding.root.findViewById<View>(R.id.emojiView)
            // While the emoji panel is open the panel keeps its height
            if (emojiView?.isSelected != true) {
                updatePanelHeight(height)
            }
        }
    }

    /**
     * isVideo is true from the top bar's video button and false from its call button.
     */
    internal fun startMeeting(isVideo: Boolean) {
        MeetingManager.getInstance().checkPermissionsAndDial(this, chatId, isVideo)
    }

    /**
     * Only the bottom padding of the chat list is applied and the other sides are set to 0; the
     * default bottom of 0 removes the room kept for the quote bar or the select bar.
     */
    private fun setContentBottomPadding(top: Int? = null, bottom: Int = 0) {
        mBinding.chatList.setPadding(0, 0, 0, bottom)
    }

    /**
     * Asks for the camera group and on grant sends the taken photo as one image, not flagged
     * original; both denial paths show the same toast.
     */
    private fun takePhoto() {
        requestPermissions(
            "CAMERA",
            onGranted = {
                MediaPicker.takePhoto(this) { path ->
                    val targetImId = MessageIdBuilder.nextMessageId(ChatTarget.parse(chatId).targetId)
                    IMManager.instance.imClient?.sendImages(
                        chatId,
                        arrayListOf(ImageMessageInfo(targetImId, path, false))
                    )
                }
            },
            onDenied = {
                Toast.makeText(this, resString(R.string.permission_camera), Toast.LENGTH_SHORT).show()
            },
            onForeverDenied = {
                Toast.makeText(this, resString(R.string.permission_camera), Toast.LENGTH_SHORT).show()
            }
        )
    }

    /**
     * On grant the recorded video is sent with the duration the picker reports and an id built
     * from the target id.
     */
    private fun recordVideo() {
        requestPermissions(
            "CAMERA",
            onGranted = {
                MediaPicker.recordVideo(this) { path, duration ->
                    val targetImId = MessageIdBuilder.nextMessageId(ChatTarget.parse(chatId).targetId)
                    IMManager.instance.imClient?.sendVideo(path, duration, chatId, targetImId)
                }
            },
            onDenied = {
                Toast.makeText(this, resString(R.string.permission_camera), Toast.LENGTH_SHORT).show()
            },
            onForeverDenied = {
                Toast.makeText(this, resString(R.string.permission_camera), Toast.LENGTH_SHORT).show()
            }
        )
    }

    /**
     * Sets the member count text and its visibility at once, then looks up on IO whether a meeting
     * exists for this chat and marks the view selected on Main only when it is visible and a
     * meeting was found. Example: setTopGroupNameData(View.VISIBLE, "(12)") during a meeting shows
     * "(12)" selected, while a call without a count text clears the text.
     */
    private fun setTopGroupNameData(visibility: Int, countText: String = "") {
        mBinding.topBar.tvNumber.visibility = visibility
        mBinding.topBar.tvNumber.text = countText
        lifecycleScope.launch(Dispatchers.IO) {
            val inMeeting = MeetingManager.getInstance().getMeetingByChatId(chatId) != null
            withContext(Dispatchers.Main) {
                mBinding.topBar.tvNumber.isSelected =
                    visibility == View.VISIBLE && inMeeting == true
            }
        }
    }

    /**
     * Builds the tip from two strings, with the inner one wrapped in square brackets, and colors
     * the bracketed part. end + 1 makes the span cover the closing bracket as well. Whether the
     * tip shows is settled afterwards from the stored contact's isFriend flag.
     */
    private fun showNotFriendTips() {
        val text = getString(
            R.string.add_friend_first,
            "[" + getString(R.string.add_friend_first_send) + "]"
        )
        // Both indexOf calls find the first bracket in the formatted text, so the coloring assumes
        // the outer string adds no brackets of its own.
        val start = text.indexOf("[")
        val end = text.indexOf("]")
        val builder = SpannableStringBuilder(text)
        builder.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.theme_color_blue)),
            start,
            end + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mBinding.notFriendTips.text = builder
        // A null chatId on the conversation is parsed as an empty string.
        val targetId = ChatTarget.parse(mConversation.chatId ?: "").targetId
        lifecycleScope.launch(Dispatchers.IO) {
            val contact = ChatDataManager.getContact(targetId)
            withContext(Dispatchers.Main) {
                if (contact?.isFriend == true) {
                    mBinding.notFriendTips.gone()
                } else {
                    mBinding.notFriendTips.visible()
                }
            }
        }
    }

    /**
     * Deletes the stored draft when there is neither text nor a visible quote; otherwise hands off
     * to saveDraft. Callers pass "" to mean the box is empty, so a visible quote still keeps a
     * quote-only draft.
     */
    private fun onInputChanged(sequence: CharSequence?) {
        var quoteIds: List<String>? = null
        if (mBinding.quoteLayout.root.isVisible()) {
            if (mBinding.quoteLayout.root.tag != null && mBinding.quoteLayout.root.tag is String) {
                quoteIds = mutableListOf(mBinding.quoteLayout.root.tag as String)
            }
        }
        if (sequence.isNullOrEmpty() && quoteIds.isNullOrEmpty()) {
            chatViewModel.delDraftMessage(chatId)
            return
        }
        saveDraft(sequence)
    }

    /**
     * Shows the unread badge only while multi-select is not active. Example: 5 fills
     * messageCountView1, 42 fills messageCountView, and 150 shows "99+"; a count of 0 hides the
     * box and both views.
     */
    private fun updateUnreadCount() {
        val topBar = mBinding.topBar
        if (unreadCount > 0 && !ChatMessageMultipleSelectObserver.MultiSelectController.INSTANCE.selecting) {
            topBar.messageCountView.visible()
            topBar.messageCountView1.visible()
            topBar.messageCountViewBox.visible()
            if (unreadCount > 9) {
                // A count of 1 to 9 shows in messageCountView1. A count of 10 to 99 shows in
                // messageCountView. A count above 99 shows "99+".
                topBar.messageCountView.text = if (unreadCount > 99) "99+" else unreadCount.toString()
                topBar.messageCountView1.gone()
            } else {
                topBar.messageCountView1.text = unreadCount.toString()
                topBar.messageCountView.gone()
            }
        } else {
            topBar.messageCountView.gone()
            topBar.messageCountView1.gone()
            topBar.messageCountViewBox.gone()
        }
    }

    /**
     * An empty or null uid falls back to the chat itself. Group chats also pass the group source
     * type and chatId, so the info screen knows which group a tapped member belongs to.
     */
    private fun openChatInfo(uid: String? = null) {
        val targetId = if (TextUtils.isEmpty(uid)) chatId else uid
        if (ChatTarget.parse(chatId).isSingle) {
            ChatInfoActivity.start(this, targetId)
        } else {
            ChatInfoActivity.start(this, targetId, SourceType.GROUP.value, chatId)
        }
    }

    /**
     * Resets all per-chat state from chatId and starts the chat's observers, so chatId must be set
     * first; initData and onNewIntent both call it. chatType is 1 for a group and 0 for a single
     * chat, and the conversation is given empty name and avatar fields until the observed contact
     * or group fills them in.
     */
    private fun observeChatInfo() {
        ChatMessageMultipleSelectObserver.bind(lifecycle)
        updateUnreadCount()
        val targetId = ChatTarget.parse(chatId).targetId
        val chatType = if (!ChatTarget.parse(chatId).isSingle) 1 else 0
        isFriend = !ChatTarget.parse(chatId).isSingle
        mChatInfo = ContactProfile(targetId, chatType)
        mConversation = ConversationVo(conversationId = targetId, conversationType = chatType, name = "", chatId = chatId)
        chatViewModel.setConversationId(mConversation.chatId)
        if (isFriend) {
            // the group's own calls take its group id, the chat's calls the chat id
            observeGroup(targetId)
            // Group members, the meeting banner and the conversation are refreshed at once rather
            // than waiting for an event.
            syncGroupMembers(targetId)
            getGroupMeeting(targetId)
            syncConversation(chatId)
        } else {
            observeContact(targetId)
            observeRelation(targetId)
            syncConversation(chatId)
        }
        hideGiftEntry()
        initMoreView(true)
        initTopBarActions()
        if (!isFriend) {
            showNotFriendTips()
        } else {
            mBinding.notFriendTips.gone()
        }
    }

    /**
     * Listens for user events and refreshes the peer when its id is in the event's uid list; an
     * empty peerId skips the check.
     */
    private fun observeGroupChanges() {
        UserManager.getInstance().observeUserEvents(this, object : SessionEventListener {
            override fun onSessionEvent(data: UidsActionEvent.EventData?) {
                if (mChatInfo.peerId.isNotEmpty()) {
                    if (data?.uids?.contains(mChatInfo.peerId) == true) {
                        updateContact(mChatInfo.peerId)
                    }
                }
            }
        })
    }

    /**
     * Fills the top bar and the profile from the observed contact, running again on every change.
     * Missing fields fall back to the uid for the name and to empty or zero values for the avatar
     * and level.
     */
    private fun observeContact(uid: String) {
        contactViewModel.getContact(uid).also { chatLiveData.add(it) }.observe(this) { contact ->
            val profile = contact?.ext
            mConversation.chatId = chatId
            mChatInfo.name = profile?.nickname ?: uid
            mChatInfo.avatar = contact?.avatar ?: ""
            mChatInfo.level = profile?.memberLevel ?: 0
            // Example: memberLevel 100 sets isLargeGroup, 99 clears it, and a missing profile
            // counts as 0.
            isLargeGroup = (profile?.memberLevel ?: 0) >= 100
            mConversation.name = mChatInfo.name
            mConversation.avatarUrl = mChatInfo.avatar
            // A null nickname falls back to the uid, followed by a space.
            mBinding.topBar.titleView.text = "${profile?.nickname ?: uid} "
            // chatType 3 on the profile shows the official badge, which initTopBarClicks makes
            // open the chat info screen.
            if (profile?.chatType == 3) {
                mBinding.topBar.ivOfficialThumb.visible()
            } else {
                mBinding.topBar.ivOfficialThumb.gone()
            }
            mBinding.topBar.titleImg.load(contact?.avatar)
                .setResourcesId(profile?.uid ?: "")
                .originSize(profile?.avatar?.width ?: 0, profile?.avatar?.height ?: 0)
                .errorHolder(R.drawable.ic_placeholder_squaer_1)
                .defaultStrategy(
                    profile?.avatar?.bucketId,
                    profile?.avatar?.width,
                    profile?.avatar?.height
                )
                .showImage()
            // A deleted profile hides both call buttons; any other profile, or a missing one,
            // shows them.
            if (profile != null && profile.isDeleted) {
                mBinding.topBar.toolbarRightBtnVideo.gone()
                mBinding.topBar.toolbarRightBtnCall.gone()
            } else {
                mBinding.topBar.toolbarRightBtnVideo.visible()
                mBinding.topBar.toolbarRightBtnCall.visible()
            }
            setTopGroupNameData(View.VISIBLE)
        }
    }

    private fun observeChatDeleted() {
        // Ignores null events, empty chat lists and lists without this chat; for a match it
        // recomputes the number view's meeting state, and since no count text is passed, a shown
        // count is cleared.
        IMManager.instance.addMeetingStateListener(this, object : MeetingStateEvent.Listener {
            override fun onEvent(data: MeetingStateEvent.Data?) {
                if (data == null) {
                    return
                }
                if (data.chatIds.isNullOrEmpty()) {
                    return
                }
                if (data.chatIds?.contains(chatId) != true) {
                    return
                }
                setTopGroupNameData(View.VISIBLE)
            }
        })
    }

    /**
     * Restores the saved draft whenever it changes. A null draft, or one without text and quote,
     * sets the IME action to DONE and calls onInputChanged(""), which deletes the stored draft
     * when no quote is showing. A draft with quote content restores the quote bar first and then
     * the text, and any other draft hides the quote bar before restoring the text.
     */
    private fun observeDraft() {
        chatViewModel.getDraftMessage(chatId).also { chatLiveData.add(it) }.observe(this) { draft ->
            if (draft == null) {
                mBinding.root.findViewById<ImEditText>(R.id.chatEdit)?.imeOptions = EditorInfo.IME_ACTION_DONE
                onInputChanged("")
                return@observe
            }
            if (draft.draft == null && draft.quote == null) {
                mBinding.root.findViewById<ImEditText>(R.id.chatEdit)?.imeOptions = EditorInfo.IME_ACTION_DONE
                onInputChanged("")
                return@observe
            }
            if (draft.quote != null) {
                val quoteContent = draft.quote?.quoteMessage
                if (!quoteContent.isNullOrEmpty()) {
                    // The coroutine switches straight back to Main, so the quote and text are
                    // applied after this observer call returns, not inside it.
                    lifecycleScope.launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            mBinding.quoteLayout.root.tag = draft.quote?.quoteAmid
                            // The tag set just above is what sendMessage and saveDraft later read
                            // as the quoted message id.
                            mBinding.quoteLayout.clearButton.setOnClickListener(QuoteClearClickListener(600L, this@ChatListActivity))
                            mBinding.quoteLayout.root.visible()
                            setContentBottomPadding(bottom = dpToPx(50f))
                            restoreTextDraft(draft.draft)
                        }
                    }
                    return@observe
                }
            }
            mBinding.quoteLayout.root.gone()
            val textDraft = draft.draft
            val text = textDraft?.text
            // A draft with empty text and no @ content counts as empty input.
            if (text.isNullOrEmpty() && textDraft?.atContent == null) {
                onInputChanged("")
            } else {
                restoreTextDraft(draft.draft)
            }
        }
    }

    private fun observeGroupStatus() {
        // Reacts only to notices for this chatId; each match calls observeGroupNotice, which
        // observes one more LiveData and adds it to chatLiveData.
        ChatDataManager.addNoticeListener(this, object : GroupNoticeEvent.Listener {
            override fun onEvent(data: GroupNoticeEvent.Data?) {
                if (data?.chatId != chatId) {
                    return
                }
                observeGroupNotice(chatId)
            }
        })
    }

    /**
     * Shows the group notice while it has text and is unread; a null conversation, empty text or a
     * read notice hides it.
     */
    private fun observeGroupNotice(groupId: String?) {
        chatViewModel.loadConversationVo(groupId ?: "").also { chatLiveData.add(it) }.observe(this) { conversation ->
            if (groupNoticeView == null) {
                // A ViewStub can be inflated only once, so the view is kept in groupNoticeView and
                // reused by later calls.
                val inflated = mBinding.noticeStub.inflate()
                groupNoticeView = inflated as? BBChatGroupNoticeView
            }
            if (conversation != null && conversation.introduce.isNotEmpty() && !conversation.introduceIsRead) {
                groupNoticeView?.visible()
                groupNoticeView?.bindData(groupId ?: "", conversation.introduce)
            } else {
                groupNoticeView?.gone()
            }
        }
    }

    private fun observeRemovedFromGroup() {
        // notContained becomes true only when the event carries a uid list that lacks chatId; a
        // null event or a null list re-observes the group too, but only in a group chat.
        UserManager.getInstance().observeUserEvents(this, object : SessionEventListener {
            override fun onSessionEvent(data: UidsActionEvent.EventData?) {
                var notContained = false
                if (data != null) {
                    val uids = data.uids
                    if (uids != null && !uids.contains(chatId)) {
                        notContained = true
                    }
                }
                if (!notContained && isFriend) {
                    observeGroup(ChatTarget.parse(chatId).targetId)
                }
            }
        })
    }

    /**
     * Observes the group record keyed by chatId and its member ids keyed by groupId, and adds both
     * LiveData to chatLiveData. The title falls back to the group id, and membership drives the
     * call button, atEnabled, the member count and the meeting banner. Example: 12 member ids
     * including the signed-in uid show "(12)" and the call button.
     */
    private fun observeGroup(groupId: String?) {
        memberViewModel.getGroup(chatId).also { chatLiveData.add(it) }.observe(this) { group ->
            mChatInfo.name = group?.displayName ?: groupId ?: ""
            mBinding.topBar.titleView.text = "${group?.displayName ?: groupId ?: ""} "
            mChatInfo.avatar = group?.avatar ?: ""
            mBinding.topBar.titleImg.load(group?.avatar)
                .setResourcesId(groupId ?: "")
                .originSize(group?.avatarInfo?.width ?: 0, group?.avatarInfo?.height ?: 0)
                .errorHolder(R.drawable.ic_placeholder_squaer_1)
                .defaultStrategy(
                    group?.avatarInfo?.bucketId,
                    group?.avatarInfo?.width,
                    group?.avatarInfo?.height
                )
                .showImage()
            mConversation.name = mChatInfo.name
            mConversation.avatarUrl = mChatInfo.avatar
            chatViewModel.setConversationId(mConversation.chatId)
            mConversation.chatId = chatId
        }
        // The group's notice is loaded together with its record, so every re-observe also re-reads
        // the notice.
        observeGroupNotice(chatId)
        memberViewModel.getGroupMemberIds(groupId ?: "").also { chatLiveData.add(it) }.observe(this) { members ->
            if (members.contains(LoginManager.uid)) {
                mBinding.topBar.toolbarRightBtnCall.visible()
                atEnabled = true
                setTopGroupNameData(View.VISIBLE, "(" + members.size + ")")
                // the meeting banner shows to members only
                getGroupMeeting(groupId ?: "")
            } else {
                // A user outside the group loses the call button, the meeting banner and @
                // mentions, and the member count is cleared.
                mBinding.topBar.toolbarRightBtnCall.gone()
                if (meetingView != null) {
                    meetingView?.gone()
                }
                atEnabled = false
                setTopGroupNameData(View.VISIBLE)
            }
        }
    }

    private fun observeMeetingChanges() {
        // As in observeRemovedFromGroup, only a non-null chat list that lacks this chat is
        // ignored; a null event or a null list refreshes the meeting banner.
        MeetingManager.getInstance().addMeetingListener(this, object : MeetingChangeEvent.Listener {
            override fun onEvent(data: MeetingChangeEvent.Data?) {
                var notContained = false
                if (data != null) {
                    val ids = data.chatIds
                    if (ids != null && !ids.contains(chatId)) {
                        notContained = true
                    }
                }
                if (notContained) {
                    return
                }
                getGroupMeeting(ChatTarget.parse(chatId).targetId)
            }
        })
    }

    /**
     * On IO, looks up the chat's meeting, the group's member ids and the signed-in user's own
     * entry in that meeting; with no meeting, the member lookup gets an empty meeting id. The
     * results are handed to loadGroupMeeting on Main.
     */
    private fun getGroupMeeting(groupId: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val meeting = MeetingManager.getInstance().getMeetingByChatId(chatId)
            val memberIds = GroupMemberManager.getInstance().getGroupMemberIds(groupId)
            val selfMember = MeetingManager.getInstance().getMeetingMembers(meeting?.meetingId ?: "")
                .filter { it.uid == LoginManager.uid }
                .toList()
                .getOrNull(0)
            withContext(Dispatchers.Main) {
                loadGroupMeeting(this@ChatListActivity, memberIds, meeting, selfMember, chatId)
            }
        }
    }

    private fun observeMemberChanges() {
        // An event with an empty uid list is ignored, while a null event or a null list counts as
        // a match.
        GroupMemberManager.getInstance().subscribeMemberEvents(this, object : MessageEventListener {
            override fun onMessageEvent(data: EventPublisher.MessageEvent?) {
                if (data?.uids?.isEmpty() == true) {
                    return
                }
                val groupIds = data?.uids
                val groupId = ChatTarget.parse(chatId).targetId
                // the stored members changed: re-read them (the call button, the banner)
                if (groupIds == null || groupIds.contains(groupId) || groupIds.contains(chatId)) {
                    observeGroup(groupId)
                }
            }
        })
    }

    /**
     * Opens the chat picker for invites. Of the ids picked, only single chats are kept and mapped
     * to their target ids, and each gets one InviteItem with its own id built from the signed-in
     * uid. Example: picking user A, a group and user B sends two invites, for A and B; if only
     * groups are picked, nothing is sent.
     */
    private fun inviteMembers() {
        inviteCallback = object : PermissionDeniedListener {
            override fun onPermissionsDenied(ids: List<String>) {
                if (ids.isEmpty()) {
                    return
                }
                val singleIds = ids.filter { ChatTarget.parse(it).isSingle }
                val targetIds = singleIds.map { ChatTarget.parse(it).targetId }.toList()
                if (targetIds.isEmpty()) {
                    return
                }
                val uid = LoginManager.uid
                val items = ArrayList<MessageSender.InviteItem>()
                for (targetId in targetIds) {
                    val fromId = MessageIdBuilder.nextMessageId(uid)
                    items.add(MessageSender.InviteItem(chatId, fromId, targetId))
                }
                // Both result callbacks are empty, so the screen shows nothing when the invite
                // succeeds or fails.
                IMManager.instance.imClient?.inviteToGroup(items, {}, {})
            }
        }
        inviteCallbackRef = WeakReference(inviteCallback)
        SelectChatsUtils.getInstance().configure("type_invite_user", ArrayList(), "", ArrayList(), null)
            .bindLifecycle(this)
            .setStrategy(FinishSelectStrategy())
            .setListener(inviteCallbackRef?.get())
            .launchActivity()
    }

    /**
     * Forwards the selected messages with mode 0 on the main thread; forwardMessages then opens
     * the picker.
     */
    private fun forwardSelected(selection: ChatView.ChatActions?) {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                forwardMessages(selection, 0)
            }
        }
    }

    private fun deleteSelected(selection: ChatView.ChatActions?) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Null ids are dropped before the delete, and multi-select is left on Main only after
            // the delete call returns.
            IMManager.instance.imClient?.deleteMessages(chatId, selection?.getSelectedIds()?.filterNotNull())
            withContext(Dispatchers.Main) {
                selectMessageOperatorExit()
            }
        }
    }

    /**
     * The live keyboard height wins; before the keyboard has been shown this session, the stored
     * height is used.
     */
    private fun getKeyboardHeight(): Int {
        if (keyboardHeight > 0) {
            return keyboardHeight
        }
        return KeyboardHeightStore.get(this)
    }

    /**
     * Binds the back and title clicks and the two call buttons with a 600 ms single-click guard.
     * Single chats keep the video button and use the call icon; groups hide the video button and
     * show the meeting icon on the call button, which starts an audio meeting.
     */
    private fun initTopBarActions() {
        mBinding.topBar.rlCancelBox.setOnSingleClickListener(600L) {
            finish()
        }
        mBinding.topBar.titleInfo.setOnSingleClickListener(600L) {
            openChatInfo()
        }
        if (ChatTarget.parse(chatId).isSingle) {
            mBinding.topBar.toolbarRightBtnCall.setImageResource(R.drawable.tab_icon_call)
        } else {
            mBinding.topBar.toolbarRightBtnVideo.gone()
            mBinding.topBar.toolbarRightBtnCall.setImageResource(R.drawable.ic_chat_info_meeting_call)
        }
        mBinding.topBar.toolbarRightBtnVideo.setOnSingleClickListener(600L) {
            startMeeting(true)
        }
        mBinding.topBar.toolbarRightBtnCall.setOnSingleClickListener(600L) {
            startMeeting(false)
        }
    }

    /**
     * Opens the media picker for images and videos. Each video is sent as soon as it is checked,
     * while images are collected and sent in one sendImages call at the end. Example: three photos
     * and a 600 MB video show the video toast and send one batch of three images.
     */
    private fun pickAlbumMedia() {
        MediaPicker.pickMedia(
            this,
            9,
            1,
            selectMimeType = SelectType.image() and SelectType.video(),
            showCamera = true,
            showGif = true,
            preview = true,
            callback = object : PickResultCallback<PickedMedia> {
                override fun onResult(list: ArrayList<PickedMedia>?) {
                    val images = ArrayList<ImageMessageInfo>()
                    if (list.isNullOrEmpty()) {
                        return
                    }
                    for (media in list) {
                        androidx.lifecycle.MutableLiveData<Any>()
                        if (MimeTypeUtils.isVideo(media.mimeType)) {
                            // 524288000 equals 500 * 1024 * 1024, matching the 500 passed to the
                            // toast; VideoSelectCallback uses the same bound.
                            if (media.size > 524288000L) {
                                ToastHelper.showShortToast(String.format(getString(R.string.video_larger_tip), 500))
                                continue
                            }
                            val targetImId = MessageIdBuilder.nextMessageId(ChatTarget.parse(chatId).targetId)
                            IMManager.instance.imClient?.sendVideo(
                                media.realPath,
                                media.duration,
                                chatId,
                                targetImId
                            )
                            continue
                        }
                        // 10485760 equals 10 * 1024 * 1024 for GIFs and 20971520 equals 20 * 1024
                        // * 1024 for any other image, matching the 10 and 20 in the toasts.
                        if (MimeTypeUtils.isGif(media.mimeType) && media.size > 10485760L) {
                            ToastHelper.showShortToast(String.format(getString(R.string.git_larger_tip), 10))
                            continue
                        }
                        if (media.size > 20971520L) {
                            ToastHelper.showShortToast(String.format(getString(R.string.img_larger_tip), 20))
                            continue
                        }
                        // GIFs are always sent as original, other images only when the user chose
                        // original; a cropped path is used in place of the real path when one
                        // exists.
                        val original = MimeTypeUtils.isGif(media.mimeType) || media.isOriginal
                        val targetImId = MessageIdBuilder.nextMessageId(ChatTarget.parse(chatId).targetId)
                        val path = media.cutPath ?: media.realPath
                        images.add(ImageMessageInfo(targetImId, path, original))
                    }
                    if (images.isNotEmpty()) {
                        IMManager.instance.imClient?.sendImages(chatId, images)
                    }
                }

                override fun onCancel() {}
            }
        )
    }

    /**
     * Replaces whatever list view the container holds with a new one for the current chatId, so
     * onNewIntent can call this again. The IO hop returns to Main at once, deferring the work past
     * the current call; with no IM client, nothing is added and chatListView keeps its previous
     * value.
     */
    internal fun initChatList() {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                mBinding.chatList.removeAllViews()
                val listView = IMManager.getInstance().imClient?.createChatListView(chatId, this@ChatListActivity) ?: return@withContext
                // The highlight is set before the view is added and shown, so the list can open at
                // the searched message.
                listView.setHighLightMessage(searchMid)
                chatListView = listView
                mBinding.chatList.addView(listView)
                listView.setChatDelegate(ChatViewCallback(this@ChatListActivity))
                listView.show()
            }
        }
    }

    private fun requestAlbumPermission() {
        // From Android 13 on, the granular media permissions are requested; older versions ask for
        // the storage group.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(
                *arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"),
                onGranted = { pickAlbumMedia() },
                onDenied = {
                    Toast.makeText(this, resString(R.string.permission_storage), Toast.LENGTH_SHORT).show()
                },
                onForeverDenied = {
                    Toast.makeText(this, resString(R.string.permission_storage), Toast.LENGTH_SHORT).show()
                }
            )
        } else {
            requestPermissions(
                "STORAGE",
                onGranted = { pickAlbumMedia() },
                onDenied = {
                    Toast.makeText(this, resString(R.string.permission_storage), Toast.LENGTH_SHORT).show()
                },
                onForeverDenied = {
                    Toast.makeText(this, resString(R.string.permission_storage), Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    private fun initTopBarClicks() {
        mBinding.topBar.ivOfficialThumb.setOnSingleClickListener(600L) {
            openChatInfo()
        }
    }

    private fun requestFilePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On grant, handleBack first closes any open panel or keyboard, then the file picker
            // starts; its result is handled by activityResultLauncher.
            requestPermissions(
                *arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"),
                onGranted = {
                    keyboardHelper?.handleBack()
                    activityResultLauncher.launch(true)
                },
                onDenied = {
                    Toast.makeText(this, resString(R.string.permission_storage), Toast.LENGTH_SHORT).show()
                },
                onForeverDenied = {
                    Toast.makeText(this, resString(R.string.permission_storage), Toast.LENGTH_SHORT).show()
                }
            )
        } else {
            requestPermissions(
                "STORAGE",
                onGranted = {
                    keyboardHelper?.handleBack()
                    activityResultLauncher.launch(true)
                },
                onDenied = {
                    Toast.makeText(this, resString(R.string.permission_storage), Toast.LENGTH_SHORT).show()
                },
                onForeverDenied = {
                    Toast.makeText(this, resString(R.string.permission_storage), Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    private fun initExpressionView() {
        // The fixed id lets onPanelViewClick and the panel action classes find this view in the
        // emotion panel later.
        val view = ExpressionView(this)
        view.id = R.id.expression_view_emoji
        mBinding.emotionPanel.addView(view)
        view.setOnClickListener(object : ExpressionView.ExpressionClickListener {
            override fun onExpressionClick(data: Emoji) {
                mBinding.chatInputBox.inputEmoji(data)
            }
        })
        view.setOnBackSpaceOnClickListener(object : ExpressionView.BackSpaceListener {
            override fun onBackSpace() {
                mBinding.chatInputBox.backspace()
            }
        })
    }

    /**
     * Runs from the helper's onClickBefore, so view.isSelected still holds the state before the
     * toggle. It keeps the edit box focusable and the + and emoji icons in step with the panel
     * being opened. Example: tapping + while unselected rotates the icon from 0 to 45 degrees;
     * tapping emoji next rotates it back and marks emoji selected.
     */
    private fun onPanelViewClick(view: View) {
        mBinding.root.findViewById<ImEditText>(R.id.chatEdit)?.isCursorVisible = true
        mBinding.root.findViewById<ImEditText>(R.id.chatEdit)?.focusable = View.FOCUSABLE
        mBinding.root.findViewById<ImEditText>(R.id.chatEdit)?.isFocusableInTouchMode = true
        if (view.id == R.id.emojiView) {
            mBinding.emotionPanel.findViewById<ExpressionView>(R.id.expression_view_emoji)?.getCacheEmojiHistory()
        }
        val moreSelected = view.id == mBinding.additionPanel.bindingTriggerViewId && !view.isSelected
        val moreIcon = mBinding.root.findViewById<View>(R.id.moreIcon)
        // The icon is rotated only when its selected state actually changes, so repeated taps on
        // the same panel do not spin it.
        if (!(moreIcon != null && moreIcon.isSelected == moreSelected)) {
            mBinding.root.findViewById<View>(R.id.moreIcon)?.isSelected = moreSelected
            if (moreSelected) {
                mBinding.root.findViewById<View>(R.id.moreIcon)?.rotate(fromDegrees = 0f, toDegrees = 45f)
            } else {
                mBinding.root.findViewById<View>(R.id.moreIcon)?.rotate(fromDegrees = 45f, toDegrees = 0f)
            }
        }
        mBinding.root.findViewById<View>(R.id.emojiView)?.isSelected =
            view.id == mBinding.emotionPanel.bindingTriggerViewId && !view.isSelected
    }

    /**
     * Callbacks are passed in the order file, album, photo, video and invite; every one except the
     * file entry hides the keyboard first.
     */
    private fun initMoreView(enabled: Boolean) {
        mBinding.additionPanel.findViewById<ChatMoreView>(R.id.LayoutChatMore)?.bindData(
            chatId,
            enabled,
            { requestFilePermission() },
            {
                mBinding.chatInputBox.hideKeyBoard()
                requestAlbumPermission()
            },
            {
                mBinding.chatInputBox.hideKeyBoard()
                takePhoto()
            },
            {
                mBinding.chatInputBox.hideKeyBoard()
                recordVideo()
            },
            {
                mBinding.chatInputBox.hideKeyBoard()
                inviteMembers()
            }
        )
    }

    /**
     * For a group, checks on IO that the chat has a stored contact entry and then has the list
     * redraw that user's rows; for a single chat, refreshes the contact through the contacts view
     * model.
     */
    private fun updateContact(uid: String) {
        if (!ChatTarget.parse(chatId).isSingle) {
            lifecycleScope.launch(Dispatchers.IO) {
                val contact = ChatDataManager.getContact(chatId)
                withContext(Dispatchers.Main) {
                    if (contact != null) {
                        chatListView?.refreshUser(uid)
                    }
                }
            }
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                contactViewModel.refresh(uid)
            }
        }
    }

    /**
     * Builds the panel and keyboard helper around the root layout. A hidden keyboard also hides
     * the @ list, and panel clicks go through onPanelViewClick before the helper acts. Opening a
     * panel sizes it from getKeyboardHeight, and the emoji icon is cleared when the keyboard or
     * nothing is shown.
     */
    private fun initKeyboardListener() {
        val window = window
        val root: StateToolBarConstraintLayout = mBinding.chatRootLayout
        keyboardHelper = KeyboardHelper.Builder(window, root)
            .addKeyboardStateListener {
                onKeyboardChange { visible, _ ->
                    if (!visible) {
                        atListView?.hide()
                    }
                }
            }
            .addViewClickListener {
                onClickBefore { view ->
                    if (view != null) {
                        onPanelViewClick(view)
                    }
                }
            }
            .addPanelChangeListener {
                onKeyboard {
                    mBinding.root.findViewById<View>(R.id.emojiView)?.isSelected = false
                }
                onNone {
                    mBinding.root.findViewById<View>(R.id.emojiView)?.isSelected = false
                }
                onPanel {
                    updatePanelHeight(getKeyboardHeight())
                }
                onPanelSizeChange { _, _, _, _, _, height ->
                    updatePanelHeight(height)
                }
            }
            .addContentScrollMeasurer(object : ScrollMeasurer {
                override fun getScrollDistance(defaultDistance: Int): Int = 0

                override fun getScrollViewId(): Int = chatListView?.getSeeMarkView()?.id ?: 0
            })
            .addContentScrollMeasurer(object : ScrollMeasurer {
                override fun getScrollDistance(defaultDistance: Int): Int = 0

                override fun getScrollViewId(): Int = chatListView?.getScrollBottomView()?.id ?: 0
            })
            .addContentScrollMeasurer(object : ScrollMeasurer {
                override fun getScrollDistance(defaultDistance: Int): Int = 0

                override fun getScrollViewId(): Int = chatListView?.getBgBoxView()?.id ?: 0
            })
            .addContentScrollMeasurer(object : ScrollMeasurer {
                override fun getScrollDistance(defaultDistance: Int): Int = 0

                override fun getScrollViewId(): Int = chatListView?.getLoadingView()?.id ?: 0
            })
            .addContentScrollMeasurer(object : ScrollMeasurer {
                override fun getScrollDistance(defaultDistance: Int): Int = 0

                override fun getScrollViewId(): Int = atListView?.id ?: 0
            })
            .logTrack(false)
            .build()
        // The soft-input listener is removed again in onDestroy.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            onKeyboardHeightChanged(height)
        }
    }

    /**
     * @ content is restored in preference to plain text. After 100 ms the edit box is given
     * lasting focus and the keyboard is shown, so restoring a draft also opens the keyboard.
     */
    private fun restoreTextDraft(draft: DraftBundle.DraftText?) {
        if (draft?.atContent != null) {
            mBinding.chatInputBox.setAtDraft(draft.atContent, chatId)
        } else {
            mBinding.chatInputBox.setTextDraft(draft?.text)
        }
        mBinding.chatInputBox.postDelayed({
            mBinding.root.findViewById<ImEditText>(R.id.chatEdit)?.setForeverFocus(true)
            mBinding.root.findViewById<ImEditText>(R.id.chatEdit)?.showKeyboard()
        }, 100L)
    }

    /**
     * Wires the input box callbacks. The @ trigger and the @ search work only in group chats, and
     * both inflate the @ list stub the first time they run. Picture, camera and location hide the
     * keyboard before opening their pickers, every text change is saved as a draft, and a finished
     * recording is sent as voice.
     */
    private fun initInputListeners() {
        mBinding.root.findViewById<ImEditText>(R.id.chatEdit)?.onFocusChangeListener = this
        mBinding.chatInputBox.setOnChatInputAtListener {
            if (!isFriend) {
                return@setOnChatInputAtListener
            }
            if (atListView == null) {
                atListView = mBinding.atStub.inflate() as ChatAtListView
                // The helper is told the content changed so it takes in the newly inflated @ list
                // view.
                keyboardHelper?.onContentChanged()
                atListView?.init(ChatTarget.parse(chatId).targetId, 0, { atUser, isShowKeyboard -> mBinding.chatInputBox.addAtUser(atUser, isShowKeyboard) }, { atListView?.hide() })
            }
            atListView?.hide()
        }.setOnChatInputSearchListener { keywords ->
            if (!isFriend) {
                return@setOnChatInputSearchListener
            }
            if (atListView == null) {
                atListView = mBinding.atStub.inflate() as ChatAtListView
                keyboardHelper?.onContentChanged()
                atListView?.init(ChatTarget.parse(chatId).targetId, 0, { atUser, isShowKeyboard -> mBinding.chatInputBox.addAtUser(atUser, isShowKeyboard) }, { atListView?.hide() })
            }
            // Example: a keyword of 21 characters hides the list, an empty keyword reloads the
            // full member list, and anything else filters it.
            if (keywords.length > 20) {
                atListView?.hide()
                return@setOnChatInputSearchListener
            }
            // Replays the last soft-input height so the panel and the @ list height are recomputed
            // before the list changes.
            onKeyboardHeightChanged(inputMode)
            if (keywords.isEmpty()) {
                atListView?.initData()
                return@setOnChatInputSearchListener
            }
            atListView?.search(keywords)
        }
        mBinding.chatInputBox.setOnChatPictureListener {
            mBinding.chatInputBox.hideKeyBoard()
            requestAlbumPermission()
        }
        mBinding.chatInputBox.setOnChatCameraListener {
            mBinding.chatInputBox.hideKeyBoard()
            takePhoto()
        }
        mBinding.chatInputBox.setOnChatDeleteAtListener {
            // Removing the deleted mention's value from the view model's collection keeps the
            // stored @ ids in step with the text.
            val atUids = chatViewModel.getAtUserIds()
            (atUids as MutableCollection<String>).remove(it.value)
        }
        mBinding.chatInputBox.setOnChatInputListener {
            saveDraft(it)
        }
        mBinding.chatInputBox.setOnChatDelInputListener {
            onInputChanged("")
        }
        mBinding.chatInputBox.setOnChatFileListener {
            requestFilePermission()
        }
        mBinding.chatInputBox.setOnChatLocationListener {
            mBinding.chatInputBox.hideKeyBoard()
            MapMessageSender.getInstance().setChatId(chatId).showMap(this)
        }
        // The top box can take focus only once; after that it is made not focusable.
        mBinding.topBox.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mBinding.topBox.focusable = View.NOT_FOCUSABLE
            }
        }
        mBinding.chatInputBox.setOnChatSendListener { messageText ->
            sendMessage(messageText)
        }
        mBinding.chatInputBox.setListener(object : ChatInputView.RecordListener {
            override fun onRecordStarted() {
                chatListView?.stopPlay()
            }

            override fun onPermissionDenied() {
                // The microphone permission is requested with empty callbacks, so the user has to
                // start recording again after granting it.
                val permissions = PermissionConstants.getPermissions("MICROPHONE")
                requestPermissions(*permissions, onGranted = {}, onDenied = {}, onForeverDenied = {})
            }

            override fun onRecordCancelled() {}

            override fun onRecordFinished(duration: Long, file: File, isSend: Boolean) {
                sendVoice(duration, file)
            }
        })
    }

    /**
     * Without a list view the answer is false.
     */
    private fun needChangePanelHeight(height: Int): Boolean {
        return chatListView?.isNeedChangeChatTopPlaneHeight(height) ?: false
    }

    /**
     * Opens the chat picker for the selected messages; with no selection nothing happens. One
     * trace id is made before the picker opens, so every target shares it, and after the forward
     * runs on IO, multi-select is left on Main. An empty pick sends nothing and keeps multi-select
     * open.
     */
    private fun forwardMessages(selection: ChatView.ChatActions?, mode: Int, merge: Boolean = true) {
        if (selection?.getSelectedIds().isNullOrEmpty()) {
            return
        }
        val traceId = MessageIdBuilder.nextMessageId(LoginManager.uid)
        forwardCallback = object : PermissionDeniedListener {
            override fun onPermissionsDenied(ids: List<String>) {
                if (ids.isEmpty()) {
                    return
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    IMManager.instance.imClient?.forwardMessages(selection?.getSelectedIds(), ids, traceId, mode)
                    withContext(Dispatchers.Main) {
                        selectMessageOperatorExit()
                    }
                }
            }
        }
        forwardCallbackRef = WeakReference(forwardCallback)
        SelectChatsUtils.getInstance().configure("type_forward_message", ArrayList(), "", ArrayList(), null)
            .bindLifecycle(this)
            .setStrategy(FinishSelectStrategy())
            .setListener(forwardCallbackRef?.get())
            .launchActivity()
    }

    /**
     * Forwards plain text to the chats picked; an empty pick sends nothing.
     */
    private fun forwardText(text: String, single: Boolean = true) {
        val traceId = MessageIdBuilder.nextMessageId(LoginManager.uid)
        forwardCallback = object : PermissionDeniedListener {
            override fun onPermissionsDenied(ids: List<String>) {
                if (ids.isEmpty()) {
                    return
                }
                IMManager.instance.imClient?.forwardText(text, ids, traceId)
            }
        }
        forwardCallbackRef = WeakReference(forwardCallback)
        SelectChatsUtils.getInstance().configure("type_forward_message", ArrayList(), "", ArrayList(), null)
            .bindLifecycle(this)
            .setStrategy(FinishSelectStrategy())
            .setListener(forwardCallbackRef?.get())
            .launchActivity()
    }

    /** Forwards the message amid (the list's Forward menu item) to the chats picked in the chat picker. */
    internal fun forwardMessage(amid: String) {
        val traceId = MessageIdBuilder.nextMessageId(LoginManager.uid)
        // The message is forwarded with mode 0, the same mode forwardSelected uses.
        forwardCallback = object : PermissionDeniedListener {
            override fun onPermissionsDenied(ids: List<String>) {
                IMManager.instance.imClient?.forwardMessages(listOf(amid), ids, traceId, 0)
            }
        }
        forwardCallbackRef = WeakReference(forwardCallback)
        SelectChatsUtils.getInstance().configure("type_forward_message", ArrayList(), "", ArrayList(), null)
            .bindLifecycle(this)
            .setStrategy(FinishSelectStrategy())
            .setListener(forwardCallbackRef?.get())
            .launchActivity()
    }

    /**
     * Disables the keyboard helper and sets pendingDialog before the dialog starts, so the
     * following onPause and onStop keep it disabled instead of cancelling the send; onResume
     * re-enables it after 250 ms.
     */
    internal fun showEditDialog(text: String, atContents: List<AtMessagePartModel>?) {
        keyboardHelper?.setKeyboardEnabled(false)
        pendingDialog = true
        BottomEditTextBottomDialog.start(this, chatId, text, com.blankj.utilcode.util.BarUtils.isNavBarVisible(this), atContents.orEmpty())
    }

    /**
     * Swaps the input box and unread badge for the select bar and a cancel button, leaving 50dp of
     * padding for the bar. Delete and forward act on the given selection, and the cancel button
     * calls selectMessageOperatorExit.
     */
    internal fun enterMultiSelect(selection: ChatView.ChatActions) {
        mBinding.chatInputBox.gone()
        KeyboardUtils.hideSoftInput(this)
        mBinding.topBar.chatMenu.invisible()
        mBinding.topBar.tvCancel.visible()
        mBinding.topBar.messageCountViewBox.gone()
        mBinding.topBar.rlCancelBox.gone()
        mBinding.topBar.iconBack.gone()
        setContentBottomPadding(bottom = resources.getDimensionPixelSize(R.dimen.dp_50))
        val state = ChatMessageMultipleSelectObserver.MultiSelectController.INSTANCE
        state.setSelecting(true)
        state.bindSelectView(
            mBinding.selectOperator,
            !mChatInfo.isGroup,
            { deleteSelected(selection) },
            { forwardSelected(selection) }
        )
        mBinding.topBar.tvCancel.setOnSingleClickListener(600L) {
            selectMessageOperatorExit()
        }
    }

    private fun editMessage(messageId: String, targetId: String, text: CharSequence, type: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The whole text becomes one AT_TYPE_TEXT part, so any spans on the CharSequence are
            // dropped by toString.
            IMManager.instance.imClient?.editMessage(messageId, listOf(AtMessagePartModel(AtTargetType.AT_TYPE_TEXT, text.toString())), null) {}
        }
    }

    private fun syncConversation(id: String) {
        chatViewModel.refreshConversation(id)
    }

    private fun syncGroupMembers(id: String) {
        chatViewModel.refreshGroupInfo(id)
    }

    private fun observeRelation(uid: String) {
        // Observing with an empty body keeps the relation LiveData active for this activity's
        // lifecycle; it is not added to chatLiveData.
        contactViewModel.getRelation(uid).observe(this) { }
    }

    /**
     * Restores the normal input and top bar only while a selection is active, keeping 50dp of
     * padding if the quote bar is showing; the list's selection is reset in both cases.
     */
    private fun selectMessageOperatorExit(selected: Int? = 0) {
        val state = ChatMessageMultipleSelectObserver.MultiSelectController.INSTANCE
        if (state.selecting) {
            state.dismiss()
            mBinding.selectOperator.gone()
            mBinding.chatInputBox.visible()
            mBinding.topBar.chatMenu.visible()
            mBinding.topBar.tvCancel.gone()
            mBinding.topBar.iconBack.visible()
            mBinding.topBar.rlCancelBox.visible()
            mBinding.topBar.messageCountViewBox.visible()
            updateUnreadCount()
            setContentBottomPadding(
                bottom = if (mBinding.quoteLayout.root.isVisible()) dpToPx(50f) else 0
            )
        }
        chatListView?.resetChatMessageMultipleSelect(selected)
    }

    /**
     * Order matters: an open panel or keyboard is closed first, then multi-select is left, and
     * only then does the activity finish.
     */
    override fun onBackPressed() {
        if (keyboardHelper?.handleBack() == true) {
            return
        }
        // Guards against the back key arriving before initViews has set mBinding.
        if (::mBinding.isInitialized) {
            if (mBinding.selectOperator.visibility == View.VISIBLE) {
                selectMessageOperatorExit(selectedCount)
                return
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this comes before
        // super.onCreate.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This needs mBinding, so it assumes initViews has run.
        mBinding.chatInputBox.cancelSend()
        forwardCallbackRef?.clear()
        forwardCallback = null
        inviteCallbackRef?.clear()
        inviteCallback = null
        chatManager?.release()
        messageCallbackRef.clear()
        messageCallback = null
        KeyboardUtils.unregisterSoftInputChangedListener(window)
        // Removing the content views drops the chat list and panels from the window when the
        // activity is destroyed.
        window.decorView.findViewById<ViewGroup>(android.R.id.content)?.removeAllViews()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Only a loss of focus while the helper is in keyboard state resets it; gaining focus does
        // nothing here.
        if (keyboardHelper?.isKeyboardState() == true && !hasFocus) {
            keyboardHelper?.resetState()
        }
    }

    /**
     * Handles a start for another chat, or for a search hit, within this instance. The same chat
     * with no searchMid returns at once; otherwise the input and quote are cleared, old observers
     * are removed and the chat is set up again. The listeners added only in initData stay
     * registered and read the new chatId.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        val newChatId = this.intent.getStringExtra("chatId") ?: ""
        searchMid = this.intent.getStringExtra("searchMid") ?: ""
        if (chatId == newChatId && searchMid.isEmpty()) {
            return
        }
        chatId = newChatId
        unreadCount = this.intent.getIntExtra("unReadNum", 0)
        mBinding.chatInputBox.clearEdit()
        mBinding.quoteLayout.root.gone()
        // The previous chat's loads still running must not fill this chat's title or draft.
        chatLiveData.forEach { it.removeObservers(this) }
        chatLiveData.clear()
        observeChatInfo()
        observeDraft()
        keyboardHelper?.handleBack()
        initChatList()
        registerListeners()
    }

    /**
     * Any exception from cancelSend or the helper is swallowed, so pausing cannot throw from here.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (!pendingDialog) {
                mBinding.chatInputBox.cancelSend()
            } else {
                keyboardHelper?.setKeyboardEnabled(false)
            }
        } catch (_: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        pendingDialog = false
        // The keyboard helper is re-enabled only after 250 ms, once the resumed window has
        // settled.
        ThreadUtils.runOnUiThreadDelayed({
            keyboardHelper?.setKeyboardEnabled(true)
        }, 250L)
    }

    override fun onStop() {
        super.onStop()
        if (pendingDialog) {
            keyboardHelper?.setKeyboardEnabled(false)
        }
    }

    /**
     * Sets mBinding; initData, onNewIntent and onDestroy all use it without checking.
     */
    override fun initViews() {
        mBinding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
    }

    override fun initObservers() {}

    override fun initListeners() {}

    /**
     * Order matters: chatId must be read before any observer, the expression view must exist
     * before the panel clicks look it up, and the chat list is started before the keyboard helper,
     * whose measurers look up its views only when asked.
     */
    override fun initData() {
        chatId = intent.getStringExtra("chatId") ?: ""
        searchMid = intent.getStringExtra("searchMid") ?: ""
        unreadCount = intent.getIntExtra("unReadNum", 0)
        initTopBarClicks()
        observeChatInfo()
        observeGroupChanges()
        observeMemberChanges()
        observeChatDeleted()
        observeRemovedFromGroup()
        observeGroupStatus()
        observeMeetingChanges()
        initExpressionView()
        initInputListeners()
        initChatList()
        initKeyboardListener()
        observeDraft()
        registerListeners()
    }

    companion object {
        var isChatOpen = false

        /** True while the signed-in user is among the group's members (set with atEnabled from the member list). */
        fun isInGroup(activity: ChatListActivity): Boolean = activity.atEnabled

        /**
         * Chats whose target is a BBChat open BBChatActivity instead. When ChatInfoActivity is in
         * the stack and the first ChatListActivity in the activity list is for the same chat at
         * index 1, CLEAR_TOP with SINGLE_TOP is set so that instance gets onNewIntent rather than
         * a new copy.
         */
        fun start(context: Context, chatId: String?, searchMid: String? = null, unReadNum: Int = 0) {
            if (ChatTarget.parse(chatId ?: "").isBBChat) {
                BBChatActivity.start(context, chatId, searchMid, unReadNum)
                return
            }
            val intent = Intent(context, ChatListActivity::class.java)
            if (ActivityUtils.isActivityExistsInStack(ChatInfoActivity::class.java)) {
                for ((index, activity) in ActivityUtils.getActivityList().withIndex()) {
                    if (activity is ChatListActivity) {
                        if (activity.chatId == chatId && index == 1) {
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        }
                        break
                    }
                }
            }
            // NEW_TASK is added on top of any flags set above because the context passed in may
            // not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("chatId", chatId)
            // searchMid is put only when it is non-empty; the receiving side reads a missing extra
            // as an empty string.
            if (!searchMid.isNullOrEmpty()) {
                intent.putExtra("searchMid", searchMid)
            }
            intent.putExtra("unReadNum", unReadNum)
            ContextCompat.startActivity(context, intent, null)
        }
    }

    /** 处理 + 菜单项点击：检查群状态、权限后分发到连接中心 */


    class VideoSelectCallback(private val activity: ChatListActivity) : MediaSelectCallback<MediaItem> {

        /**
         * Sends only the video items, each capped at 500 * 1024 * 1024 bytes; other items in the
         * list are skipped without a toast.
         */
        override fun onResult(paths: ArrayList<MediaItem>?) {
            if (paths == null || paths.isEmpty()) return
            for (item in paths) {
                if (MimeTypes.isVideo(item.mimeType)) {
                    if (item.size > 500 * 1024 * 1024) {
                        val formatStr = activity.getString(R.string.video_larger_tip)
                        ToastHelper.showShortToast(String.format(formatStr, 500))
                        continue
                    }
                    val key = MessageIdBuilder.nextMessageId(ChatTarget.parse(activity.chatId).targetId)
                    val sender = IMManager.getInstance().imClient
                    sender?.sendVideo(item.realPath, item.duration, activity.chatId, key)
                }
            }
        }

        override fun onCancel() {
            // 视频选择取消
        }
    }

    /**
     * Sends only the first picked item as a file, with an id built from the chat's target id.
     */
    class FileUploadCallback(private val activity: ChatListActivity) : MediaSelectCallback<MediaItem> {
        override fun onResult(paths: ArrayList<MediaItem>?) {
            if (paths == null || paths.isEmpty()) return
            val item = paths.getOrNull(0) ?: return
            val key = MessageIdBuilder.nextMessageId(ChatTarget.parse(activity.chatId).targetId)
            val sender = IMManager.getInstance().imClient
            sender?.sendFile(activity.chatId, key, item.realPath)
        }

        override fun onCancel() {
            // 文件选择取消
        }
    }


    /**
     * Orders AtUser spans by start offset, the same order the sorts in sendMessage and saveDraft
     * use; the text must be a SpannableStringBuilder or the cast throws.
     */
    private class SpanComparator( private val text: CharSequence) : Comparator<AtUser> {
        override fun compare(o1: AtUser, o2: AtUser): Int {
            // 比较span在字符串中的起始位置，用于确定@的顺序
            val start1 = (text as SpannableStringBuilder).getSpanStart(o1)
            val start2 = (text as SpannableStringBuilder).getSpanStart(o2)
            return start1 - start2
        }
    }






    /**
     * Hides the emoji view, then resizes the panel to the last known keyboard height.
     */
    class EmojiPanelHideAction(private val activity: ChatListActivity) {
        fun hideEmojiPanel() {
            val emojiView = activity.mBinding.emotionPanel.findViewById<View>(R.id.expression_view_emoji)
            emojiView?.let { ViewUtils.invisible(it) }
            activity.updatePanelHeight(activity.keyboardHeight)
        }
    }

    /**
     * Rotates the + icon back only when it was selected, clears the emoji icon and resizes the
     * panel to height 0.
     */
    class MorePanelResetAction(private val activity: ChatListActivity) {
        fun resetPanelIcons() {
            val iconMore = activity.mBinding.root.findViewById<View?>(R.id.moreIcon)
            if (iconMore != null && iconMore.isSelected) {
                activity.mBinding.root.findViewById<View?>(R.id.moreIcon)?.isSelected = false
                activity.mBinding.root.findViewById<View?>(R.id.moreIcon)?.let {
                    it.rotate(fromDegrees = 45f, toDegrees = 0f)
                }
            }
            activity.mBinding.root.findViewById<View?>(R.id.emojiView)?.isSelected =
                false
            activity.updatePanelHeight(0)
        }
    }




    /**
     * 默认的CreationExtras提供者实现类
     */
    class DefaultCreationExtrasProvider(
        private val extras: (() -> CreationExtras)?,
        private val activity: ComponentActivity
    ) : () -> CreationExtras {
        /**
         * The provider is read each time extras are needed, so the function passed in is invoked
         * on every call.
         */
        override fun invoke(): CreationExtras {
            // 返回用户提供的extras（如果有），否则返回activity的默认extras
            return extras?.invoke() ?: activity.defaultViewModelCreationExtras
        }
    }


    /**
     * 用户列表变化回调，不做任何处理
     */
    internal object MessageListObserver : (List<UserProfile>) -> Unit {
        override fun invoke(items: List<UserProfile>) {
        }
    }

    /**
     * Forwards only non-null views to onPanelViewClick.
     */
    class ViewClickHandler(private val activity: ChatListActivity) {

        fun onViewClicked(view: View?) {
            if (view != null) {
                activity.onPanelViewClick(view)
            }
        }

    }


    /**
     * Two wrappers around the same function compare equal and hash alike, so lookups by equals
     * treat them as one observer.
     */
    class LiveDataObserverWrapper<T>(
        private val function: (T) -> @JvmSuppressWildcards Unit
    ) : Observer<T> {
        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            return other is LiveDataObserverWrapper<*> && this.function == other.function
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    /**
     * PanelSwitchListener 实现类
     */
    class PanelSwitchListener(private val activity: ChatListActivity) {
        /**
         * Shows the emoji view again and resizes the panel to the last known keyboard height.
         */
        fun onPanelSwitched(group: PanelToggleHost?) {
            activity.mBinding.emotionPanel.findViewById<View>(R.id.expression_view_emoji)?.let {
                ViewUtils.show(it)
            }
            activity.updatePanelHeight(activity.keyboardHeight)
        }
    }

    /**
     * 面板尺寸变化时同步面板高度
     */
    class PanelStateListener(private val activity: ChatListActivity) {
        /**
         * Only the new height is used; the open flag and the old sizes are ignored.
         */
        fun onPanelChanged(group: PanelToggleHost?, open: Boolean, oldw: Int, oldh: Int, width: Int, height: Int) {
            activity.updatePanelHeight(height)
        }
    }

    /** 键盘状态变化回调，高度变化时同步面板高度 */
    class KeyboardHeightListener(private val activity: ChatListActivity) {
        /**
         * The height is passed on even when the keyboard closes, where 0 clears the @ list height
         * at once.
         */
        fun onBoardStateChanged(open: Boolean, height: Int) {
            activity.updatePanelHeight(height)
        }
    }

    // Lifecycle-aware quote message display
    internal fun quoteMessage(msgId: String, senderPhone: String, quoteContent: CharSequence, height: Int) {
        // Builds the sender label, then shows the quote bar with the message and opens the
        // keyboard. The label is a string resource for the signed-in user, the user's title in a
        // single chat and the member name in a group, each followed by ":"; a missing name leaves
        // just ":". The message id goes into the bar's tag for sendMessage and saveDraft to read.
        lifecycleScope.launch {
            val memberName: String = when {
                senderPhone == LoginManager.uid -> ResourceUtils.getString(R.string.gift_luck_you) + ":"
                !ChatTarget.isGroup(chatId) -> {
                    val user = UserManager.getInstance().getUserByUid(senderPhone)
                    user?.titleTextWithFallback.orEmpty() + ":"
                }
                else -> GroupMemberManager.getInstance().getGroupMemberInfo(chatId, senderPhone)?.userName.orEmpty() + ":"
            }

            withContext(Dispatchers.Main) {
                mBinding.quoteLayout.root.tag = msgId
                mBinding.quoteLayout.messageText.text = quoteContent
                mBinding.quoteLayout.alertText.text = memberName
                val quoteHeight = resources.getDimensionPixelSize(R.dimen.dp_50)
                setContentBottomPadding(null, quoteHeight)
                if (mBinding.quoteLayout.root.visibility == View.GONE) {
                    ViewUtils.show(mBinding.quoteLayout.root)
                }
                mBinding.chatInputBox.openKeyboard(window)

                mBinding.quoteLayout.clearButton
                    .setOnClickListener(
                        QuoteClearClickListener(600L, this@ChatListActivity)
                    )

                mBinding.quoteLayout.quoteLayout
                    .setOnClickListener(
                        QuoteJumpClickListener(600L,
                            this@ChatListActivity, msgId)
                    )

                window?.let { mBinding.chatInputBox.inputViewRequestFocus(it) }
                // The list is scrolled after 200 ms, once the bar and keyboard have changed the
                // layout, using the height the caller passed.
                ThreadUtils.runOnUiThreadDelayed({ scrollQuoteToBottom(height) }, 200L)
            }
        }
    }

    /**
     * Delegates to the list view and does nothing when it is absent.
     */
    private fun scrollQuoteToBottom(height: Int) {
        chatListView?.quoteScrollToBottom(height)
    }

    /**
     *引用消息点击事件-查阅被引用的消息
     */
    class QuoteJumpClickListener(private val millis: Long, private val activity: ChatListActivity, private val quoteMsgId: String) : View.OnClickListener {
        /**
         * A millis of 0 turns off the guard. Otherwise a click acts only if more than millis has
         * passed since the last click, and every click, ignored or not, resets the time. Example:
         * with 600, clicks at 1000, 1400 and 1900 ms act only at 1000.
         */
        private var lastClickMills: Long = 0
        override fun onClick(v: View) {
            if (millis == 0L) {
                activity.chatListView?.jumpToQuoteMsg(quoteMsgId)
                return
            }
            if (SystemClock.elapsedRealtime() - lastClickMills > millis) {
                activity.chatListView?.jumpToQuoteMsg(quoteMsgId)
            }
            lastClickMills = SystemClock.elapsedRealtime()
        }
    }

    /**
     *关闭引用消息-清空引用内容
     */
    class QuoteClearClickListener(private val millis: Long, private val activity: ChatListActivity) : View.OnClickListener {
        /**
         * Debounced exactly like QuoteJumpClickListener: every click resets the time, so steady
         * tapping faster than millis keeps being ignored.
         */
        private var lastClickMills: Long = 0
        override fun onClick(v: View) {
            if (millis == 0L) {
                clearQuote()
                return
            }
            if (SystemClock.elapsedRealtime() - lastClickMills > millis) {
                clearQuote()
            }
            lastClickMills = SystemClock.elapsedRealtime()
        }

        /**
         * Clears the texts, hides the bar, removes its padding and hides the keyboard. The tag is
         * left in place, but sendMessage and saveDraft read it only while the bar is visible.
         */
        private fun clearQuote() {
            activity.mBinding.quoteLayout.messageText.text = ""
            activity.mBinding.quoteLayout.alertText.text = ""
            ViewUtils.hide(activity.mBinding.quoteLayout.root)
            activity.setContentBottomPadding()
            activity.mBinding.chatInputBox.hideKeyBoard()
        }
    }


}
