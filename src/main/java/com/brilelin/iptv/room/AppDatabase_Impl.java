/*
 * Concrete database that creates, checks and opens the SQLite file holding the single local_saves
 * table, and hands out its DAO. createOpenHelper wraps a RoomOpenHelper delegate at schema version
 * 6 in the configured SQLite helper factory. The delegate creates tables on first open, drops them
 * on destructive migration, checks the on-disk schema against the expected columns and index, and
 * forwards lifecycle events to registered callbacks. The invalidation tracker watches local_saves
 * so observers learn of writes, and localSavesDao lazily builds one shared LocalSavesDaoImpl.
 */
package com.brilelin.iptv.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    private volatile LocalSavesDao _localSavesDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 6 is handed to the helper, and the first string after the delegate is the same
        // identity hash that createAllTables stores in room_master_table.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id, stream_id, favorite and locked are NOT NULL while username and type may hold
                // NULL; booleans are kept as INTEGER 0 or 1.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `local_saves` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `username` TEXT, `stream_id` INTEGER NOT NULL, `type` TEXT, `favorite` INTEGER NOT NULL, `locked` INTEGER NOT NULL)");
                // The unique index allows one row per stream_id across all usernames, so with the
                // DAO's INSERT OR REPLACE a second save for the same stream replaces the first,
                // whichever username it had.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_local_saves_stream_id` ON `local_saves` (`stream_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single master row, so running this again overwrites it
                // instead of adding a duplicate.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '97279f8d08cc9432826e7f13fcae7e66')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the data table is dropped here; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `local_saves`");
                // mCallbacks may be null, so each loop checks it first and reads its size once.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker initialised before callbacks run,
                // so a callback that queries or observes the database finds it ready.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Runs after any migration to remove full-text-search sync triggers; this schema
                // declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected columns mirror createAllTables: the third argument is the not-null flag
                // and the fourth the primary-key position, so id alone has key position 1.
                final HashMap<String, TableInfo.Column> _columnsLocalSaves = new HashMap<String, TableInfo.Column>(6);
                _columnsLocalSaves.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsLocalSaves.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
                _columnsLocalSaves.put("stream_id", new TableInfo.Column("stream_id", "INTEGER", true, 0, null, 1));
                _columnsLocalSaves.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsLocalSaves.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                _columnsLocalSaves.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalSaves = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalSaves = new HashSet<TableInfo.Index>(1);
                _indicesLocalSaves.add(new TableInfo.Index("index_local_saves_stream_id", true, Arrays.asList("stream_id")));
                final TableInfo _infoLocalSaves = new TableInfo("local_saves", _columnsLocalSaves, _foreignKeysLocalSaves, _indicesLocalSaves);
                // The live schema is read from SQLite and compared as a whole; any difference in a
                // column, the index or the foreign keys fails validation, and the message shows
                // both the expected and the found table.
                final TableInfo _existingLocalSaves = TableInfo.read(_db, "local_saves");
                if (!_infoLocalSaves.equals(_existingLocalSaves)) {
                    return new RoomOpenHelper.ValidationResult(false, "local_saves(com.brilelin.iptv.room.LocalSaves).\n"
                            + " Expected:\n" + _infoLocalSaves + "\n"
                            + " Found:\n" + _existingLocalSaves);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "97279f8d08cc9432826e7f13fcae7e66", "7bbb8451bf74da4db41eec5d28ab5ca4");
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfig.name(configuration.name);
        _sqliteConfig.callback(_openHelper);
        final SupportSQLiteOpenHelper.Configuration _db = _sqliteConfig.build();
        // The helper comes from the configured factory, with RoomOpenHelper as its callback so the
        // create, open, migrate and validate hooks above run.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_db);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only local_saves is tracked; there are no shadow tables or views to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_saves");
    }

    @Override
    public void clearAllTables() {
        // assertNotMainThread guards against running this blocking delete and VACUUM on the main
        // thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `local_saves`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the deletions into the main
            // file and VACUUM then shrinks it; SQLite cannot VACUUM inside a transaction, so it is
            // skipped while an outer one is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public LocalSavesDao localSavesDao() {
        // Double-checked locking on the volatile field: the fast path skips locking once the DAO
        // exists, and the second check inside synchronized stops two threads from each building
        // one.
        if (_localSavesDao != null) {
            return _localSavesDao;
        } else {
            synchronized(this) {
                if(_localSavesDao == null) {
                    _localSavesDao = new LocalSavesDaoImpl(this);
                }
                return _localSavesDao;
            }
        }
    }
}
