/*
 * Implements the shared database over two tables, bb_phone_prefix and bb_city, at schema version
 * 1. createOpenHelper wires a RoomOpenHelper whose delegate creates, drops, opens and validates
 * the schema, and the invalidation tracker watches the same two tables. On open, validation
 * compares the expected columns and indexes with what the database file holds. Any change to a
 * CREATE statement must therefore be matched in the validation maps and the identity hash. Each
 * DAO getter creates its implementation on first call and returns that same instance afterwards.
 */
package com.im.bbchat.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chat.store.CityDao;
import app.chat.store.CityDaoImpl;
import app.chat.store.PhonePrefixDao;
import app.chat.store.PhonePrefixDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ShareAppDataBase_Impl extends ShareAppDataBase {
    /**
     * volatile makes a DAO built inside the synchronized block visible to threads that read it on
     * the unlocked fast path.
     */
    private volatile PhonePrefixDao _shareDao;

    private volatile CityDao _cacheDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) declares schema version 1; the open helper calls the methods below as the
        // database is created, opened, upgraded or reset.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `bb_phone_prefix` (`id` TEXT NOT NULL, `name` TEXT, `code` TEXT, `countryCode` TEXT, `lang` TEXT, PRIMARY KEY(`id`))");
                // The lang index, and below it the pid index on bb_city, let queries that filter
                // on those columns skip a full table scan.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_bb_phone_prefix_lang` ON `bb_phone_prefix` (`lang`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `bb_city` (`id` TEXT NOT NULL, `name` TEXT, `code` TEXT, `lang` TEXT, `pid` TEXT, `level` INTEGER, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_bb_city_lang` ON `bb_city` (`lang`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_bb_city_pid` ON `bb_city` (`pid`)");
                // Room keeps the schema identity hash in a single fixed row of this table and
                // compares it with the hash given to RoomOpenHelper each time the database opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d5dffad0f4f92b470411343490a58e6')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops both data tables, then tells each registered callback that a destructive
                // migration happened.
                _db.execSQL("DROP TABLE IF EXISTS `bb_phone_prefix`");
                _db.execSQL("DROP TABLE IF EXISTS `bb_city`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before the invalidation tracker is set up and before
                // callbacks run, so both see the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any full-text sync triggers before a migration changes tables that they
                // may refer to.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives name, SQL type, not-null flag, primary-key position, default
                // and origin. For example, id is TEXT, not null, at key position 1, while the
                // other columns are nullable with position 0.
                final HashMap<String, TableInfo.Column> _columnsBbPhonePrefix = new HashMap<String, TableInfo.Column>(5);
                _columnsBbPhonePrefix.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsBbPhonePrefix.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsBbPhonePrefix.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                _columnsBbPhonePrefix.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
                _columnsBbPhonePrefix.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBbPhonePrefix = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBbPhonePrefix = new HashSet<TableInfo.Index>(1);
                _indicesBbPhonePrefix.add(new TableInfo.Index("index_bb_phone_prefix_lang", false, Arrays.asList("lang"),
                        Arrays.asList("ASC")));
                final TableInfo _infoBbPhonePrefix = new TableInfo("bb_phone_prefix", _columnsBbPhonePrefix, _foreignKeysBbPhonePrefix, _indicesBbPhonePrefix);
                final TableInfo _existingBbPhonePrefix = TableInfo.read(_db, "bb_phone_prefix");
                // On the first table that differs, validation returns failure with the expected
                // and found layouts, and Room reports that text when it refuses to open the
                // database.
                if (!_infoBbPhonePrefix.equals(_existingBbPhonePrefix)) {
                    return new RoomOpenHelper.ValidationResult(false, "bb_phone_prefix(com.im.bbchat.db.model.PhonePrefixEntity).\n"
                            + " Expected:\n" + _infoBbPhonePrefix + "\n"
                            + " Found:\n" + _existingBbPhonePrefix);
                }
                final HashMap<String, TableInfo.Column> _columnsBbCity = new HashMap<String, TableInfo.Column>(6);
                _columnsBbCity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsBbCity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsBbCity.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                _columnsBbCity.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, 1));
                _columnsBbCity.put("pid", new TableInfo.Column("pid", "TEXT", false, 0, null, 1));
                _columnsBbCity.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBbCity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBbCity = new HashSet<TableInfo.Index>(2);
                _indicesBbCity.add(new TableInfo.Index("index_bb_city_lang", false, Arrays.asList("lang"),
                        Arrays.asList("ASC")));
                _indicesBbCity.add(new TableInfo.Index("index_bb_city_pid", false, Arrays.asList("pid"),
                        Arrays.asList("ASC")));
                final TableInfo _infoBbCity = new TableInfo("bb_city", _columnsBbCity, _foreignKeysBbCity, _indicesBbCity);
                final TableInfo _existingBbCity = TableInfo.read(_db, "bb_city");
                if (!_infoBbCity.equals(_existingBbCity)) {
                    return new RoomOpenHelper.ValidationResult(false, "bb_city(com.im.bbchat.db.model.CityEntity).\n"
                            + " Expected:\n" + _infoBbCity + "\n"
                            + " Found:\n" + _existingBbCity);
                }
                // Reached only when both tables match exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8d5dffad0f4f92b470411343490a58e6", "67edff6d0bf351ca985e0f0fc6819852");
        // The helper gets the configured database name and the callback above; the factory in
        // config decides which SQLite implementation backs it.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow or view tables exist, so observers are notified only for changes to these two
        // tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bb_phone_prefix","bb_city");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Lists, for each DAO interface, the type converter classes its implementation needs.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PhonePrefixDao.class, PhonePrefixDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CityDao.class, CityDaoImpl.dependencies());
        return _typeConvertersMap;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        // Empty: this database declares no automatic migration specs.
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map autoMigrationSpecsMap) {
        // Empty: no automatic migrations are defined, so only migrations added through the
        // configuration apply.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public CityDao getCacheDao() {
        // Double-checked locking: the unlocked read serves later calls, and the check inside the
        // lock stops two threads from both creating a CityDaoImpl.
        if (_cacheDao != null) {
            return _cacheDao;
        } else {
            synchronized(this) {
                if(_cacheDao == null) {
                    _cacheDao = new CityDaoImpl(this);
                }
                return _cacheDao;
            }
        }
    }

    @Override
    public PhonePrefixDao getShareDao() {
        // Same lazy, once-only creation as getCacheDao, here for PhonePrefixDaoImpl.
        if (_shareDao != null) {
            return _shareDao;
        } else {
            synchronized(this) {
                if(_shareDao == null) {
                    _shareDao = new PhonePrefixDaoImpl(this);
                }
                return _shareDao;
            }
        }
    }
}
