/*
 * Covers coin flows against the local BackendServer, with a newly registered user before each
 * test. A slot spin must return five reels and a balance that matches the server. A purchase must
 * be credited once and refused when its transaction id repeats. coinsOnServer fetches the user
 * anew, so the balance checked is the server's.
 */
package app.api

import com.alvira.datingapp.network.response.ErrorCodes
import com.alvira.datingapp.network.response.model.GameWinData
import com.alvira.datingapp.network.response.model.PurchaseCoinsResponse
import com.alvira.datingapp.storage.model.Purchase
import com.alvira.datingapp.storage.model.ShopItem
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Game
import com.alvira.datingapp.storage.model.enums.ShopItemType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopAndCoinsTest : BackendTestSupport() {

    @Before
    fun signUp() {
        register("sam@example.org", "Sam")
    }

    private fun coinsOnServer(): Int {
        val fresh = Recorder()
        UserManager(context).fetchUser(fresh)
        return fresh.await().last<User>().coinsCount
    }

    private fun shopItems(type: ShopItemType): List<ShopItem> {
        var items: List<ShopItem> = emptyList()
        // Retries until the fetch returns items. Each round needs a new Recorder, because an old
        // one would return its earlier results at once.
        eventually {
            val loaded = Recorder()
            ShopService(context).fetchItems(type, loaded)
            items = loaded.await().last()
            items.isNotEmpty()
        }
        return items
    }

    @Test
    fun slotMachineShowsItsReels() {
        // The items are not used. The call only waits until SLOT5 items can be loaded before the
        // spin.
        shopItems(ShopItemType.SLOT5)
        val spin = Recorder()
        GameLauncher(context).spinGame(Game.SLOT5, spin)
        val win = spin.await().last<GameWinData>()
        assertEquals(5, win.slots.size)
        // The balance in the win data must equal what the server holds after the spin.
        assertEquals(win.coinsCount, coinsOnServer())
    }

    private fun buy(sku: String, transactionId: String): Recorder {
        val purchase = Purchase()
        purchase.sku = sku
        purchase.transactionId = transactionId
        purchase.paymentMethod = "google"
        val bought = Recorder()
        PurchaseManager(context).purchaseCoins(purchase, bought)
        return bought.await()
    }

    @Test
    fun aPurchaseIsCreditedOnce() {
        assertEquals(150, buy("coins_100", "order-7").last<PurchaseCoinsResponse>().coinCount)
        // Repeating transaction id order-7 returns PURCHASE_ALREADY_EXISTS, and the unchanged
        // balance below shows nothing was credited twice.
        assertEquals(listOf(ErrorCodes.PURCHASE_ALREADY_EXISTS.errorNumber), buy("coins_100", "order-7").codes)
        assertEquals(150, coinsOnServer())
    }

}
