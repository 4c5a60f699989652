/*
 * Runs a payment through a web page instead of the store. Items are delivered as given, and
 * startPurchase asks the backend for a payment URL and opens it in a web view. checkForPurchases
 * then polls the current user until the coin count exceeds the baseline stored at purchase start.
 * A detected rise is recorded as a purchase and reported through the listener, while running out
 * of attempts reports failure.
 */
package app.purchase

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import app.api.MainThreadCallback
import app.api.PurchaseManager as PurchaseApi
import app.api.UserManager
import app.res.StringIds
import com.alvira.datingapp.network.response.model.PaymentMethod
import com.alvira.datingapp.network.response.model.PaymentUrlResponse
import com.alvira.datingapp.storage.model.Purchase
import com.alvira.datingapp.storage.model.PurchasePack
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.views.WebViewActivity

class WebPaymentHandler(activity: Activity, method: PaymentMethod) :
    PaymentFlowBase(activity, method) {

    /**
     * Set by startPurchase and read once coins rise, so polling must not run before a purchase was
     * started or the lateinit access throws.
     */
    private lateinit var selectedItem: PurchasePack
    /**
     * Coin baseline from startPurchase; any count above it is taken as a completed payment.
     */
    private var selectedCoins: Int = 0

    /**
     * Web methods have no store lookup, so the backend packs pass through unchanged.
     */
    override fun querySkuDetails(items: ArrayList<PurchasePack>) {
        deliverItems(items)
    }

    override fun startPurchase(pack: PurchasePack, coins: Int) {
        this.selectedItem=pack
        this.selectedCoins = coins
        PurchaseApi(activity).getPaymentUrl(paymentMethod.type, pack.sku, object : MainThreadCallback() {
            override fun onFirstResult(o: Any?) {
                handlePaymentUrl(o as PaymentUrlResponse)
            }

            override fun onComplete() {
                listener?.onFinished()
            }

            private fun handlePaymentUrl(data: PaymentUrlResponse) {
                // An unsuccessful response that carries a URL opens the payment page; without a
                // URL the flow ends through onComplete.
                if (!data.success) {
                    if (!TextUtils.isEmpty(data.url)) {
                        val title = activity.getString(StringIds.payment)
                        WebViewActivity.startWithUrl(activity, title, data.url)
                    } else {
                        onComplete()
                    }
                } else {
                    // A successful response starts polling with 10 attempts 3 seconds apart, about
                    // 30 seconds in total.
                    checkForPurchases(10)
                }
            }
        })
    }

    // Polls the user's coin count, 3 seconds apart, for up to the given number
    // of remaining attempts to detect a completed web payment.
    override fun checkForPurchases(coins: Int) {
        // At zero or below, polling stops and failure is reported.
        if (coins > 0) {
            val userManager = UserManager(activity)
            userManager.loadCurrentUser(object : MainThreadCallback() {
                override fun onResultReceived(o: Any?) {
                    handleUser(o as User)
                }

                override fun onComplete() {
                    // Handler() binds to the Looper of the thread running this callback.
                    Handler().postDelayed({ checkForPurchases(coins - 1) }, 3000)
                }

                private fun handleUser(data: User) {
                    if (data.coinsCount > selectedCoins) {
                        // The web flow only sees the coin count, so transaction id, data and
                        // signature get a fixed marker, while sku, price, currency and token come
                        // from the selected pack.
                        val purchase = Purchase()
                        purchase.paymentMethod = paymentMethod.type
                        purchase.transactionId = "unknown"
                        purchase.sku = selectedItem.sku
                        purchase.data = "unknown"
                        purchase.signature = "unknown"
                        purchase.price = selectedItem.price
                        purchase.currency = selectedItem.currency
                        purchase.adjustToken = selectedItem.adjustToken
                        recordPurchase(purchase)
                        listener?.onResult(data.coinsCount)
                    } else {
                        Handler().postDelayed({ checkForPurchases(coins - 1) }, 3000)
                    }
                }
            }, true)
        } else {
            listener?.onFinished(false)
        }
    }
}
