package app.game.dialog

import android.os.Handler
import android.os.Looper

import com.google.android.gms.maps.model.LatLng

import app.dialogs.DialogHelper
import app.dialogs.GeocoderUtils
import app.location.LocationHelper

/**
 * The location helper may call back off the main thread; each result is posted to the main looper
 * before touching the dialog.
 */
class LocationPickerListener internal constructor(private val dialog: SearchFilterDialog) :
    LocationHelper.LocationResultListener {
    /**
     * Called when location services are on; it shows the location-permission dialog.
     */
    override fun onGpsEnabled() {
        Handler(Looper.getMainLooper()).post { showLocationPermissionPrompt(dialog) }
    }

    /**
     * Called when location services are off; it shows the location-services dialog.
     */
    override fun onGpsDisabled() {
        Handler(Looper.getMainLooper()).post { showLocationServicesPrompt(dialog) }
    }

    override fun onLocationPicked(latLng: LatLng) {
        Thread { applyPickedLocation(dialog, latLng) }.start()
    }

    private fun showLocationServicesPrompt(dialog: SearchFilterDialog?) {
        DialogHelper.factory.showLocationServicesDialog(dialog!!.activity)
    }

    private fun showLocationPermissionPrompt(dialog: SearchFilterDialog?) {
        DialogHelper.factory.showLocationPermissionDialog(dialog!!.activity)
    }

    private fun applyPickedLocation(dialog: SearchFilterDialog?, latLng: LatLng?) {
        // Geocoding runs on a background thread here; a null address is ignored by applyAddress.
        val address = GeocoderUtils.reverseGeocode(dialog!!.activity, latLng!!)
        Handler(Looper.getMainLooper()).post { dialog.applyAddress(address, true) }
    }
}
