/*
 * Checks Analytics batching against the local BackendServer. In the first test, ten tracked events
 * reach the server exactly once each and leave the queue empty. In the second, with the server
 * stopped, all ten stay queued. Every queue access runs on a separate thread joined at once, and
 * each test begins with the queue cleared.
 */
package analytics

import app.api.BackendTestSupport
import com.alvira.datingapp.storage.db.AppDatabase
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest : BackendTestSupport() {
    private val numbers = (1..10).map { "$it" }.toSet()
    private val queue get() = AppDatabase.getInstance(context).trackDao()

    /** The database instance outlives a test; the database refuses the main thread. */
    @Before
    fun emptyQueue() = thread { queue.clear() }.join()

    /** Ten events: the tenth finds nine queued and sends all ten as one batch. */
    private fun trackTen() {
        for (n in numbers) Analytics.track(context, AnalyticsEvent.SEND_GIFT, AnalyticsParam("n", n))
    }

    /**
     * Pulls params.n out of an event's JSON, so events can be compared by their number alone.
     */
    private fun n(json: String?) = JsonParser.parseString(json).asJsonObject["params"].asJsonObject["n"].asString

    /** The queued events' "n" params. */
    private fun queued(): List<String> {
        var json: List<String?> = emptyList()
        // join() makes the thread's write to json visible before it is mapped here.
        thread { json = queue.getAll().map { it.json } }.join()
        return json.map(::n)
    }

    @Test
    fun theTenthEventSendsTheQueueToTheBackendAndEmptiesIt() {
        trackTen()
        eventually { server.trackedEvents().size >= numbers.size }
        // The server keeps each event's queued JSON as a string under event.json, so it is parsed
        // a second time.
        val sent = server.trackedEvents().map { n(it["event"].asJsonObject["json"].asString) }
        // Checking the count as well as the set catches an event sent twice, which the set alone
        // would hide.
        assertEquals(sent.toString(), numbers.size, sent.size)
        assertEquals(numbers, sent.toSet())
        assertEquals(emptyList<String>(), queued())
    }

    @Test
    fun aBatchThatCannotBeSentStaysInTheQueue() {
        server.stop()
        trackTen()
        // Waits until all ten rows are in the queue, since the batch could not be delivered.
        eventually { queued().size >= numbers.size }
        assertEquals(numbers.size, queued().size)
        assertEquals(numbers, queued().toSet())
    }
}
