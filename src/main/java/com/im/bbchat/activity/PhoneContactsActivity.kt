/*
 * Shows the device's phone contacts as a list with a letter index at the side, and lets the user
 * invite, add or unblock each contact from its row. initData registers three event listeners and
 * then checks the READ_CONTACTS permission. Once the permission is granted, checkSyncAndLoad picks
 * one of three paths from the last upload time: upload the contacts, ask the user first, or
 * refresh the local copy. It then observes the view model's contact list and pushes it into the
 * adapter, the index bar and the "invite all" title button. contactAdapter's data is the shared
 * state that group names, index scrolling, invite-all and the friend-change filter all read.
 */
package com.im.bbchat.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.dialog.DialogCommon
import com.im.bbchat.dialog.PermissionDialogs
import com.im.bbchat.event.RefreshEvent
import com.im.bbchat.event.UidsActionEvent
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.widget.TopBarHelper
import com.im.bbc.R
import ui.binding.PhoneContactsBinding
import ui.binding.PhoneContactItemBinding
import com.im.bbchat.widget.GroupHeaderDecoration
import app.common.ViewBindingHelper
import app.res2.dpToPx
import common.gone
import common.invisible
import ext.resString
import app.common.setList
import app.common.showLoading
import common.visible
import app.event.listener.SessionEventListener
import com.im.bbchat.event.ChatIdEvent
import com.im.bbchat.event.IdEvent
import app.model.SourceType
import app.qrcode.QrCodeInfoKt
import app.result.Result2
import app.chat.store.ChatEventHub
import app.chat.store.PrivacySettingManager
import common.requestPermissions
import app.util.ContactUploadStore
import app.util.MediaPathBuilder
import app.theme.ShapeDrawables
import app.viewmodel.PhoneContactViewModel
import app.contact.Avatar
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

class PhoneContactsActivity : BaseActivity() {
    private lateinit var mBinding: PhoneContactsBinding
    private var titleBar: TopBarHelper? = null
    /**
     * Holds only Avatar rows through a single item binder, so several methods cast its data to
     * Avatar. onResume also treats non-empty data as "already loaded".
     */
    private val contactAdapter = BaseBinderAdapter()
    /**
     * Reused on every update and cleared first. It keeps one entry per row in list order,
     * duplicates included.
     */
    private var indexList = mutableListOf<String>()

    private val viewModel: PhoneContactViewModel by viewModels()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PhoneContactsActivity::class.java))
        }
    }


    /**
     * Binds one Avatar row. The current user's own row shows their profile avatar and no action
     * button. Every other row shows a visible action whose text, colour and background depend on
     * badge.
     */
    inner class ContactItemBinder : com.chad.library.adapter.base.binder.QuickViewBindingItemBinder<Avatar, PhoneContactItemBinding>() {

        override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): PhoneContactItemBinding {
            return PhoneContactItemBinding.inflateWithParent(layoutInflater, parent, false)
        }

        override fun convert(holder: BinderVBHolder<PhoneContactItemBinding>, data: Avatar) {
            val actionTextView = holder.viewBinding.actionText

            holder.viewBinding.nameText.text = data.name
            val targetId = data.summary
            val isMe = targetId == LoginManager.getUid()

            if (isMe) {
                // 隐藏按钮
                actionTextView.invisible()
                val user = LoginManager.userInfo
                val selfMedia = user?.avatar
                holder.viewBinding.avatar
                    .load(MediaPathBuilder.instance.buildFilePath(selfMedia))
                    .setResourcesId(targetId.orEmpty())
                    .defaultStrategy(selfMedia?.bucketId, selfMedia?.width, selfMedia?.height)
                    .originSize(selfMedia?.width ?: 0, selfMedia?.height ?: 0)
                    .quality(998, 1)
                    .showImage()
                // Returning here skips the badge styling, so the own row never gets an action.
                return
            }

            // Recycled holders may have been hidden while showing the own row, so the action is
            // made visible again for every other row.
            actionTextView.visible()

            // Rows with badge 1 use the Avatar's icon drawable. Every other badge loads the image
            // described by extra.
            when (data.badge) {
                1 -> holder.viewBinding.avatar.setImageDrawable(data.icon)
                else -> {
                    holder.viewBinding.avatar
                        .load(MediaPathBuilder.instance.buildFilePath(data.extra))
                        .setResourcesId(targetId.orEmpty())
                        .defaultStrategy(data.extra?.bucketId, data.extra?.width, data.extra?.height)
                        .originSize(data.extra?.width ?: 0, data.extra?.height ?: 0)
                        .quality(998, 1)
                        .showImage()
                }
            }

            // Badge 1 gets an outlined "invite" button and badge 2 a filled "add" button, both
            // enabled. Badge 3 gets a disabled grey "added" label. handleContactAction uses the
            // same badge values to decide what a tap does.
            when (data.badge) {
                1 -> {//邀请
                    actionTextView.isEnabled = true
                    actionTextView.text = getString(R.string.invite)
                    actionTextView.setTextColor(ContextCompat.getColor(context, R.color.text_00C6DB))
                    actionTextView.background = ShapeDrawables.INSTANCE.createShapeDrawable(0, resources.getDimensionPixelSize(R.dimen.dp_16).toFloat(), ColorUtils.getColor(R.color.text_00C6DB))
                }
                2 -> {// 添加
                    actionTextView.isEnabled = true
                    actionTextView.text = getString(R.string.add)
                    actionTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
                    actionTextView.background = ShapeDrawables.INSTANCE.createShapeDrawable(ColorUtils.getColor(R.color.text_00C6DB), resources.getDimensionPixelSize(R.dimen.dp_16).toFloat())
                }
                3 -> {//已添加
                    actionTextView.isEnabled = false
                    actionTextView.text = getString(R.string.added)
                    actionTextView.setTextColor(ContextCompat.getColor(context, R.color.text_A2A8C3))
                    actionTextView.background = ShapeDrawables.INSTANCE.createShapeDrawable(ColorUtils.getColor(R.color.c_e4eb), resources.getDimensionPixelSize(R.dimen.dp_16).toFloat())
                }
            }

        }
    }

    /**
     * Row identity is keyed on remark. Content equality compares only summary, name and badge. For
     * example, a row whose extra image changes but whose three compared fields stay equal is not
     * rebound.
     */
    inner class ContactDiffCallback : DiffUtil.ItemCallback<Avatar>() {
        override fun areItemsTheSame(oldItem: Avatar, newItem: Avatar): Boolean {
            // 仅当 phone 相同时，才认为是同一个 contact
            return oldItem.remark == newItem.remark
        }

        override fun areContentsTheSame(oldItem: Avatar, newItem: Avatar): Boolean {
            // 值内容是否变更（组件是否需要重新绘画）
            return  oldItem.summary == newItem.summary && oldItem.name == newItem.name && oldItem.badge == newItem.badge
        }
    }

    /**
     * Confirming runs unblockContact, which removes the block and then retries the friend request.
     * Cancelling does nothing.
     */
    private fun showMoveBlockDialog(targetId: String) {
        DialogCommon.create(this)
            .setCancelAction {}
            .setConfirmAction { unblockContact(targetId) }
            .setContent(
                content = StringUtils.getString(R.string.move_block_details),
                confirmText = StringUtils.getString(R.string.move_block_button_define),
                title = StringUtils.getString(R.string.move_block),
            )
    }

    /**
     * Badge 1 invites, using remark as the phone number. Badge 2 checks the block status of
     * summary before adding. Badge 3 and any other value do nothing.
     */
    private fun handleContactAction(contact: Avatar) {
        when (contact.badge) {
            1 -> inviteContact(contact.remark)
            2 -> checkBlockStatus(contact.summary)
        }
    }

    private fun syncContacts() {
        viewModel.uploadPhoneContacts()
    }


    /**
     * The loading dialog is shown by the caller (checkBlockStatus) and hidden here once the result
     * arrives. A failure with code 200000 shows its message in a dialog, and code 100021 offers
     * the unblock dialog. Any other failure toasts its message, or a generic text when the message
     * is empty. On success, result 2 and every other result get different toasts.
     */
    private fun addFriend(targetId: String) {
        viewModel.addFriend(targetId).observe(this) { result ->
            hideLoadingDialog()

            when (result) {
                is Result2.Failure -> {
                    val error = result.throwable

                    if (error?.code == 200000) {
                        showErrorDialog(error.message ?: "")
                        return@observe
                    }

                    if (error?.code == 100021) {
                        showMoveBlockDialog(targetId)
                        return@observe
                    }

                    val message = result.throwable?.message
                    if (message.isNullOrEmpty()) {
                        ToastUtils.showShort(R.string.operation_failed)
                    } else {
                        ToastUtils.showLong(result.throwable?.message)
                    }
                }

                is Result2.Success -> {
                    if (result.data?.result == 2) {
                        ToastUtils.showShort(R.string.add_request_succesed)
                    } else {
                        ToastUtils.showShort(R.string.add_request_succ)
                    }
                }


                else -> {}
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must choose. Confirm uploads
     * the contacts and cancel refreshes from the local copy.
     */
    private fun showMobileSyncDialog() {
        DialogCommon.create(this)
            .setConfirmAction { syncContacts() }
            .setCancelAction { syncCachedContacts() }
            .setCancelable(false)
            .setContent(content = getString(R.string.mobile_update_tip), confirmText = getString(R.string.mobile_sync))
    }

    /**
     * In the not-blocked path the loading dialog stays up through addFriend, whose observer hides
     * it. Blank ids are ignored without any dialog.
     */
    private fun checkBlockStatus(targetId: String?) {
        if (targetId.isNullOrEmpty()) return

        showLoadingDialog()
        viewModel.isBlock(targetId).observe(this) { isBlock ->
            if (isBlock) {
                hideLoadingDialog()
                showMoveBlockDialog(targetId)
            } else {
                addFriend(targetId)
            }
        }
    }


    /**
     * Kept so onResume can dismiss the permission dialog once the user returns with the permission
     * granted.
     */
    private var dialog: DialogCommon? = null

    /**
     * If the permission is already held, a pending sync runs only when contact sync is also
     * enabled. Otherwise the time-based check in checkSyncAndLoad runs. The pending flag is
     * cleared before syncing so the forced upload happens only once.
     */
    private fun requestContactsPermission() {
        if (PermissionUtils.isGranted(Manifest.permission.READ_CONTACTS)) {
            if (LoginManager.isContactSyncPending() && LoginManager.isContactSyncEnabled()) {
                LoginManager.setContactSyncPending(false)
                syncContacts()
            } else {
                checkSyncAndLoad()
            }
            return
        }

        // The onGranted branch checks only the pending flag, not isContactSyncEnabled. A plain
        // denial closes the screen. A permanent denial shows a dialog whose callback also closes
        // it.
        requestPermissions(
            Manifest.permission.READ_CONTACTS,
            onGranted = {
                if (LoginManager.isContactSyncPending()) {
                    showLoadingDialog()
                    LoginManager.setContactSyncPending(false)
                    syncContacts()
                } else {
                    checkSyncAndLoad()
                }
            },
            onDenied = {
                finish()
            },
            onForeverDenied = {
                dialog = PermissionDialogs.INSTANCE.createPermissionDialog(
                    StringUtils.getString(R.string.permission_contacts_2),
                    this,
                    {
                        finish()
                    },
                    null
                )
            }
        )
    }

    private fun syncCachedContacts() {
        viewModel.refreshLocalPhoneContacts()
    }


    /**
     * Each emission from getPhoneContacts updates the title button, the list (falling back to the
     * empty layout) and the index bar. When isForceUpdate is true, it also asks the view model to
     * refresh user data from the server.
     */
    private fun loadContactList(isForceUpdate: Boolean = true) {
        mBinding.rvPhoneContacts.showLoading()
        viewModel.getPhoneContacts().observe(this) { list ->
            hideLoadingDialog()
            val btnExport = titleBar?.rightText

            // The "invite all" button appears only when at least one row has badge 1 and is not
            // the current user. For example, rows with badges [3, 1(own uid), 2] keep it hidden.
            if (list.isNotEmpty()) {
                val filtered = list.filter {
                    it.badge == 1 && it.summary != LoginManager.getUid()
                }.toList()

                if (filtered.isEmpty()) {
                    btnExport?.gone()
                } else {
                    btnExport?.visible()
                }
            } else {
                btnExport?.gone()
            }

            mBinding.rvPhoneContacts.setList(
                list,
                R.layout.layout_list_empty_new
            )

            updateIndexList(list)

            // 列表展示后再从服务端刷新一次
            if (isForceUpdate) {
                syncFromServer()
            }
        }
    }

    /**
     * The parameter is not read. The list is always loaded with isForceUpdate false, so this path
     * never triggers the server refresh.
     */
    private fun checkSyncAndLoad(isForceUpdate: Boolean = true) {
        showLoadingAndSync()
        loadContactList(false)
    }


    /**
     * Seven days, in milliseconds. This is the age at which a previous upload counts as stale.
     */
    private val cacheDurationMillis = TimeUnit.DAYS.toMillis(7)

    /**
     * A lastUploadTime of 0 means no upload has been recorded, so the contacts are uploaded
     * directly. For example, an upload 8 days ago opens the confirmation dialog, while one 3 days
     * ago only refreshes the local copy.
     */
    private fun showLoadingAndSync() {
        if (ContactUploadStore.instance.lastUploadTime == 0L) {
            syncContacts()
        } else if (System.currentTimeMillis() - ContactUploadStore.instance.lastUploadTime >= cacheDurationMillis) {
            showMobileSyncDialog()
        } else {
            syncCachedContacts()
        }
    }


    /**
     * A null or empty list clears the index without touching indexList. Otherwise each row
     * contributes its defaultInitial, with "#" for an empty initial, and the list is passed on
     * unsorted.
     */
    private fun updateIndexList(list: List<Avatar>?) {
        if (list == null || list.size < 1) {
            mBinding.indexPhoneContact.setIndexListOutOfOrder(null)
        } else {
            indexList.clear()
            list.forEach { item ->
                val key = item.defaultInitial.ifEmpty { "#" }
                indexList.add(key)
            }
            mBinding.indexPhoneContact
                .setIndexListOutOfOrder(indexList, true)
        }
    }

    /**
     * The first onResume is skipped because initData has already started loading. Later resumes,
     * such as a return from the system settings, load only when the list is still empty and the
     * permission is now granted.
     */
    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        if (contactAdapter.data.isNotEmpty()) {
            return
        }
        if (!isFirstResume && PermissionUtils.isGranted(Manifest.permission.READ_CONTACTS)) {

            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }

            checkSyncAndLoad()
        }
        isFirstResume = false
    }

    /**
     * 从服务端刷新联系人
     */
    private fun syncFromServer() {
        viewModel.refreshUser()
    }


    /**
     * Each ChatIdEvent reloads with the default isForceUpdate, which also triggers refreshUser
     * once the list arrives.
     */
    private fun registerContactChangeListener() {
        ChatEventHub.companion.getInstance().observeEvents(this, object : ChatIdEvent.Listener {
            override fun onData(eventData: ChatIdEvent.EventData?) {
                loadContactList()
            }
        })
    }
    /**
     * Reloads only when the event names at least one uid that is shown in the list. The reload
     * passes isForceUpdate false, so it does not call refreshUser again.
     */
    private fun registerFriendChangeListener() {
        UserManager
            .getInstance()
            .observeUserEvents(
                this,
                object : SessionEventListener {
                    override fun onSessionEvent(data: UidsActionEvent.EventData?) {
                        if (data == null) return
                        val changedIds = data.uids
                        if (changedIds.isNullOrEmpty()) return

                        // The adapter data is cast to a mutable list of Avatar; this
                        // assumes only Avatar items were added through the single item
                        // binder.
                        val currentContacts = contactAdapter.data as MutableList<Avatar>
                        if (currentContacts.isEmpty()) return

                        // Rows with a null summary are skipped. The set removes duplicate ids.
                        val currentIds = currentContacts
                            .mapNotNullTo(LinkedHashSet()) { it.summary }

                        if (currentIds.isEmpty()) return

                        val hasMatch = currentIds
                            .intersect(changedIds)
                            .toList()
                            .isNotEmpty()
                        if (!hasMatch) return

                        loadContactList(isForceUpdate = false)
                    }
                }
            )
    }

    /**
     * Removes the block first and calls addFriend only after that succeeds. Failure handling
     * matches addFriend: code 100021 reopens the unblock dialog, and code 200000 shows an error
     * dialog.
     */
    private fun unblockContact(targetId: String?) {
        if (targetId.isNullOrEmpty()) return
        showLoadingDialog()
        viewModel.removeBlock(targetId).observe(this) { result ->


            if (result !is Result2.Success) {
                hideLoadingDialog()
                ToastUtils.showShort(R.string.operation_failed)
            } else {
                viewModel.addFriend(targetId).observe(this) { addResult ->
                    hideLoadingDialog()

                    when (addResult) {
                        is Result2.Failure -> {
                            val error = addResult.throwable

                            if (error?.code == 200000) {
                                showErrorDialog(error.message ?: "")
                                return@observe
                            }

                            if (error?.code == 100021) {
                                showMoveBlockDialog(targetId)
                                return@observe
                            }

                            val message = addResult.throwable?.message
                            if (message.isNullOrEmpty()) {
                                ToastUtils.showShort(R.string.operation_failed)
                            } else {
                                ToastUtils.showLong(addResult.throwable?.message)
                            }
                        }

                        is Result2.Success -> {
                            if (addResult.data?.result == 2) {
                                ToastUtils.showShort(R.string.add_request_succesed)
                            } else {
                                ToastUtils.showShort(R.string.add_request_succ)
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Uses the cached invite code when there is one. Otherwise it syncs the code first. A failed
     * sync stops silently, and a successful sync with no usable data sends an empty code.
     */
    private fun inviteContact(phone: String?) {
        viewModel.getUserInviteCode().observe(this) { qrCode ->
            if (qrCode == null) {
                showLoadingDialog()
                viewModel.syncUserInviteCode().observe(this) { result ->
                    hideLoadingDialog()
                    if (result !is Result2.Success) return@observe
                    val inviteCode = result.data?.toQrCodeEntity()?.let { QrCodeInfoKt.toQrCodeInfo(it) }?.qrcode ?: ""
                    sendInvite(phone, inviteCode)
                }
                return@observe
            }
            sendInvite(phone, qrCode.qrcode)
        }
    }

    /**
     * Same code lookup as inviteContact, but the invitation goes to every row instead of one phone
     * number.
     */
    private fun inviteAllContacts() {
        viewModel.getUserInviteCode().observe(this) { qrCode ->
            if (qrCode == null) {
                showLoadingDialog()
                viewModel.syncUserInviteCode().observe(this) { result ->
                    hideLoadingDialog()
                    if (result !is Result2.Success) return@observe
                    val inviteCode = result.data?.toQrCodeEntity()?.let { QrCodeInfoKt.toQrCodeInfo(it) }?.qrcode ?: ""
                    sendInviteToAll(inviteCode)
                }
                return@observe
            }
            sendInviteToAll(qrCode.qrcode)
        }
    }

    // 向所有未注册的联系人发送邀请
    private fun sendInviteToAll(inviteCode: String?) {
        // Selects the badge 1 rows by badge alone. Unlike loadContactList's button check, the
        // current user's uid is not excluded. Any exception while reading the data yields an empty
        // list, and nothing is sent.
        val list: List<Avatar> = try {
            (contactAdapter.data as MutableList<Avatar>).filter { it.badge == 1 }.toList()
        } catch (e: Exception) {
            ArrayList()
        }
        if (list.isEmpty()) return
        viewModel.inviteAll(list, inviteCode ?: "").observe(this) {}
    }

    /**
     * Blank phone numbers are skipped, and the result is observed without being read.
     */
    private fun sendInvite(phone: String?, inviteCode: String?) {
        if (phone.isNullOrEmpty()) return
        viewModel.invite(phone, inviteCode ?: "").observe(this) {}
    }

    override fun initBinding() {
        val binding = PhoneContactsBinding.inflate(layoutInflater)
        mBinding = ViewBindingHelper.bind(binding, this)
    }


    /**
     * The three listeners are registered before the permission check starts the first load.
     */
    override fun initData() {
        registerContactChangeListener()
        registerFriendChangeListener()
        registerRefreshListener()
        requestContactsPermission()
    }


    /**
     * 监听刷新标识
     */
    private fun registerRefreshListener() {
        // Each IdEvent reruns the time-based sync choice and reloads the list without the server
        // refresh.
        PrivacySettingManager.companion.getInstance().subscribe(this, object : IdEvent.Listener {
            override fun onData(eventData: IdEvent.EventData?) {
                checkSyncAndLoad(false)
            }
        })
    }

    override fun initListeners() {

    }


    override fun initViews() {
        // The right text becomes the "invite all" button. It stays hidden until loadContactList
        // finds a contact to invite.
        titleBar = TopBarHelper().apply {
            bindConstraintLayout(
                mBinding.root,
                resString(R.string.mobile_contact),
                R.drawable.ic_bb_back,
                "",
                { finish() },
                0,
                resString(R.string.invite_all),
                { inviteAllContacts() },
                0,
                null
            )
        }
        titleBar?.rightText?.setTextColor(ColorUtils.getColor(R.color.text_00C6DB))
        titleBar?.rightText?.textSize = 16f
        titleBar?.rightText?.gone()


        // The diff callback lets the adapter compare old and new Avatar rows when setList replaces
        // the data.
        contactAdapter.addItemBinder(Avatar::class.java, ContactItemBinder(), ContactDiffCallback())
        mBinding.rvPhoneContacts.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        mBinding.rvPhoneContacts.adapter = contactAdapter
        // item 分割线
        val dividerDecoration = object : GroupHeaderDecoration(dividerColor = ColorUtils.getColor(R.color.color_dee5), topPadding = dpToPx(68f)) {
            override fun getGroupName(position: Int): String? = getContactName(position)
        }

        mBinding.rvPhoneContacts.addItemDecoration(dividerDecoration)
        // Only taps on the child view with id tvPhoneContactAction reach handleContactAction.
        contactAdapter.addChildClickViewIds(R.id.tvPhoneContactAction)
        contactAdapter.setOnItemChildClickListener { adapter, view, position ->
            val contact = adapter.data[position] as? Avatar ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.tvPhoneContactAction -> {
                    handleContactAction(contact)
                }

            }
        }

        // A row without a summary behaves like its action button. A row with one opens
        // ChatInfoActivity for that id, tagged with the contact source type.
        contactAdapter.setOnItemClickListener { adapter, _, position ->
            val contact = adapter.data[position] as? Avatar ?: return@setOnItemClickListener
            contact.summary.let {
                if (it.isNullOrEmpty()) {
                    handleContactAction(contact)
                } else {
                    ChatInfoActivity.start(
                        this,
                        contact.summary,
                        SourceType.CONTACT.value
                    )
                }
            }

        }


        // 侧边拖动字母后回调
        mBinding.indexPhoneContact.setOnIndexChangedListener { selectStr, position ->
            mBinding.rvPhoneContacts.scrollToPosition(0)
            // The index listener first jumps to the top, then scans from position 0 for the first
            // row whose group name (empty becomes "#") equals the chosen letter. It scrolls there
            // with a -1dp offset. For example, choosing "B" on rows [A, A, B] scrolls to position
            // 2.
            for (i in 0 until contactAdapter.data.size) {
                if (selectStr == dividerDecoration.getGroupName(i)?.ifEmpty { "#" }) {
                    val linearLayoutManager = mBinding.rvPhoneContacts.layoutManager as LinearLayoutManager
                    linearLayoutManager.scrollToPositionWithOffset(i, -dpToPx(1f))
                    break
                }
            }
        }
    }

    /**
     * 显示错误弹框(有确认按钮)
     */
    private fun showErrorDialog(message: String) {

        // Only a confirm button is offered, and it just closes the dialog.
        DialogCommon.create(this)
            .setConfirmAction {}
            .setContent(
                content = message,
                confirmText = getString(R.string.ok),
            )

    }

    // 获取分组索引（用于分隔项显示）
    fun getContactName(position: Int): String? {
        // Positions outside the adapter's data and non-Avatar items give null, which the index
        // scan treats as no match.
        return if (position in 0 until contactAdapter.data.size) {
            val item = contactAdapter.data[position]
            if (item is Avatar) {
                item.defaultInitial
            } else null
        } else null
    }
}
