/*
 * Implements TrackDBItemDao on Room, storing each item as an ownId number plus a json text column.
 * The constructor creates one insertion adapter and one shared DELETE. insert and insertAll both
 * use that adapter, each inside its own transaction, and clear reuses the pooled DELETE. getAll
 * and count read through pooled queries, closing the cursor and releasing the query in finally.
 */
package app.storage.dao;

import android.database.Cursor;

import com.alvira.datingapp.storage.model.TrackDBItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TrackDBItemDaoImpl implements TrackDBItemDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<TrackDBItem> insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public TrackDBItemDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TrackDBItem>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL in place of an ownId of 0, while any other value is
                // written as given (ownId 7 stores as 7). For an INTEGER PRIMARY KEY column, a
                // NULL makes SQLite assign the next key.
                return "INSERT OR IGNORE INTO `TrackDBItem` (`ownId`,`json`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TrackDBItem value) {
                // The primitive ownId is always bound as a number. Turning 0 into NULL happens in
                // the SQL above, not here.
                statement.bindLong(1, value.getOwnId());
                if (value.getJson() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getJson());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM TrackDBItem";
                return _query;
            }
        };
    }

    // No extra type converters are needed by this DAO.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(final List<TrackDBItem> trackDBItems) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list is written in one transaction. A throw rolls back every row, while
            // existing keys are simply skipped.
            insertionAdapter.insert(trackDBItems);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<TrackDBItem> getAll() {
        final String _sql = "SELECT * FROM TrackDBItem";
        // The query takes no arguments, so the pooled query is acquired with zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownId");
            final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            // Pre-sized to the row count. An empty table yields an empty list.
            final List<TrackDBItem> _result = new ArrayList<TrackDBItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TrackDBItem _item;
                _item = new TrackDBItem();
                // Read as a long, matching the bindLong used on insert.
                _item.setOwnId(_cursor.getLong(_cursorIndexOfOwnId));
                final String _tmpJson;
                if (_cursor.isNull(_cursorIndexOfJson)) {
                    _tmpJson = null;
                } else {
                    _tmpJson = _cursor.getString(_cursorIndexOfJson);
                }
                _item.setJson(_tmpJson);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(final TrackDBItem trackDBItem) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Uses the same adapter as insertAll, so a duplicate ownId is likewise skipped without
            // error.
            insertionAdapter.insert(trackDBItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after it ends, so the shared statement
        // returns to the pool even if the delete fails.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM TrackDBItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always produces one row. The 0 fallback only covers a cursor that has no
            // rows.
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
