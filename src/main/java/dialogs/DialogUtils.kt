/*
 * Asks Google Play services whether they are installed, enabled and current enough on this device;
 * any answer but SUCCESS, such as missing or outdated services, gives false.
 */
package dialogs

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object DialogUtils {
    /** Whether Google Play services can be used on this device (for Google sign-in). */
    @JvmStatic
    fun isGoogleServicesAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
