/*
 * Callers pass the packs, their payment methods and the display strings in one call; showLoading
 * toggles with a flag, and showError takes an Int value.
 */
package app.purchase

import com.alvira.datingapp.network.response.model.PaymentMethod
import com.alvira.datingapp.storage.model.PurchasePack

/**
 * The screen the PurchaseManager shows its packs and purchase state on.
 */
interface PurchaseView {
    fun showPacks(items: ArrayList<PurchasePack>, methods: ArrayList<PaymentMethod>, image: String, text: String, textColor: String)

    fun showEmpty()

    fun showLoading(loading: Boolean)

    fun showError(value: Int)

    fun onFinished(success: Boolean)
}
