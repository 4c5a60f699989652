/*
 * Exercises the relation DAO on an in-memory database: the queue of unsent relations, marking it
 * synced, newest-first paging by timestamp, and deletion by user and by state. JUnit builds a new
 * instance for each test, so each test gets its own database from the field initializers, and
 * close shuts it afterwards.
 */
package app.storage.dao

import com.alvira.datingapp.storage.model.RelationItem
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.RelationState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RelationDaoImplTest {
    private val db = DaoTestDatabase.create()
    private val users: UserDao = UserDaoImpl(db)
    private val relations: RelationDao = RelationDaoImpl(db)

    @After
    fun close() = db.close()

    // As RelationRepository.saveRelationLocally: the user row first, then the relation.
    private fun save(state: RelationState, userId: String, timestamp: Long) {
        val user = User().apply { id = userId; username = "name-$userId"; images = listOf("https://img/$userId") }
        users.insertOrUpdate(user)
        relations.insert(RelationItem.fromUser(state, user).also { it.timestamp = timestamp })
    }

    @Test
    fun sentRelationsWaitUntilSynced() {
        save(RelationState.VISIT, "a", 20)
        save(RelationState.LIKE, "b", 10)
        save(RelationState.SEND_FAVORITE, "c", 30)
        save(RelationState.FAVORITE, "c", 30)
        save(RelationState.GET_LIKE, "d", 40)

        // Pending rows come oldest first: b at 10, a at 20, then c at 30. c waits only once
        // although it was saved under two states, and d's GET_LIKE never waits.
        assertEquals(listOf("b", "a", "c"), relations.getPending().map { it.foreignUserId })
        assertEquals(RelationState.LIKE, relations.getPending()[0].state)

        relations.markSynced()
        assertTrue(relations.getPending().isEmpty())
        assertEquals(listOf("c"), relations.getRelations(RelationState.FAVORITE, 10).map { it.foreignUserId })
        assertEquals(listOf("d"), relations.getRelations(RelationState.GET_LIKE, 10).map { it.foreignUserId })
    }

    @Test
    fun listsArePagedBeforeATimeAndRowsDeletedPerUser() {
        // Visits from v1 to v5 at 10 to 50, plus a like from v1 at 60, so that deleting by state
        // and deleting by user give different results.
        for (t in 1L..5L) save(RelationState.GET_VISIT, "v$t", t * 10)
        save(RelationState.GET_LIKE, "v1", 60)

        // A page is newest first and cut at the count. Of the times 50, 40, 30, 20 and 10 it takes
        // v5 and v4, each joined with its user's name and image list.
        val first = relations.getRelations(RelationState.GET_VISIT, 2)
        assertEquals(listOf("v5", "v4"), first.map { it.foreignUserId })
        assertEquals("name-v5", first[0].user.username)
        assertEquals(listOf("https://img/v5"), first[0].user.images)
        // The next page takes only rows strictly before the last shown timestamp, 40, so v4 is not
        // repeated.
        assertEquals(listOf("v3", "v2"), relations.getRelationsUntil(RelationState.GET_VISIT, 2, first.last().timestamp).map { it.foreignUserId })

        relations.delete("v1", RelationState.GET_VISIT)
        // With v1's visit gone, only v2 at 20 lies before 30, while v1's like at 60 stays.
        assertEquals(listOf("v2"), relations.getRelationsUntil(RelationState.GET_VISIT, 5, 30).map { it.foreignUserId })
        assertEquals(1, relations.getRelations(RelationState.GET_LIKE, 5).size)
        // deleteByUser drops every state stored for v1.
        relations.deleteByUser("v1")
        assertTrue(relations.getRelations(RelationState.GET_LIKE, 5).isEmpty())
    }
}
