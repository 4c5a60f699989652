package app.storage.dao

import com.alvira.datingapp.storage.model.PurchasePack
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchasePackDaoImplTest {
    private val db = DaoTestDatabase.create()
    private val packs: PurchasePackDao = PurchasePackDaoImpl(db)

    @After
    fun close() = db.close()

    private fun pack(id: Long, sku: String, coins: Int) = PurchasePack().apply {
        this.id = id
        this.sku = sku
        price = 4.99
        currency = "EUR"
        this.coins = coins
        defaultCoins = coins / 2
        viewInfo = "1"
        adjustToken = "tok"
    }

    @Test
    fun packsAreFoundBySkuNewestFirst() {
        // As app.api.PurchaseManager: each full list the server sends is stored pack by pack.
        packs.insert(pack(0, "coins_100", 100))
        packs.insert(pack(0, "coins_500", 500))
        packs.insert(pack(0, "coins_100", 120))
        packs.insert(pack(7, "coins_900", 900))
        packs.insert(pack(7, "coins_900", 950))

        val found = packs.findBySku("coins_100")!!
        assertEquals(120, found.coins)
        assertEquals(4.99, found.price, 0.0)
        assertEquals("EUR", found.currency)
        assertEquals(60, found.defaultCoins)
        assertEquals(950, packs.findBySku("coins_900")!!.coins)
        assertNull(packs.findBySku("unknown"))
    }
}
