/*
 * A single callback; GifPickerLauncher calls it only after a GIF was chosen.
 */
package app.ui

import com.alvira.datingapp.storage.model.ShopItem

/** Receives the kiss, gift or GIF item a user picked to send. */
interface ShopItemListener {
    fun onShopItemSelected(shopItem: ShopItem)
}
