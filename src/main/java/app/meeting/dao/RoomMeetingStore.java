/*
 * Implements MeetingDao on top of a RoomDatabase and reads and writes two tables,
 * meeting_sdk_meeting and meeting_sdk_user, using prepared SQLite statements. The constructor
 * builds every adapter and shared statement once, all against the same database. Each DAO method
 * then binds its arguments into one of those statements, or into a pooled RoomSQLiteQuery, and
 * runs it. Suspending methods pass a Callable to CoroutinesRoom.execute: writes set the
 * in-transaction flag and call begin, setSuccessful and end themselves, while reads leave the flag
 * off. The three void methods block the caller's thread instead, and three more wrap default
 * interface bodies in withTransaction so that their nested writes commit together.
 */
package app.meeting.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.meeting2.Meeting;
import app.meeting2.MeetingUser;

import meeting.model.MeetingAvatarResult;
import meeting.model.MeetingUserBasicResult;
import meeting.model.MeetingUserInfoResult;
import meeting.model.MeetingUserResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * All fields are final and set once in the constructor. After that, the only state that changes
 * lives inside the shared statements. Each one lends its cached compiled form to one caller at a
 * time and compiles a spare for any other caller that asks while it is busy.
 */
public final class RoomMeetingStore implements MeetingDao {
    /**
     * The single database that every adapter and statement is compiled against, and on which every
     * transaction in this class is begun and ended.
     */
    private final RoomDatabase database;

    /**
     * Used only by insertMeetingRow. Because of its conflict clause, inserting a meeting that
     * already exists leaves the stored row unchanged.
     */
    private final EntityInsertionAdapter<Meeting> meetingInsertAdapter;

    /**
     * Used only by updateMeeting to rewrite every column of one meeting row, matched on meetingId.
     */
    private final EntityDeletionOrUpdateAdapter<Meeting> meetingUpdateAdapter;

    /**
     * Used only by insertUsers. It rewrites the basic user columns and leaves name, avatar, status
     * and the live RTC states alone.
     */
    private final EntityDeletionOrUpdateAdapter<MeetingUserBasicResult> userUpdateAdapter;

    /**
     * Used only by insertItems. It rewrites name and avatar together with the three identity
     * columns.
     */
    private final EntityDeletionOrUpdateAdapter<MeetingUserInfoResult> userNameAvatarUpdateAdapter;

    /**
     * Used only by saveLinks. It rewrites avatar together with the three identity columns.
     */
    private final EntityDeletionOrUpdateAdapter<MeetingAvatarResult> userAvatarUpdateAdapter;

    /**
     * Used only by insertMeetingRecord to set eight meeting columns in one statement.
     */
    private final SharedSQLiteStatement updateMeetingDetailsQuery;

    /**
     * Used only by putSetting to set the name and avatar of one meeting.
     */
    private final SharedSQLiteStatement updateMeetingNameAvatarQuery;

    /**
     * Used only by clearUsers. It raises or keeps a meeting's type and never lowers it.
     */
    private final SharedSQLiteStatement updateMeetingTypeQuery;

    /**
     * Used only by setSetting to change the avatar of one meeting.
     */
    private final SharedSQLiteStatement updateMeetingAvatarQuery;

    /**
     * Used only by countUsersWhere to set status, matching on meetingId and uid.
     */
    private final SharedSQLiteStatement updateUserStatusQuery;

    /**
     * Used only by countMeetingsByStatus to set both live RTC states, matching on meetingId and
     * rtcUid.
     */
    private final SharedSQLiteStatement updateUserRtcStatusQuery;

    /**
     * Used only by countMatching to set status on a single meetingUserId.
     */
    private final SharedSQLiteStatement updateUserStatusByIdQuery;

    /**
     * Used only by countUsersByRole to set status and deviceId together, matching on meetingId and
     * uid.
     */
    private final SharedSQLiteStatement updateUserStatusAndDeviceQuery;

    /**
     * Used only by countRoomsByType to set the audio state, matching on meetingId and rtcUid.
     */
    private final SharedSQLiteStatement updateUserRtcAudioQuery;

    /**
     * Used only by countUsersIn to set both live RTC states on a single meetingUserId.
     */
    private final SharedSQLiteStatement updateUserRtcStatusByIdQuery;

    /**
     * Used only by updateUserField to zero both live RTC states.
     */
    private final SharedSQLiteStatement resetUserRtcStatusQuery;

    /**
     * Used only by findMeetingUserId to set the video state, matching on meetingId and rtcUid.
     */
    private final SharedSQLiteStatement updateUserRtcVideoQuery;

    /**
     * Used only by findIndexOf to set the audio state on a single meetingUserId.
     */
    private final SharedSQLiteStatement updateUserRtcAudioByIdQuery;

    /**
     * Used only by countWhere to set the video state on a single meetingUserId.
     */
    private final SharedSQLiteStatement updateUserRtcVideoByIdQuery;

    /**
     * Used only by insertMeetings. It inserts new meetings and overwrites existing ones.
     */
    private final EntityUpsertionAdapter<Meeting> meetingUpsertAdapter;

    /**
     * Used only by updateUsers. It inserts or overwrites all eighteen user columns.
     */
    private final EntityUpsertionAdapter<MeetingUser> userUpsertAdapter;

    /**
     * Used only by upsertUsers. It inserts or overwrites fourteen user columns and never writes
     * name, avatar or the live RTC states.
     */
    private final EntityUpsertionAdapter<MeetingUserResult> simpleUserUpsertAdapter;

    /**
     * Builds every statement holder once. createQuery runs lazily, the first time a statement is
     * compiled, so a typo in any SQL string below only shows up as an exception on the first call
     * that uses it.
     */
    public RoomMeetingStore(RoomDatabase database) {
        this.database = database;

        // The bind below fills twelve placeholders, and it must follow the column order written in
        // createQuery, because SQLite matches values to columns purely by position.
        this.meetingInsertAdapter = new EntityInsertionAdapter<Meeting>(database) {
            @Override
            protected String createQuery() {
                // With OR IGNORE, a row that would break a uniqueness or primary-key constraint is
                // skipped without an exception. A second insert of a stored meeting therefore
                // changes nothing, and Room reports it as row id -1.
                return "INSERT OR IGNORE INTO `meeting_sdk_meeting` (`meetingId`,`status`,`type`,`name`,`avatar`,`bid`,`creator`,`createTime`,`startTime`,`endTime`,`updateTime`,`isVideo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Room calls bind before each execution, possibly on a reused compiled statement.
            // Every index from 1 to 12 is written on each call, so no value from the previously
            // bound entity can remain in place.
            @Override
            protected void bind(SupportSQLiteStatement statement, Meeting entity) {
                // bindString cannot take null, so each nullable getter is tested first and
                // bindNull is used instead, which stores SQL NULL rather than an empty or default
                // value.
                if (entity.getMeetingId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMeetingId());
                }
                // Status and type come back as primitives, so they are bound directly and can
                // never reach this table as NULL through this adapter.
                statement.bindLong(2, entity.getStatus());
                statement.bindLong(3, entity.getType());
                if (entity.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getName());
                }
                if (entity.getAvatar() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAvatar());
                }
                if (entity.getBid() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getBid());
                }
                if (entity.getCreator() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCreator());
                }
                // The time fields are boxed Long values. A null stays NULL in the row rather than
                // becoming 0, and it reads back as null later.
                if (entity.getCreateTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getCreateTime());
                }
                if (entity.getStartTime() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getStartTime());
                }
                if (entity.getEndTime() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getEndTime());
                }
                if (entity.getUpdateTime() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getUpdateTime());
                }
                if (entity.getVideoFlag() == null) {
                    statement.bindNull(12);
                } else {
                    // The flag is a boxed Integer. intValue is widened to the long that bindLong
                    // expects, so a flag of 1 is stored as 1 and a null flag as NULL.
                    statement.bindLong(12, entity.getVideoFlag().intValue());
                }
            }
        };
        // The SET list covers all twelve columns, so after this update the row holds exactly the
        // entity's values, including any null fields.
        this.meetingUpdateAdapter = new EntityDeletionOrUpdateAdapter<Meeting>(database) {
            @Override
            protected String createQuery() {
                // With OR ABORT, a constraint violation throws and undoes this one statement. A
                // Meeting whose meetingId matches no stored row simply updates zero rows and
                // raises nothing.
                return "UPDATE OR ABORT `meeting_sdk_meeting` SET `meetingId` = ?,`status` = ?,`type` = ?,`name` = ?,`avatar` = ?,`bid` = ?,`creator` = ?,`createTime` = ?,`startTime` = ?,`endTime` = ?,`updateTime` = ?,`isVideo` = ? WHERE `meetingId` = ?";
            }

            // Indexes 1 to 12 mirror the insert adapter; index 13 is the extra WHERE argument.
            @Override
            protected void bind(SupportSQLiteStatement statement, Meeting entity) {
                if (entity.getMeetingId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMeetingId());
                }
                // Primitive status and type are always written, so a Meeting carrying 0 overwrites
                // any stored value with 0.
                statement.bindLong(2, entity.getStatus());
                statement.bindLong(3, entity.getType());
                if (entity.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getName());
                }
                if (entity.getAvatar() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAvatar());
                }
                if (entity.getBid() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getBid());
                }
                if (entity.getCreator() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCreator());
                }
                if (entity.getCreateTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getCreateTime());
                }
                if (entity.getStartTime() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getStartTime());
                }
                if (entity.getEndTime() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getEndTime());
                }
                if (entity.getUpdateTime() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getUpdateTime());
                }
                if (entity.getVideoFlag() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getVideoFlag().intValue());
                }
                // Index 13 binds meetingId again for the WHERE clause, so the row is found by the
                // same id it is rewritten with. This adapter therefore cannot move a row to a new
                // meetingId.
                if (entity.getMeetingId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getMeetingId());
                }
            }
        };
        // Matches on meetingUserId, and its SET list is a subset of the user columns.
        this.userUpdateAdapter = new EntityDeletionOrUpdateAdapter<MeetingUserBasicResult>(database) {
            @Override
            protected String createQuery() {
                // The SET list leaves name, avatar, status, rtcAudioStatus and rtcVideoStatus
                // untouched, so those columns keep whatever earlier writes stored in them.
                return "UPDATE OR ABORT `meeting_sdk_user` SET `meetingUserId` = ?,`meetingId` = ?,`uid` = ?,`joinTime` = ?,`deviceId` = ?,`inviter` = ?,`rtcUid` = ?,`initAudioStatus` = ?,`initVideoStatus` = ?,`endReason` = ?,`invitedTime` = ?,`startTime` = ?,`interruptReason` = ? WHERE `meetingUserId` = ?";
            }

            // The bind indexes follow this SQL's own column order, in which joinTime comes before
            // deviceId and inviter. That differs from the table order used by the user insert
            // statements.
            @Override
            protected void bind(SupportSQLiteStatement statement, MeetingUserBasicResult entity) {
                if (entity.getMeetingUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMeetingUserId());
                }
                if (entity.getMeetingId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMeetingId());
                }
                if (entity.getUid() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUid());
                }
                if (entity.getJoinTime() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getJoinTime());
                }
                if (entity.getDeviceId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDeviceId());
                }
                if (entity.getInviter() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getInviter());
                }
                if (entity.getRtcUid() == null) {
                    statement.bindNull(7);
                } else {
                    // rtcUid is a boxed Integer widened to long: 1234 binds as 1234 and null binds
                    // NULL, which later makes any rtcUid equality test on that row false.
                    statement.bindLong(7, entity.getRtcUid().intValue());
                }
                // The initial audio and video states are primitives, so both are always written,
                // even when the caller left them at 0.
                statement.bindLong(8, entity.getInitAudioStatus());
                statement.bindLong(9, entity.getInitVideoStatus());
                if (entity.getEndReason() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getEndReason().intValue());
                }
                if (entity.getInvitedTime() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getInvitedTime());
                }
                if (entity.getStartTime() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getStartTime());
                }
                if (entity.getInterruptReason() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getInterruptReason().intValue());
                }
                // Index 14 is the WHERE key, bound from the same meetingUserId as index 1.
                if (entity.getMeetingUserId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getMeetingUserId());
                }
            }
        };
        // Matches on meetingUserId and writes only meetingUserId, meetingId, uid, name and avatar.
        this.userNameAvatarUpdateAdapter = new EntityDeletionOrUpdateAdapter<MeetingUserInfoResult>(database) {
            @Override
            protected String createQuery() {
                // The identity columns are rewritten with the entity's values, so a null meetingId
                // or uid in the input blanks that column on the matched row.
                return "UPDATE OR ABORT `meeting_sdk_user` SET `meetingUserId` = ?,`meetingId` = ?,`uid` = ?,`name` = ?,`avatar` = ? WHERE `meetingUserId` = ?";
            }

            // Five SET values, then the WHERE key at index 6.
            @Override
            protected void bind(SupportSQLiteStatement statement, MeetingUserInfoResult entity) {
                if (entity.getMeetingUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMeetingUserId());
                }
                if (entity.getMeetingId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMeetingId());
                }
                if (entity.getUid() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUid());
                }
                if (entity.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getName());
                }
                if (entity.getAvatar() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAvatar());
                }
                // Index 6 repeats meetingUserId for the WHERE clause.
                if (entity.getMeetingUserId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getMeetingUserId());
                }
            }
        };
        // Matches on meetingUserId and writes only the identity columns and avatar.
        this.userAvatarUpdateAdapter = new EntityDeletionOrUpdateAdapter<MeetingAvatarResult>(database) {
            @Override
            protected String createQuery() {
                // This statement has no name column, so a stored name survives an avatar change
                // made through it.
                return "UPDATE OR ABORT `meeting_sdk_user` SET `meetingUserId` = ?,`meetingId` = ?,`uid` = ?,`avatar` = ? WHERE `meetingUserId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, MeetingAvatarResult entity) {
                if (entity.getMeetingUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMeetingUserId());
                }
                if (entity.getMeetingId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMeetingId());
                }
                if (entity.getUid() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUid());
                }
                if (entity.getAvatar() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getAvatar());
                }
                // Index 5 repeats meetingUserId for the WHERE clause.
                if (entity.getMeetingUserId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getMeetingUserId());
                }
            }
        };
        // A caller acquires this statement, binds all nine placeholders, executes it and releases
        // it. If release is skipped, the cached compiled copy stays marked busy, and every later
        // acquire compiles a new copy.
        this.updateMeetingDetailsQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder order is status, bid, creator, createTime, startTime, endTime,
                // updateTime, isVideo, then the meetingId to match. Name, avatar and type are not
                // written.
                return "update meeting_sdk_meeting set status = ?, bid = ? ,creator = ?, createTime =?,startTime = ? ,endTime = ?,updateTime = ? ,isVideo = ? where meetingId == ?";
            }
        };
        // Acquired and released by putSetting on the caller's own thread.
        this.updateMeetingNameAvatarQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders are name, then avatar, then the meetingId to match.
                return "update meeting_sdk_meeting set name = ?, avatar = ?  where meetingId == ?";
            }
        };
        // The same type value is bound twice, once as the new value and once in the comparison.
        this.updateMeetingTypeQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The type can only rise or stay the same. With a stored type of 2, a new type of
                // 3 passes 3 >= 2 and is written. A new type of 1 fails 1 >= 2, and the row is
                // left as it was.
                return "update meeting_sdk_meeting set type = ? where meetingId == ? and ? >= type";
            }
        };
        // Acquired and released by setSetting.
        this.updateMeetingAvatarQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders are avatar, then the meetingId to match. Name is untouched, unlike
                // in the name-and-avatar statement.
                return "update meeting_sdk_meeting set avatar = ?  where meetingId == ?";
            }
        };
        // Acquired and released by countUsersWhere.
        this.updateUserStatusQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders are status, meetingId, uid. Every row with that meeting and uid
                // pair is changed, whether there is one such row or several.
                return "update meeting_sdk_user set status = ? where meetingId == ? and uid == ?";
            }
        };
        // Acquired and released by countMeetingsByStatus.
        this.updateUserRtcStatusQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders are rtcAudioStatus, rtcVideoStatus, meetingId, rtcUid. An equality
                // test against NULL is never true, so binding null for meetingId or rtcUid updates
                // no row.
                return "update meeting_sdk_user set rtcAudioStatus = ?,rtcVideoStatus = ? where meetingId == ? and rtcUid == ?";
            }
        };
        // Acquired and released by countMatching.
        this.updateUserStatusByIdQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders are status, then the meetingUserId to match.
                return "update meeting_sdk_user set status = ? where meetingUserId == ?";
            }
        };
        // Acquired and released by countUsersByRole.
        this.updateUserStatusAndDeviceQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders are status, deviceId, meetingId, uid. Status and deviceId change
                // together on every matching row.
                return "update meeting_sdk_user set status = ?, deviceId = ? where meetingId == ? and uid == ?";
            }
        };
        // Acquired and released by countRoomsByType.
        this.updateUserRtcAudioQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders are rtcAudioStatus, meetingId, rtcUid. rtcVideoStatus is not
                // written.
                return "update meeting_sdk_user set rtcAudioStatus = ? where meetingId == ? and rtcUid == ?";
            }
        };
        // Acquired and released by countUsersIn.
        this.updateUserRtcStatusByIdQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Video comes before audio here, the reverse of the two-state statement that
                // matches on rtcUid, so the first bound value lands in rtcVideoStatus.
                return "update meeting_sdk_user set rtcVideoStatus = ? , rtcAudioStatus = ? where meetingUserId == ?";
            }
        };
        // Acquired and released by updateUserField.
        this.resetUserRtcStatusQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Both RTC states are set to the literal 0, so only the two match values are
                // bound. The uid != ? test skips a row whose uid equals the second value. If the
                // second value is NULL, the test is never true and nothing is reset.
                return "update meeting_sdk_user set rtcVideoStatus = 0 , rtcAudioStatus = 0 where meetingUserId == ? and uid != ?";
            }
        };
        // Acquired and released by findMeetingUserId.
        this.updateUserRtcVideoQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders are rtcVideoStatus, meetingId, rtcUid.
                return "update meeting_sdk_user set rtcVideoStatus = ? where meetingId == ? and rtcUid == ?";
            }
        };
        // Acquired and released by findIndexOf.
        this.updateUserRtcAudioByIdQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders are rtcAudioStatus, then the meetingUserId to match.
                return "update meeting_sdk_user set rtcAudioStatus = ? where meetingUserId == ?";
            }
        };
        // Acquired and released by countWhere.
        this.updateUserRtcVideoByIdQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders are rtcVideoStatus, then the meetingUserId to match.
                return "update meeting_sdk_user set rtcVideoStatus = ? where meetingUserId == ?";
            }
        };

        // For each entity, EntityUpsertionAdapter runs this insert first. Only when the insert
        // fails with a unique or primary-key constraint error does it run the paired update for
        // the same entity.
        this.meetingUpsertAdapter = new EntityUpsertionAdapter<Meeting>(new EntityInsertionAdapter<Meeting>(database) {
            @Override
            protected String createQuery() {
                // This INSERT has no conflict clause, so a duplicate key raises the constraint
                // error that the upsert adapter catches before switching to the update. With OR
                // IGNORE, the conflict would pass silently and the update would never run.
                return "INSERT INTO `meeting_sdk_meeting` (`meetingId`,`status`,`type`,`name`,`avatar`,`bid`,`creator`,`createTime`,`startTime`,`endTime`,`updateTime`,`isVideo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the same twelve values in the same order as the insert-only adapter. The two
            // adapters are separate copies and must each stay aligned with their own SQL.
            @Override
            protected void bind(SupportSQLiteStatement statement, Meeting entity) {
                if (entity.getMeetingId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMeetingId());
                }
                statement.bindLong(2, entity.getStatus());
                statement.bindLong(3, entity.getType());
                if (entity.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getName());
                }
                if (entity.getAvatar() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAvatar());
                }
                if (entity.getBid() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getBid());
                }
                if (entity.getCreator() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCreator());
                }
                if (entity.getCreateTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getCreateTime());
                }
                if (entity.getStartTime() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getStartTime());
                }
                if (entity.getEndTime() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getEndTime());
                }
                if (entity.getUpdateTime() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getUpdateTime());
                }
                if (entity.getVideoFlag() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getVideoFlag().intValue());
                }
            }
        },
        new EntityDeletionOrUpdateAdapter<Meeting>(database) {
            // The update half of the meeting upsert. It runs only for entities whose insert hit a
            // key conflict.
            @Override
            protected String createQuery() {
                // This is a plain UPDATE keyed on meetingId that writes every column, so the
                // conflicting stored row ends up identical to the entity.
                return "UPDATE `meeting_sdk_meeting` SET `meetingId` = ?,`status` = ?,`type` = ?,`name` = ?,`avatar` = ?,`bid` = ?,`creator` = ?,`createTime` = ?,`startTime` = ?,`endTime` = ?,`updateTime` = ?,`isVideo` = ? WHERE `meetingId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Meeting entity) {
                if (entity.getMeetingId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMeetingId());
                }
                statement.bindLong(2, entity.getStatus());
                statement.bindLong(3, entity.getType());
                if (entity.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getName());
                }
                if (entity.getAvatar() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAvatar());
                }
                if (entity.getBid() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getBid());
                }
                if (entity.getCreator() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCreator());
                }
                if (entity.getCreateTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getCreateTime());
                }
                if (entity.getStartTime() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getStartTime());
                }
                if (entity.getEndTime() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getEndTime());
                }
                if (entity.getUpdateTime() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getUpdateTime());
                }
                if (entity.getVideoFlag() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getVideoFlag().intValue());
                }
                // Index 13 binds meetingId again for the WHERE clause.
                if (entity.getMeetingId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getMeetingId());
                }
            }
        });
        // On a key conflict, every user column is overwritten with the entity's values, including
        // name, avatar and both live RTC states, and nulls are written as nulls.
        this.userUpsertAdapter = new EntityUpsertionAdapter<MeetingUser>(new EntityInsertionAdapter<MeetingUser>(database) {
            @Override
            protected String createQuery() {
                // Lists all eighteen user columns. The bind below must fill indexes 1 to 18 in
                // exactly this order.
                return "INSERT INTO `meeting_sdk_user` (`meetingUserId`,`meetingId`,`uid`,`name`,`avatar`,`inviter`,`joinTime`,`status`,`deviceId`,`rtcUid`,`initAudioStatus`,`initVideoStatus`,`rtcAudioStatus`,`rtcVideoStatus`,`endReason`,`invitedTime`,`startTime`,`interruptReason`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Writes indexes 1 to 18, so every placeholder is rebound for each entity.
            @Override
            protected void bind(SupportSQLiteStatement statement, MeetingUser entity) {
                if (entity.getMeetingUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMeetingUserId());
                }
                if (entity.getMeetingId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMeetingId());
                }
                if (entity.getUid() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUid());
                }
                if (entity.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getName());
                }
                if (entity.getAvatar() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAvatar());
                }
                if (entity.getInviter() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getInviter());
                }
                if (entity.getJoinTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getJoinTime());
                }
                // Status is primitive, so it is always written.
                statement.bindLong(8, entity.getStatus());
                if (entity.getDeviceId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getDeviceId());
                }
                if (entity.getRtcUid() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getRtcUid().intValue());
                }
                statement.bindLong(11, entity.getInitAudioStatus());
                statement.bindLong(12, entity.getInitVideoStatus());
                // The live audio and video states are nullable Integers. A MeetingUser without
                // them stores NULL rather than 0, and reading back preserves that difference.
                if (entity.getRtcAudioStatus() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getRtcAudioStatus().intValue());
                }
                if (entity.getRtcVideoStatus() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getRtcVideoStatus().intValue());
                }
                if (entity.getEndReason() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.getEndReason().intValue());
                }
                if (entity.getInvitedTime() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.getInvitedTime());
                }
                if (entity.getStartTime() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, entity.getStartTime());
                }
                if (entity.getInterruptReason() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.getInterruptReason().intValue());
                }
            }
        },
        new EntityDeletionOrUpdateAdapter<MeetingUser>(database) {
            // The update half of the full-user upsert, applied only after the insert for the same
            // entity fails on a key conflict.
            @Override
            protected String createQuery() {
                // Keyed on meetingUserId, with the same eighteen columns in the same order as the
                // insert.
                return "UPDATE `meeting_sdk_user` SET `meetingUserId` = ?,`meetingId` = ?,`uid` = ?,`name` = ?,`avatar` = ?,`inviter` = ?,`joinTime` = ?,`status` = ?,`deviceId` = ?,`rtcUid` = ?,`initAudioStatus` = ?,`initVideoStatus` = ?,`rtcAudioStatus` = ?,`rtcVideoStatus` = ?,`endReason` = ?,`invitedTime` = ?,`startTime` = ?,`interruptReason` = ? WHERE `meetingUserId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, MeetingUser entity) {
                if (entity.getMeetingUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMeetingUserId());
                }
                if (entity.getMeetingId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMeetingId());
                }
                if (entity.getUid() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUid());
                }
                if (entity.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getName());
                }
                if (entity.getAvatar() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAvatar());
                }
                if (entity.getInviter() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getInviter());
                }
                if (entity.getJoinTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getJoinTime());
                }
                statement.bindLong(8, entity.getStatus());
                if (entity.getDeviceId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getDeviceId());
                }
                if (entity.getRtcUid() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getRtcUid().intValue());
                }
                statement.bindLong(11, entity.getInitAudioStatus());
                statement.bindLong(12, entity.getInitVideoStatus());
                if (entity.getRtcAudioStatus() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getRtcAudioStatus().intValue());
                }
                if (entity.getRtcVideoStatus() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getRtcVideoStatus().intValue());
                }
                if (entity.getEndReason() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.getEndReason().intValue());
                }
                if (entity.getInvitedTime() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.getInvitedTime());
                }
                if (entity.getStartTime() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, entity.getStartTime());
                }
                if (entity.getInterruptReason() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.getInterruptReason().intValue());
                }
                // Index 19 is the WHERE key.
                if (entity.getMeetingUserId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getMeetingUserId());
                }
            }
        });
        // MeetingUserResult carries fourteen of the user columns. It has no name, avatar,
        // rtcAudioStatus or rtcVideoStatus.
        this.simpleUserUpsertAdapter = new EntityUpsertionAdapter<MeetingUserResult>(new EntityInsertionAdapter<MeetingUserResult>(database) {
            @Override
            protected String createQuery() {
                // On insert, the four omitted columns take their declared column default, or NULL
                // when none is declared. On the conflict path, the paired update does not list
                // them, so a name or avatar saved earlier survives this upsert.
                return "INSERT INTO `meeting_sdk_user` (`meetingUserId`,`meetingId`,`uid`,`joinTime`,`status`,`deviceId`,`inviter`,`rtcUid`,`initAudioStatus`,`initVideoStatus`,`endReason`,`invitedTime`,`startTime`,`interruptReason`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The bind order here is this statement's own column order, in which status sits fifth
            // and deviceId and inviter follow it.
            @Override
            protected void bind(SupportSQLiteStatement statement, MeetingUserResult entity) {
                if (entity.getMeetingUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMeetingUserId());
                }
                if (entity.getMeetingId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMeetingId());
                }
                if (entity.getUid() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUid());
                }
                if (entity.getJoinTime() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getJoinTime());
                }
                // Status is primitive and is written on both the insert and the update path.
                statement.bindLong(5, entity.getStatus());
                if (entity.getDeviceId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDeviceId());
                }
                if (entity.getInviter() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getInviter());
                }
                if (entity.getRtcUid() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getRtcUid().intValue());
                }
                statement.bindLong(9, entity.getInitAudioStatus());
                statement.bindLong(10, entity.getInitVideoStatus());
                if (entity.getEndReason() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getEndReason().intValue());
                }
                if (entity.getInvitedTime() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getInvitedTime());
                }
                if (entity.getStartTime() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getStartTime());
                }
                if (entity.getInterruptReason() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getInterruptReason().intValue());
                }
            }
        },
        new EntityDeletionOrUpdateAdapter<MeetingUserResult>(database) {
            // The update half of the fourteen-column upsert.
            @Override
            protected String createQuery() {
                // Keyed on meetingUserId, with the same fourteen columns as the insert in the same
                // order.
                return "UPDATE `meeting_sdk_user` SET `meetingUserId` = ?,`meetingId` = ?,`uid` = ?,`joinTime` = ?,`status` = ?,`deviceId` = ?,`inviter` = ?,`rtcUid` = ?,`initAudioStatus` = ?,`initVideoStatus` = ?,`endReason` = ?,`invitedTime` = ?,`startTime` = ?,`interruptReason` = ? WHERE `meetingUserId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, MeetingUserResult entity) {
                if (entity.getMeetingUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMeetingUserId());
                }
                if (entity.getMeetingId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMeetingId());
                }
                if (entity.getUid() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUid());
                }
                if (entity.getJoinTime() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getJoinTime());
                }
                statement.bindLong(5, entity.getStatus());
                if (entity.getDeviceId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDeviceId());
                }
                if (entity.getInviter() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getInviter());
                }
                if (entity.getRtcUid() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getRtcUid().intValue());
                }
                statement.bindLong(9, entity.getInitAudioStatus());
                statement.bindLong(10, entity.getInitVideoStatus());
                if (entity.getEndReason() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getEndReason().intValue());
                }
                if (entity.getInvitedTime() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getInvitedTime());
                }
                if (entity.getStartTime() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getStartTime());
                }
                if (entity.getInterruptReason() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getInterruptReason().intValue());
                }
                // Index 15 repeats meetingUserId for the WHERE clause.
                if (entity.getMeetingUserId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getMeetingUserId());
                }
            }
        });
    }

    /**
     * Returns an empty list because every column is bound with bindString, bindLong or bindNull
     * and read with getString, getLong or getInt, so no converter class has to be registered.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    // The three helpers below delegate to the interface's default implementations and run inside withTransaction.
    private Object replaceUsersForMeetingTx(List<MeetingUserResult> users, String meetingId,
            Continuation<? super Unit> continuation) {
        // This store is passed as the DAO, so any DAO calls the default body makes come back into
        // this class and join the transaction that updateUsersWithName opened.
        return MeetingDao.DefaultImpls.updateUsersWithName(RoomMeetingStore.this, users, meetingId, continuation);
    }

    private Object upsertMeetingsAndUsersTx(List<Meeting> meetings, List<MeetingUser> users,
            Continuation<? super Unit> continuation) {
        // Called only from the withTransaction block in replaceMeetingsAndUsers. The default body
        // receives this instance as its DAO, and the meetings and users lists are passed through
        // unchanged.
        return MeetingDao.DefaultImpls.replaceMeetingsAndUsers(RoomMeetingStore.this, meetings, users, continuation);
    }

    private Object replaceMeetingUsersTx(String meetingId, int type, List<MeetingUser> users,
            Continuation<? super Unit> continuation) {
        // Called only from the withTransaction block in replaceUsers. meetingId, type and users
        // are passed through unchanged.
        return MeetingDao.DefaultImpls.replaceUsers(RoomMeetingStore.this, meetingId, type, users, continuation);
    }

    /**
     * Sets rtcVideoStatus to rtcStatus on every user row of meetingId whose rtcUid equals rtcUid.
     * It resumes the coroutine with the number of rows changed and reads no column.
     */
    @Override
    public Object findMeetingUserId(final Integer rtcUid, final String meetingId, final int rtcStatus,
            Continuation<? super Integer> continuation) {
        // The true flag sends the Callable to Room's transaction dispatcher. If the caller is
        // already inside a transaction on this database, Room runs the Callable directly in that
        // transaction instead.
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // acquire returns the cached compiled statement, or a freshly compiled one if
                // another call is using it. The outer finally releases it even when binding or
                // execution throws.
                final SupportSQLiteStatement _stmt = updateUserRtcVideoQuery.acquire();
                int _argIndex = 1;
                // rtcStatus is a primitive and is always bound. The nullable meetingId and rtcUid
                // fall back to NULL, which makes the WHERE clause false for every row.
                _stmt.bindLong(_argIndex, rtcStatus);
                _argIndex = 2;
                if (meetingId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, meetingId);
                }
                _argIndex = 3;
                if (rtcUid == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, rtcUid);
                }
                Integer _result;
                try {
                    // beginTransaction sits inside the try that releases the statement, so the
                    // statement is freed even if starting the transaction fails.
                    // setTransactionSuccessful runs only after the update returns, so a thrown
                    // error lets endTransaction roll the change back.
                    database.beginTransaction();
                    try {
                        // executeUpdateDelete reports how many rows the WHERE clause matched. It
                        // is 0 when no user in that meeting has the rtcUid, and 2 if two rows
                        // share it. The value is autoboxed into the Integer result.
                        _result = _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateUserRtcVideoQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Applies the name-and-avatar update to each element of infos inside one transaction. Elements
     * whose meetingUserId is not stored change nothing, and no row is ever inserted here.
     */
    @Override
    public Object insertItems(final List<MeetingUserInfoResult> infos,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Because one transaction covers the whole list, an exception on any element rolls
                // back the updates already applied for the elements before it.
                database.beginTransaction();
                try {
                    // handleMultiple binds and executes the update once per element in list order
                    // and sums the changed-row counts. The sum is discarded, and the coroutine
                    // resumes with Unit.
                    userNameAvatarUpdateAdapter.handleMultiple(infos);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Reads every user row whose meetingUserId appears in ids and maps each to a MeetingUser. The
     * result follows SQLite's row order, not the order of ids.
     */
    @Override
    public Object queryUsersByIds(final List<String> ids,
            Continuation<? super List<MeetingUser>> continuation) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from meeting_sdk_user where meetingUserId in (");
        // A null list still gets one placeholder, bound to NULL, so the SQL reads in (?) and
        // matches no row. An empty list produces in (), which SQLite accepts and which also
        // matches nothing. Three ids produce in (?,?,?).
        final int _inputSize = ids == null ? 1 : ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        // The query object comes from Room's pool, sized for _argCount arguments. It is bound here
        // on the calling thread before the Callable runs, and it goes back to the pool in the
        // finally after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (ids == null) {
            _statement.bindNull(_argIndex);
        } else {
            // Arguments are numbered from 1 in list order. A null element binds NULL, and since
            // NULL never equals a stored id, that element selects nothing.
            for (String _item : ids) {
                if (_item == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, _item);
                }
                _argIndex++;
            }
        }
        // The signal is handed to CoroutinesRoom.execute, which cancels it if the awaiting
        // coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag runs this read on Room's query dispatcher without opening a transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<MeetingUser>>() {
            @Override
            public List<MeetingUser> call() throws Exception {
                // The false argument asks for the cursor as SQLite returns it, without first
                // copying it into memory.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once before the loop.
                    // getColumnIndexOrThrow fails loudly if select * stops returning one of these
                    // columns, instead of letting the code read a wrong position.
                    final int _cursorIndexOfMeetingUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingUserId");
                    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfInviter = CursorUtil.getColumnIndexOrThrow(_cursor, "inviter");
                    final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    final int _cursorIndexOfRtcUid = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcUid");
                    final int _cursorIndexOfInitAudioStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initAudioStatus");
                    final int _cursorIndexOfInitVideoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initVideoStatus");
                    final int _cursorIndexOfRtcAudioStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcAudioStatus");
                    final int _cursorIndexOfRtcVideoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcVideoStatus");
                    final int _cursorIndexOfEndReason = CursorUtil.getColumnIndexOrThrow(_cursor, "endReason");
                    final int _cursorIndexOfInvitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "invitedTime");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfInterruptReason = CursorUtil.getColumnIndexOrThrow(_cursor, "interruptReason");
                    // getCount sizes the list up front. An empty cursor yields an empty list,
                    // never null.
                    final List<MeetingUser> _result = new ArrayList<MeetingUser>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String meetingUserId;
                        if (_cursor.isNull(_cursorIndexOfMeetingUserId)) {
                            meetingUserId = null;
                        } else {
                            meetingUserId = _cursor.getString(_cursorIndexOfMeetingUserId);
                        }
                        final String meetingId;
                        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
                            meetingId = null;
                        } else {
                            meetingId = _cursor.getString(_cursorIndexOfMeetingId);
                        }
                        final String uid;
                        if (_cursor.isNull(_cursorIndexOfUid)) {
                            uid = null;
                        } else {
                            uid = _cursor.getString(_cursorIndexOfUid);
                        }
                        final String name;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            name = null;
                        } else {
                            name = _cursor.getString(_cursorIndexOfName);
                        }
                        final String avatar;
                        if (_cursor.isNull(_cursorIndexOfAvatar)) {
                            avatar = null;
                        } else {
                            avatar = _cursor.getString(_cursorIndexOfAvatar);
                        }
                        final String inviter;
                        if (_cursor.isNull(_cursorIndexOfInviter)) {
                            inviter = null;
                        } else {
                            inviter = _cursor.getString(_cursorIndexOfInviter);
                        }
                        final Long joinTime;
                        if (_cursor.isNull(_cursorIndexOfJoinTime)) {
                            joinTime = null;
                        } else {
                            joinTime = _cursor.getLong(_cursorIndexOfJoinTime);
                        }
                        // status, initAudioStatus and initVideoStatus are read with getInt and no
                        // null check, and Android's cursor returns 0 for a NULL field, so a NULL
                        // there comes back as 0.
                        final int status;
                        status = _cursor.getInt(_cursorIndexOfStatus);
                        final String deviceId;
                        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                            deviceId = null;
                        } else {
                            deviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        }
                        // Nullable columns are tested with isNull first, because getInt alone
                        // would turn a NULL into 0 and lose the difference between unset and zero.
                        final Integer rtcUid;
                        if (_cursor.isNull(_cursorIndexOfRtcUid)) {
                            rtcUid = null;
                        } else {
                            rtcUid = _cursor.getInt(_cursorIndexOfRtcUid);
                        }
                        final int initAudioStatus;
                        initAudioStatus = _cursor.getInt(_cursorIndexOfInitAudioStatus);
                        final int initVideoStatus;
                        initVideoStatus = _cursor.getInt(_cursorIndexOfInitVideoStatus);
                        final Integer rtcAudioStatus;
                        if (_cursor.isNull(_cursorIndexOfRtcAudioStatus)) {
                            rtcAudioStatus = null;
                        } else {
                            rtcAudioStatus = _cursor.getInt(_cursorIndexOfRtcAudioStatus);
                        }
                        final Integer rtcVideoStatus;
                        if (_cursor.isNull(_cursorIndexOfRtcVideoStatus)) {
                            rtcVideoStatus = null;
                        } else {
                            rtcVideoStatus = _cursor.getInt(_cursorIndexOfRtcVideoStatus);
                        }
                        final Integer endReason;
                        if (_cursor.isNull(_cursorIndexOfEndReason)) {
                            endReason = null;
                        } else {
                            endReason = _cursor.getInt(_cursorIndexOfEndReason);
                        }
                        final Long invitedTime;
                        if (_cursor.isNull(_cursorIndexOfInvitedTime)) {
                            invitedTime = null;
                        } else {
                            invitedTime = _cursor.getLong(_cursorIndexOfInvitedTime);
                        }
                        final Long startTime;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            startTime = null;
                        } else {
                            startTime = _cursor.getLong(_cursorIndexOfStartTime);
                        }
                        final Integer interruptReason;
                        if (_cursor.isNull(_cursorIndexOfInterruptReason)) {
                            interruptReason = null;
                        } else {
                            interruptReason = _cursor.getInt(_cursorIndexOfInterruptReason);
                        }
                        // The argument order matches the eighteen-column insert order. Swapping
                        // two arguments of the same type here would compile and silently mix up
                        // the fields.
                        final MeetingUser _item = new MeetingUser(meetingUserId,meetingId,uid,name,avatar,inviter,joinTime,status,deviceId,rtcUid,initAudioStatus,initVideoStatus,rtcAudioStatus,rtcVideoStatus,endReason,invitedTime,startTime,interruptReason);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the query object returns to the pool, and both
                    // steps run even if mapping a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Upserts full MeetingUser rows in one transaction. Rows with new meetingUserIds are inserted
     * with all eighteen columns, and rows with existing ids are overwritten column by column.
     */
    @Override
    public Object updateUsers(final List<MeetingUser> users,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // upsert walks the list in order, so if two entries share a meetingUserId, the
                    // later one overwrites the earlier. Any exception other than a key conflict
                    // propagates out, the success mark is never set, and the whole list rolls
                    // back.
                    userUpsertAdapter.upsert(users);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Sets status to whReason and deviceId to deviceId on the user rows whose meetingId equals
     * meetingId and whose uid equals role. It resumes with the number of rows changed.
     */
    @Override
    public Object countUsersByRole(final String role, final String meetingId,
            final int whReason, final String deviceId, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = updateUserStatusAndDeviceQuery.acquire();
                // Binding follows the SQL's placeholder order: whReason for status, deviceId,
                // meetingId, and finally role in the uid slot.
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, whReason);
                _argIndex = 2;
                if (deviceId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, deviceId);
                }
                _argIndex = 3;
                if (meetingId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, meetingId);
                }
                _argIndex = 4;
                // A null role binds NULL into uid == ?, which is never true, so the call changes 0
                // rows.
                if (role == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, role);
                }
                Integer _result;
                try {
                    database.beginTransaction();
                    try {
                        // The count is SQLite's change count for this statement. A matched row is
                        // counted even if its status and deviceId already held the new values.
                        _result = _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateUserStatusAndDeviceQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Loads the user row whose meetingUserId equals the argument, or resumes with null when there
     * is none.
     */
    @Override
    public Object findMeetingById(final String meetingUserId,
            Continuation<? super MeetingUser> continuation) {
        final String _sql = "select * from meeting_sdk_user where meetingUserId == ?";
        // The single argument is bound before the Callable is handed off, so the query is fully
        // prepared by the time it reaches the query dispatcher.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (meetingUserId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, meetingUserId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<MeetingUser>() {
            @Override
            public MeetingUser call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Same by-name column lookup as the list queries. Each copy must be updated if
                    // a user column is added or renamed.
                    final int _cursorIndexOfMeetingUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingUserId");
                    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfInviter = CursorUtil.getColumnIndexOrThrow(_cursor, "inviter");
                    final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    final int _cursorIndexOfRtcUid = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcUid");
                    final int _cursorIndexOfInitAudioStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initAudioStatus");
                    final int _cursorIndexOfInitVideoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initVideoStatus");
                    final int _cursorIndexOfRtcAudioStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcAudioStatus");
                    final int _cursorIndexOfRtcVideoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcVideoStatus");
                    final int _cursorIndexOfEndReason = CursorUtil.getColumnIndexOrThrow(_cursor, "endReason");
                    final int _cursorIndexOfInvitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "invitedTime");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfInterruptReason = CursorUtil.getColumnIndexOrThrow(_cursor, "interruptReason");
                    final MeetingUser _result;
                    // Only the first row is read. moveToFirst returns false on an empty cursor,
                    // and in that case the result is null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpMeetingUserId;
                        if (_cursor.isNull(_cursorIndexOfMeetingUserId)) {
                            _tmpMeetingUserId = null;
                        } else {
                            _tmpMeetingUserId = _cursor.getString(_cursorIndexOfMeetingUserId);
                        }
                        final String _tmpMeetingId;
                        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
                            _tmpMeetingId = null;
                        } else {
                            _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
                        }
                        final String _tmpUid;
                        if (_cursor.isNull(_cursorIndexOfUid)) {
                            _tmpUid = null;
                        } else {
                            _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpAvatar;
                        if (_cursor.isNull(_cursorIndexOfAvatar)) {
                            _tmpAvatar = null;
                        } else {
                            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                        }
                        final String _tmpInviter;
                        if (_cursor.isNull(_cursorIndexOfInviter)) {
                            _tmpInviter = null;
                        } else {
                            _tmpInviter = _cursor.getString(_cursorIndexOfInviter);
                        }
                        final Long _tmpJoinTime;
                        if (_cursor.isNull(_cursorIndexOfJoinTime)) {
                            _tmpJoinTime = null;
                        } else {
                            _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final String _tmpDeviceId;
                        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                            _tmpDeviceId = null;
                        } else {
                            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        }
                        final Integer _tmpRtcUid;
                        if (_cursor.isNull(_cursorIndexOfRtcUid)) {
                            _tmpRtcUid = null;
                        } else {
                            _tmpRtcUid = _cursor.getInt(_cursorIndexOfRtcUid);
                        }
                        final int _tmpInitAudioStatus;
                        _tmpInitAudioStatus = _cursor.getInt(_cursorIndexOfInitAudioStatus);
                        final int _tmpInitVideoStatus;
                        _tmpInitVideoStatus = _cursor.getInt(_cursorIndexOfInitVideoStatus);
                        final Integer _tmpRtcAudioStatus;
                        if (_cursor.isNull(_cursorIndexOfRtcAudioStatus)) {
                            _tmpRtcAudioStatus = null;
                        } else {
                            _tmpRtcAudioStatus = _cursor.getInt(_cursorIndexOfRtcAudioStatus);
                        }
                        final Integer _tmpRtcVideoStatus;
                        if (_cursor.isNull(_cursorIndexOfRtcVideoStatus)) {
                            _tmpRtcVideoStatus = null;
                        } else {
                            _tmpRtcVideoStatus = _cursor.getInt(_cursorIndexOfRtcVideoStatus);
                        }
                        final Integer _tmpEndReason;
                        if (_cursor.isNull(_cursorIndexOfEndReason)) {
                            _tmpEndReason = null;
                        } else {
                            _tmpEndReason = _cursor.getInt(_cursorIndexOfEndReason);
                        }
                        final Long _tmpInvitedTime;
                        if (_cursor.isNull(_cursorIndexOfInvitedTime)) {
                            _tmpInvitedTime = null;
                        } else {
                            _tmpInvitedTime = _cursor.getLong(_cursorIndexOfInvitedTime);
                        }
                        final Long _tmpStartTime;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            _tmpStartTime = null;
                        } else {
                            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        }
                        final Integer _tmpInterruptReason;
                        if (_cursor.isNull(_cursorIndexOfInterruptReason)) {
                            _tmpInterruptReason = null;
                        } else {
                            _tmpInterruptReason = _cursor.getInt(_cursorIndexOfInterruptReason);
                        }
                        // Argument order mirrors the eighteen-column user insert.
                        _result = new MeetingUser(_tmpMeetingUserId,_tmpMeetingId,_tmpUid,_tmpName,_tmpAvatar,_tmpInviter,_tmpJoinTime,_tmpStatus,_tmpDeviceId,_tmpRtcUid,_tmpInitAudioStatus,_tmpInitVideoStatus,_tmpRtcAudioStatus,_tmpRtcVideoStatus,_tmpEndReason,_tmpInvitedTime,_tmpStartTime,_tmpInterruptReason);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Runs the interface's default replaceUsers body inside withTransaction, which suspends until
     * the transaction thread is free. Writes made through this store within it commit together or
     * not at all.
     */
    @Override
    public Object replaceUsers(final String meetingId, final int type, final List<MeetingUser> users,
            Continuation<? super Unit> continuation) {
        // cont is the continuation Room supplies for the block, so the default body suspends and
        // resumes inside the transaction context. The caller's continuation resumes only after
        // withTransaction finishes.
        return RoomDatabaseKt.withTransaction(database,
                cont -> RoomMeetingStore.this.replaceMeetingUsersTx(meetingId, type, users, cont), continuation);
    }

    /**
     * Returns the meetingId of every user row with the given uid and deviceId whose status, taken
     * modulo 100, is 6 or 3.
     */
    @Override
    public Object listUserNames(final String uid, final String meetingUniqueId,
            Continuation<? super List<String>> continuation) {
        // status % 100 keeps the last two decimal digits. Statuses 106, 306 and 6 give 6 and
        // match, 203 gives 3 and matches, and 16 gives 16 and does not match.
        final String _sql = "select meetingId from meeting_sdk_user where uid == ? and deviceId == ? and (status % 100 == 6 or status % 100 == 3)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        // meetingUniqueId fills the deviceId slot, so a null value binds NULL and no row matches.
        if (meetingUniqueId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, meetingUniqueId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // An empty cursor gives an empty list. Duplicates are kept when the same
                    // meetingId appears on several matching rows.
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        // Column 0 is meetingId, the only selected column. NULL ids are kept as
                        // null entries rather than skipped.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getString(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Sets rtcAudioStatus to whStatus and rtcVideoStatus to whType on the user rows where
     * meetingId equals mediaType and rtcUid equals minStatus. It resumes with the number of rows
     * changed.
     */
    @Override
    public Object countMeetingsByStatus(final Integer minStatus, final String mediaType,
            final int whStatus, final int whType, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = updateUserRtcStatusQuery.acquire();
                int _argIndex = 1;
                // The two ints fill the SET clause first. Then the string fills meetingId and the
                // boxed Integer fills rtcUid, following the placeholder order in the SQL.
                _stmt.bindLong(_argIndex, whStatus);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, whType);
                _argIndex = 3;
                if (mediaType == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, mediaType);
                }
                _argIndex = 4;
                // A null minStatus binds NULL for rtcUid, so no row can match and the count is 0.
                if (minStatus == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, minStatus);
                }
                Integer _result;
                try {
                    database.beginTransaction();
                    try {
                        // Both live states change together on each matched row. The count covers
                        // every row that shares the rtcUid in that meeting.
                        _result = _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateUserRtcStatusQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns all user rows of one meeting, mapped to MeetingUser. A meeting with no users, or a
     * null meetingId, gives an empty list.
     */
    @Override
    public Object listUsersByMeeting(final String meetingId,
            Continuation<? super List<MeetingUser>> continuation) {
        final String _sql = "select * from meeting_sdk_user where meetingId == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (meetingId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, meetingId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<MeetingUser>>() {
            @Override
            public List<MeetingUser> call() throws Exception {
                // Column lookup and row mapping follow the same pattern as queryUsersByIds.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfMeetingUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingUserId");
                    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfInviter = CursorUtil.getColumnIndexOrThrow(_cursor, "inviter");
                    final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    final int _cursorIndexOfRtcUid = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcUid");
                    final int _cursorIndexOfInitAudioStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initAudioStatus");
                    final int _cursorIndexOfInitVideoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initVideoStatus");
                    final int _cursorIndexOfRtcAudioStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcAudioStatus");
                    final int _cursorIndexOfRtcVideoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcVideoStatus");
                    final int _cursorIndexOfEndReason = CursorUtil.getColumnIndexOrThrow(_cursor, "endReason");
                    final int _cursorIndexOfInvitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "invitedTime");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfInterruptReason = CursorUtil.getColumnIndexOrThrow(_cursor, "interruptReason");
                    // The list is sized from getCount and filled in cursor order, without sorting.
                    final List<MeetingUser> _result = new ArrayList<MeetingUser>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String meetingUserId;
                        if (_cursor.isNull(_cursorIndexOfMeetingUserId)) {
                            meetingUserId = null;
                        } else {
                            meetingUserId = _cursor.getString(_cursorIndexOfMeetingUserId);
                        }
                        final String meetingId;
                        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
                            meetingId = null;
                        } else {
                            meetingId = _cursor.getString(_cursorIndexOfMeetingId);
                        }
                        final String uid;
                        if (_cursor.isNull(_cursorIndexOfUid)) {
                            uid = null;
                        } else {
                            uid = _cursor.getString(_cursorIndexOfUid);
                        }
                        final String name;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            name = null;
                        } else {
                            name = _cursor.getString(_cursorIndexOfName);
                        }
                        final String avatar;
                        if (_cursor.isNull(_cursorIndexOfAvatar)) {
                            avatar = null;
                        } else {
                            avatar = _cursor.getString(_cursorIndexOfAvatar);
                        }
                        final String inviter;
                        if (_cursor.isNull(_cursorIndexOfInviter)) {
                            inviter = null;
                        } else {
                            inviter = _cursor.getString(_cursorIndexOfInviter);
                        }
                        final Long joinTime;
                        if (_cursor.isNull(_cursorIndexOfJoinTime)) {
                            joinTime = null;
                        } else {
                            joinTime = _cursor.getLong(_cursorIndexOfJoinTime);
                        }
                        // As in the other user mappers, the three primitive columns read a NULL as
                        // 0.
                        final int status;
                        status = _cursor.getInt(_cursorIndexOfStatus);
                        final String deviceId;
                        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                            deviceId = null;
                        } else {
                            deviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        }
                        final Integer rtcUid;
                        if (_cursor.isNull(_cursorIndexOfRtcUid)) {
                            rtcUid = null;
                        } else {
                            rtcUid = _cursor.getInt(_cursorIndexOfRtcUid);
                        }
                        final int initAudioStatus;
                        initAudioStatus = _cursor.getInt(_cursorIndexOfInitAudioStatus);
                        final int initVideoStatus;
                        initVideoStatus = _cursor.getInt(_cursorIndexOfInitVideoStatus);
                        final Integer rtcAudioStatus;
                        if (_cursor.isNull(_cursorIndexOfRtcAudioStatus)) {
                            rtcAudioStatus = null;
                        } else {
                            rtcAudioStatus = _cursor.getInt(_cursorIndexOfRtcAudioStatus);
                        }
                        final Integer rtcVideoStatus;
                        if (_cursor.isNull(_cursorIndexOfRtcVideoStatus)) {
                            rtcVideoStatus = null;
                        } else {
                            rtcVideoStatus = _cursor.getInt(_cursorIndexOfRtcVideoStatus);
                        }
                        final Integer endReason;
                        if (_cursor.isNull(_cursorIndexOfEndReason)) {
                            endReason = null;
                        } else {
                            endReason = _cursor.getInt(_cursorIndexOfEndReason);
                        }
                        final Long invitedTime;
                        if (_cursor.isNull(_cursorIndexOfInvitedTime)) {
                            invitedTime = null;
                        } else {
                            invitedTime = _cursor.getLong(_cursorIndexOfInvitedTime);
                        }
                        final Long startTime;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            startTime = null;
                        } else {
                            startTime = _cursor.getLong(_cursorIndexOfStartTime);
                        }
                        final Integer interruptReason;
                        if (_cursor.isNull(_cursorIndexOfInterruptReason)) {
                            interruptReason = null;
                        } else {
                            interruptReason = _cursor.getInt(_cursorIndexOfInterruptReason);
                        }
                        // Argument order must track the MeetingUser constructor and the
                        // eighteen-column insert.
                        final MeetingUser _item = new MeetingUser(meetingUserId,meetingId,uid,name,avatar,inviter,joinTime,status,deviceId,rtcUid,initAudioStatus,initVideoStatus,rtcAudioStatus,rtcVideoStatus,endReason,invitedTime,startTime,interruptReason);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Overwrites eight columns of the one meeting row whose meetingId equals bodyData, then
     * resumes with Unit. The changed-row count is discarded, so the caller cannot see that a
     * meetingId matched nothing.
     */
    @Override
    public Object insertMeetingRecord(final String bodyData, final int bodyMeetingId,
            final String closeType, final String name, final Long deadline, final Long status,
            final Long bid, final Long scheduledTime, final Integer nonMediaType,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateMeetingDetailsQuery.acquire();
                int _argIndex = 1;
                // Arguments map to columns by placeholder position: bodyMeetingId to status,
                // closeType to bid, name to creator, deadline to createTime, status to startTime,
                // bid to endTime, scheduledTime to updateTime, and nonMediaType to isVideo.
                // bodyData is bound last as the meetingId to match.
                _stmt.bindLong(_argIndex, bodyMeetingId);
                _argIndex = 2;
                if (closeType == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, closeType);
                }
                _argIndex = 3;
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, name);
                }
                _argIndex = 4;
                // Boxed Long arguments bind NULL when null, so passing null clears that time
                // column on the matched row rather than keeping the old value.
                if (deadline == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, deadline);
                }
                _argIndex = 5;
                if (status == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, status);
                }
                _argIndex = 6;
                if (bid == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, bid);
                }
                _argIndex = 7;
                if (scheduledTime == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, scheduledTime);
                }
                _argIndex = 8;
                if (nonMediaType == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    // The Integer is widened to the long bindLong expects. A value of 1 is stored
                    // as 1.
                    _stmt.bindLong(_argIndex, nonMediaType.intValue());
                }
                _argIndex = 9;
                // A null bodyData binds NULL for meetingId, which matches no row, so nothing
                // changes.
                if (bodyData == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, bodyData);
                }
                try {
                    database.beginTransaction();
                    try {
                        // The return value is ignored, and the method resumes with Unit whether
                        // zero or one row changed.
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateMeetingDetailsQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Loads the first user row matching both rtcUid and meetingId, or resumes with null.
     */
    @Override
    public Object findUser(final Integer rtcUid, final String meetingId,
            Continuation<? super MeetingUser> continuation) {
        final String _sql = "select * from meeting_sdk_user where rtcUid == ? and meetingId == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // rtcUid is a boxed Integer. It is unboxed and widened for bindLong, and null binds NULL,
        // which matches nothing.
        if (rtcUid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, rtcUid);
        }
        _argIndex = 2;
        if (meetingId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, meetingId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<MeetingUser>() {
            @Override
            public MeetingUser call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are resolved by name from the select * result.
                    final int _cursorIndexOfMeetingUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingUserId");
                    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfInviter = CursorUtil.getColumnIndexOrThrow(_cursor, "inviter");
                    final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    final int _cursorIndexOfRtcUid = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcUid");
                    final int _cursorIndexOfInitAudioStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initAudioStatus");
                    final int _cursorIndexOfInitVideoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initVideoStatus");
                    final int _cursorIndexOfRtcAudioStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcAudioStatus");
                    final int _cursorIndexOfRtcVideoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcVideoStatus");
                    final int _cursorIndexOfEndReason = CursorUtil.getColumnIndexOrThrow(_cursor, "endReason");
                    final int _cursorIndexOfInvitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "invitedTime");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfInterruptReason = CursorUtil.getColumnIndexOrThrow(_cursor, "interruptReason");
                    final MeetingUser _result;
                    // If several rows in one meeting share the rtcUid, only the first one the
                    // cursor returns is mapped. There is no ORDER BY, so which row that is depends
                    // on SQLite.
                    if (_cursor.moveToFirst()) {
                        final String _tmpMeetingUserId;
                        if (_cursor.isNull(_cursorIndexOfMeetingUserId)) {
                            _tmpMeetingUserId = null;
                        } else {
                            _tmpMeetingUserId = _cursor.getString(_cursorIndexOfMeetingUserId);
                        }
                        final String _tmpMeetingId;
                        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
                            _tmpMeetingId = null;
                        } else {
                            _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
                        }
                        final String _tmpUid;
                        if (_cursor.isNull(_cursorIndexOfUid)) {
                            _tmpUid = null;
                        } else {
                            _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpAvatar;
                        if (_cursor.isNull(_cursorIndexOfAvatar)) {
                            _tmpAvatar = null;
                        } else {
                            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                        }
                        final String _tmpInviter;
                        if (_cursor.isNull(_cursorIndexOfInviter)) {
                            _tmpInviter = null;
                        } else {
                            _tmpInviter = _cursor.getString(_cursorIndexOfInviter);
                        }
                        final Long _tmpJoinTime;
                        if (_cursor.isNull(_cursorIndexOfJoinTime)) {
                            _tmpJoinTime = null;
                        } else {
                            _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final String _tmpDeviceId;
                        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                            _tmpDeviceId = null;
                        } else {
                            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        }
                        final Integer _tmpRtcUid;
                        if (_cursor.isNull(_cursorIndexOfRtcUid)) {
                            _tmpRtcUid = null;
                        } else {
                            _tmpRtcUid = _cursor.getInt(_cursorIndexOfRtcUid);
                        }
                        final int _tmpInitAudioStatus;
                        _tmpInitAudioStatus = _cursor.getInt(_cursorIndexOfInitAudioStatus);
                        final int _tmpInitVideoStatus;
                        _tmpInitVideoStatus = _cursor.getInt(_cursorIndexOfInitVideoStatus);
                        final Integer _tmpRtcAudioStatus;
                        if (_cursor.isNull(_cursorIndexOfRtcAudioStatus)) {
                            _tmpRtcAudioStatus = null;
                        } else {
                            _tmpRtcAudioStatus = _cursor.getInt(_cursorIndexOfRtcAudioStatus);
                        }
                        final Integer _tmpRtcVideoStatus;
                        if (_cursor.isNull(_cursorIndexOfRtcVideoStatus)) {
                            _tmpRtcVideoStatus = null;
                        } else {
                            _tmpRtcVideoStatus = _cursor.getInt(_cursorIndexOfRtcVideoStatus);
                        }
                        final Integer _tmpEndReason;
                        if (_cursor.isNull(_cursorIndexOfEndReason)) {
                            _tmpEndReason = null;
                        } else {
                            _tmpEndReason = _cursor.getInt(_cursorIndexOfEndReason);
                        }
                        final Long _tmpInvitedTime;
                        if (_cursor.isNull(_cursorIndexOfInvitedTime)) {
                            _tmpInvitedTime = null;
                        } else {
                            _tmpInvitedTime = _cursor.getLong(_cursorIndexOfInvitedTime);
                        }
                        final Long _tmpStartTime;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            _tmpStartTime = null;
                        } else {
                            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        }
                        final Integer _tmpInterruptReason;
                        if (_cursor.isNull(_cursorIndexOfInterruptReason)) {
                            _tmpInterruptReason = null;
                        } else {
                            _tmpInterruptReason = _cursor.getInt(_cursorIndexOfInterruptReason);
                        }
                        // Argument order mirrors the eighteen-column user insert.
                        _result = new MeetingUser(_tmpMeetingUserId,_tmpMeetingId,_tmpUid,_tmpName,_tmpAvatar,_tmpInviter,_tmpJoinTime,_tmpStatus,_tmpDeviceId,_tmpRtcUid,_tmpInitAudioStatus,_tmpInitVideoStatus,_tmpRtcAudioStatus,_tmpRtcVideoStatus,_tmpEndReason,_tmpInvitedTime,_tmpStartTime,_tmpInterruptReason);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Loads the meeting row with the given meetingId into a Meeting, or resumes with null when
     * there is none.
     */
    @Override
    public Object findMeetingInfo(final String meetingId,
            Continuation<? super Meeting> continuation) {
        final String _sql = "select * from meeting_sdk_meeting where meetingId == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (meetingId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, meetingId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Meeting>() {
            @Override
            public Meeting call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // The meeting table's twelve columns are resolved by name before the first row
                    // is read.
                    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
                    final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    // The videoFlag field is read from the isVideo column, the same column the
                    // insert and update adapters write it to.
                    final int _cursorIndexOfVideoFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
                    final Meeting _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpMeetingId;
                        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
                            _tmpMeetingId = null;
                        } else {
                            _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
                        }
                        final int _tmpStatus;
                        // Status and type are read without a null check, so a NULL in either
                        // column would arrive as 0.
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpAvatar;
                        if (_cursor.isNull(_cursorIndexOfAvatar)) {
                            _tmpAvatar = null;
                        } else {
                            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                        }
                        final String _tmpBid;
                        if (_cursor.isNull(_cursorIndexOfBid)) {
                            _tmpBid = null;
                        } else {
                            _tmpBid = _cursor.getString(_cursorIndexOfBid);
                        }
                        final String _tmpCreator;
                        if (_cursor.isNull(_cursorIndexOfCreator)) {
                            _tmpCreator = null;
                        } else {
                            _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
                        }
                        final Long _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        }
                        final Long _tmpStartTime;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            _tmpStartTime = null;
                        } else {
                            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        }
                        final Long _tmpEndTime;
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmpEndTime = null;
                        } else {
                            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                        }
                        final Long _tmpUpdateTime;
                        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                            _tmpUpdateTime = null;
                        } else {
                            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        }
                        // isVideo is kept nullable, so an unset flag reads back as null rather
                        // than 0.
                        final Integer _tmpVideoFlag;
                        if (_cursor.isNull(_cursorIndexOfVideoFlag)) {
                            _tmpVideoFlag = null;
                        } else {
                            _tmpVideoFlag = _cursor.getInt(_cursorIndexOfVideoFlag);
                        }
                        // Argument order mirrors the twelve-column meeting insert.
                        _result = new Meeting(_tmpMeetingId,_tmpStatus,_tmpType,_tmpName,_tmpAvatar,_tmpBid,_tmpCreator,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpUpdateTime,_tmpVideoFlag);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Inserts one meeting using the OR IGNORE adapter and resumes with the SQLite row id of the
     * new row.
     */
    @Override
    public Object insertMeetingRow(final Meeting meeting,
            Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    // When the insert is ignored because it would break a uniqueness constraint,
                    // the returned id is -1, which lets a caller tell a fresh insert from a
                    // skipped one.
                    final Long _result = meetingInsertAdapter.insertAndReturnId(meeting);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns the user rows of one meeting whose uid is in uids.
     */
    @Override
    public Object queryUsersIn(final String meetingId, final List<String> uids,
            Continuation<? super List<MeetingUser>> continuation) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from meeting_sdk_user where meetingId == ");
        _stringBuilder.append("?");
        _stringBuilder.append(" and uid in (");
        // uids is read without a null check, so it must not be null. An empty list gives in (),
        // which SQLite accepts and which matches no row.
        final int _inputSize = uids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // There is one slot for meetingId plus one per uid. For three uids, _argCount is 4 and the
        // uids take indexes 2, 3 and 4.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (meetingId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, meetingId);
        }
        _argIndex = 2;
        // Indexes continue from 2 because index 1 holds meetingId. A null uid binds NULL and
        // selects nothing.
        for (String _item : uids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<MeetingUser>>() {
            @Override
            public List<MeetingUser> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Same by-name lookup and mapping as the other user list queries.
                    final int _cursorIndexOfMeetingUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingUserId");
                    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfInviter = CursorUtil.getColumnIndexOrThrow(_cursor, "inviter");
                    final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    final int _cursorIndexOfRtcUid = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcUid");
                    final int _cursorIndexOfInitAudioStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initAudioStatus");
                    final int _cursorIndexOfInitVideoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initVideoStatus");
                    final int _cursorIndexOfRtcAudioStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcAudioStatus");
                    final int _cursorIndexOfRtcVideoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcVideoStatus");
                    final int _cursorIndexOfEndReason = CursorUtil.getColumnIndexOrThrow(_cursor, "endReason");
                    final int _cursorIndexOfInvitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "invitedTime");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfInterruptReason = CursorUtil.getColumnIndexOrThrow(_cursor, "interruptReason");
                    final List<MeetingUser> _result = new ArrayList<MeetingUser>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String meetingUserId;
                        if (_cursor.isNull(_cursorIndexOfMeetingUserId)) {
                            meetingUserId = null;
                        } else {
                            meetingUserId = _cursor.getString(_cursorIndexOfMeetingUserId);
                        }
                        final String meetingId;
                        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
                            meetingId = null;
                        } else {
                            meetingId = _cursor.getString(_cursorIndexOfMeetingId);
                        }
                        final String uid;
                        if (_cursor.isNull(_cursorIndexOfUid)) {
                            uid = null;
                        } else {
                            uid = _cursor.getString(_cursorIndexOfUid);
                        }
                        final String name;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            name = null;
                        } else {
                            name = _cursor.getString(_cursorIndexOfName);
                        }
                        final String avatar;
                        if (_cursor.isNull(_cursorIndexOfAvatar)) {
                            avatar = null;
                        } else {
                            avatar = _cursor.getString(_cursorIndexOfAvatar);
                        }
                        final String inviter;
                        if (_cursor.isNull(_cursorIndexOfInviter)) {
                            inviter = null;
                        } else {
                            inviter = _cursor.getString(_cursorIndexOfInviter);
                        }
                        final Long joinTime;
                        if (_cursor.isNull(_cursorIndexOfJoinTime)) {
                            joinTime = null;
                        } else {
                            joinTime = _cursor.getLong(_cursorIndexOfJoinTime);
                        }
                        final int status;
                        status = _cursor.getInt(_cursorIndexOfStatus);
                        final String deviceId;
                        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                            deviceId = null;
                        } else {
                            deviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        }
                        final Integer rtcUid;
                        if (_cursor.isNull(_cursorIndexOfRtcUid)) {
                            rtcUid = null;
                        } else {
                            rtcUid = _cursor.getInt(_cursorIndexOfRtcUid);
                        }
                        final int initAudioStatus;
                        initAudioStatus = _cursor.getInt(_cursorIndexOfInitAudioStatus);
                        final int initVideoStatus;
                        initVideoStatus = _cursor.getInt(_cursorIndexOfInitVideoStatus);
                        final Integer rtcAudioStatus;
                        if (_cursor.isNull(_cursorIndexOfRtcAudioStatus)) {
                            rtcAudioStatus = null;
                        } else {
                            rtcAudioStatus = _cursor.getInt(_cursorIndexOfRtcAudioStatus);
                        }
                        final Integer rtcVideoStatus;
                        if (_cursor.isNull(_cursorIndexOfRtcVideoStatus)) {
                            rtcVideoStatus = null;
                        } else {
                            rtcVideoStatus = _cursor.getInt(_cursorIndexOfRtcVideoStatus);
                        }
                        final Integer endReason;
                        if (_cursor.isNull(_cursorIndexOfEndReason)) {
                            endReason = null;
                        } else {
                            endReason = _cursor.getInt(_cursorIndexOfEndReason);
                        }
                        final Long invitedTime;
                        if (_cursor.isNull(_cursorIndexOfInvitedTime)) {
                            invitedTime = null;
                        } else {
                            invitedTime = _cursor.getLong(_cursorIndexOfInvitedTime);
                        }
                        final Long startTime;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            startTime = null;
                        } else {
                            startTime = _cursor.getLong(_cursorIndexOfStartTime);
                        }
                        final Integer interruptReason;
                        if (_cursor.isNull(_cursorIndexOfInterruptReason)) {
                            interruptReason = null;
                        } else {
                            interruptReason = _cursor.getInt(_cursorIndexOfInterruptReason);
                        }
                        // Argument order must track the MeetingUser constructor.
                        final MeetingUser _item = new MeetingUser(meetingUserId,meetingId,uid,name,avatar,inviter,joinTime,status,deviceId,rtcUid,initAudioStatus,initVideoStatus,rtcAudioStatus,rtcVideoStatus,endReason,invitedTime,startTime,interruptReason);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Sets rtcVideoStatus to orderMode and rtcAudioStatus to mediaType on the user row whose
     * meetingUserId equals users. It resumes with the number of rows changed, which is 0 when no
     * row matches.
     */
    @Override
    public Object countUsersIn(final String users, final int mediaType, final int orderMode,
            Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = updateUserRtcStatusByIdQuery.acquire();
                int _argIndex = 1;
                // orderMode is bound first because the SQL lists rtcVideoStatus before
                // rtcAudioStatus. Swapping these two bind calls would exchange the audio and video
                // values.
                _stmt.bindLong(_argIndex, orderMode);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, mediaType);
                _argIndex = 3;
                // A null users string binds NULL for the key and changes nothing.
                if (users == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, users);
                }
                Integer _result;
                try {
                    database.beginTransaction();
                    try {
                        _result = _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateUserRtcStatusByIdQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Deletes every user row whose meetingUserId is in uids inside one transaction, then resumes
     * with Unit.
     */
    @Override
    public Object deleteUsersByIds(final List<String> uids,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The SQL is built inside the Callable because its placeholder count depends on
                // the list size. For two ids it reads "delete from meeting_sdk_user where
                // meetingUserId in (?,?)".
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("delete from meeting_sdk_user where meetingUserId in (");
                // uids must not be null, since its size is read directly. An empty list produces
                // in (), which deletes nothing.
                StringUtil.appendPlaceholders(_stringBuilder, uids.size());
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // A new statement is compiled on each call because its text changes with the list
                // size. It is not one of the shared statements held in fields.
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : uids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // The statement is fully bound before the transaction starts, so the delete is the
                // only step inside it.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Applies the basic-column user update to each element of profileIds inside one transaction.
     * No rows are inserted, and an element with an unknown meetingUserId changes nothing.
     */
    @Override
    public Object insertUsers(final List<MeetingUserBasicResult> profileIds,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // For each element, name, avatar, status and both live RTC columns keep their
                    // stored values, while every other column takes the element's value, nulls
                    // included.
                    userUpdateAdapter.handleMultiple(profileIds);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Sets rtcAudioStatus to noRoomType on the user rows where meetingId equals nonRoomName and
     * rtcUid equals nonRoomType. It resumes with the number of rows changed.
     */
    @Override
    public Object countRoomsByType(final Integer nonRoomType, final String nonRoomName,
            final int noRoomType, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = updateUserRtcAudioQuery.acquire();
                int _argIndex = 1;
                // Binding order is noRoomType into rtcAudioStatus, nonRoomName into meetingId, and
                // nonRoomType into rtcUid.
                _stmt.bindLong(_argIndex, noRoomType);
                _argIndex = 2;
                if (nonRoomName == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, nonRoomName);
                }
                _argIndex = 3;
                // A null nonRoomType makes rtcUid == NULL never true, so the count is 0.
                if (nonRoomType == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, nonRoomType);
                }
                Integer _result;
                try {
                    database.beginTransaction();
                    try {
                        _result = _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateUserRtcAudioQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Sets rtcAudioStatus to index on the user row whose meetingUserId equals layouts. It resumes
     * with the number of rows changed, which is 0 when the id is absent.
     */
    @Override
    public Object findIndexOf(final String layouts, final int index,
            Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = updateUserRtcAudioByIdQuery.acquire();
                int _argIndex = 1;
                // index fills the SET value and layouts fills the WHERE key. A null layouts binds
                // NULL and matches nothing.
                _stmt.bindLong(_argIndex, index);
                _argIndex = 2;
                if (layouts == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, layouts);
                }
                Integer _result;
                try {
                    database.beginTransaction();
                    try {
                        _result = _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateUserRtcAudioByIdQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Blocks the calling thread while it writes name = title and avatar = key on the meeting row
     * whose meetingId equals role. It returns nothing.
     */
    @Override
    public void putSetting(final String role, final String title, final String key) {
        // Throws IllegalStateException when called from a coroutine context inherited from a
        // suspending transaction but not on that transaction's thread, because this blocking write
        // could not join that transaction.
        database.assertNotSuspendingTransaction();
        // Uses the same acquire, bind, execute and release order as the suspending writers, with
        // release in the outer finally.
        final SupportSQLiteStatement _stmt = updateMeetingNameAvatarQuery.acquire();
        int _argIndex = 1;
        if (title == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, title);
        }
        _argIndex = 2;
        if (key == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, key);
        }
        _argIndex = 3;
        // A null role binds NULL for meetingId, so no meeting row changes.
        if (role == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, role);
        }
        try {
            database.beginTransaction();
            try {
                // The changed-row count is dropped, so a meetingId that matches nothing goes
                // unreported.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            updateMeetingNameAvatarQuery.release(_stmt);
        }
    }

    /**
     * Resumes with the status of the user row with that meetingUserId, or null when no row exists.
     */
    @Override
    public Object countUserMeetings(final String meetingUserId,
            Continuation<? super Integer> continuation) {
        final String _sql = "select status from meeting_sdk_user where meetingUserId == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (meetingUserId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, meetingUserId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // An empty cursor and a NULL status both produce null, so a caller cannot tell
                    // those two cases apart from the result alone.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            // Column 0 is status, the only selected column. If several rows share
                            // the meetingUserId, the first one the cursor returns wins.
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Resets rtcVideoStatus and rtcAudioStatus to 0 on the user row whose meetingUserId equals
     * userId, unless that row's uid equals the meetingId argument.
     */
    @Override
    public Object updateUserField(final String userId, final String meetingId,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = resetUserRtcStatusQuery.acquire();
                int _argIndex = 1;
                // userId fills the meetingUserId test, and the second argument, meetingId, fills
                // the uid != ? test.
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                _argIndex = 2;
                // For a row with uid "u1", passing "u1" here leaves the row as it is, and passing
                // "u2" resets it. Passing null resets nothing, because uid != NULL is never true.
                if (meetingId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, meetingId);
                }
                try {
                    database.beginTransaction();
                    try {
                        // The count of reset rows is discarded, and the coroutine resumes with
                        // Unit.
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    resetUserRtcStatusQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Upserts MeetingUserResult rows inside one transaction using the fourteen-column adapter.
     */
    @Override
    public Object upsertUsers(final List<MeetingUserResult> profile,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Existing rows keep their name, avatar and live RTC states. New rows get
                    // those four columns from the schema. A key conflict inside the list switches
                    // that element to the update, and any other exception rolls back every
                    // element.
                    simpleUserUpsertAdapter.upsert(profile);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * For each element, updates avatar and the identity columns inside one transaction. Rows are
     * matched on meetingUserId, and none are created.
     */
    @Override
    public Object saveLinks(final List<MeetingAvatarResult> avatarUrl,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // handleMultiple runs the update once per element and sums the counts. The sum
                    // is discarded here.
                    userAvatarUpdateAdapter.handleMultiple(avatarUrl);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Runs the interface's default updateUsersWithName body inside one suspending transaction,
     * passing profile and meetingId through unchanged.
     */
    @Override
    public Object updateUsersWithName(final List<MeetingUserResult> profile,
            final String meetingId, Continuation<? super Unit> continuation) {
        // The block's continuation keeps the default body inside the transaction context. If the
        // body throws, withTransaction rolls back before the exception reaches the caller.
        return RoomDatabaseKt.withTransaction(database,
                cont -> RoomMeetingStore.this.replaceUsersForMeetingTx(profile, meetingId, cont), continuation);
    }

    /**
     * Deletes every user row whose meetingUserId is not in ids, inside one transaction.
     */
    @Override
    public Object deleteByIds(final List<String> ids,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                // NOT IN keeps only the listed rows, so with ids "a" and "b" every other user row
                // is removed. An empty list gives not in (), which is true for every row, so the
                // table is emptied. If any element is null, the test is never true for unlisted
                // rows, and nothing is deleted.
                _stringBuilder.append("delete from meeting_sdk_user where meetingUserId not in (");
                // ids must not be null, since its size is read directly.
                StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // The statement is compiled fresh each time because its placeholder count follows
                // the list size.
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // The delete runs alone inside the transaction, after all ids are bound.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Upserts each Meeting inside one transaction. New meetingIds are inserted, and existing ones
     * are overwritten with all twelve columns.
     */
    @Override
    public Object insertMeetings(final List<Meeting> meetings,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // A later duplicate in the list overwrites an earlier one. An exception other
                    // than a key conflict rolls back every meeting in the call.
                    meetingUpsertAdapter.upsert(meetings);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Sets status to whReason on the user row whose meetingUserId equals role. It resumes with the
     * number of rows changed.
     */
    @Override
    public Object countMatching(final String role, final int whReason,
            Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = updateUserStatusByIdQuery.acquire();
                int _argIndex = 1;
                // whReason fills status and role fills the meetingUserId key. A null role binds
                // NULL and changes nothing.
                _stmt.bindLong(_argIndex, whReason);
                _argIndex = 2;
                if (role == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, role);
                }
                Integer _result;
                try {
                    database.beginTransaction();
                    try {
                        _result = _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateUserStatusByIdQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Runs the interface's default replaceMeetingsAndUsers body inside one suspending transaction,
     * so its meeting and user writes through this store commit or roll back together.
     */
    @Override
    public Object replaceMeetingsAndUsers(final List<Meeting> meetings,
            final List<MeetingUser> users, Continuation<? super Unit> continuation) {
        // The lambda forwards both lists unchanged and the block continuation Room supplies.
        return RoomDatabaseKt.withTransaction(database,
                cont -> RoomMeetingStore.this.upsertMeetingsAndUsersTx(meetings, users, cont), continuation);
    }

    /**
     * Rewrites all twelve columns of the meeting row with the same meetingId. Nothing is inserted
     * when no such row exists.
     */
    @Override
    public Object updateMeeting(final Meeting meetings,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // handle returns the changed-row count, which is ignored, so the caller gets
                    // Unit whether or not a row matched.
                    meetingUpdateAdapter.handle(meetings);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Blocks the calling thread while it sets the type of one meeting row, and only when the new
     * type is greater than or equal to the stored one. It writes only meeting_sdk_meeting.
     */
    @Override
    public void clearUsers(final String meetingId, final int type) {
        // The same suspending-transaction guard as putSetting. It throws rather than writing
        // outside the coroutine's transaction.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateMeetingTypeQuery.acquire();
        int _argIndex = 1;
        // type is bound at placeholder 1 as the new value and again at placeholder 3 for the
        // comparison. Both must carry the same value for the type to be guaranteed never to
        // decrease.
        _stmt.bindLong(_argIndex, type);
        _argIndex = 2;
        if (meetingId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, meetingId);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, type);
        try {
            database.beginTransaction();
            try {
                // A type lower than the stored one matches no row, and the call returns silently
                // without reporting it.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            updateMeetingTypeQuery.release(_stmt);
        }
    }

    /**
     * Loads the user row whose meetingUserId equals userId and whose deviceId equals the second
     * argument, or resumes with null.
     */
    @Override
    public Object findUserByName(final String userId, final String meetingId,
            Continuation<? super MeetingUser> continuation) {
        final String _sql = "select * from meeting_sdk_user where meetingUserId == ? and deviceId == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        // meetingId fills the deviceId slot. A null there binds NULL, and no row matches.
        if (meetingId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, meetingId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<MeetingUser>() {
            @Override
            public MeetingUser call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Same by-name column lookup as the other single-row user reads.
                    final int _cursorIndexOfMeetingUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingUserId");
                    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfInviter = CursorUtil.getColumnIndexOrThrow(_cursor, "inviter");
                    final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    final int _cursorIndexOfRtcUid = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcUid");
                    final int _cursorIndexOfInitAudioStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initAudioStatus");
                    final int _cursorIndexOfInitVideoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initVideoStatus");
                    final int _cursorIndexOfRtcAudioStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcAudioStatus");
                    final int _cursorIndexOfRtcVideoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rtcVideoStatus");
                    final int _cursorIndexOfEndReason = CursorUtil.getColumnIndexOrThrow(_cursor, "endReason");
                    final int _cursorIndexOfInvitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "invitedTime");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfInterruptReason = CursorUtil.getColumnIndexOrThrow(_cursor, "interruptReason");
                    final MeetingUser _result;
                    // Only the first matching row is mapped. With no match, the method resumes
                    // with null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpMeetingUserId;
                        if (_cursor.isNull(_cursorIndexOfMeetingUserId)) {
                            _tmpMeetingUserId = null;
                        } else {
                            _tmpMeetingUserId = _cursor.getString(_cursorIndexOfMeetingUserId);
                        }
                        final String _tmpMeetingId;
                        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
                            _tmpMeetingId = null;
                        } else {
                            _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
                        }
                        final String _tmpUid;
                        if (_cursor.isNull(_cursorIndexOfUid)) {
                            _tmpUid = null;
                        } else {
                            _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpAvatar;
                        if (_cursor.isNull(_cursorIndexOfAvatar)) {
                            _tmpAvatar = null;
                        } else {
                            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                        }
                        final String _tmpInviter;
                        if (_cursor.isNull(_cursorIndexOfInviter)) {
                            _tmpInviter = null;
                        } else {
                            _tmpInviter = _cursor.getString(_cursorIndexOfInviter);
                        }
                        final Long _tmpJoinTime;
                        if (_cursor.isNull(_cursorIndexOfJoinTime)) {
                            _tmpJoinTime = null;
                        } else {
                            _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final String _tmpDeviceId;
                        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                            _tmpDeviceId = null;
                        } else {
                            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        }
                        final Integer _tmpRtcUid;
                        if (_cursor.isNull(_cursorIndexOfRtcUid)) {
                            _tmpRtcUid = null;
                        } else {
                            _tmpRtcUid = _cursor.getInt(_cursorIndexOfRtcUid);
                        }
                        final int _tmpInitAudioStatus;
                        _tmpInitAudioStatus = _cursor.getInt(_cursorIndexOfInitAudioStatus);
                        final int _tmpInitVideoStatus;
                        _tmpInitVideoStatus = _cursor.getInt(_cursorIndexOfInitVideoStatus);
                        final Integer _tmpRtcAudioStatus;
                        if (_cursor.isNull(_cursorIndexOfRtcAudioStatus)) {
                            _tmpRtcAudioStatus = null;
                        } else {
                            _tmpRtcAudioStatus = _cursor.getInt(_cursorIndexOfRtcAudioStatus);
                        }
                        final Integer _tmpRtcVideoStatus;
                        if (_cursor.isNull(_cursorIndexOfRtcVideoStatus)) {
                            _tmpRtcVideoStatus = null;
                        } else {
                            _tmpRtcVideoStatus = _cursor.getInt(_cursorIndexOfRtcVideoStatus);
                        }
                        final Integer _tmpEndReason;
                        if (_cursor.isNull(_cursorIndexOfEndReason)) {
                            _tmpEndReason = null;
                        } else {
                            _tmpEndReason = _cursor.getInt(_cursorIndexOfEndReason);
                        }
                        final Long _tmpInvitedTime;
                        if (_cursor.isNull(_cursorIndexOfInvitedTime)) {
                            _tmpInvitedTime = null;
                        } else {
                            _tmpInvitedTime = _cursor.getLong(_cursorIndexOfInvitedTime);
                        }
                        final Long _tmpStartTime;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            _tmpStartTime = null;
                        } else {
                            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        }
                        final Integer _tmpInterruptReason;
                        if (_cursor.isNull(_cursorIndexOfInterruptReason)) {
                            _tmpInterruptReason = null;
                        } else {
                            _tmpInterruptReason = _cursor.getInt(_cursorIndexOfInterruptReason);
                        }
                        // Argument order mirrors the eighteen-column user insert.
                        _result = new MeetingUser(_tmpMeetingUserId,_tmpMeetingId,_tmpUid,_tmpName,_tmpAvatar,_tmpInviter,_tmpJoinTime,_tmpStatus,_tmpDeviceId,_tmpRtcUid,_tmpInitAudioStatus,_tmpInitVideoStatus,_tmpRtcAudioStatus,_tmpRtcVideoStatus,_tmpEndReason,_tmpInvitedTime,_tmpStartTime,_tmpInterruptReason);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Blocks the calling thread while it writes avatar = value on the meeting row whose meetingId
     * equals key.
     */
    @Override
    public void setSetting(final String key, final String value) {
        // The same suspending-transaction guard as the other void writers.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateMeetingAvatarQuery.acquire();
        int _argIndex = 1;
        // A null value clears the stored avatar to NULL. A null key matches no row.
        if (value == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, value);
        }
        _argIndex = 2;
        if (key == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, key);
        }
        try {
            database.beginTransaction();
            try {
                // The changed-row count is dropped, so a missing meeting goes unreported.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            updateMeetingAvatarQuery.release(_stmt);
        }
    }

    /**
     * Sets status to mediaType on the user rows whose meetingId equals role and whose uid equals
     * title. It resumes with the number of rows changed.
     */
    @Override
    public Object countUsersWhere(final String title, final String role, final int mediaType,
            Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = updateUserStatusQuery.acquire();
                int _argIndex = 1;
                // Binding order follows the SQL: mediaType into status, role into meetingId, title
                // into uid.
                _stmt.bindLong(_argIndex, mediaType);
                _argIndex = 2;
                if (role == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, role);
                }
                _argIndex = 3;
                if (title == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, title);
                }
                Integer _result;
                try {
                    database.beginTransaction();
                    try {
                        // Every row sharing that meeting and uid is counted, so the result can
                        // exceed 1.
                        _result = _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateUserStatusQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Sets rtcVideoStatus to mediaType on the user row with the given meetingUserId. It resumes
     * with the number of rows changed.
     */
    @Override
    public Object countWhere(final String meetingUserId, final int mediaType,
            Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = updateUserRtcVideoByIdQuery.acquire();
                int _argIndex = 1;
                // mediaType fills the SET value. A null meetingUserId binds NULL and changes
                // nothing.
                _stmt.bindLong(_argIndex, mediaType);
                _argIndex = 2;
                if (meetingUserId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, meetingUserId);
                }
                Integer _result;
                try {
                    database.beginTransaction();
                    try {
                        // rtcAudioStatus is left untouched. The count is 0 when the id is absent.
                        _result = _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateUserRtcVideoByIdQuery.release(_stmt);
                }
            }
        }, continuation);
    }
}
