/*
 * Provides the concrete Room database behind AppDataBase: it creates, validates, clears and hands
 * out access to sixteen SQLite tables at schema version 9. Callers obtain DAO objects through the
 * eighteen overridden getters, and each getter builds its implementation once, passing this
 * database so all DAOs share one open helper and one invalidation tracker. On open, Room drives
 * the RoomOpenHelper delegate built in createOpenHelper: it creates tables on a fresh file, runs
 * the eight chained auto migrations on an older file, then validates every table against the
 * expected layout. Writes seen by the invalidation tracker notify observers of the listed tables,
 * and clearAllTables empties all of them in one transaction.
 */
package com.im.bbchat.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chat.dao.ChatQuery;
import app.chat.dao.ChatSearchDao;
import app.chat.dao.ContactDaoImpl;
import app.chat.dao.MeetingQuery;
import app.chat.store.BucketDao;
import app.chat.store.BucketDaoImpl;
import app.chat.store.ChatDao;
import app.chat.store.ChatEventHub;
import app.chat.store.ChatRecordDao;
import app.chat.store.ContactDao;
import app.chat.store.ConversationDaoImpl;
import app.chat.store.DaoProvider;
import app.chat.store.DaoProviderKt;
import app.chat.store.FileDownloadDao;
import app.chat.store.FileDownloadDaoImpl;
import app.chat.store.FileTransferDaoImpl;
import app.chat.store.FriendApplyDao;
import app.chat.store.FriendApplyDaoImpl;
import app.chat.store.FriendshipDao;
import app.chat.store.FriendshipDaoImpl;
import app.chat.store.GroupQrCodeDao;
import app.chat.store.GroupQrCodeDaoImpl;
import app.chat.store.GroupSequenceDao;
import app.chat.store.GroupSequenceDaoImpl;
import app.chat.store.LoginDeviceDaoImpl;
import app.chat.store.PendingSequenceDao;
import app.chat.store.PhoneContactDaoImpl;
import app.chat.store.PrivacySettingDaoImpl;
import app.chat.store.PrivacySettingManager;
import app.chat.store.QrCodeDao;
import app.chat.store.QrCodeDaoImpl;
import app.chat.store.ThirdPartAccountDao;
import app.chat.store.ThirdPartAccountDaoImpl;
import app.chat.store.UserDao;
import app.groupmember.GroupMemberDaoImpl;
import app.groupmember.RemarkRepository;
import chat.MemberSearchDao;
import chat.MemberSearchDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class whose cached DAO fields are shared by all threads; each field starts
 * null and is written at most once by its getter under the lock on this instance.
 */
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Every DAO field is volatile so a reader that skips the lock in the getter's first null check
   * still sees a fully built object once another thread has published it; this one holds the
   * FriendApplyDaoImpl built by getContactDao.
   */
  private volatile FriendApplyDao phoneContactDao;

  /**
   * Holds the BucketDaoImpl built by getGroupDao.
   */
  private volatile BucketDao bucketInfoDao;

  /**
   * Holds the ThirdPartAccountDaoImpl built by getMigrationDao.
   */
  private volatile ThirdPartAccountDao groupSequenceDao;

  /**
   * Holds the GroupQrCodeDaoImpl built by getGroupMemberDao.
   */
  private volatile GroupQrCodeDao friendApplyDao;

  /**
   * Holds the ConversationDaoImpl built by getUserDao, typed as ContactDao.
   */
  private volatile ContactDao userDao;

  /**
   * Holds the FileDownloadDaoImpl built by getConversationDao.
   */
  private volatile FileDownloadDao commonDataDao;

  /**
   * Holds the FileTransferDaoImpl built by getMessageDao, typed as ChatRecordDao.
   */
  private volatile ChatRecordDao groupMemberDao;

  /**
   * Holds the GroupSequenceDaoImpl built by getQrCodeDao.
   */
  private volatile GroupSequenceDao fileDownloadDao;

  /**
   * Holds the QrCodeDaoImpl built by getRecentQrCodeDao.
   */
  private volatile QrCodeDao thirdPartAccountDao;

  /**
   * Holds the FriendshipDaoImpl built by getLoginDeviceDao.
   */
  private volatile FriendshipDao groupQrCodeDao;

  /**
   * Holds the GroupMemberDaoImpl built by getBucketDao, typed as RemarkRepository.
   */
  private volatile RemarkRepository loginDeviceDao;

  /**
   * Holds the MemberSearchDaoImpl built by getChatDao.
   */
  private volatile MemberSearchDao bucketDao;

  /**
   * Holds the UserDao instance built by getTagDao, typed as ChatDao.
   */
  private volatile ChatDao fileTransferDao;

  /**
   * Holds the ChatSearchDao built by getFriendDao, typed as ChatQuery.
   */
  private volatile ChatQuery qrCodeDao;

  /**
   * Holds the ContactDaoImpl built by getFileDao, typed as MeetingQuery.
   */
  private volatile MeetingQuery snapshotDao;

  /**
   * Holds the PhoneContactDaoImpl built by getCityDao, typed as ChatEventHub.GroupMemberCallback.
   */
  private volatile ChatEventHub.GroupMemberCallback conversationDao;

  /**
   * Holds the LoginDeviceDaoImpl built by getSettingDao, typed as PendingSequenceDao.
   */
  private volatile PendingSequenceDao userPrivacyDao;

  /**
   * Holds the PrivacySettingDaoImpl built by getRegionDao.
   */
  private volatile PrivacySettingManager.PrivacySettingDao conversationIdDao;

  /**
   * Returns the MemberSearchDao through double-checked locking: the unlocked read serves the
   * common case after the first call, and the second check inside the lock stops two racing
   * threads from each building an instance, so every caller receives the same object.
   */
  @Override
  public MemberSearchDao getChatDao() {
    if (bucketDao != null) {
      return bucketDao;
    } else {
      // Locking on this instance is shared by all eighteen getters, so only one DAO is being built
      // at a time across the whole database.
      synchronized(this) {
        if(bucketDao == null) {
          // The implementation receives this database, which it uses for its queries and
          // transactions.
          bucketDao = new MemberSearchDaoImpl(this);
        }
        return bucketDao;
      }
    }
  }

  /**
   * Returns the BucketDao, building a BucketDaoImpl on first use with the same double-checked
   * pattern; repeated calls return the cached instance.
   */
  @Override
  public BucketDao getGroupDao() {
    if (bucketInfoDao != null) {
      return bucketInfoDao;
    } else {
      synchronized(this) {
        if(bucketInfoDao == null) {
          bucketInfoDao = new BucketDaoImpl(this);
        }
        return bucketInfoDao;
      }
    }
  }

  /**
   * Returns the ContactDao, lazily backed by a ConversationDaoImpl; the first null check avoids
   * taking the lock once the field is set.
   */
  @Override
  public ContactDao getUserDao() {
    if (userDao != null) {
      return userDao;
    } else {
      // Re-checking under the lock matters here as in every getter: without it, two threads that
      // both saw null would each create and store a different instance.
      synchronized(this) {
        if(userDao == null) {
          userDao = new ConversationDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  /**
   * Returns the FileDownloadDao, creating a FileDownloadDaoImpl once and caching it in its
   * volatile field.
   */
  @Override
  public FileDownloadDao getConversationDao() {
    if (commonDataDao != null) {
      return commonDataDao;
    } else {
      synchronized(this) {
        if(commonDataDao == null) {
          commonDataDao = new FileDownloadDaoImpl(this);
        }
        return commonDataDao;
      }
    }
  }

  /**
   * Returns the ChatRecordDao, lazily backed by a FileTransferDaoImpl bound to this database.
   */
  @Override
  public ChatRecordDao getMessageDao() {
    if (groupMemberDao != null) {
      return groupMemberDao;
    } else {
      synchronized(this) {
        if(groupMemberDao == null) {
          groupMemberDao = new FileTransferDaoImpl(this);
        }
        return groupMemberDao;
      }
    }
  }

  /**
   * Returns the FriendApplyDao, building a FriendApplyDaoImpl the first time any thread asks for
   * it.
   */
  @Override
  public FriendApplyDao getContactDao() {
    if (phoneContactDao != null) {
      return phoneContactDao;
    } else {
      synchronized(this) {
        if(phoneContactDao == null) {
          phoneContactDao = new FriendApplyDaoImpl(this);
        }
        return phoneContactDao;
      }
    }
  }

  /**
   * Returns the FriendshipDao, lazily backed by a FriendshipDaoImpl and cached for the life of
   * this database object.
   */
  @Override
  public FriendshipDao getLoginDeviceDao() {
    if (groupQrCodeDao != null) {
      return groupQrCodeDao;
    } else {
      synchronized(this) {
        if(groupQrCodeDao == null) {
          groupQrCodeDao = new FriendshipDaoImpl(this);
        }
        return groupQrCodeDao;
      }
    }
  }

  /**
   * Returns the ChatQuery, lazily backed by a ChatSearchDao that is built once under the shared
   * lock.
   */
  @Override
  public ChatQuery getFriendDao() {
    if (qrCodeDao != null) {
      return qrCodeDao;
    } else {
      synchronized(this) {
        if(qrCodeDao == null) {
          qrCodeDao = new ChatSearchDao(this);
        }
        return qrCodeDao;
      }
    }
  }

  /**
   * Returns the RemarkRepository, lazily backed by a GroupMemberDaoImpl.
   */
  @Override
  public RemarkRepository getBucketDao() {
    if (loginDeviceDao != null) {
      return loginDeviceDao;
    } else {
      synchronized(this) {
        if(loginDeviceDao == null) {
          loginDeviceDao = new GroupMemberDaoImpl(this);
        }
        return loginDeviceDao;
      }
    }
  }

  /**
   * Returns the GroupQrCodeDao, building a GroupQrCodeDaoImpl once.
   */
  @Override
  public GroupQrCodeDao getGroupMemberDao() {
    if (friendApplyDao != null) {
      return friendApplyDao;
    } else {
      synchronized(this) {
        if(friendApplyDao == null) {
          friendApplyDao = new GroupQrCodeDaoImpl(this);
        }
        return friendApplyDao;
      }
    }
  }

  /**
   * Returns the GroupSequenceDao, lazily backed by a GroupSequenceDaoImpl.
   */
  @Override
  public GroupSequenceDao getQrCodeDao() {
    if (fileDownloadDao != null) {
      return fileDownloadDao;
    } else {
      synchronized(this) {
        if(fileDownloadDao == null) {
          fileDownloadDao = new GroupSequenceDaoImpl(this);
        }
        return fileDownloadDao;
      }
    }
  }

  /**
   * Returns the PendingSequenceDao, lazily backed by a LoginDeviceDaoImpl.
   */
  @Override
  public PendingSequenceDao getSettingDao() {
    if (userPrivacyDao != null) {
      return userPrivacyDao;
    } else {
      synchronized(this) {
        if(userPrivacyDao == null) {
          userPrivacyDao = new LoginDeviceDaoImpl(this);
        }
        return userPrivacyDao;
      }
    }
  }

  /**
   * Returns the QrCodeDao, building a QrCodeDaoImpl once and reusing it afterwards.
   */
  @Override
  public QrCodeDao getRecentQrCodeDao() {
    if (thirdPartAccountDao != null) {
      return thirdPartAccountDao;
    } else {
      synchronized(this) {
        if(thirdPartAccountDao == null) {
          thirdPartAccountDao = new QrCodeDaoImpl(this);
        }
        return thirdPartAccountDao;
      }
    }
  }

  /**
   * Returns the MeetingQuery, lazily backed by a ContactDaoImpl.
   */
  @Override
  public MeetingQuery getFileDao() {
    if (snapshotDao != null) {
      return snapshotDao;
    } else {
      synchronized(this) {
        if(snapshotDao == null) {
          snapshotDao = new ContactDaoImpl(this);
        }
        return snapshotDao;
      }
    }
  }

  /**
   * Returns the ChatDao, lazily backed by a UserDao instance constructed with this database.
   */
  @Override
  public ChatDao getTagDao() {
    if (fileTransferDao != null) {
      return fileTransferDao;
    } else {
      synchronized(this) {
        if(fileTransferDao == null) {
          fileTransferDao = new UserDao(this);
        }
        return fileTransferDao;
      }
    }
  }

  /**
   * Returns the ChatEventHub.GroupMemberCallback, lazily backed by a PhoneContactDaoImpl.
   */
  @Override
  public ChatEventHub.GroupMemberCallback getCityDao() {
    if (conversationDao != null) {
      return conversationDao;
    } else {
      synchronized(this) {
        if(conversationDao == null) {
          conversationDao = new PhoneContactDaoImpl(this);
        }
        return conversationDao;
      }
    }
  }

  /**
   * Returns the PrivacySettingManager.PrivacySettingDao, lazily backed by a PrivacySettingDaoImpl.
   */
  @Override
  public PrivacySettingManager.PrivacySettingDao getRegionDao() {
    if (conversationIdDao != null) {
      return conversationIdDao;
    } else {
      synchronized(this) {
        if(conversationIdDao == null) {
          conversationIdDao = new PrivacySettingDaoImpl(this);
        }
        return conversationIdDao;
      }
    }
  }

  /**
   * Returns the ThirdPartAccountDao, lazily backed by a ThirdPartAccountDaoImpl.
   */
  @Override
  public ThirdPartAccountDao getMigrationDao() {
    if (groupSequenceDao != null) {
      return groupSequenceDao;
    } else {
      synchronized(this) {
        if(groupSequenceDao == null) {
          groupSequenceDao = new ThirdPartAccountDaoImpl(this);
        }
        return groupSequenceDao;
      }
    }
  }

  /**
   * Deletes every row from all sixteen tables while keeping the schema, indices and the stored
   * identity hash in room_master_table untouched; the deletes run in one transaction so either all
   * tables end up empty or, on failure, none change.
   */
  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread unless main-thread queries were allowed in
    // the builder, because the deletes and VACUUM can block for a long time.
    super.assertNotMainThread();
    // Taking the writable database opens it first if needed, which runs creation, migration and
    // validation before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the database's own beginTransaction rather than the raw handle keeps Room's
      // invalidation tracker in step, so observers of these tables are notified once the
      // transaction ends.
      super.beginTransaction();
      // DELETE without a WHERE clause removes all rows; table order does not matter because no
      // table declares foreign keys, as the empty foreign-key sets in onValidateSchema show.
      _db.execSQL("DELETE FROM `bb_bucket_info`");
      _db.execSQL("DELETE FROM `bb_user`");
      _db.execSQL("DELETE FROM `bb_common_data`");
      _db.execSQL("DELETE FROM `bb_group_member_info`");
      _db.execSQL("DELETE FROM `bb_conversation`");
      _db.execSQL("DELETE FROM `bb_conversation_snapshot`");
      _db.execSQL("DELETE FROM `bb_file_download`");
      _db.execSQL("DELETE FROM `bb_file_transfer`");
      _db.execSQL("DELETE FROM `bb_user_privacy_setting`");
      _db.execSQL("DELETE FROM `bb_group_sequence`");
      _db.execSQL("DELETE FROM `bb_friend_apply`");
      _db.execSQL("DELETE FROM `bb_qrcode`");
      _db.execSQL("DELETE FROM `bb_user_phone_contact`");
      _db.execSQL("DELETE FROM `bb_user_third_part_account`");
      _db.execSQL("DELETE FROM `bb_login_devices`");
      _db.execSQL("DELETE FROM `bb_group_qrcode`");
      // Marking success is the last step inside the try; if any delete throws, this is skipped and
      // endTransaction rolls back every delete already made.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is always closed and the
      // follow-up maintenance still runs after a rollback.
      super.endTransaction();
      // Flush the write-ahead log, then reclaim space when no transaction is open
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when the caller itself already holds an
      // outer transaction the file is left at its current size rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that records writes to the sixteen listed tables and notifies observers
   * registered on them; a table missing from this list would never trigger its observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table is an FTS table with shadow tables and no database
    // views are declared.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE TABLE statements exactly, since the tracker installs
    // triggers on each named table when the database opens.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bb_bucket_info","bb_user","bb_common_data","bb_group_member_info","bb_conversation","bb_conversation_snapshot","bb_file_download","bb_file_transfer","bb_user_privacy_setting","bb_group_sequence","bb_friend_apply","bb_qrcode","bb_user_phone_contact","bb_user_third_part_account","bb_login_devices","bb_group_qrcode");
  }

  /**
   * Wraps schema creation, migration hooks and validation in a RoomOpenHelper, then asks the
   * configured SQLite factory for the open helper that every DAO query goes through.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is constructed with version 9; Room compares it with the file's stored version
    // to choose between create, migrate or plain open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Creates the bucket table keyed by bucketId; IF NOT EXISTS makes rerunning the script
        // harmless when a table is already present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bb_bucket_info` (`bucketId` TEXT NOT NULL, `bucketName` TEXT, `baseHost` TEXT, `region` TEXT, `cropHost` TEXT, `sts` TEXT, `expire` INTEGER NOT NULL, `accelerateHost` TEXT, `provider` TEXT, `isAccelerate` INTEGER, PRIMARY KEY(`bucketId`))");
        // The user table has 39 columns keyed by uid, where only uid, isSetBBId and phonePrefix
        // are NOT NULL; the validation map below must list the same 39 columns with the same
        // nullability or opening fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bb_user` (`uid` TEXT NOT NULL, `avatar` TEXT, `defAvatar` TEXT, `name` TEXT, `isStar` INTEGER, `remarkAlias` TEXT, `remarkPhone` TEXT, `remarkText` TEXT, `isDetail` INTEGER, `friendShipStatus` INTEGER, `fromWay` INTEGER, `isRead` INTEGER, `phone` TEXT, `extraPhone` TEXT, `gender` INTEGER, `region` TEXT, `regionId` TEXT, `bio` TEXT, `bbId` TEXT, `isSetBBId` INTEGER NOT NULL, `fName` TEXT, `lName` TEXT, `qrCode` TEXT, `token` TEXT, `applyUid` TEXT, `fromId` TEXT, `phonePrefix` TEXT NOT NULL, `blockStatus` INTEGER, `agreeTime` INTEGER, `status` INTEGER, `phones` TEXT, `relations` TEXT, `emails` TEXT, `dates` TEXT, `companies` TEXT, `schools` TEXT, `addrs` TEXT, `type` INTEGER, `options` INTEGER, PRIMARY KEY(`uid`))");
        // The two single-column indices on bb_user are created separately and must carry exactly
        // these names, since validation compares index names as well as columns.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_bb_user_blockStatus` ON `bb_user` (`blockStatus`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_bb_user_friendShipStatus` ON `bb_user` (`friendShipStatus`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `bb_common_data` (`id` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`id`))");
        // Group members are keyed by their own id; the composite index on groupId then uid serves
        // lookups that filter by group, or by group and user together.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bb_group_member_info` (`id` TEXT NOT NULL, `groupId` TEXT, `uid` TEXT, `avatar` TEXT, `alias` TEXT, `role` INTEGER, `createTime` INTEGER, `adminTime` INTEGER, `auth` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_bb_group_member_info_groupId_uid` ON `bb_group_member_info` (`groupId`, `uid`)");
        // Conversations are keyed by chatId, not by the nullable integer id; three columns carry
        // DEFAULT clauses (isExistInGroup 1, introduce empty text, createTime 0) that validation
        // also expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bb_conversation` (`id` INTEGER, `chatId` TEXT NOT NULL, `uid` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, `qrCodeUrl` TEXT, `isMute` INTEGER, `isTop` INTEGER, `topTime` INTEGER, `timeStamp` INTEGER, `lastMid` TEXT, `lastMessageIndex` INTEGER, `hideSequence` INTEGER, `isExistInGroup` INTEGER NOT NULL DEFAULT 1, `introduce` TEXT NOT NULL DEFAULT '', `introduceIsRead` INTEGER, `lastBrowseIndex` INTEGER, `createTime` INTEGER NOT NULL DEFAULT 0, `options` INTEGER, `permission` TEXT, PRIMARY KEY(`chatId`))");
        // Separate indices on timeStamp and topTime support ordering conversations by either
        // column.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_bb_conversation_timeStamp` ON `bb_conversation` (`timeStamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_bb_conversation_topTime` ON `bb_conversation` (`topTime`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `bb_conversation_snapshot` (`groupId` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, PRIMARY KEY(`groupId`))");
        // Download rows are keyed by id, with a non-unique index on objectId so several rows may
        // share one object.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bb_file_download` (`id` TEXT NOT NULL, `businessId` TEXT NOT NULL, `objectId` TEXT NOT NULL, `progress` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_bb_file_download_objectId` ON `bb_file_download` (`objectId`)");
        // Transfer rows are keyed by their local file path; type defaults to 1 and permissionType
        // to 0 when an insert omits them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bb_file_transfer` (`localPath` TEXT NOT NULL, `progress` INTEGER NOT NULL, `fileStatus` INTEGER NOT NULL, `bucketId` TEXT NOT NULL, `width` INTEGER, `height` INTEGER, `quality` INTEGER, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL DEFAULT 1, `permissionType` INTEGER NOT NULL DEFAULT 0, `retryCount` INTEGER, PRIMARY KEY(`localPath`))");
        // Every privacy column besides the key is a NOT NULL integer, so each insert must supply
        // all seven values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bb_user_privacy_setting` (`id` TEXT NOT NULL, `bbId` INTEGER NOT NULL, `phone` INTEGER NOT NULL, `groupChat` INTEGER NOT NULL, `userCard` INTEGER NOT NULL, `moments` INTEGER NOT NULL, `nearby` INTEGER NOT NULL, `autoAddFriend` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Holds one sequence number per groupId, the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bb_group_sequence` (`groupId` TEXT NOT NULL, `sequence` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `bb_friend_apply` (`id` TEXT NOT NULL, `proposerId` TEXT, `applyTime` INTEGER, `status` INTEGER, `isRead` INTEGER, PRIMARY KEY(`id`))");
        // preUrl and codeByte default to empty text, which validation records as the literal
        // two-quote string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bb_qrcode` (`id` TEXT NOT NULL, `preUrl` TEXT NOT NULL DEFAULT '', `codeByte` TEXT NOT NULL DEFAULT '', `expireTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Phone contacts are keyed by the phone text itself, so inserting the same phone twice
        // conflicts on the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bb_user_phone_contact` (`phone` TEXT NOT NULL, `userName` TEXT NOT NULL, `isAppUser` INTEGER NOT NULL, `avatar` TEXT NOT NULL, `uid` TEXT NOT NULL, `avatarColor` INTEGER NOT NULL, PRIMARY KEY(`phone`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `bb_user_third_part_account` (`id` TEXT NOT NULL, `name` TEXT, `email` TEXT, `avatar` TEXT, PRIMARY KEY(`id`))");
        // Login devices are keyed by id with every other column nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bb_login_devices` (`id` TEXT NOT NULL, `uid` TEXT, `os` TEXT, `deviceName` TEXT, `deviceId` TEXT, `ip` TEXT, `expireTime` INTEGER, `over` TEXT, `tn` TEXT, `version` TEXT, `createTime` INTEGER, `updateTime` INTEGER, `online` INTEGER, `lastActiveTime` INTEGER, `country` TEXT, `countryCode` TEXT, `regionName` TEXT, `city` TEXT, `timezone` TEXT, PRIMARY KEY(`id`))");
        // Group QR codes carry a mix of NOT NULL and nullable columns; url and codeByte default to
        // empty text while urlPre has no default and must always be supplied.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bb_group_qrcode` (`id` TEXT NOT NULL, `url` TEXT NOT NULL DEFAULT '', `codeByte` TEXT NOT NULL DEFAULT '', `urlPre` TEXT NOT NULL, `name` TEXT, `gid` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `duration` INTEGER, `leftTime` INTEGER, `creator` TEXT NOT NULL, `limitCount` INTEGER, `joinedCount` INTEGER, `isEnable` INTEGER NOT NULL, `users` TEXT, PRIMARY KEY(`id`))");
        // room_master_table stores the schema identity so Room can detect on later opens whether
        // the file was built for this exact schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps a single identity row, overwriting any
        // earlier value; this string must equal the first hash passed to RoomOpenHelper below or
        // Room refuses to open the database.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b64c66fce495d4a186aa569e4ecb48ee')");
      }

      // Called by Room when it falls back to a destructive migration; it drops the same sixteen
      // tables that createAllTables makes, after which Room recreates them empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS lets the drop succeed on a file where some tables were never created.
        db.execSQL("DROP TABLE IF EXISTS `bb_bucket_info`");
        db.execSQL("DROP TABLE IF EXISTS `bb_user`");
        db.execSQL("DROP TABLE IF EXISTS `bb_common_data`");
        db.execSQL("DROP TABLE IF EXISTS `bb_group_member_info`");
        db.execSQL("DROP TABLE IF EXISTS `bb_conversation`");
        db.execSQL("DROP TABLE IF EXISTS `bb_conversation_snapshot`");
        db.execSQL("DROP TABLE IF EXISTS `bb_file_download`");
        db.execSQL("DROP TABLE IF EXISTS `bb_file_transfer`");
        db.execSQL("DROP TABLE IF EXISTS `bb_user_privacy_setting`");
        db.execSQL("DROP TABLE IF EXISTS `bb_group_sequence`");
        db.execSQL("DROP TABLE IF EXISTS `bb_friend_apply`");
        db.execSQL("DROP TABLE IF EXISTS `bb_qrcode`");
        db.execSQL("DROP TABLE IF EXISTS `bb_user_phone_contact`");
        db.execSQL("DROP TABLE IF EXISTS `bb_user_third_part_account`");
        db.execSQL("DROP TABLE IF EXISTS `bb_login_devices`");
        db.execSQL("DROP TABLE IF EXISTS `bb_group_qrcode`");
        // Callbacks are notified only after every table is gone, so a callback sees the empty
        // schema; a null list, meaning none were registered, is skipped.
        final List<? extends RoomDatabase.Callback> _callbacks = AppDataBase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, passing the same handle to each registered
      // callback in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = AppDataBase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Storing the handle must happen before anything else here, because the invalidation
        // tracker and DAO queries read the database through this field.
        AppDataBase_Impl.this.mDatabase = db;
        // Sets up the tracker's bookkeeping and triggers on this connection, which must be done on
        // every open since temporary objects do not survive closing the file.
        AppDataBase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = AppDataBase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // User callbacks run last, after tracking is ready, so any writes they make are
            // already observed.
            _callback.onOpen(db);
          }
        }
      }

      // Intentionally does nothing before migrations run; there is no preparation step for this
      // schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      // After migrations, any leftover FTS sync triggers are removed; with no FTS tables in this
      // schema there are none to keep.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Checks each of the sixteen tables in turn against the layout this class expects, stopping
      // at the first mismatch; Room turns a false result into an exception naming the table, so a
      // migration that leaves any column, default or index wrong stops the database from opening.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each map is sized to its column count, ten here, matching the ten columns in the
        // bb_bucket_info DDL.
        final HashMap<String, TableInfo.Column> _columnsBucketInfo = new HashMap<String, TableInfo.Column>(10);
        // Column arguments are name, type affinity, NOT NULL flag, position in the primary key (0
        // when not part of it), default SQL text and origin; bucketId is TEXT, NOT NULL and the
        // first and only key column.
        _columnsBucketInfo.put("bucketId", new TableInfo.Column("bucketId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBucketInfo.put("bucketName", new TableInfo.Column("bucketName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBucketInfo.put("baseHost", new TableInfo.Column("baseHost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBucketInfo.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBucketInfo.put("cropHost", new TableInfo.Column("cropHost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBucketInfo.put("sts", new TableInfo.Column("sts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // expire is NOT NULL with no default, matching the INTEGER NOT NULL in the DDL; a
        // migration adding it without NOT NULL would fail this check.
        _columnsBucketInfo.put("expire", new TableInfo.Column("expire", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBucketInfo.put("accelerateHost", new TableInfo.Column("accelerateHost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBucketInfo.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBucketInfo.put("isAccelerate", new TableInfo.Column("isAccelerate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBucketInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBucketInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBucketInfo = new TableInfo("bb_bucket_info", _columnsBucketInfo, _foreignKeysBucketInfo, _indicesBucketInfo);
        // Reads the live layout from the file, including columns, foreign keys and indices, so it
        // reflects whatever creation or migration actually produced.
        final TableInfo _existingBucketInfo = TableInfo.read(db, "bb_bucket_info");
        // TableInfo equality compares the table name, each column's type, nullability, key
        // position and default, the foreign keys and the indices, so any drift in one of them
        // fails validation.
        if (!_infoBucketInfo.equals(_existingBucketInfo)) {
          // The message names the failing table with its entity class and prints both expected and
          // found layouts, which is the main clue when a migration went wrong.
          return new RoomOpenHelper.ValidationResult(false, "bb_bucket_info(com.im.bbchat.db.model.BucketInfoEntity).\n"
                  + " Expected:\n" + _infoBucketInfo + "\n"
                  + " Found:\n" + _existingBucketInfo);
        }
        // Capacity 39 matches the 39 columns of bb_user; only the uid entry has key position 1, so
        // uid alone forms the primary key.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(39);
        _columnsUser.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("defAvatar", new TableInfo.Column("defAvatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isStar", new TableInfo.Column("isStar", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("remarkAlias", new TableInfo.Column("remarkAlias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("remarkPhone", new TableInfo.Column("remarkPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("remarkText", new TableInfo.Column("remarkText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isDetail", new TableInfo.Column("isDetail", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("friendShipStatus", new TableInfo.Column("friendShipStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("fromWay", new TableInfo.Column("fromWay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isRead", new TableInfo.Column("isRead", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("extraPhone", new TableInfo.Column("extraPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("gender", new TableInfo.Column("gender", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("regionId", new TableInfo.Column("regionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("bio", new TableInfo.Column("bio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("bbId", new TableInfo.Column("bbId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isSetBBId", new TableInfo.Column("isSetBBId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("fName", new TableInfo.Column("fName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("lName", new TableInfo.Column("lName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("qrCode", new TableInfo.Column("qrCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("applyUid", new TableInfo.Column("applyUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("fromId", new TableInfo.Column("fromId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("phonePrefix", new TableInfo.Column("phonePrefix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("blockStatus", new TableInfo.Column("blockStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("agreeTime", new TableInfo.Column("agreeTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("phones", new TableInfo.Column("phones", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("relations", new TableInfo.Column("relations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("emails", new TableInfo.Column("emails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("dates", new TableInfo.Column("dates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("companies", new TableInfo.Column("companies", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("schools", new TableInfo.Column("schools", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("addrs", new TableInfo.Column("addrs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("options", new TableInfo.Column("options", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        // Two index entries are expected here, matching the two CREATE INDEX statements for
        // bb_user.
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(2);
        // Index arguments are name, unique flag, column list and sort orders; false means
        // non-unique and the single column is sorted ascending.
        _indicesUser.add(new TableInfo.Index("index_bb_user_blockStatus", false, Arrays.asList("blockStatus"), Arrays.asList("ASC")));
        _indicesUser.add(new TableInfo.Index("index_bb_user_friendShipStatus", false, Arrays.asList("friendShipStatus"), Arrays.asList("ASC")));
        final TableInfo _infoUser = new TableInfo("bb_user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "bb_user");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "bb_user(com.im.bbchat.db.model.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsCommonData = new HashMap<String, TableInfo.Column>(2);
        _columnsCommonData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonData.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommonData = new TableInfo("bb_common_data", _columnsCommonData, _foreignKeysCommonData, _indicesCommonData);
        final TableInfo _existingCommonData = TableInfo.read(db, "bb_common_data");
        if (!_infoCommonData.equals(_existingCommonData)) {
          return new RoomOpenHelper.ValidationResult(false, "bb_common_data(com.im.bbchat.db.model.CommonDataEntity).\n"
                  + " Expected:\n" + _infoCommonData + "\n"
                  + " Found:\n" + _existingCommonData);
        }
        // Nine columns with id as the sole key column, and one composite index expected below.
        final HashMap<String, TableInfo.Column> _columnsGroupMemberInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsGroupMemberInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("role", new TableInfo.Column("role", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("adminTime", new TableInfo.Column("adminTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("auth", new TableInfo.Column("auth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMemberInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupMemberInfo = new HashSet<TableInfo.Index>(1);
        // Column order in the list matters: the expected index is on groupId then uid, both
        // ascending, exactly as in its CREATE INDEX statement.
        _indicesGroupMemberInfo.add(new TableInfo.Index("index_bb_group_member_info_groupId_uid", false, Arrays.asList("groupId", "uid"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoGroupMemberInfo = new TableInfo("bb_group_member_info", _columnsGroupMemberInfo, _foreignKeysGroupMemberInfo, _indicesGroupMemberInfo);
        final TableInfo _existingGroupMemberInfo = TableInfo.read(db, "bb_group_member_info");
        if (!_infoGroupMemberInfo.equals(_existingGroupMemberInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "bb_group_member_info(com.im.bbchat.db.model.GroupMemberEntity).\n"
                  + " Expected:\n" + _infoGroupMemberInfo + "\n"
                  + " Found:\n" + _existingGroupMemberInfo);
        }
        // Twenty columns; id is an INTEGER with key position 0, so despite its name it is not the
        // primary key, while chatId at position 1 is.
        final HashMap<String, TableInfo.Column> _columnsConversation = new HashMap<String, TableInfo.Column>(20);
        _columnsConversation.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("qrCodeUrl", new TableInfo.Column("qrCodeUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("isMute", new TableInfo.Column("isMute", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("isTop", new TableInfo.Column("isTop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("topTime", new TableInfo.Column("topTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("lastMid", new TableInfo.Column("lastMid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("lastMessageIndex", new TableInfo.Column("lastMessageIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("hideSequence", new TableInfo.Column("hideSequence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is given as the SQL text "1", which must match DEFAULT 1 in the DDL for the
        // comparison to pass.
        _columnsConversation.put("isExistInGroup", new TableInfo.Column("isExistInGroup", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        // An empty-text default is recorded as two single quotes, the same text that follows
        // DEFAULT in the CREATE statement.
        _columnsConversation.put("introduce", new TableInfo.Column("introduce", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("introduceIsRead", new TableInfo.Column("introduceIsRead", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("lastBrowseIndex", new TableInfo.Column("lastBrowseIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // createTime defaults to "0"; a migration that added this column without DEFAULT 0 would
        // be reported as a mismatch here.
        _columnsConversation.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("options", new TableInfo.Column("options", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("permission", new TableInfo.Column("permission", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversation = new HashSet<TableInfo.ForeignKey>(0);
        // Two expected indices, on timeStamp and on topTime, each non-unique and ascending.
        final HashSet<TableInfo.Index> _indicesConversation = new HashSet<TableInfo.Index>(2);
        _indicesConversation.add(new TableInfo.Index("index_bb_conversation_timeStamp", false, Arrays.asList("timeStamp"), Arrays.asList("ASC")));
        _indicesConversation.add(new TableInfo.Index("index_bb_conversation_topTime", false, Arrays.asList("topTime"), Arrays.asList("ASC")));
        final TableInfo _infoConversation = new TableInfo("bb_conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
        final TableInfo _existingConversation = TableInfo.read(db, "bb_conversation");
        if (!_infoConversation.equals(_existingConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "bb_conversation(com.im.bbchat.db.model.ConversationEntity).\n"
                  + " Expected:\n" + _infoConversation + "\n"
                  + " Found:\n" + _existingConversation);
        }
        // Three columns keyed by groupId, no indices.
        final HashMap<String, TableInfo.Column> _columnsConversationSnapshot = new HashMap<String, TableInfo.Column>(3);
        _columnsConversationSnapshot.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationSnapshot.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationSnapshot.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationSnapshot = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationSnapshot = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversationSnapshot = new TableInfo("bb_conversation_snapshot", _columnsConversationSnapshot, _foreignKeysConversationSnapshot, _indicesConversationSnapshot);
        final TableInfo _existingConversationSnapshot = TableInfo.read(db, "bb_conversation_snapshot");
        if (!_infoConversationSnapshot.equals(_existingConversationSnapshot)) {
          return new RoomOpenHelper.ValidationResult(false, "bb_conversation_snapshot(com.im.bbchat.db.model.ConversationSnapShotEntity).\n"
                  + " Expected:\n" + _infoConversationSnapshot + "\n"
                  + " Found:\n" + _existingConversationSnapshot);
        }
        // Four NOT NULL columns keyed by id, and one expected index on objectId.
        final HashMap<String, TableInfo.Column> _columnsFileDownload = new HashMap<String, TableInfo.Column>(4);
        _columnsFileDownload.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileDownload.put("businessId", new TableInfo.Column("businessId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileDownload.put("objectId", new TableInfo.Column("objectId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileDownload.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileDownload = new HashSet<TableInfo.Index>(1);
        _indicesFileDownload.add(new TableInfo.Index("index_bb_file_download_objectId", false, Arrays.asList("objectId"), Arrays.asList("ASC")));
        final TableInfo _infoFileDownload = new TableInfo("bb_file_download", _columnsFileDownload, _foreignKeysFileDownload, _indicesFileDownload);
        final TableInfo _existingFileDownload = TableInfo.read(db, "bb_file_download");
        if (!_infoFileDownload.equals(_existingFileDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "bb_file_download(com.im.bbchat.db.model.FileDownloadEntity).\n"
                  + " Expected:\n" + _infoFileDownload + "\n"
                  + " Found:\n" + _existingFileDownload);
        }
        // Eleven columns keyed by localPath; type and permissionType carry defaults "1" and "0",
        // mirroring the DDL.
        final HashMap<String, TableInfo.Column> _columnsFileTransfer = new HashMap<String, TableInfo.Column>(11);
        _columnsFileTransfer.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("fileStatus", new TableInfo.Column("fileStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("bucketId", new TableInfo.Column("bucketId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("quality", new TableInfo.Column("quality", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("permissionType", new TableInfo.Column("permissionType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileTransfer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileTransfer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileTransfer = new TableInfo("bb_file_transfer", _columnsFileTransfer, _foreignKeysFileTransfer, _indicesFileTransfer);
        final TableInfo _existingFileTransfer = TableInfo.read(db, "bb_file_transfer");
        if (!_infoFileTransfer.equals(_existingFileTransfer)) {
          return new RoomOpenHelper.ValidationResult(false, "bb_file_transfer(com.im.bbchat.db.model.FileTransferEntity).\n"
                  + " Expected:\n" + _infoFileTransfer + "\n"
                  + " Found:\n" + _existingFileTransfer);
        }
        // Eight columns, all NOT NULL, keyed by the TEXT id.
        final HashMap<String, TableInfo.Column> _columnsUserPrivacySetting = new HashMap<String, TableInfo.Column>(8);
        _columnsUserPrivacySetting.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPrivacySetting.put("bbId", new TableInfo.Column("bbId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPrivacySetting.put("phone", new TableInfo.Column("phone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPrivacySetting.put("groupChat", new TableInfo.Column("groupChat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPrivacySetting.put("userCard", new TableInfo.Column("userCard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPrivacySetting.put("moments", new TableInfo.Column("moments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPrivacySetting.put("nearby", new TableInfo.Column("nearby", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPrivacySetting.put("autoAddFriend", new TableInfo.Column("autoAddFriend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserPrivacySetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserPrivacySetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserPrivacySetting = new TableInfo("bb_user_privacy_setting", _columnsUserPrivacySetting, _foreignKeysUserPrivacySetting, _indicesUserPrivacySetting);
        final TableInfo _existingUserPrivacySetting = TableInfo.read(db, "bb_user_privacy_setting");
        if (!_infoUserPrivacySetting.equals(_existingUserPrivacySetting)) {
          return new RoomOpenHelper.ValidationResult(false, "bb_user_privacy_setting(com.im.bbchat.db.model.UserPrivacySettingEntity).\n"
                  + " Expected:\n" + _infoUserPrivacySetting + "\n"
                  + " Found:\n" + _existingUserPrivacySetting);
        }
        // Two columns keyed by groupId.
        final HashMap<String, TableInfo.Column> _columnsGroupSequence = new HashMap<String, TableInfo.Column>(2);
        _columnsGroupSequence.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupSequence.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupSequence = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupSequence = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupSequence = new TableInfo("bb_group_sequence", _columnsGroupSequence, _foreignKeysGroupSequence, _indicesGroupSequence);
        final TableInfo _existingGroupSequence = TableInfo.read(db, "bb_group_sequence");
        if (!_infoGroupSequence.equals(_existingGroupSequence)) {
          return new RoomOpenHelper.ValidationResult(false, "bb_group_sequence(com.im.bbchat.db.model.GroupSequenceEntity).\n"
                  + " Expected:\n" + _infoGroupSequence + "\n"
                  + " Found:\n" + _existingGroupSequence);
        }
        // Five columns keyed by id; all the others may hold null.
        final HashMap<String, TableInfo.Column> _columnsFriendApply = new HashMap<String, TableInfo.Column>(5);
        _columnsFriendApply.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendApply.put("proposerId", new TableInfo.Column("proposerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendApply.put("applyTime", new TableInfo.Column("applyTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendApply.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendApply.put("isRead", new TableInfo.Column("isRead", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriendApply = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriendApply = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriendApply = new TableInfo("bb_friend_apply", _columnsFriendApply, _foreignKeysFriendApply, _indicesFriendApply);
        final TableInfo _existingFriendApply = TableInfo.read(db, "bb_friend_apply");
        if (!_infoFriendApply.equals(_existingFriendApply)) {
          return new RoomOpenHelper.ValidationResult(false, "bb_friend_apply(com.im.bbchat.db.model.FriendApplyEntity).\n"
                  + " Expected:\n" + _infoFriendApply + "\n"
                  + " Found:\n" + _existingFriendApply);
        }
        // Five columns keyed by id, two with empty-text defaults.
        final HashMap<String, TableInfo.Column> _columnsQrCode = new HashMap<String, TableInfo.Column>(5);
        _columnsQrCode.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQrCode.put("preUrl", new TableInfo.Column("preUrl", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsQrCode.put("codeByte", new TableInfo.Column("codeByte", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsQrCode.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQrCode.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQrCode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQrCode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQrCode = new TableInfo("bb_qrcode", _columnsQrCode, _foreignKeysQrCode, _indicesQrCode);
        final TableInfo _existingQrCode = TableInfo.read(db, "bb_qrcode");
        if (!_infoQrCode.equals(_existingQrCode)) {
          return new RoomOpenHelper.ValidationResult(false, "bb_qrcode(com.im.bbchat.db.model.QrCodeEntity).\n"
                  + " Expected:\n" + _infoQrCode + "\n"
                  + " Found:\n" + _existingQrCode);
        }
        // Six NOT NULL columns keyed by phone.
        final HashMap<String, TableInfo.Column> _columnsUserPhoneContact = new HashMap<String, TableInfo.Column>(6);
        _columnsUserPhoneContact.put("phone", new TableInfo.Column("phone", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPhoneContact.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPhoneContact.put("isAppUser", new TableInfo.Column("isAppUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPhoneContact.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPhoneContact.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPhoneContact.put("avatarColor", new TableInfo.Column("avatarColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserPhoneContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserPhoneContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserPhoneContact = new TableInfo("bb_user_phone_contact", _columnsUserPhoneContact, _foreignKeysUserPhoneContact, _indicesUserPhoneContact);
        final TableInfo _existingUserPhoneContact = TableInfo.read(db, "bb_user_phone_contact");
        if (!_infoUserPhoneContact.equals(_existingUserPhoneContact)) {
          return new RoomOpenHelper.ValidationResult(false, "bb_user_phone_contact(com.im.bbchat.db.model.UserPhoneContactEntity).\n"
                  + " Expected:\n" + _infoUserPhoneContact + "\n"
                  + " Found:\n" + _existingUserPhoneContact);
        }
        // Four columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsUserThirdPartAccount = new HashMap<String, TableInfo.Column>(4);
        _columnsUserThirdPartAccount.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserThirdPartAccount.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserThirdPartAccount.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserThirdPartAccount.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserThirdPartAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserThirdPartAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserThirdPartAccount = new TableInfo("bb_user_third_part_account", _columnsUserThirdPartAccount, _foreignKeysUserThirdPartAccount, _indicesUserThirdPartAccount);
        final TableInfo _existingUserThirdPartAccount = TableInfo.read(db, "bb_user_third_part_account");
        if (!_infoUserThirdPartAccount.equals(_existingUserThirdPartAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "bb_user_third_part_account(com.im.bbchat.db.model.UserThirdPartAccountEntity).\n"
                  + " Expected:\n" + _infoUserThirdPartAccount + "\n"
                  + " Found:\n" + _existingUserThirdPartAccount);
        }
        // Nineteen columns keyed by id, no indices.
        final HashMap<String, TableInfo.Column> _columnsLoginDevices = new HashMap<String, TableInfo.Column>(19);
        _columnsLoginDevices.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("os", new TableInfo.Column("os", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("over", new TableInfo.Column("over", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("tn", new TableInfo.Column("tn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("online", new TableInfo.Column("online", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("lastActiveTime", new TableInfo.Column("lastActiveTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("regionName", new TableInfo.Column("regionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginDevices.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoginDevices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoginDevices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoginDevices = new TableInfo("bb_login_devices", _columnsLoginDevices, _foreignKeysLoginDevices, _indicesLoginDevices);
        final TableInfo _existingLoginDevices = TableInfo.read(db, "bb_login_devices");
        if (!_infoLoginDevices.equals(_existingLoginDevices)) {
          return new RoomOpenHelper.ValidationResult(false, "bb_login_devices(com.im.bbchat.db.model.LoginDevicesEntity).\n"
                  + " Expected:\n" + _infoLoginDevices + "\n"
                  + " Found:\n" + _existingLoginDevices);
        }
        // Sixteen columns keyed by id; url and codeByte carry empty-text defaults while urlPre,
        // gid and creator are NOT NULL without one.
        final HashMap<String, TableInfo.Column> _columnsGroupQrcode = new HashMap<String, TableInfo.Column>(16);
        _columnsGroupQrcode.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupQrcode.put("url", new TableInfo.Column("url", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupQrcode.put("codeByte", new TableInfo.Column("codeByte", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupQrcode.put("urlPre", new TableInfo.Column("urlPre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupQrcode.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupQrcode.put("gid", new TableInfo.Column("gid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupQrcode.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupQrcode.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupQrcode.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupQrcode.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupQrcode.put("leftTime", new TableInfo.Column("leftTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupQrcode.put("creator", new TableInfo.Column("creator", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupQrcode.put("limitCount", new TableInfo.Column("limitCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupQrcode.put("joinedCount", new TableInfo.Column("joinedCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupQrcode.put("isEnable", new TableInfo.Column("isEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupQrcode.put("users", new TableInfo.Column("users", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupQrcode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupQrcode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupQrcode = new TableInfo("bb_group_qrcode", _columnsGroupQrcode, _foreignKeysGroupQrcode, _indicesGroupQrcode);
        final TableInfo _existingGroupQrcode = TableInfo.read(db, "bb_group_qrcode");
        if (!_infoGroupQrcode.equals(_existingGroupQrcode)) {
          return new RoomOpenHelper.ValidationResult(false, "bb_group_qrcode(com.im.bbchat.db.model.GroupQrCodeEntity).\n"
                  + " Expected:\n" + _infoGroupQrcode + "\n"
                  + " Found:\n" + _existingGroupQrcode);
        }
        // Reached only when all sixteen tables matched, letting the open continue to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b64c66fce495d4a186aa569e4ecb48ee", "318afad55e4d93ce27f8080684b6f519");
    // The helper is built with the app context, the configured file name and the RoomOpenHelper as
    // its callback, so the open steps above run whenever the database file is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder configuration, which lets the underlying SQLite
    // implementation be swapped without changing this class.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Lists the auto migrations Room can chain to reach version 9; each moves the schema up by one
   * version, so a file at version 3 runs the steps from 3 to 4 through 8 to 9 in order.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map autoMigrationSpecsMap) {
    // A fresh list is built per call; the argument map is not read because no migration here needs
    // a spec instance.
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Steps are added in version order, though Room picks the path by each migration's start and
    // end versions rather than list position.
    _autoMigrations.add(new Migration1To2());
    _autoMigrations.add(new Migration2To3());
    _autoMigrations.add(new Migration3To4());
    _autoMigrations.add(new Migration4To5());
    _autoMigrations.add(new Migration5To6());
    _autoMigrations.add(new Migration6To7());
    _autoMigrations.add(new Migration7To8());
    _autoMigrations.add(new Migration8To9());
    // There is no step into version 1; a file at version 1 follows the chain, while one with no
    // path to 9 is left to whatever fallback the builder configures.
    return _autoMigrations;
  }

  /**
   * Returns an empty set, meaning no auto migration needs a spec class supplied through the
   * builder.
   */
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet<Class<Object>> _autoMigrationSpecs = new HashSet<Class<Object>>();
    return _autoMigrationSpecs;
  }

  /**
   * Maps each DAO type to the type converter classes its implementation needs, so Room can check
   * at build time that every required converter instance was provided.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Holds nineteen entries: one per DAO interface returned by the getters, plus DaoProvider.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // DaoProvider has no getter in this class, but its converter needs are still registered so the
    // check covers it.
    _typeConvertersMap.put(DaoProvider.class, DaoProviderKt.getRequiredConverters());
    _typeConvertersMap.put(BucketDao.class, BucketDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChatDao.class, UserDao.getRequiredConverters());
    _typeConvertersMap.put(RemarkRepository.class, GroupMemberDaoImpl.getRequiredConverters());
    // An empty class list means this DAO needs no converter, yet it is still entered so the map
    // covers every DAO type.
    _typeConvertersMap.put(ContactDao.class, ConversationDaoImpl.emptyClassList());
    _typeConvertersMap.put(ChatRecordDao.class, FileTransferDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FileDownloadDao.class, FileDownloadDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PrivacySettingManager.PrivacySettingDao.class, PrivacySettingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GroupSequenceDao.class, GroupSequenceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FriendApplyDao.class, FriendApplyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FriendshipDao.class, FriendshipDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(QrCodeDao.class, QrCodeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MemberSearchDao.class, MemberSearchDaoImpl.emptyClassList());
    _typeConvertersMap.put(MeetingQuery.class, ContactDaoImpl.emptyClassList());
    _typeConvertersMap.put(ChatQuery.class, ChatSearchDao.emptyClassList());
    _typeConvertersMap.put(ChatEventHub.GroupMemberCallback.class, PhoneContactDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PendingSequenceDao.class, LoginDeviceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ThirdPartAccountDao.class, ThirdPartAccountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GroupQrCodeDao.class, GroupQrCodeDaoImpl.getRequiredConverters());
    // Room reads this map once while building the database; a DAO missing from it would skip the
    // converter check for that DAO.
    return _typeConvertersMap;
  }
}
