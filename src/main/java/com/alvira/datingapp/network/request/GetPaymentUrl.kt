/*
 * Asks for a payment page URL for an sku and a payment method type.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.network.response.model.PaymentUrlResponse

class GetPaymentUrl(context: Context, type: String, sku: String) : BaseRequest<PaymentUrlResponse>(context, "type" to type, "sku" to sku)
