package app.api

import android.content.Context
import com.alvira.datingapp.network.request.ActivateShopItemReq
import com.alvira.datingapp.network.request.GetShopItemsReq
import com.alvira.datingapp.network.response.ErrorCodes
import com.alvira.datingapp.network.response.ResponseListener
import com.alvira.datingapp.network.response.model.ActivateShopItemResponse
import com.alvira.datingapp.storage.db.AppDatabase
import com.alvira.datingapp.storage.model.ShopItem
import com.alvira.datingapp.storage.model.enums.ShopItemType

class ShopService(context: Context) : BaseService(context) {

    /**
     * Use this method to activate ShopItem.
     *
     * @param item ShopItem to be activated.
     * @param callback Callback will be called when item will be activated.
     */
    fun activate(item: ShopItem, callback: MainThreadCallback) {
        if (item.canActivate()) {
            runInBackground {
                val userManager = UserManager(context)
                val user = userManager.currentUser!!

                // Short-circuit order matters: a free item is consumed first, and only when none
                // is used are coins checked against the price. The request is sent when either
                // holds.
                if (user.consumeFreeItem(item) || user.coinsCount >= item.price) {
                    ActivateShopItemReq(context, item).call(
                            object : ResponseListener<ActivateShopItemResponse> {
                                override fun onFinish(`object`: ActivateShopItemResponse) {
                                    // The coin count is taken from the server response, not
                                    // computed locally, so local state follows what the backend
                                    // charged.
                                    user.coinsCount = `object`.coinCount
                                    if (`object`.type === ShopItemType.GHOST) {
                                        user.ghost = `object`.endTime
                                    } else if (`object`.type == ShopItemType.ICEBREAKER) {
                                        user.icebreaker = `object`.endTime
                                    }
                                    // Local user is stored only after a successful activation; on
                                    // errors nothing is written.
                                    userManager.storeUserAsync(user)
                                    callback.postResult(`object`)
                                }

                                override fun onBackendError(errorCodes: List<*>) {
                                    callback.postBackendError(errorCodes)
                                }

                                override fun onRequestError(e: Exception) {
                                    callback.postRequestError(e)
                                }
                            })
                } else {
                    // Insufficient coins is reported through the backend-error path with the same
                    // error-code list shape the server would send.
                    callback.postBackendError(listOf(ErrorCodes.NOT_ENOUGH_COINS.errorNumber))
                }
            }

        }
    }

    /**
     * Use this method to fetch shop items by type.
     *
     * @param type ShopItem type you need.
     * @param callback Callback which will be called when items will be fetched.
     * @param refresh If no items were found in database service will make one attempt to fetch items from backend,
     * (this step will be skipped in second attempt).
     */
    fun fetchItems(type: ShopItemType, callback: MainThreadCallback, refresh: Boolean = true) {
        runInBackground {
            val items = AppDatabase.getInstance(context).shopItemDao().getItemsByType(type)
            // Only an empty local result triggers a network fetch; non-empty local data is
            // returned as is, even if stale.
            if (items.isEmpty() && refresh) {
                GetShopItemsReq(context).call(
                        object : ResponseListener<List<ShopItem>> {
                            override fun onFinish(`object`: List<ShopItem>) {
                                storeItems(`object`)
                                // Re-enters with refresh false so a still-empty result after the
                                // fetch is posted instead of looping.
                                fetchItems(type, callback, false)
                            }

                            override fun onBackendError(errorCodes: List<*>) {
                                // On failure the empty local list is delivered as a result, not as
                                // an error.
                                callback.postResult(items)
                            }

                            override fun onRequestError(e: Exception) {
                                callback.postResult(items)
                            }
                        })
            } else {
                callback.postResult(items)
            }
        }
    }

    /**
     * Recursively turns the nested item tree into a flat list of buyable leaves. A leaf without a
     * type inherits its parent's type; leaves with no type after that are dropped, as are
     * zero-price leaves.
     */
    private fun flattenItems(list: List<ShopItem>, item: ShopItem? = null): List<ShopItem> {
        val flat = ArrayList<ShopItem>()
        for (it in list) {
            val isGame = it.type?.isGame ?: false
            if (isGame) {
                // Children of game-type items are discarded, so a priced game item is kept as a
                // single leaf.
                it.items = emptyList()
            }

            if (it.price > 0 && it.items.isEmpty()) {
                if (it.type == null && item != null) {
                    it.type = item.type
                }

                if (it.type != null) {
                    flat.add(it)
                }
            } else if (!it.items.isEmpty()) {
                flat.addAll(flattenItems(it.items, it))
            }
        }

        return flat
    }

    fun saveItems(original: List<ShopItem>) {
        runInBackground { storeItems(original) }
    }

    private fun storeItems(original: List<ShopItem>) {
        run {
            val shopItemDao = AppDatabase.getInstance(context).shopItemDao()
            // The table is cleared before inserting, so the stored set always equals the latest
            // flattened list.
            shopItemDao.deleteAll()
            shopItemDao.insertAll(flattenItems(original))
        }
    }
}
