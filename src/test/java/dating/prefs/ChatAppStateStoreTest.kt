package dating.prefs

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatAppStateStoreTest {

    @Test
    fun draftIsKeptPerUserAndClearedWhenEmpty() {
        val store = ChatAppStateStore(ApplicationProvider.getApplicationContext())
        store.saveMessage("u1", "hello")
        store.saveMessage("u2", "other")
        assertEquals("hello", ChatAppStateStore(ApplicationProvider.getApplicationContext()).loadMessage("u1"))

        store.saveMessage("u1", "")
        assertEquals("", store.loadMessage("u1"))
        assertEquals("other", store.loadMessage("u2"))
    }
}
