package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng

/**
 * Finds the device's position with the framework's LocationManager, asking for the location
 * permission first; the outcome goes to the listener's callbacks.
 */
class LocationHelper(private val activity: Activity) {

    interface LocationResultListener {
        fun onLocationPicked(currentLocation: LatLng) {}
        fun onLocationSkipped() {}
        fun onLocationCancelled() {}
        fun onLocationError() {}
        fun onGpsEnabled() {}
        fun onGpsDisabled() {}
    }

    private var listener: LocationResultListener? = null

    fun requestLocation(listener: LocationResultListener) {
        this.listener = listener
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            findLocation()
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) findLocation() else listener?.onLocationSkipped()
    }

    @SuppressLint("MissingPermission")
    private fun findLocation() {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = manager.getProviders(true)
        if (providers.isEmpty()) {
            listener?.onGpsDisabled()
            listener?.onLocationCancelled()
            return
        }
        val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (last != null) return deliver(last)
        try {
            manager.requestSingleUpdate(providers[0], object : LocationListener {
                override fun onLocationChanged(location: Location) = deliver(location)
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {}
            }, Looper.getMainLooper())
        } catch (e: Exception) {
            listener?.onLocationError()
        }
    }

    private fun deliver(location: Location) {
        listener?.onLocationPicked(LatLng(location.latitude, location.longitude))
    }

    companion object {
        private const val REQUEST_CODE = 7461
        private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
