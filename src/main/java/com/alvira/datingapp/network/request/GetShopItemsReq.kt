/*
 * Fetches the list of shop items, sending only the common body.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.ShopItem

class GetShopItemsReq(context: Context) : BaseRequest<List<ShopItem>>(context)
