/*
 * Writes notifications one at a time through a prepared insert and reads them all back, newest
 * first. The insertion adapter is built once in the constructor and binds each field by its
 * position in the INSERT; get maps every column by name onto a new Notification. The view target
 * comes back through valueOf, so both ends depend on the exact constant names.
 */
package app.storage.dao;

import android.database.Cursor;

import com.alvira.datingapp.storage.model.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.menu.MenuTarget;

/**
 * Room DAO for Notification rows; the view target is stored by its enum name.
 */
public final class NotificationQueueImpl implements NotificationQueue {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Notification> insertionAdapter;

    public NotificationQueueImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Notification>(database) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT fails on a conflicting row; nullif turns an ownId of 0 into
                // NULL, the form Room uses for a key the database generates.
                return "INSERT OR ABORT INTO `Notification` (`ownId`,`view`,`viewParam`,`title`,`text`,`image`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Notification value) {
                // Binding indexes 1 to 7 follow the column list in the query; reordering one side
                // without the other puts values in the wrong columns.
                statement.bindLong(1, value.getOwnId());
                statement.bindString(2, value.getView().name());
                if (value.getViewParam() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getViewParam());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTitle());
                }
                // view, text and image are bound without a null check, so a Notification must
                // carry all three; only viewParam and title may be null.
                statement.bindString(5, value.getText());
                statement.bindString(6, value.getImage());
                statement.bindLong(7, value.getTimestamp());
            }
        };
    }

    // No extra type converters are needed by this DAO.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final Notification notification) {
        database.assertNotSuspendingTransaction();
        // The insert runs in its own transaction: if it throws, setTransactionSuccessful is
        // skipped and endTransaction rolls it back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(notification);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List get() {
        // The query takes no parameters, hence 0 arguments; the statement comes from Room's pool
        // and is released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Notification ORDER BY timestamp DESC", 0);
        database.assertNotSuspendingTransaction();
        // Column positions are looked up by name once, and a renamed column throws instead of
        // reading the wrong field.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownId");
            final int _cursorIndexOfView = CursorUtil.getColumnIndexOrThrow(_cursor, "view");
            final int _cursorIndexOfViewParam = CursorUtil.getColumnIndexOrThrow(_cursor, "viewParam");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Notification _item = new Notification();
                _item.setOwnId(_cursor.getLong(_cursorIndexOfOwnId));
                // valueOf is strict, unlike MenuTarget.fromString: a stored name that matches no
                // constant throws here.
                _item.setView(MenuTarget.valueOf(_cursor.getString(_cursorIndexOfView)));
                // Only viewParam and title are checked for NULL, matching the two columns bind may
                // leave empty.
                _item.setViewParam(_cursor.isNull(_cursorIndexOfViewParam) ? null : _cursor.getString(_cursorIndexOfViewParam));
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setText(_cursor.getString(_cursorIndexOfText));
                _item.setImage(_cursor.getString(_cursorIndexOfImage));
                _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
