package analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.alvira.datingapp.storage.db.AppDatabase
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Test
    fun trackedEventWaitsInTheQueueWithItsParams() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Analytics.track(context, AnalyticsEvent.SEND_GIFT, AnalyticsParam("foreignUserId", "42"))

        // The database refuses the main thread; the queue is read where Analytics writes it.
        var queued: List<String> = emptyList()
        thread {
            val dao = AppDatabase.getInstance(context).trackDao()
            val deadline = System.currentTimeMillis() + 5000
            while (System.currentTimeMillis() < deadline) {
                queued = dao.getAll().mapNotNull { it.json }.filter { it.contains("send_gift") }
                if (queued.isNotEmpty()) break
                Thread.sleep(20)
            }
        }.join()

        assertEquals(1, queued.size)
        val event = JsonParser.parseString(queued[0]).asJsonObject
        assertEquals("42", event["params"].asJsonObject["foreignUserId"].asString)
    }
}
