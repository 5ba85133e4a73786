/*
 * Concrete Room database for message search. A plain content table holds each message's id, chat,
 * type and text, and an FTS4 virtual table indexes that content without storing a copy. Triggers
 * on the content table keep the index in step, so DAO writes only need to touch
 * im_fts_message_content. On open, Room creates the schema, or checks an existing one against the
 * expected table shapes and the identity hash, then records the database and starts invalidation
 * tracking before notifying callbacks. The DAO is created lazily once and then shared.
 */
package com.im.sdk.db;

import app.im.dao.FtsMessageContentDao;
import app.im.dao.FtsMessageContentDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class InnerIMFtsDataBase_Impl extends InnerIMFtsDataBase {
    /**
     * Volatile so that the unlocked read in getFtsMessageDao sees a DAO fully built by another
     * thread.
     */
    private volatile FtsMessageContentDao _ftsMessageContentDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Maps the FTS table to its content table, so a write to im_fts_message_content also
        // invalidates observers of im_fts_message.
        HashMap hashMap = new HashMap(1);
        hashMap.put("im_fts_message", "im_fts_message_content");
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "im_fts_message", "im_fts_message_content");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Schema version 1; the delegate's methods run during the open helper's create, open and
        // migrate steps.
        RoomOpenHelper openHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The table is keyed by mid rather than id. Its implicit rowid is what the
                // triggers pass to the index as docid, linking each index row to its content row.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `im_fts_message_content` (`id` INTEGER NOT NULL, `mid` TEXT NOT NULL, `chatId` TEXT NOT NULL, `type` INTEGER, `content` TEXT, PRIMARY KEY(`mid`))");
                // content= makes this an external-content FTS4 table: it stores only the index and
                // reads column values from im_fts_message_content by rowid.
                supportSQLiteDatabase.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `im_fts_message` USING FTS4(`mid` TEXT NOT NULL, `chatId` TEXT NOT NULL, `type` INTEGER, `content` TEXT, tokenize=simple `separators=' '`, content=`im_fts_message_content`)");
                // The BEFORE triggers remove the old index entry while the old content row still
                // exists, which an external-content index needs in order to delete its terms. The
                // AFTER triggers then index the new values, so an update becomes a delete followed
                // by an insert.
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_BEFORE_UPDATE BEFORE UPDATE ON `im_fts_message_content` BEGIN DELETE FROM `im_fts_message` WHERE `docid`=OLD.`rowid`; END");
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_BEFORE_DELETE BEFORE DELETE ON `im_fts_message_content` BEGIN DELETE FROM `im_fts_message` WHERE `docid`=OLD.`rowid`; END");
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_AFTER_UPDATE AFTER UPDATE ON `im_fts_message_content` BEGIN INSERT INTO `im_fts_message`(`docid`, `mid`, `chatId`, `type`, `content`) VALUES (NEW.`rowid`, NEW.`mid`, NEW.`chatId`, NEW.`type`, NEW.`content`); END");
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_AFTER_INSERT AFTER INSERT ON `im_fts_message_content` BEGIN INSERT INTO `im_fts_message`(`docid`, `mid`, `chatId`, `type`, `content`) VALUES (NEW.`rowid`, NEW.`mid`, NEW.`chatId`, NEW.`type`, NEW.`content`); END");
                // Room stores the schema identity hash in row 42. On later opens it is compared
                // with the hash given to RoomOpenHelper below, and a mismatch fails the open.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a64eaec549bb52180f74d95eaba250f9')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Dropping a table also drops its triggers, so only the two tables need removing;
                // callbacks are then told that the data was destroyed.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `im_fts_message`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `im_fts_message_content`");
                if (InnerIMFtsDataBase_Impl.this.mCallbacks != null) {
                    Iterator it = InnerIMFtsDataBase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (InnerIMFtsDataBase_Impl.this.mCallbacks != null) {
                    Iterator it = InnerIMFtsDataBase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The handle is stored and invalidation tracking is started before user callbacks
                // run, so an onOpen callback can already query and observe the database.
                InnerIMFtsDataBase_Impl.this.mDatabase = supportSQLiteDatabase;
                InnerIMFtsDataBase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (InnerIMFtsDataBase_Impl.this.mCallbacks != null) {
                    Iterator it = InnerIMFtsDataBase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_BEFORE_UPDATE BEFORE UPDATE ON `im_fts_message_content` BEGIN DELETE FROM `im_fts_message` WHERE `docid`=OLD.`rowid`; END");
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_BEFORE_DELETE BEFORE DELETE ON `im_fts_message_content` BEGIN DELETE FROM `im_fts_message` WHERE `docid`=OLD.`rowid`; END");
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_AFTER_UPDATE AFTER UPDATE ON `im_fts_message_content` BEGIN INSERT INTO `im_fts_message`(`docid`, `mid`, `chatId`, `type`, `content`) VALUES (NEW.`rowid`, NEW.`mid`, NEW.`chatId`, NEW.`type`, NEW.`content`); END");
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_AFTER_INSERT AFTER INSERT ON `im_fts_message_content` BEGIN INSERT INTO `im_fts_message`(`docid`, `mid`, `chatId`, `type`, `content`) VALUES (NEW.`rowid`, NEW.`mid`, NEW.`chatId`, NEW.`type`, NEW.`content`); END");
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Sync triggers are recreated after migrating so later content changes keep
                // reaching the index.
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_BEFORE_UPDATE BEFORE UPDATE ON `im_fts_message_content` BEGIN DELETE FROM `im_fts_message` WHERE `docid`=OLD.`rowid`; END");
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_BEFORE_DELETE BEFORE DELETE ON `im_fts_message_content` BEGIN DELETE FROM `im_fts_message` WHERE `docid`=OLD.`rowid`; END");
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_AFTER_UPDATE AFTER UPDATE ON `im_fts_message_content` BEGIN INSERT INTO `im_fts_message`(`docid`, `mid`, `chatId`, `type`, `content`) VALUES (NEW.`rowid`, NEW.`mid`, NEW.`chatId`, NEW.`type`, NEW.`content`); END");
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_AFTER_INSERT AFTER INSERT ON `im_fts_message_content` BEGIN INSERT INTO `im_fts_message`(`docid`, `mid`, `chatId`, `type`, `content`) VALUES (NEW.`rowid`, NEW.`mid`, NEW.`chatId`, NEW.`type`, NEW.`content`); END");
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Validation compares the FTS table by column names and creation SQL, then
                // compares the content table by full column details. A mismatch returns a result
                // carrying the expected and found text, which Room reports as an error.
                HashSet hashSet = new HashSet(5);
                hashSet.add("mid");
                hashSet.add("chatId");
                hashSet.add("type");
                hashSet.add("content");
                FtsTableInfo ftsTableInfo = new FtsTableInfo("im_fts_message", hashSet, "CREATE VIRTUAL TABLE IF NOT EXISTS `im_fts_message` USING FTS4(`mid` TEXT NOT NULL, `chatId` TEXT NOT NULL, `type` INTEGER, `content` TEXT, tokenize=simple `separators=' '`, content=`im_fts_message_content`)");
                FtsTableInfo ftsTableInfo2 = FtsTableInfo.read(database, "im_fts_message");
                // Returns on the first mismatch, so a broken FTS table is reported without the
                // content table being checked.
                if (!ftsTableInfo.equals(ftsTableInfo2)) {
                    return new RoomOpenHelper.ValidationResult(false, "im_fts_message(com.im.sdk.db.model.IMFtsMessageEntity).\n Expected:\n" + ftsTableInfo + "\n Found:\n" + ftsTableInfo2);
                }
                HashMap hashMap = new HashMap(5);
                // The Column arguments are name, type, not-null, primary-key position, default
                // value and origin. mid alone has position 1, matching PRIMARY KEY(mid), and type
                // and content allow null.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
                hashMap.put("mid", new TableInfo.Column("mid", "TEXT", true, 1, null, 1));
                hashMap.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
                hashMap.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                // No foreign keys and no indices are expected on the content table.
                HashSet hashSet2 = new HashSet(0);
                HashSet hashSet3 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("im_fts_message_content", hashMap, hashSet2, hashSet3);
                TableInfo tableInfo2 = TableInfo.read(database, "im_fts_message_content");
                if (tableInfo.equals(tableInfo2)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "im_fts_message_content(com.im.sdk.db.model.IMFtsMessageContentEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
            }
        }, "a64eaec549bb52180f74d95eaba250f9", "fa45ab4e4f02eeda0d2c2dbbd3c02c4b");
        // Wraps the Room helper as the callback of a platform open helper built by the configured
        // factory, using the configured file name.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name);
        builder.callback(openHelper);
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // com.im.sdk.db.InnerIMFtsDataBase
    public FtsMessageContentDao getFtsMessageDao() {
        FtsMessageContentDao ftsMessageContentDao;
        // Double-checked locking: the unlocked read serves the common case, and the second check
        // under the lock stops two threads from each building a DAO.
        if (this._ftsMessageContentDao != null) {
            return this._ftsMessageContentDao;
        }
        synchronized (this) {
            if (this._ftsMessageContentDao == null) {
                this._ftsMessageContentDao = new FtsMessageContentDaoImpl(this);
            }
            ftsMessageContentDao = this._ftsMessageContentDao;
        }
        return ftsMessageContentDao;
    }

    /**
     * Declares no auto-migrations and no specs for them.
     */
    @Override
    public List<Migration> getAutoMigrations(Map map) {
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Room uses this map to require that the converters listed by the DAO are supplied when
        // the database is built.
        hashMap.put(FtsMessageContentDao.class, FtsMessageContentDaoImpl.getRequiredConverters());
        return hashMap;
    }
}
