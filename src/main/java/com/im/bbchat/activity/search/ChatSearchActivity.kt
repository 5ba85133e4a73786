/*
 * Searches the messages of one chat as the user types and lists the matches; tapping a match opens
 * it in ChatListActivity. The chat id comes from the "param_id" extra that start puts in the
 * intent. Each text change trims the input, bumps searchSeq, clears the list and asks
 * SearchChatMessageViewModel for results tagged with that number, so replies for older keywords
 * are dropped. Successful results go through applyResults and displayList, which also manage a
 * loading footer; empty or failed results show an empty-state layout only when nothing is listed
 * yet. ResultBinder draws each GlobalSearchFriendVo row and reads the current keyword while
 * binding.
 */
package com.im.bbchat.activity.search

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import resource.Resource
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.manager.LoginManager
import app.util.TimeSpan
import ui.binding.ActivityChatSearchBinding
import ui.binding.ChatMessageSearchBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseBinderAdapter
import app.viewmodel.SearchChatMessageViewModel
import app.message.MessageStatus
import app.search.model.GlobalSearchFriendVo
import app.util.MediaPathBuilder
import app.common.addDividerDecoration
import app.common.ViewBindingHelper
import app.res2.getDimensionPixelSize
import app.common.ResourceUtils
import app.res2.dpToPx
import common.gone
import app.common.ColorHelper.spToPx
import app.common.setList
import app.common.showEmptyState
import common.visible
import chat.ChatTarget

class ChatSearchActivity : BaseActivity() {

    private lateinit var mBinding: ActivityChatSearchBinding

    private var footerView: View? = null

    // Incremented per query so that results of outdated searches are ignored
    private var searchSeq: Int = 0

    /**
     * Becomes an empty string when the launching intent has no "param_id" extra; it is sent
     * unchanged with every search.
     */
    private var chatId: String = ""

    private val adapter = BaseBinderAdapter()

    private val viewModel by viewModels<SearchChatMessageViewModel>()

    /**
     * Holds the trimmed text from the last edit. ResultBinder reads it on every bind, so rows
     * bound after a new edit use the newer keyword.
     */
    private var keyword: String = ""

    override fun initViews() {
        mBinding = ViewBindingHelper.bind(ActivityChatSearchBinding.inflate(layoutInflater), this)
    }

    override fun initListeners() {
    }

    override fun initData() {
        chatId = intent.getStringExtra("param_id").orEmpty()
    }

    override fun initObservers() {
        // footerView is set only here, so displayList adds no footer if it runs before this line.
        footerView = View.inflate(this, R.layout.layout_list_footer_loading, null)
        // Only GlobalSearchFriendVo items have a binder, and onItemClick ignores any other type.
        adapter.addItemBinder(GlobalSearchFriendVo::class.java, ResultBinder(), null)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mBinding.rvChatSearchResult.layoutManager = layoutManager
        mBinding.rvChatSearchResult.adapter = adapter
        mBinding.rvChatSearchResult.addDividerDecoration(
            drawable = ResourceUtils.getDrawable(R.drawable.bg_chat_search_decoration),
            size = getDimensionPixelSize(R.dimen.dp_0_5),
            showLastDivider = false
        )
        mBinding.rvChatSearchResult.itemAnimator = null
        adapter.setOnItemClickListener(::onItemClick)
        // The keyboard opens as soon as the screen is set up, so the user can type straight away.
        KeyboardUtils.showSoftInput(mBinding.etChatSearchContent)

        bindListeners()
    }

    private fun bindListeners() {
        // Touching the result list hides the keyboard.
        mBinding.rvChatSearchResult.onTouchEventRecyclerView {
            KeyboardUtils.hideSoftInput(mBinding.etChatSearchContent)
        }
        mBinding.etChatSearchContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateClearButton()
                keyword = mBinding.etChatSearchContent.text.toString().trim()
                // searchSeq is bumped even when the keyword is empty. For example, typing "a"
                // sends seq 1 and "ab" sends seq 2; a late reply tagged 1 then fails the check in
                // search. Clearing the box makes any pending reply stale in the same way.
                searchSeq++
                if (keyword.isNotEmpty()) {
                    // Emptying the list first makes applyResults take its displayList branch for
                    // the new query's first batch.
                    displayList(ArrayList())
                    search(keyword)
                } else {
                    mBinding.rvChatSearchResult.showEmptyState(layoutRes = R.layout.layout_list_empty_f0f3_bg)
                }
            }
        })
        mBinding.etChatSearchContent.setOnEditorActionListener(::onEditorAction)
        // Ignores repeated clicks within the interval
        mBinding.btnChatSearchClear.setOnClickListener(object : View.OnClickListener {
            private val interval = 600L
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (interval == 0L) {
                    mBinding.etChatSearchContent.setText("")
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    mBinding.etChatSearchContent.setText("")
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        // Ignores repeated clicks within the interval
        mBinding.tvChatSearchCancel.setOnClickListener(object : View.OnClickListener {
            private val interval = 600L
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (interval == 0L) {
                    clearAndFinish()
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    clearAndFinish()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returns true, and so consumes the action, for IME Done, the Enter key, or a key event
        // whose code is 0. No search starts here, because searching is driven only by the text
        // watcher.
        return if (actionId == EditorInfo.IME_ACTION_DONE || (event?.keyCode ?: 0) == KeyEvent.KEYCODE_ENTER || event?.keyCode == 0) {
            KeyboardUtils.hideSoftInput(this)
            true
        } else {
            false
        }
    }

    private fun onItemClick(itemAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads the raw adapter item at the tapped position and passes its chatId and mid to
        // ChatListActivity.
        val bean = itemAdapter.data[position]
        if (bean !is GlobalSearchFriendVo) return
        ChatListActivity.start(this, bean.chatId, bean.mid)
    }

    private fun search(keyword: String) {
        // The check compares the sequence number in each reply with searchSeq at the time the
        // reply arrives, not at the time it was requested. Any reply from an earlier keyword is
        // ignored.
        viewModel.search(keyword, searchSeq, chatId).observe(this) { result ->
            if (result.first != searchSeq) return@observe
            when (val resource = result.second) {
                is Resource.EmptyResult -> {
                    // With nothing listed, the search-empty layout is shown. Otherwise the earlier
                    // rows stay, and only the loading footer is removed.
                    if (adapter.data.isEmpty()) {
                        mBinding.rvChatSearchResult.showEmptyState(layoutRes = R.layout.layout_list_search_empty)
                    } else if (footerView != null) {
                        adapter.removeAllFooterView()
                    }
                }

                is Resource.ErrorResult -> {
                    if (adapter.data.isEmpty()) {
                        mBinding.rvChatSearchResult.showEmptyState(layoutRes = R.layout.layout_list_search_empty)
                    } else if (footerView != null) {
                        adapter.removeAllFooterView()
                    }
                }

                is Resource.SuccessResource -> {
                    // A success with null data is handled as an empty list. With an empty adapter,
                    // that clears the list and removes the footer.
                    val data = resource.data ?: ArrayList()
                    applyResults(data)
                }

                else -> {}
            }
        }
    }

    private fun displayList(list: List<GlobalSearchFriendVo>) {
        mBinding.rvChatSearchResult.setList(list, R.layout.layout_im_list_loading)
        // Removing before adding keeps exactly one footer on a non-empty list.
        if (list.isNotEmpty()) {
            footerView?.let {
                adapter.removeAllFooterView()
                adapter.addFooterView(it)
            }
        } else {
            adapter.removeAllFooterView()
        }
    }

    private fun applyResults(list: List<GlobalSearchFriendVo>) {
        // The first batch after a new keyword replaces the list and adds the footer; later batches
        // are appended below the rows already shown.
        if (adapter.data.isEmpty()) {
            displayList(list)
        } else {
            adapter.addData(list)
        }
    }

    private fun updateClearButton() {
        // Checks the untrimmed text, so input made only of spaces shows the clear button even
        // though keyword is empty and no search runs.
        if (mBinding.etChatSearchContent.text.toString().isEmpty()) {
            mBinding.btnChatSearchClear.gone()
        } else {
            mBinding.btnChatSearchClear.visible()
        }
    }

    private fun clearAndFinish() {
        // Setting empty text fires the text watcher, which bumps searchSeq so that a reply still
        // pending is dropped before the activity finishes.
        mBinding.etChatSearchContent.setText("")
        mBinding.etChatSearchContent.clearFocus()
        mBinding.rvChatSearchResult.showEmptyState(layoutRes = R.layout.layout_list_empty_f0f3_bg)
        KeyboardUtils.hideSoftInput(this)
        finish()
    }

    companion object {

        /**
         * The extra key must match the one read in initData, or chatId will be empty.
         */
        fun start(context: Context, chatId: String) {
            val intent = Intent(context, ChatSearchActivity::class.java)
            intent.putExtra("param_id", chatId)
            context.startActivity(intent)
        }
    }

    inner class ResultBinder : QuickViewBindingItemBinder<GlobalSearchFriendVo, ChatMessageSearchBinding>() {

        override fun convert(holder: QuickViewBindingItemBinder.BinderVBHolder<ChatMessageSearchBinding>, data: GlobalSearchFriendVo) {
            val avatarPicture = data.avatar

            // When the avatar or its size is missing, the image loader gets 0 for both the width
            // and the height.
            val avatarUrl = MediaPathBuilder.instance.buildFilePath(avatarPicture)
            holder.viewBinding.ivSearchMessageAvatar.load(avatarUrl)
                .setResourcesId(data.title.orEmpty())
                .originSize(avatarPicture?.width ?: 0, avatarPicture?.height ?: 0)
                .defaultStrategy(avatarPicture?.bucketId, avatarPicture?.width, avatarPicture?.height)
                .showImage()

            holder.viewBinding.tvSearchMessageName.text = data.userName
            // A null lastActive is formatted as time 0.
            holder.viewBinding.tvSearchMessageDate.text = TimeSpan.formatDateTime(data.lastActive ?: 0L)
            // Holds whether the chat id parses as a group, and is passed to showMessageStatus.
            val chatTarget = ChatTarget.parse(data.chatId).isGroup()

            // The status icon shows only when data.title equals the logged-in uid. unreadCount is
            // passed as the status code, and MessageStatus.Sending is used when it is null.
            if (data.title == LoginManager.uid) {
                holder.viewBinding.ivConversationStatus.setVisible()
                holder.viewBinding.ivConversationStatus.showMessageStatus(data.unreadCount ?: MessageStatus.Sending.code, chatTarget)
            } else {
                holder.viewBinding.ivConversationStatus.setGone()
            }
            val screenWidth = ScreenUtils.getScreenWidth()
            // Text width is the screen width minus 80 dp and 55 dp. For example, a 1080 px screen
            // at density 3 gives 1080 - 240 - 165 = 675 px.
            val width = screenWidth - dpToPx(80f) - dpToPx(55f)
            holder.viewBinding.tvSearchMessageContent.setMessageKey(keyword)
                .setMessageContent(data.highlight, width, spToPx(14f))
        }

        override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ChatMessageSearchBinding {
            // Passes false so that the layout is not attached to parent, leaving RecyclerView to
            // attach the row itself.
            return ChatMessageSearchBinding.inflate(layoutInflater, parent, false)
        }
    }
}
