/*
 * Shows a full list of search matches of one kind, either group chats when the search type is 2 or
 * contacts otherwise, for a keyword passed in through the launch intent. Every edit of the search
 * box bumps a request counter, clears the list to a loading state and starts a flow from the view
 * model. Each emission carries the counter value it was started with, and only emissions matching
 * the current value reach the list. The first batch is shown with a section header row and a
 * loading footer, and later batches are appended. An empty or failed emission either shows the
 * no-results layout or removes the footer. Tapping a contact row opens its chat.
 */
package com.im.bbchat.activity.search

import android.content.Intent
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.addDividerDecoration
import app.common.ViewBindingHelper
import common.hide
import app.common.showEmptyState
import common.show
import resource.Resource
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.base.BaseActivity
import app.search.model.GlobalSearchChatVo
import app.search.model.GlobalSearchGroupVo
import app.util.MediaPathBuilder
import app.viewmodel.GlobalSearchMoreViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ui.binding.GlobalSearchContactsBinding
import ui.binding.GlobalSearchGroupBinding
import ui.binding.GlobalSearchMoreBinding

class GlobalSearchMoreActivity : BaseActivity() {

    /**
     * Starts the screen from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set;
     * the extra keys must match the ones read in initData.
     */
    companion object Launcher {
        fun launch(keyword: String, searchType: Int) {
            val intent = Intent(Utils.getApp(), GlobalSearchMoreActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("param_text", keyword)
            intent.putExtra("param_type", searchType)
            Utils.getApp().startActivity(intent)
        }
    }

    private lateinit var mBinding: GlobalSearchMoreBinding

    @Suppress("PrivatePropertyName")
    private val TAG = "GlobalSearchMoreActivit"

    private val viewModel: GlobalSearchMoreViewModel by viewModels()

    /**
     * Trimmed text of the search box, and also the text the row binders pass to setSignText when
     * they bind.
     */
    private var keyword: String = ""
    /**
     * Only the value 2 selects the group-chat search and header; every other value behaves as a
     * contact search.
     */
    private var searchType: Int = 1
    /**
     * Loading footer shown below a non-empty list, created in initObservers and null until then.
     */
    private var footerView: View? = null

    /**
     * Counter incremented on every text change; results tagged with an older value are dropped, so
     * typing "a" then "ab" leaves any late batch for "a" unused.
     */
    private var requestId = 0
    private val adapter = BaseBinderAdapter()

    inner class ContactItemBinder :
        QuickViewBindingItemBinder<GlobalSearchChatVo, GlobalSearchContactsBinding>() {
        override fun convert(
            holder: BinderVBHolder<GlobalSearchContactsBinding>,
            data: GlobalSearchChatVo
        ) {
            holder.viewBinding.searchContactTitle.text = data.title
            // With no subtitle both the type label and the subtitle are hidden, so the row shows
            // only the title.
            if (data.subTitle.isEmpty()) {
                holder.viewBinding.searchContactType.hide()
                holder.viewBinding.searchContactSubTitle.hide()
            } else {
                holder.viewBinding.searchContactType.show()
                holder.viewBinding.searchContactSubTitle.show()
                // Type codes outside 2, 3, 4, 5, 6 and 8 (for example 1 or 7) get an empty label,
                // but the subtitle is still shown.
                val typeTag: String = when(data.type) {
                    2 -> StringUtils.getString(R.string.nickname) + ": "
                    3 -> StringUtils.getString(R.string.mp_group_name) + ": "
                    4 -> StringUtils.getString(R.string.just_id) + ": "
                    5 -> StringUtils.getString(R.string.region) + ": "
                    6 -> StringUtils.getString(R.string.group_nickname) + ": "
                    8 -> StringUtils.getString(R.string.mp_member) + ": "
                    else -> ""
                }
                holder.viewBinding.searchContactType.text = typeTag
                holder.viewBinding.searchContactSubTitle.text = data.subTitle
            }

            holder.viewBinding.searchContactTitle.setSignText(keyword)
            holder.viewBinding.searchContactSubTitle.setSignText(keyword)

            // When the avatar is null, the original size falls back to 0 by 0 and all three
            // strategy arguments are null.
            holder.viewBinding.searchContactAvatar.load(
                MediaPathBuilder.instance.buildFilePath(data.avatar)
            )
                .setResourcesId(data.chatId)
                .originSize(data.avatar?.width ?: 0, data.avatar?.height ?: 0)
                .errorHolder(2131231531)
                .defaultStrategy(if (data.avatar != null ) data.avatar!!.bucketId else null, if (data.avatar != null ) data.avatar!!.width else null, if (data.avatar != null ) data.avatar!!.height else null)
                .showImage()
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): GlobalSearchContactsBinding {
            return GlobalSearchContactsBinding.inflate(layoutInflater, parent, false)
        }
    }

    inner class GroupLabelBinder :
        QuickViewBindingItemBinder<GlobalSearchGroupVo, GlobalSearchGroupBinding>() {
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
     * The first batch for a query goes through showAdapterList so it gets the section header and
     * footer; later batches are appended without another header.
     */
    private fun showResults(res: MutableList<Any>) {
        if (adapter.data.isEmpty()) {
            Log.w(TAG, "setAdapter: ==========$res")
            showAdapterList(res)
        } else {
            Log.w(TAG, "addAdapter: ==========$res")
            adapter.addData(res)
        }
    }

    private fun clearInputAndFinish() {
        // Clearing the text fires afterTextChanged, which bumps requestId so results still in
        // flight are ignored.
        mBinding.searchEdit.setText("")
        mBinding.searchEdit.clearFocus()
        setListOn(ArrayList(), R.layout.layout_list_empty_f0f3_bg)

        KeyboardUtils.hideSoftInput(this)

        finish()
    }

    /**
     * Shows the given empty-state layout when the list is empty, then replaces the adapter
     * contents. The local adapter read from the RecyclerView shadows the field and is the same
     * BaseBinderAdapter once initObservers has run.
     */
    private fun setListOn(aList: List<Any>, emptyResId: Int?) {
        val recyclerView = mBinding.resultList
        val adapter = recyclerView.adapter
        if (adapter is BaseQuickAdapter<*, *>) {
            if (CollectionUtils.isEmpty(aList)) {
                recyclerView.showEmptyState(null, null, emptyResId)
            }
            @Suppress("UNCHECKED_CAST")
            (adapter as BaseQuickAdapter<Any, *>).setList(aList)
        }
    }

    private fun bindListeners() {
        mBinding.backIcon.setOnClickListener(throttledClick(600L) { finish() })
        mBinding.resultList.onTouchEventRecyclerView {
            KeyboardUtils.hideSoftInput(mBinding.searchEdit)
        }
        mBinding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs for both typing and programmatic setText calls, including the initial keyword
            // and the clear button.
            override fun afterTextChanged(s: Editable?) {
                updateClearButton()
                keyword = mBinding.searchEdit.text.toString().trim()
                requestId += 1
                if (keyword.isNotEmpty()) {
                    // An empty list here clears old rows, shows the loading layout and removes the
                    // footer until the first batch arrives.
                    showAdapterList(ArrayList())
                    dispatchSearch(keyword)
                } else {
                    setListOn(ArrayList(),  R.layout.layout_list_empty_f0f3_bg)
                }
            }
        })
        // Consumes Done, Enter and unknown-key events only to hide the keyboard; searching is
        // driven by text changes, not by this action.
        mBinding.searchEdit.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || (
                        event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || event?.keyCode == KeyEvent.KEYCODE_UNKNOWN) {
                KeyboardUtils.hideSoftInputByToggle(this)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        mBinding.clearButton.setOnClickListener(throttledClick(600L) {
            mBinding.searchEdit.setText("")
        })
        mBinding.cancelText.setOnClickListener(throttledClick(600L) {
            clearInputAndFinish()
        })
    }

    /**
     * Each listener keeps its own last-click time, and the time is updated even for ignored taps.
     * With 600 ms, taps at 1000, 1400, 1900 and 2600 fire only at 1000 and 2600, because every
     * ignored tap restarts the window.
     */
    private fun throttledClick(throttlingDuration: Long, onClick: () -> Unit): View.OnClickListener {
        return object : View.OnClickListener {
            private var lastClickedTime = 0L

            override fun onClick(v: View?) {
                if (throttlingDuration == 0L) {
                    onClick.invoke()
                } else if (SystemClock.elapsedRealtime() - lastClickedTime > throttlingDuration) {
                    onClick.invoke()
                }
                lastClickedTime = SystemClock.elapsedRealtime()
            }
        }
    }

    private fun dispatchSearch(input: String) {
        if (searchType == 2) {
            searchGroupChat(input)
        } else {
            searchContact(input)
        }
    }

    private fun searchContact(input: String) {
        // The counter is captured now so the catch block can compare against the value this
        // request started with.
        val id = requestId
        lifecycleScope.launch {
            // flowWithLifecycle with CREATED keeps collecting while the screen is stopped but
            // still created. Errors are caught and handled like an empty result for that id.
            viewModel.globalSearchContacts(input, requestId)
                .flowOn(Dispatchers.IO)
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .catch { err ->
                    Log.w(TAG, "searchContact: ", err)
                    onSearchError(id)
                }
                .collect {
                    onSearchResult(it)
                }
        }
    }

    private fun searchGroupChat(input: String) {
        val id = requestId
        lifecycleScope.launch {
            // Same pipeline as searchContact, but it queries group chats; emissions are filtered
            // by the id carried in each pair.
            viewModel.globalSearchGroupChat1(input, requestId)
                .flowOn(Dispatchers.IO)
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .catch { err ->
                    Log.w(TAG, "searchGroupChat: ", err)
                    onSearchError(id)
                }
                .collect {
                    onSearchResult(it)
                }
        }
    }

    private fun onSearchResult(result: Pair<Int, Resource<out List<Any>?>>) {
        // Matching against the current counter makes a superseded query's emissions, success or
        // failure, leave the list untouched.
        if (result.first == requestId) {
            when (val second = result.second) {
                is Resource.EmptyResult,
                is Resource.ErrorResult -> {
                    // An empty or error emission on an empty list means no matches at all; on a
                    // filled list it only ends paging by removing the loading footer.
                    if (adapter.data.isEmpty()) {
                        setListOn(ArrayList(), R.layout.layout_list_search_empty)
                    } else {
                        if (this.footerView != null) {
                            adapter.removeAllFooterView()
                        }
                    }
                }
                is Resource.SuccessResource<*> -> {
                    // Assumes the success payload is a mutable list, because showAdapterList
                    // inserts the header into it.
                    @Suppress("UNCHECKED_CAST")
                    showResults(second.data as MutableList<Any>)
                }
                else -> {}
            }
        }
    }

    /**
     * Applies the same empty-or-footer handling as an empty result, but only if the failed request
     * is still the current one.
     */
    private fun onSearchError(id: Int) {
        if (id == requestId) {
            if (adapter.data.isEmpty()) {
                setListOn(ArrayList(), R.layout.layout_list_search_empty)
            } else if (this.footerView != null) {
                adapter.removeAllFooterView()
            }
        }
    }

    /**
     * Mutates the caller's list: a non-empty list of 3 matches becomes 4 items, with the header
     * row at index 0, followed by the footer. An empty list shows resId as its empty layout, which
     * is the loading layout by default.
     */
    private fun showAdapterList(res: MutableList<Any>, resId: Int? = R.layout.layout_im_list_loading) {
        if (res.isNotEmpty()) {
            res.add(
                0,
                GlobalSearchGroupVo(
                    if (searchType == 2) {
                        getString(R.string.groups)
                    } else {
                        getString(R.string.navigation_bar_contacts)
                    }
                )
            )
        }
        setListOn(res, resId)
        if (res.isNotEmpty()) {
            if (this.footerView != null) {
                // Removing before adding keeps a repeated call from stacking a second copy of the
                // footer.
                adapter.removeAllFooterView()
                adapter.addFooterView(this.footerView!!)
            }
        } else {
            adapter.removeAllFooterView()
        }
    }

    private fun updateClearButton() {
        if (mBinding.searchEdit.text.toString().isEmpty()) {
            mBinding.clearButton.hide()
        } else {
            mBinding.clearButton.show()
        }
    }

    override fun initViews() {
        mBinding = ViewBindingHelper.bind(GlobalSearchMoreBinding.inflate(layoutInflater), this)
    }

    /**
     * The keyword set here starts a search only if bindListeners has attached the TextWatcher and
     * initData has already read the keyword.
     */
    override fun initListeners() {
        mBinding.searchEdit.setText(keyword)
    }

    override fun initData() {
        keyword = intent.getStringExtra("param_text") ?: ""
        searchType = intent.getIntExtra("param_type", 1)
    }

    override fun initObservers() {
        this.footerView = View.inflate(this, R.layout.layout_list_footer_loading, null)
        // Binders are keyed by item class, so header rows and contact rows in the same list use
        // different layouts.
        adapter.addItemBinder(GlobalSearchGroupVo::class.java, GroupLabelBinder())
        adapter.addItemBinder(GlobalSearchChatVo::class.java, ContactItemBinder())
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mBinding.resultList.layoutManager = layoutManager
        mBinding.resultList.adapter = adapter
        mBinding.resultList.addDividerDecoration(
            drawableProvider = { position, _ ->
                if (position == adapter.data.lastIndex) {
                    ResourceUtils.getDrawable(
                        R.drawable.decoration_global_search_more_detail_bottom
                    )
                } else {
                    ResourceUtils.getDrawable(
                        R.drawable.decoration_global_search_more_detail
                    )
                }
            },
            size = resources.getDimensionPixelSize(R.dimen.dp_0_5),
            showLastDivider = true
        )
        // With no item animator, list replacements and appends are not animated between queries.
        mBinding.resultList.itemAnimator = null
        // Only contact rows react to taps; header rows match the else branch and do nothing.
        adapter.setOnItemClickListener { baseBinderAdapter, _, position ->
            when (val item = baseBinderAdapter.data[position]) {
                is GlobalSearchChatVo -> {
                    item.chatId.let {
                        ChatListActivity.start(this, it)
                    }
                }

                else -> {}
            }
        }
        // Listeners are attached last, after the adapter and footer exist, because the TextWatcher
        // calls showAdapterList and setListOn, which depend on them.
        bindListeners()
    }
}
