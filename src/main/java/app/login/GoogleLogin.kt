/*
 * Runs Google sign-in in one of two modes, chosen by the retry flag given to login: one-tap
 * through the Identity client, or the classic sign-in screen through GoogleSignInClient.
 * startSignIn launches the chosen flow for a result under request code 7 or 4. onActivityResult
 * reads the returned credential or account and sends a token to the listener. Every outcome that
 * does not return a token falls through to a single failure report.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import dating.prefs.AppStateStore
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException

class GoogleLogin(activity: Activity, listener: ConnectListener) :
    SocialLoginHandler(activity, listener) {

    private val oneTapClient = Identity.getSignInClient(activity)
    /**
     * Assigned only in the classic branch, just before its sign-in screen is launched.
     */
    private lateinit var client: GoogleSignInClient
    /**
     * Set from retry on every login call and read by startSignIn to pick the flow.
     */
    private var useOneTap = false

    override fun login(retry: Boolean) {
        useOneTap = retry
        startSignIn()
    }

    private fun startSignIn() {
        if (useOneTap) {
            val signInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(
                    BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build()
                )
                .setGoogleIdTokenRequestOptions(
                    BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId("YOUR_GOOGLE_CLIENT_ID")
                        .setFilterByAuthorizedAccounts(true).build()
                )
                .setAutoSelectEnabled(true)
                .build()
            // Both listeners are registered with activity, so the Task API removes them when that
            // activity stops.
            oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener(activity) { result ->
                    try {
                        // Opens the one-tap UI. Its result comes back through onActivityResult
                        // under request code 7. If the intent cannot be sent, failure is reported
                        // at once.
                        activity.startIntentSenderForResult(
                            result.pendingIntent.intentSender,
                            7,
                            null,
                            0,
                            0,
                            0,
                            null
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        listener.onFailure()
                    }
                }
                .addOnFailureListener(activity) {
                    listener.onFailure()
                }
        } else {
            val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID")
                .requestServerAuthCode("YOUR_GOOGLE_CLIENT_ID")
                .requestEmail()
                .requestId()
                .requestProfile()
            // Scopes come from stored view settings. requestScopes takes one scope plus varargs,
            // so a list such as [a, b, c] is split into a and [b, c]. A single scope is passed
            // alone, and an empty list adds no scopes.
            val scopes = AppStateStore.getInstance(activity).viewSettings.getGoogleScopes()
            if (scopes.size > 1) {
                // removeAt removes the first scope from the list that getGoogleScopes returned.
                val firstScope = scopes.removeAt(0)
                builder.requestScopes(firstScope, *scopes.toTypedArray())
            } else if (!scopes.isEmpty()) {
                builder.requestScopes(scopes[0])
            }
            val gso = builder.build()
            client = GoogleSignIn.getClient(activity, gso)
            val signInIntent: Intent = client.signInIntent
            activity.startActivityForResult(signInIntent, 4)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of the regular Google sign-in screen
            4 -> {
                try {
                    // getResult throws ApiException when sign-in failed. The catch below only logs
                    // it, so control reaches the failure report.
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    val account = task.getResult(ApiException::class.java)
                    if (account != null) {
                        val token = account.idToken
                        val email = account.email
                        if (token != null) {
                            listener.onSuccess(token, email, null, null)
                            return
                        }
                    }
                    // Reached when there is no account or the account has no ID token.
                    Log.w("Google connect", "Cannot get token from account" + data)
                } catch (e: ApiException) {
                    Log.w(
                        "Google connect",
                        "signInResult:failed code=" + e.statusCode
                    )
                }
            }
            // Result of the one-tap sign-in
            7 -> {
                try {
                    // Throws ApiException when the intent holds no usable credential.
                    val credential = oneTapClient.getSignInCredentialFromIntent(data)
                    val socialToken = credential.googleIdToken
                    val googleId = credential.id
                    val idToken = credential.password
                    // A Google ID token wins. Otherwise a saved password credential is reported,
                    // with the id in the third argument and the password in the fourth. Both cases
                    // pass true as the fifth argument.
                    if (socialToken != null) {
                        listener.onSuccess(socialToken, null, null, null, true)
                        return
                    } else if (idToken != null) {
                        listener.onSuccess(null, null, googleId, idToken, true)
                        return
                    }
                } catch (e: ApiException) {
                    Log.w("Google one tap failed", e)
                }
            }
        }
        // Reached by every path that did not return: a failed or incomplete result of either
        // request, and any other request code, which is reported as a failure too.
        listener.onFailure()
    }
}
