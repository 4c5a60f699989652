/*
 * Fetches the packs, payment methods and banner for an sku.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.network.response.model.PurchaseInfo

class GetPurchaseInfo(context: Context, sku: String) : BaseRequest<PurchaseInfo>(context, "sku" to sku)
