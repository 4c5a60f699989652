/*
 * Implementers get either onResult with a built Purchase or onEmpty with no argument.
 */
package app.purchase

import com.alvira.datingapp.storage.model.Purchase

/**
 * Receives the purchase request built from a Play purchase, or onEmpty when no product id could
 * be found for it.
 */
interface PurchaseResultListener {
    fun onResult(pRequest: Purchase)

    fun onEmpty()
}
