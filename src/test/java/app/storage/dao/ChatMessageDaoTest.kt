/*
 * Tests ChatMessageDao through the ChatMessageRepository interface, on a new DaoTestDatabase for
 * each test instance. The first test covers newest-first paging of one user's messages, and
 * marking read and deleting per user. The second follows an outgoing message: saved with id 0 and
 * a clientId, counted by each cleanUp round, and updated in place when the server's copy arrives
 * with a real id.
 */
package app.storage.dao

import com.alvira.datingapp.storage.model.ChatMessage
import com.alvira.datingapp.storage.model.enums.DbResultState
import com.alvira.datingapp.storage.model.enums.ShopItemType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatMessageDaoTest {
    private val db = DaoTestDatabase.create()
    private val messages: ChatMessageRepository = ChatMessageDao(db)

    @After
    fun close() = db.close()

    private fun message(userId: String, timestamp: Long, id: Long = 0, clientId: String? = null) = ChatMessage().apply {
        foreignUserId = userId
        this.timestamp = timestamp
        this.id = id
        this.clientId = clientId
        message = "m$timestamp"
        senderId = userId
        unread = true
    }

    @Test
    fun savedMessagesArePagedBeforeATimeAndMarkedRead() {
        for (t in 1L..5L) {
            // u1 gets messages at 10 through 50. u2's message at 25 falls between them, showing
            // that paging and marking stay per user.
            assertEquals(DbResultState.INSERTED, messages.save(message("u1", t * 10, id = t)))
        }
        messages.save(message("u2", 25, id = 9))

        assertEquals(listOf(50L, 40L), messages.getLatestMessages("u1", 2).map { it.timestamp })
        // The given time is excluded. Before 40 gives 30 and 20, and before 20 gives only 10,
        // since nothing older remains.
        assertEquals(listOf(30L, 20L), messages.getMessagesBefore("u1", 2, 40).map { it.timestamp })
        assertEquals(listOf(10L), messages.getMessagesBefore("u1", 2, 20).map { it.timestamp })

        messages.markAsRead("u1")
        assertFalse(messages.getLatestMessages("u1", 10).any { it.unread })
        // u2's message stays unread after u1 is marked read.
        assertTrue(messages.getLatestMessages("u2", 10).single().unread)

        messages.deleteByForeignUserId("u1")
        assertTrue(messages.getLatestMessages("u1", 10).isEmpty())
    }

    @Test
    fun pendingMessageIsUpdatedInPlaceOnceTheServerAcceptsIt() {
        // As ChatRepository: a message to send is stored with id 0 and the client's id.
        val outgoing = message("u1", 100, clientId = "c1").apply { type = ShopItemType.KISS; price = 5 }
        messages.save(outgoing)
        messages.save(message("u1", 200, clientId = "c2").apply { coinsToLow = true })
        // Both rows still have id 0, so both count as pending, including the one flagged
        // coinsToLow.
        assertEquals(listOf("c1", "c2"), messages.getPendingMessages().map { it.clientId })

        // Each send round counts an attempt; one lacking coins is counted once only.
        messages.cleanUp()
        messages.cleanUp()
        // After two rounds, c1 counts 2 and c2 stops at 1.
        assertEquals(listOf(2, 1), messages.getLatestMessages("u1", 10).sortedBy { it.clientId }.map { it.sendBackendAttemptCounter })

        val accepted = message("u1", 150, id = 77, clientId = "c1").apply { type = ShopItemType.KISS }
        // Matched by clientId c1, the server's copy with id 77 updates the pending row instead of
        // adding a third. That leaves c2 the only pending message.
        assertEquals(DbResultState.UPDATED, messages.save(accepted))
        val stored = messages.getLatestMessages("u1", 10)
        assertEquals(2, stored.size)
        assertEquals(77L, stored.single { it.clientId == "c1" }.id)
        assertEquals(ShopItemType.KISS, stored.single { it.clientId == "c1" }.type)
        assertEquals(listOf("c2"), messages.getPendingMessages().map { it.clientId })
    }
}
