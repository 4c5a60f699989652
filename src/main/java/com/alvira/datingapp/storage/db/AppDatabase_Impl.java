/*
 * Builds and opens the app's SQLite database through Room and hands out one lazily created DAO
 * object per accessor. createOpenHelper gives Room a delegate that creates the eight tables on a
 * fresh file and drops them on a destructive migration. On every open, the delegate turns on
 * foreign keys and starts the invalidation tracker before the registered callbacks run. TABLES is
 * the one list that dropping, clearing and change tracking all walk, so a new table must go there
 * as well as into createAllTables. Every DAO accessor uses this object as its lock and passes it
 * to the DAO it builds.
 */
package com.alvira.datingapp.storage.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.storage.dao.ChatDao;
import app.storage.dao.ChatDaoImpl;
import app.storage.dao.ChatMessageDao;
import app.storage.dao.ChatMessageRepository;
import app.storage.dao.NotificationQueue;
import app.storage.dao.NotificationQueueImpl;
import app.storage.dao.PurchasePackDao;
import app.storage.dao.PurchasePackDaoImpl;
import app.storage.dao.RelationDao;
import app.storage.dao.RelationDaoImpl;
import app.storage.dao.ShopItemDao;
import app.storage.dao.ShopItemDaoImpl;
import app.storage.dao.TrackDBItemDao;
import app.storage.dao.TrackDBItemDaoImpl;
import app.storage.dao.UserDao;
import app.storage.dao.UserDaoImpl;

/**
 * The database's implementation, in the form Room's annotation processor gives it: the version 9
 * schema (tables in the shape the migrations leave them) and one DAO implementation per accessor.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Column list of a stored user, shared by the User, Chat and RelationItem tables so all three
     * carry the same user fields; editing it changes all three schemas at once. distance and
     * booster have defaults, so an insert that leaves them out stores '' and 0.
     */
    private static final String USER_COLUMNS = "`id` TEXT NOT NULL, `username` TEXT NOT NULL, `gender` TEXT NOT NULL, `birthday` TEXT, `country` TEXT, `city` TEXT NOT NULL, `distance` TEXT NOT NULL DEFAULT '', `images` TEXT NOT NULL, `isOnline` INTEGER NOT NULL, `relation` TEXT NOT NULL, `favorite` TEXT NOT NULL, `support` INTEGER NOT NULL, `booster` INTEGER NOT NULL DEFAULT 0";

    /**
     * Every table name in one order. dropAllTables and clearAllTables loop over it, and the
     * invalidation tracker observes exactly these names. A table missing from this list is neither
     * dropped, cleared nor observed.
     */
    private static final String[] TABLES = {"User", "Chat", "ChatMessage", "RelationItem", "ShopItem", "TrackDBItem", "Notification", "PurchasePack"};

    /**
     * Each DAO field starts null and is set once by its accessor. volatile makes a value written
     * inside the synchronized block visible to threads that read it without taking the lock.
     */
    private volatile NotificationQueue _notificationQueue;
    private volatile PurchasePackDao _purchasePackDao;
    private volatile ShopItemDao _shopItemDao;
    private volatile TrackDBItemDao _trackDBItemDao;
    private volatile RelationDao _relationDao;
    private volatile UserDao _userDao;
    private volatile ChatDao _chatDao;
    private volatile ChatMessageRepository _chatMessageRepository;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(9) gives the schema version, which Room compares with the version stored in the
        // file to choose between creating, migrating or just opening. The two strings after the
        // delegate are passed as Room's identity hash and legacy hash, which Room checks against
        // the hash kept in the database.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
            // Room runs this only on a file without tables. Every statement uses IF NOT EXISTS, so
            // a repeated run leaves existing tables and indexes as they are.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // User is keyed by id. Chat and RelationItem rows point to it, so while foreign
                // keys are on, such a row needs a User row with the same id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `User` (" + USER_COLUMNS + ", PRIMARY KEY(`id`))");
                // Chat adds the chat columns to a full copy of the user columns. foreignUserId is
                // both the primary key, which allows one chat per other user, and the foreign key
                // into User. With NO ACTION, deleting or re-keying a User row that a chat still
                // names fails instead of cascading.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Chat` (`foreignUserId` TEXT NOT NULL, `chatId` INTEGER NOT NULL, `isFree` INTEGER NOT NULL, `isSupport` INTEGER NOT NULL, `icebreaker` INTEGER NOT NULL DEFAULT 0, `countNew` INTEGER NOT NULL, `lastMessageTime` INTEGER NOT NULL, `lastMessageText` TEXT, `lastMessageImage` TEXT, `active` INTEGER NOT NULL DEFAULT 0, `allMessagesLoaded` INTEGER NOT NULL, " + USER_COLUMNS + ", PRIMARY KEY(`foreignUserId`), FOREIGN KEY(`foreignUserId`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Composite index on user and lastMessageTime, so rows of one user are found and
                // ordered by time without a table scan.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Chat_foreignUserId_lastMessageTime` ON `Chat` (`foreignUserId`, `lastMessageTime`)");
                // ChatMessage rows get their own autoincrement key because the server id is not
                // unique before the server accepts a message. No foreign key ties a message to
                // Chat or User.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`ownId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `clientId` TEXT, `message` TEXT, `timestamp` INTEGER NOT NULL, `type` TEXT NOT NULL, `senderId` TEXT NOT NULL, `unread` INTEGER NOT NULL, `shopItemId` INTEGER NOT NULL, `image` TEXT, `foreignUserId` TEXT NOT NULL, `localTimestamp` INTEGER NOT NULL, `sendBackendAttemptCounter` INTEGER NOT NULL, `coinsToLow` INTEGER NOT NULL, `price` INTEGER NOT NULL, `giphyId` TEXT NOT NULL, `giphySearch` TEXT NOT NULL, `giphySlug` TEXT NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatMessage_id_foreignUserId_clientId_timestamp` ON `ChatMessage` (`id`, `foreignUserId`, `clientId`, `timestamp`)");
                // Keyed by ownId, so one other user may appear in several RelationItem rows;
                // foreignUserId must still match a User row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RelationItem` (`ownId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `foreignUserId` TEXT NOT NULL, `state` TEXT NOT NULL, " + USER_COLUMNS + ", FOREIGN KEY(`foreignUserId`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Index leads with state, so rows of one state are found together and come ordered
                // by timestamp within it.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_RelationItem_state_timestamp` ON `RelationItem` (`state`, `timestamp`)");
                // Keyed by the server's item id. Only the scalar fields of ShopItem have columns;
                // its child list and giphy fields are not stored.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ShopItem` (`id` INTEGER NOT NULL, `type` TEXT, `price` INTEGER NOT NULL, `image` TEXT, `free` INTEGER NOT NULL, `activatedMins` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
                // Each row is one queued event as JSON text; ownId grows with every insert, so it
                // gives insertion order.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TrackDBItem` (`ownId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `json` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`ownId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `view` TEXT NOT NULL, `viewParam` TEXT, `title` TEXT, `text` TEXT NOT NULL, `image` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Notification_timestamp` ON `Notification` (`timestamp`)");
                // id is autoincrement here, so a pack with id 0 gets a fresh key on insert.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PurchasePack` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sku` TEXT NOT NULL, `price` REAL NOT NULL, `viewInfo` TEXT NOT NULL, `currency` TEXT NOT NULL, `coins` INTEGER NOT NULL, `defaultCoins` INTEGER NOT NULL, `adjustToken` TEXT NOT NULL)");
            }

            // Room calls this for a destructive migration and then builds the tables again. The
            // callbacks are told through onDestructiveMigration, not onCreate.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
                invokeCallbacks(db, false);
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                invokeCallbacks(db, true);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                // Chat and RelationItem rows refer to User rows.
                db.execSQL("PRAGMA foreign_keys = ON");
                // Lets the tracker set up its bookkeeping on this connection, so observers of
                // TABLES hear of writes to them.
                internalInitInvalidationTracker(db);
                // Callbacks run last, so they already see foreign keys on and tracking started. A
                // null mCallbacks means none were registered.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // created selects onCreate for a fresh file and onDestructiveMigration after
            // dropAllTables.
            private void invokeCallbacks(SupportSQLiteDatabase db, boolean created) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        if (created) {
                            callback.onCreate(db);
                        } else {
                            callback.onDestructiveMigration(db);
                        }
                    }
                }
            }
        }, "3b1f6c1e0f7a4d2c9e8b5a6d7c4e2f19", "3b1f6c1e0f7a4d2c9e8b5a6d7c4e2f19");
        // The file name and the callback above go to the factory taken from the configuration, so
        // the kind of open helper is decided where the database is built.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper is only built here; the callback runs later, when the database is first
        // opened through it.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views, so the tracker observes the names in TABLES directly.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Refuses the main thread, because deleting every row and vacuuming can take long.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Defers foreign-key checks to the commit. Without this, emptying User first, as
            // TABLES orders it, would fail while Chat and RelationItem rows still point to it; by
            // the commit, every table is empty.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            for (String table : TABLES) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a DELETE throws. setTransactionSuccessful was then never reached, so
            // the transaction rolls back.
            super.endTransaction();
            // A full checkpoint copies the write-ahead log into the main file so VACUUM can shrink
            // it. The cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when a caller still holds
            // one open around this call.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // For each DAO interface, lists the type converter classes its implementation needs, so
        // Room can check them against the converters given to the database builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(ChatDao.class, ChatDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ShopItemDao.class, ShopItemDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TrackDBItemDao.class, TrackDBItemDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RelationDao.class, RelationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PurchasePackDao.class, PurchasePackDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public NotificationQueue userDao() {
        if (_notificationQueue == null) {
            synchronized (this) {
                if (_notificationQueue == null) {
                    // The DAO is given this database and runs its queries and transactions through
                    // it.
                    _notificationQueue = new NotificationQueueImpl(this);
                }
            }
        }
        return _notificationQueue;
    }

    @Override
    public PurchasePackDao relationItemDao() {
        if (_purchasePackDao == null) {
            synchronized (this) {
                if (_purchasePackDao == null) {
                    _purchasePackDao = new PurchasePackDaoImpl(this);
                }
            }
        }
        return _purchasePackDao;
    }

    @Override
    public ShopItemDao shopItemDao() {
        if (_shopItemDao == null) {
            synchronized (this) {
                if (_shopItemDao == null) {
                    _shopItemDao = new ShopItemDaoImpl(this);
                }
            }
        }
        return _shopItemDao;
    }

    @Override
    public TrackDBItemDao trackDao() {
        if (_trackDBItemDao == null) {
            synchronized (this) {
                if (_trackDBItemDao == null) {
                    _trackDBItemDao = new TrackDBItemDaoImpl(this);
                }
            }
        }
        return _trackDBItemDao;
    }

    @Override
    public RelationDao notificationDao() {
        if (_relationDao == null) {
            synchronized (this) {
                if (_relationDao == null) {
                    _relationDao = new RelationDaoImpl(this);
                }
            }
        }
        return _relationDao;
    }

    @Override
    public UserDao settingsDao() {
        if (_userDao == null) {
            synchronized (this) {
                if (_userDao == null) {
                    _userDao = new UserDaoImpl(this);
                }
            }
        }
        return _userDao;
    }

    @Override
    public ChatDao chatDao() {
        if (_chatDao == null) {
            synchronized (this) {
                if (_chatDao == null) {
                    _chatDao = new ChatDaoImpl(this);
                }
            }
        }
        return _chatDao;
    }

    @Override
    public ChatMessageRepository chatMessageDao() {
        if (_chatMessageRepository == null) {
            synchronized (this) {
                if (_chatMessageRepository == null) {
                    _chatMessageRepository = new ChatMessageDao(this);
                }
            }
        }
        return _chatMessageRepository;
    }
}
