/*
 * onResult carries a plain Int, and onFinished defaults to success, so a caller reporting a
 * failure must pass false.
 */
package app.purchase

import com.alvira.datingapp.storage.model.PurchasePack

/**
 * What a payment handler reports to the PurchaseManager: its packs loaded, or nothing to offer,
 * the coin count after a delivered purchase, and the end of a purchase attempt.
 */
interface PurchaseCallback {
    fun onLoaded(availablePacks: ArrayList<PurchasePack>)

    fun onResult(value: Int)

    fun onSkip()

    fun onFinished(success: Boolean = true)
}
