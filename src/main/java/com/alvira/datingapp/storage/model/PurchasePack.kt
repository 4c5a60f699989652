/*
 * A row of the PurchasePack table. title and details are transient, filled at runtime and never
 * stored.
 */
package com.alvira.datingapp.storage.model

import com.android.billingclient.api.SkuDetails

/** A coin pack on sale; viewInfo "1" marks the default pack. title and details come from Google Play. */
class PurchasePack {
    /**
     * Autoincrement key: 0 lets the table assign a new id on insert.
     */
    var id: Long = 0
    var sku: String = ""
    var price: Double = 0.0
    var viewInfo: String = ""
    var currency: String = ""
    var coins: Int = 0
    var defaultCoins: Int = 0
    var adjustToken: String = ""

    @Transient
    var title: String = ""

    @Transient
    var details: SkuDetails? = null
}
