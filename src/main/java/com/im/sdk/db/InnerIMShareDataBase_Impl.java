/*
 * Concrete Room database for one table, im_share_me, which links each aUid to a uid, with both
 * values unique. The open helper creates the table and its unique index, and checks an existing
 * database against the expected columns and index. On open it records the handle and starts
 * invalidation tracking before callbacks run. Its single DAO is built lazily under a lock and then
 * shared.
 */
package com.im.sdk.db;

import app.im.dao.ShareMeDao;
import app.im.dao.ShareMeDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class InnerIMShareDataBase_Impl extends InnerIMShareDataBase {
    private volatile ShareMeDao _shareMeDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS content mappings or views are declared; only im_share_me is tracked for
        // invalidation.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "im_share_me");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // aUid is the primary key and uid gets a unique index, so neither value can appear
                // in two rows.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `im_share_me` (`aUid` TEXT NOT NULL, `uid` TEXT NOT NULL, PRIMARY KEY(`aUid`))");
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_im_share_me_uid` ON `im_share_me` (`uid`)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash is stored in row 42 and compared with the one passed to
                // RoomOpenHelper on each later open.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '538385c1c9072e126cb0bed8c4985774')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Dropping the table also drops its index; callbacks are then told that the data
                // was destroyed.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `im_share_me`");
                if (InnerIMShareDataBase_Impl.this.mCallbacks != null) {
                    Iterator it = InnerIMShareDataBase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (InnerIMShareDataBase_Impl.this.mCallbacks != null) {
                    Iterator it = InnerIMShareDataBase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The handle and the tracker are set before callbacks run, so onOpen callbacks can
                // already use the database.
                InnerIMShareDataBase_Impl.this.mDatabase = supportSQLiteDatabase;
                InnerIMShareDataBase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (InnerIMShareDataBase_Impl.this.mCallbacks != null) {
                    Iterator it = InnerIMShareDataBase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes any Room FTS sync triggers left in the schema after migrating.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                HashMap hashMap = new HashMap(2);
                // aUid has primary-key position 1 and uid position 0; both are not-null TEXT.
                hashMap.put("aUid", new TableInfo.Column("aUid", "TEXT", true, 1, null, 1));
                hashMap.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                // The expected index is unique over uid in ascending order, and it is compared
                // along with the columns when validating.
                hashSet2.add(new TableInfo.Index("index_im_share_me_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
                TableInfo tableInfo = new TableInfo("im_share_me", hashMap, hashSet, hashSet2);
                TableInfo tableInfo2 = TableInfo.read(database, "im_share_me");
                if (tableInfo.equals(tableInfo2)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // Room reports this expected-versus-found text when the stored table differs.
                return new RoomOpenHelper.ValidationResult(false, "im_share_me(com.im.sdk.db.model.IMShareMeModel).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
            }
        }, "538385c1c9072e126cb0bed8c4985774", "1efccbb1f105a5a4d68b0a37517a3492");
        // Builds the platform open helper from the configured factory and file name, with the Room
        // helper as its callback.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name);
        builder.callback(openHelper);
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // com.im.sdk.db.InnerIMShareDataBase
    public ShareMeDao getShareMeDao() {
        ShareMeDao shareMeDao;
        // Double-checked locking on the volatile field yields one DAO instance per database, even
        // when it is first requested from several threads.
        if (this._shareMeDao != null) {
            return this._shareMeDao;
        }
        synchronized (this) {
            if (this._shareMeDao == null) {
                this._shareMeDao = new ShareMeDaoImpl(this);
            }
            shareMeDao = this._shareMeDao;
        }
        return shareMeDao;
    }

    @Override
    public List<Migration> getAutoMigrations(Map map) {
        // No auto-migrations are declared.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Lists the type converters the DAO requires, so Room can check that they were supplied.
        hashMap.put(ShareMeDao.class, ShareMeDaoImpl.getRequiredConverters());
        return hashMap;
    }
}
