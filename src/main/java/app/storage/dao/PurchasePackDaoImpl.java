/*
 * Stores and reads coin packs through Room. The constructor builds one insertion adapter, whose
 * query and binding turn a PurchasePack into an INSERT OR REPLACE, and insert runs that adapter
 * inside a transaction. findBySku runs a one-row query by sku and copies the row's columns back
 * into a fresh PurchasePack.
 */
package app.storage.dao;

import android.database.Cursor;

import com.alvira.datingapp.storage.model.PurchasePack;

import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO for PurchasePack rows. A pack with an id replaces the stored one of that id; an id of
 * 0 stores a new row.
 */
public final class PurchasePackDaoImpl implements PurchasePackDao {
    private final RoomDatabase database;

    /**
     * Built once per DAO, so Room compiles its statement once and reuses it for every insert.
     */
    private final EntityInsertionAdapter<PurchasePack> insertionAdapter;

    public PurchasePackDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PurchasePack>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns a new row id. Any other id,
                // e.g. 5, replaces the row with id 5 because of OR REPLACE.
                return "INSERT OR REPLACE INTO `PurchasePack` (`id`,`sku`,`price`,`viewInfo`,`currency`,`coins`,`defaultCoins`,`adjustToken`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PurchasePack value) {
                statement.bindLong(1, value.getId());
                // bindString rejects null, so sku, viewInfo, currency and adjustToken must all be
                // set before insert.
                statement.bindString(2, value.getSku());
                statement.bindDouble(3, value.getPrice());
                statement.bindString(4, value.getViewInfo());
                statement.bindString(5, value.getCurrency());
                statement.bindLong(6, value.getCoins());
                statement.bindLong(7, value.getDefaultCoins());
                statement.bindString(8, value.getAdjustToken());
            }
        };
    }

    // No extra type converters are needed by this DAO.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public PurchasePack findBySku(final String sku) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PurchasePack WHERE sku = ? ORDER BY id DESC LIMIT 1", 1);
        // In SQL, sku = NULL is never true, so a null sku always yields null.
        if (sku == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, sku);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // No row has this sku, so the result is null, as the interface states.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            // Only the first row is read, and ORDER BY id DESC makes it the one with the highest
            // id.
            final PurchasePack _result = new PurchasePack();
            _result.setId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
            _result.setSku(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sku")));
            _result.setPrice(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "price")));
            _result.setViewInfo(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "viewInfo")));
            _result.setCurrency(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "currency")));
            _result.setCoins(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "coins")));
            _result.setDefaultCoins(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "defaultCoins")));
            _result.setAdjustToken(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "adjustToken")));
            return _result;
        } finally {
            // Runs on every path, including the early null return, so the cursor is closed and the
            // query object goes back to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(final PurchasePack pack) {
        database.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(pack);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
