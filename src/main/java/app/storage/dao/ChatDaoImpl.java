/*
 * Maps Chat objects to and from rows of a Chat table in a Room database. Each row holds the chat's
 * own eleven columns followed by thirteen columns for its User's fields. The constructor builds
 * three statement adapters (insert, delete, update) that bind a Chat into prepared statements, and
 * each write method wraps one adapter call in its own transaction. The read methods bind their
 * arguments into pooled queries, look up column positions by name, then rebuild one User and one
 * Chat per row, using the shared ViewTypeConverter for gender, images and relation columns.
 * insertOrUpdate runs the interface's default logic against this same object inside one
 * transaction.
 */
package app.storage.dao;

import android.database.Cursor;

import com.alvira.datingapp.storage.model.Chat;
import com.alvira.datingapp.storage.model.User;
import com.alvira.datingapp.storage.model.enums.DbResultState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.storage.converter.ViewTypeConverter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements ChatDao over one RoomDatabase. Every write goes through one of the three adapters
 * built in the constructor. Every read hand-builds its result from a Cursor, so the column names
 * read here and the column lists in the adapter SQL must change together.
 */
public final class ChatDaoImpl implements ChatDao {
  /**
   * The database that every adapter statement, query and transaction in this class runs against.
   * It is handed to each adapter at construction, so all of them share its connection and
   * transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Chat, including the embedded user columns, with INSERT OR IGNORE. It is used
   * only by insertChat.
   */
  private final EntityInsertionAdapter<Chat> __insertionAdapterOfChat;

  /**
   * Deletes by foreignUserId alone. It is used only by deleteChat.
   */
  private final EntityDeletionOrUpdateAdapter<Chat> __deletionAdapterOfChat;

  /**
   * Rewrites every column of the row whose foreignUserId matches the given chat. It is used only
   * by updateChat.
   */
  private final EntityDeletionOrUpdateAdapter<Chat> __updateAdapterOfChat;

  /**
   * One converter instance, shared by the insert and update adapters on the way in and by every
   * read method on the way out. Whatever string format its from* methods produce is what its to*
   * methods must accept back, or stored gender, images and relation values will not round-trip.
   */
  private final ViewTypeConverter __viewTypeConverter = new ViewTypeConverter();

  /**
   * Builds the three adapters against the given database. Each adapter pairs one SQL string with a
   * bind method that fills that string's placeholders from a Chat; nothing runs against the
   * database until a DAO method calls an adapter.
   */
  public ChatDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter. Its bind fills positions 1 to 24 in the same order as the column list in
    // its SQL.
    this.__insertionAdapterOfChat = new EntityInsertionAdapter<Chat>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that breaks a table constraint is skipped without an exception,
        // and the existing row is left untouched. Inserting a chat that is already stored
        // therefore does not refresh it; updateChat or insertOrUpdate has to be used for that.
        return "INSERT OR IGNORE INTO `Chat` (`foreignUserId`,`chatId`,`isFree`,`isSupport`,`icebreaker`,`countNew`,`lastMessageTime`,`lastMessageText`,`lastMessageImage`,`active`,`allMessagesLoaded`,`id`,`username`,`gender`,`birthday`,`country`,`city`,`distance`,`images`,`isOnline`,`relation`,`favorite`,`support`,`booster`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }


      // Placeholder n is the nth column named in createQuery. Columns 1 to 11 come from the Chat
      // itself and 12 to 24 from its User, so adding, removing or reordering a column means
      // changing the SQL string, this method, the update adapter and every reader together.
      public void bind(final SupportSQLiteStatement statement, final Chat entity) {
        // Nullable strings are bound as SQL NULL rather than as an empty string, so readers see
        // isNull true and restore null.
        if (entity.getForeignUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getForeignUserId());
        }
        // chatId and the other primitive getters need no null check; they are bound straight as
        // 64-bit integers.
        statement.bindLong(2, entity.getChatId());
        // Booleans are stored as integers 1 or 0. For example, isFree true binds 1 at position 3,
        // and readers turn any nonzero value back into true.
        final int _tmp = entity.isFree() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isSupport() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2 = entity.getIcebreaker() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        // countNew is an int widened to long by bindLong; readers fetch it back with getInt.
        statement.bindLong(6, entity.getCountNew());
        // lastMessageTime is stored as a plain long. getChatsBefore filters on it and all list
        // queries sort on it, so its unit must stay the same across writers.
        statement.bindLong(7, entity.getLastMessageTime());
        if (entity.getLastMessageText() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLastMessageText());
        }
        if (entity.getLastMessageImage() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLastMessageImage());
        }
        // active is also a long. getActiveChats keeps rows whose value is at or above its
        // argument.
        statement.bindLong(10, entity.getActive());
        final int _tmp_3 = entity.getAllMessagesLoaded() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        // The User is not written to a separate table here; its fields are flattened into columns
        // 12 to 24 of the same Chat row.
        final User _tmpUser = entity.getUser();
        // A chat with a user binds each user field. A chat without one falls to the else branch
        // and binds NULL into all thirteen user columns.
        if (_tmpUser != null) {
          if (_tmpUser.getId() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpUser.getId());
          }
          if (_tmpUser.getUsername() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpUser.getUsername());
          }
          // Gender goes through the converter to a string. A null result is stored as NULL, and
          // readers hand NULL to toGender as null.
          final String _tmp_4 = __viewTypeConverter.fromGender(_tmpUser.getGender());
          if (_tmp_4 == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmp_4);
          }
          if (_tmpUser.getBirthday() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpUser.getBirthday());
          }
          if (_tmpUser.getCountry() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpUser.getCountry());
          }
          if (_tmpUser.getCity() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmpUser.getCity());
          }
          if (_tmpUser.getDistance() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpUser.getDistance());
          }
          // The images value is turned into one string by the converter before it is stored in a
          // single column. Readers undo this with toImages.
          final String _tmp_5 = __viewTypeConverter.fromImages(_tmpUser.getImages());
          if (_tmp_5 == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmp_5);
          }
          final int _tmp_6 = _tmpUser.isOnline() ? 1 : 0;
          statement.bindLong(20, _tmp_6);
          // relation and favorite share fromRelations, so both columns use the same stored format
          // and both are read back with toRelations.
          final String _tmp_7 = __viewTypeConverter.fromRelations(_tmpUser.getRelation());
          if (_tmp_7 == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmp_7);
          }
          final String _tmp_8 = __viewTypeConverter.fromRelations(_tmpUser.getFavorite());
          if (_tmp_8 == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmp_8);
          }
          // support and booster are booleans stored as 0 or 1, like the chat-level flags.
          final int _tmp_9 = _tmpUser.getSupport() ? 1 : 0;
          statement.bindLong(23, _tmp_9);
          final int _tmp_10 = _tmpUser.getBooster() ? 1 : 0;
          statement.bindLong(24, _tmp_10);
        } else {
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
        }
      }
    };
    // Deletion adapter. Its SQL has a single placeholder for the row key.
    this.__deletionAdapterOfChat = new EntityDeletionOrUpdateAdapter<Chat>(__db) {
      @Override
      public String createQuery() {
        // The row is chosen only by foreignUserId. Two Chat objects with the same foreignUserId
        // therefore delete the same row, whatever their other fields hold.
        return "DELETE FROM `Chat` WHERE `foreignUserId` = ?";
      }


      // Only position 1 is bound. Every other field of the passed Chat is ignored, so a Chat with
      // just foreignUserId set is enough to delete its row.
      public void bind(final SupportSQLiteStatement statement, final Chat entity) {
        // A null foreignUserId binds NULL, and `foreignUserId = NULL` never matches in SQL, so
        // nothing is deleted.
        if (entity.getForeignUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getForeignUserId());
        }
      }
    };
    // Update adapter. Its bind fills the same 24 positions as the insert adapter, plus a 25th for
    // the WHERE key.
    this.__updateAdapterOfChat = new EntityDeletionOrUpdateAdapter<Chat>(__db) {
      @Override
      public String createQuery() {
        // The SET list has 24 placeholders and the WHERE clause a 25th. OR IGNORE makes a
        // constraint conflict leave the row as it was instead of throwing; handle then reports
        // fewer changed rows.
        return "UPDATE OR IGNORE `Chat` SET `foreignUserId` = ?,`chatId` = ?,`isFree` = ?,`isSupport` = ?,`icebreaker` = ?,`countNew` = ?,`lastMessageTime` = ?,`lastMessageText` = ?,`lastMessageImage` = ?,`active` = ?,`allMessagesLoaded` = ?,`id` = ?,`username` = ?,`gender` = ?,`birthday` = ?,`country` = ?,`city` = ?,`distance` = ?,`images` = ?,`isOnline` = ?,`relation` = ?,`favorite` = ?,`support` = ?,`booster` = ? WHERE `foreignUserId` = ?";
      }


      // Positions 1 to 24 follow exactly the column order of the insertion adapter's bind, so the
      // two methods must be edited together.
      public void bind(final SupportSQLiteStatement statement, final Chat entity) {
        if (entity.getForeignUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getForeignUserId());
        }
        statement.bindLong(2, entity.getChatId());
        final int _tmp = entity.isFree() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isSupport() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2 = entity.getIcebreaker() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        statement.bindLong(6, entity.getCountNew());
        statement.bindLong(7, entity.getLastMessageTime());
        if (entity.getLastMessageText() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLastMessageText());
        }
        if (entity.getLastMessageImage() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLastMessageImage());
        }
        statement.bindLong(10, entity.getActive());
        final int _tmp_3 = entity.getAllMessagesLoaded() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        // The same embedding as on insert: user fields go into columns 12 to 24, or all NULL when
        // there is no user.
        final User _tmpUser = entity.getUser();
        if (_tmpUser != null) {
          if (_tmpUser.getId() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpUser.getId());
          }
          if (_tmpUser.getUsername() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpUser.getUsername());
          }
          final String _tmp_4 = __viewTypeConverter.fromGender(_tmpUser.getGender());
          if (_tmp_4 == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmp_4);
          }
          if (_tmpUser.getBirthday() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpUser.getBirthday());
          }
          if (_tmpUser.getCountry() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpUser.getCountry());
          }
          if (_tmpUser.getCity() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmpUser.getCity());
          }
          if (_tmpUser.getDistance() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpUser.getDistance());
          }
          final String _tmp_5 = __viewTypeConverter.fromImages(_tmpUser.getImages());
          if (_tmp_5 == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmp_5);
          }
          final int _tmp_6 = _tmpUser.isOnline() ? 1 : 0;
          statement.bindLong(20, _tmp_6);
          final String _tmp_7 = __viewTypeConverter.fromRelations(_tmpUser.getRelation());
          if (_tmp_7 == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmp_7);
          }
          final String _tmp_8 = __viewTypeConverter.fromRelations(_tmpUser.getFavorite());
          if (_tmp_8 == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmp_8);
          }
          final int _tmp_9 = _tmpUser.getSupport() ? 1 : 0;
          statement.bindLong(23, _tmp_9);
          final int _tmp_10 = _tmpUser.getBooster() ? 1 : 0;
          statement.bindLong(24, _tmp_10);
        } else {
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
        }
        // Position 25 is the WHERE key. It takes the same foreignUserId that position 1 writes, so
        // the matched row keeps its key. A null foreignUserId matches no row, and the update then
        // changes nothing.
        if (entity.getForeignUserId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getForeignUserId());
        }
      }
    };
  }

  /**
   * Writes one chat in its own transaction. Because the SQL is INSERT OR IGNORE, a constraint
   * conflict leaves the table as it was and raises no error, and nothing is reported back to the
   * caller.
   */
  @Override
  public void insertChat(final Chat chat) {
    // Room throws here if the calling thread is inside a coroutine-based (suspending) transaction,
    // since this blocking method would otherwise run outside it.
    __db.assertNotSuspendingTransaction();
    // beginTransaction and endTransaction in finally always pair up, even when the insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChat.insert(chat);
      // Only reached if insert returned normally. Without this mark, endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose foreignUserId equals the chat's. The count of deleted rows returned by
   * handle is dropped, so deleting a chat that is not stored is silent.
   */
  @Override
  public void deleteChat(final Chat chat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the chat through the deletion adapter's bind and executes the DELETE
      // statement.
      __deletionAdapterOfChat.handle(chat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows the UPDATE changed. For example, it returns 1 when a row with this
   * foreignUserId exists, and 0 when none does or the update was ignored on a conflict. Callers
   * can use 0 to decide to insert instead.
   */
  @Override
  public int updateChat(final Chat chat) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the affected-row count for this one chat. _total is that count, since only
      // one entity is handled.
      _total +=__updateAdapterOfChat.handle(chat);
      __db.setTransactionSuccessful();
      // The value is returned from inside try, but the finally block still runs first, so the
      // transaction is committed before the caller sees the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Pages backwards through chats by lastMessageTime. For example, with date 1000 and limit 20 it
   * returns at most 20 chats whose time is below 1000, newest first. Passing the time of the
   * oldest chat already shown fetches the next page; the test is strict, so a chat whose time
   * equals date is not returned.
   */
  @Override
  public List<Chat> getChatsBefore(final long date, final int limit) {
    // The inner join keeps only chats whose foreignUserId equals some User.id, so a chat with no
    // matching User row never appears. In SQLite a LIMIT of 0 yields no rows, and a negative LIMIT
    // means no upper bound.
    final String _sql = "SELECT * FROM Chat INNER JOIN User ON User.id = Chat.foreignUserId WHERE lastMessageTime < ? ORDER BY lastMessageTime DESC  LIMIT ?";
    // Takes a statement from Room's pool, sized for two arguments. It must be released once the
    // cursor is done, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Argument 1 is the time bound and argument 2 the row limit, matching the order of the ? marks
    // in _sql.
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // Runs the query synchronously on the calling thread and returns a cursor over all matching
    // rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, and each lookup throws if the
      // result has no column of that name. Renaming a column in the table therefore fails here
      // rather than silently reading the wrong data.
      final int _cursorIndexOfForeignUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "foreignUserId");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
      final int _cursorIndexOfIsSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isSupport");
      final int _cursorIndexOfIcebreaker = CursorUtil.getColumnIndexOrThrow(_cursor, "icebreaker");
      final int _cursorIndexOfCountNew = CursorUtil.getColumnIndexOrThrow(_cursor, "countNew");
      final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTime");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageText");
      final int _cursorIndexOfLastMessageImage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageImage");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllMessagesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "allMessagesLoaded");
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
      // The cursor's row count presizes the list, so the list never needs to grow while rows are
      // added.
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      // Each row yields a new User and a new Chat. The User is filled first and attached at the
      // end with setUser.
      while (_cursor.moveToNext()) {
        final Chat _item;
        final User _tmpUser;
        // A User object is always created, even when every user column is NULL, so the returned
        // chats never carry a null user.
        _tmpUser = new User();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _tmpUser.setId(_tmpId);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _tmpUser.setUsername(_tmpUsername);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGender);
        }
        // The gender text, or null for a NULL column, is passed to toGender. How null is handled
        // there is up to the converter.
        _tmpUser.setGender(__viewTypeConverter.toGender(_tmp));
        final String _tmpBirthday;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmpBirthday = null;
        } else {
          _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        }
        _tmpUser.setBirthday(_tmpBirthday);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        _tmpUser.setCountry(_tmpCountry);
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        _tmpUser.setCity(_tmpCity);
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        _tmpUser.setDistance(_tmpDistance);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfImages);
        }
        // The stored images string is turned back into the User's images value by the converter,
        // reversing fromImages on write.
        _tmpUser.setImages(__viewTypeConverter.toImages(_tmp_1));
        final boolean _tmpIsOnline;
        final int _tmp_2;
        // Boolean columns are read as ints with no null check. Any nonzero value, not only 1,
        // becomes true; for example 2 reads as true and 0 as false.
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnline);
        _tmpIsOnline = _tmp_2 != 0;
        _tmpUser.setOnline(_tmpIsOnline);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfRelation)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfRelation);
        }
        // relation and favorite both go through toRelations, mirroring the shared fromRelations
        // used when binding.
        _tmpUser.setRelation(__viewTypeConverter.toRelations(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfFavorite);
        }
        _tmpUser.setFavorite(__viewTypeConverter.toRelations(_tmp_4));
        final boolean _tmpSupport;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSupport);
        _tmpSupport = _tmp_5 != 0;
        _tmpUser.setSupport(_tmpSupport);
        final boolean _tmpBooster;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBooster);
        _tmpBooster = _tmp_6 != 0;
        _tmpUser.setBooster(_tmpBooster);
        // The Chat is built only after its User is complete. Its setters are called in the same
        // column order that the insert binds.
        _item = new Chat();
        final String _tmpForeignUserId;
        if (_cursor.isNull(_cursorIndexOfForeignUserId)) {
          _tmpForeignUserId = null;
        } else {
          _tmpForeignUserId = _cursor.getString(_cursorIndexOfForeignUserId);
        }
        _item.setForeignUserId(_tmpForeignUserId);
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _item.setChatId(_tmpChatId);
        final boolean _tmpIsFree;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpIsFree = _tmp_7 != 0;
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsSupport;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSupport);
        _tmpIsSupport = _tmp_8 != 0;
        _item.setSupport(_tmpIsSupport);
        final boolean _tmpIcebreaker;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIcebreaker);
        _tmpIcebreaker = _tmp_9 != 0;
        _item.setIcebreaker(_tmpIcebreaker);
        final int _tmpCountNew;
        // countNew is read as an int, matching the int getter that was widened to long on write.
        _tmpCountNew = _cursor.getInt(_cursorIndexOfCountNew);
        _item.setCountNew(_tmpCountNew);
        final long _tmpLastMessageTime;
        // lastMessageTime is read back as a long, the same type that the queries compare and sort
        // on.
        _tmpLastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
        _item.setLastMessageTime(_tmpLastMessageTime);
        final String _tmpLastMessageText;
        if (_cursor.isNull(_cursorIndexOfLastMessageText)) {
          _tmpLastMessageText = null;
        } else {
          _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        }
        _item.setLastMessageText(_tmpLastMessageText);
        final String _tmpLastMessageImage;
        if (_cursor.isNull(_cursorIndexOfLastMessageImage)) {
          _tmpLastMessageImage = null;
        } else {
          _tmpLastMessageImage = _cursor.getString(_cursorIndexOfLastMessageImage);
        }
        _item.setLastMessageImage(_tmpLastMessageImage);
        final long _tmpActive;
        // active is read as a long, the value that getActiveChats filters on.
        _tmpActive = _cursor.getLong(_cursorIndexOfActive);
        _item.setActive(_tmpActive);
        final boolean _tmpAllMessagesLoaded;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAllMessagesLoaded);
        _tmpAllMessagesLoaded = _tmp_10 != 0;
        _item.setAllMessagesLoaded(_tmpAllMessagesLoaded);
        // The filled User is attached last, so each Chat in the list owns its own User instance.
        _item.setUser(_tmpUser);
        _result.add(_item);
      }
      // An empty result gives an empty list, never null.
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. Both run in finally, so
      // an exception while reading does not leak either one.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every chat whose active value is at or above activeDate, with no row limit. The bound
   * is inclusive; for example, activeDate 500 keeps a chat with active 500. Results are sorted by
   * lastMessageTime, not by active.
   */
  @Override
  public List<Chat> getActiveChats(final long activeDate) {
    // Like the other list queries, this joins User on foreignUserId, so chats without a matching
    // User row are left out.
    final String _sql = "SELECT * FROM Chat INNER JOIN User ON User.id = Chat.foreignUserId WHERE active >= ? ORDER BY lastMessageTime DESC";
    // A pooled statement sized for the single argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // activeDate fills the one ? in the WHERE clause.
    _statement.bindLong(_argIndex, activeDate);
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread. The finally block below closes the cursor and releases
    // the statement.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column lookups as getChatsBefore. The row-to-object code below is identical, so a
      // change to how a row is read has to be made in every query method.
      final int _cursorIndexOfForeignUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "foreignUserId");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
      final int _cursorIndexOfIsSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isSupport");
      final int _cursorIndexOfIcebreaker = CursorUtil.getColumnIndexOrThrow(_cursor, "icebreaker");
      final int _cursorIndexOfCountNew = CursorUtil.getColumnIndexOrThrow(_cursor, "countNew");
      final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTime");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageText");
      final int _cursorIndexOfLastMessageImage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageImage");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllMessagesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "allMessagesLoaded");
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
      // As before, an empty match returns an empty list.
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      // One Chat with its own User per row, added in the cursor's order, which is newest
      // lastMessageTime first.
      while (_cursor.moveToNext()) {
        final Chat _item;
        final User _tmpUser;
        _tmpUser = new User();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _tmpUser.setId(_tmpId);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _tmpUser.setUsername(_tmpUsername);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGender);
        }
        _tmpUser.setGender(__viewTypeConverter.toGender(_tmp));
        final String _tmpBirthday;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmpBirthday = null;
        } else {
          _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        }
        _tmpUser.setBirthday(_tmpBirthday);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        _tmpUser.setCountry(_tmpCountry);
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        _tmpUser.setCity(_tmpCity);
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        _tmpUser.setDistance(_tmpDistance);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfImages);
        }
        _tmpUser.setImages(__viewTypeConverter.toImages(_tmp_1));
        final boolean _tmpIsOnline;
        final int _tmp_2;
        // Nonzero means true, as in the other readers.
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnline);
        _tmpIsOnline = _tmp_2 != 0;
        _tmpUser.setOnline(_tmpIsOnline);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfRelation)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfRelation);
        }
        _tmpUser.setRelation(__viewTypeConverter.toRelations(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfFavorite);
        }
        _tmpUser.setFavorite(__viewTypeConverter.toRelations(_tmp_4));
        final boolean _tmpSupport;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSupport);
        _tmpSupport = _tmp_5 != 0;
        _tmpUser.setSupport(_tmpSupport);
        final boolean _tmpBooster;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBooster);
        _tmpBooster = _tmp_6 != 0;
        _tmpUser.setBooster(_tmpBooster);
        _item = new Chat();
        final String _tmpForeignUserId;
        if (_cursor.isNull(_cursorIndexOfForeignUserId)) {
          _tmpForeignUserId = null;
        } else {
          _tmpForeignUserId = _cursor.getString(_cursorIndexOfForeignUserId);
        }
        _item.setForeignUserId(_tmpForeignUserId);
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _item.setChatId(_tmpChatId);
        final boolean _tmpIsFree;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpIsFree = _tmp_7 != 0;
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsSupport;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSupport);
        _tmpIsSupport = _tmp_8 != 0;
        _item.setSupport(_tmpIsSupport);
        final boolean _tmpIcebreaker;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIcebreaker);
        _tmpIcebreaker = _tmp_9 != 0;
        _item.setIcebreaker(_tmpIcebreaker);
        final int _tmpCountNew;
        _tmpCountNew = _cursor.getInt(_cursorIndexOfCountNew);
        _item.setCountNew(_tmpCountNew);
        final long _tmpLastMessageTime;
        _tmpLastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
        _item.setLastMessageTime(_tmpLastMessageTime);
        final String _tmpLastMessageText;
        if (_cursor.isNull(_cursorIndexOfLastMessageText)) {
          _tmpLastMessageText = null;
        } else {
          _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        }
        _item.setLastMessageText(_tmpLastMessageText);
        final String _tmpLastMessageImage;
        if (_cursor.isNull(_cursorIndexOfLastMessageImage)) {
          _tmpLastMessageImage = null;
        } else {
          _tmpLastMessageImage = _cursor.getString(_cursorIndexOfLastMessageImage);
        }
        _item.setLastMessageImage(_tmpLastMessageImage);
        final long _tmpActive;
        _tmpActive = _cursor.getLong(_cursorIndexOfActive);
        _item.setActive(_tmpActive);
        final boolean _tmpAllMessagesLoaded;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAllMessagesLoaded);
        _tmpAllMessagesLoaded = _tmp_10 != 0;
        _item.setAllMessagesLoaded(_tmpAllMessagesLoaded);
        // The User built above is attached before the chat is added to the list.
        _item.setUser(_tmpUser);
        _result.add(_item);
      }
      // The finished list, in the query's order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest chats by lastMessageTime, at most limit of them. With limit 10 and 25
   * joined chats stored, it returns the 10 with the largest lastMessageTime. This is the first
   * page that getChatsBefore continues from.
   */
  @Override
  public List<Chat> get(final int limit) {
    // The same join as the other list queries, with no WHERE filter; only the join condition and
    // LIMIT cut the rows.
    final String _sql = "SELECT * FROM Chat INNER JOIN User ON User.id = Chat.foreignUserId ORDER BY lastMessageTime DESC  LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is the only argument; an int bound as a long.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfForeignUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "foreignUserId");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
      final int _cursorIndexOfIsSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isSupport");
      final int _cursorIndexOfIcebreaker = CursorUtil.getColumnIndexOrThrow(_cursor, "icebreaker");
      final int _cursorIndexOfCountNew = CursorUtil.getColumnIndexOrThrow(_cursor, "countNew");
      final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTime");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageText");
      final int _cursorIndexOfLastMessageImage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageImage");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllMessagesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "allMessagesLoaded");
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
      // The list is presized to the row count, which is at most limit.
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      // Each row is turned into a Chat and its User in the same way as in the other list methods.
      while (_cursor.moveToNext()) {
        final Chat _item;
        final User _tmpUser;
        _tmpUser = new User();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _tmpUser.setId(_tmpId);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _tmpUser.setUsername(_tmpUsername);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGender);
        }
        _tmpUser.setGender(__viewTypeConverter.toGender(_tmp));
        final String _tmpBirthday;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmpBirthday = null;
        } else {
          _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        }
        _tmpUser.setBirthday(_tmpBirthday);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        _tmpUser.setCountry(_tmpCountry);
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        _tmpUser.setCity(_tmpCity);
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        _tmpUser.setDistance(_tmpDistance);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfImages);
        }
        _tmpUser.setImages(__viewTypeConverter.toImages(_tmp_1));
        final boolean _tmpIsOnline;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnline);
        _tmpIsOnline = _tmp_2 != 0;
        _tmpUser.setOnline(_tmpIsOnline);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfRelation)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfRelation);
        }
        _tmpUser.setRelation(__viewTypeConverter.toRelations(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfFavorite);
        }
        _tmpUser.setFavorite(__viewTypeConverter.toRelations(_tmp_4));
        final boolean _tmpSupport;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSupport);
        _tmpSupport = _tmp_5 != 0;
        _tmpUser.setSupport(_tmpSupport);
        final boolean _tmpBooster;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBooster);
        _tmpBooster = _tmp_6 != 0;
        _tmpUser.setBooster(_tmpBooster);
        _item = new Chat();
        final String _tmpForeignUserId;
        if (_cursor.isNull(_cursorIndexOfForeignUserId)) {
          _tmpForeignUserId = null;
        } else {
          _tmpForeignUserId = _cursor.getString(_cursorIndexOfForeignUserId);
        }
        _item.setForeignUserId(_tmpForeignUserId);
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _item.setChatId(_tmpChatId);
        final boolean _tmpIsFree;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpIsFree = _tmp_7 != 0;
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsSupport;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSupport);
        _tmpIsSupport = _tmp_8 != 0;
        _item.setSupport(_tmpIsSupport);
        final boolean _tmpIcebreaker;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIcebreaker);
        _tmpIcebreaker = _tmp_9 != 0;
        _item.setIcebreaker(_tmpIcebreaker);
        final int _tmpCountNew;
        _tmpCountNew = _cursor.getInt(_cursorIndexOfCountNew);
        _item.setCountNew(_tmpCountNew);
        final long _tmpLastMessageTime;
        _tmpLastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
        _item.setLastMessageTime(_tmpLastMessageTime);
        final String _tmpLastMessageText;
        if (_cursor.isNull(_cursorIndexOfLastMessageText)) {
          _tmpLastMessageText = null;
        } else {
          _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        }
        _item.setLastMessageText(_tmpLastMessageText);
        final String _tmpLastMessageImage;
        if (_cursor.isNull(_cursorIndexOfLastMessageImage)) {
          _tmpLastMessageImage = null;
        } else {
          _tmpLastMessageImage = _cursor.getString(_cursorIndexOfLastMessageImage);
        }
        _item.setLastMessageImage(_tmpLastMessageImage);
        final long _tmpActive;
        _tmpActive = _cursor.getLong(_cursorIndexOfActive);
        _item.setActive(_tmpActive);
        final boolean _tmpAllMessagesLoaded;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAllMessagesLoaded);
        _tmpAllMessagesLoaded = _tmp_10 != 0;
        _item.setAllMessagesLoaded(_tmpAllMessagesLoaded);
        // The User built above is attached to the chat.
        _item.setUser(_tmpUser);
        _result.add(_item);
      }
      // Returned in descending lastMessageTime order, empty if nothing matched.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one chat by foreignUserId from the Chat table alone, with no join. The user fields
   * come from the Chat row's own columns 12 to 24, so a chat is found even when no User row with
   * that id exists. Returns null when no row matches.
   */
  @Override
  public Chat findChat(final String userId) {
    // Selecting only from Chat still yields every column read below, because the user fields are
    // stored in the Chat row itself.
    final String _sql = "SELECT * FROM Chat WHERE foreignUserId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, and `= NULL` never matches in SQL, so a null argument always
    // returns null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // Query runs on the calling thread; the cursor and the pooled statement are released in
    // finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookups are the same as in the join queries; here every name resolves to a column
      // of the Chat table.
      final int _cursorIndexOfForeignUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "foreignUserId");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
      final int _cursorIndexOfIsSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isSupport");
      final int _cursorIndexOfIcebreaker = CursorUtil.getColumnIndexOrThrow(_cursor, "icebreaker");
      final int _cursorIndexOfCountNew = CursorUtil.getColumnIndexOrThrow(_cursor, "countNew");
      final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTime");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageText");
      final int _cursorIndexOfLastMessageImage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageImage");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllMessagesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "allMessagesLoaded");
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
      final Chat _result;
      // Only the first row is used. Any further rows with the same foreignUserId are ignored.
      if (_cursor.moveToFirst()) {
        final User _tmpUser;
        // A User is created even if the row's user columns are all NULL, for example for a chat
        // saved with no user, so a found chat always has a non-null User.
        _tmpUser = new User();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _tmpUser.setId(_tmpId);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _tmpUser.setUsername(_tmpUsername);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGender);
        }
        _tmpUser.setGender(__viewTypeConverter.toGender(_tmp));
        final String _tmpBirthday;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmpBirthday = null;
        } else {
          _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        }
        _tmpUser.setBirthday(_tmpBirthday);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        _tmpUser.setCountry(_tmpCountry);
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        _tmpUser.setCity(_tmpCity);
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        _tmpUser.setDistance(_tmpDistance);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfImages);
        }
        _tmpUser.setImages(__viewTypeConverter.toImages(_tmp_1));
        final boolean _tmpIsOnline;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnline);
        _tmpIsOnline = _tmp_2 != 0;
        _tmpUser.setOnline(_tmpIsOnline);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfRelation)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfRelation);
        }
        _tmpUser.setRelation(__viewTypeConverter.toRelations(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfFavorite);
        }
        _tmpUser.setFavorite(__viewTypeConverter.toRelations(_tmp_4));
        final boolean _tmpSupport;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSupport);
        _tmpSupport = _tmp_5 != 0;
        _tmpUser.setSupport(_tmpSupport);
        final boolean _tmpBooster;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBooster);
        _tmpBooster = _tmp_6 != 0;
        _tmpUser.setBooster(_tmpBooster);
        // The result Chat is filled from the same row and gets the User attached at the end.
        _result = new Chat();
        final String _tmpForeignUserId;
        if (_cursor.isNull(_cursorIndexOfForeignUserId)) {
          _tmpForeignUserId = null;
        } else {
          _tmpForeignUserId = _cursor.getString(_cursorIndexOfForeignUserId);
        }
        _result.setForeignUserId(_tmpForeignUserId);
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.setChatId(_tmpChatId);
        final boolean _tmpIsFree;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpIsFree = _tmp_7 != 0;
        _result.setFree(_tmpIsFree);
        final boolean _tmpIsSupport;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSupport);
        _tmpIsSupport = _tmp_8 != 0;
        _result.setSupport(_tmpIsSupport);
        final boolean _tmpIcebreaker;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIcebreaker);
        _tmpIcebreaker = _tmp_9 != 0;
        _result.setIcebreaker(_tmpIcebreaker);
        final int _tmpCountNew;
        _tmpCountNew = _cursor.getInt(_cursorIndexOfCountNew);
        _result.setCountNew(_tmpCountNew);
        final long _tmpLastMessageTime;
        _tmpLastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
        _result.setLastMessageTime(_tmpLastMessageTime);
        final String _tmpLastMessageText;
        if (_cursor.isNull(_cursorIndexOfLastMessageText)) {
          _tmpLastMessageText = null;
        } else {
          _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        }
        _result.setLastMessageText(_tmpLastMessageText);
        final String _tmpLastMessageImage;
        if (_cursor.isNull(_cursorIndexOfLastMessageImage)) {
          _tmpLastMessageImage = null;
        } else {
          _tmpLastMessageImage = _cursor.getString(_cursorIndexOfLastMessageImage);
        }
        _result.setLastMessageImage(_tmpLastMessageImage);
        final long _tmpActive;
        _tmpActive = _cursor.getLong(_cursorIndexOfActive);
        _result.setActive(_tmpActive);
        final boolean _tmpAllMessagesLoaded;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAllMessagesLoaded);
        _tmpAllMessagesLoaded = _tmp_10 != 0;
        _result.setAllMessagesLoaded(_tmpAllMessagesLoaded);
        _result.setUser(_tmpUser);
      } else {
        // No matching row gives null, not an empty Chat; callers must check for it.
        _result = null;
      }
      // The single chat, or null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like findChat, but joined to User, so it returns null when the chat exists but no User row has
   * id equal to its foreignUserId.
   */
  @Override
  public Chat getByForeignUserIdWithUser(final String userId) {
    // foreignUserId is the join key. The WHERE clause picks a single chat, and the join then
    // requires its User row to exist.
    final String _sql = "SELECT * FROM Chat INNER JOIN User ON User.id = Chat.foreignUserId WHERE foreignUserId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, which matches nothing, so the method returns null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // Synchronous query. The cursor and statement are closed and released in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same name-based column lookups as in the other readers.
      final int _cursorIndexOfForeignUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "foreignUserId");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
      final int _cursorIndexOfIsSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isSupport");
      final int _cursorIndexOfIcebreaker = CursorUtil.getColumnIndexOrThrow(_cursor, "icebreaker");
      final int _cursorIndexOfCountNew = CursorUtil.getColumnIndexOrThrow(_cursor, "countNew");
      final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTime");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageText");
      final int _cursorIndexOfLastMessageImage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageImage");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllMessagesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "allMessagesLoaded");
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
      final Chat _result;
      // Only the first joined row is read; any later rows are not looked at.
      if (_cursor.moveToFirst()) {
        final User _tmpUser;
        // The User object is always built here, since reaching this branch means a row exists.
        _tmpUser = new User();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _tmpUser.setId(_tmpId);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _tmpUser.setUsername(_tmpUsername);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGender);
        }
        _tmpUser.setGender(__viewTypeConverter.toGender(_tmp));
        final String _tmpBirthday;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmpBirthday = null;
        } else {
          _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        }
        _tmpUser.setBirthday(_tmpBirthday);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        _tmpUser.setCountry(_tmpCountry);
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        _tmpUser.setCity(_tmpCity);
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        _tmpUser.setDistance(_tmpDistance);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfImages);
        }
        _tmpUser.setImages(__viewTypeConverter.toImages(_tmp_1));
        final boolean _tmpIsOnline;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnline);
        _tmpIsOnline = _tmp_2 != 0;
        _tmpUser.setOnline(_tmpIsOnline);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfRelation)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfRelation);
        }
        _tmpUser.setRelation(__viewTypeConverter.toRelations(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfFavorite);
        }
        _tmpUser.setFavorite(__viewTypeConverter.toRelations(_tmp_4));
        final boolean _tmpSupport;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSupport);
        _tmpSupport = _tmp_5 != 0;
        _tmpUser.setSupport(_tmpSupport);
        final boolean _tmpBooster;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBooster);
        _tmpBooster = _tmp_6 != 0;
        _tmpUser.setBooster(_tmpBooster);
        _result = new Chat();
        final String _tmpForeignUserId;
        if (_cursor.isNull(_cursorIndexOfForeignUserId)) {
          _tmpForeignUserId = null;
        } else {
          _tmpForeignUserId = _cursor.getString(_cursorIndexOfForeignUserId);
        }
        _result.setForeignUserId(_tmpForeignUserId);
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.setChatId(_tmpChatId);
        final boolean _tmpIsFree;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpIsFree = _tmp_7 != 0;
        _result.setFree(_tmpIsFree);
        final boolean _tmpIsSupport;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSupport);
        _tmpIsSupport = _tmp_8 != 0;
        _result.setSupport(_tmpIsSupport);
        final boolean _tmpIcebreaker;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIcebreaker);
        _tmpIcebreaker = _tmp_9 != 0;
        _result.setIcebreaker(_tmpIcebreaker);
        final int _tmpCountNew;
        _tmpCountNew = _cursor.getInt(_cursorIndexOfCountNew);
        _result.setCountNew(_tmpCountNew);
        final long _tmpLastMessageTime;
        _tmpLastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
        _result.setLastMessageTime(_tmpLastMessageTime);
        final String _tmpLastMessageText;
        if (_cursor.isNull(_cursorIndexOfLastMessageText)) {
          _tmpLastMessageText = null;
        } else {
          _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        }
        _result.setLastMessageText(_tmpLastMessageText);
        final String _tmpLastMessageImage;
        if (_cursor.isNull(_cursorIndexOfLastMessageImage)) {
          _tmpLastMessageImage = null;
        } else {
          _tmpLastMessageImage = _cursor.getString(_cursorIndexOfLastMessageImage);
        }
        _result.setLastMessageImage(_tmpLastMessageImage);
        final long _tmpActive;
        _tmpActive = _cursor.getLong(_cursorIndexOfActive);
        _result.setActive(_tmpActive);
        final boolean _tmpAllMessagesLoaded;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAllMessagesLoaded);
        _tmpAllMessagesLoaded = _tmp_10 != 0;
        _result.setAllMessagesLoaded(_tmpAllMessagesLoaded);
        // The joined chat is returned with its User attached.
        _result.setUser(_tmpUser);
      } else {
        // No chat, or no matching User row, gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the interface's default insertOrUpdate with this DAO as the receiver, so whatever it does
   * through this object happens on the same database. Everything it writes is committed together,
   * or rolled back together if it throws.
   */
  @Override
  public DbResultState insertOrUpdate(final Chat chat, final boolean update) {
    // Holds the default body's outcome so it can be returned after the transaction has ended.
    DbResultState _result;
    // runs the interface's default implementation inside a single transaction
    __db.beginTransaction();
    try {
      // The default body receives this instance. Transactions that its calls begin on the same
      // database nest inside this one, so none of their writes is kept unless this outer
      // transaction is marked successful.
      _result = ChatDao.DefaultImpls.insertOrUpdate(this, chat, update);
      // Reached only if the default body returns normally; an exception skips it and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Closes the outer transaction in every case, committing only when it was marked successful
      // above.
      __db.endTransaction();
    }
    // The result is returned only after the transaction has ended, so a caller that sees it can
    // rely on the writes having been committed.
    return _result;
  }

  /**
   * Lists the converter classes that must be supplied to this DAO from outside. None are needed,
   * because ViewTypeConverter is created by this class's own field initializer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
