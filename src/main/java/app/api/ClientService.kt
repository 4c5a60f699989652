package app.api

import android.content.Context
import android.text.TextUtils
import com.alvira.datingapp.network.request.ClientConnectReq
import com.alvira.datingapp.network.request.GetViewSettingReq
import com.alvira.datingapp.network.response.ResponseListener
import com.alvira.datingapp.storage.model.Client
import com.alvira.datingapp.storage.model.ViewSettings
import dating.prefs.AppStateStore
import analytics.Analytics

class ClientService(context: Context) : BaseService(context) {

    /**
     * Call this method to ensure that your clientHash is set. If it's not you will receive it, store
     * it locally and then callback passed as parameter will be called. If it's set you will immediate callback
     * with Client model.
     *
     * @param callback Callback to receive the Client.
     */
    fun ensureClientHash(callback: MainThreadCallback) {
        runInBackground {
            val store = AppStateStore.getInstance(context)

            // Moves a separately stored clientHash into the Client entity.
            if (TextUtils.isEmpty(store.client.clientHash) && !TextUtils.isEmpty(store.clientHash)) {
                store.client.clientHash = store.clientHash!!
                store.clientHash = null
                store.save()
            }

            if (!TextUtils.isEmpty(store.client.clientHash)) {
                // With a hash already present, the callback gets the stored client at once while
                // any pending sync runs without a callback.
                syncClient()
                Analytics.onClientChanged(context)
                callback.postResult(store.client)
            } else {
                // Without a hash, the callback is answered by the sync; if one is already running
                // it waits for that sync, and with nothing to send it gets the stored client.
                syncClient(callback)
            }
        }
    }

    /**
     * Call this method to clear stored clientHash and hence to repeat the process when it will be necessary
     */
    fun clearClientHash() {
        val store = AppStateStore.getInstance(context)
        // Set to an empty string rather than null; ensureClientHash treats both as missing.
        store.client.clientHash = ""
        store.save()
    }

    /**
     * Store gps ADID
     *
     * @param adid ADID to be stored.
     */
    fun updateGpsAdid(adid: String) {
        runInBackground {
            val store = AppStateStore.getInstance(context)
            // Empty or unchanged ADIDs are ignored, so a sync is only triggered by a real change.
            if (!TextUtils.isEmpty(adid) && adid != store.client.gpsAdid) {
                store.client.gpsAdid = adid
                store.client.gpsAdidSent = false
                store.save()
                syncClient()
            }
        }
    }

    /**
     * Store push token
     *
     * @param token Push token to be stored
     */
    fun updatePushToken(token: String) {
        if (!TextUtils.isEmpty(token)) {
            runInBackground {
                val store = AppStateStore.getInstance(context)
                store.client.pushToken = token
                // The flag is set false just above, so this check always passes and every
                // non-empty token is saved and synced.
                store.client.tokenSent = false
                if (!store.client.tokenSent) {
                    store.save()
                    syncClient()
                }
            }
        }
    }

    /**
     * Store Tracker ADID
     *
     * @param adid ADID to be stored.
     */
    fun updateAdid(adid: String, trackerName: String) {
        runInBackground {
            val store = AppStateStore.getInstance(context)
            if (!TextUtils.isEmpty(adid) && adid != store.client.adid) {
                store.client.adid = adid
                store.client.trackerName = trackerName
                store.client.adidSent = false
                store.save()
                Analytics.onClientChanged(context)
            }
        }
    }

    private fun syncClient(callback: MainThreadCallback? = null, attempt: Int = 0) {
        val store = AppStateStore.getInstance(context)
        // Only one sync runs at a time across all instances through the companion flag; attempt
        // caps re-syncs at 10 in one chain.
        if (!syncInProgress && store.client.needSync() && attempt < 10) {
            syncInProgress = true
            // Captured before the request, so only fields present when it was sent are marked as
            // sent; values changed meanwhile stay pending.
            val tokenUpdate = !TextUtils.isEmpty(store.client.pushToken)
            val adidUpdate = !TextUtils.isEmpty(store.client.gpsAdid)
            ClientConnectReq(context, store.client).call(object : ResponseListener<Client> {
                override fun onFinish(`object`: Client) {
                    store.client.clientHash = `object`.clientHash
                    if (tokenUpdate) {
                        store.client.tokenSent = true
                    }

                    if (adidUpdate) {
                        store.client.gpsAdidSent = true
                    }

                    store.save()
                    callback?.postResult(`object`)
                    // Cleared before recursing so the follow-up sync can start; it sends again
                    // only if needSync still reports pending changes.
                    finishSync().forEach { it.postResult(`object`) }
                    syncClient(callback, attempt + 1)
                    Analytics.onClientChanged(context)
                }

                override fun onBackendError(errorCodes: List<*>) {
                    callback?.postBackendError(errorCodes)
                    finishSync().forEach { it.postBackendError(errorCodes) }
                }

                override fun onRequestError(e: Exception) {
                    callback?.postRequestError(e)
                    finishSync().forEach { it.postRequestError(e) }
                }
            })
        } else if (callback != null && attempt == 0) {
            val queued = synchronized(pendingCallbacks) {
                syncInProgress && pendingCallbacks.add(callback)
            }
            if (!queued) {
                callback.postResult(store.client)
            }
        }
    }

    private fun finishSync(): List<MainThreadCallback> = synchronized(pendingCallbacks) {
        syncInProgress = false
        val waiting = pendingCallbacks.toList()
        pendingCallbacks.clear()
        waiting
    }

    fun fetchViewSettings() {
        GetViewSettingReq(context).call(object : ResponseListener<ViewSettings> {
            override fun onFinish(response: ViewSettings) {
                AppStateStore.getInstance(context).saveViewSettings(response)
            }

            override fun onBackendError(errorCodes: List<*>) {
            }

            override fun onRequestError(e: Exception) {
            }
        })
    }

    companion object {
        /**
         * Plain static flag shared by every ClientService, written from background threads without
         * synchronisation.
         */
        private var syncInProgress = false

        private val pendingCallbacks = mutableListOf<MainThreadCallback>()
    }
}
