/*
 * Connects the shared purchase flow in PaymentFlowBase to the Play Billing library for one-time
 * in-app products. Every billing action goes through withBillingClient, which builds and connects
 * one client on demand and then calls back onReady or onUnavailable. The base class's load leads
 * to querySkuDetails, which writes store prices into packs. startPurchase keeps the chosen pack in
 * pendingPack and launches the store flow, whose outcome arrives in onPurchasesUpdated. Each
 * returned purchase passes through handlePurchase and verifyAndDeliver into a backend request,
 * onPurchaseDelivered consumes it once the backend has credited it, and release ends the
 * connection.
 */
package app.purchase

import android.app.Activity
import android.text.TextUtils
import app.api.MainThreadCallback
import app.api.PurchaseManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.alvira.datingapp.network.response.model.PaymentMethod
import com.alvira.datingapp.storage.model.PurchasePack

class GooglePlayPaymentHandler(
    activity: Activity,
    method: PaymentMethod
) : PaymentFlowBase(activity, method), PurchasesUpdatedListener {
    /**
     * Built on first use and set back to null by release, so the next billing call builds a new
     * client.
     */
    private var billingClient: BillingClient? = null
    /**
     * The pack whose store flow is running. It is set in startPurchase and cleared at the end of
     * onPurchasesUpdated or when the client is unavailable, so sku and price lookups can reuse it
     * meanwhile.
     */
    private var pendingPack: PurchasePack? = null

    /**
     * Runs callback with a connected client or reports onUnavailable. A client that is already
     * ready is handed over at once unless the activity is finishing. Otherwise a connection is
     * started, and the setup result code is never inspected: only isReady and the activity are
     * checked. A service disconnect reports onUnavailable.
     */
    private fun withBillingClient(callback: BillingCallback) {
        if (billingClient == null) {
            // The client registers this handler as its PurchasesUpdatedListener, so the results of
            // flows launched with it land in onPurchasesUpdated.
            val builder = BillingClient.newBuilder(getActivityOrNull()!!).enablePendingPurchases()
            builder.setListener(this)
            billingClient = builder.build()
        }
        val client = billingClient
        if (client == null) {
            callback.onUnavailable()
            return
        }
        if (client.isReady) {
            val currentActivity = getActivityOrNull()
            if (currentActivity == null || currentActivity.isFinishing) {
                callback.onUnavailable()
            } else {
                callback.onReady(client)
            }
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(res: BillingResult) {
                val activity = getActivityOrNull()
                if (activity == null
                    || activity.isFinishing
                    || billingClient == null
                    || !billingClient!!.isReady
                ) {
                    callback.onUnavailable()
                } else {
                    callback.onReady(billingClient!!)
                }
            }

            override fun onBillingServiceDisconnected() {
                callback.onUnavailable()
            }
        })
    }

    /**
     * Asks the store about the packs' skus and keeps only the packs the store knows, in the order
     * of items. The store's currency, price, title and SkuDetails are written into those same pack
     * objects. A failed query or an unavailable client ends in deliverEmpty.
     */
    override fun querySkuDetails(items: ArrayList<PurchasePack>) {
        withBillingClient(object : BillingCallback {
            override fun onUnavailable() {
                deliverEmpty()
            }

            override fun onReady(client: BillingClient) {
                val builder = SkuDetailsParams.newBuilder()
                builder.setSkusList(extractSkus(items)).setType(BillingClient.SkuType.INAPP)
                client.querySkuDetailsAsync(builder.build()) { result, details ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK && details != null) {
                        val packs = ArrayList<PurchasePack>()
                        for (item in items) {
                            for (detail in details) {
                                if (item.sku == detail.sku) {
                                    item.currency = detail.priceCurrencyCode
                                    // Prices arrive in micros, so 4990000 becomes 4.99.
                                    item.price = detail.priceAmountMicros.toDouble() / 1000000
                                    item.title = detail.title
                                    item.details = detail
                                    packs.add(item)
                                }
                            }
                        }
                        deliverItems(packs)
                    } else {
                        deliverEmpty()
                    }
                }
            }
        })
    }

    /**
     * Loads the purchases the store still reports as owned and runs each one through
     * handlePurchase. With notify set, the listener hears onFinished() when the query fails or
     * finds nothing. Without notify, and whenever the client is unavailable, nothing is reported.
     */
    fun queryInAppPurchases(notify: Boolean = false) {
        withBillingClient(object : BillingCallback {
            override fun onUnavailable() {
            }

            override fun onReady(client: BillingClient) {
                client.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, purchases ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK
                        && !purchases.isEmpty()
                    ) {
                        val iterator: Iterator<Purchase> = purchases.iterator()
                        while (iterator.hasNext()) {
                            handlePurchase(iterator.next())
                        }
                    } else if (notify) {
                        if (listener != null) {
                            listener!!.onFinished()
                        }
                    }
                }
            }
        })
    }

    /**
     * Turns a store purchase into a backend Purchase request and passes it to resultListener. The
     * sku is the purchase's sku at index, falling back to pendingPack's sku; when neither exists,
     * onEmpty is called. Price, currency and adjustToken come from pendingPack when its sku
     * matches, else from the backend pack lookup, else from a fresh store query.
     */
    private fun verifyAndDeliver(
        purchase: Purchase,
        resultListener: PurchaseResultListener,
        index: Int = 0
    ) {
        val productId = if (purchase.skus.size > index) {
            purchase.skus[index]
        } else {
            if (this.pendingPack != null) this.pendingPack!!.sku else null
        }
        if (!TextUtils.isEmpty(productId)) {
            val request = com.alvira.datingapp.storage.model.Purchase()
            request.paymentMethod = "google"
            request.sku = productId!!
            request.transactionId = purchase.purchaseToken
            request.data = purchase.originalJson
            request.signature = purchase.signature
            request.state = purchase.purchaseState

            // Only the pack that started this flow may supply the price data. A purchase for any
            // other sku takes it from the lookups below instead.
            if (this.pendingPack != null && this.pendingPack!!.sku == request.sku) {
                request.price = this.pendingPack!!.price
                request.currency = this.pendingPack!!.currency
                request.adjustToken = this.pendingPack!!.adjustToken
                resultListener.onResult(request)
            } else {
                // The pack lookup answers asynchronously, so the request is delivered from inside
                // its callback.
                PurchaseManager(getActivityOrNull()!!).getPackBySku(productId, object : MainThreadCallback() {
                    override fun onFirstResult(result: Any?) {
                        val fetched = result as PurchasePack?
                        if (fetched != null) {
                            request.price = fetched.price
                            request.currency = fetched.currency
                            request.adjustToken = fetched.adjustToken
                            resultListener.onResult(request)
                        } else {
                            // Pack unknown to the backend: take price and currency from the store
                            withBillingClient(object : BillingCallback {
                                override fun onUnavailable() {
                                    resultListener.onResult(request)
                                }

                                override fun onReady(client: BillingClient) {
                                    val builder = SkuDetailsParams.newBuilder()
                                    builder.setSkusList(listOf(productId))
                                        .setType(BillingClient.SkuType.INAPP)
                                    // The request is delivered even when this query fails or does
                                    // not return the sku; price and currency then keep their
                                    // earlier values.
                                    client.querySkuDetailsAsync(builder.build()) { result, skuDetails ->
                                        if (skuDetails != null) {
                                            for (detail in skuDetails) {
                                                if (detail.sku == request.sku) {
                                                    request.price =
                                                        detail.priceAmountMicros.toDouble() / 1000000
                                                    request.currency = detail.priceCurrencyCode
                                                }
                                            }
                                        }
                                        resultListener.onResult(request)
                                    }
                                }
                            })
                        }
                        // Passes the result on to the base callback as well, after the handling
                        // above.
                        super.onFirstResult(result)
                    }
                })
            }
        } else {
            resultListener.onEmpty()
        }
    }

    /**
     * Handles the outcome of launched store flows. Successful purchases go through handlePurchase,
     * and response code 7 starts a re-query that notifies the listener if nothing is found. All
     * other results end the flow: codes 0 and 1 (or a negative code) pass false to onFinished, and
     * any code of 2 or above passes true.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
            val iterator = purchases.iterator()
            while (iterator.hasNext()) {
                handlePurchase(iterator.next())
            }
        } else if (result.responseCode == 7) {
            // Item already owned: look up the existing purchases
            queryInAppPurchases(true)
        } else if (listener != null) {
            listener!!.onFinished(result.responseCode >= 2)
        }
        // Cleared only after handlePurchase has run, because verifyAndDeliver reads pendingPack
        // synchronously for its sku fallback and price. The code 7 re-query answers
        // asynchronously, so it may already find pendingPack null.
        this.pendingPack = null
    }

    /**
     * Starts the store flow for a pack that got its SkuDetails from querySkuDetails. A pack
     * without details is ignored and no callback is made. If the client cannot be reached,
     * pendingPack is dropped and the listener gets onFinished(true).
     */
    override fun startPurchase(pack: PurchasePack, index: Int) {
        val sku = pack.details
        if (sku != null) {
            this.pendingPack = pack
            withBillingClient(object : BillingCallback {
                override fun onUnavailable() {
                    this@GooglePlayPaymentHandler.pendingPack = null
                    if (listener != null) {
                        listener!!.onFinished(true)
                    }
                }

                override fun onReady(client: BillingClient) {
                    // Only launches the flow; its outcome comes back through onPurchasesUpdated.
                    client.launchBillingFlow(getActivityOrNull()!!, BillingFlowParams.newBuilder().setSkuDetails(sku).build())
                }
            })
        }
    }

    /**
     * Re-queries owned purchases without notify, so an empty or failed result reports nothing to
     * the listener.
     */
    override fun checkForPurchases(mode: Int) {
        queryInAppPurchases()
    }

    /**
     * Consumes the purchase using the token that verifyAndDeliver stored as transactionId, so the
     * product can be bought again. Both the consume result and an unavailable client are ignored.
     */
    override fun onPurchaseDelivered(purchaseRequest: com.alvira.datingapp.storage.model.Purchase) {
        withBillingClient(object : BillingCallback {
            override fun onUnavailable() {
            }

            override fun onReady(client: BillingClient) {
                client.consumeAsync(
                    ConsumeParams.newBuilder().setPurchaseToken(purchaseRequest.transactionId).build()
                ) { _, _ -> }
            }
        })
    }

    override fun release() {
        super.release()
        if (billingClient != null) {
            billingClient!!.endConnection()
        }
        billingClient = null
    }

    /**
     * A request in state 1 goes to backend verification, and any other state goes to
     * recordPurchase. A purchase for which no sku can be found is dropped without any callback.
     */
    private fun handlePurchase(purchase: Purchase) {
        verifyAndDeliver(purchase, object : PurchaseResultListener {
            override fun onResult(pRequest: com.alvira.datingapp.storage.model.Purchase) {
                if (pRequest.state == 1) {
                    verifyPurchase(pRequest)
                } else {
                    recordPurchase(pRequest)
                }
            }

            override fun onEmpty() {
            }
        })
    }
}
