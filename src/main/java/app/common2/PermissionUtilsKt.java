/*
 * Maps permission keys (edit, delete, invite, set_perms, set_admin, set_invite_link) to their
 * default level, the levels a user may pick, a display label and a title, and links
 * GroupManagerItemType settings to those keys. resolveLevel is the main entry: a group's stored
 * map wins, and levelOf supplies the default. PermissionLevels chains these calls as key, then
 * resolved level, then labelForLevel or isAllowed. Level values are the four constants from
 * PermissionLevels, compared by exact equality.
 */
package app.common2;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.StringUtils;
import com.im.bbc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PermissionUtilsKt {
    /**
     * Defaults: owner only (1) for set_perms, link off (0) for set_invite_link, and admins and
     * owner (3) for every other key, including unknown ones.
     */
    public static final int levelOf(final String key) {
        Intrinsics.checkNotNullParameter(key, "<this>");
        switch (key) {
            case "edit": {
                final PermissionLevels levels = PermissionLevels.INSTANCE;
                final int n = levels.getAdminLevel();
                return n;
            }
            case "delete": {
                final PermissionLevels levels = PermissionLevels.INSTANCE;
                final int n = levels.getAdminLevel();
                return n;
            }
            case "invite": {
                final PermissionLevels levels = PermissionLevels.INSTANCE;
                final int n = levels.getAdminLevel();
                return n;
            }
            case "set_perms": {
                final PermissionLevels levels = PermissionLevels.INSTANCE;
                final int n = levels.getOwnerLevel();
                return n;
            }
            case "set_admin": {
                final PermissionLevels levels = PermissionLevels.INSTANCE;
                final int n = levels.getAdminLevel();
                return n;
            }
            case "set_invite_link": {
                final PermissionLevels levels = PermissionLevels.INSTANCE;
                final int n = levels.getLinkOffLevel();
                return n;
            }
            default: {
                final PermissionLevels levels = PermissionLevels.INSTANCE;
                final int n = levels.getAdminLevel();
                return n;
            }
        }
    }

    /**
     * The settings admin, invite_link and auto_delete map to an empty key, which resolveLevel
     * treats as unknown and resolves to level 3.
     */
    public static final String keyOf(final GroupManagerItemType type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        switch (type) {
            case who_can_invite_members -> {
                return "invite";
            }
            case who_can_edit_group_info -> {
                return "edit";
            }
            case who_can_delete_members -> {
                return "delete";
            }
            case who_can_set_permissions -> {
                return "set_perms";
            }
            case who_can_set_admin -> {
                return "set_admin";
            }
            case use_invite_links -> {
                return "set_invite_link";
            }
            default -> {
                return "";
            }
        }
    }

    /**
     * Unlike allowedLevelsForKey, whose default gives [1, 3], the three settings without a key get
     * an empty list here.
     */
    public static final List<Integer> allowedLevelsOf(final GroupManagerItemType type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        switch (type) {
            case who_can_invite_members -> {
                return allowedLevelsForKey("invite");
            }
            case who_can_edit_group_info -> {
                return allowedLevelsForKey("edit");
            }
            case who_can_delete_members -> {
                return allowedLevelsForKey("delete");
            }
            case who_can_set_permissions -> {
                return allowedLevelsForKey("set_perms");
            }
            case who_can_set_admin -> {
                return allowedLevelsForKey("set_admin");
            }
            case use_invite_links -> {
                return allowedLevelsForKey("set_invite_link");
            }
            default -> {
                return (List<Integer>) new ArrayList<Integer>();
            }
        }
    }

    /**
     * Each title is a string resource, and a null lookup throws. Settings without a key get an
     * empty title.
     */
    public static final String titleOf(final GroupManagerItemType type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        switch (type) {
            case who_can_invite_members -> {
                final String s = StringUtils.getString(R.string.who_invite_members);
                Intrinsics.checkNotNullExpressionValue(s, "{\n            StringUtil\u2026invite_members)\n        }");
                return s;
            }
            case who_can_edit_group_info -> {
                final String s = StringUtils.getString(R.string.who_edit_info);
                Intrinsics.checkNotNullExpressionValue(s, "{\n            StringUtil\u2026.who_edit_info)\n        }");
                return s;
            }
            case who_can_delete_members -> {
                final String s = StringUtils.getString(R.string.who_delete_members);
                Intrinsics.checkNotNullExpressionValue(s, "{\n            StringUtil\u2026delete_members)\n        }");
                return s;
            }
            case who_can_set_permissions -> {
                final String s = StringUtils.getString(R.string.who_set_permissions);
                Intrinsics.checkNotNullExpressionValue(s, "{\n            StringUtil\u2026et_permissions)\n        }");
                return s;
            }
            case who_can_set_admin -> {
                final String s = StringUtils.getString(R.string.who_set_admin);
                Intrinsics.checkNotNullExpressionValue(s, "{\n            StringUtil\u2026.who_set_admin)\n        }");
                return s;
            }
            case use_invite_links -> {
                final String s = StringUtils.getString(R.string.who_set_invite_links);
                Intrinsics.checkNotNullExpressionValue(s, "{\n            StringUtil\u2026t_invite_links)\n        }");
                return s;
            }
            default -> {
                return "";
            }
        }
    }

    /**
     * A value stored under the key wins, even if it is not one of the four levels. A null map or a
     * missing entry uses levelOf. For example, perms {"edit": 7} gives 7 for edit, and 3 for
     * delete.
     */
    public static final int resolveLevel(final String key, final Map<String, Integer> perms) {
        Intrinsics.checkNotNullParameter(key, "<this>");
        switch (key) {
            case "edit": {
                if (perms != null) {
                    final Integer value = perms.get("edit");
                    if (value != null) {
                        final int level = value;
                        return level;
                    }
                }
                return levelOf("edit");
            }
            case "delete": {
                if (perms != null) {
                    final Integer value2 = perms.get("delete");
                    if (value2 != null) {
                        final int level = value2;
                        return level;
                    }
                }
                return levelOf("delete");
            }
            case "invite": {
                if (perms != null) {
                    final Integer value3 = perms.get("invite");
                    if (value3 != null) {
                        final int level = value3;
                        return level;
                    }
                }
                return levelOf("invite");
            }
            case "set_perms": {
                if (perms != null) {
                    final Integer value4 = perms.get("set_perms");
                    if (value4 != null) {
                        final int level = value4;
                        return level;
                    }
                }
                return levelOf("set_perms");
            }
            case "set_admin": {
                if (perms != null) {
                    final Integer value5 = perms.get("set_admin");
                    if (value5 != null) {
                        final int level = value5;
                        return level;
                    }
                }
                return levelOf("set_admin");
            }
            case "set_invite_link": {
                if (perms != null) {
                    final Integer value6 = perms.get("set_invite_link");
                    if (value6 != null) {
                        final int level = value6;
                        return level;
                    }
                }
                return levelOf("set_invite_link");
            }
            // Unknown keys skip the map entirely and return the admin level, which is the same
            // value levelOf would give.
            default: {
                final PermissionLevels levels = PermissionLevels.INSTANCE;
                final int level = levels.getAdminLevel();
                return level;
            }
        }
    }

    /**
     * Each of the four levels maps to its own string resource. For example, level 0 gives link_off
     * and level 3 gives administrator_and_owner.
     */
    public static final String labelForLevel(final int level) {
        final PermissionLevels permissionLevels = PermissionLevels.INSTANCE;
        if (permissionLevels.getLinkOffLevel() == level) {
            final String s = StringUtils.getString(R.string.link_off);
            Intrinsics.checkNotNullExpressionValue(s, "getString(R.string.link_off)");
            return s;
        } else if (permissionLevels.getOwnerLevel() == level) {
            final String s = StringUtils.getString(R.string.only_owner);
            Intrinsics.checkNotNullExpressionValue(s, "getString(R.string.only_owner)");
            return s;
        } else if (permissionLevels.getAdminLevel() == level) {
            final String s = StringUtils.getString(R.string.administrator_and_owner);
            Intrinsics.checkNotNullExpressionValue(s, "getString(R.string.administrator_and_owner)");
            return s;
        } else if (permissionLevels.getAllMembersLevel() == level) {
            final String s = StringUtils.getString(R.string.all_members);
            Intrinsics.checkNotNullExpressionValue(s, "getString(R.string.all_members)");
            return s;
        }
        // Any other stored value, such as 2, gets an empty label.
        return "";
    }

    /**
     * Choices per key, in owner-to-members order: edit and invite get [1, 3, 7], and
     * set_invite_link gets [0, 1, 3].
     */
    public static final List<Integer> allowedLevelsForKey(final String key) {
        Intrinsics.checkNotNullParameter(key, "<this>");
        switch (key) {
            case "edit" -> {
                final PermissionLevels levels = PermissionLevels.INSTANCE;
                return or.o_2.n(new Integer[]{levels.getOwnerLevel(), levels.getAdminLevel(), levels.getAllMembersLevel()});
            }
            case "delete" -> {
                final PermissionLevels levels = PermissionLevels.INSTANCE;
                return or.o_2.n(new Integer[]{levels.getOwnerLevel(), levels.getAdminLevel()});
            }
            case "invite" -> {
                final PermissionLevels levels = PermissionLevels.INSTANCE;
                return or.o_2.n(new Integer[]{levels.getOwnerLevel(), levels.getAdminLevel(), levels.getAllMembersLevel()});
            }
            case "set_perms" -> {
                final PermissionLevels levels = PermissionLevels.INSTANCE;
                return or.o_2.n(new Integer[]{levels.getOwnerLevel(), levels.getAdminLevel()});
            }
            case "set_admin" -> {
                final PermissionLevels levels = PermissionLevels.INSTANCE;
                return or.o_2.n(new Integer[]{levels.getOwnerLevel(), levels.getAdminLevel()});
            }
            case "set_invite_link" -> {
                final PermissionLevels levels = PermissionLevels.INSTANCE;
                return or.o_2.n(new Integer[]{levels.getLinkOffLevel(), levels.getOwnerLevel(), levels.getAdminLevel()});
            }
            // delete, set_perms, set_admin and unknown keys all allow only [1, 3].
            default -> {
                final PermissionLevels levels = PermissionLevels.INSTANCE;
                return or.o_2.n(new Integer[]{levels.getOwnerLevel(), levels.getAdminLevel()});
            }
        }
    }
}
