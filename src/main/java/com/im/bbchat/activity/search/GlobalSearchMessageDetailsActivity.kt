/*
 * Shows the messages in one chat that matched a global search keyword. start packs the keyword,
 * chat id and matched message ids into the Intent, and initData reads them back under the same
 * keys. initListeners passes chatId and mids to the view model, so initData must run before it,
 * and initViews must set mBinding before either listener or observer setup touches it. The header
 * is filled from the observed user summary. The list is bound to GlobalSearchFriendVo rows, and
 * tapping a row opens the chat at that message.
 */
package com.im.bbchat.activity.search

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.manager.LoginManager
import app.common.ViewUtils
import app.common.ColorHelper
import app.common.addDividerDecoration
import app.common.ViewBindingHelper
import ext.setOnSingleClickListener
import app.common.setList
import app.util.MediaPathBuilder
import app.util.TimeSpan
import app.viewmodel.GlobalSearchMessageListViewModel
import app.search.model.GlobalSearchFriendVo
import chat.ChatTarget
import app.message.MessageStatus
import ui.binding.ChatMessageSearchBinding
import ui.binding.GlobalSearchMessageListBinding

class GlobalSearchMessageDetailsActivity : BaseActivity() {

    /**
     * Set only in initViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: GlobalSearchMessageListBinding
    /**
     * viewModels() creates the view model lazily on first access, scoped to this activity.
     */
    private val viewModel: GlobalSearchMessageListViewModel by viewModels()
    private var chatId = ""
    /**
     * Stays empty until initData runs; MessageBinder hands it to each row so the match can be
     * highlighted.
     */
    private var keyword = ""
    private var mids: List<String> = arrayListOf<String>()
    /**
     * Created with the activity, but it renders nothing until initObservers registers
     * MessageBinder.
     */
    private val adapter = BaseBinderAdapter()

    companion object {
        // The extra keys here must match the ones initData reads. mids is an ArrayList because
        // putStringArrayListExtra requires one.
        fun start(context: Context, keyword: String, chatId: String, mids: ArrayList<String>) {
            val intent = Intent(context, GlobalSearchMessageDetailsActivity::class.java)
            intent.putExtra("param_text", keyword)
            intent.putExtra("param_id", chatId)
            intent.putStringArrayListExtra("param_list", mids)
            context.startActivity(intent)
        }
    }

    override fun initViews() {
        mBinding = ViewBindingHelper.bind(GlobalSearchMessageListBinding.inflate(layoutInflater), this)
    }

    override fun initListeners() {
        // Every summary field is nullable, so the fallbacks are an empty resource id and a 0×0
        // original size.
        viewModel.getUserInfo(chatId).observe(this) { summary ->
            mBinding.apply {
                tvGlobalSearchMessageTitle.text = summary?.titleTextWithFallback
                ivGlobalSearchMessageAvatar.load(summary?.signature)
                    .setResourcesId(summary?.uid ?: "")
                    .originSize(summary?.avatar?.width ?: 0, summary?.avatar?.height ?: 0)
                    .errorHolder(2131231531)
                    .defaultStrategy(
                        summary?.avatar?.bucketId,
                        summary?.avatar?.width,
                        summary?.avatar?.height
                    ).showImage()
            }
        }
        // The count text and the list come from the same emission, so the number shown always
        // equals the rows bound.
        viewModel.getMessages(mids, chatId).observe(this) { list ->
            mBinding.apply {
                // For example, with three matches the message_num string is formatted with "3".
                tvGlobalSearchMessageNum.text = getString(R.string.message_num, list.size.toString())
                // An empty list shows the empty layout instead of rows.
                rvGlobalSearchMessageList.setList(
                    list,
                    emptyLayout = R.layout.layout_list_empty_f0f3_bg
                )
            }
        }
    }

    override fun initData() {
        // A missing extra falls back to an empty string or list rather than null.
        chatId = intent.getStringExtra("param_id") ?: ""
        keyword = intent.getStringExtra("param_text") ?: ""
        mids = intent.getStringArrayListExtra("param_list") ?: arrayListOf<String>()
    }

    override fun initObservers() {
        // Only GlobalSearchFriendVo items have a binder, so the adapter can render only that item
        // type.
        adapter.addItemBinder(
            GlobalSearchFriendVo::class.java,
            MessageBinder()
        )
        mBinding.rvGlobalSearchMessageList.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        mBinding.rvGlobalSearchMessageList.adapter = adapter
        // Draws 0.5dp dividers after every row. With 5 items, position 4 equals lastIndex and gets
        // the bottom drawable.
        mBinding.rvGlobalSearchMessageList.addDividerDecoration(
            size = resources.getDimensionPixelSize(R.dimen.dp_0_5),
            showLastDivider = true,
            // The last item gets its own bottom decoration
            drawableProvider = { position, _ ->
                if (position == adapter.data.lastIndex)
                    ResourceUtils.getDrawable(R.drawable.decoration_global_search_message_detail_bottom)
                else ResourceUtils.getDrawable(R.drawable.decoration_global_search_message_detail)
            }
        )
        // Removes the RecyclerView item animator, so rows appear and change without animation.
        mBinding.rvGlobalSearchMessageList.itemAnimator = null
        // Passes a 600 ms interval to the single-click listener before finishing the activity.
        mBinding.ivGlobalSearchMessageBack.setOnSingleClickListener(600L) {
            finish()
        }
        // The when skips any item that is not a GlobalSearchFriendVo, so such a tap does nothing.
        adapter.setOnItemClickListener { adapter, _, position ->
            when (val item = adapter.data[position]) {
                is GlobalSearchFriendVo -> {
                    ChatListActivity.start(this, item.chatId, item.mid)
                }
            }
        }
    }

    /**
     * Declared inner so convert can read the activity's keyword.
     */
    inner class MessageBinder :
        QuickViewBindingItemBinder<GlobalSearchFriendVo, ChatMessageSearchBinding>() {
        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ChatMessageSearchBinding {
            // Passes false for attachToParent because the RecyclerView attaches the row itself.
            return ChatMessageSearchBinding.inflate(layoutInflater, parent, false)
        }

        override fun convert(
            holder: BinderVBHolder<ChatMessageSearchBinding>,
            data: GlobalSearchFriendVo
        ) {
            holder.viewBinding.apply {
                // The avatar path is built from data.avatar, while the resource id comes from
                // title, or an empty string if it is null.
                ivSearchMessageAvatar.load(
                    MediaPathBuilder.instance.buildFilePath(data.avatar)
                )
                    .setResourcesId(data.title ?: "")
                    .originSize(
                        data.avatar?.width ?: 0,
                        data.avatar?.height ?: 0
                    )
                    .defaultStrategy(
                        data.avatar?.bucketId,
                        data.avatar?.width,
                        data.avatar?.height
                    ).showImage()

                tvSearchMessageName.text = data.userName
                // A null lastActive is formatted as 0L.
                tvSearchMessageDate.text =
                    TimeSpan.formatDateTime(data.lastActive ?: 0L)

                // Parses the chat id to decide whether the status icon uses group rules.
                val isGroupConversation =
                    ChatTarget.parse(data.chatId).isGroup()
                // Only messages sent by the current user show a sending status
                if (data.title == LoginManager.uid) {
                    ivConversationStatus.setVisible()
                    // A null unreadCount falls back to the Sending status value.
                    ivConversationStatus.showMessageStatus(
                        data.unreadCount ?: MessageStatus.Sending.value,
                        isGroupConversation
                    )
                } else {
                    ivConversationStatus.setGone()
                }
                // Width available for the highlighted snippet: the value from ScreenUtils.getScreenWidth() minus 80dp
                // and 55dp of fixed row space; with a 1080px result at 3x density that is 1080 -
                // 240 - 165 = 675px.
                val maxWidth =
                    ScreenUtils.getScreenWidth() - ViewUtils.dpFloatToPx(80f) - ViewUtils.dpFloatToPx(
                        55f
                    )
                // Sets the keyword first, then lays out the highlight text within maxWidth at a
                // 14sp text size converted to pixels.
                tvSearchMessageContent.setMessageKey(keyword)
                    .setMessageContent(
                        data.highlight,
                        maxWidth,
                        ColorHelper.spToPx(14f)
                    )
            }
        }
    }
}
