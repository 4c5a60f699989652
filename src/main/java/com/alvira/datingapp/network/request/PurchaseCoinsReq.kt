/*
 * Sends a completed Purchase to be credited. The reply gives its euro value and the new coin
 * count.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.network.response.model.PurchaseCoinsResponse
import com.alvira.datingapp.storage.model.Purchase

class PurchaseCoinsReq(context: Context, purchase: Purchase) : BaseRequest<PurchaseCoinsResponse>(context, "purchase" to purchase)
