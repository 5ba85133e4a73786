package com.im.bbchat.activity.search

import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.manager.LoginManager
import ui.binding.GlobalSearchGroupBinding
import ui.binding.GlobalSearchMessageBinding
import ui.binding.GlobalSearchMoreBinding
import app.viewmodel.GlobalSearchMoreViewModel
import app.search.model.GlobalSearchGroupVo
import app.search.model.GlobalSearchUserVo
import resource.Resource
import app.common.addDividerDecoration
import app.res2.dpToPx
import common.gone
import app.common.ViewBindingHelper
import ext.setOnSingleClickListener
import app.common.setList
import app.res2.getSpDimensionPixelSize
import common.visible
import app.util.MediaPathBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import chat.ChatTarget
import app.util.TimeSpan
import app.message.MessageStatus

/**
 * Screen that lists message search hits for a keyword passed in by start(), searching again on
 * every edit of the input field; each edit bumps searchSeq so results of older queries are
 * dropped, the first batch of a query replaces the list and later batches are appended, and
 * tapping a row opens either a per-chat match list or the chat itself.
 */
class GlobalSearchMessageMoreActivity : BaseActivity() {
    /**
     * Shared by both binders and the result list; whether adapter.data is empty decides whether
     * new results replace or extend the list.
     */
    private val adapter = BaseBinderAdapter()
    private val viewModel: GlobalSearchMoreViewModel by viewModels()

    private lateinit var mBinding: GlobalSearchMoreBinding

    private val logTag = "GlobalSearchMessageMore"

    companion object {
        /**
         * The keyword travels in the "param_text" extra, which initData reads back.
         */
        fun start(keyword: String) {
            Intent(Utils.getApp(), GlobalSearchMessageMoreActivity::class.java).apply {
                // NEW_TASK is needed because this starts from the context returned by Utils.getApp()
                // rather than from an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("param_text", keyword)
                Utils.getApp().startActivity(this)
            }
        }
    }

    override fun initViews() {
        // Inflates the layout and binds it to this activity; every later step uses mBinding, so
        // this must run first.
        mBinding = ViewBindingHelper.bind(GlobalSearchMoreBinding.inflate(layoutInflater), this@GlobalSearchMessageMoreActivity)
    }

    override fun initListeners() {
        // Fills the input with the keyword from initData; if initData has not run yet, the field
        // gets the empty default.
        mBinding.searchEdit.setText(keyword)
    }

    override fun initData() {
        // A missing extra falls back to an empty keyword, so no search runs until the user types.
        keyword = intent.getStringExtra("param_text") ?: ""
    }

    override fun initObservers() {
        // The item's class picks the row type: GlobalSearchGroupVo items use HeaderBinder and
        // GlobalSearchUserVo items use SearchMessageBinder.
        adapter.addItemBinder(GlobalSearchGroupVo::class.java, HeaderBinder(), null)
        adapter.addItemBinder(GlobalSearchUserVo::class.java, SearchMessageBinder(), null)
        adapter.addItemBinder(GlobalSearchUserVo::class.java, SearchMessageBinder(), null)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(RecyclerView.VERTICAL)

        mBinding.resultList.layoutManager = layoutManager
        mBinding.resultList.adapter = adapter

        // A divider is drawn after every row, including the last, which gets its own drawable;
        // with 5 items, position 4 gets the bottom decoration.
        mBinding.resultList.addDividerDecoration(
            size = resources.getDimensionPixelSize(R.dimen.dp_0_5),
            showLastDivider = true,
            drawableProvider = { position, _ ->
                when (position) {
                    adapter.data.lastIndex -> {
                        ResourceUtils.getDrawable(R.drawable.decoration_global_search_message_detail_bottom)
                    }

                    else -> {
                        ResourceUtils.getDrawable(R.drawable.decoration_global_search_message_detail)
                    }
                }
            }
        )
        // Without an item animator, list replacements while typing are redrawn without change
        // animations.
        mBinding.resultList.itemAnimator = null
        adapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as? GlobalSearchUserVo ?: return@setOnItemClickListener
            val userNames = arrayListOf<String>()
            // Two or more tags open the details screen with the tags as userNames, the same
            // threshold SearchMessageBinder uses to show a count row; with 3 tags the details
            // screen opens, while with 1 or null tags the chat opens at message mid.
            if (data.tags.isNullOrEmpty().not() && (data.tags?.size ?: 0) >= 2) {
                data.tags?.forEach { userNames += it }
                GlobalSearchMessageDetailsActivity.start(
                    this@GlobalSearchMessageMoreActivity,
                    this@GlobalSearchMessageMoreActivity.keyword,
                    data.chatId,
                    userNames
                )
            } else {
                ChatListActivity.start(
                    this@GlobalSearchMessageMoreActivity,
                    data.chatId,
                    data.mid
                )
            }
        }
        // Listeners are attached only after the adapter and layout manager are in place.
        bindListeners()

    }

    private fun bindListeners() {
        mBinding.backIcon.setOnSingleClickListener(onClick = { finish() })
        // Touching the result list calls KeyboardUtils.hideSoftInput on the input field.
        mBinding.resultList.onTouchEventRecyclerView {
            KeyboardUtils.hideSoftInput(mBinding.searchEdit)
        }
        // 输入框文字监听
        mBinding.searchEdit.addTextChangedListener(
            afterTextChanged = {
                refreshClearButtonState()
                keyword = mBinding.searchEdit.text.toString().trim()
                ++searchSeq
                if (keyword.isNotEmpty()) {
                    // searchSeq is bumped before the new search, so emissions tagged with an older
                    // number are skipped in collect. Clearing the list first means the first batch
                    // of the new query replaces rows instead of appending to rows from the
                    // previous keyword. Typing "ab" then "abc" gives seq 1 then 2, and late
                    // results tagged 1 are ignored.
                    showSearchResults(mutableListOf())
                    search(keyword)
                } else {
                    // An empty or whitespace-only keyword starts no search and shows the plain
                    // empty background.
                    mBinding.resultList.setList(mutableListOf(), R.layout.layout_list_empty_f0f3_bg)
                }
            }
        )
        mBinding.searchEdit
            .setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || (event != null && event.keyCode == KeyEvent.KEYCODE_UNKNOWN)) {
                    // Done, Enter or an unknown key only hides the keyboard, because the search
                    // already runs on each text change; returning true consumes the action.
                    KeyboardUtils.hideSoftInputByToggle(this)
                    true
                } else {
                    false
                }
            }
        // Clearing the text goes through afterTextChanged, which resets the list, bumps searchSeq
        // and hides this button.
        mBinding.clearButton.setOnSingleClickListener(onClick = {
            mBinding.searchEdit.setText("")
        })
        mBinding.cancelText.setOnSingleClickListener(onClick = { resetAndFinish() })
    }

    private var emptyView: View? = null

    /**
     * The trimmed current query, also used by SearchMessageBinder to highlight matches and passed
     * to the details screen.
     */
    private var keyword = ""
    /**
     * Counts text changes; each search emission carries the number it was started with, which is
     * compared against this field.
     */
    private var searchSeq = 0
    private fun search(keyword: String) {
        // Captured at launch so the catch block can tell whether its failed search is still the
        // latest one.
        val seq = searchSeq
        lifecycleScope.launch {
            // With CREATED as the minimum state, collection continues while the screen is stopped
            // and ends only when the lifecycle drops below CREATED.
            viewModel
                .searchMessage(keyword, searchSeq)
                .flowOn(Dispatchers.Main)
                .flowWithLifecycle(lifecycle, minActiveState = Lifecycle.State.CREATED)
                .catch {
                    Log.d(logTag, "search: ${it.message}")
                    // An error from an outdated search leaves the current list untouched.
                    if (seq == searchSeq) {
                        showResults(mutableListOf(), R.layout.layout_list_search_empty)
                    }
                }
                .collect {
                    // Drop results of outdated searches
                    if (it.first != searchSeq) {
                        return@collect
                    }
                    when (val resource = it.second) {
                        is Resource.EmptyResult -> {
                            Log.d(logTag, "search: 1111111111111111111")
                            // An empty emission shows the no-results layout only if nothing is
                            // listed yet; rows from earlier emissions of the same search stay.
                            if (adapter.data.isEmpty()) {
                                mBinding.resultList.setList(mutableListOf(), R.layout.layout_list_search_empty)
                            } else {
                                emptyView?.let {
                                    adapter.removeAllFooterView()
                                }
                            }
                        }
                        is Resource.SuccessResource -> {
                            Log.d(logTag, "search: ${resource.data}")
                            // Success goes through showResults, so several emissions for one query
                            // accumulate: 3 rows and then 2 rows give 5.
                            showResults(resource.data)

                        }
                        is Resource.ErrorResult -> {
                            Log.d(logTag, "search: 33333333333333")
                            // An error response ends in the no-results state if nothing is listed
                            // yet; otherwise it appends nothing.
                            showResults(mutableListOf(), R.layout.layout_list_search_empty)
                        }
                        else -> {}
                    }
                }
        }
    }

    /**
     * The first batch replaces the list through showSearchResults, which also sets emptyResId as
     * the layout for an empty list; later batches are appended and emptyResId is ignored.
     */
    private fun showResults(resultList: List<GlobalSearchUserVo>, emptyResId: Int? = R.layout.layout_im_list_loading) {
        if (adapter.data.isEmpty()) {
            showSearchResults(resultList, emptyResId)
        } else {
            adapter.addData(resultList)
        }
    }

    private fun showSearchResults(dataList: List<GlobalSearchUserVo>, emptyResId: Int? = R.layout.layout_im_list_loading) {
        // setList swaps in dataList and sets emptyResId as the empty-state layout; the footer is
        // removed whenever the new list is empty.
        mBinding.resultList.setList(dataList, emptyResId)
        if (dataList.isNotEmpty()) {
            emptyView?.let { view ->
                adapter.removeAllFooterView()
                adapter.addFooterView(view)
            }
        } else {
            adapter.removeAllFooterView()
        }
    }

    /**
     * Binds one search hit row: a single matching message with sender, status and highlighted
     * text, or a count of matches when the hit has two or more tags.
     */
    inner class SearchMessageBinder : QuickViewBindingItemBinder<GlobalSearchUserVo, GlobalSearchMessageBinding>() {
        override fun convert(
            holder: BinderVBHolder<GlobalSearchMessageBinding>,
            data: GlobalSearchUserVo
        ) {
            val file = MediaPathBuilder.instance.buildFilePath(data.avatar)
            holder.viewBinding
                .ivSearchMessageAvatar
                .load(file)
                .setResourcesId(data.title ?: "")
                .originSize(data.avatar?.width ?: 0, data.avatar?.height ?: 0)
                .defaultStrategy(data.avatar?.bucketId, data.avatar?.width, data.avatar?.height)
                .showImage()

            holder.viewBinding.tvSearchMessageName.text = data.remark


            // A missing lastActive is formatted as 0.
            holder.viewBinding.tvSearchMessageDate.text = TimeSpan.formatDateTime(data.lastActive ?: 0L)
            // 消息内容
            if ((data.tags?.size ?: 0) < 2) {
                holder.viewBinding.tvSearchMessageContent.visible()
                holder.viewBinding.tvSearchMessageNum.gone()
                val chat = ChatTarget.parse(data.chatId ?: "")
                val isGroup = chat.isGroup
                // 消息状态
                if (data.title == LoginManager.getUid()) {
                    holder.viewBinding.ivConversationStatus.setVisible()
                    holder.viewBinding.ivConversationStatus.showMessageStatus(
                        data.unreadCount ?: MessageStatus.Sending.value, isGroup
                    )
                } else {
                    holder.viewBinding.ivConversationStatus.setGone()
                }

                // Text width is the screen width minus 135dp taken by other row content; on a
                // 1080px screen at density 3 this is 1080 - 240 - 165 = 675px.
                val contentWidth = ScreenUtils.getScreenWidth() - dpToPx(80F) - dpToPx(55F)
                // 消息发送者
                val nickname = if (ChatTarget.parse(data.chatId).isGroup) {
                    if (data.title == LoginManager.getUid()) {
                        getString(R.string.you)
                    } else {
                        data.userName
                    }
                } else {
                    ""
                }
                // The keyword is set before the content so the highlight uses the current query.
                holder.viewBinding.tvSearchMessageContent
                    .setMessageKey(keyword)
                    .setMessageUserName(nickname)
                    .setMessageContent(data.highlight, contentWidth, getSpDimensionPixelSize(14f))
            } else {
                holder.viewBinding.ivConversationStatus.setGone()
                holder.viewBinding.tvSearchMessageContent.gone()
                holder.viewBinding.tvSearchMessageNum.visible()
                // The count shown is the number of tags, the same number that sent this row down
                // the multi-match path.
                holder.viewBinding.tvSearchMessageNum.text = getString(R.string.message_num, data.tags?.size?.toString()  ?: null.toString())
            }
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): GlobalSearchMessageBinding {
            return GlobalSearchMessageBinding.inflate(layoutInflater, parent, false)
        }
    }



    /**
     * Binds a group header row, showing only its groupName.
     */
    inner class HeaderBinder : QuickViewBindingItemBinder<GlobalSearchGroupVo, GlobalSearchGroupBinding>() {
        override fun convert(
            holder: BinderVBHolder<GlobalSearchGroupBinding>,
            data: GlobalSearchGroupVo
        ) {
            holder.viewBinding.tvGroupName.text = data.groupName
        }


        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): GlobalSearchGroupBinding {
            return GlobalSearchGroupBinding.inflate(layoutInflater, parent, false)
        }
    }

    /**
     * Clearing the text first runs afterTextChanged, which bumps searchSeq so pending results are
     * dropped; the list and keyboard are then reset before the activity finishes.
     */
    private fun resetAndFinish() {
        mBinding.searchEdit.setText("")
        mBinding.searchEdit.clearFocus()

        mBinding.resultList.setList(mutableListOf(), R.layout.layout_list_empty_f0f3_bg)
        KeyboardUtils.hideSoftInput(this@GlobalSearchMessageMoreActivity)
        finish()
    }

    /**
     * Uses the untrimmed text, so a field holding only spaces shows the clear button even though
     * no search runs.
     */
    private fun refreshClearButtonState() {
        if (mBinding.searchEdit.text.toString().isEmpty()) {
            mBinding.clearButton.gone()
        } else {
            mBinding.clearButton.visible()
        }
    }

}
