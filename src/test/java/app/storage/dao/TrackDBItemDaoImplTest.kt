package app.storage.dao

import analytics.AnalyticsParam
import com.alvira.datingapp.storage.model.TrackDBItem
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackDBItemDaoImplTest {
    private val db = DaoTestDatabase.create()
    private val queue: TrackDBItemDao = TrackDBItemDaoImpl(db)

    @After
    fun close() = db.close()

    @Test
    fun queuedEventsAreCountedReadAndCleared() {
        // As Analytics: each event is stored as JSON; a failed batch is queued again.
        for (i in 1..3) {
            queue.insert(TrackDBItem().apply { set("event$i", arrayOf(AnalyticsParam("n", "$i"))) })
        }
        assertEquals(3, queue.count())
        val batch = queue.getAll()
        val first = JsonParser.parseString(batch[0].json).asJsonObject
        assertEquals("event1", first["event"].asString)
        assertEquals("1", first["params"].asJsonObject["n"].asString)

        queue.clear()
        assertEquals(0, queue.count())
        queue.insertAll(batch)
        assertEquals(batch.map { it.json }, queue.getAll().map { it.json })
    }
}
