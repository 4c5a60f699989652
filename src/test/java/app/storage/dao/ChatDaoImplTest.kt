/*
 * Tests ChatDaoImpl on a new DaoTestDatabase for each test instance, closed after each test.
 * saveChat stores the user row through UserDaoImpl before the chat, so chats read back with their
 * user's name, images and relation. The tests cover newest-first paging, lookups by foreign user
 * id, a partial update that keeps stored fields, the active-chat query and deletion.
 */
package app.storage.dao

import com.alvira.datingapp.storage.model.Chat
import com.alvira.datingapp.storage.model.ChatMessage
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.DbResultState
import com.alvira.datingapp.storage.model.enums.Gender
import com.alvira.datingapp.storage.model.enums.RelationState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatDaoImplTest {
    private val db = DaoTestDatabase.create()
    private val users = UserDaoImpl(db)
    private val chats = ChatDaoImpl(db)

    @After
    fun close() = db.close()

    /**
     * The image URLs are derived from the id, so a read-back list can be compared element by
     * element.
     */
    private fun user(id: String) = User().apply {
        this.id = id
        username = "name-$id"
        gender = Gender.FEMALE
        city = "Berlin"
        images = listOf("https://img/$id/1", "https://img/$id/2")
        relation = RelationState.MATCH
    }

    // As ChatManager.saveChat: the user row first, then the chat.
    private fun saveChat(id: String, lastMessageTime: Long, active: Long = 0): DbResultState {
        val chat = Chat()
        chat.user = user(id)
        users.insertOrUpdate(chat.user)
        chat.foreignUserId = id
        chat.lastMessageTime = lastMessageTime
        chat.lastMessageText = "text $lastMessageTime"
        chat.active = active
        chat.countNew = 2
        // false requests a full save, unlike the partial update with true in the second test.
        return chats.insertOrUpdate(chat, false)
    }

    @Test
    fun chatsArePagedNewestFirstWithTheirUser() {
        assertEquals(DbResultState.INSERTED, saveChat("a", 100))
        saveChat("b", 300)
        saveChat("c", 200)

        // With times 100, 300 and 200, a limit of 2 gives b (300), then c (200). Paging on from
        // c's time 200 leaves only a (100).
        val first = chats.get(2)
        assertEquals(listOf("b", "c"), first.map { it.foreignUserId })
        assertEquals("name-b", first[0].user.username)
        assertEquals(listOf("https://img/b/1", "https://img/b/2"), first[0].user.images)
        assertEquals(RelationState.MATCH, first[0].user.relation)
        assertEquals(listOf("a"), chats.getChatsBefore(first.last().lastMessageTime, 2).map { it.foreignUserId })
        assertEquals("text 200", chats.getByForeignUserIdWithUser("c")!!.lastMessageText)
    }

    @Test
    fun partialUpdateKeepsStoredFieldsAndActiveChatsAreFound() {
        saveChat("a", 100)
        saveChat("b", 200, active = 5000)

        // As ChatManager.updateChatWithMessage: only the new message and activity are known.
        val partial = Chat()
        partial.foreignUserId = "a"
        partial.lastMessage = ChatMessage().apply { timestamp = 400; message = "new" }
        partial.active = 6000
        // With true, only the fields known on partial are written. The text and time come from
        // lastMessage, while countNew (2) and the user row keep their saved values.
        assertEquals(DbResultState.UPDATED, chats.insertOrUpdate(partial, true))

        val stored = chats.findChat("a")!!
        assertEquals("new", stored.lastMessageText)
        assertEquals(400L, stored.lastMessageTime)
        assertEquals(2, stored.countNew)
        assertEquals("name-a", stored.user.username)
        // At 5000 both chats count (a at 6000, b at 5000), so the bound is inclusive. At 5500 only
        // a's 6000 qualifies.
        assertEquals(listOf("a", "b"), chats.getActiveChats(5000).map { it.foreignUserId }.sorted())
        assertEquals(listOf("a"), chats.getActiveChats(5500).map { it.foreignUserId })

        chats.deleteChat(stored)
        assertNull(chats.findChat("a"))
        // Deletion removes a from both lookup and paging, while b stays stored and active.
        assertFalse(chats.get(10).any { it.foreignUserId == "a" })
        assertTrue(chats.findChat("b")!!.isActive)
    }
}
