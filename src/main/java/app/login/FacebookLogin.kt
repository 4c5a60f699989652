/*
 * Connects Facebook's LoginManager to a ConnectListener. Each login registers a fresh callback on
 * a CallbackManager and then starts the SDK login with activity. The host must pass activity
 * results to onActivityResult, which hands them to callbackManager; that in turn fires the
 * registered callback. The resultHandled flag makes sure the listener receives one outcome per
 * attempt.
 */
package app.login

import android.app.Activity
import android.content.Intent
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.FacebookException
import com.facebook.CallbackManager
import com.facebook.FacebookCallback

class FacebookLogin(activity: Activity, listener: ConnectListener) :
    SocialLoginHandler(activity, listener) {
    /**
     * Created once per handler and reused, so the callback registered in each login is the one
     * that receives results.
     */
    private val callbackManager = CallbackManager.Factory.create()
    /**
     * Guards against the SDK calling more than one callback, so the listener hears a single
     * outcome. It is reset at the start of each login, so every attempt reports one outcome.
     */
    private var resultHandled = false

    override fun login(retry: Boolean) {
        // The flag is cleared before registering, so a finished earlier attempt cannot block this
        // attempt's outcome.
        resultHandled = false
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onCancel() {
                    if (!resultHandled) {
                        resultHandled = true
                        listener.onFailure()
                    }
                }

                override fun onError(error: FacebookException) {
                    if (!resultHandled) {
                        resultHandled = true
                        listener.onFailure()
                    }
                }

                override fun onSuccess(result: LoginResult) {
                    if (!resultHandled) {
                        resultHandled = true
                        // A success that carries no access token is reported as a failure. Only
                        // the token is passed on; the other three arguments are null.
                        val accessToken = result.accessToken?.token
                        if (accessToken != null) {
                            listener.onSuccess(accessToken, null, null, null)
                        } else {
                            listener.onFailure()
                        }
                    }
                }
            })
        LoginManager.getInstance()
            .logIn(activity, arrayOf("email, user_gender, user_birthday").toCollection(ArrayList()))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without this call the registered callback would never fire and the listener would hear
        // nothing.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
