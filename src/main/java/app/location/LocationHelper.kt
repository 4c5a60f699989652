/*
 * Runs one location lookup per requestLocation call: it stores the listener, checks or requests
 * the permission, and then locate either answers at once or starts updates under a timeout. The
 * activity must forward onRequestPermissionsResult here, where a grant continues the lookup. The
 * update listener and the timeout cancel each other, so only one answer reaches the listener.
 */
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
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng

/**
 * Finds the device's position for the filter screens and the registration: asks for the location
 * permission when it is missing, then takes the newest last known position of the enabled
 * providers, or waits for one fix. Every result is reported on the main thread.
 */
class LocationHelper(private val activity: Activity) {

    /**
     * Each caller overrides the results it handles. Without its own handling an error counts as a
     * skipped location, and both location-service cases count as an error.
     */
    interface LocationResultListener {
        fun onLocationPicked(latLng: LatLng) {}
        fun onLocationSkipped() {}
        /** The location permission was refused. */
        fun onLocationCancelled() {}
        fun onLocationError() = onLocationSkipped()
        /** Location services are on, but no position arrived in time. */
        fun onGpsEnabled() = onLocationError()
        /** No location provider is enabled. */
        fun onGpsDisabled() = onLocationError()
    }

    /**
     * Holds the latest caller's listener; a new requestLocation replaces it, so a lookup still
     * running answers the new listener.
     */
    private var listener: LocationResultListener? = null
    private val handler = Handler(Looper.getMainLooper())

    fun requestLocation(listener: LocationResultListener) {
        this.listener = listener
        // One granted permission is enough, so coarse alone still lets locate run.
        if (PERMISSIONS.any { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            locate()
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        // Results with another request code, or ones arriving before any requestLocation, are
        // ignored.
        if (requestCode != REQUEST_CODE || listener == null) return
        // An empty grantResults, as when the prompt is interrupted, finds nothing granted and
        // counts as a refusal.
        if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) locate() else listener?.onLocationCancelled()
    }

    @SuppressLint("MissingPermission")
    private fun locate() {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only enabled providers are listed; with none, no fix can come, so onGpsDisabled ends the
        // lookup.
        val providers = manager.getProviders(true)
        if (providers.isEmpty()) {
            listener?.onGpsDisabled()
            return
        }
        // Takes the newest stored fix across providers: with gps at time 1000 and network at time
        // 2000, network's position is picked.
        val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (last != null) {
            listener?.onLocationPicked(LatLng(last.latitude, last.longitude))
            return
        }
        // No stored position: the first fix of any enabled provider wins, unless the wait runs out.
        val update = object : LocationListener {
            var answered = false

            override fun onLocationChanged(location: Location) {
                if (answered) return
                answered = true
                // Cancels the pending timeout; this clears every callback on this handler, and the
                // timeout is the only thing posted to it.
                handler.removeCallbacksAndMessages(null)
                manager.removeUpdates(this)
                listener?.onLocationPicked(LatLng(location.latitude, location.longitude))
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {}
        }
        // Zero minimum time and distance mean the first fix is reported as soon as any provider
        // has one.
        providers.forEach { manager.requestLocationUpdates(it, 0L, 0f, update, Looper.getMainLooper()) }
        // After 15 seconds without a fix, the updates stop and onGpsEnabled reports; by default it
        // falls through to onLocationError and then onLocationSkipped.
        handler.postDelayed({
            manager.removeUpdates(update)
            listener?.onGpsEnabled()
        }, TIMEOUT_MILLIS)
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult, so it must differ from the activity's other
         * permission request codes.
         */
        private const val REQUEST_CODE = 7461
        private const val TIMEOUT_MILLIS = 15000L
        private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
