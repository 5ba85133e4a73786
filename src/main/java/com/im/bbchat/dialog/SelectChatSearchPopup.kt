/*
 * Full-screen popup that searches chats by keyword through a view model scoped to the host
 * activity, lists the results and lets the user pick or toggle a chat. Each edit trims the text
 * into keyword, increments seed, resets the list and starts a search. Results carry the seed they
 * were started with, and any that no longer match are dropped. Results then pass two filters, in
 * onResult and addAdapter. onShow copies the selected and unavailable ids from the view model for
 * the binder's check icons, and item clicks write selection changes back before the popup closes.
 */
package com.im.bbchat.dialog

import com.chad.library.adapter.base.BaseBinderAdapter
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.ViewUtils
import app.common.addDividerDecoration
import app.common.ResourceUtils
import app.res2.getDimensionPixelSize
import app.common2.ChatMenuRepository
import app.data.callback.DataCallback
import app.group.ChatSummary
import app.util.MediaPathBuilder
import app.viewmodel.SelectRecentChatViewModel
import chat.ChatTarget
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.utils.selectchats.SelectChatsUtils
import com.lxj.xpopup.impl.FullScreenPopupView
import ui.binding.SelectChatSearchBinding
import ui.binding.SelectChatSearchItemBinding
import ui.recycler.setAdapterData

/**
 * When functionLogic is non-null, addAdapter keeps only results whose ChatMenuRepository entry
 * passes hasMask with that value.
 */
class SelectChatSearchPopup(
    context: Context,
    private var functionLogic: Int? = null,
) : FullScreenPopupView(context) {

    /**
     * Public so ClearButtonClickListener can empty the search field. It is bound in onCreate,
     * before any listener is attached.
     */
    lateinit var binding: SelectChatSearchBinding

    /**
     * Fetched from the host activity's ViewModelProvider, so the context must be an
     * AppCompatActivity or the cast throws.
     */
    private var mViewModel: SelectRecentChatViewModel? = null

    private val mAdapter = BaseBinderAdapter()

    /**
     * Both sets are copies taken in onShow and are not refreshed by item clicks.
     */
    private var selectedIds: Set<String> = mutableSetOf()
    private var unAvailableIds: Set<String> = mutableSetOf()
    /**
     * Holds the chat id most recently toggled on, or "" after a toggle off, so its row shows as
     * chosen until the next onShow.
     */
    private var mCurrentId = ""

    // Incremented on every input change so that results of outdated searches are ignored
    private var seed = 0

    /**
     * The binder reads this at bind time, so rows always use the latest keyword.
     */
    private var keyword: String = ""

    private var footerLoadingView: View? = null

    /**
     * Example: if functionLogic is null, every result is kept. The first batch into an empty
     * adapter goes through setAdapter, which also adds the loading footer. Later batches are
     * appended.
     */
    private fun addAdapter(list: List<ChatSummary>) {
        val filtered = functionLogic?.let { logic ->
            list.filter { ChatMenuRepository.create(it.badge, it.chatId).hasMask(logic) }
        }
        val filteredData = (filtered ?: list).toList()
        // If a batch filters down to nothing, the adapter stays empty and the next batch takes
        // this path again.
        if (mAdapter.data.isEmpty()) {
            setAdapter(filteredData)
            return
        }
        mAdapter.addData(filteredData)
    }

    override fun getImplLayoutId(): Int = R.layout.fragment_select_chat_search

    override fun onCreate() {
        super.onCreate()
        // The binding must exist before the footer, adapter setup and initClick use it.
        binding = SelectChatSearchBinding.bind(popupImplView)
        footerLoadingView = View.inflate(context, R.layout.layout_list_footer_loading, null)
        if (mViewModel == null) {
            mViewModel = ViewModelProvider(context as AppCompatActivity)[SelectRecentChatViewModel::class.java]
        }

        mAdapter.addItemBinder(
            ChatSummary::class.java,
            SearchResultBinder(),
            null,
        )

        binding.rvSearchResult.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.rvSearchResult.adapter = mAdapter
        binding.rvSearchResult.itemAnimator = null
        // The divider drawable depends on the mode. Single-user mode gets its own drawable, and a
        // missing view model falls back to the default.
        binding.rvSearchResult.addDividerDecoration(
            drawable = ResourceUtils.getDrawable(mViewModel?.let {
                if (it.mode == "type_single_user")
                    R.drawable.bg_single_select_chat_search_decoration else
                    R.drawable.bg_select_chat_search_decoration
            } ?: R.drawable.bg_select_chat_search_decoration),
            size = getDimensionPixelSize(R.dimen.dp_0_5),
            showLastDivider = false,
        )

        // In single-user mode a click hands that one chat id to the current strategy. In every
        // other mode it toggles the chat in the view model's selection.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position]
            if (item !is ChatSummary) {
                return@setOnItemClickListener
            }
            val isSingleUser = (mViewModel?.mode == "type_single_user")
            if (isSingleUser) {
                closeSearch()
                SelectChatsUtils.getInstance().getStrategy()?.onPermissionsGranted(
                    context as AppCompatActivity,
                    listOf(item.chatId),
                )
            } else {
                val chatTarget = ChatTarget.parse(item.chatId)
                // Clicks are ignored for groups whose parsed id is already in selectedSet.
                if (chatTarget.isGroup && (mViewModel?.selectedSet?.contains(chatTarget.chatId) == true)) {
                    return@setOnItemClickListener
                }
                // Example: clicking chat "x" when it is not selected calls addSelected("x") and
                // sets mCurrentId to "x". Clicking it again removes it and sets mCurrentId to "".
                val currentItemId = if (mViewModel?.selected?.contains(item.chatId) == true) {
                    mViewModel?.removeSelected(item.chatId)
                    ""
                } else {
                    mViewModel?.addSelected(item.chatId)
                    item.chatId
                }
                mCurrentId = currentItemId
                mAdapter.notifyDataSetChanged()
                // Closing clears the text, which also empties the list just refreshed.
                closeSearch()
            }
        }
        initClick()
    }

    private fun initClick() {
        // Touching the result list hides the soft keyboard if it is showing.
        binding.rvSearchResult.onTouchEventRecyclerView {
            if (KeyboardUtils.isSoftInputVisible(context as AppCompatActivity)) {
                KeyboardUtils.hideSoftInput(context as AppCompatActivity)
            }
        }
        binding.etSelectChatSearchContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            // Example: typing "a" then "ab" gives seeds 1 and 2. A late result for "a" arrives
            // with seed 1 and is discarded in onResult. Blank or whitespace-only input runs no
            // search and shows the plain empty background.
            override fun afterTextChanged(editable: Editable?) {
                showClear()
                keyword = binding.etSelectChatSearchContent.text.toString().trim()
                seed++
                if (keyword.isNotEmpty()) {
                    setAdapter(arrayListOf())
                    search(keyword)
                } else {
                    binding.rvSearchResult.setAdapterData(arrayListOf<ChatSummary>(), R.layout.layout_list_empty_f0f3_bg)
                }
            }
        })

        // This consumes Done, Enter or any key-down event and only hides the keyboard. Searching
        // is driven by text changes alone.
        binding.etSelectChatSearchContent.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE
                || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                || event != null && event.action == KeyEvent.ACTION_DOWN
            ) {
                KeyboardUtils.hideSoftInput(context as AppCompatActivity)
                true
            } else {
                false
            }
        }
        binding.btnSelectChatSearchSearchClear.setOnClickListener(ClearButtonClickListener(600, this))
        binding.tvSelectChatSearchCancel.setOnClickListener(CancelButtonClickListener(600, this))
    }

    /**
     * The current seed is passed along so onResult can detect stale answers. onLoadStart and
     * onLoadComplete act on whatever the adapter holds.
     */
    private fun search(keyword: String) {
        mViewModel?.searchUser(keyword, seed, object : DataCallback<ChatSummary> {
            override fun onLoadStart() {
                // SelectSearchLogic calls this once every provider has answered (notifyComplete),
                // so an empty list shows the search-empty layout; otherwise the loading footer is
                // removed.
                if (mAdapter.data.isEmpty()) {
                    binding.rvSearchResult.setAdapterData(arrayListOf<ChatSummary>(), R.layout.layout_list_search_empty)
                } else if (footerLoadingView != null) {
                    mAdapter.removeAllFooterView()
                }
            }

            // This takes the same two branches as onLoadStart.
            override fun onLoadComplete() {
                if (mAdapter.data.isEmpty()) {
                    binding.rvSearchResult.setAdapterData(arrayListOf<ChatSummary>(), R.layout.layout_list_search_empty)
                } else if (footerLoadingView != null) {
                    mAdapter.removeAllFooterView()
                }
            }

            override fun onResult(resultSeed: Int, result: List<ChatSummary>) {
                if (resultSeed != seed) {
                    return
                }
                // The filter drops results whose parsed target type is "bbchat". It also drops
                // kind 1 results unless the mode is "type_forward_message".
                val filteredResult = result.filter { element ->
                    val chatTarget = ChatTarget.parse(element.chatId)
                    (chatTarget.type != "bbchat")
                            && !(element.kind == 1 && mViewModel?.mode != "type_forward_message")
                }
                addAdapter(filteredResult.toList())
            }
        })
    }

    inner class SearchResultBinder :
        QuickViewBindingItemBinder<ChatSummary, SelectChatSearchItemBinding>() {
        override fun convert(holder: BinderVBHolder<SelectChatSearchItemBinding>, data: ChatSummary) {
            holder.viewBinding.nameText.text = data.title
            if (data.subTitle.isEmpty()) {
                ViewUtils.hide(holder.viewBinding.descText)
                ViewUtils.hide(holder.viewBinding.descTitle)
            } else {
                ViewUtils.show(holder.viewBinding.descText)
                ViewUtils.show(holder.viewBinding.descTitle)
                // unreadCount values 2 to 6 choose a label with ": " appended for the subtitle.
                // Any other value leaves the label blank.
                val title = when (data.unreadCount) {
                    2 -> "${StringUtils.getString(R.string.nickname)}: "
                    3 -> "${StringUtils.getString(R.string.mp_group_name)}: "
                    4 -> "${StringUtils.getString(R.string.just_id)}: "
                    5 -> "${StringUtils.getString(R.string.region)}: "
                    6 -> "${StringUtils.getString(R.string.group_nickname)}: "
                    else -> ""
                }
                holder.viewBinding.descTitle.text = title
                holder.viewBinding.descText.text = data.subTitle
            }
            holder.viewBinding.nameText.setSignText(keyword)
            holder.viewBinding.descText.setSignText(keyword)

            // With no lastMessage, the original size falls back to 0 by 0. The error drawable
            // covers failed loads.
            val path = MediaPathBuilder.instance.buildFilePath(data.lastMessage)
            val errorId = R.drawable.icon_mp_default_group_portrait
            holder.viewBinding.avatar
                .load(path)
                .setResourcesId(data.chatId)
                .originSize(data.lastMessage?.width ?: 0, data.lastMessage?.height ?: 0)
                .errorHolder(errorId)
                .defaultStrategy(data.lastMessage?.bucketId, data.lastMessage?.width, data.lastMessage?.height)
                .showImage()

            if (mViewModel?.mode == "type_single_user") {
                ViewUtils.hide(holder.viewBinding.searchIcon)
            } else {
                ViewUtils.show(holder.viewBinding.searchIcon)
                // The chosen state comes from the onShow snapshot or from mCurrentId.
                if (selectedIds.contains(data.chatId) || mCurrentId == data.chatId) {
                    holder.viewBinding.searchIcon.setImageResource(R.drawable.ic_select_chat_choosed)
                } else {
                    holder.viewBinding.searchIcon.setImageResource(R.drawable.ic_select_chat_un_choose)
                }
                // This is checked last, so an unavailable chat shows the not-chosen icon even when
                // it is selected. It compares the parsed id, while the check above compares the
                // raw chatId.
                if (unAvailableIds.contains(ChatTarget.parse(data.chatId).chatId)) {
                    holder.viewBinding.searchIcon.setImageResource(R.drawable.icon_select_not_chosed)
                }
            }
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int,
        ): SelectChatSearchItemBinding {
            return SelectChatSearchItemBinding.inflate(layoutInflater, parent, false)
        }
    }

    /**
     * The loading layout serves as the empty view. The footer is removed before it is added, so it
     * never appears twice.
     */
    private fun setAdapter(data: List<ChatSummary>) {
        binding.rvSearchResult.setAdapterData(data, R.layout.layout_im_list_loading)
        if (data.isNotEmpty() && footerLoadingView != null) {
            mAdapter.removeAllFooterView()
            mAdapter.addFooterView(footerLoadingView!!)
        }
    }

    private fun showClear() {
        // This reads the untrimmed text, so whitespace alone shows the clear button even though no
        // search runs.
        if (binding.etSelectChatSearchContent.text.toString().isEmpty()) {
            ViewUtils.hide(binding.btnSelectChatSearchSearchClear)
        } else {
            ViewUtils.show(binding.btnSelectChatSearchSearchClear)
        }
    }

    fun closeSearch() {
        // Clearing the text triggers afterTextChanged, which increments seed, so results from any
        // pending search are dropped before the popup dismisses.
        binding.etSelectChatSearchContent.setText("")
        binding.etSelectChatSearchContent.clearFocus()
        binding.rvSearchResult.setAdapterData(arrayListOf<ChatSummary>(), R.layout.layout_list_empty_f0f3_bg)
        KeyboardUtils.hideSoftInput(context as AppCompatActivity)
        smartDismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * Every showing starts from a fresh copy of the view model's sets, a reset mCurrentId and an
     * empty list.
     */
    override fun onShow() {
        super.onShow()
        KeyboardUtils.showSoftInput(binding.etSelectChatSearchContent)
        mCurrentId = ""
        mViewModel?.let {
            selectedIds = it.selected.toSet()
            unAvailableIds = it.selectedSet.toSet()
        }
        binding.rvSearchResult.setAdapterData(arrayListOf<ChatSummary>(), R.layout.layout_list_empty_f0f3_bg)
    }
}
