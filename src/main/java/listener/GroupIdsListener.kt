package listener

import com.im.bbchat.event.GroupMemberEvent

/** Told the ids of the groups whose members changed (GroupMemberEvent). */
interface GroupIdsListener {
    fun onChange(data: GroupMemberEvent.Data?)
}
