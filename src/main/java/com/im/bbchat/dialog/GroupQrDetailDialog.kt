/*
 * Shows the details of one group invite link in a bottom popup: its name, URL, creation time, a
 * join-count summary, the creator and the members who joined through it. On creation the popup
 * takes the activity-scoped invite-links ViewModel, binds its views and attaches a RecyclerView
 * whose adapter renders GroupMemberInfo rows through the nested binder. Loading then runs as a
 * chain of observed LiveData. The link record arrives first, and its creator, group id and user
 * list feed two further lookups that fill the creator row and the member list. Every observer is
 * registered with the popup itself as lifecycle owner.
 */
package com.im.bbchat.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.contact.GroupMemberInfo
import app.viewmodel.GroupInviteLinksViewModel
import com.im.bbc.R
import com.im.bbchat.api.InviteLinkUserItem
import com.im.bbchat.widget.image.BBAvatarImageView
import com.lxj.xpopup.core.BottomPopupView
import app.time.TimeFormatter
import com.chad.library.adapter.base.BaseBinderAdapter
import ui.binding.GroupQrJoinUserItemBinding

class GroupQrDetailDialog(context: Context, private val linkId: String) : BottomPopupView(context) {

    /**
     * Stays null when the context is not an AppCompatActivity; every load below is then skipped
     * through the safe calls, and the views stay as the layout defines them.
     */
    private var mViewMode: GroupInviteLinksViewModel? = null
    private var rvGroupQrDetailJoin: RecyclerView? = null
    private var tvGroupQrDetailName: TextView? = null
    private var tvGroupQrDetailLink: TextView? = null
    private var tvGroupQrDetailCreateTime: TextView? = null
    private var tvGroupQrDetailJoin: TextView? = null
    private var tvGroupQrDetailCreator: TextView? = null
    private var ivGroupQrDetailCreator: BBAvatarImageView? = null
    /**
     * One adapter serves the whole popup; setList replaces its rows and setEmptyView swaps in the
     * placeholder layout.
     */
    private val mAdapter = BaseBinderAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_group_qr_detail
    }

    override fun onCreate() {
        super.onCreate()
        // Scoped to the host activity, so the popup gets the same ViewModel instance that other
        // code using this activity as owner obtains.
        mViewMode = (context as? AppCompatActivity)?.let {
            androidx.lifecycle.ViewModelProvider(it).get(GroupInviteLinksViewModel::class.java)
        }
        rvGroupQrDetailJoin = findViewById(R.id.rvGroupQrDetailJoin)
        tvGroupQrDetailName = findViewById(R.id.tvGroupQrDetailName)
        tvGroupQrDetailLink = findViewById(R.id.tvGroupQrDetailLink)
        tvGroupQrDetailCreateTime = findViewById(R.id.tvGroupQrDetailCreateTime)
        tvGroupQrDetailJoin = findViewById(R.id.tvGroupQrDetailJoin)
        tvGroupQrDetailCreator = findViewById(R.id.tvGroupQrDetailCreator)
        ivGroupQrDetailCreator = findViewById(R.id.ivGroupQrDetailCreator)
        // The binder is registered before the adapter is attached so every GroupMemberInfo item
        // has a row layout; no item-diff callback is passed.
        mAdapter.addItemBinder(GroupMemberInfo::class.java, GroupQrItemBinder(), null)
        rvGroupQrDetailJoin?.adapter = mAdapter
        rvGroupQrDetailJoin?.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        // The views must be bound before this call, since the observer writes into them.
        getGroupInviteLink()
    }

    private fun getGroupInviteLink() {
        mViewMode?.getGroupInviteLink(linkId)?.observe(this) { data ->
            if (data == null) return@observe
            // Falls back to the invite id when the link's name is null or empty.
            tvGroupQrDetailName?.text = if (data.name.isNullOrEmpty()) {
                data.inviteId
            } else {
                data.name
            }
            tvGroupQrDetailLink?.text = data.linkUrl
            tvGroupQrDetailCreateTime?.text = TimeFormatter.instance.formatFullDate(data.createTime)
            var joinText: String? = null
            // There are four wordings. A positive limitCount selects the limited strings; anything
            // else, including null or zero, selects the unlimited ones. Within each, a joinedCount
            // of exactly 0 selects the nobody-joined form. Example: limitCount 50 and joinedCount
            // 3 formats limit_person_joined with "3" and "50", while limitCount null and
            // joinedCount 0 gives unlimit_person_no_one.
            if ((data.limitCount ?: 0) > 0) {
                if (data.joinedCount == 0) {
                    joinText = context?.getString(R.string.limit_person_no_one, data.limitCount?.toString())
                } else {
                    joinText = context?.getString(
                        R.string.limit_person_joined,
                        data.joinedCount?.toString(),
                        data.limitCount?.toString()
                    )
                }
            } else {
                if (data.joinedCount == 0) {
                    joinText = context?.getString(R.string.unlimit_person_no_one)
                } else {
                    joinText = context?.getString(
                        R.string.unlimit_person_joined,
                        data.joinedCount.toString()
                    )
                }
            }
            // A colon is appended whichever wording was chosen.
            joinText = "$joinText:"
            tvGroupQrDetailJoin?.text = joinText

            // Both lookups are started from inside the link observer, so they are requested again
            // each time the link record emits.
            getGroupInviteLinkCreator(data.creator, data.groupId)
            getGroupInviteLinkUsers(data.groupId, data.users)
        }
    }

    private fun getGroupInviteLinkCreator(creator: String?, groupId: String?) {
        // Without both ids no lookup runs, and the creator row keeps what the layout shows.
        if (creator.isNullOrEmpty() || groupId.isNullOrEmpty()) return
        mViewMode?.getGroupMemberInfo(creator, groupId)?.observe(this) { data ->
            tvGroupQrDetailCreator?.text = data?.userName
            // The avatar builder gets the uid as resource id (empty when missing), the original
            // size (0 by 0 when unknown), a default error drawable, and the bucket and size for
            // the default strategy; showImage then starts the load.
            data?.let { memberInfo ->
                ivGroupQrDetailCreator?.load(memberInfo.avatarUrl)
                    ?.setResourcesId(memberInfo.uid ?: "")
                    ?.originSize(memberInfo.avatarInfo?.width ?: 0, memberInfo.avatarInfo?.height ?: 0)
                    ?.errorHolder(R.drawable.avatar_default_icon)
                    ?.defaultStrategy(
                        memberInfo.avatarInfo?.bucketId,
                        memberInfo.avatarInfo?.width,
                        memberInfo.avatarInfo?.height
                    )
                    ?.showImage()
            }
        }
    }

    private fun getGroupInviteLinkUsers(groupId: String?, users: List<InviteLinkUserItem>?) {
        // With no group id, neither the list nor the empty view is set.
        if (groupId.isNullOrEmpty()) return
        // An empty or null user list shows the placeholder without asking the ViewModel.
        if (users.isNullOrEmpty()) {
            setEmptyView()
            return
        }
        // The user items are handed over as a mutable copy; a null or empty result also ends in
        // the placeholder.
        mViewMode?.getGroupMemberInfoList(users.toMutableList(), groupId)?.observe(this) { datas ->
            if (datas.isNullOrEmpty()) {
                setEmptyView()
                return@observe
            }
            // Replaces any rows shown earlier with the resolved members.
            mAdapter.setList(datas)
        }
    }

    fun setEmptyView() {
        mAdapter.setEmptyView(R.layout.layout_im_list_empty_new_white)
    }

    /**
     * Binds one joined member row: the avatar is loaded with the same builder settings as the
     * creator avatar, and the user name is set below it.
     */
    class GroupQrItemBinder : com.chad.library.adapter.base.binder.QuickViewBindingItemBinder<GroupMemberInfo, GroupQrJoinUserItemBinding>() {
        override fun convert(
            holder: com.chad.library.adapter.base.binder.QuickViewBindingItemBinder.BinderVBHolder<GroupQrJoinUserItemBinding>,
            data: GroupMemberInfo
        ) {
            with(holder.viewBinding) {
                ivGroupQrJoinUserAvatar.load(data.avatarUrl).setResourcesId(data.uid ?: "")
                    .originSize(data.avatarInfo?.width ?: 0, data.avatarInfo?.height ?: 0)
                    .errorHolder(R.drawable.avatar_default_icon)
                    .defaultStrategy(
                        data.avatarInfo?.bucketId,
                        data.avatarInfo?.width,
                        data.avatarInfo?.height
                    )
                    .showImage()
                ivGroupQrJoinUserName.text = data.userName
            }
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): GroupQrJoinUserItemBinding {
            // attachToParent is false because the RecyclerView adds the row to its parent itself.
            return GroupQrJoinUserItemBinding.inflate(layoutInflater, parent, false)
        }

    }
}
