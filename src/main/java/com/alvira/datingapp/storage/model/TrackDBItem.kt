/*
 * A row of the TrackDBItem queue; set turns an event token and its parameters into one JSON string
 * held in json.
 */
package com.alvira.datingapp.storage.model

import analytics.AnalyticsParam
import com.google.gson.JsonObject

/** A tracked event waiting in the local queue, as JSON: the event token and its parameters. */
class TrackDBItem {
    var ownId: Long = 0
    var json: String? = null

    fun set(eventToken: String, params: Array<out AnalyticsParam>) {
        val obj = JsonObject()
        obj.addProperty("event", eventToken)
        // The time is taken when set runs, not when the event is sent.
        obj.addProperty("timestamp", System.currentTimeMillis())
        val paramsObj = JsonObject()
        for (param in params) {
            // A repeated key replaces the earlier value, so the last parameter with a key wins.
            paramsObj.addProperty(param.key, param.value)
        }
        obj.add("params", paramsObj)
        // The result has the shape {"event":…,"timestamp":…,"params":{…}}; each call replaces the
        // whole string.
        json = obj.toString()
    }
}
