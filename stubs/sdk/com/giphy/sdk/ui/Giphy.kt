/*
 * configure only keeps the key and never uses the context. The Giphy SDK's configure also sets up
 * the SDK that its picker needs.
 */
package com.giphy.sdk.ui

import android.content.Context

/**
 * Stand-in for the GIF service's set-up. The service is outside code that is not served here and
 * its servers cannot be reached, so only the key is kept.
 */
object Giphy {
    var apiKey: String? = null
        private set

    fun configure(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }
}
