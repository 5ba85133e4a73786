/*
 * Shows a scrollable list of detail rows about one user, whose id, page source and chat key come
 * from the launching Intent. The rows come from UserRemarkViewModel as a Flow, which is collected
 * on the lifecycle scope and written into one shared BaseBinderAdapter. That adapter draws each
 * row type with its own registered binder. A section decoration reads the same adapter data to
 * choose dividers and gaps between rows. The list reloads whenever a user event names the shown
 * uid. The top bar offers back and an edit button that opens EditUserRemarkActivity.
 */
package com.im.bbchat.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import multitype.CopyBinder
import multitype.EmailBinder
import multitype.LinkTextBinder
import multitype.PlainTextBinder
import binder.ServiceItemBinder
import multitype.SimpleTextBinder
import multitype.SimpleTextBinder2
import multitype.TagBinder
import multitype.ThumbBinder
import multitype.UserRemarkOtherInfoBinder
import chat.ChatTarget
import app.common.ResourceUtils
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.event.UidsActionEvent
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.widget.SectionItemDecoration
import com.im.bbchat.widget.TopBarHelper
import app.common.ColorHelper
import app.common.ViewBindingHelper
import app.common.ViewUtils
import ui.binding.UserRemarkInfoBinding
import diff.GroupChatItemDiffCallback
import diff.PinnedItemDiffCallback
import diff.RemarkDiffCallback
import diff.ServiceItemDiffCallback
import diff.SingleChatItemDiffCallback
import diff.SystemNoticeItemDiffCallback
import com.chad.library.adapter.base.BaseBinderAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.event.listener.SessionEventListener
import app.conversation.item.DividerItem
import app.conversation.item.GroupChatItem
import app.conversation.item.GroupItem
import app.conversation.item.HeaderItem
import app.conversation.item.LabelItem
import app.conversation.item.PinnedItem
import app.conversation.item.Remark
import app.conversation.item.ServiceItem
import app.conversation.item.SingleChatItem
import app.conversation.item.SystemNoticeItem
import app.conversation.item.SortableItem
import app.viewmodel.UserRemarkViewModel

class UserRemarkInfoActivity : BaseActivity() {

    /**
     * Set only in initViews; initObservers reads mBinding.root and recyclerView, so it must run
     * after initViews or the lateinit access throws.
     */
    private lateinit var mBinding: UserRemarkInfoBinding
    /**
     * Null until initData reads the extra, and stays null if the launcher was given a null uid;
     * every reader goes through the uid getter.
     */
    private var userId: String? = null
    private var pageSource: Int = 0
    /**
     * Falls back to an empty string when the extra is absent; it is only used to parse a
     * ChatTarget that decides whether the edit icon is shown.
     */
    private var chatKey = ""
    /**
     * Created with the activity and shared by fetchData, the divider providers and the binder
     * registration, so all of them see the same data list.
     */
    private val adapter = BaseBinderAdapter()

    private val viewModel by viewModels<UserRemarkViewModel>()

    companion object Launcher {
        // A null page is stored as 0, matching the default that initData uses when it reads
        // page_source back.
        fun start(context: Context, uid: String?, page: Int?, title: String?, chatId: String) {
            context.startActivity(Intent(context, UserRemarkInfoActivity::class.java).apply {
                putExtra("param_uid", uid)
                putExtra("page_source", page ?: 0)
                putExtra("param_key_data", chatId)
            })
        }
    }

    override fun initViews() {
        mBinding = ViewBindingHelper.bind(UserRemarkInfoBinding.inflate(layoutInflater), this)
    }

    // The first load runs last in onCreate, once the binders are registered.
    override fun initListeners() {
        fetchData()
    }

    fun fetchData() {
        // Each call starts a separate collection; every emitted list replaces the whole adapter
        // content through setList instead of being appended.
        lifecycleScope.launch {
            viewModel.getUserRemarkInfo(uid)
                .flowOn(Dispatchers.IO)
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .catch {
                    // On an upstream error the flow completes after logging; the adapter keeps
                    // whatever list it last showed, and there is no retry until the next
                    // fetchData.
                    Log.e("UserRemarkInfoActivity", "Failed to load remark info", it)
                }
                .collect {
                    adapter.setList(it)
                }
        }
    }

    override fun initData() {
        userId = intent.getStringExtra("param_uid")
        pageSource = intent.getIntExtra("page_source", 0)
        chatKey = intent.getStringExtra("param_key_data") ?: ""

        // Reload when an event concerns the user shown here
        UserManager.getInstance().observeUserEvents(this, object : SessionEventListener {
            override fun onSessionEvent(event: UidsActionEvent.EventData?) {
                // A null event or null uid list makes the comparison false, so only events that
                // actually list this uid trigger a reload.
                if (event?.uids?.contains(uid) == true) {
                    fetchData()
                }
            }
        })
    }

    private fun initPlaceholder() {

    }

    override fun initObservers() {

        with(TopBarHelper()) {
            bindLinearLayout(
                mBinding.root,
                ResourceUtils.getString(R.string.more_info),
                R.drawable.ic_bb_back,
                "",
                {
                    finish()
                },
                0, "", null,
                if (ChatTarget.parse(chatKey).isReadOnly().not()) {
                    R.drawable.ic_chat_info_edit
                } else {
                    0
                },
                {
                    startEditRemark()
                }
            )

            // The right button is shown for other users and hidden when the shown uid equals the
            // logged-in uid; the null check covers a top bar without a right button.
            if (uid != LoginManager.uid) {
                rightButton?.let { ViewUtils.visible(it) }
            } else {
                rightButton?.let { ViewUtils.gone(it) }
            }
        }

        // Thin dividers inside a group with the same title, a section gap where the index changes
        mBinding.recyclerView.addItemDecoration(SectionItemDecoration.create(this)
            .setDrawLastItem(false)
            .setDividerDrawableProvider(object : SectionItemDecoration.DividerDrawableProvider {
                override fun getDrawable(position: Int, parent: RecyclerView): Drawable? {
                    // Every adapter item must implement SortableItem, or this cast throws while
                    // drawing.
                    val item = adapter.getItem(position) as SortableItem
                    if (position != adapter.data.size - 1) {
                        val nextItem = adapter.getItem(position + 1) as SortableItem
                        // A change of index marks a new section. For example, if rows 0 and 1 have
                        // index 1 and row 2 has index 2, row 1 gets the section drawable, unless
                        // row 2 is a DividerItem or GroupItem, which get none.
                        if (nextItem.index != item.index) {
                            return when (nextItem) {
                                is DividerItem, is GroupItem -> null
                                else -> ResourceUtils.getDrawable(R.drawable.decoration_user_remark_index_section)
                            }
                        }

                        // Within one index, consecutive rows with the same title get an in-group
                        // line: variant 1 after a HeaderItem or ServiceItem, variant 2 otherwise.
                        // Rows whose titles differ get no line.
                        if (item.title == nextItem.title) {

                            return when (item) {
                                is HeaderItem, is ServiceItem -> { ResourceUtils.getDrawable(R.drawable.decoration_user_remark_in_group_1)}
                                else -> { ResourceUtils.getDrawable(R.drawable.decoration_user_remark_in_group_2)}
                            }
                        } else {
                            return null
                        }
                    }
                    return null
                }
            })
            .setDividerHeightProvider(object : SectionItemDecoration.DividerHeightProvider {
                override fun getHeight(position: Int, parent: RecyclerView): Int {
                    val item = adapter.getItem(position) as SortableItem
                    // Mirrors the drawable provider case for case, so each drawable gets a
                    // matching height. In the example above, row 0 gets 0.5dp, row 1 gets 12dp and
                    // the last row gets 0.
                    if (position != adapter.data.size - 1) {
                        val nextItem = adapter.getItem(position + 1) as SortableItem
                        if (nextItem.index != item.index) {
                            return when (nextItem) {
                                is DividerItem, is GroupItem -> 0
                                else -> ColorHelper.getDimensionPx(R.dimen.dp_12)
                            }
                        }

                        if (item.title == nextItem.title) {

                            return when (item) {
                                is HeaderItem, is ServiceItem -> { ColorHelper.getDimensionPx(R.dimen.dp_0_5)}
                                else -> { ColorHelper.getDimensionPx(R.dimen.dp_0_5)}
                            }
                        } else {
                            return 0
                        }
                    }
                    return 0
                }
            })
            .build())
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this@UserRemarkInfoActivity)
        mBinding.recyclerView.adapter = adapter
        // pageSource is copied into the binder here, so initData must already have read the extra,
        // or the binder keeps the default 0.
        adapter.addItemBinder(ServiceItem::class.java, ServiceItemBinder(pageSource), ServiceItemDiffCallback())
        adapter.addItemBinder(PinnedItem::class.java, EmailBinder(), PinnedItemDiffCallback())
        adapter.addItemBinder(SystemNoticeItem::class.java, ThumbBinder(), SystemNoticeItemDiffCallback())
        adapter.addItemBinder(SingleChatItem::class.java, CopyBinder(), SingleChatItemDiffCallback())
        adapter.addItemBinder(Remark::class.java, UserRemarkOtherInfoBinder(), RemarkDiffCallback())
        adapter.addItemBinder(GroupChatItem::class.java, TagBinder(), GroupChatItemDiffCallback())
        // These four row types are registered with no diff callback.
        adapter.addItemBinder(HeaderItem::class.java, SimpleTextBinder(), null)
        adapter.addItemBinder(LabelItem::class.java, LinkTextBinder(), null)
        adapter.addItemBinder(DividerItem::class.java, PlainTextBinder(), null)
        adapter.addItemBinder(GroupItem::class.java, SimpleTextBinder2(), null)
        initPlaceholder()
    }

    private fun startEditRemark() {
        EditUserRemarkActivity.start(this, uid)
    }

    /**
     * Reads userId each time it is called, so it returns null before initData runs.
     */
    val uid get() = userId
}
