/*
 * Exposes group lookups and edits to the UI as LiveData, each built with liveData on the IO
 * dispatcher so the manager calls run off the main thread once observed. Reads go to
 * ConversationManager for profiles and GroupMemberManager for membership, while renames and joins
 * go to GroupManager. Each call returns a fresh LiveData that emits one value, and the ViewModel
 * keeps no state between calls. Rows for the user's own groups get a signed avatar URL and are
 * then sorted by GroupInfoComparator.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.contact.ContactMapperKt
import app.contact.ContactsVo
import app.contact.UserProfile
import urlsign.MediaUrlBuilder
import app.result.Result2
import com.im.bbchat.manager.ConversationManager
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.GroupMemberManager
import kotlinx.coroutines.Dispatchers
import multitype.GroupItemInfo

class GroupViewModel: ViewModel() {
    /**
     * Emits whatever the conversation lookup returns, so an unknown id reaches observers as null.
     */
    fun getGroupInfo(groupId: String): LiveData<UserProfile?> = liveData(Dispatchers.IO) {
        val groupInfo: UserProfile? = ConversationManager.getConversation(groupId)
        emit(groupInfo)
    }

    // The group as a contact row (display name, avatar), from the same cache as getGroupInfo.
    fun getGroup(groupId: String): LiveData<ContactsVo?> = liveData(Dispatchers.IO) {
        emit(ConversationManager.getConversation(groupId)?.let { ContactMapperKt.toContactsVo(it) })
    }

    fun getGroupInfoByNeedJoin(groupId: String): LiveData<UserProfile?> = liveData(Dispatchers.IO) {
        val groups: List<UserProfile?>? =
            ConversationManager.getNeedJoinGroups(listOf(groupId))
        // A null or empty list emits null; otherwise only the first entry is used, and that entry
        // may itself be null.
        if (groups.isNullOrEmpty()) {
            emit(null)
        } else {
            emit(groups[0])
        }
    }

    fun getGroupMemberIds(groupId: String): LiveData<Set<String>> = liveData(Dispatchers.IO) {
        val groupMemberManager = GroupMemberManager.getInstance()
        // Converting to a set drops any duplicate ids the manager returns.
        emit(groupMemberManager.getGroupMemberIds(groupId).toSet())
    }
	
	
	public fun getGroupMembersCountByJoin(groupId: String): LiveData<Int> = liveData(Dispatchers.IO) {
        val groupMemberManager = GroupMemberManager.getInstance()
        emit( groupMemberManager.getGroupMembersCountByJoin(groupId))
    }
	

    fun getMyGroupInfoList(): LiveData<List<GroupItemInfo>> = liveData(Dispatchers.IO) {
        val groupMemberManager = GroupMemberManager.getInstance()
        emit(groupMemberManager.getAllGroupMemberInfos()
            .map{
                val  avatarInfo = it.avatarInfo
                // When the member entry has no avatar info, both arguments to the URL builder are
                // null.
                return@map GroupItemInfo(it.chatId, MediaUrlBuilder.instance.buildSignedUrl(
                    avatarInfo?.text,
                    avatarInfo?.fileType
                ), avatarInfo, it.remark, it.role, it.timestamp)
            }.sortedWith(GroupInfoComparator()).toMutableList()
        )
    }

    fun joinGroup(groupId: String, qrCode: IntArray): LiveData<Result2<Any?>> = liveData(Dispatchers.IO) {
        val groupManager = GroupManager.getInstance()
        emit(groupManager.joinGroup(groupId, qrCode))
    }
	
	
	public fun modifyGroupAlias(groupId: String,  alias: String): LiveData<Boolean> = liveData(Dispatchers.IO) {
        val groupManager = GroupManager.getInstance()
		val result = groupManager.modifyGroupAlias(groupId, alias)
		// Any result other than Success becomes false, so observers lose the failure detail.
		emit(result is Result2.Success)
    }
	
	public  fun modifyGroupName(groupId: String,  groupName: String): LiveData<Boolean> = liveData(Dispatchers.IO) {
		val groupManager = GroupManager.getInstance()
        val result = groupManager.modifyGroupName(groupId, groupName)
		emit( result is Result2.Success)
    }

    // Orders groups with the newest creation time first.
    private class GroupInfoComparator: Comparator<GroupItemInfo> {
        /**
         * For createTime values 5 and 9, the comparison is 9.compareTo(5), which is positive, so
         * the item with 9 sorts ahead.
         */
        override fun compare(o1: GroupItemInfo?, o2: GroupItemInfo?): Int {
            return o2!!.createTime.compareTo(o1!!.createTime)
        }
    }

    companion object {
    }
}
