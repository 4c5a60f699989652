/*
 * Converts between map coordinates and postal addresses with Android's Geocoder, asking for up to
 * five matches and picking one of them. Both lookups return null when the result list is null or
 * empty, or when an IOException occurs. Any other exception is not caught and reaches the caller.
 */
package app.dialogs

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.text.TextUtils
import android.util.Log

import com.google.android.gms.maps.model.LatLng

import java.io.IOException

abstract class GeocoderUtils {

    companion object {

        fun reverseGeocode(context: Context, latLng: LatLng) : Address? {
            try {
                val geocoder = Geocoder(context)
                // Of the matches, the first non-null one that has a non-empty locality is
                // preferred. If none has a locality, the first match is returned anyway.
                val addresses = geocoder.getFromLocation(
                    latLng.latitude, latLng.longitude, 5
                )
                if (addresses != null && addresses.size > 0) {
                    for (i in addresses.indices) {
                        val address = addresses[i]

                        if (address != null) {
                            if (!TextUtils.isEmpty(address.locality))
                                return address
                        }

                    }
                    return addresses[0]
                }
            } catch (e: IOException) {
                Log.e(GeocoderUtils::class.java.simpleName, "Cannot get address from location: $e")
            }

            return null
        }

        fun geocodeCity(context: Context, city: String, country: String) : Address? {
            try {
                val geocoder = Geocoder(context)
                val addresses = geocoder.getFromLocationName(city, 5)
                if (addresses != null && addresses.size > 0) {
                    for (i in addresses.indices) {
                        val address = addresses[i]
                        // The country argument must equal the address's countryCode exactly, as a
                        // case-sensitive string. The name search itself is not limited by country,
                        // so when nothing matches, the first result is returned.
                        if (address != null && address.countryCode == country) {
                            return address
                        }
                    }

                    return addresses[0]
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return null
        }

    }
}
