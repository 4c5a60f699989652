/*
 * Coordinates the purchase screen. queryProducts fetches the purchase info from the backend,
 * checkMethod loads the handler for each payment method one after another, and dispatchPacks shows
 * the combined packs and methods on the view. Loaded handlers are kept in a map keyed by method
 * type. purchase, cancel and retry act on the handler the user picked, held in selectedHandler.
 * The loading flag blocks a new query until the current one ends, and one Google Play handler is
 * reused across queries.
 */
package app.purchase

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.api.MainThreadCallback
import app.api.PurchaseManager as PurchaseApi
import com.alvira.datingapp.network.response.model.PaymentMethod
import com.alvira.datingapp.network.response.model.PurchaseInfo
import com.alvira.datingapp.storage.model.PurchasePack
import com.alvira.datingapp.storage.model.User

class PurchaseManager(
    private val activity: Activity,
    val view: PurchaseView?
) {
    /**
     * Set at the start of queryProducts and cleared by dispatchPacks or an error path; while it is
     * set, further queries are ignored.
     */
    private var loading = false
    private var currentUser: User? = null
    /**
     * Handler of the purchase in progress; the load callbacks clear it when this handler reports a
     * result or finishes.
     */
    private var selectedHandler: PaymentFlowBase? = null

    private val purchaseApi = PurchaseApi(activity)
    /**
     * Keyed by PaymentMethod.type, so a later method with the same type replaces the earlier one;
     * replaced by a new map on each query.
     */
    private var handlers = HashMap<String, PaymentFlowBase>()

    /**
     * Serves every Google method; checkMethod points it at the current method, and it is the
     * fallback when no handler loads.
     */
    private val googleHandler = GooglePlayPaymentHandler(activity, PaymentMethod.defaultPlayMethod)

    /**
     * Every branch ends by hiding the loading indicator and clearing the loading flag.
     */
    private fun dispatchPacks(info: PurchaseInfo) {
        if (handlers.size > 1) {
            val methods = ArrayList<PaymentMethod>()
            // With several handlers the backend packs are shown, unless a Google handler supplied
            // a non-empty list, which then takes over. For example, Google with 3 items plus a web
            // method shows those 3 items with both methods.
            var items = info.packs
            for ((_, value) in handlers) {
                val handlerItems = value.items
                if (value.paymentMethod.isGoogle && handlerItems != null && handlerItems.isNotEmpty()) {
                    items = handlerItems
                }
                methods.add(value.paymentMethod)
            }
            if (items.isNotEmpty()) {
                view?.showPacks(items, methods, info.image, info.text, info.textColor)
            } else {
                view?.showEmpty()
            }
        } else if (handlers.size == 1) {
            // A single handler shows only its own items; the fallback Google handler may have
            // none, which leads to the empty state.
            val handler = handlers.values.toTypedArray()[0]
            val methods = ArrayList<PaymentMethod>(listOf(handler.paymentMethod))
            val items = handler.items
            if (items != null && items.isNotEmpty()) {
                view?.showPacks(items, methods, info.image, info.text, info.textColor)
            } else {
                view?.showEmpty()
            }
        } else {
            view?.showEmpty()
        }
        view?.showLoading(false)
        loading = false
    }

    // Loads the packs of each payment method in turn; once all are done,
    // the collected result is shown on the main thread.
    private fun checkMethod(info: PurchaseInfo, index: Int) {
        if (index < info.methods.size) {
            val method = info.methods[index]
            val handler = if (method.isGoogle) {
                googleHandler.updatePaymentMethod(method)
                googleHandler
            } else {
                WebPaymentHandler(activity, method)
            }
            // onLoaded and onSkip both move on to the next index, so methods load one at a time;
            // only onLoaded registers the handler.
            handler.load(info.packs, object : PurchaseCallback {
                override fun onLoaded(availablePacks: ArrayList<PurchasePack>) {
                    handlers[method.type] = handler
                    checkMethod(info, index + 1)
                }

                override fun onResult(value: Int) {
                    view?.showError(value)
                    view?.showLoading(false)
                    if (handler == selectedHandler) {
                        selectedHandler = null
                    }
                }

                override fun onSkip() {
                    checkMethod(info, index + 1)
                }

                override fun onFinished(success: Boolean) {
                    view?.onFinished(success)
                    view?.showLoading(false)
                    if (handler == selectedHandler) {
                        selectedHandler = null
                    }
                }
            })
        } else {
            // When no method registered, the Google handler is added so that a Play method is
            // still offered.
            if (handlers.isEmpty()) {
                handlers.put(googleHandler.paymentMethod.type, googleHandler)
            }
            // Posted to the main looper so that the view is updated on the UI thread.
            Handler(Looper.getMainLooper()).post { dispatchPacks(info) }
        }
    }

    /**
     * A method type that was not loaded is ignored without feedback.
     */
    fun purchase(method: String, pack: PurchasePack, index: Int) {
        if (handlers.containsKey(method)) {
            view?.showLoading(true)
            val handler = handlers[method]!!
            selectedHandler = handler
            handler.startPurchase(pack, index)
        }
    }

    fun queryProducts(sku: String) {
        if (!loading) {
            view?.showLoading(true)
            loading = true
            // Cleared before fetching so that handlers from an earlier query cannot be offered.
            handlers = HashMap()
            purchaseApi.fetchPurchaseInfo(object : MainThreadCallback() {
                override fun onFirstResult(o: Any?) {
                    handleInfo(o as PurchaseInfo)
                }

                override fun onBackendError(codes: List<*>) {
                    view?.showEmpty()
                    view?.showLoading(false)
                    loading = false
                }

                override fun onRequestError(e: Exception?) {
                    view?.showEmpty()
                    view?.showLoading(false)
                    loading = false
                }

                private fun handleInfo(data: PurchaseInfo) {
                    // Without packs no method is checked, and the empty state is shown at once.
                    if (!data.packs.isEmpty()) {
                        checkMethod(data, 0)
                    } else {
                        view?.showEmpty()
                        view?.showLoading(false)
                        loading = false
                    }
                }
            }, sku)
        }
    }

    /**
     * Releases the selected handler and the shared Google handler, skipping the second call when
     * both are the same object so it is released only once.
     */
    fun cancel() {
        selectedHandler?.release()
        if (selectedHandler != googleHandler) {
            googleHandler.release()
        }
    }

    /**
     * Same pattern as cancel: purchases are re-checked on the selected handler and on the Google
     * handler, each once.
     */
    fun retry() {
        selectedHandler?.checkForPurchases()
        if (selectedHandler != googleHandler) {
            googleHandler.checkForPurchases()
        }
    }

    /**
     * Re-checks only when a purchase is selected and the coin count rose since the previous user;
     * for example, 100 then 150 triggers a check, while the first call only stores the user.
     */
    fun onUserUpdated(user: User) {
        if (selectedHandler != null && currentUser != null && user.coinsCount > currentUser!!.coinsCount) {
            selectedHandler!!.checkForPurchases()
        }
        currentUser = user
    }
}
