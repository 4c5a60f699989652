package app.api

import backend.relationStates
import com.alvira.datingapp.network.response.model.PagingResponse
import com.alvira.datingapp.storage.model.Chat
import com.alvira.datingapp.storage.model.ChatMessage
import com.alvira.datingapp.storage.model.ShopItem
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.RelationState
import com.alvira.datingapp.storage.model.enums.ShopItemType
import dating.prefs.AppStateStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatTest : BackendTestSupport() {

    private fun item(id: Int, type: ShopItemType, price: Int) = ShopItem().also {
        it.id = id
        it.type = type
        it.price = price
    }

    private fun send(me: User, to: User, item: ShopItem, text: String) {
        ChatRepository(context).sendShopItemWithText(me, to, item, text)
    }

    /** The first page of messages with the user: from the app's database, else from the backend. */
    private fun conversation(userId: String): List<ChatMessage> {
        val loaded = Recorder()
        ChatRepository(context).loadMessages(userId, 0, 20, loaded)
        return (loaded.await().results.first() as PagingResponse<*>).items.filterIsInstance<ChatMessage>()
    }

    private fun anna(): User = User().also {
        it.id = "u1"
        it.username = "Anna"
    }

    @Test
    fun messageCostsCoinsAndIsRefusedWithoutEnough() {
        val me = register("tom@example.org", "Tom").last<User>()
        send(me, anna(), item(1, ShopItemType.MESSAGE, 5), "Hello Anna")
        eventually { conversation("u1").any { it.message == "Hello Anna" && it.id > 0 } }
        eventually { AppStateStore.from(context).user!!.coinsCount == 45 }

        // a cake costs 60 coins, more than the 45 left
        send(me, anna(), item(22, ShopItemType.GIFT, 60), "")
        eventually { conversation("u1").any { it.shopItemId == 22 && it.coinsToLow && it.sendBackendAttemptCounter > 0 } }
        val fresh = Recorder()
        UserManager(context).fetchUser(fresh)
        assertEquals(45, fresh.await().last<User>().coinsCount)
    }

    @Test
    fun updateFeedBringsNewChatsAndMessages() {
        val me = register("eva@example.org", "Eva").last<User>()
        val dora = login("dora@example.org", "secret4").last<User>()
        send(dora, me, item(1, ShopItemType.MESSAGE, 5), "Hi Eva")
        eventually { conversation(me.id).any { it.message == "Hi Eva" && it.id > 0 } }
        RelationRepository(context).createRelation(RelationState.LIKE, me)
        eventually { server.relationStates(dora.id, me.id) == listOf("LIKE") }

        login("eva@example.org", "password1")
        val updated = Recorder()
        DataUpdater(context).refreshData(updated)
        assertEquals(true, updated.await().last<Boolean>())
        assertEquals(1, AppStateStore.from(context).countManager.messageCount)
        assertTrue(AppStateStore.from(context).lastDataUpdate > 0)
        // the like not looked at yet still counts at the next sync (a later start)
        assertEquals(1, AppStateStore.from(context).countManager.likesCount)
        val again = Recorder()
        DataUpdater(context).refreshData(again)
        again.await()
        assertEquals(1, AppStateStore.from(context).countManager.likesCount)

        val chat = Recorder()
        ChatManager(context).fetchChat(dora.id, chat)
        assertEquals("Hi Eva", chat.await().last<Chat>().lastMessageText)
        assertEquals(listOf("Hi Eva"), conversation(dora.id).map { it.message })
    }
}
