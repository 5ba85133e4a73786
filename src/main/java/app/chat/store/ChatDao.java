package app.chat.store;

import app.entity.UserEntity;
import user.GroupRecord;
import user.NoticeRecord;
import user.UserRecord;
import user.UserResult;

import java.util.List;
import java.util.Set;

/** The user database's users (bb_user). */
public interface ChatDao {
    List<UserEntity> getAllRecords();

    List<UserEntity> findByIds(Set<String> uids);

    List<UserEntity> findByIdList(List<String> uids);

    List<UserEntity> getUsersByUids(List<String> uids);

    List<String> getIdsByIds(Set<String> uids);

    List<String> getIds();

    UserEntity findById(String uid);

    /** Whole rows; an existing uid is overwritten. */
    void insertAll(List<UserEntity> list);

    /** Lifts every block flag (the block list came back empty). */
    void clear();

    /** Profile columns; a uid not stored yet gets a new row. */
    void insertUserResults(List<UserResult> list);

    /** blockStatus of stored uids. */
    void insertGroupRecords(List<GroupRecord> list);

    /** Remark columns of stored uids. */
    void insertUserRecords(List<UserRecord> list);

    /** Relation columns of stored uids. */
    void insertNoticeRecords(List<NoticeRecord> list);

    void updateFriendShipStatus(Integer friendShipStatus, List<String> uids);

    void save(UserEntity user);

    void updatePhone(String phone, String phonePrefix, String uid);

    void updateBio(String bio, String uid);

    /** The gender (UserManager.updateUserFlag, as the gender change calls it). */
    void updateByIndex(int gender, String uid);

    void updateRegionId(String regionId, String uid);

    void updateRegion(String region, String uid);

    void updateAvatar(String avatar, String uid);

    void updateRemark(String remarkAlias, String uid);

    void updateName(String name, String uid);

    void updateRemarkAddresses(String addrs, String uid);

    void updateRemarkCompanies(String companies, String uid);

    void updateRemarkBirthdays(String dates, String uid);

    void updateRemarkEmails(String emails, String uid);

    void updateRemarkPhones(String phones, String uid);

    void updateRemarkRelations(String relations, String uid);

    void updateRemarkSchools(String schools, String uid);

    void updateRemarkText(String remarkText, String uid);

    void updateStatusByIds(Integer status, List<String> uids);
}
