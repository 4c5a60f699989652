/*
 * Holds the shop screen's data as sent. textColor is the backend's raw string, and missing fields
 * stay empty.
 */
package com.alvira.datingapp.network.response.model

import com.alvira.datingapp.storage.model.PurchasePack

/** The coin packs on sale, the payment methods, and the shop's banner. */
class PurchaseInfo {
    var packs: ArrayList<PurchasePack> = ArrayList()
    var methods: List<PaymentMethod> = ArrayList()
    var image: String = ""
    var text: String = ""
    var textColor: String = ""
}
