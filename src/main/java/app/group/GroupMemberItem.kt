package app.group

/**
 * A group member as the server reports it: every column of im_group_member_info but the local
 * alias, so an upsert keeps the alias already stored.
 */
data class GroupMemberItem(
    var id: String,
    var groupId: String?,
    var uid: String?,
    var role: Int?,
    var createTime: Long?,
    var adminTime: Long?,
    var permission: Int?,
)
