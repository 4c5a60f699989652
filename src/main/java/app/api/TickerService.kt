package app.api

import android.content.Context
import com.alvira.datingapp.network.request.GetTickerReq

class TickerService(context: Context) : BaseService(context) {

    /**
     * Used to load ticker
     *
     * @param callback Callback result will be sent to
     */
    fun fetchTicker(callback: MainThreadCallback) {
        // Passes the ticker request straight through, so the callback receives the result, backend
        // error or request error.
        directlyResponse(GetTickerReq(context), callback)
    }
}
