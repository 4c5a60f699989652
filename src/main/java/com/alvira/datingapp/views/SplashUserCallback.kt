/*
 * Handles the user returned by the connect request. A registering user gets a location request
 * before being passed on, and any other user goes straight to the listener.
 */
package com.alvira.datingapp.views

import app.api.MainThreadCallback
import app.location.LocationHelper
import com.alvira.datingapp.storage.model.User

class SplashUserCallback(
    private val activity: BaseSplashActivity,
    private val listener: MainThreadCallback
) : MainThreadCallback() {
    override fun onFirstResult(result: Any?) {
        val user = result as User
        handleUser(user)
    }

    fun handleUser(user: User) {
        if (user.isRegistration) {
            // The helper is stored on the activity so that its onRequestPermissionsResult forwards
            // permission results here.
            activity.locationHelper = LocationHelper(activity)
            activity.locationHelper!!.requestLocation(
                SplashLocationCallback(
                    activity,
                    user,
                    listener
                )
            )
        } else {
            listener.postResult(user)
        }
    }

    /**
     * onComplete reports a null request error to the listener, while the backend and request error
     * hooks below do nothing.
     */
    override fun onComplete() {
        listener.postRequestError(null)
    }

    override fun onBackendError(codes: List<*>) {}
    override fun onRequestError(error: Exception?) {}
}
