/*
 * Signs the user in through PayPal profile sharing. login starts PayPalService with a live
 * configuration, then opens the profile sharing activity asking for the OpenID and email scopes
 * under request code 8. onActivityResult acts only on that code. It passes the authorization code
 * to the listener on success and reports failure for every other outcome of that request. Other
 * request codes are ignored, so handlers sharing the host activity do not get stray failures from
 * here.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import app.res.StringIds2
import com.alvira.datingapp.network.WebViewLink
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalProfileSharingActivity
import com.paypal.android.sdk.payments.PayPalService
import com.paypal.android.sdk.payments.PayPalAuthorization
import com.paypal.android.sdk.payments.PayPalOAuthScopes
import java.util.Arrays
import org.json.JSONException

class PayPalLogin(activity: Activity, listener: ConnectListener) :
    SocialLoginHandler(activity, listener) {
    override fun login(retry: Boolean) {
        val clientId = "YOUR_PAYPAL_CLIENT_ID"
        if (!TextUtils.isEmpty(clientId)) {
            val payPalConfig =
                PayPalConfiguration().environment("live").clientId(clientId)
                    .merchantName(activity.getString(StringIds2.pay_pal_merchant_name))
                    .merchantPrivacyPolicyUri(Uri.parse(WebViewLink.PRIVACY_POLICY.getUrl(activity)))
                    .merchantUserAgreementUri(Uri.parse(WebViewLink.TERMS_OF_SERVICE.getUrl(activity)))
            val intent = Intent(activity, PayPalService::class.java)
            // The same configuration goes on the service intent and, below, on the activity intent
            // under the same extra key.
            intent.putExtra("com.paypal.android.sdk.paypalConfiguration", payPalConfig)
            activity.startService(intent)
            val requestedScopes =
                PayPalOAuthScopes(HashSet(Arrays.asList(*arrayOf(PayPalOAuthScopes.PAYPAL_SCOPE_OPENID, PayPalOAuthScopes.PAYPAL_SCOPE_EMAIL))))
            val payPalIntent = Intent(activity, PayPalProfileSharingActivity::class.java)
            payPalIntent.putExtra("com.paypal.android.sdk.paypalConfiguration", payPalConfig)
            payPalIntent.putExtra("com.paypal.android.sdk.requested_scopes", requestedScopes)
            activity.startActivityForResult(payPalIntent, 8)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 8) {
            if (resultCode == Activity.RESULT_OK) {
                // A null data or a missing authorization extra leaves authResp null, and the code
                // falls through to the failure report.
                val authResp =
                    data?.getParcelableExtra<PayPalAuthorization>("com.paypal.android.sdk.authorization")
                if (authResp != null) {
                    try {
                        val authorizationCode = authResp.authorizationCode
                        // Only the authorization code is passed on, with false as the fifth
                        // argument, and the method returns before the failure report.
                        listener.onSuccess(authorizationCode, null, null, null, false)
                        return
                    } catch (e: JSONException) {
                        // The exception is only logged; control continues to the failure report.
                        Log.e("ProfileSharingExample", "an extremely unlikely failure occurred: ", e)
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.i("ProfileSharingExample", "The user canceled.")
            } else if (resultCode == 2) {
                Log.i(
                    "ProfileSharingExample",
                    "Probably the attempt to previously start the PayPalService had an invalid PayPalConfiguration. Please see the docs."
                )
            }
            // Reached after a cancel, result code 2, any other result code, a missing
            // authorization, or a caught exception.
            listener.onFailure()
        }
    }
}
