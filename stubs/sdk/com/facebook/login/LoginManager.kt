// Stand-in for the Facebook SDK's LoginManager (com.facebook.android:facebook-common 12.1.0 is
// served, but its LoginManager works only after FacebookSdk is initialised with a Facebook app id,
// and that initialisation fetches the app's settings from Facebook's servers, which this project
// cannot reach; facebook-core, served and loaded, provides the other classes). Sign-in services are
// not rebuilt: like a device on which Facebook login is not available, every login fails with an
// error.
package com.facebook.login

import android.app.Activity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException

class LoginManager private constructor() {
    private var callback: FacebookCallback<LoginResult>? = null

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        this.callback = callback
    }

    /**
     * Ignores its arguments and starts no login, unlike the SDK. A registered callback gets
     * onError at once.
     */
    fun logIn(activity: Activity, permissions: Collection<String>) {
        callback?.onError(FacebookException("Facebook login is not available on this device"))
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
