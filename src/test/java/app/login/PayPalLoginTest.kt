/*
 * Checks which activity results PayPalLogin turns into ConnectListener calls. An OK result for
 * request code 8 with an authorization reports success with the authorization code. The same
 * result under request code 4 produces nothing. A cancelled result for code 8 reports failure.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import com.paypal.android.sdk.payments.PayPalAuthorization
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PayPalLoginTest {
    @Test
    fun deliveredCodeIsTheOnlyOutcomeAndCancelFails() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val outcomes = ArrayList<String>()
        val login = PayPalLogin(activity, object : ConnectListener {
            override fun onSuccess(accessToken: String?, authCode: String?, userName: String?, password: String?, oneTap: Boolean) {
                outcomes.add("success $accessToken")
            }

            override fun onFailure() {
                outcomes.add("failure")
            }
        })
        // The SDK hands the authorization back as a parcelled PayPalAuthorization.
        val parcel = Parcel.obtain()
        // Strings are read back by the SDK's CREATOR. The assertion shows that the second one
        // reaches onSuccess as accessToken.
        parcel.writeString("live")
        parcel.writeString("auth-code")
        parcel.writeString(null)
        // Rewinds the parcel so createFromParcel reads from the first value written.
        parcel.setDataPosition(0)
        val authorization = PayPalAuthorization.CREATOR.createFromParcel(parcel) as PayPalAuthorization
        val data = Intent().putExtra("com.paypal.android.sdk.authorization", authorization)

        login.onActivityResult(8, Activity.RESULT_OK, data)
        login.onActivityResult(4, Activity.RESULT_OK, data)
        login.onActivityResult(8, Activity.RESULT_CANCELED, null)

        // Exactly two outcomes, in this order, show that the code-4 result produced none.
        assertEquals(listOf("success auth-code", "failure"), outcomes)
    }
}
