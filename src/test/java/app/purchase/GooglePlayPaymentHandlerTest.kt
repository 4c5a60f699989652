/*
 * Checks GooglePlayPaymentHandler when no Play Store is available. Loading one pack must call only
 * onSkip, never onLoaded, onResult or onFinished, and must leave the handler's item list empty.
 */
package app.purchase

import android.app.Activity
import android.os.Looper
import com.alvira.datingapp.network.response.model.PaymentMethod
import com.alvira.datingapp.storage.model.PurchasePack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GooglePlayPaymentHandlerTest {
    @Test
    fun withoutPlayStoreThePacksAreSkippedAndNothingIsBought() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val handler = GooglePlayPaymentHandler(activity, PaymentMethod.defaultPlayMethod)
        val calls = ArrayList<String>()
        val pack = PurchasePack().apply { sku = "coins_100" }

        handler.load(arrayListOf(pack), object : PurchaseCallback {
            override fun onLoaded(availablePacks: ArrayList<PurchasePack>) {
                calls.add("loaded")
            }

            override fun onResult(value: Int) {
                calls.add("coins $value")
            }

            override fun onSkip() {
                calls.add("skip")
            }

            override fun onFinished(success: Boolean) {
                calls.add("finished $success")
            }
        })
        // Runs any callback the handler posted to the main looper before the calls are checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("skip"), calls)
        // items is non-null after load and holds none of the skipped packs.
        assertEquals(0, handler.items!!.size)
    }
}
