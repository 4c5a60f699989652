/*
 * Callback with one method; implementers get the tapped pack object itself rather than its row
 * position.
 */
package app.adapters

import com.alvira.datingapp.storage.model.PurchasePack

/**
 * Told which coin pack a row of the PurchasePackAdapter was tapped for.
 */
interface PackClickListener {
    fun onPackClick(pack: PurchasePack)
}
