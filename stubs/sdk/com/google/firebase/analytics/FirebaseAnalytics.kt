// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). The Kotlin extension
// module the code imports is not served here, and the served main module needs a FirebaseApp set
// up from a google-services configuration this project does not have. Analytics services are not
// rebuilt: like a device without Google Play services, it records and sends nothing.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    /**
     * Drops the event, unlike Firebase Analytics, which logs it.
     */
    fun logEvent(name: String, params: Bundle?) {
    }

    object Event {
        const val SIGN_UP = "sign_up"
    }

    companion object {
        internal val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
