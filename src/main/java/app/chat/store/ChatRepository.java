/*
 * Wraps the app database's tag DAO behind static helpers that read user entities and contact
 * profiles, insert several record types, and rewrite per-user remark and name fields. Each call
 * fetches the DAO anew through AppDatabaseManager; when no database is available, reads yield null
 * or empty lists and writes are skipped. List lookups go through queryInChunks, and each chunk
 * callback substitutes an empty list for a missing DAO or result. Every remark or name update ends
 * by posting a UidsActionEvent for the user id, and updateLastMessage also pushes the user's names
 * to the IM client.
 */
package app.chat.store;

import app.contact.UserProfile;
import app.database.AppDatabaseManager;
import app.entity.UserEntity;
import app.groupmember.UserRemarkAddressDto;
import app.groupmember.UserRemarkBirthDayDto;
import app.groupmember.UserRemarkCompanyDto;
import app.groupmember.UserRemarkEmailDto;
import app.groupmember.UserRemarkPhoneDto;
import app.groupmember.UserRemarkRelationDto;
import app.groupmember.UserRemarkSchoolDto;
import chat.model.UserNameInfo;
import com.im.bbchat.db.AppDataBase;
import com.im.bbchat.event.UidsActionEvent;
import com.im.bbchat.manager.IMManager;
import converter.book.BookMapper;
import app.chat.res.IMSdk;
import user.GroupRecord;
import user.NoticeRecord;
import user.UserRecord;
import user.UserResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天仓库
 * 统一管理用户资料、备注相关的数据库操作
 */
public final class ChatRepository {
    /**
     * Single shared instance; the constructor is private and every method is static, so the
     * instance holds no state.
     */
    public static final ChatRepository INSTANCE = new ChatRepository();

    private ChatRepository() {}

    /**
     * Looked up on every call rather than cached, so the helpers see the database as it is at call
     * time; returns null when the database itself is null.
     */
    private static ChatDao tagDao() {
        AppDataBase database = AppDatabaseManager.Companion.getInstance().getAppDatabase();
        return database != null ? database.getTagDao() : null;
    }

    /**
     * Returns null, not an empty list, when the DAO is unavailable.
     */
    public static List<UserEntity> getAllConversations() {
        ChatDao dao = tagDao();
        return dao != null ? dao.getAllRecords() : null;
    }

    /**
     * Null or empty input returns an empty list at once, before any chunked query.
     */
    public static List<UserEntity> getConversationsByIds(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        // 分批查询
        return AppDatabaseManager.Companion.getInstance().queryInChunks(or.o_2.q0(ids), chunk -> {
            // Each chunk gets a non-null list: an empty one when the DAO or its result is null.
            ChatDao dao = tagDao();
            if (dao != null) {
                List<UserEntity> entities = dao.findByIds(or.o_2.r0(chunk));
                if (entities != null) {
                    return entities;
                }
            }
            return new ArrayList<UserEntity>();
        });
    }

    /**
     * A null id list is replaced by an empty list; no early return, so chunking still runs on it.
     */
    public static List<String> getConversationIds(List<String> ids) {
        return AppDatabaseManager.Companion.getInstance().queryInChunks(ids == null ? new ArrayList<String>() : ids, chunk -> {
            ChatDao dao = tagDao();
            if (dao != null) {
                // Only the uid of each matched entity is kept, so the result lists stored ids
                // rather than entities.
                List<UserEntity> entities = dao.findByIdList(chunk);
                if (entities != null) {
                    List<String> uids = new ArrayList<>(or.o_2.s(entities, 10));
                    for (UserEntity entity : entities) {
                        uids.add(entity.getUid());
                    }
                    List<String> result = or.o_2.q0(uids);
                    if (result != null) {
                        return result;
                    }
                }
            }
            return new ArrayList<String>();
        });
    }

    /**
     * Same chunked pattern as getConversationsByIds, but the DAO returns ids instead of entities.
     */
    public static List<String> getExistingIds(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        return AppDatabaseManager.Companion.getInstance().queryInChunks(or.o_2.q0(ids), chunk -> {
            ChatDao dao = tagDao();
            if (dao != null) {
                List<String> existing = dao.getIdsByIds(or.o_2.r0(chunk));
                if (existing != null) {
                    return existing;
                }
            }
            return new ArrayList<String>();
        });
    }

    /**
     * Yields null when the DAO is missing or no entity matches the uid; otherwise the entity is
     * mapped to a UserProfile by BookMapper.
     */
    public static UserProfile getContactByUid(String uid) {
        ChatDao dao = tagDao();
        UserEntity entity = dao != null ? dao.findById(uid) : null;
        return entity != null ? BookMapper.getInstance().mapUserEntity(entity) : null;
    }

    /**
     * Unlike getConversationsByIds, null or empty input returns null rather than an empty list.
     */
    public static List<UserEntity> getConversationsByValues(List<String> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        return AppDatabaseManager.Companion.getInstance().queryInChunks(values, chunk -> {
            ChatDao dao = tagDao();
            if (dao != null) {
                List<UserEntity> entities = dao.findByIdList(chunk);
                if (entities != null) {
                    return entities;
                }
            }
            return new ArrayList<UserEntity>();
        });
    }

    /**
     * A null list or missing DAO makes this a silent no-op; the save methods below follow the same
     * rule.
     */
    public static void saveConversations(List<UserEntity> list) {
        if (list != null) {
            ChatDao dao = tagDao();
            if (dao != null) {
                dao.insertAll(list);
            }
        }
    }

    /**
     * Silently does nothing when the DAO is unavailable.
     */
    public static void clearAll() {
        ChatDao dao = tagDao();
        if (dao != null) {
            dao.clear();
        }
    }

    public static void saveSessionRecords(List<UserResult> list) {
        if (list != null) {
            ChatDao dao = tagDao();
            if (dao != null) {
                dao.insertUserResults(list);
            }
        }
    }

    public static void saveGroupRecords(List<GroupRecord> list) {
        if (list != null) {
            ChatDao dao = tagDao();
            if (dao != null) {
                dao.insertGroupRecords(list);
            }
        }
    }

    public static void saveUserRecords(List<UserRecord> list) {
        if (list != null) {
            ChatDao dao = tagDao();
            if (dao != null) {
                dao.insertUserRecords(list);
            }
        }
    }

    public static void saveNoticeRecords(List<NoticeRecord> list) {
        if (list != null) {
            ChatDao dao = tagDao();
            if (dao != null) {
                dao.insertNoticeRecords(list);
            }
        }
    }

    /**
     * Serializes the address remark DTOs to JSON with GsonUtils and stores that string for the
     * uid; the other replace methods below do the same for their own remark field.
     */
    public static void replaceTextMessages(List<UserRemarkAddressDto> data, String uid) {
        ChatDao dao = tagDao();
        if (dao != null) {
            dao.updateRemarkAddresses(com.blankj.utilcode.util.GsonUtils.toJson(data), uid);
        }
        // Posted even when the DAO was missing and nothing was written; a null uid is sent as an
        // empty string.
        UidsActionEvent.Companion.post(uid == null ? "" : uid);
    }

    /**
     * Writes the remark via updateRemark, then rereads the entity to build the name pair sent to
     * the IM client.
     */
    public static void updateLastMessage(String text, String uid) {
        ChatDao dao = tagDao();
        if (dao != null) {
            dao.updateRemark(text, uid);
        }

        ChatDao entityDao = tagDao();
        // The entity is read after the write; if it is absent, the name falls back to an empty
        // string.
        UserEntity entity = entityDao != null ? entityDao.findById(uid) : null;
        List<UserNameInfo> list = new ArrayList<>();
        String name = entity != null ? entity.getName() : null;
        if (name == null) {
            name = "";
        }
        // Nulls become empty strings; for example, text null and stored name "Li" give
        // UserNames("", "Li") keyed by the uid.
        list.add(new UserNameInfo(uid == null ? "" : uid, new UserNameInfo.UserNames(text == null ? "" : text, name)));

        // 同步到 IM 客户端
        IMSdk client = IMManager.Companion.getInstance().getImClient();
        // The IM sync is skipped when no client exists, but the local write has already happened.
        if (client != null) {
            client.updateUserNames(list);
        }
        // Posted whether or not the DAO or IM client existed.
        UidsActionEvent.Companion.post(uid == null ? "" : uid);
    }

    /**
     * Stores the company remark DTOs as JSON for the uid.
     */
    public static void replaceVoiceMessages(List<UserRemarkCompanyDto> data, String uid) {
        ChatDao dao = tagDao();
        if (dao != null) {
            dao.updateRemarkCompanies(com.blankj.utilcode.util.GsonUtils.toJson(data), uid);
        }
        UidsActionEvent.Companion.post(uid == null ? "" : uid);
    }

    /**
     * Stores the birthday remark DTOs as JSON for the uid.
     */
    public static void replaceImageMessages(List<UserRemarkBirthDayDto> data, String uid) {
        ChatDao dao = tagDao();
        if (dao != null) {
            dao.updateRemarkBirthdays(com.blankj.utilcode.util.GsonUtils.toJson(data), uid);
        }
        UidsActionEvent.Companion.post(uid == null ? "" : uid);
    }

    /**
     * Stores the email remark DTOs as JSON for the uid.
     */
    public static void replaceVideoMessages(List<UserRemarkEmailDto> data, String uid) {
        ChatDao dao = tagDao();
        if (dao != null) {
            dao.updateRemarkEmails(com.blankj.utilcode.util.GsonUtils.toJson(data), uid);
        }
        UidsActionEvent.Companion.post(uid == null ? "" : uid);
    }

    /**
     * Stores the phone remark DTOs as JSON for the uid.
     */
    public static void replaceFileMessages(List<UserRemarkPhoneDto> data, String uid) {
        ChatDao dao = tagDao();
        if (dao != null) {
            dao.updateRemarkPhones(com.blankj.utilcode.util.GsonUtils.toJson(data), uid);
        }
        UidsActionEvent.Companion.post(uid == null ? "" : uid);
    }

    /**
     * Stores the relation remark DTOs as JSON for the uid.
     */
    public static void replaceLocationMessages(List<UserRemarkRelationDto> data, String uid) {
        ChatDao dao = tagDao();
        if (dao != null) {
            dao.updateRemarkRelations(com.blankj.utilcode.util.GsonUtils.toJson(data), uid);
        }
        UidsActionEvent.Companion.post(uid == null ? "" : uid);
    }

    /**
     * Stores the school remark DTOs as JSON for the uid.
     */
    public static void replaceSystemMessages(List<UserRemarkSchoolDto> data, String uid) {
        ChatDao dao = tagDao();
        if (dao != null) {
            dao.updateRemarkSchools(com.blankj.utilcode.util.GsonUtils.toJson(data), uid);
        }
        UidsActionEvent.Companion.post(uid == null ? "" : uid);
    }

    /**
     * Writes the plain remark text through updateRemarkText, a separate DAO call from the
     * updateRemark used by updateLastMessage, and skips the IM sync.
     */
    public static void updateRemarkText(String text, String uid) {
        ChatDao dao = tagDao();
        if (dao != null) {
            dao.updateRemarkText(text, uid);
        }
        UidsActionEvent.Companion.post(uid == null ? "" : uid);
    }

    /**
     * Changes only the stored name; the IM client is not notified, only the event is posted.
     */
    public static void updateConversationName(String name, String uid) {
        ChatDao dao = tagDao();
        if (dao != null) {
            dao.updateName(name, uid);
        }
        UidsActionEvent.Companion.post(uid == null ? "" : uid);
    }
}
