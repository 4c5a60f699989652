/*
 * Fetches the GIF catalogue item, then opens the GIPHY dialog. The chosen GIF is written onto that
 * same item before the item reaches the ShopItemListener. Nothing is sent until the user picks a
 * GIF.
 */
package app.ui

import androidx.fragment.app.FragmentActivity
import app.api.MainThreadCallback
import app.api.ShopService
import com.alvira.datingapp.storage.model.ShopItem
import com.alvira.datingapp.storage.model.enums.ShopItemType
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.Giphy
import com.giphy.sdk.ui.views.GiphyDialogFragment

/**
 * Sends a GIF as a shop item: the catalogue's GIF item gives id and price, the GIPHY picker the
 * chosen GIF, whose id, search term, slug and URL are copied onto the item.
 */
class GifPickerLauncher(private val activity: FragmentActivity) {

    fun showGifPicker(listener: ShopItemListener) {
        ShopService(activity).fetchItems(ShopItemType.GIF, object : MainThreadCallback() {
            override fun onResultReceived(result: Any?) {
                val items = result as List<ShopItem>
                // Only the first GIF item is used. An empty catalogue or a finishing activity
                // shows no picker, so no dialog is opened on an activity that is going away.
                if (items.isNotEmpty() && !activity.isFinishing) {
                    openPicker(items[0], listener)
                }
            }
        })
    }

    private fun openPicker(item: ShopItem, listener: ShopItemListener) {
        // The SDK is configured every time, right before the dialog is created.
        Giphy.configure(activity, API_KEY)
        val dialog = GiphyDialogFragment.newInstance()
        dialog.gifSelectionListener = object : GiphyDialogFragment.GifSelectionListener {
            override fun onGifSelected(media: Media, searchTerm: String?, selectedContentType: GPHContentType) {
                item.giphyId = media.id
                // A null search term or slug becomes an empty string. The image stays null when
                // the media has no original rendition.
                item.giphySearch = searchTerm ?: ""
                item.giphySlug = media.slug ?: ""
                item.image = media.images.original?.gifUrl
                listener.onShopItemSelected(item)
            }

            // Dismissing the dialog without a pick never calls the listener.
            override fun onDismissed(selectedContentType: GPHContentType) {}

            override fun didSearchTerm(term: String) {}
        }
        dialog.show(activity.supportFragmentManager, "gif_picker")
    }

    companion object {
        // The key the chat screen checks before offering GIFs (ChatActivity).
        private const val API_KEY = "YOUR_API_KEY"
    }
}
