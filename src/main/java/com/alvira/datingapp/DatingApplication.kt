/*
 * Sets up attribution tracking and install tracking at process start, and keeps a count of started
 * activities. The stored tracking flag is applied to the Adjust SDK on every start and whenever
 * isAdjustEnabled is set. The flag is written to AppStateStore first, so it survives restarts. The
 * static isForeground reads the counter through the instance saved in onCreate.
 */
package com.alvira.datingapp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import analytics.Analytics
import app.api.ClientService
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import dating.prefs.AppStateStore

/**
 * The application: starts Adjust (token from the adjust_app_token setting, switched by the stored
 * tracking flag), hands its attribution to the client record, tracks the first install and counts
 * started activities so that pushes know whether the app is in the foreground.
 */
class DatingApplication : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * Rises on each activity start and falls on each stop. Zero means no activity is started.
     */
    private var startedActivities = 0

    var isAdjustEnabled: Boolean
        get() = AppStateStore.from(this).adjustEnabled
        set(value) {
            // Persisted before the SDK is switched, so the next onCreate restores the same
            // setting.
            val store = AppStateStore.from(this)
            store.adjustEnabled = value
            store.save()
            Adjust.setEnabled(value)
        }

    override fun onCreate() {
        super.onCreate()
        // Set first, so isForeground can answer from the first activity start on.
        instance = this
        registerActivityLifecycleCallbacks(this)
        val token = getString(R.string.adjust_app_token)
        // Adjust starts only with an app token (the adjust_app_token setting, empty in this build)
        if (token.isNotEmpty()) {
            val config = AdjustConfig(this, token, AdjustConfig.ENVIRONMENT_PRODUCTION)
            // Each attribution change is sent to the backend's client record. A null adid or
            // tracker name is sent as an empty string.
            config.setOnAttributionChangedListener { ClientService(this).updateAdid(it.adid.orEmpty(), it.trackerName.orEmpty()) }
            Adjust.onCreate(config)
        }
        // Applied whether or not a token was set, so the stored flag reaches the SDK on every
        // start.
        Adjust.setEnabled(isAdjustEnabled)
        Analytics.trackFirstInstall(this)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivityResumed(activity: Activity) = Adjust.onResume()
    override fun onActivityPaused(activity: Activity) = Adjust.onPause()
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private var instance: DatingApplication? = null

        @JvmStatic
        fun isForeground(): Boolean = (instance?.startedActivities ?: 0) > 0
    }
}
