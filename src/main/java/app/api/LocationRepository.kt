/*
 * Sends a location search text as SearchLocationReq and delivers its response to the callback
 * through send.
 */
package app.api

import android.content.Context
import com.alvira.datingapp.network.request.SearchLocationReq

class LocationRepository(context: Context): BaseService(context) {

    fun searchLocations(search: String, callback: MainThreadCallback) {
        send(SearchLocationReq(context, search), callback)
    }
}
