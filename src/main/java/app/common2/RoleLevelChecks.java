/*
 * Exact-equality tests of a level against the owner, admin and all-members constants in
 * PermissionLevels, used by isAllowed.
 */
package app.common2;

public final class RoleLevelChecks {
    public static final RoleLevelChecks INSTANCE = new RoleLevelChecks();

    private RoleLevelChecks() {
    }

    public final boolean isAllMembers(final int level) {
        final PermissionLevels levels = PermissionLevels.INSTANCE;
        final int n = levels.getAllMembersLevel();
        return level == n;
    }

    public final boolean isOwnerOnly(final int level) {
        final PermissionLevels levels = PermissionLevels.INSTANCE;
        final int n = levels.getOwnerLevel();
        return level == n;
    }

    /**
     * Matches only level 3, not the owner level 1 or the all-members level 7.
     */
    public final boolean isAdminOrOwner(final int level) {
        final PermissionLevels levels = PermissionLevels.INSTANCE;
        final int n = levels.getAdminLevel();
        return level == n;
    }
}
