/*
 * Runs the SQL behind LocalSavesDao against the local_saves table. Inserts go through one reusable
 * insertion adapter inside a transaction, while reads acquire a pooled query, bind the username,
 * walk a cursor, and close the cursor and release the query in finally. Rows map to LocalSave,
 * with INTEGER 0 or 1 turned into booleans and back.
 */
package com.brilelin.iptv.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LocalSavesDaoImpl implements LocalSavesDao {
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR REPLACE statement and its binding, reused by every insert call.
     */
    private final EntityInsertionAdapter<LocalSave> __insertionAdapterOfLocalSave;

    public LocalSavesDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalSave = new EntityInsertionAdapter<LocalSave>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns one, while any other
                // id replaces that row. OR REPLACE also fires on the unique stream_id index, so
                // saving stream 7 again deletes the earlier stream 7 row and inserts the new one
                // with a fresh id.
                return "INSERT OR REPLACE INTO `local_saves` (`id`,`username`,`stream_id`,`type`,`favorite`,`locked`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalSave value) {
                // Parameter positions follow the column list above; nullable strings bind NULL
                // explicitly and booleans bind as 1 or 0.
                stmt.bindLong(1, value.getId());
                if (value.getUsername() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUsername());
                }
                stmt.bindLong(3, value.getStreamId());
                if (value.getType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getType());
                }
                final int _tmp;
                _tmp = value.isFavorite() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isLocked() ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
            }
        };
    }

    @Override
    public void insert(LocalSave save) {
        // The insert runs in its own transaction, committed only if the adapter returns without
        // throwing.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocalSave.insert(save);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<LocalSave> getLocalSaves(String username) {
        final String _sql = "SELECT * FROM local_saves WHERE username=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null username binds NULL, and username=NULL is never true in SQL, so the result is an
        // empty list rather than the rows with no username.
        if (username == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, username);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once by name before the loop; a missing column throws
            // instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            // getCount sizes the list to the row count up front.
            final List<LocalSave> _result = new ArrayList<LocalSave>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LocalSave _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpUsername;
                _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                final int _tmpStreamId;
                _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                // Any nonzero value reads as true, matching the 1 or 0 written by bind.
                _tmpFavorite = _tmp != 0;
                final boolean _tmpLocked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfLocked);
                _tmpLocked = _tmp_1 != 0;
                _item = new LocalSave(_tmpId,_tmpUsername,_tmpStreamId,_tmpType,_tmpFavorite,_tmpLocked);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The statement goes back to RoomSQLiteQuery's pool only after the cursor is closed,
            // even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countFavorites(String username) {
        // favorite = 1 counts rows saved with isFavorite true, since bind stores it as 1; a null
        // username counts 0, as in getLocalSaves.
        final String _sql = "SELECT COUNT(*) FROM local_saves WHERE username=? AND favorite = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (username == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, username);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // An empty cursor yields 0 rather than an error.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
