/*
 * Starts a new thread for each request, since fetching the advertising id blocks. It then posts
 * the outcome to the main looper, so callbacks run on the main thread and may touch views.
 */
package helpers

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Resolves the device's Google advertising id off the main thread and reports it on the main
 * thread; without Google Play services the callback learns that it is unavailable.
 */
object LocationHelper {

    interface LocationCallback {
        fun onAdidResolved(id: String, limitAdTracking: Boolean)
        fun onUnavailable()
    }

    @JvmStatic
    fun requestLocation(context: Context, callback: LocationCallback) {
        // Only the application context is captured, so the background thread holds no activity.
        val appContext = context.applicationContext
        Thread {
            val info = try {
                AdvertisingIdClient.getAdvertisingIdInfo(appContext)
            } catch (e: Exception) {
                // Any failure, such as missing Play services, ends in onUnavailable.
                null
            }
            val id = info?.id
            Handler(Looper.getMainLooper()).post {
                // An empty id also counts as unavailable; limited tracking is false when it is
                // unknown.
                if (id.isNullOrEmpty()) callback.onUnavailable() else callback.onAdidResolved(id, info?.isLimitAdTrackingEnabled == true)
            }
        }.start()
    }
}
