package app.api

import com.alvira.datingapp.network.response.ErrorCodes
import com.alvira.datingapp.network.response.model.ActivateShopItemResponse
import com.alvira.datingapp.network.response.model.GameData
import com.alvira.datingapp.network.response.model.GameWinData
import com.alvira.datingapp.network.response.model.PaymentUrlResponse
import com.alvira.datingapp.network.response.model.PurchaseCoinsResponse
import com.alvira.datingapp.network.response.model.PurchaseInfo
import com.alvira.datingapp.storage.model.Purchase
import com.alvira.datingapp.storage.model.ShopItem
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Game
import com.alvira.datingapp.storage.model.enums.ShopItemType
import app.reward.RewardType
import dating.prefs.AppStateStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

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
        eventually {
            val loaded = Recorder()
            ShopService(context).fetchItems(type, loaded)
            items = loaded.await().last()
            items.isNotEmpty()
        }
        return items
    }

    @Test
    fun wheelSpinChargesAndCreditsTheWin() {
        shopItems(ShopItemType.WHEEL)
        val wheel = Recorder()
        GameLauncher(context).openGame(Game.WHEEL, wheel)
        assertEquals(6, wheel.await().last<GameData>().items.size)

        val spin = Recorder()
        GameLauncher(context).spinGame(Game.WHEEL, spin)
        val win = spin.await().last<GameWinData>()
        assertEquals(50 - 20, win.coinsCountBeforeWin)
        assertEquals(if (win.type == RewardType.COINS) 30 + win.amount else 30, win.coinsCount)
        assertEquals(win.coinsCount, coinsOnServer())
    }

    @Test
    fun slotMachineShowsItsReels() {
        shopItems(ShopItemType.SLOT5)
        val spin = Recorder()
        GameLauncher(context).spinGame(Game.SLOT5, spin)
        val win = spin.await().last<GameWinData>()
        assertEquals(5, win.slots.size)
        assertEquals(win.coinsCount, coinsOnServer())
    }

    @Test
    fun ghostIsActivatedForCoinsOnlyWhenTheyReach() {
        val ghost = shopItems(ShopItemType.GHOST).first()
        val refused = Recorder()
        ShopService(context).activate(ghost, refused)
        assertEquals(listOf(ErrorCodes.NOT_ENOUGH_COINS.errorNumber), refused.await().codes)

        buy("coins_100", "order-1")
        assertEquals(150, coinsOnServer())
        eventually { AppStateStore.from(context).user!!.coinsCount == 150 }
        val activated = Recorder()
        ShopService(context).activate(ghost, activated)
        val result = activated.await().last<ActivateShopItemResponse>()
        assertEquals(50, result.coinCount)
        assertTrue(result.endTime > System.currentTimeMillis())
        eventually { AppStateStore.from(context).user!!.ghost == result.endTime }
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
        assertEquals(listOf(ErrorCodes.PURCHASE_ALREADY_EXISTS.errorNumber), buy("coins_100", "order-7").codes)
        assertEquals(150, coinsOnServer())
    }

    @Test
    fun webPaymentPageCreditsThePack() {
        val info = Recorder()
        PurchaseManager(context).fetchPurchaseInfo(info)
        assertEquals(3, info.await().last<PurchaseInfo>().packs.size)

        val url = Recorder()
        PurchaseManager(context).getPaymentUrl("web", "coins_250", url)
        val page = URL(url.await().last<PaymentUrlResponse>().url)
        // the user pays on the page (its form posts the token back)
        val pay = URL(page, "/pay").openConnection() as HttpURLConnection
        pay.requestMethod = "POST"
        pay.doOutput = true
        pay.outputStream.use { it.write(page.query.toByteArray()) }
        assertEquals(200, pay.responseCode)
        assertEquals(300, coinsOnServer())
    }
}
