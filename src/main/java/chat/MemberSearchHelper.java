/*
 * Singleton entry point that turns a raw keyword into lower- and upper-case LIKE patterns and runs
 * the member search for one group, always returning a list, never null.
 */
package chat;

import com.im.bbchat.db.AppDataBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.database.AppDatabaseManager;
import app.group.GroupMemberUserResult;
import app.audio.LikeEscaper;

/**
 * 成员搜索帮助类
 */
public final class MemberSearchHelper {
    public static final MemberSearchHelper INSTANCE = new MemberSearchHelper();

    private MemberSearchHelper() {}

    /**
     * 根据关键词搜索群成员
     * @param keyword 搜索关键词
     * @param groupId 群组ID
     * @return 匹配的成员列表
     */
    public final List<GroupMemberUserResult> search(String keyword, String groupId) {
        // A blank keyword or group id skips the database entirely; the new list is mutable, unlike
        // a shared empty list.
        if (keyword == null || keyword.length() == 0 || groupId == null || groupId.length() == 0) {
            return new ArrayList<>();
        }

        // 准备搜索参数
        String searchLower = keyword.toLowerCase(new Locale("tr", "TR"));
        String searchUpper = keyword.toUpperCase(new Locale("tr", "TR"));
        LikeEscaper escaper = LikeEscaper.INSTANCE;
        // For keyword "Bo" the cased forms are "bo" and "BO", and each escaped form is wrapped as
        // "%…%", so it matches anywhere in a column, not only at its start.
        String lowerPrefix = "%" + escaper.escape(searchLower) + "%";
        String upperPrefix = "%" + escaper.escape(searchUpper) + "%";

        // 执行搜索查询
        AppDataBase base = AppDatabaseManager.Companion.getInstance().getAppDatabase();
        List<GroupMemberUserResult> rtn;
        // A missing database, DAO or result falls through to a fresh empty list.
        if (base != null) {
            MemberSearchDao dao = base.getChatDao();
            if (dao != null) {
                rtn = dao.searchMembers(lowerPrefix, upperPrefix, groupId);
                if (rtn != null) {
                    return rtn;
                }
            }
        }
        rtn = new ArrayList<>();
        return rtn;
    }
}
