/*
 * Group-management settings; keyOf maps six of them to permission keys, the rest to none.
 */
package app.common2;

public enum GroupManagerItemType {
    admin,
    invite_link,
    auto_delete,
    who_can_invite_members,
    who_can_edit_group_info,
    who_can_set_permissions,
    who_can_set_admin,
    who_can_delete_members,
    use_invite_links;
}
