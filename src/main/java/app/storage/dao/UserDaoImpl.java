/*
 * Implements UserDao on Room, mapping each User to a thirteen-column User row keyed by a string
 * id. The constructor builds an insert adapter, an update adapter and a conditional DELETE, all
 * tied to the same RoomDatabase. A shared ViewTypeConverter turns gender, images, relation and
 * favorite into strings on write and back into objects on read. Each write runs in its own
 * transaction. getById reads at most one row through a pooled query that is released in finally.
 */
package app.storage.dao;

import android.database.Cursor;

import com.alvira.datingapp.storage.model.User;

import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import app.storage.converter.ViewTypeConverter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserDaoImpl implements UserDao {
    private final RoomDatabase database;

    /**
     * Uses INSERT OR IGNORE, so it never overwrites an existing user. Changes go through
     * updateAdapter instead.
     */
    private final EntityInsertionAdapter<User> insertionAdapter;

    /**
     * Rewrites every column of the row whose id matches the given user.
     */
    private final EntityDeletionOrUpdateAdapter<User> updateAdapter;

    /**
     * Shared by both write binders and getById, keeping each stored string format symmetric with
     * how it is parsed back.
     */
    private final ViewTypeConverter converters = new ViewTypeConverter();

    /**
     * Prepared DELETE that removes only users with no remaining Chat or RelationItem references.
     */
    private final SharedSQLiteStatement deleteStatement;

    public UserDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<User>(database) {
            @Override
            public String createQuery() {
                // Thirteen columns map to placeholders 1 through 13 in this order. bind below must
                // follow the same order.
                return "INSERT OR IGNORE INTO `User` (`id`,`username`,`gender`,`birthday`,`country`,`city`,`distance`,`images`,`isOnline`,`relation`,`favorite`,`support`,`booster`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, User value) {
                // A null id is bound as NULL. Later lookups by id = ? can never match such a row.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getUsername() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUsername());
                }
                // Gender, images and both relation fields are converted to strings first. A null
                // result is stored as SQL NULL.
                final String _tmp = converters.fromGender(value.getGender());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                if (value.getBirthday() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getBirthday());
                }
                if (value.getCountry() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCountry());
                }
                if (value.getCity() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getCity());
                }
                if (value.getDistance() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getDistance());
                }
                final String _tmp_1 = converters.fromImages(value.getImages());
                if (_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_1);
                }
                // Booleans are stored as 1 or 0, so an online user stores 1. getById turns any
                // nonzero value back into true.
                final int _tmp_2 = value.isOnline() ? 1 : 0;
                statement.bindLong(9, _tmp_2);
                final String _tmp_3 = converters.fromRelations(value.getRelation());
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_3);
                }
                // favorite is serialized with the same relations converter as relation, so both
                // columns share one string format.
                final String _tmp_4 = converters.fromRelations(value.getFavorite());
                if (_tmp_4 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_4);
                }
                final int _tmp_5 = value.getSupport() ? 1 : 0;
                statement.bindLong(12, _tmp_5);
                final int _tmp_6 = value.getBooster() ? 1 : 0;
                statement.bindLong(13, _tmp_6);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<User>(database) {
            @Override
            public String createQuery() {
                // Sets all thirteen columns, including id, and selects the row by id in
                // placeholder 14. Both values come from getId, so the key is written back
                // unchanged. OR IGNORE skips a row that would break a constraint instead of
                // throwing.
                return "UPDATE OR IGNORE `User` SET `id` = ?,`username` = ?,`gender` = ?,`birthday` = ?,`country` = ?,`city` = ?,`distance` = ?,`images` = ?,`isOnline` = ?,`relation` = ?,`favorite` = ?,`support` = ?,`booster` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, User value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getUsername() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUsername());
                }
                final String _tmp = converters.fromGender(value.getGender());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                if (value.getBirthday() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getBirthday());
                }
                if (value.getCountry() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCountry());
                }
                if (value.getCity() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getCity());
                }
                if (value.getDistance() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getDistance());
                }
                final String _tmp_1 = converters.fromImages(value.getImages());
                if (_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_1);
                }
                final int _tmp_2 = value.isOnline() ? 1 : 0;
                statement.bindLong(9, _tmp_2);
                final String _tmp_3 = converters.fromRelations(value.getRelation());
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_3);
                }
                final String _tmp_4 = converters.fromRelations(value.getFavorite());
                if (_tmp_4 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_4);
                }
                final int _tmp_5 = value.getSupport() ? 1 : 0;
                statement.bindLong(12, _tmp_5);
                final int _tmp_6 = value.getBooster() ? 1 : 0;
                statement.bindLong(13, _tmp_6);
                // Placeholder 14 is the WHERE key. A null id makes the condition id = NULL, which
                // matches no row, so nothing is updated.
                if (value.getId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getId());
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes a user only when no Chat and no RelationItem row has a foreignUserId
                // equal to that user's id. A user with one chat is kept, and a user with neither
                // is removed, so deleteAll keeps any user still referenced from either table.
                final String _query = "DELETE FROM User WHERE NOT EXISTS (SELECT * FROM Chat WHERE foreignUserId = User.id) AND NOT EXISTS (SELECT * FROM RelationItem WHERE foreignUserId = User.id)";
                return _query;
            }
        };
    }

    // No extra type converters are needed by this DAO.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public User getById(final String id) {
        // The lookup is by exact id. A null id binds NULL, which matches nothing, so the method
        // returns null.
        final String _sql = "SELECT * FROM User WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Each column index is resolved by name once. A missing column throws
            // IllegalArgumentException instead of reading the wrong field.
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
            final User _result;
            // Only the first matching row is mapped. With no match, the result is null.
            if (_cursor.moveToFirst()) {
                _result = new User();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                _result.setUsername(_tmpUsername);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfGender);
                }
                // A NULL gender column reaches the converter as null, so the converter decides
                // what a missing gender becomes.
                _result.setGender(converters.toGender(_tmp));
                final String _tmpBirthday;
                if (_cursor.isNull(_cursorIndexOfBirthday)) {
                    _tmpBirthday = null;
                } else {
                    _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
                }
                _result.setBirthday(_tmpBirthday);
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                }
                _result.setCountry(_tmpCountry);
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                _result.setCity(_tmpCity);
                final String _tmpDistance;
                if (_cursor.isNull(_cursorIndexOfDistance)) {
                    _tmpDistance = null;
                } else {
                    _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
                }
                _result.setDistance(_tmpDistance);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfImages)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfImages);
                }
                // images comes back through the converter, which reverses the string form written
                // by fromImages.
                _result.setImages(converters.toImages(_tmp_1));
                final boolean _tmpIsOnline;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnline);
                // Any nonzero stored value counts as true, so 1 and also 2 both give online.
                _tmpIsOnline = _tmp_2 != 0;
                _result.setOnline(_tmpIsOnline);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfRelation)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfRelation);
                }
                // relation and favorite are each parsed with toRelations, mirroring fromRelations
                // on write.
                _result.setRelation(converters.toRelations(_tmp_3));
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfFavorite)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfFavorite);
                }
                _result.setFavorite(converters.toRelations(_tmp_4));
                final boolean _tmpSupport;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSupport);
                _tmpSupport = _tmp_5 != 0;
                _result.setSupport(_tmpSupport);
                final boolean _tmpBooster;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfBooster);
                _tmpBooster = _tmp_6 != 0;
                _result.setBooster(_tmpBooster);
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
    public void insert(final User user) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final User user) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle runs the UPDATE and returns the affected row count, which is ignored here.
            // Updating a user that does not exist changes nothing and reports no error.
            updateAdapter.handle(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
            // Runs the conditional delete in one transaction. Referenced users stay, and the
            // number of removed rows is discarded.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    // Runs the interface's default implementation inside one transaction.
    @Override
    public void insertOrUpdate(final User user) {
        // Transactions nest on the same database. Any DAO work done through the passed instance
        // joins this outer transaction, and an inner rollback marks the whole transaction failed.
        database.beginTransaction();
        try {
            // Kotlin exposes an interface's default method body to Java through its DefaultImpls
            // class, passing this DAO as the receiver.
            UserDao.DefaultImpls.insertOrUpdate(this, user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
