/*
 * Plain holder of a store purchase and its receipt data; adjustToken and orderId may be null, all
 * other fields default to empty or zero.
 */
package com.alvira.datingapp.storage.model

/** A purchase as it is sent to the server to be checked and credited. */
class Purchase {
    var paymentMethod: String = ""
    var sku: String = ""
    var transactionId: String = ""
    var data: String = ""
    var signature: String = ""
    var state: Int = 0
    var price: Double = 0.0
    var currency: String = ""
    var adjustToken: String? = null
    var amountEur: Double = 0.0
    var orderId: String? = null
}
