/*
 * Checks that clearing the user table spares the users a chat still refers to, using an in-memory
 * database per test that is closed afterwards.
 */
package app.storage.dao

import com.alvira.datingapp.storage.model.Chat
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Gender
import com.alvira.datingapp.storage.model.enums.RelationState
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserDaoImplTest {
    private val db = DaoTestDatabase.create()
    private val users: UserDao = UserDaoImpl(db)

    @After
    fun close() = db.close()

    /**
     * Fills every shown field of the user: text, a date string, enums, an image list and flags.
     */
    private fun user(id: String, name: String) = User().apply {
        this.id = id
        username = name
        gender = Gender.MALE
        birthday = "1990-01-02"
        images = listOf("https://img/$id")
        isOnline = true
        favorite = RelationState.FAVORITE
        booster = true
    }

    @Test
    fun clearingKeepsUsersThatChatsReferTo() {
        users.insertOrUpdate(user("inChat", "a"))
        users.insertOrUpdate(user("alone", "b"))
        // The chat takes its user from getById, and the !! there means inChat must already be
        // stored before the chat is inserted.
        ChatDaoImpl(db).insertChat(Chat().apply { foreignUserId = "inChat"; this.user = users.getById("inChat")!! })

        // deleteAll keeps inChat, which the chat row refers to, and removes alone, which nothing
        // refers to.
        users.deleteAll()
        assertNotNull(users.getById("inChat"))
        assertNull(users.getById("alone"))
    }
}
