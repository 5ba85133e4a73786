/*
 * Defines the four group permission levels (0 link off, 1 owner only, 3 admins and owner, 7 all
 * members). It also answers, for each permission key, which label to show and whether a user may
 * act. Each label getter and each can* check first resolves the key's level from a per-group map
 * through PermissionUtilsKt.resolveLevel, which falls back to a per-key default. The label comes
 * from labelForLevel. The check goes to isAllowed, which compares the level to the user's level
 * through the exact-equality tests in RoleLevelChecks.
 */
package app.common2;

import java.util.Map;

public final class PermissionLevels {
    /**
     * Stateless singleton shared by PermissionUtilsKt and RoleLevelChecks.
     */
    public static final PermissionLevels INSTANCE = new PermissionLevels();

    private PermissionLevels() {
    }

    /**
     * The only level that isAllowed never grants; it is a valid choice only for set_invite_link.
     */
    public final int getLinkOffLevel() {
        return 0;
    }

    public final int getOwnerLevel() {
        return 1;
    }

    public final int getAdminLevel() {
        return 3;
    }

    public final int getAllMembersLevel() {
        return 7;
    }

    /**
     * For example, a map holding invite=7 gives the all_members label, and a null map falls back
     * to level 3, the administrator_and_owner label. The other label getters below follow the same
     * steps with their own key.
     */
    public final String getInviteLabel(final Map<String, Integer> perms) {
        final int n = PermissionUtilsKt.resolveLevel("invite", perms);
        return PermissionUtilsKt.labelForLevel(n);
    }

    public final String getEditLabel(final Map<String, Integer> perms) {
        final int n = PermissionUtilsKt.resolveLevel("edit", perms);
        return PermissionUtilsKt.labelForLevel(n);
    }

    public final String getDeleteLabel(final Map<String, Integer> perms) {
        final int n = PermissionUtilsKt.resolveLevel("delete", perms);
        return PermissionUtilsKt.labelForLevel(n);
    }

    public final String getSetPermsLabel(final Map<String, Integer> perms) {
        final int n = PermissionUtilsKt.resolveLevel("set_perms", perms);
        return PermissionUtilsKt.labelForLevel(n);
    }

    public final String getSetAdminLabel(final Map<String, Integer> perms) {
        final int n = PermissionUtilsKt.resolveLevel("set_admin", perms);
        return PermissionUtilsKt.labelForLevel(n);
    }

    /**
     * With no map entry this resolves to 0, so the default label is link_off.
     */
    public final String getSetInviteLinkLabel(final Map<String, Integer> perms) {
        final int n = PermissionUtilsKt.resolveLevel("set_invite_link", perms);
        return PermissionUtilsKt.labelForLevel(n);
    }

    /**
     * For example, a null map gives invite level 3: userLevel 1 or 2 passes, and userLevel 3
     * fails. With invite=7 in the map, all three pass.
     */
    public final boolean canInvite(final Map<String, Integer> perms, final int userLevel) {
        final int n = PermissionUtilsKt.resolveLevel("invite", perms);
        return isAllowed(n, userLevel);
    }

    public final boolean canEdit(final Map<String, Integer> perms, final int userLevel) {
        final int n = PermissionUtilsKt.resolveLevel("edit", perms);
        return isAllowed(n, userLevel);
    }

    public final boolean canDelete(final Map<String, Integer> perms, final int userLevel) {
        final int n = PermissionUtilsKt.resolveLevel("delete", perms);
        return isAllowed(n, userLevel);
    }

    /**
     * The default level here is 1, owner only, so without a map entry only userLevel 1 passes.
     */
    public final boolean canSetPerms(final Map<String, Integer> perms, final int userLevel) {
        final int n = PermissionUtilsKt.resolveLevel("set_perms", perms);
        return isAllowed(n, userLevel);
    }

    public final boolean canSetAdmin(final Map<String, Integer> perms, final int userLevel) {
        final int n = PermissionUtilsKt.resolveLevel("set_admin", perms);
        return isAllowed(n, userLevel);
    }

    public final boolean canSetInviteLink(final Map<String, Integer> perms, final int userLevel) {
        final int n = PermissionUtilsKt.resolveLevel("set_invite_link", perms);
        return isAllowed(n, userLevel);
    }

    // userLevel 1 passes owner, admin and all-members levels, 2 passes admin and all-members, 3 only all-members
    public final boolean isAllowed(final int levelKey, final int userLevel) {
        // A level other than 1, 3 or 7, such as 0, matches none of the checks and gives false for
        // every userLevel.
        boolean allowed = false;
        switch (userLevel) {
            case 1: {
                final RoleLevelChecks roleLevelChecks = RoleLevelChecks.INSTANCE;
                if (roleLevelChecks.isOwnerOnly(levelKey)) {
                    return true;
                }
                if (roleLevelChecks.isAdminOrOwner(levelKey)) {
                    return true;
                }
                if (roleLevelChecks.isAllMembers(levelKey)) {
                    return true;
                }
                break;
            }
            case 2: {
                final RoleLevelChecks roleLevelChecks = RoleLevelChecks.INSTANCE;
                if (roleLevelChecks.isAdminOrOwner(levelKey)) {
                    return true;
                }
                if (roleLevelChecks.isAllMembers(levelKey)) {
                    return true;
                }
                break;
            }
            // Members pass only when the resolved level is exactly 7.
            case 3: {
                allowed = RoleLevelChecks.INSTANCE.isAllMembers(levelKey);
                break;
            }
            // Any userLevel outside 1 to 3, including 0, is denied every permission.
            default: {
                break;
            }
        }
        return allowed;
    }
}
