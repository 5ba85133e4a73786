/*
 * Shows the user's contacts as an alphabetically sectioned list with a side index, plus entries
 * that open friend requests, groups, phone contacts and the add-contact screen. Contacts reach
 * ContactsAdapter two ways: from the activity-scoped ContactListViewModel LiveData observed on
 * every resume, and from user events. For user events, the uids are looked up on the IO
 * dispatcher, split by isContact, and handed on the main thread to updateContactsDiff and
 * mergeContactList, which both re-sort by indexLetters before diffing into the adapter.
 * getSectionTitle is shared by the section header decoration and the side-index jump, and it also
 * refreshes the footer count. The friend-request badge is recounted when the view is created and
 * on every friend or block event.
 */
package com.im.bbchat.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.imageview.ShapeableImageView
import com.im.bbc.R
import com.im.bbchat.activity.ChatInfoActivity
import com.im.bbchat.activity.ContactsAddActivity
import com.im.bbchat.activity.MyGroupActivity
import com.im.bbchat.activity.PhoneContactsActivity
import com.im.bbchat.activity.RequestFriendListActivity
import com.im.bbchat.base.BaseFragment
import com.im.bbchat.event.UidsActionEvent
import com.im.bbchat.event.BlockEvent
import com.im.bbchat.event.FriendApplyEvent
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.RelationShipManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.widget.SectionItemDecoration
import com.im.bbchat.widget.image.BBAvatarImageView
import ui.binding.ContactsListBinding
import app.viewmodel.ContactListViewModel
import app.viewmodel.ContactsViewModel
import app.contact.ContactsVo
import app.contact.ContactMapperKt
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import or.o_2
import app.common.ColorHelper
import app.common.ToolbarHelper
import app.common.ViewUtils
import app.event.listener.SessionEventListener
import chat.ChatTarget
import app.common2.ChatMenuRepository

/**
 * Event observers and the badge load are set up once in onViewCreated, while the contacts LiveData
 * observer is attached from onResume.
 */
class ContactsListFragment : BaseFragment<ContactsListBinding>() {
    private var recyclerView: RecyclerView? = null
    private lateinit var footView: View
    private var countView: TextView? = null
    private var emptyLayout: View? = null
    /**
     * activityViewModels scopes both view models to the host activity, so other fragments of that
     * activity share the same instances.
     */
    private val friendApplyViewModel by activityViewModels<ContactsViewModel>()
    private val contactsViewModel by activityViewModels<ContactListViewModel>()
    /**
     * The adapter is created with the fragment, before any view exists, and is attached to the
     * RecyclerView in initView.
     */
    private val adapter = ContactsAdapter(R.layout.item_contacts)
    /**
     * Reused buffer of side-index labels; updateIndexList clears and refills it on each non-empty
     * update.
     */
    private var indexList: MutableList<String> = ArrayList()
    /**
     * Holds -1 until an item is clicked, then the last clicked adapter position.
     */
    private var selectedPosition = -1
    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ContactsListBinding.inflate(inflater, container, false)

    /**
     * Position in this list is the sort rank used by both comparators, so "Ç" ranks after "C" and
     * before "D", and "Kh" is matched only as a whole two-character quick char. Any quick char not
     * listed, or null, is treated as "~", the last entry, so such contacts sort to the end.
     */
    private val indexLetters = listOf(
        "A", "B", "C", "Ç", "D", "E", "Ë", "F", "G", "Ğ", "H", "I", "İ", "J", "K", "Kh",
        "L", "M", "N", "Ñ", "O", "Ö", "P", "Q", "R", "S", "Ş", "T", "U", "Ü", "V", "W", "X", "Y", "Z",
        "ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ", "ㅁ", "ㅂ", "ㅃ", "ㅅ", "ㅆ", "ㅇ", "ㅈ", "ㅉ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ", "~"
    )

    /**
     * Wires the toolbar menu, the RecyclerView with its footer and section headers, the side
     * index, the three entry rows and the status-bar spacer.
     */
    override fun initView() {
        binding.root.findViewById<MaterialToolbar>(R.id.toolbar)?.let {
            ToolbarHelper.setupToolbarWithDefaults(it, getString(R.string.navigation_bar_contacts), R.menu.menu_tool_bar_contacts_tab_list_page, 0, false, 0, 0, 0, 112, null)
        }
        binding.root.findViewById<MaterialToolbar>(R.id.toolbar)
            ?.setTitleTextAppearance(context, R.style.ToolbarTitleBoldStyle)
        binding.root.findViewById<MaterialToolbar>(R.id.toolbar)?.setOnMenuItemClickListener { item ->
            onAddContactClick(item)
        }
        recyclerView = view?.findViewById(R.id.contactsRecycleView)
        emptyLayout = view?.findViewById(R.id.emptyLayout)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(activity)
            // With no item animator, the diff updates from setDiffNewData are applied without
            // change animations.
            itemAnimator = null
            setHasFixedSize(true)
            adapter = this@ContactsListFragment.adapter
        }
        footView = View.inflate(context, R.layout.item_contacts_footview, null)
        countView = footView.findViewById(R.id.textView)

        // The footer shows the contact count through countView, which updateContactCount writes.
        adapter.addFooterView(footView)
        // The diff callback must be set before any setDiffNewData call so that items are matched
        // by uid and compared on the four content fields.
        adapter.setDiffCallback(ContactsAdapter.ContactDiffCallback())
        adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onItemClick(
                adapter,
                view,
                position
            )
        }
        // SectionItemDecoration has no sticky mode, so the calls that kept headers from sticking
        // (setSticky(false) and its sticky background) have no counterpart.
        val decoration = SectionItemDecoration.create(requireContext())
            .setHeaderTextSize(ColorHelper.getDimension(R.dimen.sp_16))
            .setHeaderTextColor(ColorHelper.getColor(R.color.text_A2A8C3))
            .setHeaderPaddingValue(ColorHelper.getDimension(R.dimen.dp_16))
            .setHeaderHeight(ColorHelper.getDimensionPx(R.dimen.dp_30))
            .setDividerHeight(0)
            .setHeaderDrawableRes(R.drawable.bg_tran)
            .setSectionProvider(object : SectionItemDecoration.SectionProvider {
                // The decoration asks for every visible position; getSectionTitle returns text
                // only for the first item of each run of equal quick chars and null for the rest.
                override fun getSection(pos: Int, v: RecyclerView): String? {
                    return getSectionTitle(pos)
                }
            })
            .build()
        recyclerView?.addItemDecoration(decoration)

        binding.indexContactsLayout.apply {
            // The label picked on the side index drives onIndexChanged, which scrolls to the first
            // contact of that section.
            setOnIndexChangedListener { index, position ->
                onIndexChanged(index, position)
            }
        }

        binding.layoutContactNewsFriends.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            private val MIN_CLICK_INTERVAL = 600L

            override fun onClick(v: View) {
                if (MIN_CLICK_INTERVAL == 0L) {
                    RequestFriendListActivity.Companion.launch(this@ContactsListFragment)
                    return
                }

                // Taps within 600 ms of the previous tap are dropped, and lastClickTime is updated
                // even for dropped taps. For taps at 1000, 1400 and 1800 ms, only the first opens
                // the screen, because each later tap is 400 ms after the one before it.
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime > MIN_CLICK_INTERVAL) {
                    RequestFriendListActivity.Companion.launch(this@ContactsListFragment)
                }
                lastClickTime = currentTime
            }

        })
        binding.layoutContactGroup.setOnClickListener(object :View.OnClickListener{
            private var lastClickTime = 0L
            private val MIN_CLICK_INTERVAL = 600L

            override fun onClick(v: View?) {
                if (MIN_CLICK_INTERVAL == 0L) {
                    MyGroupActivity.launcher.start(requireContext())
                    return
                }

                // Same 600 ms tap throttle as the friend-requests row, here guarding the group
                // list.
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime > MIN_CLICK_INTERVAL) {
                    MyGroupActivity.launcher.start(requireContext())
                }
                lastClickTime = currentTime
            }

        })
        // the phone book: its matches and invites
        binding.emptyPhoneContactBinding.accessPhoneContactsText.setOnClickListener {
            PhoneContactsActivity.start(requireContext())
        }
        val nestContainerLayoutParams = binding.topBar.getLayoutParams()
        // The container height is taken from BarUtils.getStatusBarHeight().
        nestContainerLayoutParams.height = BarUtils.getStatusBarHeight()
        binding.topBar.setLayoutParams(nestContainerLayoutParams)

    }

    /**
     * The label argument is matched against section titles, and the second argument is not read.
     */
    private fun onIndexChanged(label: String, index: Int) {
        // The RecyclerView sits inside this scroll view, so the outer view is first scrolled to
        // bring the list to the top before the list itself is positioned.
        binding.scrollViewContactList.apply {
            scrollToChildWithOffset(recyclerView, 0) // 添加偏移量0
        }

        // Linear search for the first section head whose title matches the label. A head with a
        // null or empty quick char has title "", which updateIndexList shows as "#", so tapping
        // "#" finds it. Without a match, only the outer scroll happens.
        for (i in 0 until adapter.data.size) {
            val title = getSectionTitle(i)
            if (label == (if (title == "") "#" else title)) {
                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(i, 0)
                break
            }
        }
    }

    /**
     * Public because the decoration's provider calls it.
     */
    fun getSectionTitle(position: Int): String? {
        // Refreshing the footer count from here means it updates whenever the decoration reaches
        // the last item. This check comes before the bounds check, so it also runs while data is
        // being laid out.
        if (position == adapter.data.size - 1) {
            updateContactCount()
        }

        if (position < 0 || position >= adapter.data.size) return null
        val c = adapter.data[position]
        // A position is a section head when it is first or its quick char differs from the
        // previous item's. With quick chars [A, A, B], positions 0 and 2 return "A" and "B", and
        // position 1 returns null.
        val isSectionHead = position == 0 || adapter.data[position - 1].getQuickChar() != c.getQuickChar()
        return if (isSectionHead) c.getQuickChar() ?: "" else null
    }

    /**
     * A new observer is attached on each resume, each bound to the view lifecycle.
     */
    override fun onResume() {
        super.onResume()
            observeContacts()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Event listeners and the first badge count are set up once per view. These listeners feed
        // updateFriendShipFriendList, and the badge refreshes on later friend or block events.
        setUpContactEvent()
        setUpFriendApplyEvent()
        loadFriendApplyCount()
    }

    private fun setUpFriendApplyEvent() {
        RelationShipManager.observeFriendEvents(this, object : FriendApplyEvent.Listener {
            override fun onEvent(event: FriendApplyEvent.Event) {
                loadFriendApplyCount()
            }
        })
        // reading the requests marks them read and posts BlockEvent: the badge counts again
        RelationShipManager.observeBlockEvents(this, object : BlockEvent.Listener {
            override fun onEvent() {
                loadFriendApplyCount()
            }
        })
    }

    private fun loadFriendApplyCount(){
        // The count is read on the IO dispatcher, and the badge views are touched only after
        // switching back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val count = RelationShipManager.countStaleRelations()
            withContext(Dispatchers.Main) {
                if (count > 0) {
                    ViewUtils.show(binding.tvContactNewsFriendsBadgeView)
                    // The badge shows the exact count up to 99, so 99 shows "99", 100 or more
                    // shows "99+", and a count of 0 or less hides the badge.
                    binding.tvContactNewsFriendsBadgeView.text = if (count > 99) "99+" else count.toString()
                } else {
                    ViewUtils.gone(binding.tvContactNewsFriendsBadgeView)
                }
            }
        }
    }

    /**
     * Binds one contact row, choosing between a personal avatar and a fixed group image.
     */
    private class ContactsAdapter(layoutResId: Int) :
        BaseQuickAdapter<ContactsVo, BaseViewHolder>(layoutResId) {

        override fun convert(helper: BaseViewHolder, item: ContactsVo) {
            val tvName = helper.getView<TextView>(R.id.tvItemContactsName)
            tvName.text = item.getDisplayName()
            // The drawable is cleared in the else branch because rows are recycled, so a reused
            // official-account row would otherwise keep the logo.
            if (item.isOfficialAccount()) {
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_bb_sub_logo,
                    0
                )
            } else {
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            val ivAvatar = helper.getView<BBAvatarImageView>(R.id.ivItemContactsAvatar)
            val ivGroupAvatar =
                helper.getView<ShapeableImageView>(R.id.ivItemContactsAvatarDefault)
            // Exactly one of the two avatar views is visible per row: groups show the static
            // default group image, and everyone else shows the loaded avatar.
            if (item.isGroup()) {
                ViewUtils.gone(ivAvatar)
                ViewUtils.show(ivGroupAvatar)
                ivGroupAvatar.setImageResource(R.drawable.default_group_img)
            } else {
                ViewUtils.show(ivAvatar)
                ViewUtils.gone(ivGroupAvatar)
                // A null avatar URL or uid becomes "", and missing avatar info gives 0×0 origin
                // size with null strategy arguments.
                ivAvatar.load(item.getAvatar() ?: "")
                    .setResourcesId(item.getUid() ?: "")
                    .originSize(
                        item.getAvatarInfo()?.getWidth() ?: 0,
                        item.getAvatarInfo()?.getHeight() ?: 0
                    )
                    .defaultStrategy(
                        item.getAvatarInfo()?.getBucketId(),
                        item.getAvatarInfo()?.getWidth(),
                        item.getAvatarInfo()?.getHeight()
                    ).showImage()
            }

        }

        override fun convert(helper: BaseViewHolder, item: ContactsVo, payloads: List<Any>) {
            super.convert(helper, item, payloads)
        }

        // 使用DiffUtil优化更新
        class ContactDiffCallback : DiffUtil.ItemCallback<ContactsVo>() {
            /**
             * Two items with a null uid count as the same item, since null == null is true in
             * Kotlin.
             */
            override fun areItemsTheSame(oldItem: ContactsVo, newItem: ContactsVo): Boolean {
                return oldItem.getUid() == newItem.getUid() // 使用唯一ID
            }

            /**
             * Name, avatar, official flag and group flag count as content here, so a change to
             * any of them counts as a content change to this callback.
             */
            override fun areContentsTheSame(oldItem: ContactsVo, newItem: ContactsVo): Boolean {
                // updateContactsDiff checks the same four fields to decide what needs updating, so
                // a field added here should be added there too.
                return newItem.getDisplayName() == oldItem.getDisplayName() &&
                        newItem.getAvatar() == oldItem.getAvatar() &&
                        newItem.isOfficialAccount() == oldItem.isOfficialAccount() &&
                        newItem.isGroup() == oldItem.isGroup()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateContactCount() {
        // Footer text is the item count, a space, then the contacts title string, e.g. "12 "
        // followed by the title.
        countView?.text = if(adapter.data.size < 2) adapter.data.size.toString()+" "+getString(R.string.navigation_bar_contacts) else adapter.data.size.toString()+" "+getString(R.string.navigation_bar_contacts)
    }

    private fun showEmptyView() {
        // 显示空视图
        view?.apply {
            // The phone-contacts empty variant is hidden and the default one shown; the null
            // checks cover layouts without those ids.
            val emptyPhone = findViewById<View>(R.id.emptyPhoneContact)
            val emptyDefault = findViewById<View>(R.id.emptyDefault)
            if (emptyPhone != null) {
                ViewUtils.gone(emptyPhone)
            }
            if (emptyDefault != null) {
                ViewUtils.show(emptyDefault)
            }
        }

        recyclerView?.visibility = View.GONE
        emptyLayout?.visibility = View.VISIBLE
        val layoutParams = emptyLayout?.layoutParams
        // The empty layout height is ScreenUtils.getScreenHeight() minus 262 dp.
        layoutParams?.height =
            ScreenUtils.getScreenHeight() - ViewUtils.dpIntToPx(262)
        emptyLayout?.layoutParams = layoutParams
    }

    /**
     * This only swaps visibility back and leaves the empty layout's height and inner variants as
     * showEmptyView set them.
     */
    private fun showContentView() {
        recyclerView?.visibility = View.VISIBLE
        emptyLayout?.visibility = View.GONE

    }

    /**
     * Turns user-change events into contact list updates. The event's uids are fetched, mapped to
     * ContactsVo, split into contacts and non-contacts, and applied on the main thread.
     */
    private fun setUpContactEvent() {
        UserManager.getInstance().observeUserEvents(this, object : SessionEventListener {
            override fun onSessionEvent(data: UidsActionEvent.EventData?) {
                // The handler returns early for null data, null uids or an empty uid list, so no
                // coroutine is launched.
                data?.getUids()?.let {
                    if (it.isEmpty()) return
                } ?: return

                lifecycleScope.launch(Dispatchers.IO) {
                    val userBaseList = data?.getUids()
                    val userBases = UserManager.getInstance().getUsersByUids(userBaseList)
                    // If the user lookup returns null, both lists stay empty and both update
                    // methods return at once.
                    val newFroFFriendList = userBases?.let { ContactMapperKt.toContactsVoList(it) }
                    val friendList: ArrayList<ContactsVo> = arrayListOf()
                    val strangeList: ArrayList<ContactsVo> = arrayListOf()

                    // Each contact goes to exactly one list: contacts here, and the complement in the
                    // loop below.
                    newFroFFriendList?.forEach {
                        if (isContact(it))
                            friendList.add(it)
                    }
                    newFroFFriendList?.forEach {
                        if (isContact(it))
                            Unit
                        else
                            strangeList.add(it)
                    }

                    withContext(Dispatchers.Main) {
                        // Contacts that pass isContact go through updateContactsDiff, and every
                        // other looked-up user goes to mergeContactList.
                        updateFriendShipFriendList(friendList, strangeList)
                    }
                }
            }
        })
    }

    /** A contact as the list keeps it: a friend status of 1 or 2 (UserManager.getContactUsers), not blocked by me. */
    private fun isContact(vo: ContactsVo) =
        vo.getExt()?.isOnOrOff() == true && !RelationShipManager.isFriend(vo.getExt()?.getWeight())

    /**
     * An empty emission uses setList directly and shows the empty view. A non-empty one is diffed
     * by uid against the current data. Both cases rebuild the side index.
     */
    private fun observeContacts() {
        getContactsViewModel().contactsVoList().observe(
            viewLifecycleOwner
        ) { contacts: List<ContactsVo> ->
            Log.w("TAG", "requestContactsList: 111111111111111111111111111111111")
            if(contacts.isEmpty()){
                showEmptyView()
                adapter.setList(contacts)
            }else{
                showContentView()
                adapter.setDiffNewData(contacts.toMutableList())
            }
            updateIndexList(contacts)
        }
    }

    /**
     * Folds non-contact users into the shown list. The result goes through the shared comparator
     * and the "☆" filter, and is then diffed into the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun mergeContactList(newList: List<ContactsVo>?) {
        // Null or empty input leaves the adapter, index and empty view untouched.
        if (newList.isNullOrEmpty()) {
            return
        }
        // The copy is a snapshot of adapter.data, so later adapter changes don't alter the list
        // handed to o_2.k0.
        val oldList = CopyOnWriteArrayList(adapter.data)
        val finalList = o_2.k0(oldList, newList)

        // Orders by rank in indexLetters, then by display name. Worked case: quick chars "Ç" and
        // "D" have ranks 3 and 4, so Ç comes first even though "Ç" > "D" by code point. "#" and
        // "A" become "~" (rank 54) and "A" (rank 0), so "#" sorts last.
        val comparator = Comparator<ContactsVo> { d, d1 ->
            val a = indexLetters.contains(d.getQuickChar())
            val s1: String? = if (a) d.getQuickChar() else "~"

            val b = indexLetters.contains(d1.getQuickChar())
            val s2: String? = if (b) d1.getQuickChar() else "~"


            var flag = (s1 ?: "~").compareTo(s2 ?: "~")

            if (indexLetters.indexOf(s1?:"~")<indexLetters.indexOf(s2?:"~")){
                flag = -1
            } else if (indexLetters.indexOf(s1?:"~")>indexLetters.indexOf(s2?:"~")){
                flag = 1
            }
            else{
                // Equal ranks mean equal mapped chars, so the string compare is 0 and display name
                // decides. Null names compare as "".
                if (flag==0){
                    flag = (d.getDisplayName()?:"").compareTo(d1.getDisplayName()?:"")
                }
            }


            flag
        }

        // Items whose quick char is exactly "☆" are dropped from what the list shows.
        val mutableList = o_2.j0(
            o_2.q0(finalList).filter {
                it.getQuickChar() != "☆"
            }, comparator
        )

        // canScrollVertically(-1) is false when the list can't scroll up. In that case the adapter
        // and index are cleared and the empty view shown before the new data below replaces them.
        // A null recyclerView skips this block.
        val recyclerCanScroll = recyclerView?.canScrollVertically(-1)
        if (recyclerCanScroll == false) {  // 未滚动状态
            adapter.setDiffNewData(null)
            updateIndexList(null)
            showEmptyView()
        }

        // The empty or content view, and the index, follow the size of the sorted result.
        if (o_2.q0(mutableList).size < 1) {
            showEmptyView()
        } else {
            showContentView()
            updateIndexList(o_2.q0(mutableList))
        }

        adapter.setDiffNewData(o_2.q0(mutableList))

    }

    /**
     * Feeds the side index one label per contact, in list order and with duplicates kept. A null
     * or empty list passes null to the index view and leaves indexList as it was.
     */
    private fun updateIndexList(list: List<ContactsVo>?) {
        // 为 indexList 添加数据
        if (list == null || list.size < 1) {
            binding.indexContactsLayout.setIndexListOutOfOrder(null)
        } else {
            indexList.clear()  // 先清空列表
            list.forEach {
                val characters = it.getQuickChar()
                // A null or empty quick char becomes "#", matching the "" section title that
                // onIndexChanged treats as "#".
                var char = if (characters.isNullOrEmpty()) "" else characters
                char = if (char.isEmpty()) "#" else char
                indexList.add(char)
            }
            binding.indexContactsLayout.setIndexListOutOfOrder(indexList, true)
        }
    }

    /**
     * Applies contact updates only when something visible changed. Items are matched by uid;
     * changed or new items go through o_2.t0 with the snapshot, then the shared sort and "☆"
     * filter.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateContactsDiff(newList: List<ContactsVo>?) {
        if (newList.isNullOrEmpty()) return

        // Snapshot copy of the current adapter data, used both for lookups and for o_2.t0.
        val oldList = CopyOnWriteArrayList(adapter.data)
        val itemsToUpdate = mutableListOf<ContactsVo>()

        // 1. 快速查找映射表（Map）
        val oldMap = oldList.associateBy { it.getUid() ?: "" }

        for (item in newList) {
            // A null uid is keyed as "", so all null-uid rows share one map entry and only the
            // last of them is compared.
            val old = oldMap[item.getUid() ?: ""]
            if (old != null) {
                // An item already shown is queued only if one of the four fields checked by
                // ContactDiffCallback.areContentsTheSame differs. Unchanged items are skipped, and
                // if none remain the method returns before touching the adapter.
                if (item.getDisplayName() != old.getDisplayName() || item.getAvatar() != old.getAvatar()
                    ||  item.isOfficialAccount() != old.isOfficialAccount() || item.isGroup() != old.isGroup()) {
                    itemsToUpdate.add(item)
                }
            } else {
                // newList 中有而 old 中没有 → 应该添加
                itemsToUpdate.add(item)
            }
        }

        // 如果前面的逻辑都没列出更新要求，则跳过
        if (itemsToUpdate.isEmpty()) return

        val finalList = o_2.t0(itemsToUpdate, oldList)

        // Same ordering as mergeContactList's comparator, and the two must stay identical or the
        // two update paths will order the list differently.
        val comparator = Comparator<ContactsVo> { d, d1 ->
            val a = indexLetters.contains(d.getQuickChar())
            val s1: String? = if (a) d.getQuickChar() else "~"

            val b = indexLetters.contains(d1.getQuickChar())
            val s2: String? = if (b) d1.getQuickChar() else "~"


            var flag = (s1 ?: "~").compareTo(s2 ?: "~")

            if (indexLetters.indexOf(s1?:"~")<indexLetters.indexOf(s2?:"~")){
                flag = -1
            } else if (indexLetters.indexOf(s1?:"~")>indexLetters.indexOf(s2?:"~")){
                flag = 1
            }
            else{
                if (flag==0){
                    flag = (d.getDisplayName()?:"").compareTo(d1.getDisplayName()?:"")
                }
            }


            flag
        }

        val mutableList = o_2.j0(
            o_2.q0(finalList).filter {
                it.getQuickChar() != "☆"
            }, comparator
        )

        // When the list can't scroll up, adapter data and the index are cleared before the new
        // list is set, as in mergeContactList, though without forcing the empty view here.
        val recyclerCanScroll = recyclerView?.canScrollVertically(-1)
        if (recyclerCanScroll == false) {  // 未滚动状态
            adapter.setDiffNewData(null)
            updateIndexList(null)
        }

        if (o_2.q0(mutableList).size < 1) {
            showEmptyView()
        } else {
            showContentView()
        }

        adapter.setDiffNewData(o_2.q0(mutableList))
        // The list height goes back to wrap_content after the data changes.
        resetListHeight()
        updateIndexList(o_2.q0(mutableList))
    }

    /**
     * Contacts are diffed first, and mergeContactList then reads adapter.data as left by that
     * call.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateFriendShipFriendList(diffList: List<ContactsVo>?, mergeList: List<ContactsVo>) {
        updateContactsDiff(diffList)
        mergeContactList(mergeList)
    }

    /**
     * Sets the RecyclerView back to WRAP_CONTENT height inside its scroll container; a null
     * recyclerView leaves it untouched.
     */
    private fun resetListHeight(){
        val recyclerLayoutParams = recyclerView?.getLayoutParams()
        recyclerLayoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        recyclerView?.setLayoutParams(recyclerLayoutParams)
    }

    @JvmName("contactsViewModelGetter") // the delegated property above has the JVM getter of this name
    private fun getContactsViewModel(): ContactListViewModel = contactsViewModel

    /**
     * Returning true reports the menu click as handled for every toolbar item, and each one opens
     * ContactsAddActivity.
     */
    private fun onAddContactClick(item: MenuItem): Boolean {
        startActivity(Intent(activity, ContactsAddActivity::class.java))
        return true
    }

    /**
     * The adapter parameter shadows the field, so the item is read through this.adapter.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectedPosition = position
        val item = this.adapter.getItem(position)

        // The chat id pairs the logged-in uid with the contact's uid, with a null uid turned into
        // "".
        val chatId = ChatTarget.create(LoginManager.getUid(), item.getUid().orEmpty()).chatId
        // The info screen opens only when ChatMenuRepository reports menu items for this item type
        // and chat; otherwise the click does nothing beyond recording selectedPosition.
        if (!ChatMenuRepository.create(item.getType(), chatId).hasMenuItems) return

        ChatInfoActivity.start(
            requireContext(),
            item.getUid().orEmpty()
        )
    }

}
