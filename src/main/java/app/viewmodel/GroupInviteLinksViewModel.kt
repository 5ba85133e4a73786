/*
 * Forwards group invite-link operations and group member lookups to manager singletons, running
 * every call on the IO dispatcher. The refresh methods return nothing, so results are read through
 * the getters. Each getter call builds a new liveData block that runs its manager call once it is
 * observed and emits a single value. Create, edit and revoke emit the manager's Result2 unchanged.
 * The member-list lookup joins invitee records to member info by uid.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.contact.GroupInviteLinkVo
import app.contact.GroupMemberInfo
import app.result.Result2
import com.im.bbchat.api.DisableInviteLinkResponse
import com.im.bbchat.api.InviteLinkListItem
import com.im.bbchat.api.InviteLinkUserItem
import com.im.bbchat.manager.GroupInviteLinksManager
import com.im.bbchat.manager.GroupMemberManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GroupInviteLinksViewModel(
    application: Application
) : AndroidViewModel(application) {


    // region 群邀请链接能力

    fun refreshInviteEffectiveLinks(groupId: String) {
        // The refresh is launched asynchronously, so a getter called right after may still read
        // the data from before the refresh.
        viewModelScope.launch(Dispatchers.IO) {
            GroupInviteLinksManager.refreshGroupInviteEffectiveLinks(groupId)
        }
    }

    fun refreshInviteRevokedLinks(groupId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            GroupInviteLinksManager.refreshGroupInviteRevokedLinks(groupId)
        }
    }

    fun getGroupInviteEffectiveLinks(groupId: String): LiveData<List<GroupInviteLinkVo>?> = liveData(Dispatchers.IO) {
        val links = GroupInviteLinksManager.getGroupInviteEffectiveLinks(groupId)
        emit(links)
    }

    fun getGroupInviteRevokedLinks(groupId: String): LiveData<List<GroupInviteLinkVo>?> = liveData(Dispatchers.IO) {
        val links = GroupInviteLinksManager.getGroupInviteRevokedLinks(groupId)
        emit(links)
    }

    fun getGroupInviteLink(linkId: String): LiveData<GroupInviteLinkVo?> = liveData(Dispatchers.IO) {
        val group = GroupInviteLinksManager.getGroupInviteLink(linkId)
        emit(group)
    }

    fun generateInviteLink(
        groupId: String,
        limitCount: Int,
        name: String,
        duration: Long,
        endTime: Long
    )
        : LiveData<Result2<InviteLinkListItem?>> = liveData(Dispatchers.IO) {
        // The Result2 is emitted as returned, with no error mapping here, so observers handle
        // success and failure themselves.
        GroupInviteLinksManager.generateInviteLink(
            groupId,
            limitCount,
            name,
            duration,
            endTime
        ).run { emit(this) }
    }

    fun editInviteLink(
        id: String,
        groupId: String,
        limitCount: Int,
        name: String,
        duration: Long,
        endTime: Long
    )
        : LiveData<Result2<InviteLinkListItem?>> = liveData(Dispatchers.IO) {
        GroupInviteLinksManager.editInviteLink(
            id,
            groupId,
            limitCount,
            name,
            duration,
            endTime
        ).run { emit(this) }
    }

    fun revokedGroupInviteLink(
        linkId: String,
        groupId: String
    ): LiveData<Result2<DisableInviteLinkResponse?>> =
        liveData(Dispatchers.IO) {
            emit(GroupInviteLinksManager.revokedGroupInviteLink(linkId, groupId))
        }

    // endregion
    fun getGroupMemberInfoList(
        list: MutableList<InviteLinkUserItem>,
        groupId: String
    ): LiveData<List<GroupMemberInfo>?> =
        liveData(Dispatchers.IO) {
            // associate keeps the last createTime for a repeated uid, so items (a,5) and (a,9)
            // give a→9; the key set is the uid query.
            val result = list.associate { it.uid to it.createTime }.toMap()
            val memberInfoList = GroupMemberManager.getInstance()
                .getGroupMemberInfoList(
                    groupId,
                    result.keys
                )
            // A null result from the manager emits null; otherwise each member gets its invite
            // time copied by uid, mutating the returned objects.
            memberInfoList?.let { list ->

                list.forEach {
                    // compareValues ranks null below any value, so in this descending sort,
                    // members without a time go last: times 5, null and 9 sort as 9, 5, null.
                    it.createTime = result[it.uid]
                }
                // newest invitees first
                list.sortedWith(
                    Comparator { o1, o2 ->
                        compareValues(o2.createTime, o1.createTime)
                    }
                ).toList().also {
                    emit(it)
                }
            } ?: emit(null)
        }

    fun getGroupMemberInfo(
        uid: String,
        groupId: String
    ): LiveData<GroupMemberInfo?> =
        liveData(Dispatchers.IO) {

            // Emits the manager's single member lookup as is, including null.
            val memberInfo = GroupMemberManager.getInstance()
                .getGroupMemberInfo(
                    groupId,
                    uid
                )

            emit(memberInfo)
        }

}
