/*
 * Holds the store-independent part of a payment flow. load stores the caller's listener and asks
 * the subclass to query items, which answers through deliverItems or deliverEmpty. After a
 * purchase, verifyPurchase sends the request to the backend, reports the credited coins to the
 * listener and calls onPurchaseDelivered. Subclasses use that hook to finish the purchase on the
 * store side.
 */
package app.purchase

import android.app.Activity
import app.api.MainThreadCallback
import app.api.PurchaseManager
import analytics.Analytics
import com.alvira.datingapp.network.response.ErrorCodes
import com.alvira.datingapp.network.response.model.PaymentMethod
import com.alvira.datingapp.network.response.model.PurchaseCoinsResponse
import com.alvira.datingapp.storage.model.Purchase
import com.alvira.datingapp.storage.model.PurchasePack

abstract class PaymentFlowBase(
    protected val activity: Activity,
    paymentMethod: PaymentMethod
) {

    /**
     * Set only by load. Every listener call checks for null, so callbacks that come before load
     * are dropped.
     */
    protected var listener: PurchaseCallback? = null
        private set
    /**
     * Null until the first query answers, and an empty list after a failed query.
     */
    var items: ArrayList<PurchasePack>? = null
        private set
    var paymentMethod: PaymentMethod = paymentMethod
        private set

    /**
     * Always returns the activity given to the constructor.
     */
    protected fun getActivityOrNull(): Activity? {
        return activity
    }

    /**
     * Keeps the order of items; a null sku stays in the list as a null entry.
     */
    protected fun extractSkus(items: ArrayList<PurchasePack>): ArrayList<String?> {
        val list = ArrayList<String?>()
        for (item in items) {
            list.add(item.sku)
        }
        return list
    }

    fun load(
        items: ArrayList<PurchasePack>,
        listener: PurchaseCallback?
    ) {
        this.listener = listener
        querySkuDetails(items)
    }

    protected abstract fun querySkuDetails(items: ArrayList<PurchasePack>)

    protected fun deliverItems(items: ArrayList<PurchasePack>) {
        this.items = items
        if (listener != null) {
            listener!!.onLoaded(items)
        }
    }

    protected fun deliverEmpty() {
        items = ArrayList()
        if (listener != null) {
            listener!!.onSkip()
        }
    }

    abstract fun checkForPurchases(mode: Int = 1)

    abstract fun startPurchase(pack: PurchasePack, index: Int)

    fun showPurchaseError(purchaseRequest: Purchase) {
        Analytics.trackPurchase(activity, purchaseRequest)
    }

    open fun onPurchaseDelivered(purchaseRequest: Purchase) {}

    /**
     * Sends the request to the backend through purchaseCoins. A backend error saying the purchase
     * already exists still calls onPurchaseDelivered, so the store side gets finished. Other
     * errors reach neither the listener nor the hook.
     */
    fun verifyPurchase(purchaseRequest: Purchase) {
        val manager = PurchaseManager(activity)
        manager.purchaseCoins(purchaseRequest, object : MainThreadCallback() {
            override fun onComplete() {
                if (listener != null) {
                    listener!!.onFinished()
                }
            }

            override fun onBackendError(errorCodes: List<*>) {
                if (errorCodes.contains(ErrorCodes.PURCHASE_ALREADY_EXISTS.errorNumber)) {
                    onPurchaseDelivered(purchaseRequest)
                }
            }

            // Adds the backend's euro amount to the request before it goes to Analytics, then
            // finishes the store side and reports the coin count.
            fun onCoinsPurchased(response: PurchaseCoinsResponse) {
                purchaseRequest.amountEur = response.amountEur
                showPurchaseError(purchaseRequest)

                onPurchaseDelivered(purchaseRequest)

                if (listener != null) {
                    listener!!.onResult(response.coinCount)
                }
            }

            override fun onResultReceived(result: Any?) {
                onCoinsPurchased(result as PurchaseCoinsResponse)
            }
        })
    }

    fun recordPurchase(purchaseRequest: Purchase) {
        PurchaseManager(activity).reportPurchaseError(purchaseRequest)
    }

    open fun release() {}

    /**
     * Accepts only a method of the same type as the current one; a method of a different type is
     * ignored.
     */
    fun updatePaymentMethod(method: PaymentMethod) {
        if (method.type == this.paymentMethod.type) {
            this.paymentMethod = method
        }
    }
}
