package com.alvira.datingapp.storage.model

import com.alvira.datingapp.storage.model.enums.ShopItemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UserTest {
    private fun item(id: Int) = ShopItem().apply { this.id = id; type = ShopItemType.KISS }

    @Test
    fun freeItemsAreUsedUpPerItemBeforeCoinsAreNeeded() {
        val user = User()
        val kiss = item(1)
        assertFalse(user.consumeFreeItem(kiss))

        // As GameLauncher after a win: the count of free uses is set per item.
        user.setFreeItemCount(kiss, 2)
        user.setFreeItemCount(item(2), 5)
        assertTrue(user.consumeFreeItem(kiss))
        assertTrue(user.consumeFreeItem(kiss))
        assertFalse(user.consumeFreeItem(kiss))
        assertEquals(0, user.getFreeCount(kiss))
        assertEquals(5, user.getFreeCount(item(2)))
    }
}
