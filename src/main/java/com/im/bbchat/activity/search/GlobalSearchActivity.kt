/*
 * Runs a search screen where each change to the trimmed query text starts a new search through
 * GlobalSearchViewModel and puts the results in one RecyclerView with mixed item types. Every edit
 * bumps requestId and clears the list to a loading placeholder. The observer drops any emission
 * whose request number no longer matches. The first matching success fills the list, and later
 * successes for the same request append to it. Empty or error replies show a "no results"
 * placeholder if nothing is listed yet, or only remove the loading footer. Four item binders draw
 * the rows, and onItemClick sends a tap to a chat, a details screen or a "more" callback.
 */
package com.im.bbchat.activity.search

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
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
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.manager.LoginManager
import ui.binding.GlobalSearchBinding
import ui.binding.GlobalSearchContactsBinding
import ui.binding.GlobalSearchGroupBinding
import ui.binding.GlobalSearchMessageBinding
import ui.binding.ItemGlobalSearchMoreBinding
import chat.ChatTarget
import app.common.addDividerDecoration
import app.common.ViewBindingHelper
import app.res2.dpToPx
import app.common.ViewUtils.gone
import ext.setOnSingleClickListener
import app.common.showEmptyState
import app.res2.getSpDimensionPixelSize
import app.common.ViewUtils.visible
import app.message.MessageStatus
import app.search.model.GlobalSearchChatVo
import app.search.model.GlobalSearchGroupVo
import app.search.model.GlobalSearchMoreVo
import app.search.model.GlobalSearchUserVo
import resource.Resource
import app.util.TimeSpan
import app.util.MediaPathBuilder
import com.im.bbchat.viewmodel.GlobalSearchViewModel

/**
 * [GlobalSearchActivity] 用于在应用内进行全局搜索，支持多类型结果展示和分类型详情查看。
 *
 * 主要功能：
 * - 支持关键字输入、清空、实时搜索
 * - 展示联系人、群组、消息等多类型搜索结果
 * - 支持分组标题、"更多"条目、装饰分割线等多种布局
 * - 支持点击跳转到聊天、详情等页面
 * - 支持底部Footer加载状态、空结果提示
 * - 支持键盘收起、输入框清空、返回退出等交互
 */
class GlobalSearchActivity : BaseActivity() {
    /**
     * Assigned in initViews; any access before that throws, including from onDestroy if the
     * binding was never set.
     */
    private lateinit var mBinding: GlobalSearchBinding

    /**
     * 用于列表底部的加载状态View
     */
    private var footerView: View? = null

    /**
     * 当前搜索请求序号，用于丢弃过期的异步结果
     */
    private var requestId = 0

    /**
     * 列表适配器，支持多种ViewBinding
     */
    private val adapter = BaseBinderAdapter()

    /**
     * 关键字Viewmodel
     */
    private val viewModel by viewModels<GlobalSearchViewModel>()

    /**
     * 当前输入关键字
     */
    private var keyword = ""

    private val TAG = "GlobalSearchActivity"

    /**
     * 伴生对象，供外部快速跳转本页
     */
    companion object {
        /**
         * 跳转到全局搜索页面
         * @param context 上下文
         */
        fun start(context: Context) {
            // Only the activity class is set on the intent, so no search state is passed in and
            // the screen always opens with an empty query.
            val intent = Intent(context, GlobalSearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 显示搜索结果到适配器
     * 列表为空时整体展示，否则交给适配器更新
     */
    private fun submitResultsToAdapter(data: List<Any>) {
        // afterTextChanged clears the list before each new request, so an empty adapter means this
        // is the first batch for the current requestId. Example: batch [Group, Chat] replaces the
        // placeholder, then a later batch [Group, User] for the same request is appended after it.
        if (adapter.data.isEmpty()) {
            displayResults(data)
        } else {
            adapter.addData(data)
        }
    }

    /**
     * 退出搜索页面、清空输入框，并收起键盘
     */
    private fun clearSearchAndExit() {
        // Setting empty text fires afterTextChanged, which bumps requestId and so discards any
        // search still in flight before the screen closes.
        mBinding.etGlobalSearchContent.setText("")
        mBinding.etGlobalSearchContent.clearFocus()
        displayResults(ArrayList<Any>(), R.layout.layout_list_empty_f0f3_bg)
        KeyboardUtils.hideSoftInput(this)
        KeyboardUtils.hideSoftInput(mBinding.etGlobalSearchContent)
        mBinding.etGlobalSearchContent.clearFocus()
        mBinding.etGlobalSearchContent.isFocusable = false
        // finish() is posted 250 ms after the keyboard hide calls, so the activity closes only
        // after that delay.
        mBinding.tvGlobalSearchCancel.postDelayed({ finish() }, 250)
    }

    /**
     * 绑定各种输入/清空/取消等控件监听器
     */
    private fun bindListeners() {
        // 列表触摸时收起键盘
        mBinding.rvGlobalSearchResult.onTouchEventRecyclerView { _ ->
            KeyboardUtils.hideSoftInput(mBinding.etGlobalSearchContent)
        }
        // 输入框内容变化动态过滤及清除按钮显示隐藏
        mBinding.etGlobalSearchContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs on every edit, including the programmatic clears from the clear button and
            // clearSearchAndExit.
            override fun afterTextChanged(s: Editable?) {
                // 控制清除按钮显示隐藏
                updateClearButtonVisibility()
                // 过滤数据
                keyword = mBinding.etGlobalSearchContent.text.toString().trim()
                // Incremented before the emptiness check, so even clearing the field invalidates
                // the last request and any late result for it is ignored.
                requestId++
                if (keyword.isNotEmpty()) {
                    // Clearing here with the default loading layout empties the adapter, which is
                    // what makes submitResultsToAdapter treat the next result as the first batch.
                    displayResults(ArrayList<Any>())
                    // A new LiveData and observer are created per keystroke; the older ones stay
                    // registered but are filtered out by the requestId check.
                    observeSearch(keyword)
                } else {
                    displayResults(ArrayList<Any>(), R.layout.layout_list_empty_f0f3_bg)
                }
            }
        })
        // 搜索动作（键盘回车）收起键盘
        mBinding.etGlobalSearchContent.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
        // 清空按钮
        mBinding.btnGlobalSearchClear.setOnSingleClickListener { mBinding.etGlobalSearchContent.setText("") }
        // 取消按钮
        mBinding.tvGlobalSearchCancel.setOnSingleClickListener { clearSearchAndExit() }
    }

    /**
     * 输入法回车等动作时收起键盘
     */
    private fun onEditorAction(
        v: TextView, actionId: Int, event: KeyEvent?
    ): Boolean {
        // An IME_ACTION_DONE action, an ENTER key event or an event with KEYCODE_UNKNOWN each
        // count as "enter"; returning true consumes the action, otherwise the default editor
        // handling proceeds.
        var isEnter = false
        if (actionId == EditorInfo.IME_ACTION_DONE) isEnter = true
        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) isEnter = true
        if (event?.keyCode == KeyEvent.KEYCODE_UNKNOWN) isEnter = true
        if (isEnter) KeyboardUtils.hideSoftInputByToggle(this)
        return isEnter
    }

    /**
     * 位置0、分组标题和"更多"条目，以及紧挨分组标题之前的联系人/消息条目返回true
     * @param position 列表位置
     * @param parent 列表View
     */
    private fun isSectionHeader(position: Int, parent: RecyclerView): Boolean {
        // Row 0 always returns true, whatever its type.
        if (position == 0) return true
        return if (adapter.data[position] is GlobalSearchMoreVo
            || adapter.data[position] is GlobalSearchGroupVo
        ) true
        else if (adapter.data[position] is GlobalSearchUserVo
            || adapter.data[position] is GlobalSearchChatVo
        ) {
            // A user or chat row returns true only when the next row starts a new group; the last
            // row in the list has no successor and returns false. Example: [Group, Chat, Chat,
            // More, Group, User] gives true, false, false, true, true, false.
            if (position + 1 < adapter.data.size
                && adapter.data[position + 1] is GlobalSearchGroupVo
            ) {
                true
            } else false
        } else false
    }

    /**
     * 获取列表项分割线Drawable
     * @param position 列表位置
     * @param parent 列表View
     */
    private fun getDecorationDrawable(position: Int, parent: RecyclerView): Drawable {
        // Message rows (GlobalSearchUserVo) get one divider drawable; every other type, including
        // group headers and "more" rows, gets the other.
        return if (adapter.data[position] is GlobalSearchUserVo) {
            ResourceUtils.getDrawable(R.drawable.decoration_global_search_list_message_bg)
        } else {
            ResourceUtils.getDrawable(R.drawable.decoration_global_search_list_info_bg)
        }
    }

    /**
     * 列表项点击事件，根据数据类型做跳转或回调
     * @param adapter 适配器
     * @param view 控件
     * @param position 位置索引
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Indexes the adapter's own data list, so position must be a data position and not a
        // footer position.
        val data = adapter.data[position]
        if (data is GlobalSearchUserVo) {
            val tags = ArrayList<String>()
            val userTags = data.tags
            // Two or more tags mean the hit covers several messages in one chat, so the details
            // screen lists them for this keyword. Otherwise the chat opens at the single message
            // id (mid). MessageBinder uses the same threshold of two.
            if (!userTags.isNullOrEmpty() && userTags.size >= 2) {
                userTags.forEach { tags.add(it) }
                GlobalSearchMessageDetailsActivity.start(
                    this@GlobalSearchActivity,
                    keyword,
                    data.chatId,
                    tags
                )
            } else {
                ChatListActivity.start(this, data.chatId, data.mid)
            }
        } else if (data is GlobalSearchChatVo) {
            val chatId = data.chatId
            ChatListActivity.start(this, chatId)
        } else if (data is GlobalSearchMoreVo) {
            // The "more" row carries its own action and receives the current keyword rather than
            // the one the row was built for.
            data.moreClick.invoke(keyword)
        }
    }

    /**
     * 观察和处理 ViewModel 的 globalSearch2 LiveData，分类型更新结果到列表。
     *
     * @param keyword 关键字，不能为空字符串
     */
    private fun observeSearch(keyword: String) {
        // 根据当前请求的 requestId 订阅本次搜索请求的 LiveData
        viewModel.globalSearch(keyword, requestId)
            .observe(this@GlobalSearchActivity) {
                // 仅处理最新请求（防止旧请求回写界面）
                if (it.first != requestId) return@observe
                // EmptyResult and ErrorResult are handled the same way: a placeholder if nothing
                // is shown yet, otherwise only the footer spinner is removed and the existing rows
                // stay.
                when (val result = it.second) {
                    // 响应为空或无新内容
                    is Resource.EmptyResult -> {
                        // A non-empty adapter here means earlier batches of this request already
                        // arrived, so only the loading footer needs to go.
                        when (adapter.data.isEmpty()) {
                            true -> displayResults(
                                ArrayList<Any>(),
                                R.layout.layout_list_search_empty
                            )
                            false -> {
                                // 隐藏底部 Footer 加载动画
                                if (footerView != null) adapter.removeAllFooterView()
                            }
                        }
                    }
                    // 搜索正常返回，列表更新
                    is Resource.SuccessResource -> submitResultsToAdapter(result.data as List<Any>)
                    // 搜索异常，根据是否有数据决定是展示空占位，还是处理 footer
                    is Resource.ErrorResult -> {
                        when (adapter.data.isEmpty()) {
                            true -> displayResults(
                                ArrayList<Any>(),
                                R.layout.layout_list_search_empty
                            )
                            false -> {
                                // 隐藏底部footer加载动画
                                if (footerView != null) adapter.removeAllFooterView()
                            }
                        }
                    }
                }
            }
    }

    /**
     * 展示数据到RecyclerView并设置Footer和空页。
     *
     * @param displayData 需要展示的数据列表
     * @param layoutRes 如果有空占位，指定其layout资源ID
     */
    private fun displayResults(
        displayData: List<Any>, layoutRes: Int? = R.layout.layout_im_list_loading
    ) {
        // 更新主数据
        val lv = mBinding.rvGlobalSearchResult
        // setList and the empty-state view are applied only when the RecyclerView's adapter is a
        // BaseQuickAdapter; the footer handling below uses the adapter field either way.
        val lvAdapter = lv.adapter
        if (lvAdapter is BaseQuickAdapter<*, *>) {
            // The empty-state layout is chosen by layoutRes. Callers pass the loading layout by
            // default, the search-empty layout after a failed or empty reply, and the plain
            // background layout when the query is blank.
            if (CollectionUtils.isEmpty(displayData)) lv.showEmptyState(null, null, layoutRes)
            (lvAdapter as BaseQuickAdapter<Any, *>).setList(displayData)
        }
        if (displayData.isNotEmpty()) {
            // The footer is removed before it is re-added so only one loading footer stays at the
            // end. footerView is null until initObservers inflates it, so no footer is added
            // before then.
            if (footerView != null) {
                adapter.removeAllFooterView()
                adapter.addFooterView(footerView!!)
            }
        } else adapter.removeAllFooterView()
    }

    /**
     * 输入框为空时隐藏清除按钮，否则显示
     */
    private fun updateClearButtonVisibility() {
        // Reads the untrimmed text, so a field holding only spaces still shows the clear button
        // even though keyword is empty.
        if (mBinding.etGlobalSearchContent.text.toString().isEmpty()) gone(mBinding.btnGlobalSearchClear)
        else visible(mBinding.btnGlobalSearchClear)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy(), so the binding must still be valid at that point.
        KeyboardUtils.hideSoftInput(mBinding.etGlobalSearchContent)
        mBinding.etGlobalSearchContent.clearFocus()
        mBinding.etGlobalSearchContent.isFocusable = false
    }

    override fun initViews() {
        // ViewBindingHelper.bind receives the inflated binding and this activity and returns the
        // binding stored in mBinding; every other method here reads views through it.
        mBinding = ViewBindingHelper.bind(GlobalSearchBinding.inflate(layoutInflater), this)
    }

    override fun initListeners() {

    }

    /**
     * Starts with the plain background layout, not the loading one, because no search has been
     * made yet.
     */
    override fun initData() {
        // 默认显示空列表占位
        displayResults(ArrayList<Any>(), R.layout.layout_list_empty_f0f3_bg)
    }

    /**
     * Binders are registered per data class, so a result item of any other type has no binder
     * here.
     */
    override fun initObservers() {
        // 初始化footer
        footerView = View.inflate(this, R.layout.layout_list_footer_loading, null)
        // 注册所有兼容binder
        adapter.addItemBinder(GlobalSearchGroupVo::class.java, HeaderBinder(), null)
        // The "more" row class is drawn by LoadingBinder, whose convert sets no data, so the row
        // shows only its static layout.
        adapter.addItemBinder(GlobalSearchMoreVo::class.java, LoadingBinder(), null)
        adapter.addItemBinder(GlobalSearchChatVo::class.java, ContactBinder(), null)
        adapter.addItemBinder(GlobalSearchUserVo::class.java, MessageBinder(), null)
        // RecyclerView 属性设置
        val linearLayoutManager = LinearLayoutManager(this)
        // 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager.setOrientation(1)
        mBinding.rvGlobalSearchResult.layoutManager = linearLayoutManager
        mBinding.rvGlobalSearchResult.adapter = adapter

        // 初始化分割线
        val divider = resources.getDimensionPixelSize(R.dimen.dp_0_5)
        // Dividers are 0.5 dp thick and none is drawn after the last row; isSectionHeader supplies
        // the visibility flag per position and getDecorationDrawable picks the drawable.
        mBinding.rvGlobalSearchResult.addDividerDecoration(
            size = divider,
            showLastDivider = false,
            visibilityProvider = { pos, rec -> isSectionHeader(pos, rec) },
            drawableProvider = { pos, rec -> getDecorationDrawable(pos, rec) })

        // With no item animator, the full list swaps from setList run without change animations.
        mBinding.rvGlobalSearchResult.setItemAnimator(null)
        // 设置点击事件
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        // 弹出键盘
        KeyboardUtils.showSoftInput(mBinding.etGlobalSearchContent)
        // 绑定所有功能事件
        bindListeners()
    }

    /**
     * 联系人/群聊条目ViewHolderBinder
     * 显示头像、标题、子标题、类型等
     */
    inner class ContactBinder :
        QuickViewBindingItemBinder<GlobalSearchChatVo, GlobalSearchContactsBinding>() {
        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ) = GlobalSearchContactsBinding.inflate(layoutInflater, parent, false)

        override fun convert(
            holder: BinderVBHolder<GlobalSearchContactsBinding>, data: GlobalSearchChatVo
        ) {
            holder.viewBinding.searchContactTitle.text = data.title
            // An empty subTitle hides both the type label and the subtitle, leaving only the title
            // and avatar.
            if (data.subTitle.isEmpty()) {
                gone(holder.viewBinding.searchContactType)
                gone(holder.viewBinding.searchContactSubTitle)
            } else {
                visible(holder.viewBinding.searchContactType)
                visible(holder.viewBinding.searchContactSubTitle)
                // data.type picks a localized label prefix ending in ": ", such as type 2 →
                // nickname or 4 → ID; any type not listed gets no prefix.
                val typeSting = when (data.type) {
                    2 -> StringUtils.getString(R.string.nickname) + ": "
                    6 -> StringUtils.getString(R.string.group_nickname) + ": "
                    4 -> StringUtils.getString(R.string.just_id) + ": "
                    5 -> StringUtils.getString(R.string.region) + ": "
                    3 -> StringUtils.getString(R.string.mp_group_name) + ": "
                    8 -> StringUtils.getString(R.string.mp_member) + ": "
                    else -> ""
                }
                holder.viewBinding.searchContactType.text = typeSting
                holder.viewBinding.searchContactSubTitle.text = data.subTitle
            }
            // Both title and subtitle receive the current keyword, even when the subtitle is
            // hidden.
            holder.viewBinding.searchContactTitle.setSignText(keyword)
            holder.viewBinding.searchContactSubTitle.setSignText(keyword)
            val path = MediaPathBuilder.instance.buildFilePath(data.avatar)
            // A null avatar gives original size 0 x 0 and null bucket and size values for the
            // default strategy.
            holder.viewBinding.searchContactAvatar.load(path)
                .setResourcesId(data.chatId)
                .originSize(data.avatar?.width ?: 0, data.avatar?.height ?: 0)
                .errorHolder(2131231531)
                .defaultStrategy(data.avatar?.bucketId, data.avatar?.width, data.avatar?.height)
                .showImage()
        }
    }

    /**
     * 结果分组标题条目ViewHolderBinder
     */
    inner class HeaderBinder :
        QuickViewBindingItemBinder<GlobalSearchGroupVo, GlobalSearchGroupBinding>() {
        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ) = GlobalSearchGroupBinding.inflate(layoutInflater, parent, false)

        override fun convert(
            holder: BinderVBHolder<GlobalSearchGroupBinding>, data: GlobalSearchGroupVo
        ) {
            holder.viewBinding.tvGroupName.text = data.groupName
        }
    }

    /**
     * 加载更多条目ViewHolderBinder
     */
    inner class LoadingBinder :
        QuickViewBindingItemBinder<GlobalSearchMoreVo, ItemGlobalSearchMoreBinding>() {
        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ) = ItemGlobalSearchMoreBinding.inflate(layoutInflater, parent, false)

        override fun convert(
            holder: BinderVBHolder<ItemGlobalSearchMoreBinding>, data: GlobalSearchMoreVo
        ) {
        }
    }

    /**
     * 消息内容条目ViewHolderBinder
     * 显示头像、备注名、内容、消息数、时间等
     */
    inner class MessageBinder :
        QuickViewBindingItemBinder<GlobalSearchUserVo, GlobalSearchMessageBinding>() {
        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ) = GlobalSearchMessageBinding.inflate(layoutInflater, parent, false)

        override fun convert(
            holder: BinderVBHolder<GlobalSearchMessageBinding>, data: GlobalSearchUserVo
        ) {
            // Avatar loading follows the same chain as ContactBinder but sets no error
            // placeholder.
            val path = MediaPathBuilder.instance.buildFilePath(data.avatar)
            holder.viewBinding.ivSearchMessageAvatar.load(path)
                .setResourcesId(data.chatId)
                .originSize(data.avatar?.width ?: 0, data.avatar?.height ?: 0)
                .defaultStrategy(data.avatar?.bucketId, data.avatar?.width, data.avatar?.height)
                .showImage()
            holder.viewBinding.tvSearchMessageName.text = data.remark
            // A null lastActive is formatted as 0L.
            holder.viewBinding.tvSearchMessageDate.text = TimeSpan.formatDateTime(data.lastActive ?: 0L)
            // Fewer than two tags (or none) shows one highlighted message line; two or more show a
            // message count instead, matching the tap handling in onItemClick.
            if ((data.tags?.size ?: 0) < 2) {
                visible(holder.viewBinding.tvSearchMessageContent)
                gone(holder.viewBinding.tvSearchMessageNum)
                val isRecalled =
                    ChatTarget.parse(data.chatId).isSingle()
                // The status icon is shown only when data.title equals the logged-in uid; a null
                // unreadCount falls back to the Sending status value.
                if (data.title == LoginManager.uid) {
                    holder.viewBinding.ivConversationStatus.setVisible()
                    holder.viewBinding.ivConversationStatus.showMessageStatus(
                        data.unreadCount ?: MessageStatus.Sending.value, isRecalled
                    )
                } else holder.viewBinding.ivConversationStatus.setGone()
                // The text width is the screen width minus 80 dp and 55 dp. Example: on a 1080 px
                // screen where those convert to 240 px and 165 px, 675 px remain.
                val contentMaxWidth = ScreenUtils.getScreenWidth() - dpToPx(80f) - dpToPx(55f)
                // A single chat shows no sender prefix; otherwise it shows the "you" string when
                // data.title matches the logged-in uid, or else data.userName.
                val reMarkName = if (ChatTarget.parse(data.chatId).isSingle()) ""
                else if (data.title == LoginManager.uid) getString(R.string.you)
                else data.userName
                holder.viewBinding.tvSearchMessageContent.setMessageKey(keyword).setMessageUserName(reMarkName)
                    .setMessageContent(data.highlight, contentMaxWidth, getSpDimensionPixelSize(14f))
            } else {
                holder.viewBinding.ivConversationStatus.setGone()
                gone(holder.viewBinding.tvSearchMessageContent)
                visible(holder.viewBinding.tvSearchMessageNum)
                // The count shown is the tag list size; a null list cannot reach this branch
                // because it counts as size 0.
                holder.viewBinding.tvSearchMessageNum.text =
                    getString(R.string.message_num, data.tags?.size.toString())
            }
        }
    }
}
