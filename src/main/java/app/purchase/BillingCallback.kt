/*
 * Implementers get the connected client in onReady and must also handle onUnavailable, which
 * carries no reason.
 */
package app.purchase

import com.android.billingclient.api.BillingClient

/**
 * Hands a connected Play billing client to the step that needs it, or tells it that billing is
 * not available (no Play Store, not connected, or the activity is finishing).
 */
interface BillingCallback {
    fun onReady(client: BillingClient)

    fun onUnavailable()
}
