package app.storage.dao

import com.alvira.datingapp.storage.model.ShopItem
import com.alvira.datingapp.storage.model.enums.ShopItemType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopItemDaoImplTest {
    private val db = DaoTestDatabase.create()
    private val items: ShopItemDao = ShopItemDaoImpl(db)

    @After
    fun close() = db.close()

    private fun item(id: Int, type: ShopItemType, price: Int) = ShopItem().apply {
        this.id = id
        this.type = type
        this.price = price
        image = "https://img/item$id"
        activatedMins = if (type == ShopItemType.GHOST) 60 else 0
    }

    @Test
    fun itemsAreStoredAndFoundByTypeAndId() {
        items.insertAll(listOf(item(1, ShopItemType.KISS, 5), item(2, ShopItemType.GIFT, 20), item(3, ShopItemType.GIFT, 30), item(4, ShopItemType.GHOST, 50)))

        assertEquals(listOf(2, 3), items.getItemsByType(ShopItemType.GIFT).map { it.id }.sorted())
        val ghost = items.getItem(4)
        assertEquals(ShopItemType.GHOST, ghost.type)
        assertEquals(50, ghost.price)
        assertEquals(60, ghost.activatedMins)
        assertEquals("https://img/item4", ghost.image)

        // As ShopService: the catalogue is replaced as a whole.
        items.deleteAll()
        items.insertAll(listOf(item(5, ShopItemType.KISS, 7)))
        assertNull(items.getItem(1))
        assertTrue(items.getItemsByType(ShopItemType.GIFT).isEmpty())
        assertEquals(7, items.getItemsByType(ShopItemType.KISS).single().price)
    }
}
