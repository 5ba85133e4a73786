package com.im.bbchat.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.google.android.material.appbar.MaterialToolbar
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.manager.ConversationManager
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.utils.selectchats.FinishSelectStrategy
import com.im.bbchat.utils.selectchats.SelectChatsUtils

import multitype.SpacerAdapter

import chat.ChatTarget
import im.ids.MessageIdBuilder

import ui.binding.ActivityBroadcastMessageBinding
import ui.binding.ChatBroadcastMessageBinding

import app.common.ToolbarHelper
import app.common.ViewBindingHelper
import common.gone
import app.common.toConversationVo
import app.common.toConversationVoList
import app.chat.res.broadcastMessage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.permission.PermissionDeniedListener

import app.contact.ChatInfo
import app.contact.ConversationVo

import app.util.ToastHelper

import common.show

import java.lang.ref.WeakReference

class BroadcastMessageActivity : BaseActivity() {

    private lateinit var mBinding: ActivityBroadcastMessageBinding
    private var chatId: String? = null
    private val chatAdapter = SpacerAdapter()
    private var chatIds: MutableList<String> = mutableListOf()
    private var chatListener: PermissionDeniedListener? = null
    private var listenerRef: WeakReference<PermissionDeniedListener>? = null

    companion object {
        /**
         * Builds the launch intent; the extra keys "param_id" and "param_list" must match the ones
         * initData reads, and the default empty list leaves the screen with no chats until the
         * user picks some.
         */
        fun start(context: Context, currentChatId: String, chatIdList: List<String> = ArrayList()) {
            val intent = Intent(context, BroadcastMessageActivity::class.java)
            // putStringArrayListExtra needs an ArrayList, so chatIdList of any List type
            // is copied into a new one.
            intent.putStringArrayListExtra("param_list", ArrayList(chatIdList))
            intent.putExtra("param_id", currentChatId)
            context.startActivity(intent)
        }
    }

    /**
     * Inflates the layout and keeps the binding; every later access to mBinding assumes this has
     * already run, since the property is lateinit.
     */
    override fun initViews() {
        val binding = ActivityBroadcastMessageBinding.inflate(layoutInflater)
        mBinding = ViewBindingHelper.bind(binding, this)
    }

    override fun initListeners() {
        // Loads the chats passed in through the intent, reading chatIds as initData fills it; if
        // the list is still empty here, loadChatData returns at once and nothing is shown.
        loadChatData(chatIds)
    }

    override fun initData() {
        chatId = intent.getStringExtra("param_id")
        // getStringArrayListExtra yields an ArrayList, which is mutable, so chatIds can later be
        // cleared and refilled in place; a missing extra gives an empty list.
        chatIds = intent.getStringArrayListExtra("param_list") ?: mutableListOf()
    }

    override fun initObservers() {
        // The toolbar lookups are nullable, so a layout without these views is simply skipped; the
        // right button is hidden and the navigation icon closes the screen through the overridden
        // finish.
        findViewById<MaterialToolbar>(R.id.toolbar)?.apply {
            ToolbarHelper.setupToolbarWithDefaults(this, getString(R.string.new_message), 0, 0, false, 0, 0, 0, 126, null)
        }
        findViewById<View>(R.id.toolbarRightBtn)?.gone()
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            finish()
        }

        // Sets up the empty-state text first, so refreshSelection only has to toggle the empty
        // view's visibility.
        showEmptyPlaceholder()
        chatAdapter.let {
            it.addItemBinder(ConversationVo::class.java, ChatItemBinder(), null)
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        mBinding.recyclerView.adapter = chatAdapter

        // Runs both refreshes once with the still-empty adapter, so the counter reads 0/2000,
        // submit starts disabled and the chat count starts at zero before any data loads.
        refreshState()
        refreshSelection(null)

        mBinding.messageEditView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Both buttons use a 600 ms window, so a quick double tap opens the selector or sends the
        // broadcast only once.
        mBinding.tvSelectChatBtn.setOnClickListener(SelectChatClickListener(600L, this))
        mBinding.submitBtn.setOnClickListener(SubmitClickListener(600L, this))
    }


    @SuppressLint("SetTextI18n")
    private fun refreshState() {
        val count = mBinding.messageEditView.text?.length ?: 0
        mBinding.tvEditNumber.text = "$count/2000"
        if (count >= 2000) {
            mBinding.tvEditNumber.setTextColor(getColor(R.color.color_red))
        } else {
            mBinding.tvEditNumber.setTextColor(getColor(R.color.text_DADCE7))
        }
        // Submit is enabled only when at least one chat is listed and the text is non-empty, so it
        // must be re-run whenever either of these changes.
        mBinding.submitBtn.isEnabled = chatAdapter.data.isNotEmpty() && !mBinding.messageEditView.text.isNullOrEmpty()
    }

    private fun refreshSelection(filtered: List<ConversationVo>?) {
        // When no filtered list is passed, the adapter's current rows are counted instead; zero
        // chats shows the empty view.
        val chats = filtered ?: chatAdapter.data
        val count = chats.size
        if (count < 1) {
            mBinding.empty.show()
        } else {
            mBinding.empty.gone()
        }
        mBinding.tvSelectChatCount.text = getString(R.string.chats_select, count.toString())
    }

    private fun showChatSelector() {
        // onPermissionsDenied receives the ids chosen in the selector here; it replaces chatIds in
        // place and reloads the list from those ids.
        val listener =
            object : PermissionDeniedListener {
                override fun onPermissionsDenied(selectedChatIds: List<String>) {
                    chatIds.clear()
                    chatIds.addAll(selectedChatIds)
                    loadChatData(selectedChatIds)
                }
            }

        // chatListener keeps a strong reference to the same object, so the WeakReference handed to
        // the selector is not cleared while this activity is alive.
        chatListener = listener
        listenerRef = WeakReference<PermissionDeniedListener>(listener)
        SelectChatsUtils
            .getInstance()
            .configure(
                "type_select_chat", ArrayList(), "", chatIds, 8
            ).bindLifecycle(this)
            .setStrategy(FinishSelectStrategy())
            .setListener(listenerRef?.get())
            .launchActivity()
    }

    /**
     * Resolves ids into displayable conversations off the main thread and drops the ones that can
     * no longer be messaged. Single-chat ids go through the user lookup and stay only if the user
     * is on and not deleted; group ids stay only if the current user still has a member entry in
     * that group. Names of dropped chats are collected for a toast, and chatIds is rebuilt from
     * the kept rows so a broadcast targets only what is on screen.
     */
    private fun loadChatData(ids: List<String>) {
        if (ids.isEmpty()) {
            return
        }
        showLoadingDialog()
        lifecycleScope.launch(Dispatchers.IO) {
            val bbChats = mutableListOf<String>()
            val groupChats = mutableListOf<String>()
            val bbChatInfoList = mutableListOf<ConversationVo>()
            val invalidChats = mutableListOf<String>()
            ids.forEach { id ->
                if (ChatTarget.parse(id).isSingle) {
                    bbChats.add(id)
                } else {
                    groupChats.add(id)
                }
            }

            val queryBBChatIds = bbChats.map { id ->
                ChatTarget.parse(id).targetId
            }
            val chatInfos = bbChats.map { ChatInfo(0L, it, ChatTarget.parse(it).targetId) }
            // Keys the placeholder infos by uid so each user returned by the lookup can be matched
            // back to its chat; a user with no match adds its nickname or uid to the invalid list.
            val chatsMap = chatInfos.associateBy { it.uid }
            val chats = UserManager.getInstance().getUsersByUidFiltered(queryBBChatIds.toMutableList())
            chats.forEach { user ->
                if (user.isOnOrOff && !user.isDeleted) {
                    val target = chatsMap[user.uid]
                    target?.avatarInfo = user.avatar
                    target?.name = user.nickname
                    val conversation = target?.toConversationVo()
                    if (conversation != null) {
                        conversation.userType = user.chatType ?: 0
                        bbChatInfoList.add(conversation)
                    } else {
                        (user.nickname ?: user.uid)?.let {
                            invalidChats.add(it)
                        }
                    }
                } else {
                    (user.nickname ?: user.uid)?.let {
                        invalidChats.add(it)
                    }
                }
            }

            val groupMembers =
                GroupMemberManager.getInstance().getMemberEntitiesByGroups(groupChats.toSet(), LoginManager.getUid())
            val groups = ConversationManager.getConversationsForChatIds(groupChats.toSet())?.toConversationVoList()
            // Groups the current user is no longer a member of
            val expiredGroupIds = groupChats.subtract(groupMembers.orEmpty().map { it.groupId ?: "" }.toSet())
            groups?.forEach { conversation ->
                if (expiredGroupIds.contains(conversation.chatId)) {
                    invalidChats.add(conversation.name)
                } else {
                    bbChatInfoList.add(conversation)
                }
            }

            chatIds.clear()
            // Only rows with a non-null chatId are kept, so the ids sent by submitBroadcast match
            // the listed rows.
            chatIds.addAll(bbChatInfoList.filter { it.chatId != null }.map { it.chatId ?: "" })
            // Adapter and view updates have to run on the main thread, so the results are handed
            // back from the IO coroutine here.
            withContext(Dispatchers.Main) {
                hideLoadingDialog()
                chatAdapter.setList(bbChatInfoList)
                refreshSelection(bbChatInfoList)
                refreshState()
                if (invalidChats.isNotEmpty()) {
                    ToastHelper.showShortToast("${invalidChats.joinToString()} ${getString(R.string.chats_has_expired)}")
                }
            }
        }
    }

    /**
     * Closes the keyboard, then sends nothing when the text is empty or no chat is selected.
     * Otherwise one message id from the current uid is used for the whole broadcast, and the
     * screen closes right after the call.
     */
    private fun submitBroadcast() {
        KeyboardUtils.hideSoftInput(this)
        val text = mBinding.messageEditView.text.toString()
        if (TextUtils.isEmpty(text)) {
            return
        }
        if (chatIds.isEmpty()) {
            return
        }
        val uid = LoginManager.getUid()
        val samId = MessageIdBuilder.nextMessageId(uid)
        // A missing current chat id is passed as an empty string.
        IMManager.getInstance().imClient?.broadcastMessage(chatId.orEmpty(), samId, text, chatIds)
        finish()
    }

    inner class ChatItemBinder :
        QuickViewBindingItemBinder<ConversationVo, ChatBroadcastMessageBinding>() {

        override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ChatBroadcastMessageBinding {
            return ChatBroadcastMessageBinding.inflate(layoutInflater, parent, false)
        }

        /**
         * Binds one selected chat row: the name, the avatar loaded with its original size (0 when
         * unknown), and a trailing badge for subscriptions.
         */
        override fun convert(holder: BinderVBHolder<ChatBroadcastMessageBinding>, data: ConversationVo) {
            holder.viewBinding.tvItemContactsName.text = data.name
            val imageView = holder.viewBinding.ivItemContactsAvatar
            imageView.load(data.avatarUrl).setResourcesId(data.chatId ?: "")
                .originSize(data.avatar?.width ?: 0, data.avatar?.height ?: 0).errorHolder(2131231531)
                .defaultStrategy(
                    data.avatar?.bucketId,
                    data.avatar?.width,
                    data.avatar?.height
                ).showImage()
            val textView = holder.getView<TextView>(R.id.tvItemContactsName)
            if (data.isSubscription) {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_bb_sub_logo,
                    0
                )
            } else {
                // Recycled rows keep their previous drawables, so the badge has to be cleared
                // explicitly for non-subscription chats.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    private fun hideKeyboard(context: Context, view: View?): Boolean {
        // Returns true only when the keyboard was actually hidden; a null view gives a null window
        // token.
        return (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Sets the title shown in the empty view and hides its subtitle, so only one line appears.
     */
    private fun showEmptyPlaceholder() {
        findViewById<TextView>(R.id.empty_title)?.setText(R.string.select_a_chat)
        findViewById<View>(R.id.empty_title)?.show()
        findViewById<View>(R.id.empty_subtitle)?.gone()
    }

    /**
     * The comparisons are strict, so a touch exactly on an edge counts as outside; for a view at
     * left 100 with width 50, x = 120 is inside while x = 100 and x = 150 are not.
     */
    private fun isTouchInside(v: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        v.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        val bottom = v.height + top
        val right = v.width + left
        val inside = event.x > left && event.x < right && event.y > top && event.y < bottom
        return inside
    }

    private fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        // Only a focused EditText can report an outside touch; any other focused view, or none,
        // returns false.
        if (v == null || v !is EditText) {
            return false
        }
        val location = IntArray(2)
        v.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        val bottom = v.height + top
        val right = v.width + left
        val outside = !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        return outside
    }

    /**
     * On each press, a touch on the select-chat button hides the keyboard but is still passed on
     * so the click happens. A press outside the focused EditText is consumed when it actually hid
     * the keyboard, so that tap does not also hit the view below. In every other case the event is
     * dispatched as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isTouchInside(mBinding.tvSelectChatBtn, ev)) {
                hideKeyboard(this, v)
                return super.dispatchTouchEvent(ev)
            } else if (isTouchOutsideEditText(v, ev)) {
                if (hideKeyboard(this, v)) {
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // Ignores clicks that follow the previous one within delayMs
    class SelectChatClickListener(private val delayMs: Long, private val activity: BroadcastMessageActivity) : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            // A zero delay turns off the filtering entirely.
            if (delayMs == 0L) {
                activity.showChatSelector()
                return
            }
            if (SystemClock.elapsedRealtime() - lastClickTime > delayMs) {
                activity.showChatSelector()
            }
            // The time is updated on every click, including ignored ones, so a steady stream of
            // taps keeps being ignored; with clicks at 1000, 1400 and 1900 ms and delayMs 600,
            // only the first runs, because each later gap (400, 500) is within 600.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    // Ignores clicks that follow the previous one within delayMs
    class SubmitClickListener(private val delayMs: Long, private val activity: BroadcastMessageActivity) : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            if (delayMs == 0L) {
                activity.submitBroadcast()
                return
            }
            if (SystemClock.elapsedRealtime() - lastClickTime > delayMs) {
                activity.submitBroadcast()
            }
            // Updated on every click as in SelectChatClickListener, so repeated quick taps cannot
            // send the broadcast twice.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Back navigation and submitBroadcast both end up here, so the keyboard is hidden before every
     * close.
     */
    override fun finish() {
        KeyboardUtils.hideSoftInput(this)
        super.finish()
    }
}
