package com.brilelin.iptv.room;

import androidx.room.f;
import androidx.room.k;
import androidx.room.r.e;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds one lazily created LocalSavesDaoImpl, shared by all callers.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile so the unsynchronized read in localSavesDao() sees a fully built DAO.
     */
    private volatile LocalSavesDao _localSavesDao;

    @Override
    protected b.r.a.c_2 a(androidx.room.a_2 configuration) {
        k _openHelper = new k(configuration, new k.a_2(6) {
            @Override
            public void a(b.r.a.b_2 _db) {
                // stream_id is NOT NULL and gets a unique index on the next line, so there is at
                // most one row per stream_id.
                _db.a("CREATE TABLE IF NOT EXISTS `local_saves` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `username` TEXT, `stream_id` INTEGER NOT NULL, `type` TEXT, `favorite` INTEGER NOT NULL, `locked` INTEGER NOT NULL)");
                _db.a("CREATE UNIQUE INDEX IF NOT EXISTS `index_local_saves_stream_id` ON `local_saves` (`stream_id`)");
                _db.a("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity string stored in row 42 is the same literal passed after this
                // callback, so edit both together.
                _db.a("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '97279f8d08cc9432826e7f13fcae7e66')");
            }

            @Override
            public void b(b.r.a.b_2 _db) {
                // This statement drops local_saves, so every saved row is lost on this path.
                _db.a("DROP TABLE IF EXISTS `local_saves`");
                // g may be null, so each loop checks it first and reads its size once.
                if (AppDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.g.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(b.r.a.b_2 _db) {
                if (AppDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.g.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(b.r.a.b_2 _db) {
                AppDatabase_Impl.this.a = _db;
                AppDatabase_Impl.this.a(_db);
                if (AppDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.g.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(b.r.a.b_2 _db) {
            }

            @Override
            public void f(b.r.a.b_2 _db) {
                androidx.room.r.c_2.a(_db);
            }

            @Override
            protected k.b_2 g(b.r.a.b_2 _db) {
                // Expected columns must agree with the CREATE TABLE above. The true flags line up
                // with the NOT NULL columns id, stream_id, favorite and locked. Any difference
                // makes the check below fail.
                final HashMap<String, e.a_2> _columnsLocalSaves = new HashMap<String, e.a_2>(6);
                _columnsLocalSaves.put("id", new e.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsLocalSaves.put("username", new e.a_2("username", "TEXT", false, 0, null, 1));
                _columnsLocalSaves.put("stream_id", new e.a_2("stream_id", "INTEGER", true, 0, null, 1));
                _columnsLocalSaves.put("type", new e.a_2("type", "TEXT", false, 0, null, 1));
                _columnsLocalSaves.put("favorite", new e.a_2("favorite", "INTEGER", true, 0, null, 1));
                _columnsLocalSaves.put("locked", new e.a_2("locked", "INTEGER", true, 0, null, 1));
                final HashSet<e.b_2> _foreignKeysLocalSaves = new HashSet<e.b_2>(0);
                final HashSet<e.d> _indicesLocalSaves = new HashSet<e.d>(1);
                // Must match the CREATE UNIQUE INDEX statement: same name, unique, on stream_id
                // only.
                _indicesLocalSaves.add(new e.d("index_local_saves_stream_id", true, Arrays.asList("stream_id")));
                final e _infoLocalSaves = new e("local_saves", _columnsLocalSaves, _foreignKeysLocalSaves, _indicesLocalSaves);
                final e _existingLocalSaves = e.a(_db, "local_saves");
                // On a mismatch the message lists both the expected and the found table, so the
                // difference can be read off.
                if (!_infoLocalSaves.equals(_existingLocalSaves)) {
                    return new k.b_2(false, "local_saves(com.brilelin.iptv.room.LocalSaves).\n"
                            + " Expected:\n" + _infoLocalSaves + "\n"
                            + " Found:\n" + _existingLocalSaves);
                }
                return new k.b_2(true, null);
            }
        }, "97279f8d08cc9432826e7f13fcae7e66", "7bbb8451bf74da4db41eec5d28ab5ca4");
        final b.r.a.c_2.b_2.a_2 _sqliteConfig = b.r.a.c_2.b_2.a(configuration.b);
        _sqliteConfig.a(configuration.c);
        _sqliteConfig.a(_openHelper);
        final b.r.a.c_2.b_2 _db = _sqliteConfig.a();
        final b.r.a.c_2 _helper = configuration.a.a(_db);
        return _helper;
    }

    @Override
    protected f d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // local_saves is the only table listed. There are no shadow tables or views.
        return new f(this, _shadowTablesMap, _viewTables, "local_saves");
    }

    @Override
    public LocalSavesDao localSavesDao() {
        // Double-checked: the synchronized block tests the field again, so two threads never build
        // two DAOs.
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
