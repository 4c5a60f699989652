/*
 * Keeps the relations between this user and others in one Room table, and each row carries the
 * related user's profile fields. Writes go through an insertion adapter or one of three shared
 * delete statements, run by insert or execute inside a transaction. Reads build a RoomSQLiteQuery
 * and hand it to query, which maps each row back to a RelationItem and a User through
 * ViewTypeConverter. The outgoing queue is read with getPending and cleared with markSynced, and
 * both are keyed on PENDING_STATES.
 */
package app.storage.dao;

import android.database.Cursor;

import com.alvira.datingapp.storage.model.RelationItem;
import com.alvira.datingapp.storage.model.User;
import com.alvira.datingapp.storage.model.enums.RelationState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.storage.converter.ViewTypeConverter;

/**
 * Room DAO for RelationItem rows; the related user is stored inline in the same row. The states
 * still to be sent are those of PENDING_STATES.
 */
public final class RelationDaoImpl implements RelationDao {
    /**
     * This is the queue of unsent relations: getPending reads these states and markSynced deletes
     * them. Both splice this literal into their SQL, so an outgoing state missing here is neither
     * sent nor cleared.
     */
    private static final String PENDING_STATES = "('LIKE','DISLIKE','VISIT','BLOCK','SEND_FAVORITE')";

    private final RoomDatabase database;

    /**
     * INSERT OR ABORT: an ownId that already exists raises a constraint error instead of replacing
     * the row.
     */
    private final EntityInsertionAdapter<RelationItem> insertionAdapter;

    /**
     * Turns relation states, gender and the image list into column strings and back, for both
     * writes and reads.
     */
    private final ViewTypeConverter converters = new ViewTypeConverter();

    /**
     * Each delete is a SharedSQLiteStatement, so its compiled statement is kept and reused across
     * calls. execute acquires it and releases it.
     */
    private final SharedSQLiteStatement deleteByUserStatement;

    private final SharedSQLiteStatement deleteStatement;

    private final SharedSQLiteStatement markSyncedStatement;

    public RelationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<RelationItem>(database) {
            @Override
            public String createQuery() {
                // nullif makes an ownId of 0 insert as NULL so that SQLite numbers the row.
                // Columns 5 to 17 hold the related User inline.
                return "INSERT OR ABORT INTO `RelationItem` (`ownId`,`timestamp`,`foreignUserId`,`state`,`id`,`username`,`gender`,`birthday`,`country`,`city`,`distance`,`images`,`isOnline`,`relation`,`favorite`,`support`,`booster`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RelationItem value) {
                statement.bindLong(1, value.getOwnId());
                statement.bindLong(2, value.getTimestamp());
                statement.bindString(3, value.getForeignUserId());
                // The converted state can be null, so it is bound through bindNullable.
                bindNullable(statement, 4, converters.fromRelations(value.getState()));
                // getUser must not be null, because its fields are read straight away.
                final User user = value.getUser();
                bindNullable(statement, 5, user.getId());
                bindNullable(statement, 6, user.getUsername());
                bindNullable(statement, 7, converters.fromGender(user.getGender()));
                bindNullable(statement, 8, user.getBirthday());
                bindNullable(statement, 9, user.getCountry());
                bindNullable(statement, 10, user.getCity());
                bindNullable(statement, 11, user.getDistance());
                bindNullable(statement, 12, converters.fromImages(user.getImages()));
                // Booleans are stored as 1 or 0, and query reads any non-zero value as true.
                statement.bindLong(13, user.isOnline() ? 1 : 0);
                bindNullable(statement, 14, converters.fromRelations(user.getRelation()));
                bindNullable(statement, 15, converters.fromRelations(user.getFavorite()));
                statement.bindLong(16, user.getSupport() ? 1 : 0);
                statement.bindLong(17, user.getBooster() ? 1 : 0);
            }
        };
        this.deleteByUserStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM RelationItem WHERE foreignUserId = ?";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM RelationItem WHERE foreignUserId = ? AND state = ?";
            }
        };
        this.markSyncedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row whose state is in PENDING_STATES. GET_LIKE, GET_VISIT and
                // FAVORITE rows stay.
                return "DELETE FROM RelationItem WHERE state IN " + PENDING_STATES;
            }
        };
    }

    /**
     * Android's bindString rejects null, so a null value is bound as SQL NULL instead.
     */
    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    // No extra type converters are needed by this DAO.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final RelationItem item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByUser(final String userId) {
        // Only the user id is bound, so every relation with this user is deleted, whatever its
        // state.
        execute(deleteByUserStatement, userId, null);
    }

    @Override
    public void delete(final String userId, final RelationState state) {
        // Deletes just one kind, e.g. the LIKE row for a user, and leaves a VISIT row for the same
        // user in place.
        execute(deleteStatement, userId, converters.fromRelations(state));
    }

    @Override
    public void markSynced() {
        // The statement has no parameters, so nothing is bound.
        execute(markSyncedStatement, null, null);
    }

    // Binds the statement's parameters (those given), runs it in a transaction and releases it.
    private void execute(SharedSQLiteStatement shared, String first, String second) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = shared.acquire();
        // A parameter is bound only when its argument is non-null. Positions stay fixed, so second
        // is always parameter 2.
        if (first != null) {
            _stmt.bindString(1, first);
        }
        if (second != null) {
            _stmt.bindString(2, second);
        }
        // The transaction starts after binding. If the update throws, endTransaction rolls it back
        // and release still returns the statement.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            shared.release(_stmt);
        }
    }

    @Override
    public List<RelationItem> getPending() {
        // The 0 is the argument count: PENDING_STATES is a literal in the SQL, so nothing is
        // bound. Ascending timestamp puts the oldest action first.
        return query(RoomSQLiteQuery.acquire("SELECT * FROM RelationItem WHERE state IN " + PENDING_STATES + " ORDER BY timestamp ASC", 0));
    }

    @Override
    public List<RelationItem> getRelations(final RelationState state, final int limit) {
        // Rows come newest first by timestamp, and the limit is bound as a parameter. For example,
        // GET_LIKE with limit 20 gives the 20 latest received likes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM RelationItem WHERE state = ? ORDER BY timestamp DESC LIMIT ?", 2);
        _statement.bindString(1, converters.fromRelations(state));
        _statement.bindLong(2, limit);
        return query(_statement);
    }

    @Override
    public List<RelationItem> getRelationsUntil(final RelationState state, final int limit, final long before) {
        // For paging, pass the timestamp of the last row of the previous page as before. The
        // strict less-than keeps that row out, so before = 1000 returns rows stamped 999 or lower,
        // newest first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM RelationItem WHERE state = ? AND timestamp < ? ORDER BY timestamp DESC LIMIT ?", 3);
        _statement.bindString(1, converters.fromRelations(state));
        _statement.bindLong(2, before);
        _statement.bindLong(3, limit);
        return query(_statement);
    }

    /**
     * Shared reader for the three list queries. It looks up each column index once, then builds a
     * RelationItem and its inline User for each row. It takes ownership of the statement and
     * releases it.
     */
    private List<RelationItem> query(final RoomSQLiteQuery _statement) {
        // Room's guard: it fails if this blocking read runs inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownId");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfForeignUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "foreignUserId");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
            final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "support");
            final int _cursorIndexOfBooster = CursorUtil.getColumnIndexOrThrow(_cursor, "booster");
            // getCount sizes the list exactly. An empty result gives an empty list, never null.
            final List<RelationItem> _result = new ArrayList<RelationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RelationItem _item = new RelationItem();
                _item.setOwnId(_cursor.getLong(_cursorIndexOfOwnId));
                _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                _item.setForeignUserId(_cursor.getString(_cursorIndexOfForeignUserId));
                _item.setState(converters.toRelations(_cursor.getString(_cursorIndexOfState)));
                final User _user = new User();
                _user.setId(_cursor.getString(_cursorIndexOfId));
                _user.setUsername(_cursor.getString(_cursorIndexOfUsername));
                _user.setGender(converters.toGender(_cursor.getString(_cursorIndexOfGender)));
                // Birthday and country are checked with isNull, so a NULL column stays null.
                _user.setBirthday(_cursor.isNull(_cursorIndexOfBirthday) ? null : _cursor.getString(_cursorIndexOfBirthday));
                _user.setCountry(_cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry));
                _user.setCity(_cursor.getString(_cursorIndexOfCity));
                _user.setDistance(_cursor.getString(_cursorIndexOfDistance));
                _user.setImages(converters.toImages(_cursor.getString(_cursorIndexOfImages)));
                _user.setOnline(_cursor.getInt(_cursorIndexOfIsOnline) != 0);
                _user.setRelation(converters.toRelations(_cursor.getString(_cursorIndexOfRelation)));
                _user.setFavorite(converters.toRelations(_cursor.getString(_cursorIndexOfFavorite)));
                _user.setSupport(_cursor.getInt(_cursorIndexOfSupport) != 0);
                _user.setBooster(_cursor.getInt(_cursorIndexOfBooster) != 0);
                // The user is built from the same row's columns, so no second query is made.
                _item.setUser(_user);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs both on success and on any exception thrown while reading.
            _cursor.close();
            _statement.release();
        }
    }
}
