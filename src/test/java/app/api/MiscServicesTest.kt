package app.api

import com.alvira.datingapp.storage.model.Ticker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MiscServicesTest : BackendTestSupport() {

    @Test
    fun tickerIsLoaded() {
        register("rita@example.org", "Rita")
        val tickers = Recorder()
        TickerService(context).fetchTicker(tickers)
        assertEquals("Anna is online", tickers.await().last<List<Ticker>>()[0].text)
    }

    @Test
    fun viewSettingsComeFromTheBackend() {
        server.viewSettings.addProperty("round", 5)
        ClientService(context).fetchViewSettings()
        // stored for the next start, which lays the screens out by them
        eventually { context.getSharedPreferences("AppState", 0).getString("viewSettings", "")!!.contains("\"round\":5") }
    }
}
