/*
 * Stores, updates and reads chat messages in a Room-managed SQLite table named ChatMessage. The
 * constructor builds insert, update and delete adapters plus three shared SQL statements, and
 * every write method wraps its statement in a database transaction. The read methods map each
 * cursor row to a ChatMessage through the same column-to-setter steps. The type column goes
 * through the one ViewTypeConverter on both the write side and the read side. Rows whose id is 0
 * act as messages still waiting for the backend: the pending query selects them, and the
 * attempt-counter update raises their counter.
 */
package app.storage.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvira.datingapp.storage.model.ChatMessage;
import com.alvira.datingapp.storage.model.enums.DbResultState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.storage.converter.ViewTypeConverter;

public final class ChatMessageDao implements ChatMessageRepository {
   /**
    * Room database that owns the connection. Every query, shared statement and transaction in this
    * class runs on it.
    */
   private final RoomDatabase database;
   /**
    * Writes whole rows. It is declared raw, so each bind override casts the Object it receives
    * back to ChatMessage.
    */
   private final EntityInsertionAdapter insertAdapter;
   private final EntityDeletionOrUpdateAdapter deleteAdapter;
   private final EntityDeletionOrUpdateAdapter updateAdapter;
   /**
    * Compiled on first use and then reused by each cleanUp call. It takes no parameters, so
    * nothing is bound before it runs.
    */
   private final SharedSQLiteStatement incrementAttemptsStatement;
   /**
    * Takes one parameter, the foreignUserId whose unread rows are cleared.
    */
   private final SharedSQLiteStatement markReadStatement;
   /**
    * Takes one parameter, the foreignUserId whose rows are all removed.
    */
   private final SharedSQLiteStatement deleteByForeignUserIdStatement;
   /**
    * Turns the message type into the string stored in the type column, and back again on read. The
    * two adapters reach it through getTypeConverter.
    */
   private final ViewTypeConverter converter = new ViewTypeConverter();

   /**
    * Only creates the adapter and statement objects here. Room compiles each SQL string from
    * createQuery when the statement is first acquired, so building this DAO runs no SQL.
    */
   public ChatMessageDao(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter(database) {
         @Override
         public String createQuery() {
            // nullif turns an ownId of 0 into NULL, so a message that has no ownId yet is not
            // stored with 0 as its ownId. OR IGNORE makes a row that breaks a table constraint be
            // skipped without an exception, and insert() gives the caller no sign of the skip.
            return "INSERT OR IGNORE INTO `ChatMessage` (`ownId`,`id`,`clientId`,`message`,`timestamp`,`type`,`senderId`,`unread`,`shopItemId`,`image`,`foreignUserId`,`localTimestamp`,`sendBackendAttemptCounter`,`coinsToLow`,`price`,`giphyId`,`giphySearch`,`giphySlug`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }
         // Parameter indexes 1 to 18 must follow the column order in the INSERT text exactly.
         // Adding or moving a column means changing both places. Nullable strings are bound as SQL
         // NULL rather than as an empty string.
         public void bindInsert(SupportSQLiteStatement stmt, ChatMessage entity) {
            stmt.bindLong(1, entity.getOwnId());
            stmt.bindLong(2, entity.getId());
            if (entity.getClientId() == null) stmt.bindNull(3);
            else stmt.bindString(3, entity.getClientId());
            if (entity.getMessage() == null) stmt.bindNull(4);
            else stmt.bindString(4, entity.getMessage());
            stmt.bindLong(5, entity.getTimestamp());
            // The converter may return null, for example for a null type. That case is stored as
            // NULL in the type column.
            String typeStr = ChatMessageDao.getTypeConverter(ChatMessageDao.this).toDbValue(entity.getType());
            if (typeStr == null) stmt.bindNull(6);
            else stmt.bindString(6, typeStr);
            if (entity.getSenderId() == null) stmt.bindNull(7);
            else stmt.bindString(7, entity.getSenderId());
            // Booleans are stored as 1 or 0. The read methods turn any non-zero value back into
            // true.
            stmt.bindLong(8, entity.getUnread() ? 1L : 0L);
            stmt.bindLong(9, entity.getShopItemId());
            if (entity.getImage() == null) stmt.bindNull(10);
            else stmt.bindString(10, entity.getImage());
            if (entity.getForeignUserId() == null) stmt.bindNull(11);
            else stmt.bindString(11, entity.getForeignUserId());
            stmt.bindLong(12, entity.getLocalTimestamp());
            stmt.bindLong(13, entity.getSendBackendAttemptCounter());
            stmt.bindLong(14, entity.getCoinsToLow() ? 1L : 0L);
            stmt.bindLong(15, entity.getPrice());
            if (entity.getGiphyId() == null) stmt.bindNull(16);
            else stmt.bindString(16, entity.getGiphyId());
            if (entity.getGiphySearch() == null) stmt.bindNull(17);
            else stmt.bindString(17, entity.getGiphySearch());
            if (entity.getGiphySlug() == null) stmt.bindNull(18);
            else stmt.bindString(18, entity.getGiphySlug());
         }

         @Override
         public void bind(SupportSQLiteStatement supportSQLiteStatement, Object o) {
            // Room calls this generic entry point for each entity. Passing an object that is not a
            // ChatMessage fails here with a ClassCastException.
            bindInsert(supportSQLiteStatement, (ChatMessage) o);
         }
      };
      this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
         @Override
         public String createQuery() {
            // Matches on ownId alone, so a ChatMessage whose other fields differ from the stored
            // row is still deleted. If no row has that ownId, nothing happens.
            return "DELETE FROM `ChatMessage` WHERE `ownId` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement supportSQLiteStatement, Object o) {
            bindDelete(supportSQLiteStatement, (ChatMessage) o);
         }

         public void bindDelete(SupportSQLiteStatement stmt, ChatMessage entity) {
            // Only the ownId of the passed entity matters. Every other field is ignored.
            stmt.bindLong(1, entity.getOwnId());
         }
      };
      this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
         @Override
         public String createQuery() {
            // Finds the row by ownId and overwrites all 18 columns. OR IGNORE skips the update
            // without an exception when the new values would break a constraint.
            return "UPDATE OR IGNORE `ChatMessage` SET `ownId` = ?,`id` = ?,`clientId` = ?,`message` = ?,`timestamp` = ?,`type` = ?,`senderId` = ?,`unread` = ?,`shopItemId` = ?,`image` = ?,`foreignUserId` = ?,`localTimestamp` = ?,`sendBackendAttemptCounter` = ?,`coinsToLow` = ?,`price` = ?,`giphyId` = ?,`giphySearch` = ?,`giphySlug` = ? WHERE `ownId` = ?";
         }
         public void bindUpdate(SupportSQLiteStatement stmt, ChatMessage entity) {
            stmt.bindLong(1, entity.getOwnId());
            stmt.bindLong(2, entity.getId());
            if (entity.getClientId() == null) stmt.bindNull(3);
            else stmt.bindString(3, entity.getClientId());
            if (entity.getMessage() == null) stmt.bindNull(4);
            else stmt.bindString(4, entity.getMessage());
            stmt.bindLong(5, entity.getTimestamp());
            String typeStr = ChatMessageDao.getTypeConverter(ChatMessageDao.this).toDbValue(entity.getType());
            if (typeStr == null) stmt.bindNull(6);
            else stmt.bindString(6, typeStr);
            if (entity.getSenderId() == null) stmt.bindNull(7);
            else stmt.bindString(7, entity.getSenderId());
            stmt.bindLong(8, entity.getUnread() ? 1L : 0L);
            stmt.bindLong(9, entity.getShopItemId());
            if (entity.getImage() == null) stmt.bindNull(10);
            else stmt.bindString(10, entity.getImage());
            if (entity.getForeignUserId() == null) stmt.bindNull(11);
            else stmt.bindString(11, entity.getForeignUserId());
            stmt.bindLong(12, entity.getLocalTimestamp());
            stmt.bindLong(13, entity.getSendBackendAttemptCounter());
            stmt.bindLong(14, entity.getCoinsToLow() ? 1L : 0L);
            stmt.bindLong(15, entity.getPrice());
            if (entity.getGiphyId() == null) stmt.bindNull(16);
            else stmt.bindString(16, entity.getGiphyId());
            if (entity.getGiphySearch() == null) stmt.bindNull(17);
            else stmt.bindString(17, entity.getGiphySearch());
            if (entity.getGiphySlug() == null) stmt.bindNull(18);
            else stmt.bindString(18, entity.getGiphySlug());
            // Parameter 19 is the ownId used in the WHERE clause. It repeats parameter 1, so the
            // update never moves a row to a different ownId.
            stmt.bindLong(19, entity.getOwnId());
         }

         @Override
         public void bind(SupportSQLiteStatement supportSQLiteStatement, Object o) {
            bindUpdate(supportSQLiteStatement, (ChatMessage) o);
         }
      };
      this.incrementAttemptsStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Touches only rows with id 0. A row with coinsToLow false goes up on every call. A
            // row with coinsToLow true goes up only while its counter is at or below 0, so it
            // moves from 0 to 1 once and then stays at 1. getPendingMessages still returns it,
            // because that query allows a counter up to 1.
            return "UPDATE ChatMessage SET sendBackendAttemptCounter = sendBackendAttemptCounter + 1 WHERE id = 0 AND (NOT coinsToLow OR sendBackendAttemptCounter <= 0)";
         }
      };
      this.markReadStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // The unread = 1 condition leaves rows that are already read untouched. A null
            // foreignId matches no row, because an SQL comparison with NULL is never true.
            return "UPDATE ChatMessage SET unread = 0 WHERE foreignUserId = ? AND unread = 1";
         }
      };
      this.deleteByForeignUserIdStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // A null foreignId deletes nothing, because foreignUserId = NULL is never true in SQL.
            return "DELETE FROM ChatMessage WHERE foreignUserId = ?";
         }
      };
   }

   @Override
   public void insert(ChatMessage message) {
      // Room throws here if the call happens inside a suspending Room transaction, where this
      // blocking transaction must not be started.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // Binds the message through bindInsert and executes the INSERT OR IGNORE. The row id that
         // insert produces is not returned.
         this.insertAdapter.insert(message);
         // Marks the transaction for commit. If insert throws, this line is skipped, and
         // endTransaction in the finally block rolls the work back.
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

    @Override
    public DbResultState save(ChatMessage entity) {
    // Runs the upsert helper inside one transaction, so everything that helper writes through this
    // DAO commits together or not at all.
    this.database.beginTransaction();

    DbResultState state;
    try {
      // The returned DbResultState is the helper's own result and is passed back to the caller
      // unchanged. It is assigned only when the helper returns normally.
      state = ChatMessageRepository.ChatMessageDaoUpserts.upsert(this, entity);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }

    return state;
  }

   @Override
   public void update(ChatMessage message) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // handle binds through bindUpdate and runs the UPDATE. The count of rows it affected is
         // dropped, so updating an ownId that is not in the table does nothing and reports
         // nothing.
         this.updateAdapter.handle(message);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public void delete(ChatMessage message) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // Deletes the row whose ownId equals the message's ownId. A message that is no longer
         // stored leaves the table unchanged.
         this.deleteAdapter.handle(message);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   // Increments the send attempt counter of messages not yet sent to the backend.
   @Override
   public void cleanUp() {
      // Example: pending rows A (coinsToLow false, counter 3) and B (coinsToLow true, counter 0).
      // After one call A has 4 and B has 1. After a second call A has 5 and B still has 1.
      this.database.assertNotSuspendingTransaction();
      // The shared statement is acquired before the transaction starts and released in the finally
      // block, so the next caller can reuse it even when the update throws.
      SupportSQLiteStatement stmt = this.incrementAttemptsStatement.acquire();
      this.database.beginTransaction();

      try {
         // Returns the number of changed rows, and that number is not used.
         stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         // The release comes after endTransaction, so the statement stays checked out until the
         // transaction is over.
         this.incrementAttemptsStatement.release(stmt);
      }

   }

   @Override
   public void deleteByForeignUserId(String foreignId) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement stmt = this.deleteByForeignUserIdStatement.acquire();
      // The parameter is bound before the transaction opens. Only executing the statement happens
      // inside it.
      if (foreignId == null) stmt.bindNull(1);
      else stmt.bindString(1, foreignId);

      this.database.beginTransaction();

      try {
         // Removes every message linked to that foreign user in one statement, whatever their sent
         // or unread state.
         stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteByForeignUserIdStatement.release(stmt);
      }

   }

   @Override
   public void markAsRead(String foreignId) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement stmt = this.markReadStatement.acquire();
      // A null id is bound as NULL. That matches no row, so the call is a silent no-op.
      if (foreignId == null) stmt.bindNull(1);
      else stmt.bindString(1, foreignId);

      this.database.beginTransaction();

      try {
         // Clears the unread flag on all of that user's unread rows together inside this
         // transaction.
         stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.markReadStatement.release(stmt);
      }

   }

   @Override
   public ChatMessage findMessage(String foreignUserId, long dbId, String clientId) {
      // A row matches either by its backend id or by the pair of foreignUserId and clientId. There
      // is no ORDER BY, so when several rows match, SQLite alone decides which one comes first.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ChatMessage WHERE (id = ? AND ? > 0) OR (foreignUserId = ? AND clientId = ?)", 4);
      _statement.bindLong(1, dbId);
      // dbId is bound a second time for the "? > 0" guard. With dbId 0, that guard makes the id
      // clause false, so the many unsent rows with id 0 do not match. Only the foreignUserId and
      // clientId pair can find a row in that case.
      _statement.bindLong(2, dbId);
      if(foreignUserId == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, foreignUserId);
      }

      if(clientId == null) {
         _statement.bindNull(4);
      } else {
         _statement.bindString(4, clientId);
      }

      this.database.assertNotSuspendingTransaction();
      // Runs the query directly on the database. It uses no cancellation signal and does not copy
      // the cursor into memory.
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      ChatMessage found;
      try {
         // Throws IllegalArgumentException if the table has no such column. A mismatch between the
         // schema and this mapping therefore fails loudly here instead of reading the wrong
         // column.
         int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownId");
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
         int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
         int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
         int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
         int _cursorIndexOfShopItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopItemId");
         int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
         int _cursorIndexOfForeignUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "foreignUserId");
         int _cursorIndexOfLocalTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "localTimestamp");
         int _cursorIndexOfSendBackendAttemptCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "sendBackendAttemptCounter");
         int _cursorIndexOfCoinsToLow = CursorUtil.getColumnIndexOrThrow(_cursor, "coinsToLow");
         int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
         int _cursorIndexOfGiphyId = CursorUtil.getColumnIndexOrThrow(_cursor, "giphyId");
         int _cursorIndexOfGiphySearch = CursorUtil.getColumnIndexOrThrow(_cursor, "giphySearch");
         int _cursorIndexOfGiphySlug = CursorUtil.getColumnIndexOrThrow(_cursor, "giphySlug");
         ChatMessage _result;
         // Only the first matching row is read. Any further matches are ignored.
         if(_cursor.moveToFirst()) {
            _result = new ChatMessage();
            _result.setOwnId(_cursor.getLong(_cursorIndexOfOwnId));
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            if(_cursor.isNull(_cursorIndexOfClientId)) {
               _result.setClientId(null);
            } else {
               _result.setClientId(_cursor.getString(_cursorIndexOfClientId));
            }
            if(_cursor.isNull(_cursorIndexOfMessage)) {
               _result.setMessage(null);
            } else {
               _result.setMessage(_cursor.getString(_cursorIndexOfMessage));
            }
            _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            String _tmp;
            if(_cursor.isNull(_cursorIndexOfType)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfType);
            }
            // A NULL type column is passed to the converter as null. The stored string is turned
            // back into the type value through the same converter used when writing.
            _result.setType(this.converter.fromDbValue(_tmp));
            if(_cursor.isNull(_cursorIndexOfSenderId)) {
               _result.setSenderId(null);
            } else {
               _result.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
            }
            // Reads the stored integer as a boolean. Any non-zero value gives true.
            _result.setUnread(_cursor.getInt(_cursorIndexOfUnread) != 0);
            _result.setShopItemId(_cursor.getInt(_cursorIndexOfShopItemId));
            if(_cursor.isNull(_cursorIndexOfImage)) {
               _result.setImage(null);
            } else {
               _result.setImage(_cursor.getString(_cursorIndexOfImage));
            }
            if(_cursor.isNull(_cursorIndexOfForeignUserId)) {
               _result.setForeignUserId(null);
            } else {
               _result.setForeignUserId(_cursor.getString(_cursorIndexOfForeignUserId));
            }
            _result.setLocalTimestamp(_cursor.getLong(_cursorIndexOfLocalTimestamp));
            _result.setSendBackendAttemptCounter(_cursor.getInt(_cursorIndexOfSendBackendAttemptCounter));
            _result.setCoinsToLow(_cursor.getInt(_cursorIndexOfCoinsToLow) != 0);
            _result.setPrice(_cursor.getInt(_cursorIndexOfPrice));
            if(_cursor.isNull(_cursorIndexOfGiphyId)) {
               _result.setGiphyId(null);
            } else {
               _result.setGiphyId(_cursor.getString(_cursorIndexOfGiphyId));
            }
            if(_cursor.isNull(_cursorIndexOfGiphySearch)) {
               _result.setGiphySearch(null);
            } else {
               _result.setGiphySearch(_cursor.getString(_cursorIndexOfGiphySearch));
            }
            if(_cursor.isNull(_cursorIndexOfGiphySlug)) {
               _result.setGiphySlug(null);
            } else {
               _result.setGiphySlug(_cursor.getString(_cursorIndexOfGiphySlug));
            }
         } else {
            // No matching row gives null, not an exception. Callers must check the result.
            _result = null;
         }

         found = _result;
      } finally {
         // Closing the cursor and releasing the pooled query both happen in finally, so they run
         // even if mapping a row throws.
         _cursor.close();
         _statement.release();
      }

      return found;
   }

   @Override
   public List getMessagesBefore(String foreignUserId, int limit, long beforeTimestamp) {
      // The timestamp test is strict. For stored timestamps 10, 20, 30 and 40, with
      // beforeTimestamp 35 and limit 2, the result is 30 then 20. A row whose timestamp equals
      // beforeTimestamp is not returned.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ChatMessage WHERE foreignUserId = ? AND timestamp < ? ORDER BY timestamp DESC LIMIT ?", 3);
      if(foreignUserId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, foreignUserId);
      }

      _statement.bindLong(2, beforeTimestamp);
      // The limit is bound as a parameter. A limit of 0 gives an empty list, and SQLite treats a
      // negative LIMIT as no limit at all.
      _statement.bindLong(3, limit);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      List messages;
      try {
         int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownId");
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
         int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
         int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
         int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
         int _cursorIndexOfShopItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopItemId");
         int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
         int _cursorIndexOfForeignUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "foreignUserId");
         int _cursorIndexOfLocalTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "localTimestamp");
         int _cursorIndexOfSendBackendAttemptCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "sendBackendAttemptCounter");
         int _cursorIndexOfCoinsToLow = CursorUtil.getColumnIndexOrThrow(_cursor, "coinsToLow");
         int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
         int _cursorIndexOfGiphyId = CursorUtil.getColumnIndexOrThrow(_cursor, "giphyId");
         int _cursorIndexOfGiphySearch = CursorUtil.getColumnIndexOrThrow(_cursor, "giphySearch");
         int _cursorIndexOfGiphySlug = CursorUtil.getColumnIndexOrThrow(_cursor, "giphySlug");
         // The list is presized to the cursor's row count, which already reflects the LIMIT. The
         // result can be empty but is never null.
         List _result = new ArrayList(_cursor.getCount());

         // Rows are added in cursor order, so the list keeps the descending timestamp order the
         // query asked for.
         while(_cursor.moveToNext()) {
            ChatMessage _item = new ChatMessage();
            _item.setOwnId(_cursor.getLong(_cursorIndexOfOwnId));
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            // A temporary flag for coinsToLow. The non-zero test below sets it, and it is then
            // copied onto the item.
            boolean _tmpCoinsToLow;
            if(_cursor.isNull(_cursorIndexOfClientId)) {
               _item.setClientId(null);
            } else {
               _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
            }

            if(_cursor.isNull(_cursorIndexOfMessage)) {
               _item.setMessage(null);
            } else {
               _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
            }

            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            String _tmp;
            if(_cursor.isNull(_cursorIndexOfType)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfType);
            }

            _item.setType(this.converter.fromDbValue(_tmp));
            if(_cursor.isNull(_cursorIndexOfSenderId)) {
               _item.setSenderId(null);
            } else {
               _item.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
            }

            _item.setUnread(_cursor.getInt(_cursorIndexOfUnread) != 0);
            _item.setShopItemId(_cursor.getInt(_cursorIndexOfShopItemId));
            if(_cursor.isNull(_cursorIndexOfImage)) {
               _item.setImage(null);
            } else {
               _item.setImage(_cursor.getString(_cursorIndexOfImage));
            }

            if(_cursor.isNull(_cursorIndexOfForeignUserId)) {
               _item.setForeignUserId(null);
            } else {
               _item.setForeignUserId(_cursor.getString(_cursorIndexOfForeignUserId));
            }

            _item.setLocalTimestamp(_cursor.getLong(_cursorIndexOfLocalTimestamp));
            _item.setSendBackendAttemptCounter(_cursor.getInt(_cursorIndexOfSendBackendAttemptCounter));
            // Any non-zero stored value counts as true, the same rule the unread column uses.
            if(_cursor.getInt(_cursorIndexOfCoinsToLow) != 0) {
               _tmpCoinsToLow = true;
            } else {
               _tmpCoinsToLow = false;
            }

            _item.setCoinsToLow(_tmpCoinsToLow);
            _item.setPrice(_cursor.getInt(_cursorIndexOfPrice));
            if(_cursor.isNull(_cursorIndexOfGiphyId)) {
               _item.setGiphyId(null);
            } else {
               _item.setGiphyId(_cursor.getString(_cursorIndexOfGiphyId));
            }

            if(_cursor.isNull(_cursorIndexOfGiphySearch)) {
               _item.setGiphySearch(null);
            } else {
               _item.setGiphySearch(_cursor.getString(_cursorIndexOfGiphySearch));
            }

            if(_cursor.isNull(_cursorIndexOfGiphySlug)) {
               _item.setGiphySlug(null);
            } else {
               _item.setGiphySlug(_cursor.getString(_cursorIndexOfGiphySlug));
            }

            _result.add(_item);
         }

         // The built list is returned only after the whole loop finishes. If mapping throws,
         // nothing is returned and the cursor is still closed.
         messages = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return messages;
   }

   @Override
   public List getPendingMessages() {
      // The pending rule shares its id = 0 and coinsToLow test with the cleanUp update, but allows
      // a counter up to 1 where cleanUp stops at 0. Rows come back oldest first, in timestamp
      // order.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ChatMessage WHERE id = 0 AND (NOT coinsToLow OR sendBackendAttemptCounter <= 1) ORDER BY timestamp ASC", 0);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      List messages;
      try {
         int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownId");
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
         int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
         int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
         int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
         int _cursorIndexOfShopItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopItemId");
         int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
         int _cursorIndexOfForeignUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "foreignUserId");
         int _cursorIndexOfLocalTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "localTimestamp");
         int _cursorIndexOfSendBackendAttemptCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "sendBackendAttemptCounter");
         int _cursorIndexOfCoinsToLow = CursorUtil.getColumnIndexOrThrow(_cursor, "coinsToLow");
         int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
         int _cursorIndexOfGiphyId = CursorUtil.getColumnIndexOrThrow(_cursor, "giphyId");
         int _cursorIndexOfGiphySearch = CursorUtil.getColumnIndexOrThrow(_cursor, "giphySearch");
         int _cursorIndexOfGiphySlug = CursorUtil.getColumnIndexOrThrow(_cursor, "giphySlug");
         // There are no parameters, so the size comes straight from the number of rows that match
         // the pending rule.
         List _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            ChatMessage _item = new ChatMessage();
            _item.setOwnId(_cursor.getLong(_cursorIndexOfOwnId));
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            boolean _tmpCoinsToLow;
            if(_cursor.isNull(_cursorIndexOfClientId)) {
               _item.setClientId(null);
            } else {
               _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
            }

            if(_cursor.isNull(_cursorIndexOfMessage)) {
               _item.setMessage(null);
            } else {
               _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
            }

            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            String _tmp;
            if(_cursor.isNull(_cursorIndexOfType)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfType);
            }

            _item.setType(this.converter.fromDbValue(_tmp));
            if(_cursor.isNull(_cursorIndexOfSenderId)) {
               _item.setSenderId(null);
            } else {
               _item.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
            }

            _item.setUnread(_cursor.getInt(_cursorIndexOfUnread) != 0);
            _item.setShopItemId(_cursor.getInt(_cursorIndexOfShopItemId));
            if(_cursor.isNull(_cursorIndexOfImage)) {
               _item.setImage(null);
            } else {
               _item.setImage(_cursor.getString(_cursorIndexOfImage));
            }

            if(_cursor.isNull(_cursorIndexOfForeignUserId)) {
               _item.setForeignUserId(null);
            } else {
               _item.setForeignUserId(_cursor.getString(_cursorIndexOfForeignUserId));
            }

            _item.setLocalTimestamp(_cursor.getLong(_cursorIndexOfLocalTimestamp));
            _item.setSendBackendAttemptCounter(_cursor.getInt(_cursorIndexOfSendBackendAttemptCounter));
            if(_cursor.getInt(_cursorIndexOfCoinsToLow) != 0) {
               _tmpCoinsToLow = true;
            } else {
               _tmpCoinsToLow = false;
            }

            _item.setCoinsToLow(_tmpCoinsToLow);
            _item.setPrice(_cursor.getInt(_cursorIndexOfPrice));
            if(_cursor.isNull(_cursorIndexOfGiphyId)) {
               _item.setGiphyId(null);
            } else {
               _item.setGiphyId(_cursor.getString(_cursorIndexOfGiphyId));
            }

            if(_cursor.isNull(_cursorIndexOfGiphySearch)) {
               _item.setGiphySearch(null);
            } else {
               _item.setGiphySearch(_cursor.getString(_cursorIndexOfGiphySearch));
            }

            if(_cursor.isNull(_cursorIndexOfGiphySlug)) {
               _item.setGiphySlug(null);
            } else {
               _item.setGiphySlug(_cursor.getString(_cursorIndexOfGiphySlug));
            }

            _result.add(_item);
         }

         messages = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return messages;
   }

    @Override
    public List getLatestMessages(String foreignUserId, int limit) {
        // Gives a user's newest messages first. For stored timestamps 10, 20 and 30 with limit 2,
        // the result is 30 then 20.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ChatMessage WHERE foreignUserId = ? ORDER BY timestamp DESC LIMIT ?", 2);
        if (foreignUserId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, foreignUserId);
        }

        _statement.bindLong(2, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        List messages;
        try {
            int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownId");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
            int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
            int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
            int _cursorIndexOfShopItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopItemId");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfForeignUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "foreignUserId");
            int _cursorIndexOfLocalTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "localTimestamp");
            int _cursorIndexOfSendBackendAttemptCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "sendBackendAttemptCounter");
            int _cursorIndexOfCoinsToLow = CursorUtil.getColumnIndexOrThrow(_cursor, "coinsToLow");
            int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            int _cursorIndexOfGiphyId = CursorUtil.getColumnIndexOrThrow(_cursor, "giphyId");
            int _cursorIndexOfGiphySearch = CursorUtil.getColumnIndexOrThrow(_cursor, "giphySearch");
            int _cursorIndexOfGiphySlug = CursorUtil.getColumnIndexOrThrow(_cursor, "giphySlug");
            // Each row becomes a new ChatMessage. No instance is shared between list entries.
            List _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                ChatMessage _item = new ChatMessage();
                _item.setOwnId(_cursor.getLong(_cursorIndexOfOwnId));
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                boolean _tmpCoinsToLow;
                if (_cursor.isNull(_cursorIndexOfClientId)) {
                    _item.setClientId(null);
                } else {
                    _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
                }

                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _item.setMessage(null);
                } else {
                    _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
                }

                _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                String _tmp;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfType);
                }

                _item.setType(this.converter.fromDbValue(_tmp));
                if (_cursor.isNull(_cursorIndexOfSenderId)) {
                    _item.setSenderId(null);
                } else {
                    _item.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
                }

                _item.setUnread(_cursor.getInt(_cursorIndexOfUnread) != 0);
                _item.setShopItemId(_cursor.getInt(_cursorIndexOfShopItemId));
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _item.setImage(null);
                } else {
                    _item.setImage(_cursor.getString(_cursorIndexOfImage));
                }

                if (_cursor.isNull(_cursorIndexOfForeignUserId)) {
                    _item.setForeignUserId(null);
                } else {
                    _item.setForeignUserId(_cursor.getString(_cursorIndexOfForeignUserId));
                }

                _item.setLocalTimestamp(_cursor.getLong(_cursorIndexOfLocalTimestamp));
                _item.setSendBackendAttemptCounter(_cursor.getInt(_cursorIndexOfSendBackendAttemptCounter));
                if (_cursor.getInt(_cursorIndexOfCoinsToLow) != 0) {
                    _tmpCoinsToLow = true;
                } else {
                    _tmpCoinsToLow = false;
                }

                _item.setCoinsToLow(_tmpCoinsToLow);
                _item.setPrice(_cursor.getInt(_cursorIndexOfPrice));
                if (_cursor.isNull(_cursorIndexOfGiphyId)) {
                    _item.setGiphyId(null);
                } else {
                    _item.setGiphyId(_cursor.getString(_cursorIndexOfGiphyId));
                }

                if (_cursor.isNull(_cursorIndexOfGiphySearch)) {
                    _item.setGiphySearch(null);
                } else {
                    _item.setGiphySearch(_cursor.getString(_cursorIndexOfGiphySearch));
                }

                if (_cursor.isNull(_cursorIndexOfGiphySlug)) {
                    _item.setGiphySlug(null);
                } else {
                    _item.setGiphySlug(_cursor.getString(_cursorIndexOfGiphySlug));
                }

                _result.add(_item);
            }

            messages = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return messages;
    }

   /**
    * A static accessor that lets the anonymous adapters in the constructor read this DAO's
    * converter.
    */
   static ViewTypeConverter getTypeConverter(ChatMessageDao dao) {
      return dao.converter;
   }

    /**
     * Returns the shared, immutable empty list from Collections. Trying to add to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}
