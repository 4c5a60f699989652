// Stand-in for the Facebook SDK's CallbackManager (see login/LoginManager.kt): holds the callback
// a login reports to. With no Facebook service here, no activity result carries a login.
package com.facebook

import android.content.Intent

class CallbackManager private constructor() {
    internal var callback: FacebookCallback<*>? = null

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    object Factory {
        fun create() = CallbackManager()
    }
}
