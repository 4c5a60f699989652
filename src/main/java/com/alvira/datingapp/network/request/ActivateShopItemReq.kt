/*
 * Asks the backend to activate a shop item, sent as params.item. The reply gives the coins left
 * and the end time.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.network.response.model.ActivateShopItemResponse
import com.alvira.datingapp.storage.model.ShopItem

class ActivateShopItemReq(context: Context, item: ShopItem) : BaseRequest<ActivateShopItemResponse>(context, "item" to item)
