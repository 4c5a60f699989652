/*
 * Defines the app's Room database, its DAO getters and the schema migrations from version 1 to 9.
 * getDatabase builds one shared instance under the companion lock and registers every migration.
 * Room then applies them in order along the path from the stored file version to the current one.
 * close clears that cached instance, so the next getDatabase call builds a new one. The 4→5 step
 * clears the stored app state and recreates four tables without their rows, while the other steps
 * add columns, tables or values and keep existing data.
 */
package com.alvira.datingapp.storage.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.storage.dao.ChatDao
import app.storage.dao.ChatMessageRepository
import app.storage.dao.NotificationQueue
import app.storage.dao.PurchasePackDao
import app.storage.dao.RelationDao
import app.storage.dao.UserDao
import app.storage.dao.ShopItemDao
import app.storage.dao.TrackDBItemDao
import dating.prefs.AppStateStore
import app.dialogs.DateUtils

/**
 * Room generates the concrete subclass and each DAO implementation from this abstract class when
 * getDatabase passes it to the builder.
 */
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room implements each abstract getter, and each DAO it returns is tied to this instance. A
     * DAO fetched before close belongs to the closed instance, not to the one getDatabase builds
     * next.
     */
    abstract fun userDao(): NotificationQueue

    abstract fun relationItemDao(): PurchasePackDao

    abstract fun shopItemDao(): ShopItemDao

    abstract fun trackDao(): TrackDBItemDao

    abstract fun notificationDao(): RelationDao

    abstract fun settingsDao(): UserDao

    abstract fun chatDao(): ChatDao

    abstract fun chatMessageDao(): ChatMessageRepository

    // Logout closes the database; the next getDatabase call then builds a new instance.
    override fun close() {
        // The connection is closed outside the lock, so only the cache reset below is serialized
        // with getDatabase.
        super.close()
        // The identity check stops an older instance that has already been replaced from clearing
        // the newer cached one if it is closed late.
        synchronized(Companion) { if (instance === this) instance = null }
    }

    companion object {

        /**
         * This is the one shared instance, written and read only inside the companion's lock
         * (getDatabase and close).
         */
        private var instance: AppDatabase? = null

        // Add new columns and the Notification table
        val migration1To2: Migration = object : Migration(
                1,
                2
        ) {
            // SQLite requires a NOT NULL column added by ALTER to have a non-null default, so each
            // NOT NULL column here has one. Existing rows get '' or 0. chat.distance is the only
            // one left nullable.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE User " +
                        "ADD COLUMN distance TEXT DEFAULT '' NOT NULL")
                database.execSQL("ALTER TABLE chat " +
                        "ADD COLUMN active INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE chat " +
                        "ADD COLUMN distance TEXT DEFAULT ''")
                database.execSQL("ALTER TABLE RelationItem " +
                        "ADD COLUMN distance TEXT DEFAULT '' NOT NULL")
                database.execSQL("ALTER TABLE ChatMessage " +
                        "ADD COLUMN giphyId TEXT DEFAULT '' NOT NULL")
                database.execSQL("ALTER TABLE ChatMessage " +
                        "ADD COLUMN giphySearch TEXT DEFAULT '' NOT NULL")
                database.execSQL("ALTER TABLE ChatMessage " +
                        "ADD COLUMN giphySlug TEXT DEFAULT '' NOT NULL")
                // IF NOT EXISTS lets the statement succeed if a Notification table is already
                // present, and the index lets queries filtered or ordered by timestamp use it.
                database.execSQL("CREATE TABLE IF NOT EXISTS Notification " +
                        "(`ownId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `view` TEXT NOT NULL, `viewParam` TEXT, `title` TEXT, `text` TEXT NOT NULL, `image` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_Notification_timestamp` ON Notification (`timestamp`)")
            }
        }

        // Add favorites
        val migration2To3: Migration = object : Migration(
                2,
                3
        ) {
            // Existing rows in User and RelationItem get 'NONE'. chat.favorite also defaults to
            // 'NONE' but can still hold null.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE User " +
                        "ADD COLUMN favorite TEXT NOT NULL DEFAULT 'NONE'")
                database.execSQL("ALTER TABLE chat " +
                        "ADD COLUMN favorite TEXT DEFAULT 'NONE'")
                database.execSQL("ALTER TABLE RelationItem " +
                        "ADD COLUMN favorite TEXT NOT NULL DEFAULT 'NONE'")
            }
        }

        val migration3To4: Migration = object : Migration(3, 4) {
            // The empty step still has to be registered. Without it Room finds no path from 3 to
            // 4, and because the builder sets no destructive fallback, a version-3 file would fail
            // to open.
            override fun migrate(database: SupportSQLiteDatabase) {
                //nothing to do here
            }
        }

        val migration5To6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite matches table names without regard to case, so ShopItem/Chat here and
                // chat in earlier steps name the same tables. Both new counters start at 0 on
                // every existing row.
                database.execSQL("ALTER TABLE ShopItem " +
                        "ADD COLUMN activatedMins INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE Chat " +
                        "ADD COLUMN icebreaker INTEGER NOT NULL DEFAULT 0")
            }
        }

        val migration6To7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // PurchasePack is created empty, and nothing is copied out of Purchase before the
                // drop, so any rows in Purchase are lost.
                database.execSQL("CREATE TABLE IF NOT EXISTS PurchasePack (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sku` TEXT NOT NULL, `price` REAL NOT NULL, `viewInfo` TEXT NOT NULL, `currency` TEXT NOT NULL, `coins` INTEGER NOT NULL, `defaultCoins` INTEGER NOT NULL, `adjustToken` TEXT NOT NULL)")
                database.execSQL("DROP TABLE IF EXISTS Purchase")
            }
        }

        // add booster bool columns
        val migration7To8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Every existing User, Chat and RelationItem row starts with booster = 0.
                database.execSQL("ALTER TABLE User " +
                        "ADD COLUMN booster INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE Chat " +
                        "ADD COLUMN booster INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE RelationItem " +
                        "ADD COLUMN booster INTEGER NOT NULL DEFAULT 0")
            }
        }

        // 'active' flag becomes a timestamp
        val migration8To9: Migration = object : Migration(8, 9) {
            // The column stays INTEGER, so no ALTER is needed and only the stored values change.
            override fun migrate(database: SupportSQLiteDatabase) {
                // The current time is read once, when the migration runs, and pasted into the
                // SQL. Every chat that was active gets that same moment, and every other chat gets
                // 0.
                database.execSQL("UPDATE Chat SET active = (CASE WHEN active = 1 THEN " + System.currentTimeMillis() + " ELSE 0 END)")
            }
        }

        /**
         * Alias for getDatabase, so both names return the same cached instance.
         */
        fun getInstance(context: Context): AppDatabase = getDatabase(context)

        fun getDatabase(context: Context): AppDatabase {
            // The lock makes concurrent first callers build only one database; later calls return
            // the cached instance until it is closed.
            synchronized(this) {
                if (instance == null) {
                    // The file name sets which database file is opened. With a different name, the
                    // app would start on a new empty file instead of migrating the existing one.
                    // Room opens the file and runs the migrations when the database is first used,
                    // not during build().
                    instance =
                            Room.databaseBuilder(
                                            context,
                                            AppDatabase::class.java,
                                            "db-dating-new4"
                                    )
                                    .addMigrations(migration1To2)
                                    .addMigrations(migration2To3)
                                    .addMigrations(migration3To4)
                                    .addMigrations(Migration4To5(context))
                                    .addMigrations(migration5To6)
                                    .addMigrations(migration6To7)
                                    .addMigrations(migration7To8)
                                    .addMigrations(migration8To9)
                                    .build()
                }

                // The value is non-null here because the branch above set it inside the same lock,
                // and close cannot clear it until the lock is released.
                return instance!!
            }
        }

        // Migration of AppDatabase version from 4 -> 5
        private class Migration4To5(
                val context: Context
        ) : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This clear happens outside SQLite, so no rollback of the statements below undoes
                // it if one of them throws.
                AppStateStore.getInstance(context).clear()

                // drop all tables
                database.execSQL("DROP TABLE Chat")
                // The drops have no IF EXISTS, so every one of the four tables must exist at
                // version 4, or the migration throws. All of their rows are discarded.
                database.execSQL("DROP TABLE ChatMessage")
                database.execSQL("DROP TABLE User")
                database.execSQL("DROP TABLE RelationItem")

                // re-create all tables
                database.execSQL("CREATE TABLE IF NOT EXISTS `Chat` " +
                        "(`foreignUserId` TEXT NOT NULL, " +
                        "`chatId` INTEGER NOT NULL, " +
                        "`isFree` INTEGER NOT NULL, " +
                        "`isSupport` INTEGER NOT NULL, " +
                        "`countNew` INTEGER NOT NULL, " +
                        "`lastMessageTime` INTEGER NOT NULL, " +
                        "`lastMessageText` TEXT, " +
                        "`lastMessageImage` TEXT, " +
                        "`active` INTEGER NOT NULL DEFAULT 0, " +
                        "`allMessagesLoaded` INTEGER NOT NULL, " +
                        "`id` TEXT NOT NULL, " +
                        "`username` TEXT NOT NULL, " +
                        "`gender` TEXT NOT NULL, " +
                        "`birthday` TEXT, " +
                        "`country` TEXT, " +
                        "`city` TEXT NOT NULL, " +
                        "`distance` TEXT NOT NULL DEFAULT '', " +
                        "`images` TEXT NOT NULL, " +
                        "`isOnline` INTEGER NOT NULL, " +
                        "`relation` TEXT NOT NULL, " +
                        "`favorite` TEXT NOT NULL, " +
                        "`support` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`foreignUserId`), " +
                        "FOREIGN KEY(`foreignUserId`) REFERENCES `User`(`id`) ON UPDATE NO ACTION " +
                        "ON DELETE NO ACTION )"
                )
                // The composite index leads with foreignUserId, so lookups by user, or by user and
                // lastMessageTime, can use it.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_Chat_foreignUserId_lastMessageTime` ON `Chat` (`foreignUserId`, `lastMessageTime`)")

                // Each message gets a local autoincrement ownId. The server-side id is a separate
                // plain column with no uniqueness rule.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` " +
                        "(`ownId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`id` INTEGER NOT NULL, " +
                        "`clientId` TEXT, " +
                        "`message` TEXT, " +
                        "`timestamp` INTEGER NOT NULL, " +
                        "`type` TEXT NOT NULL, " +
                        "`senderId` TEXT NOT NULL, " +
                        "`unread` INTEGER NOT NULL, " +
                        "`shopItemId` INTEGER NOT NULL, " +
                        "`image` TEXT, " +
                        "`foreignUserId` TEXT NOT NULL, " +
                        "`localTimestamp` INTEGER NOT NULL, " +
                        "`sendBackendAttemptCounter` INTEGER NOT NULL, " +
                        "`coinsToLow` INTEGER NOT NULL, " +
                        "`price` INTEGER NOT NULL, " +
                        "`giphyId` TEXT NOT NULL, " +
                        "`giphySearch` TEXT NOT NULL, " +
                        "`giphySlug` TEXT NOT NULL)"
                )
                // The column order (id, foreignUserId, clientId, timestamp) means only lookups
                // that start with id can use this index.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatMessage_id_foreignUserId_clientId_timestamp` ON `ChatMessage` (`id`, `foreignUserId`, `clientId`, `timestamp`)")

                // User is keyed by its text id, which Chat and RelationItem reference through
                // their foreignUserId columns.
                database.execSQL("CREATE TABLE IF NOT EXISTS `User` " +
                        "(`id` TEXT NOT NULL, " +
                        "`username` TEXT NOT NULL, " +
                        "`gender` TEXT NOT NULL, " +
                        "`birthday` TEXT, " +
                        "`country` TEXT, " +
                        "`city` TEXT NOT NULL, " +
                        "`distance` TEXT NOT NULL DEFAULT '', " +
                        "`images` TEXT NOT NULL, " +
                        "`isOnline` INTEGER NOT NULL, " +
                        "`relation` TEXT NOT NULL, " +
                        "`favorite` TEXT NOT NULL, " +
                        "`support` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`))"
                )

                // The foreign key on foreignUserId has no unique rule, so one user can have many
                // RelationItem rows, each told apart by its autoincrement ownId.
                database.execSQL("CREATE TABLE IF NOT EXISTS `RelationItem` " +
                        "(`ownId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`timestamp` INTEGER NOT NULL, " +
                        "`foreignUserId` TEXT NOT NULL, " +
                        "`state` TEXT NOT NULL, " +
                        "`id` TEXT NOT NULL, " +
                        "`username` TEXT NOT NULL, " +
                        "`gender` TEXT NOT NULL, " +
                        "`birthday` TEXT, " +
                        "`country` TEXT, " +
                        "`city` TEXT NOT NULL, " +
                        "`distance` TEXT NOT NULL DEFAULT '', " +
                        "`images` TEXT NOT NULL, " +
                        "`isOnline` INTEGER NOT NULL, " +
                        "`relation` TEXT NOT NULL, " +
                        "`favorite` TEXT NOT NULL, " +
                        "`support` INTEGER NOT NULL, " +
                        "FOREIGN KEY(`foreignUserId`) REFERENCES `User`(`id`) ON UPDATE NO ACTION " +
                        "ON DELETE NO ACTION )"
                )
                // The index on (state, timestamp) serves queries that filter on state and then
                // order or bound by timestamp.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_RelationItem_state_timestamp` ON `RelationItem` (`state`, `timestamp`)")
            }
        }
    }
}
