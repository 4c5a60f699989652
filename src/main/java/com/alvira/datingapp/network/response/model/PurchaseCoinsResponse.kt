/*
 * Filled by Gson from the PurchaseCoinsReq reply; absent fields stay zero.
 */
package com.alvira.datingapp.network.response.model

/** The result of a credited purchase: its value in euros and the user's coins after it. */
class PurchaseCoinsResponse {
    var amountEur: Double = 0.0
    var coinCount: Int = 0
}
