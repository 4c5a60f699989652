/*
 * Loads coin pack offers, storing the full list locally, and forwards payment URL, purchase and
 * purchase-error requests to the backend. Purchase info comes from GetPurchaseInfo and reaches
 * PurchaseInfoListener, which inserts the packs only for an unfiltered fetch and then hands the
 * whole PurchaseInfo to a wrapping callback. DefaultPackCallback and PackBySkuCallback reduce that
 * info to a single pack and pass it to the caller's callback.
 */
package app.api

import android.content.Context
import android.text.TextUtils
import com.alvira.datingapp.network.request.GetPaymentUrl
import com.alvira.datingapp.network.request.GetPurchaseInfo
import com.alvira.datingapp.network.request.PurchaseCoinsErrReq
import com.alvira.datingapp.network.request.PurchaseCoinsReq
import com.alvira.datingapp.network.response.ResponseListener
import com.alvira.datingapp.network.response.model.PurchaseInfo
import com.alvira.datingapp.storage.db.AppDatabase
import com.alvira.datingapp.storage.model.Purchase
import kotlin.math.ceil

class PurchaseManager(context: Context): BaseService(context) {

    fun getDefaultPack(callback: MainThreadCallback) {
        runInBackground {
            fetchPurchaseInfo(DefaultPackCallback(callback))
        }
    }

    /**
     * Checks the local pack table first; on a miss the fetch is filtered by this sku, and such
     * results are not inserted, so later misses for the same sku request again.
     */
    fun getPackBySku(sku: String, callback: MainThreadCallback) {
        runInBackground {
            val pack = AppDatabase.getDatabase(context).relationItemDao().findBySku(sku)
            if(pack == null) {
                fetchPurchaseInfo(PackBySkuCallback(sku, callback), sku)
            }else {
                callback.postResult(pack)
            }
        }
    }

    /**
     * An empty sku asks for all packs and is what makes PurchaseInfoListener store them.
     */
    fun fetchPurchaseInfo(callback: MainThreadCallback, sku: String = "") {
        runInBackground {
            GetPurchaseInfo(context, sku).call(PurchaseInfoListener(sku, this@PurchaseManager, callback))
        }
    }

    fun getPaymentUrl(type: String, sku: String, callback: MainThreadCallback) {
        send(GetPaymentUrl(context, type, sku), callback)
    }

    fun reportPurchaseError(purchase: Purchase) {
        // No callback is given, so the outcome is not reported.
        sendRequest(PurchaseCoinsErrReq(context, purchase))
    }

    fun purchaseCoins(purchase: Purchase, callback: MainThreadCallback) {
        send(PurchaseCoinsReq(context, purchase), callback)
    }

    /**
     * With an empty pack list onFirstResult posts nothing; onComplete reports a request error with
     * null.
     */
    private class DefaultPackCallback(private val callback: MainThreadCallback): MainThreadCallback() {

        override fun onFirstResult(result: Any?) {
            val data = result as PurchaseInfo

            if (data.packs.isNotEmpty()) {
                selectDefaultPack(data)
            }
        }

        private fun selectDefaultPack(data: PurchaseInfo) {
            // A pack whose viewInfo is "1" wins; otherwise the middle index is used, e.g. 5 packs
            // give ceil(2.5) = 3, the fourth pack, and 1 pack gives ceil(0.5) = 1, capped to index
            // 0.
            val defaultPack = data.packs
                    .filter { pack -> pack.viewInfo == "1" }
                    .firstOrNull()
                    ?: data.packs[ceil(data.packs.size / 2f).toInt().coerceAtMost(data.packs.lastIndex)]

            callback.postResult(defaultPack)
        }

        override fun onComplete() {
            callback.postRequestError(null)
        }
    }

    private class PackBySkuCallback(private val sku: String, private val callback: MainThreadCallback): MainThreadCallback() {

        override fun onFirstResult(result: Any?) {
            val data = result as PurchaseInfo

            findPackBySku(data)
        }

        private fun findPackBySku(data: PurchaseInfo) {
            // Posts null when no pack has that sku.
            callback.postResult(data.packs.find { pack -> pack.sku == sku })
        }

        override fun onComplete() {
            // Completion is reported as a null result, not as an error.
            callback.postResult(null)
        }
    }

    class PurchaseInfoListener(private val sku: String, private val purchaseManager: PurchaseManager, private val callback: MainThreadCallback): ResponseListener<PurchaseInfo> {

        override fun onRequestError(e: Exception?) {
            callback.postRequestError(e)
        }

        override fun onBackendError(errorCodes: List<*>) {
            callback.postBackendError(errorCodes)
        }

        override fun onFinish(result: PurchaseInfo) {
            onPurchaseInfoReceived(result)
        }

        private fun onPurchaseInfoReceived(result: PurchaseInfo) {
            // Only the unfiltered list is inserted, one pack at a time, before the result is
            // posted.
            if(TextUtils.isEmpty(sku)) {
                AppDatabase.getDatabase(purchaseManager.context).relationItemDao().let { dao ->
                    result.packs.forEach {
                        dao.insert(it)
                    }
                }
            }

            callback.postResult(result)
        }
    }
}
