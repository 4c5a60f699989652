/*
 * Checks that fetchViewSettings stores the server's view settings in the AppState preferences.
 */
package app.api

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MiscServicesTest : BackendTestSupport() {

    @Test
    fun viewSettingsComeFromTheBackend() {
        server.viewSettings.addProperty("round", 5)
        ClientService(context).fetchViewSettings()
        // stored for the next start, which lays the screens out by them
        eventually { context.getSharedPreferences("AppState", 0).getString("viewSettings", "")!!.contains("\"round\":5") }
    }
}
