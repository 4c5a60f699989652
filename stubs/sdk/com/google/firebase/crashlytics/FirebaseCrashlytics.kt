// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). Its Kotlin
// extension module is not served here, and the served main module needs a FirebaseApp set up from
// a google-services configuration this project does not have. Crash reporting is a service that
// is not rebuilt: like a device without Google Play services, it reports nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    /**
     * Both methods drop their input. Crashlytics would keep it for crash reports.
     */
    fun log(message: String) {
    }

    fun recordException(throwable: Throwable) {
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
