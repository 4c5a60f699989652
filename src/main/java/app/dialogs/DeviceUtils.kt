package app.dialogs

import android.content.Context
import android.provider.Settings

abstract class DeviceUtils {

    companion object {

        // Get ANDROID ID of the device
        @Suppress("HardwareIds")
        fun getAndroidId(context: Context): String {
            // The value is per device and app-signing key, and it can reset after a factory reset.
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }

        // Create temp ID based on the current time
        fun createTempId(): String {
            // Not unique: two calls in the same millisecond return the same ID.
            return "ID-" + System.currentTimeMillis()
        }
    }
}
