/*
 * Runs one chat screen, one-to-one or group, for the chatId extra. initData reads the extras and
 * loads contact or group info. It then registers event listeners that filter by chatId, builds the
 * ChatView list and the keyboard/panel helper, and restores the draft. The input box, quote bar
 * and at-mention spans feed sendMessage and saveDraft, which split spans into AtMessageContentItem
 * lists, while media, file, camera and voice inputs go straight to the IM client with ids from
 * MessageIdBuilder. chatSettingState, set by updateChatMenuState, gates input, calls and
 * long-press menus, and onNewIntent rebinds the same instance to another chat.
 */
package com.im.bbchat.activity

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
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.permission.PermissionDeniedListener
import app.chat.DraftBundle
import app.common2.ChatPermissionData
import app.common2.MenuItem2
import app.common2.ChatMenuRepository
import chat.ChatTarget
import im.ids.MessageIdBuilder
import image.loader.ChooseImageUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.event.ImSyncEvent
import com.im.bbchat.event.GroupNoticeEvent
import com.im.bbchat.event.MeetingStateEvent
import com.im.bbchat.event.UidsActionEvent
import com.im.bbchat.manager.ChatDataManager
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import meeting2.MeetingManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.meeting.api.MeetingMemberInfoItemResponse
import com.im.bbchat.meeting.view.ChatGroupMeetingView
import com.im.bbchat.ui.view.ExpressionView
import com.im.bbchat.utils.selectchats.FinishSelectStrategy
import com.im.bbchat.utils.selectchats.SelectChatsUtils
import com.im.bbchat.widget.BBChatGroupNoticeView
import com.im.bbchat.widget.BBChatInputView
import com.im.bbchat.widget.ChatAtListView
import com.im.bbchat.widget.ChatMessageMultipleSelectObserver
import com.im.bbchat.widget.ChatMoreView
import com.im.bbchat.widget.ChatSettingMenuView
import com.im.bbchat.widget.ImEditText
import com.im.sdk.logic.content.AtMessageContentItem
import com.im.sdk.logic.content.AtTargetType
import com.im.sdk.view.ChatView
import com.im.sdk.view.IMConversationViewModel
import contract.PickFileContract
import ui.binding.ChatBbActivityBinding
import emoji.Emoji
import ui.UiRunner
import common.requestPermissions
import common.rotate
import app.keyboard.showKeyboard
import app.common.ResourceUtils
import app.common.ViewUtils
import ext.setOnSingleClickListener
import app.util.ToastHelper
import keyboard.KeyboardHeightStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.event.listener.SessionEventListener
import app.map.MapMessageSender
import mediaentity.PickedMedia as MediaItem
import com.im.bbchat.event.MeetingChangeEvent
import chat.model.ImageMessageInfo
import app.chat.res.sendFile
import app.chat.res.sendVoiceMessage
import app.chat.res.sendImages
import app.chat.res.sendVideo
import app.chat.res.forwardMessages
import app.chat.res.deleteMessages
import app.chat.res.sendAtMessage
import app.chat.res.sendTextMessage
import mediatype.MimeTypeUtils as MimeTypes
import mediatype.SelectType
import app.contact.ContactProfile
import app.contact.ContactsVo
import app.contact.ConversationVo
import app.contact.UserProfile
import org.garrobex.core.ui.layout.StateToolBarConstraintLayout
import panel.KeyboardHelper as BucketIdHolder
import com.blankj.utilcode.constant.PermissionConstants
import mediacallback.PickResultCallback as OnMediaResultListener
import picker.MediaPicker
import panelscroll.ScrollMeasurer as ContentScrollMeasurer
import app.model.SourceType
import mention.AtUser
import app.viewmodel.ChatMessageViewModel
import app.viewmodel.ContactsViewModel
import app.viewmodel.GroupViewModel
import java.io.File
import java.lang.ref.WeakReference
import java.util.Arrays

class BBChatActivity : BaseActivity(), View.OnFocusChangeListener {

    private val TAG = "BBChatActivity"

    private val chatViewModel: ChatMessageViewModel by viewModels<ChatMessageViewModel>()

    private val contactViewModel: ContactsViewModel by viewModels<ContactsViewModel>()

    /**
     * Supplies the group record and the member id set observed in loadGroupInfo.
     */
    private val noticeViewModel: GroupViewModel by viewModels<GroupViewModel>()

    /**
     * Conversation-level view model from the IM client, used for unread delegates and the mute
     * lookup; initConversationListener releases the previous one before creating another, and
     * onDestroy releases the last.
     */
    private var chatAdapterRef: IMConversationViewModel? = null
    /**
     * Keyboard/panel coordinator built in initPanelHelper and null until then, so every use is a
     * safe call; the Boolean from handleBack decides whether a back press is consumed.
     */
    internal var panelHelper: BucketIdHolder? = null
    /**
     * Both lateinit values are assigned in loadConversationInfo, which initData runs before
     * registering the listeners that read chatInfo.
     */
    private lateinit var conversation: ConversationVo
    private lateinit var chatInfo: ContactProfile
    /**
     * Chat key that ChatTarget.parse turns into a target id and a single/group kind; empty until
     * initData or onNewIntent reads the extra, and internal so start can compare it against
     * running instances.
     */
    internal var chatId: String = ""
    /**
     * True for every chat that ChatTarget does not report as single, so all group-only loading and
     * UI branch on it.
     */
    private var isOfficial: Boolean = false
    /**
     * Set when the contact's memberLevel is at least 100, for example 120 gives true and 99 false;
     * a missing profile counts as level 0.
     */
    private var reachedLevelThreshold: Boolean = false
    /**
     * Count shown in the top-bar badge; it starts from the unReadNum extra and is then replaced by
     * counts reported through the conversation delegates.
     */
    private var unReadNum: Int = 0
    /**
     * True while the current user is in the group's member set and false otherwise, as
     * loadGroupInfo decides.
     */
    private var needScrollBottom: Boolean = true
    /**
     * Receives panel heights from setPanelHeight and the panel listener; every use is a safe call,
     * so those updates do nothing while it is null.
     */
    private var atListView: ChatAtListView? = null
    /**
     * Inflated from settingMenuStub on the first function-menu tap and reused after that; hidden
     * whenever input is re-enabled or the keyboard opens.
     */
    private var chatSettingMenuView: ChatSettingMenuView? = null
    private lateinit var binding: ChatBbActivityBinding
    private var chatView: ChatView? = null
    /**
     * Read by every ChatMenuRepository.fromData check here (input, call, last seen, long click,
     * add friend); null until loadConversationInfo sets type 0 and role 0.
     */
    internal var chatSettingState: ChatPermissionData? = null
    /**
     * Message id from the searchMid extra, handed to ChatView.bindChat; empty when the extra is
     * absent.
     */
    private var searchMid = ""

    /**
     * Strong reference to the unread delegate, since chatListenerRef holds it only weakly; this
     * first instance updates the badge on whichever thread calls it, and onDestroy sets the field
     * to null.
     */
    private var chatListener: IMConversationViewModel.UiDelegate? = object : IMConversationViewModel.UiDelegate {
        override fun onUnreadCountChanged(count: Int) {
            unReadNum = count
            updateUnreadBadge()
        }
    }
    /**
     * Weak handle through which initConversationListener registers the delegate; cleared in
     * onDestroy.
     */
    private var chatListenerRef: WeakReference<IMConversationViewModel.UiDelegate?> = WeakReference(chatListener)

    /**
     * Both bars come from ViewStubs, which can be inflated only once, so each is inflated on first
     * need behind a null check and afterwards only shown or hidden.
     */
    private var groupNoticeView: BBChatGroupNoticeView? = null
    private var groupMeetingView: ChatGroupMeetingView? = null
    /**
     * lastHeight keeps the latest soft-keyboard height reported, including 0, while topHeight
     * keeps the latest non-zero one, which getDefaultPanelHeight prefers.
     */
    private var lastHeight = 0
    private var topHeight = 0

    /**
     * File picker result: a null intent, missing data or a blank uri string ends with nothing
     * sent; otherwise the uri string is sent as a file under a new message id derived from the
     * chat's target id.
     */
    private val launcher: ActivityResultLauncher<Boolean> =
        registerForActivityResult(PickFileContract()) { intent ->
            if (intent == null) {
                return@registerForActivityResult
            }
            val uri = intent.data ?: return@registerForActivityResult
            val uriString: String = uri.toString()
            if (uriString.isBlank()) {
                return@registerForActivityResult
            }
            val targetId: String = ChatTarget.parse(chatId).targetId
            val senderId: String = MessageIdBuilder.nextMessageId(targetId)
            IMManager.instance
                .imClient
                ?.sendFile(chatId, senderId, uriString)
        }

    private var meetingMaxId: Int? = 0

    /**
     * Limits the IM sync listener to one registration per activity instance, although
     * initConversationListener runs again on every onNewIntent.
     */
    private var syncListenerAdded: Boolean = false

    // Callback handed to the chat selector when forwarding messages
    private var permissionListener: PermissionDeniedListener? = null
    /**
     * Weak handle to permissionListener that is passed to SelectChatsUtils; onDestroy clears it.
     */
    private var permissionListenerRef: WeakReference<PermissionDeniedListener?>? = null

    companion object {
        private var flag: Boolean = false

        /**
         * Opens the chat from any Context, so FLAG_ACTIVITY_NEW_TASK is always added. The activity
         * list is scanned only when ChatInfoActivity is in the stack. An existing screen is reused
         * through CLEAR_TOP | SINGLE_TOP, which routes the intent to its onNewIntent, only when
         * the first BBChatActivity found has this chatId and sits at index 1. flags is assigned
         * before addFlags, so NEW_TASK is kept alongside them, and a null or empty searchMid is
         * left out of the extras.
         */
        fun start(context: Context, chatId: String?, searchMid: String?, unReadNum: Int) {
            val intent = Intent(context, BBChatActivity::class.java)
            if (ActivityUtils.isActivityExistsInStack(ChatInfoActivity::class.java)) {
                for ((index, activity) in ActivityUtils.getActivityList().withIndex()) {
                    if (activity is BBChatActivity) {
                        // Reuse the chat page that sits directly below the chat info page
                        if (activity.chatId == chatId && index == 1) {
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        }
                        // The loop stops at the first BBChatActivity, whether it matched or not.
                        break
                    }
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("chatId", chatId)
            if (!searchMid.isNullOrEmpty()) {
                intent.putExtra("searchMid", searchMid)
            }
            intent.putExtra("unReadNum", unReadNum)
            ContextCompat.startActivity(context, intent, null)
        }
    }

    /**
     * Sends a recorded voice file: sendId goes unchanged as the first argument of
     * sendVoiceMessage, and the message id is newly built from the chat's target id.
     */
    private fun sendFileMessage(sendId: Long, file: File, subId: String? = null) {
        val myWeb: String = ChatTarget.parse(chatId).targetId
        val senderId: String = MessageIdBuilder.nextMessageId(myWeb)
        IMManager.instance
            .imClient
            ?.sendVoiceMessage(sendId, file, chatId, senderId)
    }

    /**
     * The gift entry in the input box is hidden for every chat, on each loadConversationInfo.
     */
    private fun hideGiftView() {
        binding
            .inputBox
            .setChatGiftVisibility(View.GONE)
    }

    /**
     * A null type or roleType becomes 0. When the state forbids input the input box is hidden;
     * otherwise it is shown, the settings menu closed and the box told which settings to offer.
     * Last-seen and long-press flags go to chatView, whose safe call skips them while the list
     * view has not been created yet.
     */
    private fun updateChatMenuState(type: Int?, roleType: Int?, chatId: String) {
        val state = ChatPermissionData(type ?: 0, roleType ?: 0, chatId)
        chatSettingState = state
        if (!ChatMenuRepository.fromData(state).canInput()) {
            ViewUtils.gone(binding.inputBox)
        } else {
            ViewUtils.visible(binding.inputBox)
            chatSettingMenuView?.hide()
            binding.inputBox.setShowMoreSettingType(chatSettingState)
        }
        val showLastSeen: Boolean = ChatMenuRepository.fromData(chatSettingState).canShowLastSeen()
        val canLongClick: Boolean = ChatMenuRepository.fromData(chatSettingState).canLongClick()
        chatView?.setLastSeeNotShow(!showLastSeen)
        chatView?.setShowLongClickMenu(canLongClick)
    }

    /**
     * Releases any previous conversation view model before creating a new one, so a rebind from
     * onNewIntent does not keep the old one. The delegate behind chatListenerRef is registered,
     * and it is recreated with UI-thread dispatch if onDestroy had cleared it. A further delegate
     * that also posts badge updates to the UI thread is added too.
     */
    private fun initConversationListener() {
        chatAdapterRef?.release()
        chatAdapterRef = IMManager.getInstance().imClient?.createConversationViewModel()
        if (chatListener == null) {
            chatListener = object : IMConversationViewModel.UiDelegate {
                override fun onUnreadCountChanged(count: Int) {
                    ThreadUtils.runOnUiThread {
                        unReadNum = count
                        updateUnreadBadge()
                    }
                }
            }
            chatListenerRef = WeakReference(chatListener)
        }
        chatListenerRef.get()?.let { delegate ->
            chatAdapterRef?.addUiDelegate(delegate)
        }
        chatAdapterRef?.addUiDelegate(object : IMConversationViewModel.UiDelegate {
            override fun onUnreadCountChanged(count: Int) {
                ThreadUtils.runOnUiThread {
                    unReadNum = count
                    updateUnreadBadge()
                }
            }
        })
        // Registration below runs once per instance; later calls end here after refreshing the
        // delegates.
        if (syncListenerAdded) {
            return
        }
        syncListenerAdded = true
        // Any sync event refreshes the badge through the UI runner without reading the event data.
        IMManager.instance.addSyncListener(this, object : ImSyncEvent.Listener {
            override fun onEvent(event: ImSyncEvent.Data?) {
                UiRunner.launch {
                    updateUnreadBadge()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestFeature has to run before any content is set, so it precedes super.onCreate.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        super.onCreate(savedInstanceState)
    }

    private fun setClickListeners() {
        // Back and title taps are wired for every chat; the call buttons below only when the
        // current settings allow calls.
        binding.topBarBinding.rlCancelBox.setOnSingleClickListener(600L) { finish() }
        binding.topBarBinding.titleInfo.setOnSingleClickListener(600L) { openChatInfo() }
        if (!ChatMenuRepository.fromData(chatSettingState).canCall()) {
            return
        }
        // Single chats keep both buttons with the call icon; groups hide the video button and put
        // the meeting icon on the call button.
        if (ChatTarget.parse(chatId).isSingle) {
            binding.topBarBinding.toolbarRightBtnCall
                .setImageResource(R.drawable.tab_icon_call)
        } else {
            ViewUtils.gone(binding.topBarBinding.toolbarRightBtnVideo)
            binding.topBarBinding.toolbarRightBtnCall
                .setImageResource(R.drawable.ic_chat_info_meeting_call)
        }
        // Both buttons lead to startGroupMeeting, with isVideo true for the video button and false
        // for the call button.
        binding.topBarBinding.toolbarRightBtnVideo.setOnSingleClickListener(600L) { startGroupMeeting(true) }
        binding.topBarBinding.toolbarRightBtnCall.setOnSingleClickListener(600L) { startGroupMeeting(false) }
    }

    private fun initOfficialThumbClick() {
        binding.topBarBinding.ivOfficialThumb.setOnSingleClickListener(600L) { openChatInfo() }
    }

    internal fun startGroupMeeting(isVideo: Boolean) {
        // Rechecks chatSettingState at tap time, since observers can replace it after the buttons
        // were wired.
        if (!ChatMenuRepository.fromData(chatSettingState).canCall()) {
            return
        }
        MeetingManager.getInstance().checkPermissionsAndDial(this, chatId, isVideo)
    }

    /**
     * On grant it takes a photo and sends the path as one non-original image under a new message
     * id; denial and permanent denial show the same camera toast.
     */
    private fun requestCameraAndRecord() {
        requestPermissions(
            "CAMERA",
            onGranted = {
                MediaPicker.takePhoto(this) { path ->
                    val senderId: String = MessageIdBuilder.nextMessageId(ChatTarget.parse(chatId).targetId)
                    IMManager.instance
                        .imClient
                        ?.sendImages(chatId, arrayListOf(ImageMessageInfo(senderId, path, false)))
                }
            },
            onDenied = {
                Toast.makeText(
                    this,
                    ResourceUtils.getString(R.string.permission_camera),
                    Toast.LENGTH_SHORT,
                ).show()
            },
            onForeverDenied = {
                Toast.makeText(
                    this,
                    ResourceUtils.getString(R.string.permission_camera),
                    Toast.LENGTH_SHORT,
                ).show()
            },
        )
    }

    /**
     * On grant it records a video and sends the path with its duration; both denial outcomes show
     * the camera-permission toast.
     */
    private fun requestCameraPermission() {
        requestPermissions(
            "CAMERA",
            onGranted = {
                MediaPicker.recordVideo(this) { path, duration ->
                    val senderId: String = MessageIdBuilder.nextMessageId(ChatTarget.parse(chatId).targetId)
                    IMManager.instance
                        .imClient
                        ?.sendVideo(path, duration, chatId, senderId)
                }
            },
            onDenied = {
                Toast.makeText(
                    this,
                    ResourceUtils.getString(R.string.permission_camera),
                    Toast.LENGTH_SHORT,
                ).show()
            },
            onForeverDenied = {
                Toast.makeText(
                    this,
                    ResourceUtils.getString(R.string.permission_camera),
                    Toast.LENGTH_SHORT,
                ).show()
            },
        )
    }

    /**
     * visible is a View visibility constant; callers pass 0, which is View.VISIBLE, so tvNumber is
     * shown with show as its text, for example "(12)" for a 12-member group or empty for a single
     * chat. The mute lookup runs on IO, and on Main the icon is shown only when tvNumber is
     * visible and mute is true; null counts as not muted.
     */
    private fun updateTopGroupName(
        visible: Int,
        show: String = ""
    ) {
        binding
            .topBarBinding
            .tvNumber
            .setVisibility(visible)
        binding
            .topBarBinding
            .tvNumber
            .setText(show)
        lifecycleScope.launch(Dispatchers.IO) {
            val muted: Boolean? = chatAdapterRef?.getConversationIsMute(chatId)
            withContext(Dispatchers.Main) {
                binding.topBarBinding.muteIcon.visibility =
                    if (visible == View.VISIBLE && muted == true) View.VISIBLE else View.GONE
            }
        }
    }

    // Shows the "add friend first" tip with the action part highlighted
    private fun updateNotFriendTips() {
        val showTips: Boolean =
            ChatMenuRepository.fromData(chatSettingState).needAddFriend()
        if (!showTips) {
            ViewUtils.gone(binding.notFriendTipsText)
            return
        }
        // The action word is wrapped in brackets so its position can be found after formatting.
        // Example: if the formatted tip were "Please [Add] first", start is 7 and end 11, and the
        // span runs from 7 to 12, so the closing bracket is coloured too.
        val haveWord: String =
            "[" + getString(R.string.add_friend_first_send) + "]"
        val tipsContent: String = getString(R.string.add_friend_first, haveWord)
        val start: Int = tipsContent.indexOf("[")
        val end: Int = tipsContent.indexOf("]")
        val spannable = SpannableStringBuilder(tipsContent)
        spannable.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.theme_color_blue)),
            start,
            end + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding
            .notFriendTipsText
            .setText(spannable)

        // Tapping the tip opens chat info for the conversation's target id; a null chatId is
        // parsed as an empty string.
        val conversationChatId: String? = conversation.chatId
        val myWeb: String = ChatTarget.parse(conversationChatId ?: "").targetId
        // The IO launch switches straight to Main, so the click listener is only set later on the
        // main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                binding.notFriendTipsText.setOnClickListener { openChatInfo(myWeb) }
            }
        }
    }

    // Clears the stored draft when input and quote are empty, otherwise saves it
    private fun sendMessageWithQuote(text: CharSequence?) {
        // The quote id comes from the quote bar's tag, set by showQuote or observeDraft, and is
        // used only while the bar is visible and the tag is a String.
        var quoteIds: List<String>? = null
        if (ViewUtils.isVisible(binding.quoteBinding.root)) {
            if (binding.quoteBinding.root.tag != null) {
                if (binding.quoteBinding.root.tag is String) {
                    quoteIds = mutableListOf(binding.quoteBinding.root.tag as String)
                }
            }
        }
        // With neither text nor quote the stored draft is deleted; anything else goes to
        // saveDraft, so callers that pass "" clear the draft unless a quote is showing.
        if (text.isNullOrEmpty() && quoteIds.isNullOrEmpty()) {
            chatViewModel.delDraftMessage(chatId)
            return
        }
        saveDraft(text)
    }

    /**
     * Stores the input as a draft together with any visible quote id. Plain CharSequence input,
     * and Spannable input without AtUser spans, is stored as normal text. Spannable input with
     * AtUser spans is split into text and user items and stored as an at-draft. Empty text with no
     * quote stores nothing.
     */
    private fun saveDraft(text: CharSequence?) {
        if (binding.quoteBinding.root == null) {
            return
        }
        var quoteIds: List<String>? = null
        if (ViewUtils.isVisible(binding.quoteBinding.root)) {
            if (binding.quoteBinding.root.tag != null) {
                if (binding.quoteBinding.root.tag is String) {
                    quoteIds = mutableListOf(binding.quoteBinding.root.tag as String)
                }
            }
        }
        if (text.isNullOrEmpty() && quoteIds.isNullOrEmpty()) {
            return
        }
        if (text !is SpannableStringBuilder) {
            chatViewModel.setNormalDraftMessage(text.toString(), chatId, pendingMids = quoteIds?.toMutableList())
            return
        }
        val userSpans: Array<AtUser?> = text.getSpans(0, text.length, AtUser::class.java)
        if (userSpans.isNotEmpty()) {
            // Sorting the spans by start offset lets each gap be measured against the previous
            // span's end.
            Arrays.sort(userSpans) { o1, o2 -> text.getSpanStart(o1) - text.getSpanStart(o2) }
            val atItems = ArrayList<AtMessageContentItem>()
            // Example: for "hi @Ann ok" with one span over 3..7, the loop adds text "hi ", then a
            // user item holding the span's value, then, because the last span ends before length
            // 10, the text " ok" taken from 7 to 10.
            userSpans.forEachIndexed { index, span ->
                if (span != null) {
                    val spanStart = text.getSpanStart(span)
                    val spanEnd = text.getSpanEnd(span)
                    if (index == 0) {
                        if (spanStart != 0) {
                            atItems.add(AtMessageContentItem().apply {
                                type = AtTargetType.AT_TYPE_TEXT.code
                                value = text.subSequence(0, spanStart).toString()
                            })
                        }
                    } else {
                        val previousEnd = text.getSpanEnd(userSpans[index - 1])
                        // Adjacent spans with no gap produce consecutive user items and no empty
                        // text item.
                        if (spanStart > previousEnd) {
                            atItems.add(AtMessageContentItem().apply {
                                type = AtTargetType.AT_TYPE_TEXT.code
                                value = text.subSequence(previousEnd, spanStart).toString()
                            })
                        }
                    }
                    atItems.add(AtMessageContentItem().apply {
                        type = AtTargetType.AT_TYPE_USER.code
                        value = span.value
                    })
                    // Trailing text is added only after the last span, up to the end of the input.
                    if (spanEnd < text.length && index == userSpans.size - 1) {
                        atItems.add(AtMessageContentItem().apply {
                            type = AtTargetType.AT_TYPE_TEXT.code
                            value = text.subSequence(spanEnd, text.lastIndex + 1).toString()
                        })
                    }
                }
            }
            chatViewModel.setAtDraftMessage(atItems, chatId, pendingMids = quoteIds?.toMutableList())
            return
        }
        chatViewModel.setNormalDraftMessage(text.toString(), chatId, pendingMids = quoteIds?.toMutableList())
    }

    /**
     * Two text views split the display: counts above 9 use messageCountView, shown as "99+" above
     * 99, and counts from 1 to 9 use messageCountView1. Example: 5 shows "5" in the second view,
     * 42 shows "42" in the first, 150 shows "99+". A zero or negative count, or an active
     * multi-select, hides all three views.
     */
    private fun updateUnreadBadge() {
        if (unReadNum <= 0 || ChatMessageMultipleSelectObserver.MultiSelectController.INSTANCE.selecting) {
            ViewUtils.gone(binding.topBarBinding.messageCountView)
            ViewUtils.gone(binding.topBarBinding.messageCountView1)
            ViewUtils.gone(binding.topBarBinding.messageCountViewBox)
            return
        }

        ViewUtils.visible(binding.topBarBinding.messageCountView)
        ViewUtils.visible(binding.topBarBinding.messageCountView1)
        ViewUtils.visible(binding.topBarBinding.messageCountViewBox)

        if (unReadNum > 9) {
            binding.topBarBinding.messageCountView.text =
                if (unReadNum > 99) "99+" else unReadNum.toString()
            ViewUtils.gone(binding.topBarBinding.messageCountView1)
        } else {
            binding.topBarBinding.messageCountView1.text = unReadNum.toString()
            ViewUtils.gone(binding.topBarBinding.messageCountView)
        }
    }

    /**
     * A non-empty type replaces chatId as the id opened; the not-friend tip passes the target id
     * this way. Single chats open with the id alone, group chats also pass the group source type
     * and the chat id.
     */
    private fun openChatInfo(type: String? = null) {
        val ids: String =
            if (TextUtils.isEmpty(type)) chatId
            else type!!
        if (ChatTarget.parse(chatId).isSingle) {
            ChatInfoActivity.start(
                this,
                ids,
            )
        } else {
            ChatInfoActivity.start(
                this,
                ids,
                SourceType.GROUP.value,
                chatId,
            )
        }
    }

    /**
     * Resets the screen for the current chatId. The settings state starts at type 0 and role 0
     * until contact or group data arrives, the target id and kind come from ChatTarget, and
     * conversation and chatInfo are rebuilt. Group chats then load group info, members, meeting
     * and conversation; single chats load and sync the contact. initData runs it, and onNewIntent
     * runs it again.
     */
    private fun loadConversationInfo() {
        val zero: Int = 0
        updateChatMenuState(zero, zero, chatId)
        ChatMessageMultipleSelectObserver.bind(lifecycle)
        updateUnreadBadge()
        val targetId: String = ChatTarget.parse(chatId).targetId
        // type 1 marks a group and 0 a single chat, for both chatInfo and conversation.
        val type: Int = if (!ChatTarget.parse(chatId).isSingle) 1 else 0
        isOfficial = !ChatTarget.parse(chatId).isSingle
        chatInfo = ContactProfile(targetId, type)
        conversation = ConversationVo(targetId, type, name = "", chatId = chatId)
        chatViewModel.setConversationId(conversation.chatId)
        if (isOfficial) {
            // Among group chats, the official thumb is shown only for this one fixed chat id.
            if ("g_bbchat" == chatId) {
                ViewUtils.visible(binding.topBarBinding.ivOfficialThumb)
            } else {
                ViewUtils.gone(binding.topBarBinding.ivOfficialThumb)
            }
            loadGroupInfo(chatId)
            refreshGroupMembers(chatId)
            loadGroupMeeting(chatId)
            refreshConversation(chatId)
        } else {
            loadContactInfo(targetId)
            syncContact(targetId)
            refreshConversation(chatId)
        }
        hideGiftView()
        initChatMoreView(true)
        // Runs after the zero state set above, so setClickListeners reads that state when deciding
        // whether to wire the call buttons.
        setClickListeners()
        if (!isOfficial) {
            updateNotFriendTips()
        } else {
            ViewUtils.gone(binding.notFriendTipsText)
        }
    }

    /**
     * Reacts only when the event's uids contain this chat's peer id; an empty peer id or a null
     * event does nothing. updateContact then decides by chat kind what to refresh.
     */
    private fun observeUserUpdate() {
        UserManager.getInstance().observeUserEvents(this, object : SessionEventListener {
            override fun onSessionEvent(event: UidsActionEvent.EventData?) {
                if (chatInfo.peerId.length > 0) {
                    if (event?.uids?.contains(chatInfo.peerId) == true) {
                        updateContact(chatInfo.peerId)
                    }
                }
            }
        })
    }

    /**
     * Each emission rewrites chatInfo and conversation from the contact; a missing profile falls
     * back to the target id as name, an empty avatar and level 0. The rank becomes the role in
     * updateChatMenuState, so the settings state changes with every emission.
     */
    private fun loadContactInfo(targetId: String) {
        contactViewModel.getContact(targetId).observe(this) { contact: ContactsVo? ->
            val profile: UserProfile? = contact?.ext
            conversation.chatId = chatId
            chatInfo.name = profile?.nickname ?: targetId
            chatInfo.avatar = contact?.avatar ?: ""
            chatInfo.level = profile?.memberLevel ?: 0
            reachedLevelThreshold = (profile?.memberLevel ?: 0) >= 100
            conversation.name = chatInfo.name
            conversation.avatarUrl = chatInfo.avatar
            conversation.options = profile?.rank
            updateChatMenuState(0, profile?.rank, chatId)
            binding.topBarBinding.titleView.text = "${profile?.nickname ?: targetId} "
            // chatType 3 shows the official thumb in a single chat.
            if (profile?.chatType == 3) {
                ViewUtils.visible(binding.topBarBinding.ivOfficialThumb)
            } else {
                ViewUtils.gone(binding.topBarBinding.ivOfficialThumb)
            }
            binding.topBarBinding.titleImg
                .load(contact?.avatar)
                .setResourcesId(profile?.uid ?: "")
                .originSize(profile?.avatar?.width ?: 0, profile?.avatar?.height ?: 0)
                .errorHolder(R.drawable.ic_placeholder_squaer_1)
                .defaultStrategy(
                    profile?.avatar?.bucketId,
                    profile?.avatar?.width,
                    profile?.avatar?.height
                )
                .showImage()
            // Call buttons are changed only when calls are allowed: a deleted profile hides both,
            // any other profile shows both.
            if (ChatMenuRepository.fromData(chatSettingState).canCall()) {
                if (profile != null && profile.isDeleted) {
                    ViewUtils.gone(binding.topBarBinding.toolbarRightBtnVideo)
                    ViewUtils.gone(binding.topBarBinding.toolbarRightBtnCall)
                } else {
                    ViewUtils.visible(binding.topBarBinding.toolbarRightBtnVideo)
                    ViewUtils.visible(binding.topBarBinding.toolbarRightBtnCall)
                }
            }
            // Passing 0 shows tvNumber with empty text and refreshes the mute icon.
            updateTopGroupName(0)
        }
    }

    private fun observeGroupUpdate() {
        // Refreshes the top bar, mute icon included, when a meeting-state event names this chat;
        // null events and null or empty id lists are ignored.
        IMManager.instance.addMeetingStateListener(this, object : MeetingStateEvent.Listener {
            override fun onEvent(event: MeetingStateEvent.Data?) {
                if (event == null) {
                    return
                }
                if (event.chatIds.isNullOrEmpty()) {
                    return
                }
                if (event.chatIds?.contains(chatId) != true) {
                    return
                }
                updateTopGroupName(0)
            }
        })
    }

    /**
     * Restores the stored draft for the chat. No draft, or one with neither text nor quote, sets
     * the IME action to Done and clears storage through sendMessageWithQuote(""). A quote with a
     * non-empty id shows the quote bar with 50dp list padding and then applies the text; otherwise
     * the bar is hidden and any text or at-content is applied.
     */
    private fun observeDraft() {
        chatViewModel.getDraftMessage(chatId).observe(this) { draft: DraftBundle? ->
            if (draft == null) {
                binding.root.findViewById<ImEditText?>(R.id.chatEdit)?.imeOptions = EditorInfo.IME_ACTION_DONE
                sendMessageWithQuote("")
                return@observe
            }
            if (draft.draft == null && draft.quote == null) {
                binding.root.findViewById<ImEditText?>(R.id.chatEdit)?.imeOptions = EditorInfo.IME_ACTION_DONE
                sendMessageWithQuote("")
                return@observe
            }
            if (draft.quote != null) {
                val quoteId: CharSequence? = draft.quote?.quoteAmid
                if (!quoteId.isNullOrEmpty()) {
                    // The IO launch switches straight to Main, so this block runs later on the
                    // main thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            binding.quoteBinding.root.tag = quoteId.toString()
                            ViewUtils.visible(binding.quoteBinding.root)
                            setTopSpacing(bottomPadding = ViewUtils.dpFloatToPx(50.0f))
                            applyDraft(draft.draft)
                        }
                    }
                    return@observe
                }
            }
            ViewUtils.gone(binding.quoteBinding.root)
            val draftText: DraftBundle.DraftText? = draft.draft
            // Text and at-content both empty leaves nothing to restore, so storage is cleared
            // instead.
            if (draftText?.text.isNullOrEmpty() && draftText?.atContent == null) {
                sendMessageWithQuote("")
            } else {
                applyDraft(draft.draft)
            }
        }
    }

    /**
     * Listens for group notice events; one whose chatId matches the current chat runs
     * observeGroupNotice again, while null events and other chats are skipped.
     */
    private fun observeContactUpdate() {
        ChatDataManager.addNoticeListener(this, object : GroupNoticeEvent.Listener {
            override fun onEvent(event: GroupNoticeEvent.Data?) {
                if (event?.chatId != chatId) {
                    return
                }
                observeGroupNotice(chatId)
            }
        })
    }

    /**
     * The stub is inflated on the first emission even when nothing will be shown. The bar is
     * visible only when the conversation has a non-empty introduce that is not yet read, and
     * hidden otherwise.
     */
    private fun observeGroupNotice(groupId: String?) {
        chatViewModel.loadConversationVo(groupId ?: "").observe(this) { conv: ConversationVo? ->
            if (groupNoticeView == null) {
                groupNoticeView = binding.noticeStub.inflate() as? BBChatGroupNoticeView
            }
            if (conv != null && conv.introduce.isNotEmpty() && !conv.introduceIsRead) {
                groupNoticeView?.let { ViewUtils.visible(it) }
                groupNoticeView?.bindData(groupId ?: "", conv.introduce)
            } else {
                groupNoticeView?.let { ViewUtils.gone(it) }
            }
        }
    }

    private fun observeGroupInfoUpdate() {
        UserManager.getInstance().observeUserEvents(this, object : SessionEventListener {
            override fun onSessionEvent(event: UidsActionEvent.EventData?) {
                // notRelated is true only when the event carries uids without chatId; a null event
                // or null uids counts as related and reloads group info for group chats.
                val notRelated: Boolean = event?.uids?.let { !it.contains(chatId) } == true
                if (!notRelated && isOfficial) {
                    loadGroupInfo(chatId)
                }
            }
        })
    }

    /**
     * Two observers. The group record sets title, avatar and the settings state from the group
     * options, with a null group falling back to the group id as name and an empty avatar. The
     * member id set decides the call button, needScrollBottom and the member count in the title.
     */
    private fun loadGroupInfo(groupId: String?) {
        noticeViewModel.getGroup(groupId ?: "").observe(this) { group: ContactsVo? ->
            chatInfo.name = group?.displayName ?: groupId ?: ""
            binding.topBarBinding.titleView.text = (group?.displayName ?: groupId ?: "") + " "
            chatInfo.avatar = group?.avatar ?: ""
            binding.topBarBinding.titleImg
                .load(group?.avatar)
                .setResourcesId(groupId ?: "")
                .originSize(group?.avatarInfo?.width ?: 0, group?.avatarInfo?.height ?: 0)
                .errorHolder(R.drawable.ic_placeholder_squaer_1)
                .defaultStrategy(
                    group?.avatarInfo?.bucketId,
                    group?.avatarInfo?.width,
                    group?.avatarInfo?.height
                )
                .showImage()
            conversation.name = chatInfo.name
            conversation.avatarUrl = chatInfo.avatar
            // setConversationId reads conversation.chatId before the next line replaces it with
            // groupId.
            chatViewModel.setConversationId(conversation.chatId)
            conversation.chatId = groupId
            conversation.options = group?.options
            updateChatMenuState(0, group?.options, chatId)
        }
        observeGroupNotice(groupId ?: "")
        noticeViewModel.getGroupMemberIds(groupId ?: "").observe(this) { members: Set<String> ->
            if (members.contains(LoginManager.getUid())) {
                if (ChatMenuRepository.fromData(chatSettingState).canCall()) {
                    ViewUtils.visible(binding.topBarBinding.toolbarRightBtnCall)
                }
                needScrollBottom = true
                updateTopGroupName(0, "(" + members.size + ")")
            } else {
                ViewUtils.gone(binding.topBarBinding.toolbarRightBtnCall)
                if (groupMeetingView != null) {
                    groupMeetingView?.let { ViewUtils.gone(it) }
                }
                needScrollBottom = false
                updateTopGroupName(0)
            }
        }
    }

    private fun observeMeetingUpdate() {
        MeetingManager.getInstance().addMeetingListener(this, object : MeetingChangeEvent.Listener {
            override fun onEvent(event: MeetingChangeEvent.Data?) {
                // A null event or null chatIds counts as related and reloads the meeting bar; only
                // a list without this chat is skipped.
                val notRelated: Boolean = event?.chatIds?.let { !it.contains(chatId) } == true
                if (notRelated) {
                    return
                }
                loadGroupMeeting(chatId)
            }
        })
    }

    /**
     * Does nothing when calls are not allowed. The meeting lookup runs on IO; then, on Main, a
     * missing meeting hides the bar, and a found one inflates the stub on first use, shows it and
     * binds the group id.
     */
    private fun loadGroupMeeting(groupId: String) {
        if (!ChatMenuRepository.fromData(chatSettingState).canCall()) {
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val meeting = MeetingManager.getInstance().getMeetingByChatId(chatId)
            val memberIds: List<String> = GroupMemberManager.getInstance().getGroupMemberIds(groupId)
            val members = MeetingManager.getInstance().getMeetingMembers(meeting?.meetingId ?: "")
            val myMember: MeetingMemberInfoItemResponse? = members
                .filter { member: MeetingMemberInfoItemResponse -> member.uid == LoginManager.getUid() }
                .toList()
                .getOrNull(0)
            withContext(Dispatchers.Main) {
                if (meeting == null) {
                    groupMeetingView?.let { ViewUtils.gone(it) }
                } else {
                    if (groupMeetingView == null) {
                        groupMeetingView = binding.meetingStub.inflate() as? ChatGroupMeetingView
                    }
                    groupMeetingView?.let {
                        ViewUtils.visible(it)
                        it.bindData(groupId)
                    }
                }
            }
        }
    }

    /**
     * The canCall check here runs once, at registration: if calls are barred then, the meeting bar
     * is hidden and no listener is added. Events with an empty id list or a list without this chat
     * are ignored, while a null list passes. A later loss of call permission hides both call
     * buttons instead of reloading.
     */
    private fun observeMeetingMembers() {
        if (!ChatMenuRepository.fromData(chatSettingState).canCall()) {
            groupMeetingView?.let { ViewUtils.gone(it) }
            return
        }
        MeetingManager.getInstance().addMeetingListener(this, object : MeetingChangeEvent.Listener {
            override fun onEvent(event: MeetingChangeEvent.Data?) {
                val ids: List<String>? = event?.chatIds
                if (ids != null && ids.isEmpty()) {
                    return
                }
                if (ids != null && !ids.contains(chatId)) {
                    return
                }
                if (!ChatMenuRepository.fromData(chatSettingState).canCall()) {
                    ViewUtils.gone(binding.topBarBinding.toolbarRightBtnCall)
                    ViewUtils.gone(binding.topBarBinding.toolbarRightBtnVideo)
                    return
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    withContext(Dispatchers.Main) {
                        loadGroupMeeting(chatId)
                    }
                }
            }
        })
    }

    /**
     * Deletes the selected pending ids on IO, dropping nulls, then leaves multi-select on the main
     * thread.
     */
    private fun deleteSelected(handler: ChatView.ChatActions?) {
        lifecycleScope.launch(Dispatchers.IO) {
            IMManager.instance.imClient?.deleteMessages(chatId, handler?.getPendingIds()?.filterNotNull())
            withContext(Dispatchers.Main) {
                exitMultiSelectMode()
            }
        }
    }

    /**
     * Forwards the selection with mode 1, whereas forwardMessage uses mode 0 for a single message.
     */
    private fun forwardMerged(handler: ChatView.ChatActions?) {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                forwardMessages(handler, 1)
            }
        }
    }

    internal fun getBinding(): ChatBbActivityBinding = binding

    internal fun getChatSettingMenu(): ChatSettingMenuView? = chatSettingMenuView

    /**
     * The last non-zero keyboard height seen by this instance wins; before any is seen, the height
     * stored by KeyboardHeightStore is used.
     */
    internal fun getDefaultPanelHeight(): Int {
        if (topHeight > 0) {
            return topHeight
        }
        return KeyboardHeightStore.get(this)
    }

    /**
     * Picked items are checked one by one against size caps. Videos above 524288000 bytes (500 ×
     * 1024 × 1024, matching the 500 in the toast) are skipped with a toast. So are GIFs above
     * 10485760 (10 × 1024 × 1024) and other images above 20971520 (20 × 1024 × 1024). Videos are
     * sent one at a time as they pass; images are collected and sent in a single sendImages call
     * if any remain.
     */
    private fun pickVideoOrImage() {
        MediaPicker.pickMedia(
            this,
            9,
            1,
            selectMimeType = SelectType.image() and SelectType.video(),
            showGif = true,
            showCamera = true,
            callback = object : OnMediaResultListener<MediaItem> {
                override fun onResult(result: ArrayList<MediaItem>?) {
                    val images = ArrayList<ImageMessageInfo>()
                    if (result.isNullOrEmpty()) {
                        return
                    }
                    for (media in result) {
                        MutableLiveData<Any>()
                        if (MimeTypes.isVideo(media.mimeType)) {
                            if (media.size > 524288000L) {
                                ToastHelper.showShortToast(String.format(getString(R.string.video_larger_tip), 500))
                                continue
                            }
                            val targetId: String = ChatTarget.parse(chatId).targetId
                            val senderId: String = MessageIdBuilder.nextMessageId(targetId)
                            IMManager.instance
                                .imClient
                                ?.sendVideo(media.realPath, media.duration, chatId, senderId)
                            continue
                        }
                        if (MimeTypes.isGif(media.mimeType) && media.size > 10485760L) {
                            ToastHelper.showShortToast(String.format(getString(R.string.git_larger_tip), 10))
                            continue
                        }
                        if (media.size > 20971520L) {
                            ToastHelper.showShortToast(String.format(getString(R.string.img_larger_tip), 20))
                            continue
                        }
                        // GIFs always go out as original, while other images follow the picker's
                        // original flag; a cropped path is preferred over the real path.
                        val isOriginal: Boolean = MimeTypes.isGif(media.mimeType) || media.isOriginal
                        val targetId: String = ChatTarget.parse(chatId).targetId
                        val senderId: String = MessageIdBuilder.nextMessageId(targetId)
                        val path: String = media.cutPath ?: media.realPath
                        images.add(ImageMessageInfo(senderId, path, isOriginal))
                    }
                    if (images.isNotEmpty()) {
                        IMManager.instance
                            .imClient
                            ?.sendImages(chatId, images)
                    }
                }

                override fun onCancel() {
                }
            },
        )
    }

    /**
     * API 33 and above ask for the image and video media permissions, older versions for the
     * storage group; both denial outcomes show the storage toast.
     */
    private fun requestMediaPermissionAndPick() {
        if (Build.VERSION.SDK_INT >= 33) {
            requestPermissions(
                *arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"),
                onGranted = { pickVideoOrImage() },
                onDenied = {
                    Toast.makeText(this, ResourceUtils.getString(R.string.permission_storage), Toast.LENGTH_SHORT).show()
                },
                onForeverDenied = {
                    Toast.makeText(this, ResourceUtils.getString(R.string.permission_storage), Toast.LENGTH_SHORT).show()
                },
            )
        } else {
            requestPermissions(
                "STORAGE",
                onGranted = { pickVideoOrImage() },
                onDenied = {
                    Toast.makeText(this, ResourceUtils.getString(R.string.permission_storage), Toast.LENGTH_SHORT).show()
                },
                onForeverDenied = {
                    Toast.makeText(this, ResourceUtils.getString(R.string.permission_storage), Toast.LENGTH_SHORT).show()
                },
            )
        }
    }

    /**
     * Same permission split as requestMediaPermissionAndPick. Once permission is granted, any open
     * panel or keyboard is closed before the file picker launches, and its result arrives in
     * launcher.
     */
    private fun pickFile() {
        if (Build.VERSION.SDK_INT >= 33) {
            requestPermissions(
                *arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"),
                onGranted = {
                    panelHelper?.handleBack()
                    launcher.launch(true)
                },
                onDenied = {
                    Toast.makeText(this, ResourceUtils.getString(R.string.permission_storage), Toast.LENGTH_SHORT).show()
                },
                onForeverDenied = {
                    Toast.makeText(this, ResourceUtils.getString(R.string.permission_storage), Toast.LENGTH_SHORT).show()
                },
            )
        } else {
            requestPermissions(
                "STORAGE",
                onGranted = {
                    panelHelper?.handleBack()
                    launcher.launch(true)
                },
                onDenied = {
                    Toast.makeText(this, ResourceUtils.getString(R.string.permission_storage), Toast.LENGTH_SHORT).show()
                },
                onForeverDenied = {
                    Toast.makeText(this, ResourceUtils.getString(R.string.permission_storage), Toast.LENGTH_SHORT).show()
                },
            )
        }
    }

    /**
     * Creates and adds ChatView only once but rebinds it on every call, so onNewIntent points the
     * same view at the new chatId, searchMid and unReadNum.
     */
    private fun initChatList() {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                if (chatView == null) {
                    chatView = ChatView(this@BBChatActivity)
                    binding.chatList.addView(chatView)
                }
                chatView?.setChatDelegate(chatViewCallback())
                chatView?.bindChat(chatId, searchMid, unReadNum)
            }
        }
    }

    /**
     * Runs before the panel helper handles a click, so view.isSelected still holds the state
     * before the tap. The edit field is made focusable, and the emoji history loads when the emoji
     * button is tapped. Example: tapping the more button while it is unselected gives
     * isMorePanelVisible true, so the icon becomes selected and rotates from 0 to 45 degrees; the
     * next tap reverses it. The emoji button ends selected only when it was tapped while
     * unselected.
     */
    private fun onInputFocusClick(view: View) {
        binding
            .root
            .findViewById<ImEditText?>(R.id.chatEdit)
            ?.setCursorVisible(true)
        binding
            .root
            .findViewById<ImEditText?>(R.id.chatEdit)
            ?.setFocusable(true)
        binding
            .root
            .findViewById<ImEditText?>(R.id.chatEdit)
            ?.setFocusableInTouchMode(true)

        if (view.id == R.id.emojiView) {
            binding.emotionPanel
                .findViewById<ExpressionView>(R.id.expression_view_emoji)
                ?.getCacheEmojiHistory()
        }
        val isMorePanelVisible = view.id == binding.additionPanel.bindingTriggerViewId && !view.isSelected
        val moreIcon: View? = binding.root.findViewById(R.id.moreIcon)
        // The rotation runs only when the selection actually changes, so taps on other views do
        // not re-animate an icon that is already unselected.
        if (!(moreIcon != null && moreIcon.isSelected == isMorePanelVisible)) {
            binding.root.findViewById<View?>(R.id.moreIcon)?.setSelected(isMorePanelVisible)
            if (isMorePanelVisible) {
                binding.root
                    .findViewById<View?>(R.id.moreIcon)
                    ?.let { it.rotate(fromDegrees = 0.0f, toDegrees = 45.0f) }
            } else {
                binding.root
                    .findViewById<View?>(R.id.moreIcon)
                    ?.let { it.rotate(fromDegrees = 45.0f, toDegrees = 0.0f) }
            }
        }

        binding.root.findViewById<View?>(R.id.emojiView)?.setSelected(
            view.id == binding.emotionPanel.bindingTriggerViewId && !view.isSelected
        )
    }

    /**
     * Adds the emoji grid to the emotion panel under the id onInputFocusClick looks up; taps
     * insert the emoji and the backspace key deletes from the input box.
     */
    private fun initExpressionView() {
        val expressionView = ExpressionView(this)
        expressionView.id = R.id.expression_view_emoji
        binding.emotionPanel.addView(expressionView)
        expressionView.setOnClickListener(object : ExpressionView.ExpressionClickListener {
            override fun onExpressionClick(data: Emoji) {
                binding.inputBox.inputEmoji(data)
            }
        })
        expressionView.setOnBackSpaceOnClickListener(object : ExpressionView.BackSpaceListener {
            override fun onBackSpace() {
                binding.inputBox.backspace()
            }
        })
    }

    /**
     * Group chats refetch the contact on IO and update the title only when one exists, falling
     * back to id when it has no display name; single chats refresh the not-friend tip instead.
     */
    private fun updateContact(id: String) {
        if (!ChatTarget.parse(chatId).isSingle) {
            lifecycleScope.launch(Dispatchers.IO) {
                val contact: ContactsVo? = ChatDataManager.getContact(chatId)
                withContext(Dispatchers.Main) {
                    if (contact != null) {
                        chatInfo.name = contact.displayName ?: id
                        binding.topBarBinding.titleView.text = chatInfo.name + " "
                    }
                }
            }
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    updateNotFriendTips()
                }
            }
        }
    }

    /**
     * Callback order in bindData: file picker, media picker, photo capture, video recording, and a
     * last one that only hides the keyboard; every callback except the file picker hides the
     * keyboard first.
     */
    private fun initChatMoreView(enable: Boolean) {
        binding.additionPanel
            .findViewById<ChatMoreView>(R.id.LayoutChatMore)
            ?.bindData(
                chatId,
                enable,
                { pickFile() },
                {
                    binding.inputBox.hideKeyBoard()
                    requestMediaPermissionAndPick()
                },
                {
                    binding.inputBox.hideKeyBoard()
                    requestCameraAndRecord()
                },
                {
                    binding.inputBox.hideKeyBoard()
                    requestCameraPermission()
                },
                { binding.inputBox.hideKeyBoard() }
            )
    }

    /**
     * Keyboard heights from the helper and from KeyboardUtils both go to handleEmojiVisibility.
     * Opening the keyboard hides the settings menu, and opening a panel sets the at-list height to
     * getDefaultPanelHeight. Each measurer reports a distance of 0 for one view (see-mark,
     * scroll-to-bottom, background, loading and at-list), giving id 0 when that view is absent.
     */
    private fun initPanelHelper() {
        val window: Window = window
        val rootLayout: StateToolBarConstraintLayout = binding.toolbarLayout
        panelHelper = BucketIdHolder.Builder(window, rootLayout)
            .addKeyboardStateListener {
                onKeyboardChange { _, height -> handleEmojiVisibility(height) }
            }
            .addViewClickListener {
                onClickBefore { view -> view?.let { onInputFocusClick(it) } }
            }
            .addPanelChangeListener {
                onKeyboard { chatSettingMenuView?.hide() }
                onNone { }
                onPanel { atListView?.setPlaneHeight(getDefaultPanelHeight()) }
                onPanelSizeChange { _, _, _, _, _, _ -> }
            }
            .addContentScrollMeasurer(object : ContentScrollMeasurer {
                override fun getScrollDistance(defaultDistance: Int): Int = 0

                override fun getScrollViewId(): Int = chatView?.getSeeMarkView()?.id ?: 0
            })
            .addContentScrollMeasurer(object : ContentScrollMeasurer {
                override fun getScrollDistance(defaultDistance: Int): Int = 0

                override fun getScrollViewId(): Int = chatView?.getScrollBottomView()?.id ?: 0
            })
            .addContentScrollMeasurer(object : ContentScrollMeasurer {
                override fun getScrollDistance(defaultDistance: Int): Int = 0

                override fun getScrollViewId(): Int = chatView?.getBgBoxView()?.id ?: 0
            })
            .addContentScrollMeasurer(object : ContentScrollMeasurer {
                override fun getScrollDistance(defaultDistance: Int): Int = 0

                override fun getScrollViewId(): Int = chatView?.getLoadingView()?.id ?: 0
            })
            .addContentScrollMeasurer(object : ContentScrollMeasurer {
                override fun getScrollDistance(defaultDistance: Int): Int = 0

                override fun getScrollViewId(): Int = atListView?.id ?: 0
            })
            .logTrack(false)
            .build()
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            handleEmojiVisibility(height)
        }
    }

    /**
     * At-content takes priority over plain text; focus and keyboard follow 100 ms later through
     * postDelayed.
     */
    private fun applyDraft(draft: DraftBundle.DraftText?) {
        if (draft?.atContent != null) {
            binding
                .inputBox
                .setAtDraft(draft.atContent, chatId)
        } else {
            binding
                .inputBox
                .setTextDraft(draft?.text)
        }

        binding
            .inputBox
            .postDelayed({ focusInput() }, 100L)
    }

    /**
     * Keeps the edit field focused and opens the soft keyboard on it, if the field is found.
     */
    private fun focusInput() {
        binding
            .root
            .findViewById<ImEditText?>(R.id.chatEdit)
            ?.setForeverFocus(true)

        val edit: ImEditText? =
            binding
                .root
                .findViewById(R.id.chatEdit)
        if (edit != null) {
            edit.showKeyboard()
        }
    }

    /**
     * Wires the input-box callbacks to this activity: sending, drafts, media, file, location,
     * at-removal, settings menu and voice recording. The edit field reports focus changes to
     * onFocusChange.
     */
    override fun initListeners() {
        binding
            .root
            .findViewById<ImEditText?>(R.id.chatEdit)
            ?.setOnFocusChangeListener(this)
        binding
            .inputBox
            .setOnFunctionMenuListener {
                // The settings menu is inflated and initialised on the first tap; later taps
                // toggle it, and opening it reloads its data and closes any panel.
                if (chatSettingMenuView == null) {
                    chatSettingMenuView =
                        binding.settingMenuStub.inflate() as ChatSettingMenuView
                    chatSettingMenuView?.init(
                        chatId,
                        { item -> handleMassDelivery(item) },
                        { panelHelper?.handleBack() },
                        { chatSettingMenuView?.hide() }
                    )
                }
                if (chatSettingMenuView?.let { ViewUtils.isVisible(it) } == true) {
                    chatSettingMenuView?.hide()
                } else {
                    chatSettingMenuView?.initData()
                    panelHelper?.handleBack()
                }
            }
        binding
            .inputBox
            .setOnOneFunctionListener { param ->
                handleMassDelivery(param)
            }
        binding
            .inputBox
            .setOnChatInputAtListener { }
            .setOnChatInputSearchListener { }
        binding
            .inputBox
            .setOnChatPictureListener {
                binding.inputBox.hideKeyBoard()
                requestMediaPermissionAndPick()
            }
        binding
            .inputBox
            .setOnChatCameraListener {
                binding.inputBox.hideKeyBoard()
                requestCameraAndRecord()
            }
        // Removing an at-tag from the input also drops that user id from the view model's
        // collection, which is cast to a mutable collection for that.
        binding
            .inputBox
            .setOnChatDeleteAtListener { item ->
                val list = chatViewModel.getAtUserIds()
                (list as MutableCollection<String>).remove(item.userId)
            }
        // Each input change rewrites the draft; clearing the input removes it through
        // sendMessageWithQuote("").
        binding
            .inputBox
            .setOnChatInputListener { saveDraft(it) }
        binding
            .inputBox
            .setOnChatDelInputListener {
                sendMessageWithQuote("")
            }
        binding
            .inputBox
            .setOnChatFileListener { pickFile() }
        binding
            .inputBox
            .setOnChatLocationListener {
                binding.inputBox.hideKeyBoard()
                MapMessageSender.getInstance()
                    .setChatId(chatId)
                    .showMap(this)
            }
        // The top box gives up focusability the first time it gains focus.
        binding
            .topBox
            .setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.topBox.isFocusable = false
                }
            }
        binding
            .inputBox
            .setOnChatSendListener { messageText ->
                sendMessage(messageText)
            }
        binding
            .inputBox
            .setListener(object : BBChatInputView.RecordCallback {
                // Starting a recording stops any message audio that is playing.
                override fun onRecordStarted() {
                    chatView?.stopPlay()
                }

                override fun onPermissionRequired() {
                    val perms: Array<String> = PermissionConstants.getPermissions("MICROPHONE")
                    requestPermissions(
                        *perms,
                        onGranted = { },
                        onDenied = { },
                        onForeverDenied = { },
                    )
                }

                override fun onRecordCancelled() {
                }

                // The finished recording is sent as a voice message with count as its send id.
                override fun onRecordFinished(
                    count: Long,
                    bottom: File,
                    isChineseDigit: Boolean
                ) {
                    sendFileMessage(count, bottom, null)
                }
            })
    }

    /**
     * Asks ChatView whether this keyboard height needs a change of the top plane; false when the
     * view does not exist yet.
     */
    private fun isNeedChangeTopPlane(keyboardHeight: Int): Boolean {
        return chatView?.isNeedChangeChatTopPlaneHeight(keyboardHeight) ?: false
    }

    /**
     * Nothing happens without a selection. The batch id is built from the current user's uid, and
     * the chat selector reports the chosen chats to onPermissionsDenied. An empty list forwards
     * nothing; otherwise the forward runs on IO and multi-select ends on Main.
     */
    private fun forwardMessages(handler: ChatView.ChatActions?, mode: Int, showTips: Boolean = true) {
        if (handler?.getSelectedIds().isNullOrEmpty()) {
            return
        }
        val batchId: String = MessageIdBuilder.nextMessageId(LoginManager.getUid())
        permissionListener = object : PermissionDeniedListener {
            override fun onPermissionsDenied(ids: List<String>) {
                if (ids.isEmpty()) {
                    return
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    IMManager.instance
                        .imClient
                        ?.forwardMessages(handler?.getSelectedIds(), ids, batchId, mode)
                    withContext(Dispatchers.Main) {
                        exitMultiSelectMode()
                    }
                }
            }
        }
        permissionListenerRef = WeakReference(permissionListener)
        SelectChatsUtils.getInstance()
            .configure("type_forward_message", ArrayList(), "", ArrayList(), null)
            .bindLifecycle(this)
            .setStrategy(FinishSelectStrategy())
            .setListener(permissionListenerRef?.get())
            .launchActivity()
    }

    /**
     * Forwards one message in mode 0 to the chats the selector returns, without an empty-list
     * check or a multi-select exit.
     */
    internal fun forwardMessage(messageId: String, showTips: Boolean = true) {
        val batchId: String = MessageIdBuilder.nextMessageId(LoginManager.getUid())
        permissionListener = object : PermissionDeniedListener {
            override fun onPermissionsDenied(ids: List<String>) {
                IMManager.instance
                    .imClient
                    ?.forwardMessages(listOf(messageId), ids, batchId, 0)
            }
        }
        permissionListenerRef = WeakReference(permissionListener)
        SelectChatsUtils.getInstance()
            .configure("type_forward_message", ArrayList(), "", ArrayList(), null)
            .bindLifecycle(this)
            .setStrategy(FinishSelectStrategy())
            .setListener(permissionListenerRef?.get())
            .launchActivity()
    }

    /**
     * Swaps the input area for the selection bar: input, keyboard, menu, badge and back controls
     * go away, the cancel text appears and the list gets dp_50 bottom padding. setSelecting(true)
     * is what keeps the badge hidden in updateUnreadBadge during selection. Delete and merged
     * forward are bound to the selection bar.
     */
    internal fun enterMultiSelectMode(handler: ChatView.ChatActions?) {
        ViewUtils.gone(binding.inputBox)
        KeyboardUtils.hideSoftInput(this)
        ViewUtils.invisible(binding.topBarBinding.chatMenu)
        ViewUtils.visible(binding.topBarBinding.tvCancel)
        ViewUtils.gone(binding.topBarBinding.messageCountViewBox)
        ViewUtils.gone(binding.topBarBinding.rlCancelBox)
        ViewUtils.gone(binding.topBarBinding.iconBack)
        setTopSpacing(bottomPadding = resources.getDimensionPixelSize(R.dimen.dp_50))
        ChatMessageMultipleSelectObserver.MultiSelectController.INSTANCE.setSelecting(true)
        ChatMessageMultipleSelectObserver.MultiSelectController.INSTANCE.bindSelectView(
            binding.selectOperatorView,
            !chatInfo.isGroup,
            { deleteSelected(handler) },
            { forwardMerged(handler) }
        )
        binding.topBarBinding.tvCancel.setOnSingleClickListener(600L) { exitMultiSelectMode() }
    }

    // Shows the quote bar above the input box for the message being replied to
    internal fun showQuote(messageId: String, senderId: String, content: CharSequence, messageType: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // The tag carries the quoted message id that sendMessage and saveDraft read back.
                binding.quoteBinding.root.tag = messageId
                ViewUtils.visible(binding.quoteBinding.root)
                setTopSpacing(bottomPadding = ViewUtils.dpFloatToPx(50.0f))
            }
        }
    }

    private fun refreshConversation(chatId: String) {
        chatViewModel.refreshConversation(chatId)
    }

    private fun refreshGroupMembers(groupId: String) {
        chatViewModel.refreshGroupInfo(groupId)
    }

    /**
     * Observing with an empty body subscribes to the refresh result without using it.
     */
    private fun syncContact(targetId: String) {
        contactViewModel.refreshUser(targetId).observe(this) { }
    }

    /**
     * Sets only the chat list's bottom padding; a call with no arguments resets it to 0.
     */
    private fun setTopSpacing(topPadding: Int? = null, bottomPadding: Int = 0) {
        binding.chatList
            .setPadding(0, 0, 0, bottomPadding)
    }

    /**
     * Acts only while selecting. It restores the input box as the settings allow, brings back the
     * top-bar controls and badge, and keeps 50dp padding if a quote bar is visible. The ChatView
     * selection is reset with position in every case.
     */
    private fun exitMultiSelectMode(position: Int? = 0) {
        if (ChatMessageMultipleSelectObserver.MultiSelectController.INSTANCE.selecting) {
            ChatMessageMultipleSelectObserver.MultiSelectController.INSTANCE.dismiss()
            ViewUtils.gone(binding.selectOperatorView)
            if (!ChatMenuRepository.fromData(chatSettingState).canInput()) {
                ViewUtils.gone(binding.inputBox)
            } else {
                chatSettingMenuView?.hide()
                binding.inputBox.setShowMoreSettingType(chatSettingState)
                ViewUtils.visible(binding.inputBox)
            }
            ViewUtils.visible(binding.topBarBinding.chatMenu)
            ViewUtils.gone(binding.topBarBinding.tvCancel)
            ViewUtils.visible(binding.topBarBinding.iconBack)
            ViewUtils.visible(binding.topBarBinding.rlCancelBox)
            ViewUtils.visible(binding.topBarBinding.messageCountViewBox)
            updateUnreadBadge()
            setTopSpacing(
                bottomPadding = if (ViewUtils.isVisible(binding.quoteBinding.root)) ViewUtils.dpFloatToPx(50.0f) else 0
            )
        }
        chatView?.resetChatMessageMultipleSelect(position)
    }

    /**
     * A visible quote is used up here: its id is read, the tag cleared, the bar hidden and padding
     * reset, so the next message goes out without it. Text with AtUser spans becomes an at-message
     * built with the same splitting as saveDraft; other Spannable text is sent as plain text.
     * Message ids come from the current user's uid.
     */
    private fun sendMessage(text: CharSequence) {
        var quoteIds: List<String>? = null
        if (ViewUtils.isVisible(binding.quoteBinding.root)) {
            if (binding.quoteBinding.root.tag != null) {
                if (binding.quoteBinding.root.tag is String) {
                    quoteIds = mutableListOf(binding.quoteBinding.root.tag as String)
                    binding.quoteBinding.root.setTag(null)
                    ViewUtils.gone(binding.quoteBinding.root)
                    setTopSpacing()
                }
            }
        }
        if (text !is SpannableStringBuilder) {
            return
        }
        val userSpans: Array<AtUser?> = text.getSpans(0, text.length, AtUser::class.java)
        if (userSpans.isNotEmpty()) {
            Arrays.sort(userSpans) { o1, o2 -> text.getSpanStart(o1) - text.getSpanStart(o2) }
            val atItems = ArrayList<AtMessageContentItem>()
            userSpans.forEachIndexed { index, span ->
                if (span != null) {
                    val spanStart = text.getSpanStart(span)
                    val spanEnd = text.getSpanEnd(span)
                    if (index == 0) {
                        if (spanStart != 0) {
                            atItems.add(AtMessageContentItem().apply {
                                type = AtTargetType.AT_TYPE_TEXT.code
                                value = text.subSequence(0, spanStart).toString()
                            })
                        }
                    } else {
                        val previousEnd = text.getSpanEnd(userSpans[index - 1])
                        if (spanStart > previousEnd) {
                            atItems.add(AtMessageContentItem().apply {
                                type = AtTargetType.AT_TYPE_TEXT.code
                                value = text.subSequence(previousEnd, spanStart).toString()
                            })
                        }
                    }
                    atItems.add(AtMessageContentItem().apply {
                        type = AtTargetType.AT_TYPE_USER.code
                        value = span.value
                    })
                    if (spanEnd < text.length && index == userSpans.size - 1) {
                        atItems.add(AtMessageContentItem().apply {
                            type = AtTargetType.AT_TYPE_TEXT.code
                            value = text.subSequence(spanEnd, text.lastIndex + 1).toString()
                        })
                    }
                }
            }
            val senderId: String = MessageIdBuilder.nextMessageId(LoginManager.getUid())
            IMManager.instance
                .imClient
                ?.sendAtMessage(chatId, senderId, atItems, quoteIds)
            return
        }
        val senderId: String = MessageIdBuilder.nextMessageId(LoginManager.getUid())
        IMManager.instance
            .imClient
            ?.sendTextMessage(chatId, senderId, text.toString(), quoteIds)
    }

    /**
     * Only MASS_DELIVERY opens the broadcast screen for this chat; null and other items are
     * ignored.
     */
    private fun handleMassDelivery(param: MenuItem2?) {
        if (param == null) {
            return
        }
        if (param == MenuItem2.MASS_DELIVERY) {
            BroadcastMessageActivity.start(
                this,
                chatId,
            )
        }
    }

    /**
     * A non-zero height is kept as topHeight and applied. A zero height, reported when the
     * keyboard closes, is applied only while the emoji button is not selected, so switching from
     * keyboard to emoji panel keeps the at-list height instead of dropping it to 0.
     */
    private fun handleEmojiVisibility(height: Int) {
        lastHeight = height
        if (height != 0) {
            topHeight = height
            setPanelHeight(height)
        } else {
            val emojiView: View? = binding.root.findViewById(R.id.emojiView)
            if (emojiView?.isSelected != true) {
                setPanelHeight(height)
            }
        }
    }

    /**
     * Content scrolling changes only when ChatView's answer differs from the current setting,
     * taken as true without a helper; while the loading view is visible it is forced on. Example:
     * needChange false, scrolling on and loading hidden turns scrolling off. A non-zero height
     * schedules an at-list resize after 200 ms, while 0 collapses it at once.
     */
    internal fun setPanelHeight(keyboardHeight: Int) {
        val needChange: Boolean = isNeedChangeTopPlane(keyboardHeight)
        if (needChange != (panelHelper?.isContentScrollEnabled() ?: true)) {
            val loadingVisible: Boolean =
                chatView?.getLoadingView()?.let { ViewUtils.isVisible(it) } == true
            if (loadingVisible) {
                panelHelper?.setContentScrollEnabled(true)
            } else {
                panelHelper?.setContentScrollEnabled(needChange)
            }
        }
        if (keyboardHeight != 0) {
            atListView?.postDelayed({ updateAtListHeight() }, 200L)
        } else {
            atListView?.setPlaneHeight(0)
        }
    }

    /**
     * Uses the helper's current panel height, or 0 without a helper.
     */
    private fun updateAtListHeight() {
        atListView?.setPlaneHeight(panelHelper?.panelHeight ?: 0)
    }

    override fun initViews() {
        // The binding is created here, so every binding access elsewhere depends on initViews
        // having run.
        binding = ChatBbActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initObservers() {
    }

    /**
     * The extras are read first because every later step keys on chatId; a missing chatId becomes
     * empty. loadConversationInfo then sets chatInfo and conversation before the listeners that
     * read them are registered.
     */
    override fun initData() {
        chatId = intent.getStringExtra("chatId") ?: ""
        searchMid = intent.getStringExtra("searchMid") ?: ""
        unReadNum = intent.getIntExtra("unReadNum", 0)
        initOfficialThumbClick()
        loadConversationInfo()
        observeUserUpdate()
        observeMeetingMembers()
        observeGroupUpdate()
        observeGroupInfoUpdate()
        observeContactUpdate()
        observeMeetingUpdate()
        initExpressionView()
        initChatList()
        initPanelHelper()
        observeDraft()
        initConversationListener()
    }

    /**
     * Rebinds this instance to the new chat when start reuses it with CLEAR_TOP | SINGLE_TOP, and
     * setIntent makes intent return the new extras. Listeners from initData are not registered
     * again; they compare against the chatId field at event time, so they follow the new chat.
     * Input and quote bar are cleared before observeDraft loads the new draft.
     */
    override fun onNewIntent(deviceId: Intent?) {
        super.onNewIntent(deviceId)
        setIntent(deviceId)
        chatId = intent.getStringExtra("chatId") ?: ""
        searchMid = intent.getStringExtra("searchMid") ?: ""
        unReadNum = intent.getIntExtra("unReadNum", 0)
        binding.inputBox.clearEdit()
        ViewUtils.gone(binding.quoteBinding.root)
        loadConversationInfo()
        observeDraft()
        panelHelper?.handleBack()
        initChatList()
        initConversationListener()
    }

    override fun onPause() {
        super.onPause()
        // Cancels an in-progress send when the screen pauses; any exception from it is swallowed.
        try {
            binding.inputBox.cancelSend()
        } catch (e: Exception) {
        }
    }

    /**
     * An open panel or keyboard closes first; next, a visible selection bar ends multi-select;
     * only otherwise does the screen finish. The isInitialized check covers a back press before
     * initViews has run.
     */
    override fun onBackPressed() {
        if (panelHelper?.handleBack() == true) {
            return
        }
        if (::binding.isInitialized) {
            if (binding.selectOperatorView.getVisibility() == View.VISIBLE) {
                exitMultiSelectMode(meetingMaxId)
                return
            }
        }
        finish()
    }

    /**
     * Releases what this activity registered or holds: it cancels sending, clears the selector and
     * conversation listeners, releases the conversation view model, unregisters the keyboard
     * listener and empties the content view.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.inputBox
            .cancelSend()
        permissionListenerRef?.clear()
        permissionListener = null
        chatAdapterRef?.release()
        chatListenerRef.clear()
        chatListener = null
        KeyboardUtils.unregisterSoftInputChangedListener(window)
        window
            .decorView.findViewById<ViewGroup>(android.R.id.content)
            ?.removeAllViews()
    }

    /**
     * Set on the chat edit field: losing focus while the helper is in keyboard state resets the
     * helper's state.
     */
    override fun onFocusChange(view: View?, isFocused: Boolean) {
        if (panelHelper?.isKeyboardState() == true && !isFocused) {
            panelHelper?.resetState()
        }
    }
}
