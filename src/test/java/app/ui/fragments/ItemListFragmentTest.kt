/*
 * Runs the notification list fragment inside a bare FragmentActivity. A notification stored in the
 * app database shows as the first row, and clicking that row posts an OpenTargetEvent, which
 * onOpen receives. The test registers with EventBus only just before the click, and after every
 * test it unregisters and clears the stored app state.
 */
package app.ui.fragments

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.menu.MenuTarget
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.db.AppDatabase
import com.alvira.datingapp.storage.model.Notification
import dating.prefs.AppStateStore
import events.OpenTargetEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.MainLooper

@RunWith(RobolectricTestRunner::class)
class ItemListFragmentTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    /**
     * The last event onOpen received; it stays null until a click posts one.
     */
    private var opened: OpenTargetEvent? = null

    @Subscribe
    fun onOpen(event: OpenTargetEvent) {
        opened = event
    }

    @After
    fun clear() {
        EventBus.getDefault().unregister(this)
        AppStateStore.from(context).clear()
    }

    /** J25: stored notifications are listed, and tapping one opens what it names. */
    @Test
    fun storedNotificationsAreListedAndOpenTheirTarget() {
        val notification = Notification().apply {
            title = "Anna"; text = "likes you"; view = MenuTarget.FOREIGN_PROFILE; viewParam = "u1"
            timestamp = System.currentTimeMillis() + 60_000
        }
        // Room refuses the main thread, as the repository does its work on its own threads.
        Thread { AppDatabase.getInstance(context).userDao().insert(notification) }.apply { start(); join() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ItemListFragment()).commitNow()

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The list fills asynchronously, so the main looper runs until the adapter has a row.
        // Measuring the list and laying it out at 1080 by 1920 then binds the view holder for
        // position 0.
        MainLooper.runUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Anna", row.findViewById<TextView>(R.id.itm_lst_ntfct_header).text.toString())

        EventBus.getDefault().register(this)
        row.performClick()
        // The event carries the notification's view as its target and the notification's viewParam
        // under the userId key.
        assertEquals(MenuTarget.FOREIGN_PROFILE, opened!!.target)
        assertEquals("u1", opened!!.bundle.getString("userId"))
    }
}
