/*
 * Describes one payment option from the backend; isGoogle compares type with the GOOGLE constant.
 */
package com.alvira.datingapp.network.response.model

/** A way to pay; type "google" is Google Play billing, other types are paid on a web page. */
class PaymentMethod {
    var type: String = ""
    var name: String = ""
    var image: String = ""

    val isGoogle: Boolean get() = type == GOOGLE

    companion object {
        const val GOOGLE = "google"

        @JvmStatic
        val defaultPlayMethod: PaymentMethod
            get() = PaymentMethod().also {
                it.type = GOOGLE
                it.name = "Google Play"
            }
    }
}
