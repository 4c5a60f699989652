/*
 * Holds the payment page reply; url stays empty unless the backend sends one.
 */
package com.alvira.datingapp.network.response.model

/** The address of the web page on which a payment is made. */
class PaymentUrlResponse {
    var success: Boolean = false
    var url: String = ""
}
