package app.contact;

/**
 * The auth view of a bb_group_member_info row: the member's id, group, user and auth flag only.
 */
public final class GroupMemberAuthEntity {
    private final String id;
    private final String groupId;
    private final String uid;
    private final int auth;

    public GroupMemberAuthEntity(String id, String groupId, String uid, int auth) {
        this.id = id;
        this.groupId = groupId;
        this.uid = uid;
        this.auth = auth;
    }

    public String getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUid() {
        return uid;
    }

    public int getAuth() {
        return auth;
    }
}
