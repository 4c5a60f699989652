/*
 * Reports a Purchase to the PurchaseCoinsErr endpoint; the reply is a Boolean.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.Purchase

class PurchaseCoinsErrReq(context: Context, purchase: Purchase) : BaseRequest<Boolean>(context, "purchase" to purchase)
