/*
 * Holds the device's registration state with the server as a Gson-mapped record: push token,
 * advertising ids, tracker name, client hash, version and language, each id paired with a flag
 * saying whether it was already sent. needSync and needTrackInstall compare these fields with
 * their sent flags and the running locale to decide whether a request is due.
 */
package com.alvira.datingapp.storage.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.util.Locale

class Client {

    @SerializedName("token")
    var pushToken = ""

    @SerializedName("tokenSend")
    var tokenSent: Boolean = false

    @SerializedName("adid")
    var adid = ""

    @SerializedName("adidSent")
    var adidSent: Boolean = false

    @SerializedName("gpsAdid")
    var gpsAdid = ""

    @SerializedName("gpsAdidSent")
    var gpsAdidSent: Boolean = false

    @SerializedName("trackerName")
    var trackerName = ""

    @SerializedName("clientHash")
    var clientHash = ""

    @SerializedName("version")
    var version: Int = 251

    fun needTrackInstall() : Boolean {
        // True only when an adid exists and has not been sent yet.
        return !adidSent && adid.isNotEmpty()
    }

    fun needSync(): Boolean {
        // Any single condition is enough; for example, a sent token with an unchanged hash still
        // syncs if the device language no longer matches the stored one.
        return TextUtils.isEmpty(clientHash) // empty hash value -> Request new one
            || (!tokenSent && !pushToken.isEmpty())
            || version != 251 // Version is changed
            || language != Locale.getDefault().language // Language is changed
            || (!gpsAdidSent && gpsAdid.isNotEmpty()) // Not yet sent to the server
    }

    @SerializedName("language")
    var language = Locale.getDefault().language

    @SerializedName("userAgent")
    private var storedUserAgent: String? = null

    val userAgent: String
        get() {
            // Filled on the first read from the http.agent system property; if that is empty too,
            // the getter returns "Unknown Agent" and tries again on the next read.
            if (TextUtils.isEmpty(storedUserAgent)) {
                storedUserAgent = System.getProperty("http.agent")
            }
            return if (TextUtils.isEmpty(storedUserAgent)) "Unknown Agent" else storedUserAgent!!
        }

}
