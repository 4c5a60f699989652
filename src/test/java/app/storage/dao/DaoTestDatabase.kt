/*
 * Creates a new in-memory Room database of the app's schema on each call, with main-thread queries
 * allowed so tests can call the DAOs directly.
 */
package app.storage.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.alvira.datingapp.storage.db.AppDatabase

/** Test helper: the app's own database, in memory, on which the tests run the DAO implementations. */
object DaoTestDatabase {
    fun create(): AppDatabase = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
}
