package app.login

import android.app.Activity
import android.content.Intent
import socialsdk.login.LoginController
import socialsdk.login.LoginOutcome
import socialsdk.RequestException
import socialsdk.ActivityCallbackManager
import socialsdk.LoginCallback

class FacebookLogin(activity: Activity, listener: ConnectListener) :
    SocialLoginHandler(activity, listener) {
    /**
     * The SDK delivers its result only when onActivityResult is forwarded into this manager.
     */
    private val callbackManager = ActivityCallbackManager.Factory.create()
    /**
     * Guards against the SDK calling more than one callback, so the listener hears a single
     * outcome. It is never reset, so a second login on this instance reports nothing.
     */
    private var resultHandled = false

    override fun login(retry: Boolean) {
        LoginController.getInstance().registerCallback(callbackManager,
            object : LoginCallback<LoginOutcome> {
                override fun onCancel() {
                    if (!resultHandled) {
                        resultHandled = true
                        listener.onFailure()
                    }
                }

                override fun onError(error: RequestException) {
                    if (!resultHandled) {
                        resultHandled = true
                        listener.onFailure()
                    }
                }

                override fun onSuccess(result: LoginOutcome) {
                    if (!resultHandled) {
                        resultHandled = true
                        // A success without a token string still counts as a failure.
                        val accessToken = result.accessToken()?.tokenString()
                        if (accessToken != null) {
                            listener.onSuccess(accessToken, null, null, null)
                        } else {
                            listener.onFailure()
                        }
                    }
                }
            })
        // The permissions are passed as one comma-joined string inside a single-element list.
        LoginController.getInstance()
            .logIn(activity, arrayOf("email, user_gender, user_birthday").toCollection(ArrayList()))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
