/*
 * Reports whether the device has an active network that is connected, using ConnectivityManager.
 */
package app.dialogs

import android.content.Context
import android.net.ConnectivityManager

abstract class NetworkUtils {

    companion object {

        fun isOnline(context: Context): Boolean {
            try {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo

                // With no active network, networkInfo is null and the result is false. An active
                // network that is not connected also gives false.
                return networkInfo != null && networkInfo.isConnected
            } catch (e: Exception) {
                // A failed connectivity lookup is treated as being online
                return true
            }

        }
    }
}
