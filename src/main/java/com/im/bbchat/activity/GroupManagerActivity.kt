/*
 * Shows a group's management screen: a list of two section headers, two count rows for admins and
 * invite links, six permission rows, and dissolve and transfer buttons shown only to the owner.
 * Launcher.start packs the group id, a permission-to-level map as JSON, the caller's role and two
 * starting counts into the intent. initData unpacks these into fields, and initListeners turns the
 * fields into rows. The two badge counts are reloaded from the view models on resume and whenever
 * an invite-link event for this group arrives. Choosing a level for a permission row first marks
 * the row as pending; saveItemRole then either commits the new label or clears the mark.
 */
package com.im.bbchat.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.dialog.GroupManagerDialog
import com.im.bbchat.event.GroupInviteEvent
import com.im.bbchat.manager.GroupInviteLinksManager
import com.im.bbchat.widget.CheckResult
import com.im.bbchat.widget.TopBarHelper
import app.common.ResourceUtils
import app.common.ViewUtils
import ext.bindBd
import dq.f_2
import com.chad.library.adapter.base.BaseQuickAdapter
import app.common2.PermissionUtilsKt
import app.common2.GroupManagerItemType
import app.common2.PermissionLevels
import multitype.PaddingAdapter
import app.result.Result2
import app.util.ToastHelper
import ui.binding.GroupManagerBinding
import ui.binding.GroupManagerItemBinding
import ui.binding.GroupManagerTitleBinding
import app.viewmodel.ChatInfoViewModel
import app.viewmodel.GroupInviteLinksViewModel
import java.lang.reflect.Type
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 群管理页面
 */
class GroupManagerActivity: BaseActivity() {

    companion object Launcher {
        /**
         * Null arguments fall back to an empty map, role 3 and counts of 0. The role and count
         * defaults match the ones initData uses when an extra is missing.
         */
        fun start(
            context: Context,
            groupId: String,
            mapData: Map<String, Int>?,
            mDataListSize: Int?,
            mInviteLinkSize: Int?,
            meRole: Int?,
        ) {
            // These extra keys must match the keys initData reads; renaming only one side leaves
            // the screen on its defaults.
            val intent = Intent(context, GroupManagerActivity::class.java).apply {
                putExtra("param_id", groupId)
                // The map travels as a JSON string, and initData parses it back through
                // StringIntegerMapTypeToken.
                putExtra("param_object", GsonUtils.toJson(mapData ?: mapOf<String, Int>()))
                putExtra("meRoleType", meRole ?: 3)
                putExtra("param_key_data", mDataListSize ?: 0)
                putExtra("inviteLinkSize", mInviteLinkSize ?: 0)
            }
            context.startActivity(intent)
        }
    }

    /**
     * This is assigned in initViews. As a lateinit property it throws
     * UninitializedPropertyAccessException if read earlier, so initObservers depends on initViews
     * having run first.
     */
    private lateinit var binding: GroupManagerBinding
    /**
     * The admin count from the intent is used only as the admin row's first badge text;
     * loadAdminCount later rewrites the row, not this field.
     */
    private var paramKey = 0
    /**
     * Seeded from the intent and overwritten by every loadInviteLinks result.
     */
    private var inviteLinkCount = 0
    private val adapter = PaddingAdapter()
    /**
     * Internal so that DissolveGroupClickListener and TransferOwnerClickListener can read it when
     * a click launches their screens. It stays empty until initData runs.
     */
    internal var groupId = ""
    /**
     * Maps each permission name to a level and is read by PermissionLevels and resolveLevel when
     * the rows are built. An unparsable JSON extra leaves it empty. Nothing in this class updates
     * it after a save.
     */
    private var paramObjectMap: Map<String, Int> = mapOf()
    /**
     * The caller's role from the intent; it is passed with every canSet… check and every isAllowed
     * check.
     */
    private var meRoleType = 3
    private val groupVm: ChatInfoViewModel by viewModels()
    private val inviteLinkVm: GroupInviteLinksViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        // 页面回前台时刷新角标
        loadAdminCount()
        // Each loader edits only its own row in whatever list the adapter holds at that moment, so
        // a result that arrives before the rows exist changes nothing.
        loadInviteLinks()
    }

    override fun initViews() {
        binding = GroupManagerBinding.inflate(layoutInflater).bindBd(this)
    }

    override fun initListeners() {
        // Builds ten rows in display order: the settings header, the admin and invite-link count
        // rows, the permissions header, then six permission rows. The values come from the fields
        // as they are at call time, so initData must already have filled them for the rows to show
        // the intent's data.
        val items = mutableListOf<ListItem>()
        items.add(GroupHeaderItem(title = ResourceUtils.getString(R.string.setting)))
        // The badge text is the count as a string; for example, paramKey 2 shows "2". The arrow
        // comes from canSetAdmin and also gates clicks, because onItemClick ignores rows whose
        // arrow is hidden.
        items.add(
            GroupItem(
                id = GroupManagerItemType.admin,
                title = ResourceUtils.getString(R.string.group_admin),
                subTitle = "",
                rightTitle = paramKey.toString(),
                arrowVisible = PermissionLevels.INSTANCE.canSetAdmin(paramObjectMap, meRoleType),
                newSubtitle = "",
                role = 0
            )
        )
        // The arrow here comes from canSetInviteLink. saveItemRole recomputes it with isAllowed
        // after use_invite_links changes, just as it does for the admin row after
        // who_can_set_admin changes.
        items.add(
            GroupItem(
                id = GroupManagerItemType.invite_link,
                title = ResourceUtils.getString(R.string.invite_links),
                subTitle = "",
                rightTitle = inviteLinkCount.toString(),
                arrowVisible = PermissionLevels.INSTANCE.canSetInviteLink(paramObjectMap, meRoleType),
                newSubtitle = "",
                role = 0
            )
        )
        items.add(GroupHeaderItem(title = ResourceUtils.getString(R.string.permissions)))
        // Each permission row takes its label from PermissionLevels, its starting level from
        // resolveLevel with the row's map key, and its arrow from canSetPerms. As a result, a
        // given caller initially sees the arrow on all six permission rows or on none of them.
        items.add(
            GroupItem(
                id = GroupManagerItemType.who_can_invite_members,
                title = PermissionUtilsKt.titleOf(GroupManagerItemType.who_can_invite_members),
                subTitle = PermissionLevels.INSTANCE.getInviteLabel(paramObjectMap),
                rightTitle = "",
                arrowVisible = PermissionLevels.INSTANCE.canSetPerms(paramObjectMap, meRoleType),
                newSubtitle = "",
                role = PermissionUtilsKt.resolveLevel("invite", paramObjectMap)
            )
        )
        items.add(
            GroupItem(
                id = GroupManagerItemType.who_can_edit_group_info,
                title = PermissionUtilsKt.titleOf(GroupManagerItemType.who_can_edit_group_info),
                subTitle = PermissionLevels.INSTANCE.getEditLabel(paramObjectMap),
                rightTitle = "",
                arrowVisible = PermissionLevels.INSTANCE.canSetPerms(paramObjectMap, meRoleType),
                newSubtitle = "",
                role = PermissionUtilsKt.resolveLevel("edit", paramObjectMap)
            )
        )
        items.add(
            GroupItem(
                id = GroupManagerItemType.who_can_set_permissions,
                title = PermissionUtilsKt.titleOf(GroupManagerItemType.who_can_set_permissions),
                subTitle = PermissionLevels.INSTANCE.getSetPermsLabel(paramObjectMap),
                rightTitle = "",
                arrowVisible = PermissionLevels.INSTANCE.canSetPerms(paramObjectMap, meRoleType),
                newSubtitle = "",
                role = PermissionUtilsKt.resolveLevel("set_perms", paramObjectMap)
            )
        )
        items.add(
            GroupItem(
                id = GroupManagerItemType.who_can_set_admin,
                title = PermissionUtilsKt.titleOf(GroupManagerItemType.who_can_set_admin),
                subTitle = PermissionLevels.INSTANCE.getSetAdminLabel(paramObjectMap),
                rightTitle = "",
                arrowVisible = PermissionLevels.INSTANCE.canSetPerms(paramObjectMap, meRoleType),
                newSubtitle = "",
                role = PermissionUtilsKt.resolveLevel("set_admin", paramObjectMap)
            )
        )
        items.add(
            GroupItem(
                id = GroupManagerItemType.who_can_delete_members,
                title = PermissionUtilsKt.titleOf(GroupManagerItemType.who_can_delete_members),
                subTitle = PermissionLevels.INSTANCE.getDeleteLabel(paramObjectMap),
                rightTitle = "",
                arrowVisible = PermissionLevels.INSTANCE.canSetPerms(paramObjectMap, meRoleType),
                newSubtitle = "",
                role = PermissionUtilsKt.resolveLevel("delete", paramObjectMap)
            )
        )
        items.add(
            GroupItem(
                id = GroupManagerItemType.use_invite_links,
                title = PermissionUtilsKt.titleOf(GroupManagerItemType.use_invite_links),
                subTitle = PermissionLevels.INSTANCE.getSetInviteLinkLabel(paramObjectMap),
                rightTitle = "",
                arrowVisible = PermissionLevels.INSTANCE.canSetPerms(paramObjectMap, meRoleType),
                newSubtitle = "",
                role = PermissionUtilsKt.resolveLevel("set_invite_link", paramObjectMap)
            )
        )
        // Later updates from the loaders and from saveItemRole only edit rows already in this
        // list, so a row left out here can never be updated.
        adapter.setList(items)
        // Replaces the intent's invite-link count with the current count from the view model.
        loadInviteLinks()
    }

    override fun initData() {
        // A missing id becomes an empty string, and that value is what the view models and the
        // launched screens then receive.
        groupId = intent.getStringExtra("param_id") ?: ""
        val jsonRole = intent.getStringExtra("param_object") ?: ""
        val type: Type = StringIntegerMapTypeToken().type
        // Any exception while parsing produces an empty map, so the permission rows use whatever
        // PermissionLevels returns when the map has no entries.
        paramObjectMap = try {
            GsonUtils.fromJson<Map<String, Int>>(jsonRole, type)
        } catch (e: Exception) {
            LinkedHashMap()
        }
        paramKey = intent.getIntExtra("param_key_data", 0)
        inviteLinkCount = intent.getIntExtra("inviteLinkSize", 0)
        meRoleType = intent.getIntExtra("meRoleType", 3)
        // 初始化群信息
        groupVm.initChatInfo(groupId)

        // 刷新邀请链接
        inviteLinkVm.refreshInviteEffectiveLinks(groupId)
    }

    override fun initObservers() {
        // 标题栏设置
        val title = TopBarHelper().apply {
            bindConstraintLayout(
                binding.root, ResourceUtils.getString(R.string.mp_group_ma),
                0, "", null, 0, "", null, R.drawable.ic_bb_back
            ) { finish() }
        }

        // recycler view
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Header rows register no diff callback. GroupItem rows use GroupItemDiffCallback, whose
        // payload Bundles are what the three-argument GroupItemBinder.convert reads.
        adapter.addItemBinder(GroupHeaderItem::class.java, GroupHeaderItemBinder(), null)
        adapter.addItemBinder(
            GroupItem::class.java,
            GroupItemBinder(),
            GroupItemDiffCallback()
        )
        // Sends every tap through onItemClick, which filters out headers, rows with a hidden
        // arrow, and rows with a pending save.
        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            onItemClick(baseQuickAdapter, view, position)
        }

        // 解散群聊 and 转让群主，仅群主可见
        if (meRoleType == 1) {
            ViewUtils.show(binding.dissolveGroupBtn)
            ViewUtils.show(binding.transferOwnerBtn)
        } else {
            ViewUtils.gone(binding.dissolveGroupBtn)
            ViewUtils.gone(binding.transferOwnerBtn)
        }
        // The listeners are attached whatever the role; for non-owners the buttons are simply gone
        // from the layout.
        bindOwnerButtons()

        // 当前群的邀请链接变更通知：刷新邀请链接数量
        GroupInviteLinksManager.observeEvents(this, object : GroupInviteEvent.Callback {
            override fun onEvent(message: GroupInviteEvent.Message?) {
                if (message?.chatId != groupId) return
                loadInviteLinks()
            }
        })
    }

    /**
     * 绑定群主相关的操作按钮
     * 包括解散群聊和转让群主按钮的点击事件监听
     */
    private fun bindOwnerButtons() {
        // Both buttons ignore a repeat tap that comes within 600 ms of the previous tap.
        binding.dissolveGroupBtn.setOnClickListener(DissolveGroupClickListener(600, this))
        binding.transferOwnerBtn.setOnClickListener(TransferOwnerClickListener(600, this))
    }

    //===============================================================Adapter===============================================================//
    // 区分 title / item
    private fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only GroupItem rows respond; header rows and null items fall through the when and do
        // nothing.
        val item = baseQuickAdapter.getItem(position)
        when (item) {
            is GroupItem -> {
                // 如果不显示右侧箭头，则不处理点击事件
                if (!item.arrowVisible) return
                // 如果正在保存中，则不处理点击事件
                if (item.newSubtitle.isNotEmpty()) return

                // Because of the pending check above, a row cannot take a second change until
                // saveItemRole clears its newSubtitle.
                handleItemClick(item)
            }
        }
    }

    /**
     * 根据不同的 GroupItem 类型处理点击事件
     */
    private fun handleItemClick(item: GroupItem) {
        when (item.id) {
            // 进入群管理员管理页面
            GroupManagerItemType.admin -> GroupMemberManagerActivity.start(this, groupId)
            // 进入邀请链接管理页面
            GroupManagerItemType.invite_link -> GroupInviteLinksActivity.launcher.start(this, groupId)
            // 权限项弹出角色选择
            GroupManagerItemType.who_can_invite_members,
            GroupManagerItemType.who_can_edit_group_info,
            GroupManagerItemType.who_can_set_permissions,
            GroupManagerItemType.who_can_set_admin,
            GroupManagerItemType.who_can_delete_members,
            GroupManagerItemType.use_invite_links -> showRoleDialog(item)

            else -> {}
        }
    }

    /**
     * 保存行项目对应权限的角色变更到服务端。
     *
     * @param item 当前列表项
     * @param role 新角色
     */
    private fun saveItemRole(item: GroupItem, role: Int) {
        // Sends a one-entry map holding only this row's permission key and the new level.
        val groupRole = item.buildRoleMap(role)
        // Every result the returned value delivers runs this callback. Both branches rebuild the
        // list from adapter.data and hand it back to the adapter.
        groupVm.updateGroupPermissions(groupId, groupRole).observe(this) { afterSet ->
            val groupIcon = if (afterSet is Result2.Failure) {
                val ex = afterSet.throwable
                if (TextUtils.isEmpty(ex?.message)) {
                    ToastHelper.showShortRes(R.string.error_remind_100103_set_failed)
                } else {
                    val errorMessage = ex?.message ?: ""
                    ToastHelper.showShortToast(errorMessage)
                }
                // 清除待保存的显示值，恢复显示原值
                CopyOnWriteArrayList(adapter.data).filterNotNull().map { groupItem ->
                    if (groupItem is GroupItem && groupItem.id == item.id) {
                        // Clearing the pending label makes the binder fall back to subTitle, which
                        // still holds the old level. Because role is left unchanged, the user can
                        // retry the same pick.
                        groupItem.newSubtitle = ""
                    }
                    groupItem
                }.toMutableList()
            } else {
                // CopyOnWriteArrayList copies only references and map returns each element
                // unchanged, so the rows are edited in place and the new list holds the same
                // objects.
                CopyOnWriteArrayList(adapter.data).filterNotNull().map { groupItem ->
                    if (item.id == GroupManagerItemType.who_can_set_admin && groupItem is GroupItem) {
                        // ===================================================
                        // 权限变更联动：
                        // 如果变更“谁能设置管理员”的权限，则同步更新“组员管理员列表”的箭头显示状态
                        if (groupItem.id == GroupManagerItemType.admin) {
                            // Uses the newly saved level rather than paramObjectMap, so the arrow
                            // follows this change even though that map is never updated.
                            groupItem.arrowVisible =
                                PermissionLevels.INSTANCE.isAllowed(role, meRoleType)
                        }
                    }

                    if (item.id == GroupManagerItemType.use_invite_links && groupItem is GroupItem) {
                        // ===================================================
                        // 权限变更联动：
                        // 如果变更“是否可以使用邀请链接”的权限，则同步更新“邀请链接管理”的箭头显示状态
                        if (groupItem.id == GroupManagerItemType.invite_link) {
                            groupItem.arrowVisible =
                                PermissionLevels.INSTANCE.isAllowed(role, meRoleType)
                        }
                    }
                    if (groupItem is GroupItem && groupItem.id == item.id) {
                        // This sets item.role rather than groupItem.role. The two are the same
                        // object, because onItemClick took item from the adapter. updateItemValue
                        // compares the next pick against this value.
                        item.role = role
                        groupItem.newSubtitle = ""
                        groupItem.subTitle = PermissionUtilsKt.labelForLevel(role)
                    }
                    groupItem
                }.toMutableList()
            }
            adapter.setNewInstance(groupIcon)
        }
    }

    /**
     * 加载管理员列表角标。
     */
    private fun loadAdminCount() {
        // A null result counts as zero admins, so the badge shows "0".
        groupVm.loadGroupMemberManager().observe(this) hm@{ adminGroupData ->
            val count = adminGroupData?.size ?: 0
            val groupIcon =
                CopyOnWriteArrayList(adapter.data).filterNotNull().map { item ->
                    if (item is GroupItem && item.id == GroupManagerItemType.admin) {
                        item.rightTitle = count.toString()
                    }
                    item
                }.toMutableList()
            adapter.setNewInstance(groupIcon)
        }
    }

    /**
     * 加载有效邀请链接的数量。
     */
    private fun loadInviteLinks() {
        inviteLinkVm.getGroupInviteEffectiveLinks(groupId).observe(this) hm@{ links ->
            inviteLinkCount = links?.size ?: 0
            val groupIcon =
                CopyOnWriteArrayList(adapter.data).filterNotNull().map { item ->
                    if (item is GroupItem && item.id == GroupManagerItemType.invite_link) {
                        item.rightTitle = inviteLinkCount.toString()
                    }
                    item
                }.toMutableList()
            adapter.setNewInstance(groupIcon)
        }
    }

    /**
     * 为当前权限项展示角色选择弹窗，并在提交后立刻更新本地占位状态。
     *
     * @param item 当前列表项
     */
    private fun showRoleDialog(item: GroupItem) {
        // The picker offers only the levels PermissionUtilsKt allows for this row's id.
        val options = PermissionUtilsKt.allowedLevelsOf(item.id)
        // 角色选项为空，说明这个权限项已经不需要再弹选项，直接忽略。
        if (options.isEmpty()) return

        // The level chosen in GroupManagerDialog goes to updateItemValue.
        f_2.a_2(this)
            .g(true)
            .k(false)
            .j(true)
            .h(true)
            .c(
                GroupManagerDialog(this@GroupManagerActivity, PermissionUtilsKt.titleOf(item.id), options) { role ->
                    updateItemValue(item, role)
                }
            )
            .show()
    }

    /**
     * 把角色变更先作为待保存值体现到本地列表中，失败时由保存回调恢复。
     *
     * @param item 当前列表项
     * @param role 新角色
     */
    private fun updateItemValue(item: GroupItem, role: Int) {
        // Choosing the level the row already holds sends no request and leaves the list unchanged.
        if (item.role == role) return
        // The pending label is set before the request, so the row shows the chosen value with a
        // loading icon and rejects taps until saveItemRole gets an answer.
        val groupHeaderItems = CopyOnWriteArrayList(adapter.data).filterNotNull().map {
            if (it is GroupItem && it.id == item.id) {
                it.newSubtitle = PermissionUtilsKt.labelForLevel(role)
            }
            it
        }.toMutableList()
        adapter.setNewInstance(groupHeaderItems)
        saveItemRole(item, role)
    }

    /**
     * 群管理列表项的差异比较回调。
     * 用于对比 GroupItem 旧数据和新数据的差异
     */
    class GroupItemDiffCallback : DiffUtil.ItemCallback<GroupItem>() {
        /**
         * 判断两个 GroupItem 的内容是否相同
         * @param oldItem 旧数据项
         * @param newItem 新数据项
         * @return 当以下字段都相等时返回 true：rightTitle、subTitle、newSubtitle
         */
        override fun areContentsTheSame(oldItem: GroupItem, newItem: GroupItem): Boolean {
            // arrowVisible and role are not compared, so a change to only those fields counts as
            // unchanged content.
            return oldItem.rightTitle == newItem.rightTitle && oldItem.subTitle == newItem.subTitle && oldItem.newSubtitle == newItem.newSubtitle
        }

        /**
         * 判断两个 GroupItem 是否代表同一个对象
         * @param oldItem 旧数据项
         * @param newItem 新数据项
         * @return id 相同则认为是同一项
         */
        override fun areItemsTheSame(oldItem: GroupItem, newItem: GroupItem): Boolean {
            // initListeners gives every row a distinct id, so the id alone identifies a row across
            // the old and new lists.
            return oldItem.id == newItem.id
        }

        /**
         * 获取 GroupItem 的变化载荷，用于局部刷新。
         * @param oldItem 旧数据项
         * @param newItem 新数据项
         * @return 若有变化则返回 Bundle 包含变化字段，否则返回 null
         */
        override fun getChangePayload(oldItem: GroupItem, newItem: GroupItem): Any? {
            // Only the fields that changed go into the Bundle. For example, a badge going from "2"
            // to "3" with both subtitles equal gives a Bundle holding only rightTitle="3".
            val bundle = Bundle()
            if (oldItem.rightTitle != newItem.rightTitle) {
                bundle.putString("rightTitle", newItem.rightTitle)
            }
            if (oldItem.subTitle != newItem.subTitle) {
                bundle.putString("subTitle", newItem.subTitle)
            }
            if (oldItem.newSubtitle != newItem.newSubtitle) {
                bundle.putString("newSubtitle", newItem.newSubtitle)
            }

            return if (bundle.size() == 0) null else bundle
        }
    }

    /**
     * 群管理列表项基类（密封类）。
     * 所有具体列表项必须继承此类。
     */
    sealed class ListItem

    /**
     * 群管理列表中的分组标题项。
     */
    class GroupHeaderItem(val title: String = "") : ListItem()

    /**
     * 群管理列表中的设置项与权限项。
     */
    class GroupItem(
        val id: GroupManagerItemType,
        val title: String = "",
        var subTitle: String = "",
        var rightTitle: String = "",
        var arrowVisible: Boolean = false,
        var newSubtitle: String = "",
        var role:Int = 0,
    ) : ListItem() {

        /**
         * Builds a single-entry map keyed by PermissionUtilsKt.keyOf(id), which saveItemRole
         * passes to updateGroupPermissions.
         */
        fun buildRoleMap(role: Int): Map<String, Int> =
            mapOf(PermissionUtilsKt.keyOf(id) to role)
    }

    /**
     * 群管理分组标题的绑定器。
     */
    class GroupHeaderItemBinder :
        QuickViewBindingItemBinder<GroupHeaderItem, GroupManagerTitleBinding>() {
        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ): GroupManagerTitleBinding {
            return GroupManagerTitleBinding.inflate(layoutInflater, parent, false)
        }

        override fun convert(
            holder: BinderVBHolder<GroupManagerTitleBinding>,
            data: GroupHeaderItem
        ) {
            holder.viewBinding.title.text = data.title
        }
    }

    /**
     * 群管理设置项的绑定器。
     */
    class GroupItemBinder :
        QuickViewBindingItemBinder<GroupItem, GroupManagerItemBinding>() {
        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ): GroupManagerItemBinding {
            return GroupManagerItemBinding.inflate(layoutInflater, parent, false)
        }

        /**
         * In a full bind, a non-empty newSubtitle takes priority over subTitle, shows the loading
         * status and hides the arrow even when arrowVisible is true. An empty rightTitle removes
         * the badge.
         */
        override fun convert(holder: BinderVBHolder<GroupManagerItemBinding>, data: GroupItem) {
            holder.viewBinding.title.text = data.title
            if (data.arrowVisible) {
                ViewUtils.show(holder.viewBinding.rightIcon)
            } else {
                ViewUtils.hide(holder.viewBinding.rightIcon)
            }
            if (TextUtils.isEmpty(data.rightTitle)) {
                ViewUtils.gone(holder.viewBinding.rightSubtitle)
            } else {
                ViewUtils.show(holder.viewBinding.rightSubtitle)
                holder.viewBinding.rightSubtitle.text = data.rightTitle
            }
            when {
                // 有正在保存的修改值：显示修改值并显示加载中
                TextUtils.isEmpty(data.newSubtitle).not() -> {
                    ViewUtils.show(holder.viewBinding.subtitle)
                    holder.viewBinding.subtitle.text = data.newSubtitle
                    ViewUtils.hide(holder.viewBinding.rightIcon)
                    ViewUtils.show(holder.viewBinding.statusImage)
                    holder.viewBinding.statusImage.showMessageStatus(CheckResult.Checking)
                }

                // 没有正在保存的修改：显示原值
                TextUtils.isEmpty(data.subTitle).not() -> {
                    ViewUtils.show(holder.viewBinding.subtitle)
                    holder.viewBinding.subtitle.text = data.subTitle
                    holder.viewBinding.statusImage.setGone()
                }
                // 原值为空时，隐藏副标题
                else -> {
                    ViewUtils.gone(holder.viewBinding.subtitle)
                    holder.viewBinding.statusImage.setGone()
                }


            }
        }

        /**
         * A partial bind reads only the first payload, and only when it is a Bundle; each key
         * present updates just its own view.
         */
        override fun convert(
            holder: BinderVBHolder<GroupManagerItemBinding>, data: GroupItem, payloads: List<Any>,
        ) {
            super.convert(holder, data, payloads)
            if (payloads.isEmpty()) return
            val payload = payloads[0]
            if (payload !is Bundle) return
            for (key in payload.keySet()) {
                when (key) {
                    "rightTitle" -> {
                        val rightTitle = payload.getString("rightTitle")
                        if (TextUtils.isEmpty(rightTitle)) {
                            ViewUtils.gone(holder.viewBinding.rightSubtitle)
                        } else {
                            ViewUtils.show(holder.viewBinding.rightSubtitle)
                            holder.viewBinding.rightSubtitle.text = rightTitle
                        }
                    }

                    "subTitle" -> {
                        val subTitle = payload.getString("subTitle")
                        // Visibility follows data.subTitle while the text comes from the payload.
                        // Both hold the same value when the Bundle came from getChangePayload,
                        // which puts the new item's subTitle into it.
                        if (TextUtils.isEmpty(data.subTitle)) {
                            ViewUtils.gone(holder.viewBinding.subtitle)
                        } else {
                            ViewUtils.show(holder.viewBinding.subtitle)
                            holder.viewBinding.subtitle.text = subTitle
                        }
                    }

                    "newSubtitle" -> {
                        val newSubtitle = payload.getString("newSubtitle")
                        if (TextUtils.isEmpty(newSubtitle).not()) {
                            ViewUtils.show(holder.viewBinding.subtitle)
                            holder.viewBinding.subtitle.text = newSubtitle
                            ViewUtils.hide(holder.viewBinding.rightIcon)
                            ViewUtils.show(holder.viewBinding.statusImage)
                            holder.viewBinding.statusImage.showMessageStatus(
                                CheckResult.Checking
                            )
                        } else {
                            // An empty newSubtitle only hides the status image here. The arrow
                            // stays hidden, and the subtitle keeps the pending text unless the
                            // same Bundle also carries the subTitle key.
                            holder.viewBinding.statusImage.setGone()
                        }
                    }
                }
            }
        }
    }
}
