/*
 * Completes the splash sign-in after a location request. Every outcome passes the same user on to
 * the listener. Only a picked location first writes coordinates, city and country code into
 * user.filter and saves the user in AppStateStore.
 */
package com.alvira.datingapp.views

import app.api.MainThreadCallback
import app.dialogs.GeocoderUtils
import app.location.LocationHelper
import com.alvira.datingapp.storage.model.User
import com.google.android.gms.maps.model.LatLng
import dating.prefs.AppStateStore

class SplashLocationCallback(
    private val activity: BaseSplashActivity,
    private val user: User, private val listener: MainThreadCallback
) :
    LocationHelper.LocationResultListener {
    override fun onLocationSkipped() {
        listener.postResult(user)
    }

    override fun onLocationPicked(currentLocation: LatLng) {
        val addresses = GeocoderUtils.reverseGeocode(activity, currentLocation)
        user.filter.latitude = currentLocation.latitude
        user.filter.longitude = currentLocation.longitude
        // A missing geocoder result, or a missing locality or country code, is stored as an empty
        // string.
        user.filter.city = if (addresses?.locality != null) addresses.locality else ""
        user.filter.country = if (addresses?.countryCode != null) addresses.countryCode else ""
        val store = AppStateStore.getInstance(activity)
        store.user = user
        store.save()
        listener.postResult(user)
    }

    override fun onLocationCancelled() {
        listener.postResult(user)
    }

    /**
     * An error follows the same path as a cancel, so the user is passed on unchanged.
     */
    override fun onLocationError() = onLocationCancelled()

}
