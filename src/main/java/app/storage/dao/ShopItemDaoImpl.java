/*
 * Provides Room-backed storage for ShopItem rows. The constructor builds one insertion adapter and
 * one shared DELETE statement against the given RoomDatabase, and every public method runs its SQL
 * through that same database. insertAll and deleteAll wrap their work in a begin, set-successful,
 * end transaction, so a failure partway through rolls back. getItem and getItemsByType each
 * acquire a pooled RoomSQLiteQuery, copy each cursor row column by column into a new ShopItem, and
 * close the cursor and release the query in finally. One ViewTypeConverter translates the item
 * type to its stored string on write and back on read.
 */
package app.storage.dao;

import android.database.Cursor;

import com.alvira.datingapp.storage.model.ShopItem;
import com.alvira.datingapp.storage.model.enums.ShopItemType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import app.storage.converter.ViewTypeConverter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ShopItemDaoImpl implements ShopItemDao {
    private final RoomDatabase database;

    /**
     * Built once per DAO and reused on each insert, with each ShopItem bound through bind below.
     */
    private final EntityInsertionAdapter<ShopItem> insertionAdapter;

    /**
     * The insertion binder and both readers share this converter, so the string written for a type
     * is the one parsed back on read.
     */
    private final ViewTypeConverter converters = new ViewTypeConverter();

    /**
     * Reusable prepared DELETE. Each acquire must be paired with a release, which deleteAll does
     * in its finally block.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public ShopItemDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ShopItem>(database) {
            @Override
            public String createQuery() {
                // INSERT OR IGNORE skips a row whose key already exists instead of replacing it,
                // so re-inserting a changed item keeps the old stored values.
                return "INSERT OR IGNORE INTO `ShopItem` (`id`,`type`,`price`,`image`,`free`,`activatedMins`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ShopItem value) {
                // Placeholders are 1-based and follow the column order in createQuery above.
                // Reordering one without the other shifts values into the wrong columns.
                statement.bindLong(1, value.getId());
                final String _tmp = converters.toDbValue(value.getType());
                // A null converter result is written as SQL NULL through bindNull rather than
                // passed to bindString.
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                statement.bindLong(3, value.getPrice());
                if (value.getImage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getImage());
                }
                // free is stored as a plain integer column, with no boolean conversion.
                statement.bindLong(5, value.getFree());
                statement.bindLong(6, value.getActivatedMins());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ShopItem";
                return _query;
            }
        };
    }

    // No extra type converters are needed by this DAO.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(final List<ShopItem> shopItems) {
        // Room throws here when this blocking call is made inside a suspending transaction, so the
        // misuse fails immediately.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Every item in the list goes through this one transaction. If any insert throws,
            // nothing is committed. An empty list commits an empty transaction.
            insertionAdapter.insert(shopItems);
            database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran first. If insert threw,
            // the transaction is rolled back.
            database.endTransaction();
        }
    }

    @Override
    public ShopItem getItem(final int id) {
        final String _sql = "SELECT * FROM ShopItem WHERE id = ?";
        // Takes a pooled query sized for one argument. It is handed back to the pool by release in
        // finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        // false asks for the cursor not to be copied first, and null passes no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Each column index is resolved by name once before any row is read. A missing column
            // throws IllegalArgumentException instead of silently reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
            final int _cursorIndexOfActivatedMins = CursorUtil.getColumnIndexOrThrow(_cursor, "activatedMins");
            final ShopItem _result;
            // Only the first matching row is mapped. When no row has this id, the method returns
            // null, so callers must check for it.
            if (_cursor.moveToFirst()) {
                _result = new ShopItem();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                final String _tmp;
                // A NULL type column is passed to the converter as null instead of being read with
                // getString.
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfType);
                }
                _result.setType(converters.fromDbValue(_tmp));
                _result.setPrice(_cursor.getInt(_cursorIndexOfPrice));
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }
                _result.setImage(_tmpImage);
                _result.setFree(_cursor.getInt(_cursorIndexOfFree));
                _result.setActivatedMins(_cursor.getInt(_cursorIndexOfActivatedMins));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ShopItem> getItemsByType(final ShopItemType type) {
        // Returns every row whose stored type string equals the converted argument.
        final String _sql = "SELECT * FROM ShopItem WHERE type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final String _tmp = converters.toDbValue(type);
        // If the converter yields null, the query becomes type = NULL, which is never true in SQL.
        // The result is then an empty list, not the rows whose type is NULL.
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
            final int _cursorIndexOfActivatedMins = CursorUtil.getColumnIndexOrThrow(_cursor, "activatedMins");
            // The list is pre-sized to the row count. No matches gives an empty list, never null.
            final List<ShopItem> _result = new ArrayList<ShopItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ShopItem _item;
                _item = new ShopItem();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfType);
                }
                _item.setType(converters.fromDbValue(_tmp_1));
                _item.setPrice(_cursor.getInt(_cursorIndexOfPrice));
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }
                _item.setImage(_tmpImage);
                _item.setFree(_cursor.getInt(_cursorIndexOfFree));
                _item.setActivatedMins(_cursor.getInt(_cursorIndexOfActivatedMins));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released after it ends in
        // finally, so it returns to the pool even when the delete throws.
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
}
